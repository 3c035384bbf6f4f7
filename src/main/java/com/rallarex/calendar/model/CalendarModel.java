/*
 * Describes one calendar as a leaf node for BaseRecyclerViewAdapterHelper's tree adapters;
 * getChildNode returns null, so the node has no children. The class is Serializable and Cloneable,
 * and clone makes a field-by-field copy through super.clone. Three fields carry Room's @Ignore, so
 * Room leaves them out of any table mapping it builds for this class, while Java serialization and
 * clone still include them.
 */
package com.rallarex.calendar.model;

import androidx.annotation.NonNull;
import androidx.room.Ignore;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.io.Serializable;
import java.util.List;

public class CalendarModel extends BaseNode implements Serializable, Cloneable {

    private String uuid;
    /**
     * allowsModifications starts at 1 rather than 0, so a calendar built with the no-argument
     * constructor reads 1 until setAllowsModifications changes it; every other int field starts at
     * 0.
     */
    private int allowsModifications = 1;
    private String title;
    private String color;

    private String createTime;
    private String sysId;

    private String updateTime;
    private int isShow;

    private int userType;
    private int auditStatus;
    private int permissions;
    private int caltype;

    @Ignore
    private String account_type;
    @Ignore
    private String account_name;
    @Ignore
    private int multiType;

    /**
     * Leaves every field at its default, except allowsModifications, which takes 1 from its
     * initializer.
     */
    public CalendarModel() {
    }

    public String getAccount_name() {
        return account_name;
    }

    public String getAccount_type() {
        return account_type;
    }

    public int getAllowsModifications() {
        return allowsModifications;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public int getCaltype() {
        return caltype;
    }

    public String getColor() {
        return color;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getIsShow() {
        return isShow;
    }

    public int getMultiType() {
        return multiType;
    }

    public int getPermissions() {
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

    public int getUserType() {
        return userType;
    }

    public String getUuid() {
        return uuid;
    }

    public void setAccount_name(String account_name) {
        this.account_name = account_name;
    }

    public void setAccount_type(String account_type) {
        this.account_type = account_type;
    }

    public void setAllowsModifications(int allowsModifications) {
        this.allowsModifications = allowsModifications;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public void setCaltype(int caltype) {
        this.caltype = caltype;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public void setMultiType(int multiType) {
        this.multiType = multiType;
    }

    public void setPermissions(int permissions) {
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

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @NonNull
    @Override
    public CalendarModel clone() {
        try {
            return (CalendarModel) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }
}
