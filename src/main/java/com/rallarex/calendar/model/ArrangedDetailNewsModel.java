/*
 * Represents one row in a multi-type list. itemType picks the row layout through the adapter
 * library's MultiItemEntity contract and day labels the row; both are given to the constructor.
 * The remaining fields mirror those of an appointment participant entry, all as Strings, plus two
 * separate event uuid strings. Nothing is computed: each accessor reads or writes one field.
 */
package com.rallarex.calendar.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ArrangedDetailNewsModel implements MultiItemEntity {

    private String id;
    private String unionid;
    private String nickname;
    private String headimgurl;
    private String appointment_id;
    private String create_time;
    private String begin_time;
    private String end_time;
    private String alarms;
    private String u_id;
    /**
     * is_order is text, so comparisons against it are string comparisons.
     */
    private String is_order;
    private String calendarId;
    /**
     * itemType and day are the only values fixed at construction, so a row built from them alone
     * has every other field null until setters run.
     */
    private int itemType;
    private String day;
    private String order_event_uuid; //预约日程uuid
    private String creator_event_uuid;  //创建者日程uuid

    /**
     * Both arguments are stored as given; day may be null and is not parsed, so its format is
     * whatever the caller passes.
     */
    public ArrangedDetailNewsModel(int itemType, String day) {
        this.itemType = itemType;
        this.day = day;
    }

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

    public String getCreator_event_uuid() {
        return creator_event_uuid;
    }

    public String getDay() {
        return day;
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

    /**
     * Returns the value from the constructor or from the last setItemType call; multi-item
     * adapters use it to choose which layout binds this row.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOrder_event_uuid() {
        return order_event_uuid;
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

    public void setCreator_event_uuid(String creator_event_uuid) {
        this.creator_event_uuid = creator_event_uuid;
    }

    public void setDay(String day) {
        this.day = day;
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

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOrder_event_uuid(String order_event_uuid) {
        this.order_event_uuid = order_event_uuid;
    }

    public void setU_id(String u_id) {
        this.u_id = u_id;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
}
