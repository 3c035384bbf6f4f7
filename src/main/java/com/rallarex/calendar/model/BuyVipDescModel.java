/*
 * Holds three display strings, title, desc and freeDesc, plus an int iconId. Each field is null or
 * 0 until its setter runs, and no value is checked or combined with another.
 */
package com.rallarex.calendar.model;

public class BuyVipDescModel {

    private String title;
    private String desc;
    private String freeDesc;
    private int iconId;

    public String getDesc() {
        return desc;
    }

    public String getFreeDesc() {
        return freeDesc;
    }

    public int getIconId() {
        return iconId;
    }

    public String getTitle() {
        return title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setFreeDesc(String freeDesc) {
        this.freeDesc = freeDesc;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
