/*
 * Holds one activity record as plain fields with a getter and setter each; most are Strings, while
 * open_type and pop_rule are ints.
 */
package com.rallarex.calendar.model;

public class H5ActivityModel {


    /**
     * begin_time : 2019-04-10 18:46:40
     * create_time : 2019-04-10 18:46:40
     * end_time : 0000-00-00 00:00:00
     * id : 1
     * is_pop : 1
     * open_type : 1
     * product : memento
     * status : 1
     * pop_rule : 1
     */

    private String begin_time;
    private String create_time;
    private String end_time;
    /**
     * h5_url, icon and pop_url do not appear in the sample above and stay null when never set.
     */
    private String h5_url;
    private String icon;
    private String id;
    /**
     * is_pop and status are Strings, with 1 in the sample, so they compare as text, and an absent
     * value is null rather than 0.
     */
    private String is_pop;
    /**
     * open_type and pop_rule are ints, so an absent value reads as 0 and cannot be told apart from
     * an explicit 0.
     */
    private int open_type;
    private String pop_url;
    private String product;
    private String status;
    private int pop_rule;

    public String getBegin_time() {
        return begin_time;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getH5_url() {
        return h5_url;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getIs_pop() {
        return is_pop;
    }

    public int getOpen_type() {
        return open_type;
    }

    public int getPop_rule() {
        return pop_rule;
    }

    public String getPop_url() {
        return pop_url;
    }

    public String getProduct() {
        return product;
    }

    public String getStatus() {
        return status;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setH5_url(String h5_url) {
        this.h5_url = h5_url;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_pop(String is_pop) {
        this.is_pop = is_pop;
    }

    public void setOpen_type(int open_type) {
        this.open_type = open_type;
    }

    public void setPop_rule(int pop_rule) {
        this.pop_rule = pop_rule;
    }

    public void setPop_url(String pop_url) {
        this.pop_url = pop_url;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
