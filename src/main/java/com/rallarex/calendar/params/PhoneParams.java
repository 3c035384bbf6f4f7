/*
 * Carries twenty-one string fields as a plain bean with no validation or logic. Twelve are private
 * and reached only through getters and setters. The other nine are public, and five of those also
 * have accessors. Every accessor just reads or writes its field, and toString joins all twenty-one
 * values into one line.
 */
package com.rallarex.calendar.params;

public class PhoneParams {

    private String mobile;

    private String mobile_area;

    private String type;

    private String uuid;

    private String code;

    private String password;

    private String new_password;

    private String last_time;

    private String wxinfo;

    private String wx_code;

    private String cover;

    private String nickname;

    /**
     * This field is public and also has a getter and setter, so code may read or write it either
     * way; the same holds for share_token, idcard_num, realname and fee.
     */
    public String fail_list;

    public String share_token;

    /**
     * This field has no accessor, and neither do timestamp, check and is_used, so these four can
     * only be read or set through direct field access.
     */
    public String product;

    public String timestamp;

    public String check;

    public String is_used;

    public String idcard_num;

    public String realname;

    public String fee;

    /**
     * Each getter returns the stored reference as it is, and each setter assigns without trimming,
     * checking the format or rejecting null or empty input.
     */
    public String getCode() {
        return code;
    }

    public String getCover() {
        return cover;
    }

    public String getFail_list() {
        return fail_list;
    }

    public String getFee() {
        return fee;
    }

    public String getIdcard_num() {
        return idcard_num;
    }

    public String getLast_time() {
        return last_time;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMobile_area() {
        return mobile_area;
    }

    public String getNew_password() {
        return new_password;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPassword() {
        return password;
    }

    public String getRealname() {
        return realname;
    }

    public String getShare_token() {
        return share_token;
    }

    public String getType() {
        return type;
    }

    public String getUuid() {
        return uuid;
    }

    public String getWx_code() {
        return wx_code;
    }

    public String getWxinfo() {
        return wxinfo;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setFail_list(String fail_list) {
        this.fail_list = fail_list;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public void setIdcard_num(String idcard_num) {
        this.idcard_num = idcard_num;
    }

    public void setLast_time(String last_time) {
        this.last_time = last_time;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMobile_area(String mobile_area) {
        this.mobile_area = mobile_area;
    }

    public void setNew_password(String new_password) {
        this.new_password = new_password;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setShare_token(String share_token) {
        this.share_token = share_token;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setWx_code(String wx_code) {
        this.wx_code = wx_code;
    }

    public void setWxinfo(String wxinfo) {
        this.wxinfo = wxinfo;
    }

    /**
     * Builds the text by plain concatenation, so an unset field prints as null inside its quotes,
     * as in mobile='null'. Quotes inside values are not escaped.
     */
    @Override
    public String toString() {
        return "PhoneParams{" +
                "mobile='" + mobile + '\'' +
                ", mobile_area='" + mobile_area + '\'' +
                ", type='" + type + '\'' +
                ", uuid='" + uuid + '\'' +
                ", code='" + code + '\'' +
                ", password='" + password + '\'' +
                ", new_password='" + new_password + '\'' +
                ", last_time='" + last_time + '\'' +
                ", wxinfo='" + wxinfo + '\'' +
                ", wx_code='" + wx_code + '\'' +
                ", cover='" + cover + '\'' +
                ", nickname='" + nickname + '\'' +
                ", fail_list='" + fail_list + '\'' +
                ", share_token='" + share_token + '\'' +
                ", product='" + product + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", check='" + check + '\'' +
                ", is_used='" + is_used + '\'' +
                ", idcard_num='" + idcard_num + '\'' +
                ", realname='" + realname + '\'' +
                ", fee='" + fee + '\'' +
                '}';
    }
}
