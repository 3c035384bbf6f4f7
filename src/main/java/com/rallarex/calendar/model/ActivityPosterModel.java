/*
 * Pairs a Bitmap with a selection flag so a list of poster images can track which entry is chosen;
 * isChoose starts false and bitmap starts null.
 */
package com.rallarex.calendar.model;

import android.graphics.Bitmap;

public class ActivityPosterModel {
    private Bitmap bitmap;
    private boolean isChoose;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }
}
