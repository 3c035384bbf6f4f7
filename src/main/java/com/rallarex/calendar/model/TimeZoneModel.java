/*
 * Describes one time-zone choice: a display name, English and Chinese labels, offset text such as
 * "UTC-12:00", an offsetTime such as "-12:00", a DST flag and generic names. It also carries an
 * isCheck selection flag. toString writes these fields out as JSON-style text.
 */
package com.rallarex.calendar.model;

import java.io.Serializable;

public class TimeZoneModel implements Serializable {


    /**
     * name : (UTC-12:00) 贝克岛、豪兰岛
     * en : UTC-12:00
     * cn : UTC-12:00
     * offset : UTC-12:00
     * offsetTime : -12:00
     * isDST : 0
     * generic : 贝克岛、豪兰岛
     * shortGeneric : 贝克岛、豪兰岛
     */

    private String name;
    private String en;
    private String cn;
    private String offset;
    private String offsetTime;
    /**
     * isDST is an int; the sample shows 0, which is also its default.
     */
    private int isDST;
    private String generic;
    private String shortGeneric;
    /**
     * isCheck is not part of the sample, starts as false, and is left out of toString.
     */
    private boolean isCheck;


    public String getCn() {
        return cn;
    }

    public String getEn() {
        return en;
    }

    public String getGeneric() {
        return generic;
    }

    public int getIsDST() {
        return isDST;
    }

    public String getName() {
        return name;
    }

    public String getOffset() {
        return offset;
    }

    public String getOffsetTime() {
        return offsetTime;
    }

    public String getShortGeneric() {
        return shortGeneric;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setCn(String cn) {
        this.cn = cn;
    }

    public void setEn(String en) {
        this.en = en;
    }

    public void setGeneric(String generic) {
        this.generic = generic;
    }

    public void setIsDST(int isDST) {
        this.isDST = isDST;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public void setOffsetTime(String offsetTime) {
        this.offsetTime = offsetTime;
    }

    public void setShortGeneric(String shortGeneric) {
        this.shortGeneric = shortGeneric;
    }


    /**
     * Builds the text by plain concatenation, and every value is wrapped in quotes, isDST
     * included. The "en" and "cn" keys both take the offset field, not en or cn, so the sample
     * gives "en":"UTC-12:00" and "cn":"UTC-12:00". A null field shows up as "null" inside the
     * quotes.
     */
    @Override
    public String toString() {
        return "{" +
                "\"name\":\"" + name + "\", " +
                "\"en\":\"" + offset + "\", " +
                "\"cn\":\"" + offset + "\", " +
                "\"offset\":\"" + offset + "\", " +
                "\"offsetTime\":\"" + offsetTime + "\", " +
                "\"isDST\":\"" + isDST + "\", " +
                "\"generic\":\"" + generic + "\", " +
                "\"shortGeneric\":\"" + shortGeneric + "\"" +
                "}";
    }
}
