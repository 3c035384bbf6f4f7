/*
 * Same shape as DayGroupEventModel, with a startTime/endTime pair and a list, but the list holds
 * SystemEventModel objects instead of EventModel.
 */
package com.rallarex.calendar.model;

import java.util.List;

/**
 * 描述：系统节假日分组事件
 */
public class DayGroupSystemEventModel {


    /**
     * startTime : 1555776000000
     * endTime : 1555862400000
     * modelList : [{"title":"123","notes":"","calendarId":19,"startDate":1555837200,"endDate":1555838100,"past":false},{"title":"多吃点菜","notes":"","calendarId":19,"startDate":1555898460,"endDate":1555899360,"past":false},{"title":"","notes":"","calendarId":19,"startDate":1555934580,"endDate":1555935480,"past":false},{"title":"早起","notes":"","calendarId":19,"startDate":1555899720,"endDate":1555900440,"past":false},{"title":"100","notes":"100050","calendarId":19,"startDate":1555959780,"endDate":1555960680,"past":false},{"title":"","notes":"","calendarId":19,"startDate":1555959900,"endDate":1555960800,"past":false},{"title":"100001","notes":"","calendarId":19,"startDate":1555926420,"endDate":1555941660,"past":false},{"title":"q","notes":"","calendarId":19,"startDate":1555981140,"endDate":1555982040,"past":false},{"title":"2","notes":"","calendarId":19,"startDate":1555982100,"endDate":1555983000,"past":false},{"title":"3","notes":"","calendarId":19,"startDate":1555982160,"endDate":1555983060,"past":false}]
     */

    private long startTime;
    /**
     * startTime and endTime are longs that default to 0, so an object whose setters were never
     * called reports a span from 0 to 0 rather than failing.
     */
    private long endTime;
    /**
     * Public, like the list in DayGroupEventModel, so it can be set directly as well as through
     * setModelList; it is null until assigned, and getModelList returns this same list rather than
     * a copy.
     */
    public List<SystemEventModel> modelList;

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public List<SystemEventModel> getModelList() {
        return modelList;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setModelList(List<SystemEventModel> modelList) {
        this.modelList = modelList;
    }

}
