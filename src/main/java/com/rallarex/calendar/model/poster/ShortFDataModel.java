/*
 * Groups focus data: a list of PosterFocusModel entries, a list of PosterFWeekModel rows, and two
 * more PosterFocusModel objects for today and total. LongDataModel nests it as tomato.
 */
package com.rallarex.calendar.model.poster;

import java.io.Serializable;
import java.util.List;

public class ShortFDataModel implements Serializable {

    private List<PosterFocusModel> list;
    private List<PosterFWeekModel> next;
    /**
     * today and total use the list element type but are separate references, and they are null if
     * never set.
     */
    private PosterFocusModel today;
    private PosterFocusModel total;

    public List<PosterFocusModel> getList() {
        return list;
    }

    public List<PosterFWeekModel> getNext() {
        return next;
    }

    public PosterFocusModel getToday() {
        return today;
    }

    public PosterFocusModel getTotal() {
        return total;
    }

    public void setList(List<PosterFocusModel> list) {
        this.list = list;
    }

    public void setNext(List<PosterFWeekModel> next) {
        this.next = next;
    }

    public void setToday(PosterFocusModel today) {
        this.today = today;
    }

    public void setTotal(PosterFocusModel total) {
        this.total = total;
    }
}
