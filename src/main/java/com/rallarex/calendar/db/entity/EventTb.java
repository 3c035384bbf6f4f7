/*
 * Room entity for the "event" table, one row per calendar event keyed by a non-null string uuid
 * and linked to a calendar through calendarId. Dates, zones, alarms, recurrence data, media ids
 * and the structured location are all stored as plain strings, so parsing and formatting happen
 * wherever they are read. Most optional text fields start as empty strings rather than null, so a
 * fresh object writes "" for them. op_type lives only in memory and is never stored.
 */
package com.rallarex.calendar.db.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * 事务表
 */
@Entity(tableName = "event")
public class EventTb {

    /**
     * The primary key must be set before insert, because Room rejects a null value here.
     */
    @PrimaryKey()
    @NonNull
    private String uuid;
    private String sysId;// 远程id
    /**
     * The column default of 0 only covers inserts that omit the column; an unset Java int is also
     * 0, so both paths agree that an event is not a phone calendar event unless it is set to 1.
     */
    @ColumnInfo(defaultValue = "0")
    private int is_phone;//是否是手机日历，1是，0不是
    /**
     * Has no column default, so an event whose flag is never set is stored as 0, meaning not
     * all-day.
     */
    private int allDay;//1全天 0不是

    /**
     * startDate and endDate have no initial value, unlike the empty-string fields below, so they
     * stay null until set.
     */
    private String startDate;
    private String endDate;
    private String title;
    /**
     * The empty-string initial values mean a newly built event stores "" rather than NULL for
     * these columns unless a setter passes null explicitly.
     */
    private String location = "";//地点
    private String notes = "";//备注
    private String alarms = "";
    /**
     * A recurring event's occurrences on the listed dates are skipped; each date uses the
     * yyyy-MM-dd HH:mm pattern, so it must match an occurrence's start to the minute.
     */
    private String exDate = "";//在重复日程中，从重复日程排除的日程日期，yyyy-MM-dd HH:mm格式时间
    private String linkUrl = "";//相关url
    private String calendarId;//关联日历id
    private String color = "";//颜色
    private String startDateZone = "";
    private String endDateZone = "";
    private String createTime;
    private String updateTime;
    private String createTimeZone = "";
    private String url = "";
    private String images = "";//多媒体id
    /**
     * Address, latitude and longitude are packed into this one string column, so readers must
     * parse them out themselves.
     */
    private String structuredLocation = ""; //位置提醒,包含address标题地址，latitude维度,longitude经度

    // 重复日程 start
    private String recurrenceRule = "";
    /**
     * recurrenceRule and recurrenceEndDate start as empty strings, so an event with no rule writes
     * "" rather than NULL for both.
     */
    private String recurrenceEndDate = "";
    /**
     * 多端登录时当两端同时进行操作同步出现冲突的时候辅助使用的操作类型信息，可以是"create"（创建），"update"（修改），"remove"（移除）
     * 用来记录是执行了什么操作导致了这次同步
     */
    @Ignore
    private String op_type;

    // 重复日程 end

    public String getAlarms() {
        return alarms;
    }

    public void setAlarms(String alarms) {
        this.alarms = alarms;
    }

    public int getAllDay() {
        return allDay;
    }

    public void setAllDay(int allDay) {
        this.allDay = allDay;
    }

    public String getExDate() {
        return exDate;
    }

    public void setExDate(String exDate) {
        this.exDate = exDate;
    }

    public String getStartDateZone() {
        return startDateZone;
    }

    public void setStartDateZone(String startDateZone) {
        this.startDateZone = startDateZone;
    }

    public String getEndDateZone() {
        return endDateZone;
    }

    public void setEndDateZone(String endDateZone) {
        this.endDateZone = endDateZone;
    }


    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getSysId() {
        return sysId;
    }

    public void setSysId(String sysId) {
        this.sysId = sysId;
    }

    public String getCalendarId() {
        return calendarId;
    }

    public void setCalendarId(String calendarId) {
        this.calendarId = calendarId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getStructuredLocation() {
        return structuredLocation;
    }

    public void setStructuredLocation(String structuredLocation) {
        this.structuredLocation = structuredLocation;
    }

    public int getIs_phone() {
        return is_phone;
    }

    public void setIs_phone(int is_phone) {
        this.is_phone = is_phone;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRecurrenceRule() {
        return recurrenceRule;
    }

    public void setRecurrenceRule(String recurrenceRule) {
        this.recurrenceRule = recurrenceRule;
    }

    public String getRecurrenceEndDate() {
        return recurrenceEndDate;
    }

    public void setRecurrenceEndDate(String recurrenceEndDate) {
        this.recurrenceEndDate = recurrenceEndDate;
    }

    public String getOp_type() {
        return op_type;
    }

    public void setOp_type(String op_type) {
        this.op_type = op_type;
    }

    public String getCreateTimeZone() {
        return createTimeZone;
    }

    public void setCreateTimeZone(String createTimeZone) {
        this.createTimeZone = createTimeZone;
    }
}
