/*
 * Holds one event with start and end as long timestamps, a duration text, a repeat rule and
 * excluded dates, plus belongDate, which marks instances so that identical calendars and events
 * can be told apart. clone returns a field-by-field copy, whose fields, such as belongDate, can
 * then be changed without touching the original.
 */
package com.rallarex.calendar.model;

import androidx.annotation.NonNull;

public class SystemEventModel implements Cloneable {
    private int allDay;///是否是全天
    private String belongDate;//变量类型标记  为了加相同的日历和日程的时候能排除
    private String color;//颜色
    private String description;//描述(备注)
    /**
     * Kept as a String, so it is not derived from or checked against startTime and endTime.
     */
    private String duration;//持续天数：带上小时的
    /**
     * Nothing here requires endTime to be at or after startTime.
     */
    private long endTime;//结束时间戳
    private String eventId;//日程ID(不是天的)
    private String eventTitle;//标题
    private String exdate;//重复需要去除的时间
    private String rule;//重复规则（每天，每周都是什么用的）
    private long startTime;//开始时间

    public int getAllDay() {
        return allDay;
    }

    public String getBelongDate() {
        return belongDate;
    }

    public String getColor() {
        return color;
    }

    public String getDescription() {
        return description;
    }

    public String getDuration() {
        return duration;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getEventId() {
        return eventId;
    }

    public String getEventTitle() {
        return eventTitle;
    }

    public String getExdate() {
        return exdate;
    }

    public String getRule() {
        return rule;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setAllDay(int allDay) {
        this.allDay = allDay;
    }

    public void setBelongDate(String belongDate) {
        this.belongDate = belongDate;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setEventTitle(String eventTitle) {
        this.eventTitle = eventTitle;
    }

    public void setExdate(String exdate) {
        this.exdate = exdate;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Object.clone copies every field by value. All fields are ints, longs or immutable Strings,
     * so the copy and the original can be changed independently.
     */
    @NonNull
    @Override
    public SystemEventModel clone() {
        Object obj = null;
        try {
            // Because the class implements Cloneable, this call does not throw. The catch exists
            // only for the checked exception, and if it ran, null would be returned.
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return (SystemEventModel) obj;
    }

}
