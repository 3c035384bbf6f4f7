/*
 * Seven public string fields with no behaviour; each is null until assigned.
 */
package com.rallarex.calendar.params;

public class UploadParams {

    public String calendars;

    public String events;

    public String todos;

    public String uuid;

    public String cid;

    public String content;

    public String param;
}
