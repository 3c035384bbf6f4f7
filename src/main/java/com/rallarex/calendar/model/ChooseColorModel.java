/*
 * Pairs a color string with a chooseed flag so a color list can mark the selected entry; the color
 * starts null and the flag starts false.
 */
package com.rallarex.calendar.model;

public class ChooseColorModel {
    private String color;
    private boolean chooseed;
    public String getColor() {
        return color;
    }

    public boolean isChooseed() {
        return chooseed;
    }

    public void setChooseed(boolean chooseed) {
        this.chooseed = chooseed;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
