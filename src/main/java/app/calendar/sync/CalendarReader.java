/*
 * Reads calendars, events and reminders from the Android calendar provider and turns each row into
 * an app model. readEvents queries every event row and fills in empty strings for missing text. It
 * works out the end time from DTEND or DURATION, moves any UNTIL out of the recurrence rule,
 * reformats EXDATE through formatExDates and attaches reminders through readAlarms, which runs one
 * extra query per event. readCalendars maps calendar rows and takes the color from CAL_SYNC6 or
 * else from mapColor. It drops read-only calendars whose id appears in the comma-separated list
 * kept in UserStore, which addCalendarId appends to and containsCalendarId searches.
 */
package app.calendar.sync;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.rallarex.calendar.model.CalendarModel;
import com.rallarex.calendar.model.PullEventModel;

import app.util.AlarmUtils;
import app.util.DateUtils;
import app.util.DebugLog;
import app.util.UserStore;
import app.calendar.recur.RecurrenceRule;
import app.time.DurationFormatter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarReader {
    /**
     * Parsed again on each readEvents call; the field is public, static and not final, so
     * assigning it changes what readEvents queries.
     */
    public static String eventsUri = "content://com.android.calendar/events";

    /**
     * Keeps only the MINUTES value of each reminder row, in cursor order, and hands the list to
     * AlarmUtils.toAlarmString. It returns "" when the query yields no cursor, and toAlarmString
     * of an empty list when the event has no reminders.
     */
    public static String readAlarms(Context context, String eventId) {
        Cursor cursor = context.getContentResolver().query(CalendarContract.Reminders.CONTENT_URI, null,
                CalendarContract.Reminders.EVENT_ID + "=?", new String[]{eventId}, null);
        if (cursor == null) return "";
        List<Integer> alarms = new ArrayList<>();
        while (cursor.moveToNext()) {
            String _id = cursor.getString(cursor.getColumnIndex(CalendarContract.Reminders._ID));
            String even_id = cursor.getString(cursor.getColumnIndex(CalendarContract.Reminders.EVENT_ID));
            int minutes = cursor.getInt(cursor.getColumnIndex(CalendarContract.Reminders.MINUTES));
            String method = cursor.getString(cursor.getColumnIndex(CalendarContract.Reminders.METHOD));
            alarms.add(minutes);
        }
        cursor.close();
        return AlarmUtils.toAlarmString(alarms);
    }

    /**
     * Masks off the alpha byte and prints the low 24 bits as six uppercase hex digits, so
     * 0xFF47CC47 becomes 0x47CC47 and then "#47CC47".
     */
    public static String colorToHex(int color) {
        try {
            int col = color & 0x00FFFFFF;
            String hexCode = String.format("#%06X", col);
            DebugLog.info("====hexCode=", hexCode);
            return hexCode;
        } catch (Exception e) {

        }
        return "#FF7500";
    }

    /**
     * Looks up the hex form of the color in a fixed table of eight entries and returns the
     * replacement when one matches. Otherwise it returns the plain hex: 0xFFFA2A2D gives "#FA2A2D"
     * and then "#F51818", while 0xFF123456 has no entry and stays "#123456".
     */
    public static String mapColor(int color) {
        Map<String, String> maps = new HashMap<>();
        maps.put("#FA2A2D", "#F51818");
        maps.put("#FF7500", "#FC7515");
        maps.put("#FFBF00", "#FEC02F");
        maps.put("#47CC47", "#56E05E");
        maps.put("#00BFC9", "#1EBCD3");
        maps.put("#00AAEE", "#1DABF1");
        maps.put("#8A2BE2", "#8F14EF");
        maps.put("#808080", "#617D8A");
        String mapped = maps.get(colorToHex(color));
        if (mapped == null) {
            return colorToHex(color);
        }
        return mapped;
    }

    /**
     * Builds one PullEventModel per event row, with no filtering, so events of every calendar come
     * back; CalendarSync later drops those whose calendar it did not map. It returns an empty list
     * when the provider returns no cursor.
     */
    public static List<PullEventModel> readEvents(Context context) {
        System.out.println("-------start---");
        List<PullEventModel> events = new ArrayList<>();

        Cursor cursor = context.getContentResolver().query(Uri.parse(eventsUri), null, null, null, null);
        if (cursor == null) return events;
        while (cursor.moveToNext()) {
            PullEventModel eventModel = new PullEventModel();
            String eventId = cursor.getString(cursor.getColumnIndex(CalendarContract.Events._ID));
            String eventTitle = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.TITLE));
            long startTime = cursor.getLong(cursor.getColumnIndex(CalendarContract.Events.DTSTART));
            long endTime = cursor.getLong(cursor.getColumnIndex(CalendarContract.Events.DTEND));
            String rule = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.RRULE));
            String calendarId = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.CALENDAR_ID));


            // SYNC_DATA8 is the column that CalendarSync.updateEventUuid writes mapping strings
            // into. It goes into the model's event id, while the provider _id becomes the sys id.
            String uuid = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.SYNC_DATA8));
            int allDay = cursor.getInt(cursor.getColumnIndex(CalendarContract.Events.ALL_DAY));

            int accessLevel = cursor.getInt(cursor.getColumnIndex(CalendarContract.Events.CALENDAR_ACCESS_LEVEL));
            // Null text columns become "" so that the setters and the later TextUtils comparisons
            // always receive strings.
            if (eventId == null) {
                eventId = "";
            }
            if (eventTitle == null) {
                eventTitle = "";
            }
            if (calendarId == null) {
                calendarId = "";
            }
            if (uuid == null) {
                uuid = "";
            }

            System.out.println("sfasdfasdf");
            System.out.print("eventId：" + eventId);
            System.out.print("eventTitle：" + eventTitle);
            System.out.print("  startTime：" + startTime);
            System.out.print("  endTime：" + endTime);
            System.out.print("  duration：" + cursor.getString(cursor.getColumnIndex(CalendarContract.Events.DURATION)));
            System.out.print("  rule：" + rule);
            System.out.println("  exdate：" + cursor.getString(cursor.getColumnIndex(CalendarContract.Events.EXDATE)));


            // The raw DTSTART millis are kept apart from the formatted date;
            // CalendarSync.markLunarYearly matches instance rows against this exact value.
            eventModel.setDsstart(startTime);
            eventModel.setEventId(uuid);
            eventModel.setSysId(eventId);
            eventModel.setTitle(eventTitle);
            eventModel.setCalendarId(calendarId);
            eventModel.setStartDate(DateUtils.getInstance().formatDateTime(startTime));
            // With no DTEND the end is start plus the parsed DURATION, and for all-day events one
            // day is taken off so the end is the last day itself. An all-day event with a one-day
            // duration gives start + 1 day − 1 day = start, a single-day event. A null DURATION
            // makes the event zero length.
            if (endTime == 0) {
                String duration = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.DURATION));
                if (duration == null) endTime = startTime;
                else if (allDay == 1)
                    endTime = DurationFormatter.parse(duration).toMillis() + startTime - DateUtils.DAY_MILLIS;
                else endTime = DurationFormatter.parse(duration).toMillis() + startTime;
            } else {
                // An all-day DTEND in the provider is exclusive (the following midnight), so one
                // day is subtracted to get the inclusive last day.
                if (allDay == 1)
                    endTime = endTime - DateUtils.DAY_MILLIS;
            }
            // Clamps the end to the start, for example when an all-day DTEND equals DTSTART and
            // the subtraction above lands a day before the start.
            if (endTime < startTime) {
                endTime = startTime;
            }
            eventModel.setEndDate(DateUtils.getInstance().formatDateTime(endTime));
            if (allDay == 1) {
                // All-day events keep only the first ten characters of the formatted start and
                // end, dropping the time part that was set just above.
                eventModel.setStartDate(DateUtils.getInstance().formatDateTime(startTime).substring(0, 10));
                eventModel.setEndDate(DateUtils.getInstance().formatDateTime(endTime).substring(0, 10));
            }
            eventModel.setAllDay(allDay);
            if (rule == null) {
                eventModel.setRecurrenceRule("");
                eventModel.setRecurrenceEndDate("");
            } else {
                // Removes the "RRULE:" prefix so parseRule sees only the key=value pairs.
                if (rule.contains("RRULE:")) {
                    rule = rule.replace("RRULE:", "");
                }
                HashMap<String, String> map = RecurrenceRule.getInstance().parseRule(rule);
                // UNTIL moves out of the rule into the recurrence end date: "FREQ=WEEKLY;UNTIL=X"
                // is stored as "FREQ=WEEKLY" with X formatted by formatUntilDate. The replace only
                // matches ";UNTIL=", so an UNTIL placed first stays in the rule text while the end
                // date is still set.
                String until = map.get("UNTIL");
                if (TextUtils.isEmpty(until)) {
                    eventModel.setRecurrenceRule(rule);
                    eventModel.setRecurrenceEndDate("");
                } else {
                    rule = rule.replace(";UNTIL=" + until, "");
                    eventModel.setRecurrenceRule(rule);
                    eventModel.setRecurrenceEndDate(DateUtils.getInstance().formatUntilDate(until));
                }
                // Any FREQ that contains LUNAR replaces the whole rule with a fixed lunar yearly
                // rule with interval 1. This drops every other part, but the end date set above is
                // kept.
                if (map.get("FREQ") != null && map.get("FREQ").contains("LUNAR"))
                    eventModel.setRecurrenceRule("FREQ=LUNARYEARLY;INTERVAL=1");
            }
            eventModel.setColor("");
            // A null or empty EXDATE becomes ""; anything else is reformatted into comma-separated
            // formatDateTime values.
            String exdate = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.EXDATE));
            if (TextUtils.isEmpty(exdate)) eventModel.setExDate("");
            else eventModel.setExDate(formatExDates(exdate));
            eventModel.setAccount_type(cursor.getString(cursor.getColumnIndex(CalendarContract.Events.ACCOUNT_TYPE)));
            eventModel.setAccount_name(cursor.getString(cursor.getColumnIndex(CalendarContract.Events.ACCOUNT_NAME)));
            // Runs a reminders query for each event inside the open events cursor, so the number
            // of queries grows with the number of events.
            eventModel.setAlarms(readAlarms(context, eventId));

            eventModel.setStartDateZone("");
            eventModel.setEndDateZone("");
            eventModel.setUrl("");
            eventModel.setLinkUrl("");
            eventModel.setImages("");
            eventModel.setStructuredLocation("");
            // Description and location are read and then read again, and null is replaced with "".
            eventModel.setNotes(cursor.getString(cursor.getColumnIndex(CalendarContract.Events.DESCRIPTION)));
            if (cursor.getString(cursor.getColumnIndex(CalendarContract.Events.DESCRIPTION)) == null) {
                eventModel.setNotes("");
            }

            eventModel.setLocation(cursor.getString(cursor.getColumnIndex(CalendarContract.Events.EVENT_LOCATION)));
            if (cursor.getString(cursor.getColumnIndex(CalendarContract.Events.EVENT_LOCATION)) == null) {
                eventModel.setLocation("");
            }
            // Both timestamps record the moment of reading, not the event's own times. They are
            // formatted by separate calls and can differ by a second.
            eventModel.setUpdateTime(DateUtils.getInstance().format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
            eventModel.setCreateTime(DateUtils.getInstance().format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
            eventModel.setAllowsModifications(0);
            // Only owner or editor access allows changes; any other level, including read-only,
            // leaves 0.
            if (accessLevel == CalendarContract.Events.CAL_ACCESS_OWNER || accessLevel == CalendarContract.Events.CAL_ACCESS_EDITOR) {
                eventModel.setAllowsModifications(1);
            }
            events.add(eventModel);
        }
        cursor.close();
        System.out.println("-------startend---");
        return events;
    }

    /**
     * Splits on commas and skips empty pieces. Pieces longer than ten characters go through
     * DateUtils.parseDateTime; shorter ones are parsed as yyyyMMdd at local midnight. A short
     * piece that fails to parse is printed and left out, so "X,,Y" yields at most two dates, and
     * the dates are re-joined with commas in formatDateTime form.
     */
    public static String formatExDates(String dates) {
        List<Long> parsedMillis = new ArrayList<>();
        if (dates == null) {
            return "";
        }
        String[] times = dates.split(",");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        for (int i = 0; i < times.length; i++) {
            if (times[i].length() == 0) {
                continue;
            }
            if (times[i].length() > 10) {
                parsedMillis.add(DateUtils.getInstance().parseDateTime(times[i]));
            } else {
                try {
                    Date date = sdf.parse(times[i]);
                    parsedMillis.add(date.getTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        // The first value has no leading comma and every later one gets one, so an input with no
        // usable dates returns "".
        SpannableStringBuilder joined = new SpannableStringBuilder();
        for (int i = 0; i < parsedMillis.size(); i++) {
            if (i == 0) {
                joined.append(DateUtils.getInstance().formatDateTime(parsedMillis.get(i)));
            } else {
                joined.append("," + DateUtils.getInstance().formatDateTime(parsedMillis.get(i)));
            }
        }
        return joined.toString();
    }

    /**
     * Compares calendarId exactly against each comma-separated entry of the stored list; an empty
     * or null list always gives false.
     */
    public static boolean containsCalendarId(String calendarId) {
        if (!TextUtils.isEmpty(UserStore.getDeleteOnlyReadCalendar())) {
            String[] idArray = UserStore.getDeleteOnlyReadCalendar().split(",");
            for (int i = 0; i < idArray.length; i++) {
                if (TextUtils.equals(calendarId, idArray[i])) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Appends the id without checking for duplicates, so calling it twice stores the id twice;
     * containsCalendarId still finds it.
     */
    public static void addCalendarId(String calendarId) {
        String ids = UserStore.getDeleteOnlyReadCalendar();

        if (TextUtils.isEmpty(ids)) {
            UserStore.setDeleteOnlyReadCalendar(calendarId);
        } else {
            UserStore.setDeleteOnlyReadCalendar(ids + "," + calendarId);
        }
    }

    /**
     * Maps each provider calendar to a CalendarModel. The _id becomes the sys id, CAL_SYNC8 (the
     * mapping string written by CalendarSync.updateCalendarUuid) becomes the uuid, and a null
     * cursor gives an empty list.
     */
    public static List<CalendarModel> readCalendars(Context context) {
        List<CalendarModel> cals = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI, null, null, null, null);
        if (cursor == null) return cals;
        while (cursor.moveToNext()) {
            long sysId = cursor.getLong(cursor.getColumnIndex("_id"));

            String account_type = cursor.getString(cursor.getColumnIndex(CalendarContract.Calendars.ACCOUNT_TYPE));
            String account_name = cursor.getString(cursor.getColumnIndex(CalendarContract.Calendars.ACCOUNT_NAME));
            String displayName = cursor.getString(cursor.getColumnIndex(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME));
            String ownerAccount = cursor.getString(cursor.getColumnIndex(CalendarContract.Calendars.OWNER_ACCOUNT));
            int color = cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars.CALENDAR_COLOR));


            // A non-empty CAL_SYNC6 is used as the color as it stands; otherwise the provider
            // color goes through mapColor.
            String syncColor = cursor.getString(cursor.getColumnIndex(CalendarContract.Calendars.CAL_SYNC6));
            String isDefault = cursor.getString(cursor.getColumnIndex(CalendarContract.Calendars.CAL_SYNC7));
            String uuid = cursor.getString(cursor.getColumnIndex(CalendarContract.Calendars.CAL_SYNC8));
            int accessLevel = cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL));
            CalendarModel calendarModel = new CalendarModel();
            calendarModel.setSysId("" + sysId);
            calendarModel.setTitle(displayName);
            if (TextUtils.isEmpty(syncColor)) {
                calendarModel.setColor(mapColor(color));
            } else {
                calendarModel.setColor(syncColor);
            }

            calendarModel.setAccount_name(account_name);
            calendarModel.setUuid(uuid);

            calendarModel.setAccount_type(account_type);
            // These four flags are set to 1 for every calendar read here, whatever the provider
            // says.
            calendarModel.setIsShow(1);
            calendarModel.setCaltype(1);
            calendarModel.setUserType(1);
            calendarModel.setPermissions(1);
            calendarModel.setAllowsModifications(0);
            if (accessLevel == CalendarContract.Events.CAL_ACCESS_OWNER || accessLevel == CalendarContract.Events.CAL_ACCESS_EDITOR) {
                calendarModel.setAllowsModifications(1);
            }
            // Writable calendars are always returned; read-only ones are left out when their sys
            // id is in the UserStore list that addCalendarId fills.
            if (calendarModel.getAllowsModifications() == 0) {
                if (!containsCalendarId(calendarModel.getSysId())) {
                    cals.add(calendarModel);
                }
            } else cals.add(calendarModel);

        }
        cursor.close();
        return cals;
    }
}
