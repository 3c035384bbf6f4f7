/*
 * Applies edits to existing calendars and events, each on a new background thread. Edit methods
 * write to Room first, then, except updateShowStatuses and updateCalendarLocal, push an "update"
 * or batch to ServerApi and, when UserStore.isSynchronous() is true, mirror the change into
 * CalendarSync. Event models are turned into EventTb rows with EventConverter before any write, so
 * the database, server and mirror all see the same converted row. The replace methods update one
 * event and insert another in a fixed order in a single thread.
 */
package app.calendar.repository;

import android.content.Context;
import android.os.Handler;

import com.rallarex.calendar.db.CalendarDataBase;
import com.rallarex.calendar.db.entity.EventTb;
import com.rallarex.calendar.model.BatchModel;
import com.rallarex.calendar.model.CalendarModel;
import com.rallarex.calendar.model.EventDetailModel;
import com.rallarex.calendar.model.EventModel;

import app.calendar.network.ServerApi;
import app.util.EventConverter;
import app.util.UserStore;
import app.calendar.sync.CalendarSync;

public class EventEditor {

    public Context context;

    public EventEditor(Context context) {
        // The Handler is built and dropped; building one needs a thread with a Looper, so this
        // constructor must run on such a thread.
        new Handler();
        this.context = context;
    }


    /**
     * Mark the calendars of the show list as shown (1) and those of the don't-show list as hidden (2)
     *
     * @param batchModel
     */
    public void updateShowStatuses(BatchModel batchModel) {
        // The two updates are separate statements with no transaction; a uuid in both lists ends
        // with isShow 2, since the don't-show update runs second.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (CalendarDataBase.getInstance(context) == null) {
                    return;
                }
                if (batchModel.getShowList() != null && batchModel.getShowList().size() > 0) {
                    CalendarDataBase.getInstance(context).calendarDao().updateShowStatus(batchModel.getShowList(), 1);
                }
                if (batchModel.getDontShowList() != null && batchModel.getDontShowList().size() > 0) {
                    CalendarDataBase.getInstance(context).calendarDao().updateShowStatus(batchModel.getDontShowList(), 2);
                }
            }
        });
        thread.start();
    }

    public void updateCalendarDetails(String calendarId,
                                      String title, String color) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (CalendarDataBase.getInstance(context) == null) {
                    return;
                }
                // The server push and mirror run even when no local row matched calendarId.
                CalendarDataBase.getInstance(context).calendarDao().updateCalendar(calendarId, title, color);

                //push to server
                ServerApi.getInstance().commitCalendar(calendarId, title, color, "update");

                if (UserStore.isSynchronous()) {
                    CalendarModel calendarModel = new CalendarModel();
                    calendarModel.setUuid(calendarId);
                    calendarModel.setTitle(title);
                    calendarModel.setColor(color);
                    CalendarSync.upsertCalendar(context, calendarModel);
                }

            }
        });
        thread.start();
    }



    /**
     * Rewrites only the title and color of the calendar.
     */
    public void updateCalendarLocal(String calendarId,
                                    String title, String color) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (CalendarDataBase.getInstance(context) == null) {
                    return;
                }
                // No server push and no CalendarSync mirror, so only the local database changes.
                CalendarDataBase.getInstance(context).calendarDao().updateCalendar(calendarId, title, color);
            }
        });
        thread.start();
    }

    public void updateEventDetail(EventDetailModel eventDetailModel) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (CalendarDataBase.getInstance(context) == null) {
                    return;
                }
                // @Update matches on the converted row's primary key, so the detail must carry an
                // existing event's key for the local write to take effect.
                EventTb eventTb = EventConverter.getInstance().detailToEventTb(eventDetailModel);
                CalendarDataBase.getInstance(context).eventDao().updateEvent(eventTb);

                //push to server
                ServerApi.getInstance().commitEvent(eventTb, "update");

                if (UserStore.isSynchronous()) {
                    CalendarSync.upsertEvent(context, eventTb);
                }
            }
        });
        thread.start();
    }

    public void updateEventModel(EventModel eventModel) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (CalendarDataBase.getInstance(context) == null) {
                    return;
                }
                // Same path as updateEventDetail, starting from the list model instead of the
                // detail model.
                EventTb eventTb = EventConverter.getInstance().modelToEventTb(eventModel);
                CalendarDataBase.getInstance(context).eventDao().updateEvent(eventTb);

                //push to server
                ServerApi.getInstance().commitEvent(eventTb, "update");

                if (UserStore.isSynchronous()) {
                    CalendarSync.upsertEvent(context, eventTb);
                }
            }
        });
        thread.start();
    }

    public void replaceEventDetail(
            EventDetailModel oldDetail, EventDetailModel newDetail) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (CalendarDataBase.getInstance(context) == null) {
                    return;
                }
                EventTb oldRow = EventConverter.getInstance().detailToEventTb(oldDetail);
                EventTb newRow = EventConverter.getInstance().detailToEventTb(newDetail);

                // Update before insert: if both converted rows share a key, the REPLACE insert
                // overwrites the update, so the new values win.
                CalendarDataBase.getInstance(context).eventDao().updateEvent(oldRow);
                CalendarDataBase.getInstance(context).eventDao().insertEvent(newRow);

                //push to server
                ServerApi.getInstance().batchCommitEvents(oldRow, newRow);

                if (UserStore.isSynchronous()) {
                    CalendarSync.upsertEvent(context, oldRow);
                    CalendarSync.insertEvent(context, newRow);
                }
            }
        });
        thread.start();
    }

    public void replaceEventModel(
            EventModel oldEvent, EventModel newEvent) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (CalendarDataBase.getInstance(context) == null) {
                    return;
                }
                // Same sequence as replaceEventDetail, for list models.
                EventTb oldRow = EventConverter.getInstance().modelToEventTb(oldEvent);
                EventTb newRow = EventConverter.getInstance().modelToEventTb(newEvent);

                CalendarDataBase.getInstance(context).eventDao().updateEvent(oldRow);
                CalendarDataBase.getInstance(context).eventDao().insertEvent(newRow);

                //push to server
                ServerApi.getInstance().batchCommitEvents(oldRow, newRow);
                if (UserStore.isSynchronous()) {
                    // The old row is upserted and the new one inserted, matching the local
                    // update-then-insert order.
                    CalendarSync.upsertEvent(context, oldRow);
                    CalendarSync.insertEvent(context, newRow);
                }
            }
        });
        thread.start();
    }

}
