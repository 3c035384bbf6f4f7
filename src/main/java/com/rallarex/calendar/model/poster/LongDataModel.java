/*
 * Carries one combined set of figures in a single mutable bean: two pairs of int counters, a list
 * of PosterCTModel entries with a companion list of PosterNumModel entries, and one nested
 * ShortThinkDataModel and one ShortFDataModel. Every getter returns the stored reference and every
 * setter replaces it, with no copying or checks.
 */
package com.rallarex.calendar.model.poster;

import java.util.List;

public class LongDataModel {

    /**
     * Unset int counters read as 0, so a zero here cannot be told apart from a value that was
     * never set.
     */
    private int cal_num_today;
    private int cal_num_total;
    /**
     * The list is shared, not copied: edits made through the list returned by getList also change
     * this model.
     */
    private List<PosterCTModel> list;
    private List<PosterNumModel> next;
    private ShortThinkDataModel think;
    private int todo_num_today;
    private int todo_num_total;
    private ShortFDataModel tomato;

    public int getCal_num_today() {
        return cal_num_today;
    }

    public int getCal_num_total() {
        return cal_num_total;
    }

    public List<PosterCTModel> getList() {
        return list;
    }

    public List<PosterNumModel> getNext() {
        return next;
    }

    public ShortThinkDataModel getThink() {
        return think;
    }

    public int getTodo_num_today() {
        return todo_num_today;
    }

    public int getTodo_num_total() {
        return todo_num_total;
    }

    public ShortFDataModel getTomato() {
        return tomato;
    }

    public void setCal_num_today(int cal_num_today) {
        this.cal_num_today = cal_num_today;
    }

    public void setCal_num_total(int cal_num_total) {
        this.cal_num_total = cal_num_total;
    }

    public void setList(List<PosterCTModel> list) {
        this.list = list;
    }

    public void setNext(List<PosterNumModel> next) {
        this.next = next;
    }

    public void setThink(ShortThinkDataModel think) {
        this.think = think;
    }

    public void setTodo_num_today(int todo_num_today) {
        this.todo_num_today = todo_num_today;
    }

    public void setTodo_num_total(int todo_num_total) {
        this.todo_num_total = todo_num_total;
    }

    public void setTomato(ShortFDataModel tomato) {
        this.tomato = tomato;
    }
}
