/*
 * Copies app calendars and events into the Android calendar provider and pulls device calendars
 * and events back into the app database and the server. Provider writes go through
 * CalendarSyncHelper and EventSyncHelper, and each upsert looks up rows by uuid, then updates the
 * first match or inserts. syncFromDevice reads device rows through CalendarReader and gives each
 * row an app id. It records that id in a provider sync column as comma-separated "id#tag" entries
 * keyed by device tag, compares rows with stored ones and sends changed lists to the local DAOs
 * and ServerApi. Calendars are handled before events, because the event loop relies on two maps
 * that the calendar loop fills. findMappedId and addMapping parse and rebuild the mapping strings.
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
import android.util.Log;

import com.rallarex.calendar.db.CalendarDataBase;
import com.rallarex.calendar.db.entity.EventTb;
import com.rallarex.calendar.model.CalendarModel;
import com.rallarex.calendar.model.PullEventModel;

import app.calendar.network.ServerApi;
import app.util.AlarmUtils;
import app.util.DebugLog;
import app.util.EventConverter;
import app.util.IdGenerator;
import app.calendar.core.util.date.LunarCalendar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarSync {

    public static void insertCalendar(Context context, CalendarModel calendar) {
        CalendarSyncHelper.insertCalendar(context, calendar);
    }

    /**
     * Copies account name and type from the first provider calendar with the same uuid onto the
     * model before updating, so the update carries that row's account. With no match it inserts
     * instead.
     */
    public static void upsertCalendar(Context context, CalendarModel calendar) {
        List<CalendarModel> list = CalendarSyncHelper.queryCalendars(context, calendar.getUuid());
        if (list.size() > 0) {
            calendar.setAccount_name(list.get(0).getAccount_name());
            calendar.setAccount_type(list.get(0).getAccount_type());
            CalendarSyncHelper.updateCalendar(context, calendar);
        } else {
            CalendarSyncHelper.insertCalendar(context, calendar);
        }
    }

    public static void deleteCalendar(Context context, CalendarModel calendar) {
        CalendarSyncHelper.deleteCalendars(context, calendar.getUuid());
    }

    /**
     * Marks the call as coming from a sync adapter and adds the account. Android requires this to
     * write sync-adapter columns such as CAL_SYNC8 and SYNC_DATA8, which the uuid updates below
     * write.
     */
    public static Uri toSyncAdapterUri(Uri uri, String account_name, String account_type) {
        return uri.buildUpon().appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true").appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, account_name)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, account_type).build();
    }

    /**
     * Upserts every stored calendar first and then every stored event, each one looked up by uuid
     * in the provider.
     */
    public static void syncAll(Context context) {

        List<CalendarModel> calendarModels = CalendarDataBase.getInstance(context).calendarDao().getCalendarList();
        for (int i = 0; i < calendarModels.size(); i++) {
            upsertCalendar(context, calendarModels.get(i));
        }

        List<EventTb> eventTbList = CalendarDataBase.getInstance(context).eventDao().getAllEventTbs();
        for (int i = 0; i < eventTbList.size(); i++) {
            upsertEvent(context, eventTbList.get(i));
        }
    }

    /**
     * Pulls device calendars and events, gives every row an app id and writes this device's
     * "id#tag" mapping back to the provider. It queues new or changed rows, then saves and uploads
     * them in one batch per kind. deviceTag picks which entry of a mapping string belongs to this
     * device.
     */
    public static void syncFromDevice(Context context, String deviceTag) {
        System.out.println("-----======----899898899898");
        List<CalendarModel> sysCalendarList = CalendarReader.readCalendars(context);
        List<PullEventModel> sysEventList = CalendarReader.readEvents(context);
        List<CalendarModel> updatesysCalendarList = new ArrayList<>();
        List<PullEventModel> updatesysEventList = new ArrayList<>();
        Map<String, String> appIdBySysId = new HashMap<>();
        Map<String, Integer> permissionsByAppId = new HashMap<>();
        for (int i = 0; i < sysCalendarList.size(); i++) {//calendar
            CalendarModel sysCalendar = sysCalendarList.get(i);
            // One calendar, matched by a fixed account name and title, is removed from the list;
            // the i-- keeps the loop on the element that shifted into this index.
            if ("permission@gmail.com".equals(sysCalendar.getAccount_name())
                    && "PERMISSION".equals(sysCalendar.getTitle())) {
                sysCalendarList.remove(i);
                i--;
                continue;
            }
            // A fresh id is set up front; it is kept unless a stored calendar is found for this
            // device's mapped id.
            String mappings = sysCalendar.getUuid();
            String newId = IdGenerator.newId();
            sysCalendar.setUuid(newId);
            if (!TextUtils.isEmpty(mappings)) {
                // The mapping already has an entry for this device. If no stored calendar has that
                // id, this device's entry is rewritten to the new id and the calendar is queued as
                // new.
                if (mappings.contains("#" + deviceTag)) {
                    String oldUuid = findMappedId(mappings, deviceTag);
                    CalendarModel sysOldCalendar = CalendarDataBase.getInstance(context).calendarDao().getCalendar(oldUuid);
                    if (sysOldCalendar == null || TextUtils.isEmpty(sysOldCalendar.getUuid())) {
                        int size = updateCalendarUuid(context, sysCalendar, addMapping(mappings, newId, deviceTag));

                        updatesysCalendarList.add(sysCalendar);
                    } else {
                        // A stored calendar keeps its uuid and permissions and is queued only when
                        // the title changed. With permissions 2 the stored title is left as it is,
                        // but the row is still queued.
                        sysCalendar.setUuid(sysOldCalendar.getUuid());
                        sysCalendar.setPermissions(sysOldCalendar.getPermissions());
                        if (!TextUtils.equals(sysCalendar.getTitle(), sysOldCalendar.getTitle())) {
                            if (sysOldCalendar.getPermissions() != 2)
                                sysOldCalendar.setTitle(sysCalendar.getTitle());
                            updatesysCalendarList.add(sysOldCalendar);
                        }
                    }
                } else {
                    // The mapping has entries for other devices only, so an entry for the new id
                    // is appended and the calendar is queued.
                    int size = updateCalendarUuid(context, sysCalendar, mappings + "," + AlarmUtils.formatId(newId));
                    updatesysCalendarList.add(sysCalendar);
                }

            } else {
                int size = updateCalendarUuid(context, sysCalendar, AlarmUtils.formatId(newId));
                updatesysCalendarList.add(sysCalendar);
            }

            // The maps feed the event loop: provider calendar id to app id, and app id to
            // permissions. Each mapped calendar gets an entry, even one that was not queued.
            appIdBySysId.put(sysCalendar.getSysId(), sysCalendar.getUuid());
            permissionsByAppId.put(sysCalendar.getUuid(), sysCalendar.getPermissions());
            // For the two exchange account types, every pass deletes all of the calendar's events
            // locally and on the server. The event loop below then queues them again.
            if (TextUtils.equals(sysCalendar.getAccount_type(), "com.android.email.exchange")
                    || TextUtils.equals(sysCalendar.getAccount_type(), "com.android.exchange")) {
                if (!TextUtils.isEmpty(sysCalendar.getUuid())) {
                    CalendarDataBase.getInstance(context).eventDao().deleteEventsByCalendar(sysCalendar.getUuid());
                    ServerApi.getInstance().deleteCalendarEvents(sysCalendar.getUuid());
                }
            }
        }
        for (int i = 0; i < sysEventList.size(); i++) {//pullEventModel
            PullEventModel sysEvent = sysEventList.get(i);
            // Events whose provider calendar was not mapped above, such as the removed calendar,
            // are skipped.
            String appCalendarId = appIdBySysId.get(sysEvent.getCalendarId());
            if (TextUtils.isEmpty(appCalendarId)) continue;
            sysEvent.setCalendarId(appCalendarId);
            // YEARLY rules are checked against provider instances and may become LUNARYEARLY
            // before being compared with the stored rule.
            if (sysEvent.getRecurrenceRule().contains("YEARLY")) {
                markLunarYearly(context, sysEvent);
            }
            // The map holds an entry for every mapped calendar, so this lookup is not null once
            // appCalendarId is non-empty.
            if (permissionsByAppId.get(appCalendarId).intValue() == 2) {
                // Events of calendars whose permissions value is 2 are neither mapped nor
                // uploaded.
                continue;
            }

            // The event's mapping string is handled the same way as for calendars: a fresh id,
            // reuse of this device's stored id, or a new entry.
            String oldId = sysEvent.getUuid();
            String newId = IdGenerator.newId();
            sysEvent.setEventId(newId);
            if (!TextUtils.isEmpty(oldId)) {
                if (oldId.contains("#" + deviceTag)) {
                    String oldUuid = findMappedId(oldId, deviceTag);
                    PullEventModel stored = CalendarDataBase.getInstance(context).eventDao().getPullEvent(oldUuid);
                    // Each differing field is copied from the device onto the stored event, and
                    // the stored event is queued only when at least one field changed.
                    if (stored != null) {
                        boolean isUpdate = false;
                        if (!TextUtils.equals(sysEvent.getTitle(), stored.getTitle())) {
                            stored.setTitle(sysEvent.getTitle());
                            isUpdate = true;
                        }
                        if (sysEvent.getAllDay() != stored.getAllDay()) {
                            stored.setAllDay(sysEvent.getAllDay());
                            isUpdate = true;
                        }
                        //startdate
                        if (!TextUtils.equals(sysEvent.getStartDate(), stored.getStartDate())) {
                            stored.setStartDate(sysEvent.getStartDate());
                            isUpdate = true;
                        }
                        //endDate
                        if (!TextUtils.equals(sysEvent.getEndDate(), stored.getEndDate())) {
                            stored.setEndDate(sysEvent.getEndDate());
                            isUpdate = true;
                        }
                        //calendarId
                        if (!TextUtils.equals(appCalendarId, stored.getCalendarId())) {
                            stored.setCalendarId(appCalendarId);
                            isUpdate = true;
                        }
                        //recurrence_rule
                        if (!TextUtils.equals(sysEvent.getRecurrenceRule(), stored.getRecurrenceRule())) {
                            // A stored rule containing LUNARYEARLY, or a null stored rule, is
                            // never overwritten, so a lunar rule set in the app survives the plain
                            // YEARLY rule kept on the device.
                            if (stored.getRecurrenceRule() != null && !stored.getRecurrenceRule().contains("LUNARYEARLY")) {
                                stored.setRecurrenceRule(sysEvent.getRecurrenceRule());
                                isUpdate = true;
                            }
                        }
                        //recurrence_end_date
                        if (!TextUtils.equals(sysEvent.getRecurrenceEndDate(), stored.getRecurrenceEndDate())) {
                            stored.setRecurrenceEndDate(sysEvent.getRecurrenceEndDate());
                            isUpdate = true;
                        }
                        //notes
                        if (!TextUtils.equals(sysEvent.getNotes(), stored.getNotes())) {
                            stored.setNotes(sysEvent.getNotes());
                            isUpdate = true;
                        }
                        //location
                        if (!TextUtils.equals(sysEvent.getLocation(), stored.getLocation())) {
                            stored.setLocation(sysEvent.getLocation());
                            // A changed location clears the structured location, which would
                            // otherwise still describe the old place.
                            stored.setStructuredLocation("");
                            isUpdate = true;
                        }
                        // Alarms are compared with AlarmUtils.sameAlarms rather than plain string
                        // equality.
                        if (!AlarmUtils.sameAlarms(sysEvent.getAlarms(), stored.getAlarms())) {
                            stored.setAlarms(sysEvent.getAlarms());
                            isUpdate = true;
                        }
                        if (isUpdate) {
                            // The stored row has no access column: the device's decides the upload.
                            stored.setAllowsModifications(sysEvent.getAllowsModifications());
                            updatesysEventList.add(stored);
                        }
                    } else {
                        // This device's id points at no stored event, so its entry is rewritten to
                        // the new id and the device event is queued as new.
                        int size = updateEventUuid(context, sysEvent, addMapping(oldId, newId, deviceTag));
                        updatesysEventList.add(sysEvent);
                    }
                } else {
                    int size = updateEventUuid(context, sysEvent, oldId + "," + AlarmUtils.formatId(newId));
                    updatesysEventList.add(sysEvent);
                }
            } else {
                int size = updateEventUuid(context, sysEvent, AlarmUtils.formatId(newId));
                updatesysEventList.add(sysEvent);
            }
        }
        System.out.println("----updatesysCalendarList-----" + updatesysCalendarList.size());
        System.out.println("----updatesysEventList-----" + updatesysEventList.size());
        // Every provider write above has already happened; this check only stops the saves and
        // uploads below.
        if (CalendarDataBase.getInstance(context) == null) return;

        // Order: calendars to the local database, then to the server, then events locally, then
        // events to the server.
        CalendarDataBase.getInstance(context).calendarDao().insertCalendars(updatesysCalendarList);
        System.out.println("-0-------------end---end-------");
        ServerApi.getInstance().batchCommitCalendars(updatesysCalendarList);
        System.out.println("-1-------------end---end-------");
        CalendarDataBase.getInstance(context).eventDao().insertPulledEvents(updatesysEventList);
        System.out.println("-2-------------end---end-------");
        ServerApi.getInstance().batchCommitPulledEvents(updatesysEventList);
        System.out.println("-3-------------end---end-------");
    }

    /**
     * Converts the event's start to a lunar date and finds the solar date of the same lunar date
     * in the next lunar year. If the provider has an instance of this event (same DTSTART and
     * title) at that moment, every YEARLY in the rule becomes LUNARYEARLY. Any exception is
     * printed and leaves the rule unchanged.
     */
    public static void markLunarYearly(Context context, PullEventModel sysEvent) {
        try {
            String[] projection = new String[]{
                    CalendarContract.Instances.EVENT_ID,
                    CalendarContract.Events.TITLE,
                    CalendarContract.Events.DTSTART
            };

            // Instance rows carry their event's DTSTART, so matching on the original start and
            // title picks out instances of this event.
            String selection = CalendarContract.Events.DTSTART + " = ? and " + CalendarContract.Events.TITLE + " = ?";
            String[] selectionArgs = new String[]{String.valueOf(sysEvent.getDsstart()), sysEvent.getTitle()};
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(sysEvent.getDsstart());

            LunarCalendar lunar = LunarCalendar.solar2Lunar(calendar);
            int lunarYear = lunar.getLunarYear();
            calendar.add(Calendar.YEAR, 1);
            // solar date of the same lunar date in the following year
            Calendar lunarYearlyCalendar = LunarCalendar.lunar2Solar(lunarYear + 1, lunar.getLunarMonth(), lunar.getDayOfLunarMonth(), lunar.getLeapMonth() != 0);
            // With no solar date for that lunar date, the rule stays as it is.
            if (lunarYearlyCalendar == null) {
                return;
            }
            ContentResolver contentResolver = context.getContentResolver();
            {
                Uri instancesUri = CalendarContract.Instances.CONTENT_URI;
                Uri.Builder builder = instancesUri.buildUpon();
                // The Instances URI takes begin and end millis as path segments; both are the same
                // instant, so only instances covering that moment match.
                ContentUris.appendId(builder, lunarYearlyCalendar.getTimeInMillis());
                ContentUris.appendId(builder, lunarYearlyCalendar.getTimeInMillis());
                Uri instanceUri = builder.build();
                Cursor cursor = contentResolver.query(instanceUri, projection, selection, selectionArgs, null);
                try {
                // an instance exists on that date, so the event follows the lunar calendar
                if (cursor.getCount() != 0)
                {
                    Log.i("syncCalnedarData", lunar.getLunar(false) + "///" + lunarYearlyCalendar.getTimeInMillis());

                    String rule = sysEvent.getRecurrenceRule();
                    // An empty rule is left alone; otherwise every substring is replaced, so
                    // "FREQ=YEARLY;INTERVAL=1" becomes "FREQ=LUNARYEARLY;INTERVAL=1".
                    if (!"".equals(rule)) {

                        Log.i("syncCalnedarData", rule);
                        rule = rule.replace("YEARLY", "LUNARYEARLY");
                        sysEvent.setRecurrenceRule(rule);
                        Log.i("syncCalnedarData", rule);
                    }
                }
                } finally {
                    if (cursor != null) cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void insertEvent(Context context, EventTb eventTb) {
        EventSyncHelper.insertEvent(context, eventTb);
    }

    /**
     * Converts the pulled model to an EventTb and then upserts it by uuid, reusing the sys id of
     * the first matching provider event so the update targets that row.
     */
    public static void upsertPulledEvent(Context context, PullEventModel pullEventModel) {
        EventTb eventTb = EventConverter.getInstance().pullToEventTb(pullEventModel);
        List<EventTb> eventTbList = EventSyncHelper.queryEvents(context, eventTb.getUuid());
        if (eventTbList.size() > 0) {
            eventTb.setSysId(eventTbList.get(0).getSysId());
            EventSyncHelper.updateEvent(context, eventTb);
        } else {
            EventSyncHelper.insertEvent(context, eventTb);
        }
    }

    /**
     * Same lookup as upsertPulledEvent; an insert is logged with a stack trace before it runs.
     */
    public static void upsertEvent(Context context, EventTb eventTb) {
        List<EventTb> eventTbList = EventSyncHelper.queryEvents(context, eventTb.getUuid());
        if (eventTbList.size() > 0) {
            eventTb.setSysId(eventTbList.get(0).getSysId());
            EventSyncHelper.updateEvent(context, eventTb);
        } else {
            DebugLog.errorWithTrace("title===" + eventTb.getTitle() + ";uuid==" + eventTb.getUuid());
            EventSyncHelper.insertEvent(context, eventTb);
        }
    }

    public static void deleteEvent(Context context, EventTb eventTb) {
        EventSyncHelper.deleteEvents(context, eventTb.getUuid());
    }

    public static void deleteEventByUuid(Context context, String uuid) {
        EventSyncHelper.deleteEvents(context, uuid);
    }

    /**
     * Clears CAL_SYNC7 and writes the mapping string into CAL_SYNC8 of the provider calendar whose
     * _id is the sys id, then returns the updated row count. The sys id must parse as a long,
     * which holds for ids set from _id in CalendarReader.readCalendars.
     */
    public static int updateCalendarUuid(Context context, CalendarModel calendarModel, String mappings) {
        long sysId = Long.parseLong(calendarModel.getSysId());
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.CAL_SYNC7, "");
        values.put(CalendarContract.Calendars.CAL_SYNC8, mappings);
        Uri url = ContentUris.withAppendedId(CalendarContract.Calendars.CONTENT_URI, sysId);
        return context.getContentResolver().update(toSyncAdapterUri(url, calendarModel.getAccount_name(), calendarModel.getAccount_type()), values, null, null);
    }

    /**
     * Event counterpart of updateCalendarUuid: clears SYNC_DATA7, writes SYNC_DATA8 and returns
     * the updated row count.
     */
    public static int updateEventUuid(Context context, PullEventModel event, String mappings) {
        long sysId = Long.parseLong(event.getSysId());
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.SYNC_DATA7, "");
        values.put(CalendarContract.Events.SYNC_DATA8, mappings);

        Uri url = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, sysId);
        return context.getContentResolver().update(toSyncAdapterUri(url, event.getAccount_name(), event.getAccount_type()), values, null, null);
    }

    /**
     * Parses "id#tag" entries into a tag-to-id map and returns the id for deviceTag, or null when
     * absent. Entries without '#' are skipped, and a later entry with the same tag wins:
     * "a1#p,b2#q" with tag "q" gives "b2".
     */
    public static String findMappedId(String uuidmappings, String deviceTag) {
        Map<String, String> map = new HashMap<>();
        String[] ids = uuidmappings.split(",");
        for (int i = 0; i < ids.length; i++) {
            String[] pair = ids[i].split("#");
            if (pair.length < 2) continue;
            map.put(pair[1], pair[0]);
        }
        String id = map.get(deviceTag);
        map.clear();
        return id;
    }

    /**
     * Parses entries as in findMappedId, sets or replaces deviceTag's entry and rebuilds the
     * string in HashMap order rather than input order. "a1#p,b2#q" with "c3" for tag "q" gives
     * "a1#p" and "c3#q" in either order, and a deviceTag longer than 13 characters drops its own
     * entry.
     */
    public static String addMapping(String uuidmappings, String newuuid, String deviceTag) {
        Map<String, String> map = new HashMap<>();
        String[] ids = uuidmappings.split(",");
        for (int i = 0; i < ids.length; i++) {
            String[] pair = ids[i].split("#");
            if (pair.length < 2) continue;
            map.put(pair[1], pair[0]);
        }
        map.put(deviceTag, newuuid);
        StringBuilder stringBuilder = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // keys longer than 13 characters are left out
            if (entry.getKey().length() > 13) continue;
            if (stringBuilder.length() > 0) stringBuilder.append(",");
            stringBuilder.append(entry.getValue());
            stringBuilder.append("#");
            stringBuilder.append(entry.getKey());
        }
        return stringBuilder.toString();
    }
}
