/*
 * Holds header fields (title, color, cid and uid) together with two int flags, a total and a list
 * of SharedUserModel entries.
 */
package com.rallarex.calendar.model.shared;

import java.util.List;

public class SharedUserListModel {

    private String title;
    private String color;
    private String cid;
    private String uid;
    /**
     * is_mine and show_share_user_pri read 0 when never set.
     */
    private int is_mine;
    private int show_share_user_pri;
    /**
     * total is stored apart from user_list, so it need not equal user_list.size().
     */
    private int total;
    /**
     * The list is stored and returned by reference, and getUser_list returns null if setUser_list
     * was never called.
     */
    private List<SharedUserModel> user_list;

    public String getCid() {
        return cid;
    }

    public String getColor() {
        return color;
    }

    public int getIs_mine() {
        return is_mine;
    }

    public int getShow_share_user_pri() {
        return show_share_user_pri;
    }

    public String getTitle() {
        return title;
    }

    public int getTotal() {
        return total;
    }

    public String getUid() {
        return uid;
    }

    public List<SharedUserModel> getUser_list() {
        return user_list;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setIs_mine(int is_mine) {
        this.is_mine = is_mine;
    }

    public void setShow_share_user_pri(int show_share_user_pri) {
        this.show_share_user_pri = show_share_user_pri;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUser_list(List<SharedUserModel> user_list) {
        this.user_list = user_list;
    }
}
