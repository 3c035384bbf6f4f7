/*
 * Holds one activity record as plain fields, each with a getter and a setter, and has no logic of
 * its own. Flags such as is_success, is_open and is_appointment are ints. Times come both as long
 * values (due_time, last_time) and as strings (date, end_time). The nested lists carry
 * HelpUserModel, CouponModel and BuyVipPriceModel items. Nothing is validated or derived: every
 * setter stores its argument as given, and every getter returns the stored value or list reference
 * unchanged.
 */
package com.rallarex.calendar.model;

import java.util.List;

/**
 * No constructor is declared, so a new instance starts with its int and long fields at 0 and every
 * String and List field at null until a setter runs; callers reading a list must handle null.
 */
public class ActivityModel {

    private String title;
    private String content;
    private String date;
    private String uuid;
    /**
     * Stored as an int rather than a boolean, with no range enforced here, so readers decide which
     * numbers count as set.
     */
    private int is_success;
    private long appointment_count;  //预约数
    private int is_get_vouchers;     //奖品是否已领取
    private int is_qualification;
    private long due_time;           //截止时间（时间戳）
    /**
     * last_time has the same long type as due_time, but nothing in this class relates the two
     * values.
     */
    private long last_time;
    private List<HelpUserModel> list;
    private String end_time;         //活动结束时间
    private List<CouponModel> canlist;           //可用会员卷
    private List<CouponModel> unlist;            //不可用会员卷
    private int is_open;             //活动总开关
    /**
     * order_settings and the three product_N lists share the BuyVipPriceModel item type, but each
     * is kept as its own list reference.
     */
    private List<BuyVipPriceModel> order_settings;
    private int is_appointment;
    private List<BuyVipPriceModel> product_3;
    private List<BuyVipPriceModel> product_2;
    private List<BuyVipPriceModel> product_1;
    /**
     * count is a String while appointment_count is a long, so any arithmetic on count needs the
     * caller to parse it first.
     */
    private String count;
    private String msg;

    public long getAppointment_count() {
        return appointment_count;
    }

    public List<CouponModel> getCanlist() {
        return canlist;
    }

    public String getContent() {
        return content;
    }

    public String getCount() {
        return count;
    }

    public String getDate() {
        return date;
    }

    public long getDue_time() {
        return due_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public int getIs_appointment() {
        return is_appointment;
    }

    public int getIs_get_vouchers() {
        return is_get_vouchers;
    }

    public int getIs_open() {
        return is_open;
    }

    public int getIs_qualification() {
        return is_qualification;
    }

    public int getIs_success() {
        return is_success;
    }

    public long getLast_time() {
        return last_time;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Returns the same list object that was set, not a copy, so adding to or removing from it
     * changes this model's state.
     */
    public List<HelpUserModel> getList() {
        return list;
    }

    public List<BuyVipPriceModel> getOrder_settings() {
        return order_settings;
    }

    public List<BuyVipPriceModel> getProduct_1() {
        return product_1;
    }

    public List<BuyVipPriceModel> getProduct_2() {
        return product_2;
    }

    public List<BuyVipPriceModel> getProduct_3() {
        return product_3;
    }

    public String getTitle() {
        return title;
    }

    public List<CouponModel> getUnlist() {
        return unlist;
    }

    public String getUuid() {
        return uuid;
    }

    public void setAppointment_count(long appointment_count) {
        this.appointment_count = appointment_count;
    }

    public void setCanlist(List<CouponModel> canlist) {
        this.canlist = canlist;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDue_time(long due_time) {
        this.due_time = due_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setIs_appointment(int is_appointment) {
        this.is_appointment = is_appointment;
    }

    public void setIs_get_vouchers(int is_get_vouchers) {
        this.is_get_vouchers = is_get_vouchers;
    }

    public void setIs_open(int is_open) {
        this.is_open = is_open;
    }

    public void setIs_qualification(int is_qualification) {
        this.is_qualification = is_qualification;
    }

    public void setIs_success(int is_success) {
        this.is_success = is_success;
    }

    public void setLast_time(long last_time) {
        this.last_time = last_time;
    }

    public void setList(List<HelpUserModel> list) {
        this.list = list;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOrder_settings(List<BuyVipPriceModel> order_settings) {
        this.order_settings = order_settings;
    }

    public void setProduct_1(List<BuyVipPriceModel> product_1) {
        this.product_1 = product_1;
    }

    public void setProduct_2(List<BuyVipPriceModel> product_2) {
        this.product_2 = product_2;
    }

    public void setProduct_3(List<BuyVipPriceModel> product_3) {
        this.product_3 = product_3;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnlist(List<CouponModel> unlist) {
        this.unlist = unlist;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
