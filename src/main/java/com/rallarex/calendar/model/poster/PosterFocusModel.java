/*
 * Holds one set of focus figures with every field as a String, counts such as event_count,
 * tomato_count and total included. ShortFDataModel uses it both for its list elements and for its
 * today and total summaries.
 */
package com.rallarex.calendar.model.poster;

import java.io.Serializable;

public class PosterFocusModel implements Serializable {

    private String color;
    private String event;
    /**
     * Counts arrive as text, so readers must parse them and handle null or non-numeric values
     * themselves; nothing here converts them.
     */
    private String event_count;
    private String gradient_color;
    private String leave;
    private String name;
    /**
     * op_type is free text here, and this class neither checks nor lists its allowed values.
     */
    private String op_type;
    private String sleep;
    private String tomato_count;
    private String total;

    public String getColor() {
        return color;
    }

    public String getEvent() {
        return event;
    }

    public String getEvent_count() {
        return event_count;
    }

    public String getGradient_color() {
        return gradient_color;
    }

    public String getLeave() {
        return leave;
    }

    public String getName() {
        return name;
    }

    public String getOp_type() {
        return op_type;
    }

    public String getSleep() {
        return sleep;
    }

    public String getTomato_count() {
        return tomato_count;
    }

    public String getTotal() {
        return total;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setEvent_count(String event_count) {
        this.event_count = event_count;
    }

    public void setGradient_color(String gradient_color) {
        this.gradient_color = gradient_color;
    }

    public void setLeave(String leave) {
        this.leave = leave;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOp_type(String op_type) {
        this.op_type = op_type;
    }

    public void setSleep(String sleep) {
        this.sleep = sleep;
    }

    public void setTomato_count(String tomato_count) {
        this.tomato_count = tomato_count;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
