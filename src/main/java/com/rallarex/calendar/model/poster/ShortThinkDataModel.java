/*
 * Holds a set of figures that LongDataModel nests as think, almost all of them Strings, with days
 * as the only list.
 */
package com.rallarex.calendar.model.poster;

import java.io.Serializable;
import java.util.List;

public class ShortThinkDataModel implements Serializable {

    /**
     * curr_lx_count and max_lx_count are Strings, so a numeric comparison needs parsing first;
     * plain string comparison would order "9" after "10".
     */
    private String curr_lx_count;
    /**
     * days holds boxed Integers, so unboxing a null element to int throws NullPointerException;
     * the list itself is stored and returned without copying.
     */
    private List<Integer> days;
    private String famous;
    private String first_day;
    private String img_count;
    private String max_lx_count;
    /**
     * total and total_chr are separate fields, and nothing here derives one from the other.
     */
    private String total;
    private String total_chr;

    public String getCurr_lx_count() {
        return curr_lx_count;
    }

    public List<Integer> getDays() {
        return days;
    }

    public String getFamous() {
        return famous;
    }

    public String getFirst_day() {
        return first_day;
    }

    public String getImg_count() {
        return img_count;
    }

    public String getMax_lx_count() {
        return max_lx_count;
    }

    public String getTotal() {
        return total;
    }

    public String getTotal_chr() {
        return total_chr;
    }

    public void setCurr_lx_count(String curr_lx_count) {
        this.curr_lx_count = curr_lx_count;
    }

    public void setDays(List<Integer> days) {
        this.days = days;
    }

    public void setFamous(String famous) {
        this.famous = famous;
    }

    public void setFirst_day(String first_day) {
        this.first_day = first_day;
    }

    public void setImg_count(String img_count) {
        this.img_count = img_count;
    }

    public void setMax_lx_count(String max_lx_count) {
        this.max_lx_count = max_lx_count;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setTotal_chr(String total_chr) {
        this.total_chr = total_chr;
    }
}
