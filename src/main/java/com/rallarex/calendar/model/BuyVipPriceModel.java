/*
 * Holds one price entry's fields: header and footer texts, gift texts, amounts, a count, a
 * permanence flag and a selection flag. Every amount (money, old_money, fee and active_money) is a
 * String, so any comparison or arithmetic requires the caller to parse it. The class has no
 * declared constructor or logic, and each setter stores its value as given.
 */
package com.rallarex.calendar.model;

public class BuyVipPriceModel{

    private String content_header;
    private String content_footer;
    private String right_upper_corner_header;
    private String active_header;
    private String gift_title;
    private String gift_content;
    private String id;
    private String type;

    /**
     * Stored as an int, so the caller decides which value means permanent.
     */
    private int is_permanent;  //是否永久
    /**
     * num is an int that reads 0 until set; nothing here ties it to any amount field.
     */
    private int num;
    /**
     * money, old_money, fee and active_money are kept as text, so comparing old_money with money
     * means parsing both first. A plain string comparison would rank "9" above "10".
     */
    private String money;
    private String sys;
    private String old_money;
    private String product;
    private String remark;
    private String fee;
    /**
     * del is a flag kept as a String, unlike is_permanent, which is an int.
     */
    private String del;
    private String active_money;
    /**
     * isChoosed starts false, changes only through setChoosed, and is independent of every other
     * field.
     */
    private boolean isChoosed;

    public String getActive_header() {
        return active_header;
    }

    public String getActive_money() {
        return active_money;
    }

    public String getContent_footer() {
        return content_footer;
    }

    public String getContent_header() {
        return content_header;
    }

    public String getDel() {
        return del;
    }

    public String getFee() {
        return fee;
    }

    public String getGift_content() {
        return gift_content;
    }

    public String getGift_title() {
        return gift_title;
    }

    public String getId() {
        return id;
    }

    public int getIs_permanent() {
        return is_permanent;
    }

    public String getMoney() {
        return money;
    }

    public int getNum() {
        return num;
    }

    public String getOld_money() {
        return old_money;
    }

    public String getProduct() {
        return product;
    }

    public String getRemark() {
        return remark;
    }

    public String getRight_upper_corner_header() {
        return right_upper_corner_header;
    }

    public String getSys() {
        return sys;
    }

    public String getType() {
        return type;
    }

    public boolean isChoosed() {
        return isChoosed;
    }

    public void setActive_header(String active_header) {
        this.active_header = active_header;
    }

    public void setActive_money(String active_money) {
        this.active_money = active_money;
    }

    public void setChoosed(boolean choosed) {
        isChoosed = choosed;
    }

    public void setContent_footer(String content_footer) {
        this.content_footer = content_footer;
    }

    public void setContent_header(String content_header) {
        this.content_header = content_header;
    }

    public void setDel(String del) {
        this.del = del;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public void setGift_content(String gift_content) {
        this.gift_content = gift_content;
    }

    public void setGift_title(String gift_title) {
        this.gift_title = gift_title;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_permanent(int is_permanent) {
        this.is_permanent = is_permanent;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setOld_money(String old_money) {
        this.old_money = old_money;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRight_upper_corner_header(String right_upper_corner_header) {
        this.right_upper_corner_header = right_upper_corner_header;
    }

    public void setSys(String sys) {
        this.sys = sys;
    }

    public void setType(String type) {
        this.type = type;
    }
}
