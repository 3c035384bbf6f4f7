/*
 * Holds one entry of text fields plus an int allDay, and can be cloned so a caller can change a
 * copy without touching the entry it came from.
 */
package com.rallarex.calendar.model.poster;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class PosterCTModel implements Serializable, Cloneable {

    private int allDay;
    private String color;
    /**
     * Dates are held as raw Strings with no parsing here, so any format check belongs to the code
     * that reads them.
     */
    private String endDate;
    private String id;
    private String product;
    private String startDate;
    private String title;

    public int getAllDay() {
        return allDay;
    }

    public String getColor() {
        return color;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getId() {
        return id;
    }

    public String getProduct() {
        return product;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getTitle() {
        return title;
    }

    public void setAllDay(int allDay) {
        this.allDay = allDay;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @NonNull
    @Override
    public PosterCTModel clone() {
        // Object.clone copies each field; since the fields are only ints and Strings, and Strings
        // are immutable, the copy shares no mutable state with the original.
        try {
            return (PosterCTModel) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }
}
