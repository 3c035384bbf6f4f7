/*
 * Nine public string fields with no behaviour; flags and times like allowsModifications stay text
 * too.
 */
package com.rallarex.calendar.params;

public class UploadCalendarParams {

    public String calendarId;

    public String title;

    public String color;

    public String sysId;

    public String updateTime;

    public String createTime;

    public String allowsModifications;

    public String op_type;

    public String uuid;
}
