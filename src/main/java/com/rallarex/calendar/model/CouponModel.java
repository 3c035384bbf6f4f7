/*
 * Carries one coupon record as plain fields with a getter and setter for each, plus an isCheck
 * flag that has no counterpart in the sample above. The field types are mixed: canUse and
 * is_expired are ints while is_used, money and fee are Strings, so similar yes/no or amount fields
 * are read and tested in different ways depending on which one is used.
 */
package com.rallarex.calendar.model;

public class CouponModel {


    /**
     * id : 2
     * uuid : a70b6bcf-ae36-4ca2-8215-3d8936d36b7f
     * money : 0
     * canUse : 0
     * create_time : 2019-04-26 17:24:35
     * type : coupon_1
     * end_date : 2019-06-25
     * remark : 映雪美国版未来至暗时刻体验服优惠券
     * is_used : 0
     * fee : 0
     * is_expired : 0
     * footer : 有效期至06-25
     * product : image
     */

    private String id;
    private String uuid;
    private String u_id;
    private String wx_unionid;
    /**
     * money and fee are Strings, so any arithmetic on them needs parsing first, and a record that
     * lacks them gives null rather than "0".
     */
    private String money;
    /**
     * An int that defaults to 0, unlike is_used, which is a String; a missing value reads as 0
     * here but as null there.
     */
    private int canUse;
    private String create_time;
    private String type;
    private String end_date;
    private String remark;
    /**
     * Compared as text; in the sample it is "0", so a check has to use equals, and a record with
     * no is_used holds null, which a call such as is_used.equals(...) would fail on.
     */
    private String is_used;
    private String fee;
    private int is_expired;
    private String footer;
    private String product;
    /**
     * Defaults to false; its accessors are isCheck() and setCheck(), so they do not follow the
     * get/set naming of the other fields.
     */
    private boolean isCheck;

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public int getCanUse() {
        return canUse;
    }

    public void setCanUse(int canUse) {
        this.canUse = canUse;
    }
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getU_id() {
        return u_id;
    }

    public void setU_id(String u_id) {
        this.u_id = u_id;
    }

    public String getWx_unionid() {
        return wx_unionid;
    }

    public void setWx_unionid(String wx_unionid) {
        this.wx_unionid = wx_unionid;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }


    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getIs_used() {
        return is_used;
    }

    public void setIs_used(String is_used) {
        this.is_used = is_used;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public int getIs_expired() {
        return is_expired;
    }

    public void setIs_expired(int is_expired) {
        this.is_expired = is_expired;
    }

    public String getFooter() {
        return footer;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }
}
