/*
 * Carries invitation counts, money figures, a rebate value in two forms and a token. It has no
 * logic beyond reading and writing fields.
 */
package com.rallarex.calendar.model;

import com.google.gson.annotations.SerializedName;

public class PTPModel {
    /**
     * The counts and money amounts are Strings, so they are held exactly as received; only rebate
     * is numeric, and rebate_str is a separate String beside it.
     */
    private String invite_today_num;
    private String invite_total;
    private String money_today;
    private String money_total;
    /**
     * The Gson annotation names the JSON key "rebate", the same as the field, so that key stays
     * bound even if the field is renamed.
     */
    @SerializedName("rebate")
    private double rebate;
    private String rebate_str;
    private String token;

    public String getInvite_today_num() {
        return invite_today_num;
    }

    public String getInvite_total() {
        return invite_total;
    }

    public String getMoney_today() {
        return money_today;
    }

    public String getMoney_total() {
        return money_total;
    }

    public double getRebate() {
        return rebate;
    }

    public String getRebate_str() {
        return rebate_str;
    }

    public String getToken() {
        return token;
    }

    public void setInvite_today_num(String invite_today_num) {
        this.invite_today_num = invite_today_num;
    }

    public void setInvite_total(String invite_total) {
        this.invite_total = invite_total;
    }

    public void setMoney_today(String money_today) {
        this.money_today = money_today;
    }

    public void setMoney_total(String money_total) {
        this.money_total = money_total;
    }

    public void setRebate(double rebate) {
        this.rebate = rebate;
    }

    public void setRebate_str(String rebate_str) {
        this.rebate_str = rebate_str;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
