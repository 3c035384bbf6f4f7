/*
 * Holds the full field set of one calendar event as Strings and ints, and can be serialized and
 * cloned. uuid is reachable under two names: getEventId/setEventId and getUuid/setUuid read and
 * write the same field. getScheduleColor returns the event's own color and falls back to the
 * calendar's. Dates, zones, alarms and recurrence data are all kept as Strings, so any parsing
 * happens outside this class.
 */
package com.rallarex.calendar.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * Being Serializable with only String and int fields, and no transient ones, every field is
 * written out by default Java serialization.
 */
public class EventDetailModel implements Serializable, Cloneable {
    private String alarms;
    /**
     * allDay, allowsModifications, permissions and is_phone are ints that read as 0 when never
     * set.
     */
    private int allDay;
    private int allowsModifications;
    private String calendarColor;
    private String calendarId;
    private String calendarName;
    private String color;
    private String createTime;
    /**
     * Starts as "" while every other String field starts as null, so an unset zone here is empty
     * text rather than null.
     */
    private String createTimeZone = "";
    private String endDate;
    private String endDateZone;
    /**
     * exDate, recurrenceRule and recurrenceEndDate are kept as raw Strings; nothing in this class
     * checks or parses them.
     */
    private String exDate;

    private String images;
    private  int is_phone;

    private String linkUrl;
    private String location;
    private String notes;

    private int permissions;
    private String recurrenceEndDate;
    private String recurrenceRule;
    private String startDate;
    private String startDateZone;

    private String structuredLocation;

    private String sysId;
    private String title;

    private String updateTime;
    private String url;
    /**
     * Backing field for both getUuid and getEventId.
     */
    private String uuid;

    public String getAlarms() {
        return this.alarms;
    }

    public int getAllDay() {
        return this.allDay;
    }

    public int getAllowsModifications() {
        return this.allowsModifications;
    }

    public String getCalendarColor() {
        return this.calendarColor;
    }

    public String getCalendarId() {
        return this.calendarId;
    }

    public String getCalendarName() {
        return this.calendarName;
    }

    public String getColor() {
        return this.color;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public String getCreateTimeZone() {
        return this.createTimeZone;
    }

    public String getEndDate() {
        return this.endDate;
    }

    public String getEndDateZone() {
        return this.endDateZone;
    }

    /**
     * Returns uuid, the same value as getUuid; there is no separate event id field.
     */
    public String getEventId() {
        return this.uuid;
    }

    public String getExDate() {
        return this.exDate;
    }

    public String getImages() {
        return images;
    }

    public int getIs_phone() {
        return is_phone;
    }

    public String getLinkUrl() {
        return this.linkUrl;
    }

    public String getLocation() {
        return this.location;
    }

    public String getNotes() {
        return this.notes;
    }

    public int getPermissions() {
        return this.permissions;
    }

    public String getRecurrenceEndDate() {
        return this.recurrenceEndDate;
    }

    public String getRecurrenceRule() {
        return this.recurrenceRule;
    }

    public String getScheduleColor() {
        // TextUtils.isEmpty is true for null and for "", so an event whose color is null or ""
        // shows calendarColor, and if calendarColor is also unset the result is null. Example:
        // color "" with calendarColor "blue" gives "blue"; color "red" gives "red" whatever
        // calendarColor holds.
        return TextUtils.isEmpty(this.color) ? calendarColor : color;
    }

    public String getStartDate() {
        return this.startDate;
    }

    public String getStartDateZone() {
        return this.startDateZone;
    }

    public String getStructuredLocation() {
        return this.structuredLocation;
    }

    public String getSysId(){
        return this.sysId;
    }

    public String getTitle() {
        return this.title;
    }

    public String getUpdateTime() {
        return this.updateTime;
    }

    public String getUrl() {
        return this.url;
    }

    public String getUuid() {
        return this.uuid;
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

    public void setCalendarColor(String calendarColor) {
        this.calendarColor = calendarColor;
    }

    public void setCalendarId(String calendarId) {
        this.calendarId = calendarId;
    }

    public void setCalendarName(String calendarName) {
        this.calendarName = calendarName;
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

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setEndDateZone(String endDateZone) {
        this.endDateZone = endDateZone;
    }

    /**
     * Writes uuid, so this and setUuid overwrite each other and the later call wins.
     */
    public void setEventId(String uuid) {
        this.uuid = uuid;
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

    public void setPermissions(int permissions) {
        this.permissions = permissions;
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
    @NonNull
    @Override
    public EventDetailModel clone() {
        try {
            return (EventDetailModel) super.clone();
        } catch (CloneNotSupportedException e) {
            // Object.clone throws CloneNotSupportedException only for classes that do not
            // implement Cloneable; this class does, so this branch is not reached.
            e.printStackTrace();
            return null;
        }
    }
}
