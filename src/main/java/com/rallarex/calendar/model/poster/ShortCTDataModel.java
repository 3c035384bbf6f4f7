/*
 * Groups a list of PosterCTModel entries, a list of PosterNumModel entries and two int counters,
 * with the same list and element types that LongDataModel carries.
 */
package com.rallarex.calendar.model.poster;

import java.io.Serializable;
import java.util.List;

public class ShortCTDataModel implements Serializable {

    private List<PosterCTModel> list;
    private List<PosterNumModel> next;
    /**
     * today and total are stored apart from the lists, so neither one is kept equal to a list
     * size.
     */
    private int today;
    private int total;

    public List<PosterCTModel> getList() {
        return list;
    }

    public List<PosterNumModel> getNext() {
        return next;
    }

    public int getToday() {
        return today;
    }

    public int getTotal() {
        return total;
    }

    public void setList(List<PosterCTModel> list) {
        this.list = list;
    }

    public void setNext(List<PosterNumModel> next) {
        this.next = next;
    }

    public void setToday(int today) {
        this.today = today;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
