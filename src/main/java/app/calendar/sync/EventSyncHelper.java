/*
 * Mirrors the app's EventTb records into the Android calendar provider's Events and Reminders
 * tables, matching rows by an event uuid kept in SYNC_DATA8 or SYNC_DATA7. insertEvent and
 * updateEvent first resolve the target calendar through CalendarSyncHelper.queryCalendars. When
 * the provider has none, they re-create it from the local database copy using the static account
 * from CalendarSyncHelper. Both then build column values with fillEventValues and write them
 * through a sync-adapter URI. Reminders are separate rows keyed by the event's provider id;
 * updateEvent deletes them all and re-inserts them from the alarm string. queryEvents and
 * updateEventSyncId move a uuid held only in SYNC_DATA7 into SYNC_DATA8.
 */
package app.calendar.sync;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import com.rallarex.calendar.db.CalendarDataBase;
import com.rallarex.calendar.db.entity.EventTb;
import com.rallarex.calendar.model.CalendarModel;

import app.time.DurationFormatter;
import app.util.AlarmUtils;
import app.util.DateUtils;
import app.util.DebugLog;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class EventSyncHelper {


    /**
     * Returns "0" on every path; the outcome is reported through eventTb, whose sysId is set to
     * the new provider row id only when the insert succeeds.
     */
    public static String insertEvent(Context context, EventTb eventTb) {
        Uri eventUri = CalendarContract.Events.CONTENT_URI;
        Uri remUri = CalendarContract.Reminders.CONTENT_URI;
        CalendarModel calendarModel = null;
        List<CalendarModel> calList = CalendarSyncHelper.queryCalendars(context, eventTb.getCalendarId());
        if (calList.size() > 0) {
            calendarModel = calList.get(0);
        } else {
            CalendarModel stored = CalendarDataBase.getInstance(context).calendarDao().getCalendar(eventTb.getCalendarId());
            // With no provider calendar and no local copy there is no calendar id to attach the
            // event to, so the insert is abandoned after logging.
            if (stored == null) {
                DebugLog.errorWithTrace("calendarModel===null");
                return "0";
            }
            calendarModel = new CalendarModel();
            //如果日历被删除，再次添加日历
            if (stored != null) {
                // The re-created calendar is built from the stored model, and the new id plus the
                // static account are copied into a fresh model so the event insert below targets
                // that account.
                long id = CalendarSyncHelper.insertCalendar(context, stored);
                calendarModel.setSysId("" + id);
                calendarModel.setAccount_name(CalendarSyncHelper.accountName);
                calendarModel.setAccount_type(CalendarSyncHelper.accountType);
            }
        }
        ContentResolver cr = context.getContentResolver();
        ContentValues values = new ContentValues();
        fillEventValues(values, eventTb, calendarModel.getSysId());
        // SYNC_DATA8 is a sync-adapter column, which is one reason the insert uses
        // buildSyncAdapterUri; queryEvents, deleteEvents and updateEvent later find the row by
        // matching this value.
        values.put(CalendarContract.Events.SYNC_DATA8, AlarmUtils.toSyncId(eventTb.getUuid()));
        try {
            Uri newEvent = cr.insert(buildSyncAdapterUri(eventUri, calendarModel.getAccount_name(), calendarModel.getAccount_type()), values);
            if (newEvent != null) {
                // The last path segment of the returned URI is the event row id; parsing it as a
                // long means a non-numeric segment is caught below and logged, and no reminders
                // are added.
                String eventID = newEvent.getLastPathSegment();
                eventTb.setSysId(Long.parseLong(eventID) + "");

                if (!TextUtils.isEmpty(eventTb.getAlarms())) {
                    // Reminders need the event's provider id, so they can only be written after
                    // the event row exists.
                    insertReminders(context, remUri, eventTb.getAlarms(), eventTb.getSysId());
                }
            }
        } catch (Exception e) {
            // Any failure in the insert or the reminder writes is logged with the title and uuid
            // rather than thrown, so the caller still receives "0".
            DebugLog.errorWithTrace("error=title===" + eventTb.getTitle() + ";uuid==" + eventTb.getUuid());
        }
        return "0";
    }


    /**
     * Inserts one METHOD_ALERT reminder row per value that AlarmUtils.parseAlarmMinutes returns.
     * For example, a list of 10 and 60 adds two reminders, 10 and 60 minutes before the event; an
     * empty list inserts nothing.
     */
    public static void insertReminders(Context context, Uri remUri, String eventAlert, String eventID) {
        ContentResolver cr = context.getContentResolver();
        List<Integer> alertList = AlarmUtils.parseAlarmMinutes(eventAlert);

        //把多个提醒插入CalendarContract.Reminders表
        for (int i = 0; i < alertList.size(); i++) {
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Reminders.MINUTES, alertList.get(i));
            values.put(CalendarContract.Reminders.EVENT_ID, eventID);
            values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            cr.insert(remUri, values);
        }
    }

    public static Uri buildSyncAdapterUri(Uri uri, String accountName, String accountType) {
        return (uri.buildUpon()).appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true").appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, accountName).appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, accountType).build();
    }

    /**
     * Removes every event whose SYNC_DATA8 contains the uuid or whose SYNC_DATA7 equals it, and
     * returns the number of rows the provider reports as deleted.
     */
    public static int deleteEvents(Context context, String uuid) {
        Uri deleteUri = CalendarContract.Events.CONTENT_URI;
        String selection = "(" + CalendarContract.Events.SYNC_DATA8 + " like ? or " + CalendarContract.Events.SYNC_DATA7 + " = ?)";
        String[] selectionArgs = new String[]{"%" + uuid + "%", uuid};
        int res = context.getContentResolver().delete(deleteUri, selection, selectionArgs);
        return res;
    }


    /**
     * Deletes every reminder attached to the given event id and returns how many were removed.
     */
    public static int deleteReminders(Context context, Uri remUri, String eventID) {
        ContentResolver cr = context.getContentResolver();
        String[] reminderWhereArgs = {eventID};
        return cr.delete(remUri, "(event_id = ?)", reminderWhereArgs);
    }

    /**
     * Returns one EventTb per matching row with only sysId filled in. Along the way, it rewrites
     * any row whose SYNC_DATA8 is empty so that its uuid moves out of SYNC_DATA7.
     */
    public static List<EventTb> queryEvents(Context context, String uuid) {
        List<EventTb> list = new ArrayList<>();
        Uri eventsUri = CalendarContract.Events.CONTENT_URI;
        String selection = "(" + CalendarContract.Events.SYNC_DATA8 + " like ? or " + CalendarContract.Events.SYNC_DATA7 + " = ?)";
        String[] selectionArgs = new String[]{"%" + uuid + "%", uuid};
        //首先查询id
        Cursor cursor = context.getContentResolver()
                .query(eventsUri, null, selection, selectionArgs, null);
        while (cursor.moveToNext()) {
            long id = cursor.getLong(cursor.getColumnIndex(""));
            // The Events table exposes the owning calendar's account columns, so the account
            // needed for the sync-adapter URI in updateEventSyncId is read from the event row
            // itself.
            String account_name = cursor.getString(cursor.getColumnIndex(CalendarContract.Calendars.ACCOUNT_NAME));
            String account_type = cursor.getString(cursor.getColumnIndex(CalendarContract.Calendars.ACCOUNT_TYPE));
            String syncData7 = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.SYNC_DATA7));
            String syncData8 = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.SYNC_DATA8));
            EventTb eventModel = new EventTb();
            eventModel.setSysId(cursor.getString(cursor.getColumnIndex("")));
            list.add(eventModel);
            if (TextUtils.isEmpty(syncData8)) {
                //把sync_data7里的uuid移到sync_data8
                updateEventSyncId(context, syncData7, id, account_name, account_type);
            }
        }
        cursor.close();
        return list;
    }

    /**
     * Writes time, text, calendar and recurrence columns but not SYNC_DATA8, so insertEvent adds
     * that itself and updateEvent leaves the existing value in place. An all-day event has its
     * times recomputed from the dates with dateToMillis.
     */
    public static void fillEventValues(ContentValues values, EventTb event, String calendarSysId) {
        //获取系统默认时区
        TimeZone zone = TimeZone.getDefault();

        long startMillis = DateUtils.getInstance().toMillis(event.getStartDate());
        long endMillis = DateUtils.getInstance().toMillis(event.getEndDate());
        if (event.getAllDay() == 1) {
            startMillis = DateUtils.getInstance().dateToMillis(event.getStartDate() + "");
            endMillis = DateUtils.getInstance().dateToMillis(event.getEndDate() + "");
        }
        // DTSTART is stored before the shift below, so the added 360000 ms (60 * 100 * 60) changes
        // only the duration computed for recurring all-day events, not the start.
        values.put(CalendarContract.Events.DTSTART, startMillis);
        if (event.getAllDay() == 1) {
            startMillis = startMillis + 60 * 100 * 60;
        }
        if (!TextUtils.isEmpty(event.getRecurrenceRule())) {
            // The provider needs DURATION instead of DTEND for recurring events, so DTEND is
            // cleared here. For an all-day series, the duration is the date span minus the 360000
            // ms shift plus DAY_MILLIS, so equal start and end dates give DAY_MILLIS - 360000.
            long duration = (endMillis - startMillis);
            values.put(CalendarContract.Events.DURATION, DurationFormatter.fromMillis(duration).toString());
            values.put(CalendarContract.Events.DTEND, (String) null);
            if (event.getAllDay() == 1) {
                values.put(CalendarContract.Events.DURATION, DurationFormatter.fromMillis(duration + DateUtils.DAY_MILLIS).toString());
            }
        } else {
            // A single event uses DTEND and clears DURATION. An all-day event ends one DAY_MILLIS
            // after its end date's value, so equal start and end dates span exactly one
            // DAY_MILLIS.
            values.put(CalendarContract.Events.DURATION, (String) null);
            values.put(CalendarContract.Events.DTEND, endMillis);
            if (event.getAllDay() == 1) {
                values.put(CalendarContract.Events.DTEND, endMillis + DateUtils.DAY_MILLIS);
            }
        }
        values.put(CalendarContract.Events.TITLE, event.getTitle());
        values.put(CalendarContract.Events.DESCRIPTION, event.getNotes());
        values.put(CalendarContract.Events.EVENT_LOCATION, event.getLocation());
        // ALL_DAY is written as the text form of the int flag, so 1 becomes "1".
        values.put(CalendarContract.Events.ALL_DAY, event.getAllDay() + "");
        values.put(CalendarContract.Events.CALENDAR_ID, calendarSysId); // 插入账户的id
        values.put(CalendarContract.Events.EVENT_TIMEZONE, zone.getID());
        // SYNC_DATA7 is blanked on every write so that a row carries its uuid only in SYNC_DATA8
        // afterwards.
        values.put(CalendarContract.Events.SYNC_DATA7, "");
        // Dashes and colons are stripped from the exception dates, and from UNTIL below, so they
        // reach the provider in the compact form; a null exDate would throw here.
        values.put(CalendarContract.Events.EXDATE, event.getExDate().replace("-", "").replace(":", ""));

        //定义重复规则
        String recurrenceRule = event.getRecurrenceRule();
        if (!TextUtils.isEmpty(recurrenceRule)) {
            if (!TextUtils.isEmpty(event.getRecurrenceEndDate()))
                recurrenceRule += ";UNTIL=" + event.getRecurrenceEndDate().replace("-", "").replace(":", "");
            // The prefix is removed after UNTIL is appended, and lunar yearly rules are stored as
            // plain yearly rules; for example, "RRULE:FREQ=LUNARYEARLY" becomes "FREQ=YEARLY".
            recurrenceRule = recurrenceRule.replace("RRULE:", "");
            recurrenceRule = recurrenceRule.replace("LUNARYEARLY", "YEARLY");
            values.put(CalendarContract.Events.RRULE, recurrenceRule);
        }

    }

    /**
     * Returns 1 no matter how many rows the update changed. Unlike insertEvent, it matches the
     * event only by SYNC_DATA8, so a row whose uuid is still in SYNC_DATA7 is not updated.
     */
    public static int updateEvent(Context context, EventTb eventTb) {
        Uri eventUri = CalendarContract.Events.CONTENT_URI;
        Uri remUri = CalendarContract.Reminders.CONTENT_URI;
        CalendarModel calendarModel = null;
        List<CalendarModel> calList = CalendarSyncHelper.queryCalendars(context, eventTb.getCalendarId());
        if (calList.size() > 0) {
            calendarModel = calList.get(0);
        } else {
            CalendarModel calendarTb = CalendarDataBase.getInstance(context).calendarDao().getCalendar(eventTb.getCalendarId());
            long id = CalendarSyncHelper.insertCalendar(context, calendarTb);
            calendarModel = new CalendarModel();
            calendarModel.setSysId("" + id);
            calendarModel.setAccount_name(CalendarSyncHelper.accountName);
            calendarModel.setAccount_type(CalendarSyncHelper.accountType);
        }

        ContentResolver cr = context.getContentResolver();
        ContentValues values = new ContentValues();
        fillEventValues(values, eventTb, calendarModel.getSysId());
        //要更新的行的过滤器
        String whereClause = "(" + CalendarContract.Events.SYNC_DATA8 + " like ?)";
        String[] selectArgs = {"%" + eventTb.getUuid() + "%"};

        cr.update(buildSyncAdapterUri(eventUri, calendarModel.getAccount_name(), calendarModel.getAccount_type()), values, whereClause, selectArgs);

        // Reminders are replaced rather than merged: all existing rows for eventTb's sysId are
        // removed first, then the current alarm list is re-inserted, so clearing the alarms leaves
        // the event with none.
        deleteReminders(context, remUri, eventTb.getSysId());
        if (!TextUtils.isEmpty(eventTb.getAlarms())) {
            insertReminders(context, remUri, eventTb.getAlarms(), eventTb.getSysId());
        }
        return 1;
    }

    /**
     * Moves the uuid into SYNC_DATA8, in the form AlarmUtils.toSyncId produces, and blanks
     * SYNC_DATA7 on the single event row identified by id. Both are sync-adapter columns, so the
     * write needs the row's own account on the sync-adapter URI.
     */
    public static int updateEventSyncId(Context context, String uuid, long id, String accountName, String accountType) {
        ContentResolver cr = context.getContentResolver();
        Uri uri = CalendarContract.Events.CONTENT_URI;
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.SYNC_DATA7, "");
        values.put(CalendarContract.Events.SYNC_DATA8, AlarmUtils.toSyncId(uuid));
        return cr.update(buildSyncAdapterUri(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, id), accountName, accountType), values, null, null);
    }

}
