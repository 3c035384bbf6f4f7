/*
 * Applies calendar and event deletions and updates to the local Room database. It queues the
 * matching server request through ServerApi and mirrors the change into the device calendar
 * through CalendarSync when UserStore.isSynchronous() is true. The single-item methods each start
 * a new thread and keep that order: local database first, then the server job, then the device
 * copy. The list methods deleteCalendars, removeStaleEvents and deleteEventsByIds run on the
 * caller's thread and do not post to the server. Every method returns without doing anything when
 * CalendarDataBase.getInstance gives null.
 */
package app.calendar.repository;

import android.content.Context;

import app.calendar.network.ServerApi;
import app.calendar.sync.CalendarSync;
import app.util.EventConverter;
import app.util.UserStore;

import com.rallarex.calendar.db.CalendarDataBase;
import com.rallarex.calendar.db.entity.EventTb;
import com.rallarex.calendar.model.CalendarModel;
import com.rallarex.calendar.model.EventDetailModel;
import com.rallarex.calendar.model.EventModel;
import com.rallarex.calendar.model.PullChangeCalendarEventModel;

import java.util.List;

public class EventSyncManager {
    /**
     * The context is used for the database and passed to CalendarSync to reach the device
     * calendar.
     */
    public Context context;

    public EventSyncManager(Context context) {
        this.context = context;
    }


