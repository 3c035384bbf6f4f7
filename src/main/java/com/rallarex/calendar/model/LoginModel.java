/*
 * Holds one login result: has_mobile and has_wx as ints, a nested UserInformationModel, and wxinfo
 * and project_uuid as Strings.
 */
package com.rallarex.calendar.model;

public class LoginModel {

    private int has_mobile;
    /**
     * Null until setUserinfo is called, so code reading it must allow for that; the getter returns
     * the same object, not a copy.
     */
    private UserInformationModel userinfo;
    private int has_wx;
    private String wxinfo;
    private String project_uuid;

    public String getProject_uuid() {
        return project_uuid;
    }

    public void setProject_uuid(String project_uuid) {
        this.project_uuid = project_uuid;
    }

    public int getHas_mobile() {
        return has_mobile;
    }

    public UserInformationModel getUserinfo() {
        return userinfo;
    }

    public int getHas_wx() {
        return has_wx;
    }

    public String getWxinfo() {
        return wxinfo;
    }

    public void setHas_mobile(int has_mobile) {
        this.has_mobile = has_mobile;
    }

    public void setUserinfo(UserInformationModel userinfo) {
        this.userinfo = userinfo;
    }

    public void setHas_wx(int has_wx) {
        this.has_wx = has_wx;
    }

    public void setWxinfo(String wxinfo) {
        this.wxinfo = wxinfo;
    }
}
