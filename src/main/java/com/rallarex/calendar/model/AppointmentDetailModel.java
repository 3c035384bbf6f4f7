/*
 * Holds one entry under an appointment: identifiers, a time range, an alarm setting, an order
 * flag, and a display name and avatar URL. Every field is a String, including the times and
 * is_order, so callers parse or compare the text themselves; the class only stores and returns
 * values.
 */
package com.rallarex.calendar.model;

public class AppointmentDetailModel{

    private String id;
    private String u_id;
    /**
     * create_time, begin_time and end_time are kept as text in whatever format was set, and
     * nothing here parses or orders them, so a begin_time later than end_time is accepted.
     */
    private String create_time;
    private String begin_time;
    private String end_time;
    private String alarms;
    /**
     * is_order is a String, so checks against it must compare text rather than numbers.
     */
    private String is_order;
    private String calendarId;
    /**
     * appointment_id and id are independent fields; nothing in this class ties one to the other.
     */
    private String appointment_id;
    private String headimgurl;
    private String nickname;
    private String unionid;

    public String getAlarms() {
        return alarms;
    }

    public String getAppointment_id() {
        return appointment_id;
    }

    public String getBegin_time() {
        return begin_time;
    }

    public String getCalendarId() {
        return calendarId;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getId() {
        return id;
    }

    public String getIs_order() {
        return is_order;
    }

    public String getNickname() {
        return nickname;
    }

    public String getU_id() {
        return u_id;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setAlarms(String alarms) {
        this.alarms = alarms;
    }

    public void setAppointment_id(String appointment_id) {
        this.appointment_id = appointment_id;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public void setCalendarId(String calendarId) {
        this.calendarId = calendarId;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_order(String is_order) {
        this.is_order = is_order;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setU_id(String u_id) {
        this.u_id = u_id;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
}
