/*
 * A mutable, cloneable and serializable record for one memo item: title, dates, location, listing
 * data, recurrence settings, int flags and the plan_tomato, tomato_second and finish_tomato ints.
 * Each field is read and replaced through a plain getter and setter. Dates and times are all kept
 * as Strings, so the class does no parsing, comparison or ordering of them. clone produces a
 * field-by-field copy, and because every field is a String or an int, that copy can be edited
 * without touching the source.
 */
package com.rallarex.calendar.model.conte;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * 备忘录
 */
public class TodoEntity implements Cloneable, Serializable {

    private String todoId;//备忘录id
    private String parentId;//父id
    private String updateTime;
    private String belongDate;//日期
    private String location;//地点
    private String structuredLocation;
    private String remark;//描述
    private String todoTitle;//标题
    private String createTime;//创建时间
    private String completeDate;//完成日期
    private int childOrder;
    /**
     * listingId, listingName and listingIcon are stored separately. Changing a listing elsewhere
     * does not update the name or icon already held in an existing entity or its clones.
     */
    private String listingId;//清单id
    private int isPhone;
    private String listingName;
    private String listingIcon;
    /**
     * The int flags isPhone, isFinish, isEntrust, isSkipHoliday, isSkipWeekend and isMark accept
     * any int. An unset one reads as 0.
     */
    private int isFinish;//是否完成
    private int isEntrust;//是否托付
    private int isSkipHoliday;//是否跳过节假日
    private int isSkipWeekend;//是否跳过周末
    /**
     * files is a single String, so any list of files inside it must be encoded and decoded by
     * callers.
     */
    private String files;//备忘录文件
    /**
     * recurrenceRule and recurrenceEndDate are stored verbatim. The class does not expand
     * occurrences or check that the end date falls after belongDate.
     */
    private String recurrenceRule;
    private String recurrenceEndDate;
    private String noticeTime;
    private int isMark;
    /**
     * No relation is enforced among these three ints. finish_tomato may exceed plan_tomato, for
     * example, if a caller sets them that way.
     */
    private int plan_tomato;
    private int tomato_second;
    private int finish_tomato;

    public String getBelongDate() {
        return belongDate;
    }

    public int getChildOrder() {
        return childOrder;
    }

    public String getCompleteDate() {
        return completeDate;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getFiles() {
        return files;
    }

    public int getFinish_tomato() {
        return finish_tomato;
    }

    public int getIsEntrust() {
        return isEntrust;
    }

    public int getIsFinish() {
        return isFinish;
    }

    public int getIsMark() {
        return isMark;
    }

    public int getIsPhone() {
        return isPhone;
    }

    public int getIsSkipHoliday() {
        return isSkipHoliday;
    }

    public int getIsSkipWeekend() {
        return isSkipWeekend;
    }
    
    public String getListingIcon() {
        return listingIcon;
    }

    public String getListingId() {
        return listingId;
    }

    public String getListingName() {
        return listingName;
    }

    public String getLocation() {
        return location;
    }

    public String getNoticeTime() {
        return noticeTime;
    }

    public String getParentId() {
        return parentId;
    }

    public int getPlan_tomato() {
        return plan_tomato;
    }

    public String getRecurrenceEndDate() {
        return recurrenceEndDate;
    }

    public String getRecurrenceRule() {
        return recurrenceRule;
    }

    public String getRemark() {
        return remark;
    }

    public String getStructuredLocation() {
        return structuredLocation;
    }
    
    public String getTodoId() {
        return todoId;
    }

    public String getTodoTitle() {
        return todoTitle;
    }

    public int getTomato_second() {
        return tomato_second;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setBelongDate(String belongDate) {
        this.belongDate = belongDate;
    }

    public void setChildOrder(int childOrder) {
        this.childOrder = childOrder;
    }

    public void setCompleteDate(String completeDate) {
        this.completeDate = completeDate;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setFiles(String files) {
        this.files = files;
    }

    public void setFinish_tomato(int finish_tomato) {
        this.finish_tomato = finish_tomato;
    }

    public void setIsEntrust(int isEntrust) {
        this.isEntrust = isEntrust;
    }

    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }

    public void setIsMark(int isMark) {
        this.isMark = isMark;
    }

    public void setIsPhone(int isPhone) {
        this.isPhone = isPhone;
    }

    public void setIsSkipHoliday(int isSkipHoliday) {
        this.isSkipHoliday = isSkipHoliday;
    }

    public void setIsSkipWeekend(int isSkipWeekend) {
        this.isSkipWeekend = isSkipWeekend;
    }

    public void setListingIcon(String listingIcon) {
        this.listingIcon = listingIcon;
    }

    public void setListingId(String listingId) {
        this.listingId = listingId;
    }

    public void setListingName(String listingName) {
        this.listingName = listingName;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setNoticeTime(String noticeTime) {
        this.noticeTime = noticeTime;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setPlan_tomato(int plan_tomato) {
        this.plan_tomato = plan_tomato;
    }

    public void setRecurrenceEndDate(String recurrenceEndDate) {
        this.recurrenceEndDate = recurrenceEndDate;
    }

    public void setRecurrenceRule(String recurrenceRule) {
        this.recurrenceRule = recurrenceRule;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStructuredLocation(String structuredLocation) {
        this.structuredLocation = structuredLocation;
    }

    public void setTodoId(String todoId) {
        this.todoId = todoId;
    }

    public void setTodoTitle(String todoTitle) {
        this.todoTitle = todoTitle;
    }

    public void setTomato_second(int tomato_second) {
        this.tomato_second = tomato_second;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Returns a shallow copy made by Object.clone. Every field is an immutable String or an int,
     * so changing the copy leaves the source alone: after copy.setIsFinish(1),
     * source.getIsFinish() still returns its old value.
     */
    @NonNull
    @Override
    public TodoEntity clone() {
        // CloneNotSupportedException must be caught because Object.clone declares it. This class
        // implements Cloneable, so super.clone does not throw it here.
        try {
            return (TodoEntity) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        // Reached only after the catch block has printed the stack trace.
        return null;

    }
}
