/*
 * Pairs a startTime/endTime span with a list of CalendarDay.Scheme values; all three are plain
 * fields with getters and setters, and the list is null until setSchemes is called.
 */
package com.rallarex.calendar.model;

import app.calendar.CalendarDay;

import java.util.List;

/**
 * 描述：组合事件
 */
public class GroupScheme {

    private long endTime;
    private long startTime;
    private List<CalendarDay.Scheme> schemes;

    public long getEndTime() {
        return endTime;
    }

    public List<CalendarDay.Scheme> getSchemes() {
        return schemes;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setSchemes(List<CalendarDay.Scheme> schemes) {
        this.schemes = schemes;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

}
