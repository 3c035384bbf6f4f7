/*
 * Stores a drawn item's geometry and labels: start, end and delete positions as float x/y pairs,
 * display strings for the text, the hour text and two times, and an int permission value.
 * Coordinates are stored exactly as set, in whatever units the caller uses, and default to 0.
 */
package com.rallarex.calendar.model;

public class ArrangedModel {

    private float startX;
    private float startY;
    private float endX;
    private float endY;
    private float deleteX;
    private float deleteY;
    private String text;
    private String textHour;
    /**
     * endTime and starTime are Strings kept apart from the float coordinates, and nothing here
     * keeps the two in step.
     */
    private String endTime;
    private String starTime;
    /**
     * permissions is an int with no range enforced here; it reads 0 until set.
     */
    private int permissions;

    public float getDeleteX() {
        return deleteX;
    }

    public float getDeleteY() {
        return deleteY;
    }

    public String getEndTime() {
        return endTime;
    }

    public float getEndX() {
        return endX;
    }

    public float getEndY() {
        return endY;
    }

    public int getPermissions() {
        return permissions;
    }

    public String getStarTime() {
        return starTime;
    }

    public float getStartX() {
        return startX;
    }

    public float getStartY() {
        return startY;
    }

    public String getText() {
        return text;
    }

    public String getTextHour() {
        return textHour;
    }

    public void setDeleteX(float deleteX) {
        this.deleteX = deleteX;
    }

    public void setDeleteY(float deleteY) {
        this.deleteY = deleteY;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setEndX(float endX) {
        this.endX = endX;
    }

    public void setEndY(float endY) {
        this.endY = endY;
    }

    public void setPermissions(int permissions) {
        this.permissions = permissions;
    }

    public void setStarTime(String starTime) {
        this.starTime = starTime;
    }

    public void setStartX(float startX) {
        this.startX = startX;
    }

    public void setStartY(float startY) {
        this.startY = startY;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextHour(String textHour) {
        this.textHour = textHour;
    }
}
