package com.rallarex.calendar.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.Ignore;

import com.rallarex.calendar.model.conte.TodoEntity;

import java.io.Serializable;

public class EventModel implements Serializable, Cloneable {
    private String uuid;
    private String sysId;// 系统
    private String title;
    private String notes;
    private String endDate;
    private String alarms;
    private String calendarColor;
    private String calendarId;
    private String calendarName;
    private String color;
    private int allDay;
    private String endDateZone;
    @Ignore
    private String createTime;
    /**
     * Starts as "" while the other String fields start as null, so an unset zone is empty text
     * rather than null.
     */
    private String createTimeZone = "";
    private String exDate;

    private String images;
    private int is_phone;

    private String linkUrl;
    private String location;

    private int permissions;
    private String recurrenceEndDate;
    private String recurrenceRule;

    private String startDate;
    private String startDateZone;

    private String structuredLocation;

    @Ignore
    private String updateTime;
    private String url;
    @Ignore
    private float startX;
    @Ignore
    private float startY;
    @Ignore
    private float endX;
    @Ignore
    private float endY;// 点击的起始坐标
    @Ignore
    private TodoEntity entity;// 实体
    @Ignore
    private int multiType;// 重复类型
    @Ignore
    private String account_name;
    @Ignore
    private String account_type;
    /**
     * initialStartDate and initialeEndDate are separate from startDate and endDate; setting one
     * pair does not change the other.
     */
    private String initialStartDate;
    private String initialeEndDate;

    public String getAccount_name() {
        return account_name;
    }

    public String getAccount_type() {
        return account_type;
    }

    public String getAlarms() {
        return this.alarms;
    }

    public int getAllDay() {
        return this.allDay;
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

    public float getEndX() {
        return endX;
    }

    public float getEndY() {
        return endY;
    }

    public TodoEntity getEntity() {
        return entity;
    }

    /**
     * Returns uuid, so getEventId and getUuid always give the same value.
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

    public String getInitialStartDate() {
        return initialStartDate;
    }

    public String getInitialeEndDate() {
        return initialeEndDate;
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

    public int getMultiType() {
        return multiType;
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
        // Same fallback as in EventDetailModel: a null or "" color gives calendarColor, which may
        // itself be null.
        return TextUtils.isEmpty(this.color) ? calendarColor : color;
    }

    public String getStartDate() {
        return this.startDate;
    }

    public String getStartDateZone() {
        return this.startDateZone;
    }

    public float getStartX() {
        return startX;
    }

    public float getStartY() {
        return startY;
    }

    public String getStructuredLocation() {
        return this.structuredLocation;
    }

    public String getSysId() {
        return sysId;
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

    public void setEndX(float endX) {
        this.endX = endX;
    }

    public void setEndY(float endY) {
        this.endY = endY;
    }

    public void setEntity(TodoEntity entity) {
        this.entity = entity;
    }

    /**
     * Writes uuid, so setEventId and setUuid overwrite each other.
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

    public void setInitialStartDate(String initialStartDate) {
        this.initialStartDate = initialStartDate;
    }

    public void setInitialeEndDate(String initialeEndDate) {
        this.initialeEndDate = initialeEndDate;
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

    public void setMultiType(int multiType) {
        this.multiType = multiType;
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

    public void setStartX(float startX) {
        this.startX = startX;
    }

    public void setStartY(float startY) {
        this.startY = startY;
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

    @Override
    public String toString() {
        // Only the title appears, so two events with the same title print alike, and log output
        // does not tell them apart by uuid or dates.
        return "EventModel{" +
                "title='" + title + '\'' +
                '}';
    }

    @NonNull
    @Override
    public EventModel clone() {
        try {
            // Shallow copy: Strings are shared, which is harmless as they cannot change; numbers
            // and coordinates are copied; entity is shared.
            return (EventModel) super.clone();
        } catch (CloneNotSupportedException e) {
            // Not reached, since the class implements Cloneable and Object.clone throws this only
            // for classes that do not.
            e.printStackTrace();
        }
        return null;
    }
}
