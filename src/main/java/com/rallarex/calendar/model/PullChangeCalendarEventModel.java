/*
 * Describes a move of a calendar or an event between calendars, as listed in
 * PullDatasModel.change_calendar_events. The same type is used for the outer record and for each
 * element of its sysId list. Each element fills only the fields for its own kind of move: in the
 * sample, one entry has the old_calendarId/new_calendarId pair, and another has the
 * old_cid/new_cid pair together with eid.
 */
package com.rallarex.calendar.model;

import java.util.List;

public class PullChangeCalendarEventModel {

    /**
     * id : 6449877a491711eb9ae6fa163e000816
     * sysId : [{"old_calendarId":"6449877a491711eb9ae6fa163e000816","new_calendarId":"64c3b9ac491711eb9ae6fa163e000816"},{"new_cid":"ba1ce7b6a9de497091f4e4597528c2cf","old_cid":"32c82e07c494401c808cae3d1b06c59c","eid":"544fc030491711eb9ae6fa163e000816"}]
     * allDay : 0
     * old_calendarId : 6449877a491711eb9ae6fa163e000816
     * new_calendarId : 64c3b9ac491711eb9ae6fa163e000816
     * eid : 544fc030491711eb9ae6fa163e000816
     * uuid : 544fc030491711eb9ae6fa163e000816
     * new_cid : ba1ce7b6a9de497091f4e4597528c2cf
     * old_cid : 32c82e07c494401c808cae3d1b06c59c
     */

    private String id;
    /**
     * The sample shows sysId as a JSON array of these moves, and it is read as such.
     */
    private List<PullChangeCalendarEventModel> sysId;
    /**
     * allDay is an int; the sample shows 0, which is also its default when unset.
     */
    private int allDay;
    private String old_calendarId;
    private String new_calendarId;
    private String eid;
    /**
     * In the sample, uuid has the same value as eid.
     */
    private String uuid;
    /**
     * The sample has no create_time, so this can be null.
     */
    private String create_time;
    private String new_cid;
    private String old_cid;

    public int getAllDay() {
        return allDay;
    }

    public String getCreate_time() {
        return create_time;
    }


    public String getEid() {
        return eid;
    }


    public String getId() {
        return id;
    }


    public String getNew_calendarId() {
        return new_calendarId;
    }


    public String getNew_cid() {
        return new_cid;
    }

    public String getOld_calendarId() {
        return old_calendarId;
    }

    public String getOld_cid() {
        return old_cid;
    }


    /**
     * Returns the stored list itself, not a copy, so changes made through it also change this
     * object.
     */
    public List<PullChangeCalendarEventModel> getSysId() {
        return sysId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setAllDay(int allDay) {
        this.allDay = allDay;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }


    public void setEid(String eid) {
        this.eid = eid;
    }


    public void setId(String id) {
        this.id = id;
    }


    public void setNew_calendarId(String new_calendarId) {
        this.new_calendarId = new_calendarId;
    }


    public void setNew_cid(String new_cid) {
        this.new_cid = new_cid;
    }


    public void setOld_calendarId(String old_calendarId) {
        this.old_calendarId = old_calendarId;
    }


    public void setOld_cid(String old_cid) {
        this.old_cid = old_cid;
    }


    public void setSysId(List<PullChangeCalendarEventModel> sysId) {
        this.sysId = sysId;
    }


    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

}
