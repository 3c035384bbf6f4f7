/*
 * Mutable bean for one day's choice: both fields start as 0 and false until set, so a day that was
 * never set reads as the epoch and unpicked.
 */
package com.rallarex.calendar.model;

/**
 * One selectable day of the booking-page form: times is the day's start (epoch ms), select whether
 * the user picked it.
 */
public class AddArrangedModel {
    private long times;
    private boolean select;

    public long getTimes() {
        return times;
    }

    public void setTimes(long times) {
        this.times = times;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
