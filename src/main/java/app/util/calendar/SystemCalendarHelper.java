package app.util.calendar;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import com.rallarex.calendar.model.EventModel;

import java.util.ArrayList;
import java.util.List;

import app.util.DateUtils;

/**
 * Reads the phone's own calendar (the system provider's instances) as app events.
 */
public class SystemCalendarHelper {

    private static final SystemCalendarHelper INSTANCE = new SystemCalendarHelper();

    public static SystemCalendarHelper getInstance() {
        return INSTANCE;
    }

    /**
     * The instances between start and end (local "yyyy-MM-dd" or "yyyy-MM-dd HH:mm:ss"), with their
     * dates in the stored forms (see DateUtils) and is_phone set; an empty list when the provider
     * cannot be read.
     */
    public List<EventModel> queryEvents(Context context, String start, String end) {
        List<EventModel> events = new ArrayList<>();
        long begin = DateUtils.parseInstant(start);
        long finish = DateUtils.parseInstant(end);
        Uri.Builder builder = CalendarContract.Instances.CONTENT_URI.buildUpon();
        ContentUris.appendId(builder, begin);
        ContentUris.appendId(builder, finish);
        String[] projection = {CalendarContract.Instances.EVENT_ID, CalendarContract.Instances.TITLE,
                CalendarContract.Instances.BEGIN, CalendarContract.Instances.END, CalendarContract.Instances.ALL_DAY,
                CalendarContract.Instances.CALENDAR_COLOR};
        Cursor cursor;
        try {
            cursor = context.getContentResolver().query(builder.build(), projection, null, null, CalendarContract.Instances.BEGIN);
        } catch (RuntimeException e) {
            return events;
        }
        if (cursor == null) {
            return events;
        }
        try {
            while (cursor.moveToNext()) {
                EventModel event = new EventModel();
                event.setUuid(cursor.getString(0));
                event.setTitle(cursor.getString(1));
                int allDay = cursor.getInt(4);
                event.setAllDay(allDay);
                long from = cursor.getLong(2);
                long to = cursor.getLong(3);
                if (allDay == 1) {
                    // all-day instances run from UTC midnight to the next UTC midnight
                    event.setStartDate(DateUtils.getInstance().formatIso(from).substring(0, 10));
                    event.setEndDate(DateUtils.getInstance().formatIso(Math.max(from, to - 1)).substring(0, 10));
                } else {
                    event.setStartDate(DateUtils.getInstance().formatIso(from));
                    event.setEndDate(DateUtils.getInstance().formatIso(to));
                }
                event.setCalendarColor(String.format("#%06X", cursor.getInt(5) & 0xFFFFFF));
                event.setIs_phone(1);
                event.setRecurrenceRule("");
                events.add(event);
            }
        } finally {
            cursor.close();
        }
        return events;
    }
}
