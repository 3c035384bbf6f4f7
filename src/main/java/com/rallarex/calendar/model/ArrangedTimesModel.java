/*
 * Mutable pair of strings for a slot's begin and end; nothing here parses them or compares them,
 * so the format and the order of the two are up to whoever sets them.
 */
package com.rallarex.calendar.model;

/**
 * One bookable slot of a booking page, sent as part of the childs JSON.
 */
public class ArrangedTimesModel {
    private String begin_time;
    private String end_time;

    public String getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }
}
