/*
 * Pairs a reminder's name and time text with a checked flag. The single constructor takes all
 * three values, and setCheck can change the flag later.
 */
package com.rallarex.calendar.model;

import java.io.Serializable;

public class NoticeModel implements Serializable {


    /**
     * noticeName : 事件开始时
     * noticeInteval : 当天09：00
     * isCheck : false
     */

    private String noticeName;
    private String noticeInteval;
    private boolean isCheck;

    /**
     * No no-argument constructor is declared, so every instance starts with all three values
     * passed in here.
     */
    public NoticeModel(String noticeName, String noticeInteval, boolean isCheck) {
        this.noticeName = noticeName;
        this.noticeInteval = noticeInteval;
        this.isCheck = isCheck;
    }

    public String getNoticeInteval() {
        return noticeInteval;
    }

    public String getNoticeName() {
        return noticeName;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setNoticeInteval(String noticeInteval) {
        this.noticeInteval = noticeInteval;
    }

    public void setNoticeName(String noticeName) {
        this.noticeName = noticeName;
    }
}
