/*
 * Wraps a list of SharedNoticeModel entries with an int has_new flag and an int total.
 */
package com.rallarex.calendar.model.shared;

import java.util.List;

public class NoticeDataModel {

    private int has_new;
    private List<SharedNoticeModel> list;
    /**
     * total is set apart from list, so it need not match list.size().
     */
    private int total;

    public int getHas_new() {
        return has_new;
    }

    public List<SharedNoticeModel> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public void setHas_new(int has_new) {
        this.has_new = has_new;
    }

    public void setList(List<SharedNoticeModel> list) {
        this.list = list;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
