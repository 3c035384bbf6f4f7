/*
 * Maps three event representations onto the EventTb database entity, one field at a time, through
 * a single lazily created shared instance. Each converter builds a fresh EventTb, copies the same
 * twenty-three fields in the same order and returns it. The source's event id becomes the entity's
 * uuid. The converters keep no state between calls, so the shared instance is just a common access
 * point.
 */
package app.util;

import com.rallarex.calendar.db.entity.EventTb;
import com.rallarex.calendar.model.EventDetailModel;
import com.rallarex.calendar.model.EventModel;
import com.rallarex.calendar.model.PullEventModel;

public class EventConverter {

    /**
     * Volatile so that a thread that sees a non-null instance outside the lock also sees the
     * constructor's writes, which the double-checked locking in getInstance relies on.
     */
    public static volatile EventConverter instance;

    /**
     * The outer null check skips locking once the instance exists. The inner check, inside the
     * lock, stops two threads that both saw null from each creating one.
     */
    public static EventConverter getInstance() {
        if (instance == null) {
            synchronized (EventConverter.class) {
                if (instance == null) {
                    instance = new EventConverter();
                }
            }
        }
        return instance;
    }

    /**
     * Values pass straight through with no defaults or conversion, so a null on the model stays
     * null on the entity, and a null model throws NullPointerException at the first getter.
     */
    public EventTb detailToEventTb(EventDetailModel eventDetailModel) {
        EventTb event = new EventTb();
        // The model's event id is stored in the entity's uuid column.
        event.setUuid(eventDetailModel.getEventId());
        event.setSysId(eventDetailModel.getSysId());
        event.setCalendarId(eventDetailModel.getCalendarId());
        event.setTitle(eventDetailModel.getTitle());
        event.setColor(eventDetailModel.getColor());
        event.setStartDate(eventDetailModel.getStartDate());
        event.setEndDate(eventDetailModel.getEndDate());
        event.setStartDateZone(eventDetailModel.getStartDateZone());
        event.setEndDateZone(eventDetailModel.getEndDateZone());
        event.setAllDay(eventDetailModel.getAllDay());
        event.setUrl(eventDetailModel.getUrl());
        event.setRecurrenceRule(eventDetailModel.getRecurrenceRule());
        event.setRecurrenceEndDate(eventDetailModel.getRecurrenceEndDate());
        event.setStructuredLocation(eventDetailModel.getStructuredLocation());
        event.setLocation(eventDetailModel.getLocation());
        event.setNotes(eventDetailModel.getNotes());
        event.setAlarms(eventDetailModel.getAlarms());
        event.setExDate(eventDetailModel.getExDate());
        event.setLinkUrl(eventDetailModel.getLinkUrl());
        event.setImages(eventDetailModel.getImages());
        event.setIs_phone(eventDetailModel.getIs_phone());
        event.setCreateTime(eventDetailModel.getCreateTime());
        event.setUpdateTime(eventDetailModel.getUpdateTime());

        return event;
    }

    /**
     * Same mapping as detailToEventTb, read from EventModel. A field added to EventTb has to be
     * copied in all three converters, or it stays unset for that source.
     */
    public EventTb modelToEventTb(EventModel eventModel) {
        EventTb event = new EventTb();
        event.setUuid(eventModel.getEventId());
        event.setSysId(eventModel.getSysId());
        event.setCalendarId(eventModel.getCalendarId());
        event.setTitle(eventModel.getTitle());
        event.setColor(eventModel.getColor());
        event.setStartDate(eventModel.getStartDate());
        event.setEndDate(eventModel.getEndDate());
        event.setStartDateZone(eventModel.getStartDateZone());
        event.setEndDateZone(eventModel.getEndDateZone());
        event.setAllDay(eventModel.getAllDay());
        event.setUrl(eventModel.getUrl());
        event.setRecurrenceRule(eventModel.getRecurrenceRule());
        event.setRecurrenceEndDate(eventModel.getRecurrenceEndDate());
        event.setStructuredLocation(eventModel.getStructuredLocation());
        event.setLocation(eventModel.getLocation());
        event.setNotes(eventModel.getNotes());
        event.setAlarms(eventModel.getAlarms());
        event.setExDate(eventModel.getExDate());
        event.setLinkUrl(eventModel.getLinkUrl());
        event.setImages(eventModel.getImages());
        event.setIs_phone(eventModel.getIs_phone());
        event.setCreateTime(eventModel.getCreateTime());
        event.setUpdateTime(eventModel.getUpdateTime());
        return event;
    }


    /**
     * Uses the identical field list, so an entity built from a pulled event differs from the
     * others only in the values read.
     */
    public EventTb pullToEventTb(PullEventModel pullEventModel) {
        EventTb event = new EventTb();
        event.setUuid(pullEventModel.getEventId());
        event.setSysId(pullEventModel.getSysId());
        event.setCalendarId(pullEventModel.getCalendarId());
        event.setTitle(pullEventModel.getTitle());
        event.setColor(pullEventModel.getColor());
        event.setStartDate(pullEventModel.getStartDate());
        event.setEndDate(pullEventModel.getEndDate());
        event.setStartDateZone(pullEventModel.getStartDateZone());
        event.setEndDateZone(pullEventModel.getEndDateZone());
        event.setAllDay(pullEventModel.getAllDay());
        event.setUrl(pullEventModel.getUrl());
        event.setRecurrenceRule(pullEventModel.getRecurrenceRule());
        event.setRecurrenceEndDate(pullEventModel.getRecurrenceEndDate());
        event.setStructuredLocation(pullEventModel.getStructuredLocation());
        event.setLocation(pullEventModel.getLocation());
        event.setNotes(pullEventModel.getNotes());
        event.setAlarms(pullEventModel.getAlarms());
        event.setExDate(pullEventModel.getExDate());
        event.setLinkUrl(pullEventModel.getLinkUrl());
        event.setImages(pullEventModel.getImages());
        event.setIs_phone(pullEventModel.getIs_phone());
        event.setCreateTime(pullEventModel.getCreateTime());
        event.setUpdateTime(pullEventModel.getUpdateTime());
        return event;
    }
}
