/*
 * A mutable bean that carries one user's account data. Every field is private and has its own
 * getter and setter, which read or replace the field directly with no validation, conversion or
 * side effect. Flags come in two forms: boolean fields are read through is-prefixed getters, and
 * int fields through get-prefixed ones. The getter and setter names keep each field's underscores,
 * as in getHas_change_cal and setHas_change_cal. The class declares no constructor, so a new
 * instance starts with every String and cac_data null, every int at 0 and every boolean false
 * until the setters run.
 */
package com.rallarex.calendar.model;

/**
 * @param id                用户id
 * @param nickname          昵称
 * @param status            用户状态
 * @param mail2020          是否已经走完2020流程 true表示是
 * @param mobile            手机号
 * @param user_type         用户类型
 * @param has_change_cal    是否改为默认日历
 * @param has_mobile        是否有手机号
 * @param is_vip            会员类型
 * @param has_wx            是否有微信号
 * @param headimgurl        头像链接
 * @param mobile_area       国家码
 * @param permanent_vip     是否是永久用户
 * @param has_expired       是否过期
 * @param vip_end_date      会员到期日期
 */
public class UserInformationModel {

    /**
     * id, status, mobile, mobile_area and vip_end_date are kept as Strings, so the class does no
     * parsing or format check. A date or number comes back exactly as it was set, and one that was
     * never set reads back as null.
     */
    private String id;
    private String nickname;
    private String headimgurl;
    private String default_calendarId;
    /**
     * The boolean flags from ac_pro to mail2020 default to false. An instance whose setter was
     * never called therefore reads as the false case, with no separate unknown state.
     */
    private boolean ac_pro;
    private boolean per_status;
    private boolean pm_status;
    private boolean pn_status;
    private boolean pv_status;
    private boolean cac_status;
    private boolean share_status;
    private boolean share_status_new;
    private boolean mail2020;
    private String status;
    private String mobile;
    /**
     * The int fields from user_type to wxwork_re accept any int, negative values included, and no
     * setter restricts the range. An unset one reads back as 0, which callers cannot tell apart
     * from an explicit 0, so code that treats 0 as "no" gets that answer for missing data too.
     */
    private int user_type;
    private int has_change_cal;
    private int has_mobile;
    private int wxwork;
    private int has_wx;
    private int is_vip;
    /**
     * share_token and session_id are stored and returned as given; the class neither masks nor
     * clears them, so anything holding the instance can read them through the getters.
     */
    private String share_token;
    private String session_id;
    private String mobile_area;
    private int permanent_vip;
    private int has_expired;
    private String vip_end_date;
    private int check_gift;
    private int agency_type;
    private int wxwork_re;
    /**
     * cac_data is the only field that holds another model object rather than a String or
     * primitive; it is shared by reference, not copied.
     */
    private H5ActivityModel cac_data;

    public int getAgency_type() {
        return agency_type;
    }

    /**
     * Returns the same H5ActivityModel instance that was passed to setCac_data, so changes a
     * caller makes through this reference also show up in this model.
     */
    public H5ActivityModel getCac_data() {
        return cac_data;
    }

    public int getCheck_gift() {
        return check_gift;
    }

    public String getDefault_calendarId() {
        return default_calendarId;
    }

    public int getHas_change_cal() {
        return has_change_cal;
    }

    public int getHas_expired() {
        return has_expired;
    }

    public int getHas_mobile() {
        return has_mobile;
    }

    public int getHas_wx() {
        return has_wx;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getId() {
        return id;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMobile_area() {
        return mobile_area;
    }

    public String getNickname() {
        return nickname;
    }

    public int getPermanent_vip() {
        return permanent_vip;
    }

    public String getSession_id() {
        return session_id;
    }

    public String getShare_token() {
        return share_token;
    }

    public String getStatus() {
        return status;
    }

    public int getUser_type() {
        return user_type;
    }

    public String getVip_end_date() {
        return vip_end_date;
    }

    public int getWxwork() {
        return wxwork;
    }

    public int getWxwork_re() {
        return wxwork_re;
    }

    /**
     * The is-prefixed getters return the stored boolean unchanged; isMail2020, for example,
     * returns false until setMail2020(true) has been called.
     */
    public boolean isAc_pro() {
        return ac_pro;
    }

    public boolean isCac_status() {
        return cac_status;
    }

    public boolean isMail2020() {
        return mail2020;
    }

    public boolean isPer_status() {
        return per_status;
    }

    public boolean isPm_status() {
        return pm_status;
    }

    public boolean isPn_status() {
        return pn_status;
    }

    public boolean isPv_status() {
        return pv_status;
    }

    public boolean isShare_status() {
        return share_status;
    }

    public boolean isShare_status_new() {
        return share_status_new;
    }

    public void setAc_pro(boolean ac_pro) {
        this.ac_pro = ac_pro;
    }

    public void setAgency_type(int agency_type) {
        this.agency_type = agency_type;
    }

    /**
     * Stores the given reference without copying it, and passing null clears the nested data back
     * to its default.
     */
    public void setCac_data(H5ActivityModel cac_data) {
        this.cac_data = cac_data;
    }

    public void setCac_status(boolean cac_status) {
        this.cac_status = cac_status;
    }

    public void setCheck_gift(int check_gift) {
        this.check_gift = check_gift;
    }

    public void setDefault_calendarId(String default_calendarId) {
        this.default_calendarId = default_calendarId;
    }

    public void setHas_change_cal(int has_change_cal) {
        this.has_change_cal = has_change_cal;
    }

    public void setHas_expired(int has_expired) {
        this.has_expired = has_expired;
    }

    public void setHas_mobile(int has_mobile) {
        this.has_mobile = has_mobile;
    }

    public void setHas_wx(int has_wx) {
        this.has_wx = has_wx;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public void setMail2020(boolean mail2020) {
        this.mail2020 = mail2020;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMobile_area(String mobile_area) {
        this.mobile_area = mobile_area;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPer_status(boolean per_status) {
        this.per_status = per_status;
    }

    public void setPermanent_vip(int permanent_vip) {
        this.permanent_vip = permanent_vip;
    }

    public void setPm_status(boolean pm_status) {
        this.pm_status = pm_status;
    }

    public void setPn_status(boolean pn_status) {
        this.pn_status = pn_status;
    }

    public void setPv_status(boolean pv_status) {
        this.pv_status = pv_status;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public void setShare_status(boolean share_status) {
        this.share_status = share_status;
    }

    public void setShare_status_new(boolean share_status_new) {
        this.share_status_new = share_status_new;
    }

    public void setShare_token(String share_token) {
        this.share_token = share_token;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }

    public void setVip_end_date(String vip_end_date) {
        this.vip_end_date = vip_end_date;
    }

    public void setWxwork(int wxwork) {
        this.wxwork = wxwork;
    }

    public void setWxwork_re(int wxwork_re) {
        this.wxwork_re = wxwork_re;
    }
}
