/*
 * Room entity for rows of the "calendarGroup" table, keyed by a non-null string uuid. Every other
 * column, including the two timestamps and calSortIds, is a nullable String with plain getters and
 * setters, so any ordering or date format is handled by whoever reads the row.
 */
package com.rallarex.calendar.db.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "calendarGroup")
public class CalendarGroupTb {

    /**
     * 标题
     */
    private String title;
    /**
     * 创建时间
     */
    private String createTime;
    /**
     * 排序
     */
    private String calSortIds;
    /**
     * Room requires this key to be non-null, so setUuid must be called before the entity is
     * inserted.
     */
    @PrimaryKey
    @NonNull
    private String uuid;
    private String updateTime;

    public String getCalSortIds() {
        return calSortIds;
    }

    public void setCalSortIds(String calSortIds) {
        this.calSortIds = calSortIds;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
