/*
 * Room data-access interface for the event table, mostly reading events left-joined to their
 * calendar so each row also carries the calendar's color, permissions and sometimes title. The
 * joined queries copy startDate and endDate into initialStartDate and initialeEndDate, giving the
 * model a second copy of the stored times. Filters using c.isShow=1 drop events whose calendar row
 * is missing, since a left-join miss leaves isShow null. Writes cover single and pulled-list
 * inserts with REPLACE, update by primary key and deletes by uuid or calendar.
 */
package app.calendar.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.rallarex.calendar.db.entity.EventTb;
import com.rallarex.calendar.model.EventDetailModel;
import com.rallarex.calendar.model.EventModel;
import com.rallarex.calendar.model.PullEventModel;

import java.util.List;

@Dao
public interface EventDao {

    /**
     * REPLACE makes this an upsert keyed on the table's primary key; EventEditor's replace methods
     * depend on this.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertEvent(EventTb eventTb);


    /**
     * PullEventModel is mapped onto EventTb columns; EventTb columns it lacks get their defaults
     * when a row is replaced.
     */
    @Insert(entity = EventTb.class, onConflict = OnConflictStrategy.REPLACE)
    void insertPulledEvents(List<PullEventModel> pullEventModels);


    @Query("delete from event where calendarId=:calendarId")
    void deleteEventsByCalendar(final String calendarId);


    /**
     * Matches on EventTb's primary key; if no row matches, nothing is written and no error is
     * raised.
     */
    @Update
    void updateEvent(EventTb eventTb);

    /**
     * Returns null when the uuid is absent; calendar columns are null if the event's calendar row
     * no longer exists.
     */
    @Query("select e.*,e.startDate as initialStartDate,e.endDate as initialeEndDate,c.color as calendarColor,c.permissions from event e left join calendar c on e.calendarId=c.uuid where e.uuid=:eventId ")
    EventModel getEventModel(String eventId);


    @Query("select e.*,e.startDate as initialStartDate,e.endDate as initialeEndDate,c.color as calendarColor,c.permissions from event e left join calendar c on e.calendarId=c.uuid where e.calendarId=:calendarId")
    LiveData<List<EventModel>> getEventsLive(String calendarId);

    // Visible events: timed ones starting within the range, all-day ones from alldayDate on, and every recurring one
    @Query("select e.*,e.startDate as initialStartDate,e.endDate as initialeEndDate,c.color as calendarColor,c.permissions from event e left join calendar c on e.calendarId=c.uuid " +
            "where c.isShow=1 and " +
            "(((e.allDay=0 and e.startDate>=:startDate and e.startDate<=:endDate)or(e.allDay=1 and e.startDate>=:alldayDate))or recurrenceRule!='')")
    List<EventModel> getVisibleEventsInRange(String startDate, String endDate, String alldayDate);

    /**
     * Returns the raw stored row, without the joined calendar fields that getEventModel adds.
     */
    @Query("select * from event where uuid=:uuid")
    EventTb getEventTb(String uuid);

    @Query("select * from event")
    List<EventTb> getAllEventTbs();

    /**
     * Search for events
     */
    @Query("select e.uuid ,e.startDate,e.endDate,e.startDateZone,e.endDateZone,e.allDay,e.is_phone,e.title,e.notes,e.exDate,e.recurrenceRule,e.recurrenceEndDate,e.calendarId,e.startDate as initialStartDate,e.endDate as initialeEndDate,c.color as calendarColor,c.permissions from event e left join calendar c on e.calendarId=c.uuid where c.isShow=1 and  (e.title LIKE :searchName OR e.notes LIKE :searchName) order by startDate desc")
    LiveData<List<EventModel>> searchEvents(String searchName);


