/*
 * Write-side store for calendars and events coming from the user or pulled from the server.
 * User-made records follow one order on a new background thread: write to Room, push to the server
 * through ServerApi, then, when UserStore.isSynchronous() is true, mirror into CalendarSync.
 * Pulled records are written locally and mirrored but not pushed back, except insertPulledEvents,
 * which does push. Each asynchronous call starts its own thread, so two calls made back to back
 * are not ordered against each other; mergePulledCalendars and addPulledEvents run on the caller's
 * thread.
 */
package app.calendar.repository;

import android.content.Context;
import android.text.TextUtils;

import com.rallarex.calendar.db.CalendarDataBase;
import com.rallarex.calendar.db.entity.CalendarTb;
import com.rallarex.calendar.db.entity.EventTb;
import com.rallarex.calendar.model.CalendarModel;
import com.rallarex.calendar.model.PullCalendarModel;
import com.rallarex.calendar.model.PullEventModel;

import app.calendar.network.ServerApi;
import app.util.UserStore;
import app.calendar.sync.CalendarSync;

import java.util.ArrayList;
import java.util.List;

public class CalendarRepository {
    public Context context;

    public CalendarRepository(Context context) {
        this.context = context;
    }


    /**
     * Add a new calendar to the local database
     */
    public void addCalendar(String uuid, String title, String color) {

        // Work runs off the caller's thread; failures inside it are not reported back to the
        // caller.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (CalendarDataBase.getInstance(context) == null) {
                    return;
                }
                CalendarDataBase.getInstance(context).calendarDao().insertCalendar(uuid, title, color);
                CalendarTb calendar = new CalendarTb();

                //push to server
                ServerApi.getInstance().commitCalendar(uuid, title, color, "add");

