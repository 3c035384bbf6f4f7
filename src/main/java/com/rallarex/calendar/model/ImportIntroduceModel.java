/*
 * Holds three int values, image, description and step, each with a getter and setter; all read as
 * 0 when never set.
 */
package com.rallarex.calendar.model;

public class ImportIntroduceModel {
    private int image;
    private int description;
    private int step;

    public int getDescription() {
        return description;
    }

    public int getImage() {
        return image;
    }

    public int getStep() {
        return step;
    }

    public void setDescription(int description) {
        this.description = description;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public void setStep(int step) {
        this.step = step;
    }
}
