/*
 * One calendar record, the element type of PullDatasModel's cals and calendar. It carries the
 * title, colour, type, audit status, permissions, user type and create and update times, with uuid
 * as its key. Every field is a String, flags and the numeric colour included, as the sample values
 * in the comments show.
 */
package com.rallarex.calendar.model;

import androidx.room.PrimaryKey;

import java.io.Serializable;

public class PullCalendarModel implements Serializable {
    /**
     * Starts as "1" instead of null, so an instance that is never given this value still reports
     * "1".
     */
    private String allowsModifications = "1";
    private String auditStatus;//": "201",
    private String caltype;//": "SYNCED",
    private String color;//": "-12000284",
    /**
     * The create and update times are Strings, and no parsing or ordering of them happens here.
     */
    private String createTime;
    private String permissions;//": null,
    private String sysId;
    private String title;//": "dsadad",
    private String updateTime;
    private String userType;//": "1",
    @PrimaryKey
    private String uuid;

    public String getAllowsModifications() {
        return allowsModifications;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public String getCaltype() {
        return caltype;
    }

    public String getColor() {
        return color;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPermissions() {
        return permissions;
    }

    public String getSysId() {
        return sysId;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUserType() {
        return userType;
    }

    public String getUuid() {
        return uuid;
    }

    public void setAllowsModifications(String allowsModifications) {
        this.allowsModifications = allowsModifications;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public void setCaltype(String caltype) {
        this.caltype = caltype;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setPermissions(String permissions) {
        this.permissions = permissions;
    }

    public void setSysId(String sysId) {
        this.sysId = sysId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
