/*
 * Holds the data for one share link or QR code: ids, url, token, message and nickname as Strings,
 * timing fields as text, and int flags. It implements Serializable, so instances can be written
 * with Java serialization, and any field added to it must be serializable too.
 */
package com.rallarex.calendar.model.shared;

import java.io.Serializable;

public class SharedQrCodeModel implements Serializable {

    private String uuid;
    private String url;
    /**
     * type, is_share, is_need_audit, permanent and project_type are ints that read 0 when never
     * set, so 0 also stands for the unset value.
     */
    private int type;
    private String msg;
    private String token;
    private int is_share;
    private int is_need_audit;
    /**
     * expire_time and begin_time are raw Strings; no parsing or comparison happens here, so
     * checking whether a link is inside its valid window falls to the reader.
     */
    private String expire_time;//有效期过期时间
    private String begin_time;//开始时间
    private String nickname;
    private int permanent;//是否永久链接
    private int project_type;

    public String getBegin_time() {
        return begin_time;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public int getIs_need_audit() {
        return is_need_audit;
    }

    public int getIs_share() {
        return is_share;
    }

    public String getMsg() {
        return msg;
    }

    public String getNickname() {
        return nickname;
    }

    public int getPermanent() {
        return permanent;
    }

    public int getProject_type() {
        return project_type;
    }

    public String getToken() {
        return token;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getUuid() {
        return uuid;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }

    public void setIs_need_audit(int is_need_audit) {
        this.is_need_audit = is_need_audit;
    }

    public void setIs_share(int is_share) {
        this.is_share = is_share;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPermanent(int permanent) {
        this.permanent = permanent;
    }

    public void setProject_type(int project_type) {
        this.project_type = project_type;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
