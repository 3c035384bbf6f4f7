/*
 * Read-only view of a push message's extras: there are getters only, so every field is filled from
 * outside, and a key missing from the message stays null. toString lists all five fields for
 * logging, with absent ones printed as "null".
 */
package com.rallarex.calendar.model;

/**
 * The extras of a push message (JSON). action: "notice" (a message from the service) or "event" /
 * "calendar" (a change to the user's data, or an event reminder); type: for notices "url", "web_url" or
 * "active", for event reminders "notice"; remark: the link of a notice; uuid: the event's id; color: the
 * event's colour ("#RRGGBB").
 */
public class JPushModel {
    private String action;
    private String type;
    private String remark;
    private String uuid;
    private String color;

    public String getAction() {
        return action;
    }

    public String getType() {
        return type;
    }

    public String getRemark() {
        return remark;
    }

    public String getUuid() {
        return uuid;
    }

    public String getColor() {
        return color;
    }

    @Override
    public String toString() {
        return "JPushModel{action=" + action + ", type=" + type + ", remark=" + remark + ", uuid=" + uuid
                + ", color=" + color + "}";
    }
}
