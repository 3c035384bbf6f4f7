/*
 * Holds eight public string fields, all null until set, with no behaviour of its own.
 */
package com.rallarex.calendar.params;

public class CreateAppointmentParams {

    public String begin_time;
    public String end_time;
    public String alarms;
    public String minutes;
    public String remark;
    public String childs;
    public String title;
    public String calendarId;
}