                // The mirrored calendar carries only uuid, title and color, the same values just
                // written locally.
                if (UserStore.isSynchronous()) {
                    CalendarModel calendarModel = new CalendarModel();
                    calendarModel.setUuid(uuid);
                    calendarModel.setTitle(title);
                    calendarModel.setColor(color);
                    CalendarSync.insertCalendar(context, calendarModel);
                }
            }
        });
        thread.start();
    }

    /**
     * Add new event to the local database
     */
    public void addEvent(EventTb event) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (CalendarDataBase.getInstance(context) == null) {
                    return;
                }
                // Sets the zone on the caller's EventTb before the insert, so the local row, the
                // server push and the mirror all carry it.
                event.setCreateTimeZone(UserStore.getTimeZoneData());
                CalendarDataBase.getInstance(context).eventDao().insertEvent(event);

                //push to server
                ServerApi.getInstance().commitEvent(event, "add");

                if (UserStore.isSynchronous()) {
                    // insertEvent here, where pulled data uses upsert calls, since the event was
                    // just created locally.
                    CalendarSync.insertEvent(context, event);
                }
            }
        });
        thread.start();
    }

    public void addPulledCalendar(PullCalendarModel pullCalendarModel) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (CalendarDataBase.getInstance(context) == null) {
                    return;
                }
                // REPLACE with a partial entity: an existing calendar with this uuid loses any
                // local columns PullCalendarModel lacks, such as its visibility.
                CalendarDataBase.getInstance(context).calendarDao().insertPulledCalendar(pullCalendarModel);
                if (UserStore.isSynchronous()) {
                    CalendarModel calendarModel = new CalendarModel();
                    calendarModel.setUuid(pullCalendarModel.getUuid());
                    calendarModel.setTitle(pullCalendarModel.getTitle());
                    calendarModel.setColor(pullCalendarModel.getColor());
                    CalendarSync.upsertCalendar(context, calendarModel);
                }
            }
        });
        thread.start();
    }

    //merge pull calendars
    public void mergePulledCalendars(List<PullCalendarModel> pulledCalendarModelList) {
        if (CalendarDataBase.getInstance(context) == null) {
            return;
        }
        List<CalendarModel> calendarModels = new ArrayList();
        for (int i = 0; i < pulledCalendarModelList.size(); i++) {
            PullCalendarModel pullCalendarModel = pulledCalendarModelList.get(i);
            String uuid = pullCalendarModel.getUuid();
            // null here means the uuid is new locally and the entry stays in the pulled list.
            CalendarModel calendarModel = CalendarDataBase.getInstance(context).calendarDao().getCalendar(uuid);
            if (calendarModel != null && !TextUtils.isEmpty(calendarModel.getUuid())) {
                calendarModel.setUuid(pullCalendarModel.getUuid());
                calendarModel.setSysId(pullCalendarModel.getSysId());
                calendarModel.setTitle(pullCalendarModel.getTitle());
                calendarModel.setColor(pullCalendarModel.getColor());
                // Integer.parseInt throws on null or non-numeric text, which ends the merge before
                // any row is written.
                calendarModel.setAllowsModifications(Integer.parseInt(pullCalendarModel.getAllowsModifications()));
                calendarModel.setPermissions(Integer.parseInt(pullCalendarModel.getPermissions()));
                calendarModel.setAuditStatus(Integer.parseInt(pullCalendarModel.getAuditStatus()));
                calendarModel.setUserType(Integer.parseInt(pullCalendarModel.getUserType()));
                calendarModel.setCaltype(Integer.parseInt(pullCalendarModel.getCaltype()));
                calendarModel.setCreateTime(pullCalendarModel.getCreateTime());
                calendarModel.setUpdateTime(pullCalendarModel.getUpdateTime());
                calendarModels.add(calendarModel);
                pulledCalendarModelList.remove(i);
                // Removing at i shifts later items left, so i is stepped back; with [A,B,C] and A
                // known, A is removed, i becomes -1 and the loop's increment reads B at index 0.
                i--;
            }
        }
        if (pulledCalendarModelList != null && pulledCalendarModelList.size() > 0) {
            CalendarDataBase.getInstance(context).calendarDao().insertPulledCalendars(pulledCalendarModelList);
        }
        if (calendarModels.size() > 0) {
            // Full rows read from the database, so REPLACE rewrites them with their local columns
            // intact.
            CalendarDataBase.getInstance(context).calendarDao().insertCalendars(calendarModels);
        }

        if (UserStore.isSynchronous()) {
            // Runs over the trimmed list, so only calendars new to the local store are mirrored
            // into CalendarSync.
            for (int i = 0; i < pulledCalendarModelList.size(); i++) {
                CalendarModel calendarModel = new CalendarModel();
                calendarModel.setUuid(pulledCalendarModelList.get(i).getUuid());
                calendarModel.setTitle(pulledCalendarModelList.get(i).getTitle());
                calendarModel.setColor(pulledCalendarModelList.get(i).getColor());
                CalendarSync.upsertCalendar(context, calendarModel);
            }
        }
    }

    public void addPulledEventsAsync(List<PullEventModel> pullEventModels) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Same work as addPulledEvents, moved to a new thread.
                addPulledEvents(pullEventModels);
            }
        });
        thread.start();
    }

    public void addPulledEvents(List<PullEventModel> pullEventModels) {
        if (CalendarDataBase.getInstance(context) == null) {
            return;
        }
        // REPLACE overwrites events with matching keys; then each pulled event is mirrored one by
        // one if sync is on.
        CalendarDataBase.getInstance(context).eventDao().insertPulledEvents(pullEventModels);
        if (UserStore.isSynchronous()) {
            for (int i = 0; i < pullEventModels.size(); i++) {
                CalendarSync.upsertPulledEvent(context, pullEventModels.get(i));
            }
        }
    }

    public void insertCalendars(List<CalendarModel> list) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (CalendarDataBase.getInstance(context) == null) {
                    return;
                }
                // Writes full models with REPLACE and pushes them in one batch; nothing is
                // mirrored into CalendarSync.
                CalendarDataBase.getInstance(context).calendarDao().insertCalendars(list);
                //push to server
                ServerApi.getInstance().batchCommitCalendars(list);
            }
        });
        thread.start();
    }

    public void insertPulledEvents(List<PullEventModel> list) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (CalendarDataBase.getInstance(context) == null) {
                    return;
                }
                // Unlike addPulledEvents, this pushes the list to the server and does not mirror
                // it locally.
                CalendarDataBase.getInstance(context).eventDao().insertPulledEvents(list);
                //push to server
                ServerApi.getInstance().batchCommitPulledEvents(list);
            }
        });
        thread.start();
    }
}
