/*
 * A generic page wrapper that holds a total count, a list of T items and a second, expired list of
 * the same element type.
 */
package com.rallarex.calendar.model;

import java.util.List;

public class PageBaseModel<T> {
    /**
     * Total is a plain int, and nothing here keeps it in step with the sizes of list or expired.
     */
    private int total;
    private List<T> list;
    private List<T> expired;

    public List<T> getExpired() {
        return expired;
    }

    public void setExpired(List<T> expired) {
        this.expired = expired;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