    /**
     * Unlike searchEvents this has no isShow filter, so events flagged is_phone=1 appear even in
     * hidden calendars.
     */
    @Query("select e.uuid ,e.startDate,e.endDate,e.startDateZone,e.endDateZone,e.allDay,e.is_phone,e.title,e.notes,e.exDate,e.recurrenceRule,e.recurrenceEndDate,e.calendarId,e.startDate as initialStartDate,e.endDate as initialeEndDate,c.color as calendarColor,c.permissions from event e left join calendar c on e.calendarId=c.uuid where  e.is_phone=1 order by startDate desc")
    LiveData<List<EventModel>> getPhoneEventsLive();


    @Query("delete from event where uuid=:eventId")
    void deleteEvent(final String eventId);

    /**
     * Same row as getEventTb, read into the pulled-event shape for re-sending.
     */
    @Query("select * from event where uuid=:uuid")
    PullEventModel getPullEvent(String uuid);


    // Get list of all event entities that are visible
    @Query("select e.*,e.startDate as initialStartDate,e.endDate as initialeEndDate,c.color as calendarColor,c.title as calendarName,c.permissions from event e left join calendar c on e.calendarId=c.uuid where c.isShow=1")
    LiveData<List<EventModel>> getVisibleEventsWithCalendarName();


    @Query("delete from event  where uuid IN (:uuids) ")
    void deleteEvents(List<String> uuids);

    /**
     * Same rows as getVisibleEventsWithCalendarName but without calendarName, read once on the
     * calling thread.
     */
    @Query("select e.*,e.startDate as initialStartDate,e.endDate as initialeEndDate,c.color as calendarColor,c.permissions from event e left join calendar c on e.calendarId=c.uuid where c.isShow=1")
    List<EventModel> getVisibleEventsList();

    // Visible events overlapping the range or covering the all-day date, plus every recurring one
    @Query("select e.*,e.startDate as initialStartDate,e.endDate as initialeEndDate,c.title as calendarName,c.color as calendarColor,c.permissions from event e left join calendar c on e.calendarId=c.uuid " +
            "where c.isShow=1 and (((e.allDay=0 and e.startDate<=:endDate and e.endDate>=:startDate )" +
            "or(e.allDay=1 and e.startDate<=:alldayDate and e.endDate>=:alldayDate))or recurrenceRule!='')")
    LiveData<List<EventModel>> getVisibleEventsLive(String startDate, String endDate, String alldayDate);

    // Events of one calendar overlapping the range or covering the all-day date, plus every recurring one
    @Query("select e.*,e.startDate as initialStartDate,e.endDate as initialeEndDate,c.color as calendarColor,c.permissions from event e left join calendar c on e.calendarId=c.uuid " +
            "where  e.calendarId=:calendarId and (((e.allDay=0 and e.startDate<=:endDate and e.endDate>=:startDate )" +
            "or(e.allDay=1 and e.startDate<=:alldayDate and e.endDate>=:alldayDate))or recurrenceRule!='')")
    LiveData<List<EventModel>> getCalendarEventsLive(String startDate, String endDate, String alldayDate, String calendarId);

    /**
     * Includes every event regardless of isShow, and events whose calendar is gone appear with
     * null calendar fields.
     */
    @Query("select e.*,e.startDate as initialStartDate,e.endDate as initialeEndDate,c.color as calendarColor,c.permissions from event e left join calendar c on e.calendarId=c.uuid ")
    List<EventModel> getAllEventModels();

    @Query("select e.*,e.startDate as initialStartDate,e.endDate as initialeEndDate,c.color as calendarColor,c.title as calendarName,c.permissions from event e left join calendar c on e.calendarId=c.uuid where c.isShow=1")
    List<EventModel> getVisibleEventModels();


    /**
     * The only event query that also exposes the calendar's allowsModifications flag, letting the
     * detail screen judge editability.
     */
    @Query("select e.*,c.title as calendarName,c.permissions ,c.color as calendarColor,c.allowsModifications from event e left join calendar c on e.calendarId=c.uuid where e.uuid=:EventId")
    LiveData<EventDetailModel> getEventDetail(String EventId);
}
