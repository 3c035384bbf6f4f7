/*
 * Groups the events of one day: a start timestamp, an end value and a list of EventModel objects,
 * each reachable through its own getter and setter.
 */
package com.rallarex.calendar.model;

import java.util.List;

/**
 * 描述：一天的事件
 */
public class DayEventModel {
     private long datetime;// 时间戳
     private long dateEndtime;
     /**
      * Stays null until setEventModelList is called; the getter hands back the same list, so
      * changes made through it reach this object.
      */
     private  List<EventModel> eventModelList;

    public long getDateEndtime() {
        return dateEndtime;
    }

    public long getDatetime() {
        return datetime;
    }

    public List<EventModel> getEventModelList() {
        return eventModelList;
    }

    public void setDateEndtime(long dateEndtime) {
        this.dateEndtime = dateEndtime;
    }

    public void setDatetime(long datetime) {
        this.datetime = datetime;
    }

    public void setEventModelList(List<EventModel> eventModelList) {
        this.eventModelList = eventModelList;
    }
}
