/*
 * Describes a background choice by a URL string and a color string, plus a checked flag. The
 * constructor sets all three, and setCheck lets a picker move the checked state from one entry to
 * another.
 */
package com.rallarex.calendar.model;

public class BgModel {
    private boolean isCheck;
    private String bgUrl;
    private String bgColor;

    public BgModel(String bgUrl, String bgColor, boolean isCheck) {
        this.bgUrl = bgUrl;
        this.bgColor = bgColor;
        this.isCheck = isCheck;
    }

    public String getBgColor() {
        return bgColor;
    }

    public String getBgUrl() {
        return bgUrl;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public void setBgUrl(String bgUrl) {
        this.bgUrl = bgUrl;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
