/*
 * Holds one notice record: several String ids, mobile fields, content and a String type, alongside
 * four int flags. Setters store values as given, and the class does not implement Serializable,
 * unlike SharedQrCodeModel in the same package.
 */
package com.rallarex.calendar.model.shared;

public class SharedNoticeModel {

    /**
     * mobile_area and mobile are separate fields, and nothing here joins them into one number.
     */
    private String mobile_area;
    /**
     * audit_flg, invite_type, is_event and is_need_audit are ints that read 0 when never set, so 0
     * cannot signal a missing value.
     */
    private int audit_flg;
    private String permission;
    /**
     * invite_id, uuid, from_uid, id, u_id and event_uuid are all unchecked Strings, and nothing
     * here ties one to another.
     */
    private String invite_id;
    private String uuid;
    private int invite_type;
    private String mobile;
    private String from_uid;
    private int is_event;
    private String id;
    /**
     * create_time is raw text with no parsing or time zone handling here.
     */
    private String create_time;
    private String u_id;
    private String content;
    /**
     * type is a String while invite_type is an int, so they are compared differently: equals for
     * type and == for invite_type.
     */
    private String type;
    private int is_need_audit;
    private String event_uuid;

    public String getMobile_area() {
        return mobile_area;
    }

    public int getAudit_flg() {
        return audit_flg;
    }

    public String getPermission() {
        return permission;
    }

    public String getInvite_id() {
        return invite_id;
    }

    public String getUuid() {
        return uuid;
    }

    public int getInvite_type() {
        return invite_type;
    }

    public String getMobile() {
        return mobile;
    }

    public String getFrom_uid() {
        return from_uid;
    }

    public int getIs_event() {
        return is_event;
    }

    public String getId() {
        return id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getU_id() {
        return u_id;
    }

    public String getContent() {
        return content;
    }

    public String getType() {
        return type;
    }

    public int getIs_need_audit() {
        return is_need_audit;
    }

    public String getEvent_uuid() {
        return event_uuid;
    }

    public void setMobile_area(String mobile_area) {
        this.mobile_area = mobile_area;
    }

    public void setAudit_flg(int audit_flg) {
        this.audit_flg = audit_flg;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public void setInvite_id(String invite_id) {
        this.invite_id = invite_id;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setInvite_type(int invite_type) {
        this.invite_type = invite_type;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setFrom_uid(String from_uid) {
        this.from_uid = from_uid;
    }

    public void setIs_event(int is_event) {
        this.is_event = is_event;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setU_id(String u_id) {
        this.u_id = u_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setIs_need_audit(int is_need_audit) {
        this.is_need_audit = is_need_audit;
    }

    public void setEvent_uuid(String event_uuid) {
        this.event_uuid = event_uuid;
    }
}
