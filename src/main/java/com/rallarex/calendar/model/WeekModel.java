/*
 * Describes one week as a number plus its start and end, each kept twice: once as a String date
 * and once as a long time. The setters are independent of one another. Nothing in this class keeps
 * the String and long forms in agreement or checks that the start comes before the end.
 */
package com.rallarex.calendar.model;

public class WeekModel{
    /**
     * Unset, weekNum and both long times read as 0 and both dates as null; no range is enforced on
     * any of them.
     */
    private int weekNum;
    private String weekStartDate;
    private String weekEndDate;
    private long weekStartTime;
    private long weekEndTime;

    public String getWeekEndDate() {
        return weekEndDate;
    }

    public long getWeekEndTime() {
        return weekEndTime;
    }

    public int getWeekNum() {
        return weekNum;
    }

    public String getWeekStartDate() {
        return weekStartDate;
    }

    public long getWeekStartTime() {
        return weekStartTime;
    }

    public void setWeekEndDate(String weekEndDate) {
        this.weekEndDate = weekEndDate;
    }

    public void setWeekEndTime(long weekEndTime) {
        this.weekEndTime = weekEndTime;
    }

    public void setWeekNum(int weekNum) {
        this.weekNum = weekNum;
    }

    public void setWeekStartDate(String weekStartDate) {
        this.weekStartDate = weekStartDate;
    }

    public void setWeekStartTime(long weekStartTime) {
        this.weekStartTime = weekStartTime;
    }
}
