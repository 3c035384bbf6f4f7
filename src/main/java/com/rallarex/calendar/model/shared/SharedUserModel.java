/*
 * Member bean whose only setter is setRw, so the edit right is the one value that can be changed
 * on a member once it is read. The int fields default to 0, which is neither the creator type nor
 * the edit right.
 */
package com.rallarex.calendar.model.shared;

/**
 * A member of a shared calendar. userType 1 is the creator; rw 1 means the member may edit.
 */
public class SharedUserModel {
    private String uid;
    private String nickname;
    private String headimgurl;
    private int userType;
    private int rw;

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public int getUserType() {
        return userType;
    }

    public int getRw() {
        return rw;
    }

    public void setRw(int rw) {
        this.rw = rw;
    }
}
