/*
 * Describes an appointment for display in a multi-type RecyclerView list. Besides the
 * appointment's own fields, it carries an itemType that BaseRecyclerViewAdapterHelper's multi-item
 * adapters read through getItemType to choose a layout. The only constructor takes that type, so
 * every instance is created with one, and setItemType can change it later. The other fields are
 * plain storage with paired accessors: some Strings, some ints, a Gson JsonObject and a list of
 * day strings.
 */
package com.rallarex.calendar.model;

import com.google.gson.JsonObject;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class AppointmentModel implements MultiItemEntity {

    private String id;
    private String u_id;
    private String create_time;
    private String title;
    private String begin_time;
    private String end_time;
    private String alarms;
    private String del;
    private String update_time;
    private String remark;
    /**
     * is_expire, order_num and total_num are ints that read 0 until their setters run.
     */
    private int is_expire;
    private int order_num;
    private int total_num;
    /**
     * daydata holds a raw Gson JsonObject tree, so this class does not fix its keys or value
     * types, and readers must check each member before use. The getter returns the same tree, so
     * edits made through it change this model.
     */
    private JsonObject daydata;
    private String token;
    private String calendarId;
    private String minutes;
    /**
     * days is kept by reference exactly as set and is null until setDays is called.
     */
    private List<String> days;

    private int itemType;

    /**
     * Because itemType is required here, there is no no-argument constructor, and any code that
     * builds instances must supply a type.
     */
    public AppointmentModel(int itemType) {
        this.itemType = itemType;
    }

    public String getAlarms() {
        return alarms;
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

    public JsonObject getDaydata() {
        return daydata;
    }

    public List<String> getDays() {
        return days;
    }

    public String getDel() {
        return del;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getId() {
        return id;
    }

    public int getIs_expire() {
        return is_expire;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getMinutes() {
        return minutes;
    }

    public int getOrder_num() {
        return order_num;
    }

    public String getRemark() {
        return remark;
    }

    public String getTitle() {
        return title;
    }

    public String getToken() {
        return token;
    }

    public int getTotal_num() {
        return total_num;
    }

    public String getU_id() {
        return u_id;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setAlarms(String alarms) {
        this.alarms = alarms;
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

    public void setDaydata(JsonObject daydata) {
        this.daydata = daydata;
    }

    public void setDays(List<String> days) {
        this.days = days;
    }

    public void setDel(String del) {
        this.del = del;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_expire(int is_expire) {
        this.is_expire = is_expire;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setMinutes(String minutes) {
        this.minutes = minutes;
    }

    public void setOrder_num(int order_num) {
        this.order_num = order_num;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTotal_num(int total_num) {
        this.total_num = total_num;
    }

    public void setU_id(String u_id) {
        this.u_id = u_id;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }
}
