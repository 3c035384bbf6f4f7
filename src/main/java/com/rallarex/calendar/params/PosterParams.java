/*
 * Seven public string fields with no behaviour; each stays null until assigned.
 */
package com.rallarex.calendar.params;

public class PosterParams {

    public String uid;

    public String belong_date;

    public String begin;

    public String end;

    public String zone;

    public String timestamp;

    public String check;
}
