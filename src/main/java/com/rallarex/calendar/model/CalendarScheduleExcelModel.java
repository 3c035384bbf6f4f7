/*
 * Maps one spreadsheet row onto fields through ExcelColumn: each annotated field takes the cell at
 * its index, counting from 1 for the title. Title and notes have getters only, while the two
 * dates, alarms and allDay also have setters, so they can be rewritten after the row is read.
 */
package com.rallarex.calendar.model;

import app.util.excel.ExcelColumn;

/**
 * One row of the Excel import template (标题, 开始时间, 结束时间, 备注, 提醒); allDay is worked out
 * from the dates.
 */
public class CalendarScheduleExcelModel {
    @ExcelColumn(index = 1)
    private String title;
    @ExcelColumn(index = 2)
    private String startDate;
    @ExcelColumn(index = 3)
    private String endDate;
    @ExcelColumn(index = 4)
    private String notes;
    @ExcelColumn(index = 5)
    private String alarms;
    /**
     * Not annotated, so it is never filled from a cell; it stays 0 until setAllDay is called.
     */
    private int allDay;

    public String getTitle() {
        return title;
    }

    public String getNotes() {
        return notes;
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

    public String getAlarms() {
        return alarms;
    }

    public void setAlarms(String alarms) {
        this.alarms = alarms;
    }

    public int getAllDay() {
        return allDay;
    }

    public void setAllDay(int allDay) {
        this.allDay = allDay;
    }

    @Override
    public String toString() {
        // Comma-joined summary of the row; notes are left out, and a null field prints as "null",
        // e.g. "Meeting,null,null,0,null".
        return title + "," + startDate + "," + endDate + "," + allDay + "," + alarms;
    }
}
