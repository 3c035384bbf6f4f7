/*
 * Groups calendars under a title as an expandable node for BaseRecyclerViewAdapterHelper's node
 * adapters. getChildNode returns the same calendarList reference that was set through
 * setCalendarList, so the tree shows exactly that list, or null if none was set. isDefault and
 * isExpand are plain ints, and this class never passes them to the base node's own expand state.
 */
package com.rallarex.calendar.model;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

public class CalendarGroupModel extends BaseExpandNode {
    private int isDefault;
    private int isExpand;
    private String groupTitle;
    private List<BaseNode> calendarList;

    public List<BaseNode> getCalendarList() {
        return calendarList;
    }

    @Override
    public List<BaseNode> getChildNode() {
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

    public void setCalendarList(List<BaseNode> calendarList) {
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
