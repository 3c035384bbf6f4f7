/*
 * Carries a helper's nickname, two separate avatar URL fields (wx_headimgurl and headimgurl) and
 * the isaddshare flag; the two URLs are independent, and nothing here picks one over the other.
 */
package com.rallarex.calendar.model;

/**
 * 描述：接受助力的人的信息
 */
public class HelpUserModel  {


    /**
     * wx_headimgurl :
     * isaddshare : true
     */

    private String wx_headimgurl;
    private String nickname;
    private String headimgurl;
    private boolean isaddshare;

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getNickname() {
        return nickname;
    }

    public String getWx_headimgurl() {
        return wx_headimgurl;
    }

    /**
     * The getter keeps the field name, hence isIsaddshare; it returns false when the flag was
     * never set.
     */
    public boolean isIsaddshare() {
        return isaddshare;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public void setIsaddshare(boolean isaddshare) {
        this.isaddshare = isaddshare;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setWx_headimgurl(String wx_headimgurl) {
        this.wx_headimgurl = wx_headimgurl;
    }
}
