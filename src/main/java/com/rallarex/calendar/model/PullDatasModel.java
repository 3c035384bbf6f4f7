/*
 * Bundles the result of one sync pull. It holds the calendars and events to apply, the uuids of
 * deleted calendars and events, moves between calendars, a group code, a message and the time of
 * this sync. It links PullCalendarModel, PullEventModel and PullChangeCalendarEventModel but has
 * no logic of its own. Any of the lists is null until it is set.
 */
package com.rallarex.calendar.model;

import java.util.List;

public class PullDatasModel {
    private PullCalendarModel calendar;//如果查询的是单个日历,这里有值,否则为null
    private List<PullCalendarModel> cals;//日历列表
    /**
     * Deleted calendars are given only as uuid Strings, in the same form as PullCalendarModel's
     * uuid field.
     */
    private List<String> del_cals;//删除的日历的uuid
    private List<PullEventModel> events;//日程列表
    private String group;//G000:订阅日历  G001:普通同步日历 G002:订阅视频
    private String msg;
    /**
     * Deleted events are given as uuid Strings in the same form as PullEventModel's uuid field.
     */
    private List<String> del_events;//删除的日程的uuid列表
    /**
     * Kept as a String; nothing here parses it or compares it with other times.
     */
    private String last_time;//最后一次同步时间
    private List<PullChangeCalendarEventModel> change_calendar_events;//在多终端同时操作同一个数据时，先同步后改变的，然后后改变的日程会有一个标记

    public PullCalendarModel getCalendar() {
        return calendar;
    }

    public List<PullCalendarModel> getCals() {
        return cals;
    }

    public List<PullChangeCalendarEventModel> getChange_calendar_events() {
        return change_calendar_events;
    }

    public List<String> getDel_cals() {
        return del_cals;
    }

    public List<String> getDel_events() {
        return del_events;
    }

    public List<PullEventModel> getEvents() {
        return events;
    }

    public String getGroup() {
        return group;
    }

    public String getLast_time() {
        return last_time;
    }

    public String getMsg() {
        return msg;
    }

    public void setCalendar(PullCalendarModel calendar) {
        this.calendar = calendar;
    }

    public void setCals(List<PullCalendarModel> cals) {
        this.cals = cals;
    }

    public void setChange_calendar_events(List<PullChangeCalendarEventModel> change_calendar_events) {
        this.change_calendar_events = change_calendar_events;
    }

    public void setDel_cals(List<String> del_cals) {
        this.del_cals = del_cals;
    }

    public void setDel_events(List<String> del_events) {
        this.del_events = del_events;
    }

    public void setEvents(List<PullEventModel> events) {
        this.events = events;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setLast_time(String last_time) {
        this.last_time = last_time;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
