package com.rallarex.calendar.model;

import f.f.a.a.a.f.d.a_2;
import f.f.a.a.a.f.d.b_2;

import java.util.List;

/**
 * Group node of an expandable tree. Its children are the calendars in calendarList.
 */
public class CalendarGroupModel extends a_2 {
    private int isDefault;
    private int isExpand;
    private String groupTitle;
    private List<b_2> calendarList;

    public List<b_2> getCalendarList() {
        return calendarList;
    }

    /**
     * Returns the same list as getCalendarList, so changes through either one show in both.
     */
    @Override
    public List<b_2> getChildNode() {
        return calendarList;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public int getIsExpand() {
        return isExpand;
    }

    public void setCalendarList(List<b_2> calendarList) {
        this.calendarList = calendarList;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public void setIsExpand(int isExpand) {
        this.isExpand = isExpand;
    }
}
