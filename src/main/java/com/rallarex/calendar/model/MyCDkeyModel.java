/*
 * Holds one redemption code record: the code, its owner and inviter ids, a balance, an end date,
 * timestamps and int flags for origin, kind, expiry and use. It has no logic of its own, only
 * plain getters and setters.
 */
package com.rallarex.calendar.model;

public class MyCDkeyModel {
    private String code;// 抵用码
    private int code_type;// 0：自动生成。 1:导入
    private String create_time;
    /**
     * The end date is kept as a String, and nothing in this class parses it, so date checks need
     * their own parsing.
     */
    private String end_date;
    private String id;
    private String invite_u_id;// 邀请人id
    /**
     * As a Java int this reads 0 until it is set, and 0 means "not expired" under the code above.
     */
    private int is_expire;// 是否过期0. 未过期 1.过期
    /**
     * This also defaults to 0, which is the "not used" state, so a record that never had this
     * field set reads as unused.
     */
    private int is_used;// 是否使用 0. 未使用 1. 已使用
    /**
     * The balance is a String, so any arithmetic on it has to parse it first.
     */
    private String total;// 余额
    /**
     * If never set, this reads 0, which is neither of the two listed kinds.
     */
    private int type;//1 优惠券 2会员抵用码
    private String type_name;
    private String u_id;
    private String update_time;

    public String getCode() {
        return code;
    }

    public int getCode_type() {
        return code_type;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getEnd_date() {
        return end_date;
    }

    public String getId() {
        return id;
    }

    public String getInvite_u_id() {
        return invite_u_id;
    }

    public int getIs_expire() {
        return is_expire;
    }

    public int getIs_used() {
        return is_used;
    }

    public String getTotal() {
        return total;
    }

    public int getType() {
        return type;
    }

    public String getType_name() {
        return type_name;
    }

    public String getU_id() {
        return u_id;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCode_type(int code_type) {
        this.code_type = code_type;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInvite_u_id(String invite_u_id) {
        this.invite_u_id = invite_u_id;
    }

    public void setIs_expire(int is_expire) {
        this.is_expire = is_expire;
    }

    public void setIs_used(int is_used) {
        this.is_used = is_used;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public void setU_id(String u_id) {
        this.u_id = u_id;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }
}
