/*
 * Holds one subscription entry: ids, a title and subtitle, cover and header image URLs, a
 * subscriber count, and join and owner flags. It has no logic beyond plain accessors.
 */
package com.rallarex.calendar.model;

import java.io.Serializable;

public class SubscribeModel implements Serializable{


    /**
     * id : 56
     * is_join : 0
     * is_owner : 1
     * sub_title : 5555557
     * subcribe_num : 0
     * title : 55555
     * uid : 0
     * uuid : f7755bf133224343b5510293d1abad63
     */

    private String cover_url;
    private String header_url;
    /**
     * id and uid are Strings even though the sample shows plain numbers, so they compare as text:
     * "56" does not equal "056".
     */
    private String id;
    /**
     * is_join and is_owner are ints; the sample shows 0 and 1, and an unset flag reads 0.
     */
    private int is_join;
    private int is_owner;
    private String sub_title;
    /**
     * The spelling subcribe_num matches the key in the sample, and the count is a String, not a
     * number.
     */
    private String subcribe_num;
    private String title;
    private String uid;
    /**
     * uuid is a separate identifier from the numeric-looking id.
     */
    private String uuid;

    public String getCover_url() {
        return cover_url;
    }

    public String getHeader_url() {
        return header_url;
    }

    public String getId() {
        return id;
    }

    public int getIs_join() {
        return is_join;
    }

    public int getIs_owner() {
        return is_owner;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getSubcribe_num() {
        return subcribe_num;
    }

    public String getTitle() {
        return title;
    }

    public String getUid() {
        return uid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public void setHeader_url(String header_url) {
        this.header_url = header_url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_join(int is_join) {
        this.is_join = is_join;
    }

    public void setIs_owner(int is_owner) {
        this.is_owner = is_owner;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public void setSubcribe_num(String subcribe_num) {
        this.subcribe_num = subcribe_num;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
