/*
 * Pairs a day String with two int counts, cnum and tnum; ShortCTDataModel and LongDataModel both
 * use it as the element of their next lists.
 */
package com.rallarex.calendar.model.poster;

import java.io.Serializable;

public class PosterNumModel implements Serializable {

    private int cnum;
    private String day;
    private int tnum;

    public int getCnum() {
        return cnum;
    }

    public String getDay() {
        return day;
    }

    public int getTnum() {
        return tnum;
    }

    public void setCnum(int cnum) {
        this.cnum = cnum;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setTnum(int tnum) {
        this.tnum = tnum;
    }
}
