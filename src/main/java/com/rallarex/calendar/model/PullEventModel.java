/*
 * One calendar event as pulled in sync. It holds start and end dates with their own zone fields,
 * recurrence rule, end date and excluded dates, alarms, location, notes, links and images, with
 * uuid as its key. Fields marked with Room's @Ignore are left out of any Room table built from
 * this class: both account fields, allowsModifications, createTime, updateTime and dsstart.
 * getEventId and setEventId are other names for uuid, and clone returns a copy of every field.
 */
package com.rallarex.calendar.model;

import androidx.annotation.NonNull;
import androidx.room.Ignore;

import java.io.Serializable;

public class PullEventModel implements Serializable, Cloneable {
    @Ignore
    private String account_name;
    @Ignore
    private String account_type;
    /**
     * Alarms are held as one String, and this class never parses them.
     */
    private String alarms;
    /**
     * allDay is an int flag that reads 0 when unset.
     */
    private int allDay;
    @Ignore
    private int allowsModifications;// 判断是否是订阅的日历 1是  0不是
    private String calendarId; // 日历Id,主要是用来确定在哪个日历
    private String color;// 该日程的颜色
    @Ignore
    private String createTime;
    /**
     * Starts as "" rather than null, unlike startDateZone and endDateZone, which stay null until
     * they are set.
     */
    private String createTimeZone = "";
    @Ignore
    private long dsstart;///开始时间时间戳
    private String endDate;// 结束时间
    private String endDateZone;
    /**
     * The excluded dates are one String, and splitting it is left to whatever reads it.
     */
    private String exDate;// 重复事件删除的时间
    private String images;
    private int is_phone;
    private String linkUrl;
    private String location;// 地点
    private String notes;// 备注
    private String recurrenceEndDate;//重复事件截止日期
    private String recurrenceRule;//重复事件信息（freq=日/周/月，by=后续内容 []内为后续格式(用逗号分开且不加空格),interval=间隔，count=出现次数,until=截止时间）
    private String startDate;// 开始时间
    private String startDateZone;
    private String structuredLocation;
    private String sysId;
    private String title;// 标题
    @Ignore
    private String updateTime;
    private String url;
    private String uuid;//日程Id

    public String getAccount_name() {
        return account_name;
    }

    public String getAccount_type() {
        return account_type;
    }

    public String getAlarms() {
        return alarms;
    }

    public int getAllDay() {
        return allDay;
    }

    public int getAllowsModifications() {
        return allowsModifications;
    }

    public String getCalendarId() {
        return calendarId;
    }

    public String getColor() {
        return color;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreateTimeZone() {
        return createTimeZone;
    }

    public long getDsstart() {
        return dsstart;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getEndDateZone() {
        return endDateZone;
    }

    /**
     * Another name for getUuid: both read the same uuid field, and there is no separate event-id
     * field.
     */
    public String getEventId() {
        return uuid;
    }

    public String getExDate() {
        return exDate;
    }

    public String getImages() {
        return images;
    }

    public int getIs_phone() {
        return is_phone;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getLocation() {
        return location;
    }

    public String getNotes() {
        return notes;
    }

    public String getRecurrenceEndDate() {
        return recurrenceEndDate;
    }

    public String getRecurrenceRule() {
        return recurrenceRule;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getStartDateZone() {
        return startDateZone;
    }

    public String getStructuredLocation() {
        return structuredLocation;
    }

    public String getSysId() {
        return sysId;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUrl() {
        return url;
    }

    public String getUuid() {
        return uuid;
    }

    public void setAccount_name(String account_name) {
        this.account_name = account_name;
    }

    public void setAccount_type(String account_type) {
        this.account_type = account_type;
    }

    public void setAlarms(String alarms) {
        this.alarms = alarms;
    }

    public void setAllDay(int allDay) {
        this.allDay = allDay;
    }

    public void setAllowsModifications(int allowsModifications) {
        this.allowsModifications = allowsModifications;
    }

    public void setCalendarId(String calendarId) {
        this.calendarId = calendarId;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateTimeZone(String createTimeZone) {
        this.createTimeZone = createTimeZone;
    }

    public void setDsstart(long dsstart) {
        this.dsstart = dsstart;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setEndDateZone(String endDateZone) {
        this.endDateZone = endDateZone;
    }

    /**
     * Writes uuid, so it overwrites whatever setUuid stored, and setUuid overwrites what this
     * stores.
     */
    public void setEventId(String eventId) {
        this.uuid = eventId;
    }

    public void setExDate(String exDate) {
        this.exDate = exDate;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public void setIs_phone(int is_phone) {
        this.is_phone = is_phone;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setRecurrenceEndDate(String recurrenceEndDate) {
        this.recurrenceEndDate = recurrenceEndDate;
    }

    public void setRecurrenceRule(String recurrenceRule) {
        this.recurrenceRule = recurrenceRule;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setStartDateZone(String startDateZone) {
        this.startDateZone = startDateZone;
    }

    public void setStructuredLocation(String structuredLocation) {
        this.structuredLocation = structuredLocation;
    }

    public void setSysId(String sysId) {
        this.sysId = sysId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Object.clone copies each field by value. Every field is a String, an int or a long, so the
     * copy shares only immutable Strings and can be changed without affecting the original.
     */
    @NonNull
    @Override
    public PullEventModel clone() {
        Object obj = null;
        try {
            // The class implements Cloneable, so super.clone() does not throw here. The catch
            // exists only because the exception is checked; if it were ever reached, obj would
            // stay null and null would be returned.
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return (PullEventModel) obj;
    }
}
