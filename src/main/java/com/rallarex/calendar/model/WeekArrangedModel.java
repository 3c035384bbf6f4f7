/*
 * A mutable holder for one week view: two lists, a long today and a float times, each set and read
 * directly with no copying or checks.
 */
package com.rallarex.calendar.model;

import java.util.List;

/**
 * 用于周视图中展示日程
 * @param arrangedModel     当前周中各天展示的日程信息
 * @param mEventModel       当前周中的event信息
 * @param today             今天
 */
public class WeekArrangedModel{
    /**
     * The getters return the same List objects passed to the setters, so edits by any caller are
     * shared by everyone holding this instance. Lists that were never set read as null.
     */
    private List<ArrangedModel> arrangedModel;
    private List<EventModel> mEventModel;
    private long today;
    private float times;

    public List<ArrangedModel> getArrangedModel() {
        return arrangedModel;
    }

    public float getTimes() {
        return times;
    }

    public long getToday() {
        return today;
    }

    public List<EventModel> getmEventModel() {
        return mEventModel;
    }

    public void setArrangedModel(List<ArrangedModel> arrangedModel) {
        this.arrangedModel = arrangedModel;
    }

    public void setTimes(float times) {
        this.times = times;
    }

    public void setToday(long today) {
        this.today = today;
    }

    public void setmEventModel(List<EventModel> mEventModel) {
        this.mEventModel = mEventModel;
    }
}
