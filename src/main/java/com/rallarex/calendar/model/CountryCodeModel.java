/*
 * Holds one country entry with a Chinese name, an English name and a dialing code, plus an
 * isChecked flag that is not among the sample fields and changes only through setChecked.
 */
package com.rallarex.calendar.model;

/**
 * 描述：国家区号
 */
public class CountryCodeModel{

    /**
     * cn : 南非
     * en : South Africa
     * phoneCode : 00 27
     */

    private String cn;
    private String en;
    private String phoneCode;
    /**
     * Defaults to false, so a newly built entry starts unchecked until setChecked(true) is called.
     */
    private boolean isChecked;

    public String getCn() {
        return cn;
    }

    public String getEn() {
        return en;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setCn(String cn) {
        this.cn = cn;
    }

    public void setEn(String en) {
        this.en = en;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }
}
