/*
 * Eighteen public string fields and nothing else; even values such as page, size and num are held
 * as text, so callers must format and parse them.
 */
package com.rallarex.calendar.params;

public class SharedParams {

    public String uuid;

    public String uid;

    public String rw;

    public String del;

    public String time;

    public String type;

    public String status;

    public String page;

    public String size;

    public String permission;

    public String id;

    public String token;

    public String audit_flg;

    public String is_need_audit;

    public String mobile;

    public String mobile_area;

    public String num;

    public String is_show_share_user;
}
