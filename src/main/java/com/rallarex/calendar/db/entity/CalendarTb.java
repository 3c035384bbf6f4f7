/*
 * Room entity for the "calendar" table, one row per calendar, keyed by a locally set string uuid
 * with sysId holding the matching remote id. Display, permission and review settings are int flag
 * columns whose schema default is 1. Every value is reached through plain getters and setters.
 */
package com.rallarex.calendar.db.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 日历表
 */
@Entity(tableName = "calendar")
public class CalendarTb {

    /**
     * Room needs a non-null primary key, so uuid must be assigned before insert; inserting a
     * second row with the same uuid fails or replaces, depending on the DAO's conflict strategy.
     */
    @PrimaryKey()
    @NonNull
    private String uuid;
    private String sysId;// 远程id
    /**
     * The CURRENT_TIMESTAMP default is applied by SQLite only when an insert leaves the column
     * out; an insert through the entity writes the field value, even when it is null.
     */
    @ColumnInfo(defaultValue = "CURRENT_TIMESTAMP")
    private String createTime;
    private String updateTime;
    private String color;
    private String title;
    /**
     * The SQL default of 1 applies only to inserts that omit the column; an entity built in Java
     * and never given a value inserts the int field's value, which is 0, not 1.
     */
    @ColumnInfo(defaultValue = "1")
    private int caltype;// 日历类型
    @ColumnInfo(defaultValue = "1")
    private int isShow;// 是否显示，默认：1 显示  2 不显示
    @ColumnInfo(defaultValue = "1")
    private int permissions;// 日历权限
    /**
     * By the comment's own coding, 1 means audited and 2 means not audited; as with the other
     * flags, the default of 1 only covers inserts that omit the column.
     */
    @ColumnInfo(defaultValue = "1")
    private int auditStatus;// 审核状态，默认：1 审核 2 不审核
    @ColumnInfo(defaultValue = "1")
    private int allowsModifications;// 是否允许修改
    @ColumnInfo(defaultValue = "1")
    private int userType;// 角色类型

    public int getAllowsModifications() {
        return allowsModifications;
    }

    public void setAllowsModifications(int allowsModifications) {
        this.allowsModifications = allowsModifications;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public int getCaltype() {
        return caltype;
    }

    public void setCaltype(int caltype) {
        this.caltype = caltype;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public int getPermissions() {
        return permissions;
    }

    public void setPermissions(int permissions) {
        this.permissions = permissions;
    }

    public String getSysId() {
        return sysId;
    }

    public void setSysId(String sysId) {
        this.sysId = sysId;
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

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