    public void deleteCalendarAndSync(String uuid) {
        // Returns at once, so the caller gets no signal when the delete or its server job is done.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (CalendarDataBase.getInstance(context) == null)
                    return;
                CalendarDataBase.getInstance(context).calendarDao().deleteCalendar(uuid);
                // Removes the calendar's events as well as its row in the same background pass.
                CalendarDataBase.getInstance(context).eventDao().deleteEventsByCalendar(uuid);
                // The server is told through a calendar commit with op_type "del" and an empty
                // title and color.
                ServerApi.getInstance().commitCalendar(uuid, "", "", "del");
                // The device copy is removed only when device sync is on. A bare CalendarModel
                // carrying just the uuid is what CalendarSync receives.
                if (UserStore.isSynchronous()) {
                    CalendarModel calendarModel = new CalendarModel();
                    calendarModel.setUuid(uuid);
                    CalendarSync.deleteCalendar(context, calendarModel);
                }
            }
        }).start();

    }
    /**
     * This is a local-only delete: no server commit and no device calendar change.
     */
    public void deleteCalendarLocal(String uuid) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (CalendarDataBase.getInstance(context) == null)
                    return;
                CalendarDataBase.getInstance(context).calendarDao().deleteCalendar(uuid);
                CalendarDataBase.getInstance(context).eventDao().deleteEventsByCalendar(uuid);
            }
        }).start();

    }
    /**
     * Same local delete as deleteCalendarAndSync but without the server commit, so the server keeps
     * the calendar unless it is removed elsewhere.
     */
    public void deleteCalendarAndDeviceCopy(String uuid) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (CalendarDataBase.getInstance(context) == null)
                    return;
                CalendarDataBase.getInstance(context).calendarDao().deleteCalendar(uuid);
                CalendarDataBase.getInstance(context).eventDao().deleteEventsByCalendar(uuid);
                if (UserStore.isSynchronous()) {
                    CalendarModel calendarModel = new CalendarModel();
                    calendarModel.setUuid(uuid);
                    CalendarSync.deleteCalendar(context, calendarModel);
                }
            }
        }).start();

    }

    public void deleteCalendars(List<String> deleteList) {
        if (CalendarDataBase.getInstance(context) == null)
            return;
        // Unlike the single-calendar methods, this deletes only the calendar rows, not their
        // events, and queues no server request.
        CalendarDataBase.getInstance(context).calendarDao().deleteCalendars(deleteList);
        if (UserStore.isSynchronous()) {
            for (int i = 0; i < deleteList.size(); i++) {
                CalendarModel calendarModel = new CalendarModel();
                calendarModel.setUuid(deleteList.get(i));
                CalendarSync.deleteCalendar(context, calendarModel);
            }
        }
    }

    public void removeEvent(String uuid, String title, String calendarId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (CalendarDataBase.getInstance(context) == null)
                    return;
                CalendarDataBase.getInstance(context).eventDao().deleteEvent(uuid);
                ServerApi.getInstance().deleteEvent(uuid, title, calendarId);
                if (UserStore.isSynchronous()) {
                    EventTb eventTb = new EventTb();
                    eventTb.setUuid(uuid);
                    CalendarSync.deleteEvent(context, eventTb);
                }
            }
        }).start();

    }

    public void removeStaleEvents(List<PullChangeCalendarEventModel> eventList) {
        if (CalendarDataBase.getInstance(context) == null)
            return;
        List<CalendarModel> calendars = CalendarDataBase.getInstance(context).calendarDao().getCalendarList();
        // Joins every stored calendar uuid with a trailing comma, for example "a1,b2,". An event
        // whose new_calendarId is "b2" is kept. One with "c3" is deleted locally and, with sync
        // on, from the device calendar. The test is a plain substring search in that joined text.
        StringBuffer calendarIdText = new StringBuffer();
        for (int j = 0; j < calendars.size(); j++) {
            calendarIdText.append(calendars.get(j).getUuid() + ",");
        }
        String calendarIds = calendarIdText.toString();
        for (int i = 0; i < eventList.size(); i++) {
            if (!calendarIds.contains(eventList.get(i).getNew_calendarId())) {
                CalendarDataBase.getInstance(context).eventDao().deleteEvent(eventList.get(i).getUuid());
                if (UserStore.isSynchronous()) {
                    CalendarSync.deleteEventByUuid(context, eventList.get(i).getUuid());
                }
            }
        }
    }

    public void deleteEventsByIds(List<String> deleteList) {
        if (CalendarDataBase.getInstance(context) == null)
            return;
        // Server state is not touched here. When sync is on, each id is mirrored to the device
        // calendar one at a time.
        CalendarDataBase.getInstance(context).eventDao().deleteEvents(deleteList);
        if (UserStore.isSynchronous()) {
            for (int i = 0; i < deleteList.size(); i++) {
                EventTb eventTb = new EventTb();
                eventTb.setUuid(deleteList.get(i));
                CalendarSync.deleteEvent(context, eventTb);
            }
        }
    }

    public void updateEvent(EventDetailModel eventDetailModel) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (CalendarDataBase.getInstance(context) == null)
                    return;
                // The detail model is converted into a full row, which replaces the stored event
                // before the same row is committed to the server as "update".
                EventTb eventTb = EventConverter.getInstance().detailToEventTb(eventDetailModel);
                CalendarDataBase.getInstance(context).eventDao().updateEvent(eventTb);
                ServerApi.getInstance().commitEvent(eventTb, "update");
                if (UserStore.isSynchronous()) {
                    CalendarSync.upsertEvent(context, eventTb);
                }
            }
        }).start();
    }

    public void updateRecurrence(EventModel eventModel) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                if (CalendarDataBase.getInstance(context) == null)
                    return;
                // Only exDate and recurrenceEndDate are copied onto the stored row; every other
                // field keeps its saved value. A uuid with no stored event leaves eventTb null and
                // the thread ends without changes.
                EventTb eventTb = CalendarDataBase.getInstance(context).eventDao().getEventTb(eventModel.getUuid());
                if (eventTb == null)
                    return;
                eventTb.setExDate(eventModel.getExDate());
                eventTb.setRecurrenceEndDate(eventModel.getRecurrenceEndDate());
                CalendarDataBase.getInstance(context).eventDao().updateEvent(eventTb);
                // The whole stored row, with the two new dates, is sent as an "update" commit and,
                // with sync on, written to the device calendar.
                ServerApi.getInstance().commitEvent(eventTb, "update");
                if (UserStore.isSynchronous()) {
                    CalendarSync.upsertEvent(context, eventTb);
                }
            }
        }).start();
    }


}
