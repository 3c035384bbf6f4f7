/*
 * Holds one row of weekly figures, keyed by a day String, and is the element type of
 * ShortFDataModel's next list. Each figure is a primitive that its setter stores as given, with no
 * range check.
 */
package com.rallarex.calendar.model.poster;

import java.io.Serializable;

public class PosterFWeekModel implements Serializable {

    private int attentionMinute;
    private String day;
    private int event;
    /**
     * The three _per fields are doubles while event, leave and sleep are ints; no code here
     * derives one from the other, so each must be set on its own.
     */
    private double event_per;
    private int leave;
    /**
     * Minute counts and the plain counts are separate fields, and any that are never set read as 0
     * rather than null.
     */
    private int leavePhoneMinute;
    private double leave_per;
    private int sleep;
    private int sleepMinute;
    private double sleep_per;

    public int getAttentionMinute() {
        return attentionMinute;
    }

    public String getDay() {
        return day;
    }

    public int getEvent() {
        return event;
    }

    public double getEvent_per() {
        return event_per;
    }

    public int getLeave() {
        return leave;
    }

    public int getLeavePhoneMinute() {
        return leavePhoneMinute;
    }

    public double getLeave_per() {
        return leave_per;
    }

    public int getSleep() {
        return sleep;
    }

    public int getSleepMinute() {
        return sleepMinute;
    }

    public double getSleep_per() {
        return sleep_per;
    }

    public void setAttentionMinute(int attentionMinute) {
        this.attentionMinute = attentionMinute;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setEvent(int event) {
        this.event = event;
    }

    public void setEvent_per(double event_per) {
        this.event_per = event_per;
    }

    public void setLeave(int leave) {
        this.leave = leave;
    }

    public void setLeavePhoneMinute(int leavePhoneMinute) {
        this.leavePhoneMinute = leavePhoneMinute;
    }

    public void setLeave_per(double leave_per) {
        this.leave_per = leave_per;
    }

    public void setSleep(int sleep) {
        this.sleep = sleep;
    }

    public void setSleepMinute(int sleepMinute) {
        this.sleepMinute = sleepMinute;
    }

    public void setSleep_per(double sleep_per) {
        this.sleep_per = sleep_per;
    }
}
