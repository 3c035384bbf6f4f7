/*
 * Parcelable bean for one proposed schedule, so a list of them can travel between screens inside
 * an Intent or Bundle. The Parcel constructor and writeToParcel must handle the same fields in the
 * same order: four strings, then an int, then a byte for the flag. A new field has to be added at
 * the same position in both, or every value after it is read into the wrong field. CREATOR is the
 * static factory Android looks up to rebuild instances from a Parcel.
 */
package com.rallarex.calendar.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One schedule the AI chat proposes; isChoose marks it for adding.
 */
public class ChatDataListModel implements Parcelable {
    private String title;
    private String notes;
    private String startDate;
    private String endDate;
    private int allDay;
    private boolean isChoose;

    /**
     * Leaves the strings null, allDay 0 and isChoose false.
     */
    public ChatDataListModel() {
    }

    protected ChatDataListModel(Parcel in) {
        title = in.readString();
        notes = in.readString();
        startDate = in.readString();
        endDate = in.readString();
        allDay = in.readInt();
        // The flag travels as a byte: 1 for true and 0 for false, and any non-zero byte reads back
        // as true.
        isChoose = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(notes);
        dest.writeString(startDate);
        dest.writeString(endDate);
        dest.writeInt(allDay);
        dest.writeByte((byte) (isChoose ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel carries no file descriptors.
        return 0;
    }

    public static final Creator<ChatDataListModel> CREATOR = new Creator<ChatDataListModel>() {
        @Override
        public ChatDataListModel createFromParcel(Parcel in) {
            return new ChatDataListModel(in);
        }

        @Override
        public ChatDataListModel[] newArray(int size) {
            // Returns an array of nulls of the requested size, which Android fills when it
            // unparcels arrays.
            return new ChatDataListModel[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public int getAllDay() {
        return allDay;
    }

    public void setAllDay(int allDay) {
        this.allDay = allDay;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }
}
