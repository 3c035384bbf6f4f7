/*
 * Stand-in for Android's own calendar provider (CalendarContract, authority com.android.calendar), a part of
 * the host system that Robolectric does not have. Tests and the start command register it with
 * Robolectric.setupContentProvider(SystemCalendarProvider.class, CalendarContract.AUTHORITY).
 *
 * It keeps calendars, events and reminders in an in-memory SQLite database and answers the calls the app
 * makes: query, insert, update and delete on calendars, events (rows carry their calendar's account and
 * access level, as the provider's events view does) and reminders, by selection or by id in the path, and
 * the instances of events (recurrence rules with FREQ, INTERVAL, COUNT and UNTIL expanded) in a time range.
 * As on a device, only a caller that says it is a sync adapter (caller_is_syncadapter=true) may create
 * calendars or write the sync columns (cal_sync*, sync_data*); deleting a calendar deletes its events.
 */
package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SystemCalendarProvider extends ContentProvider {
    private static final Pattern DURATION = Pattern.compile("([+-])?P(?:(\\d+)W)?(?:(\\d+)D)?(?:T?(?:(\\d+)H)?(?:(\\d+)M)?(?:(\\d+)S)?)?");
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        StringBuilder sync = new StringBuilder();
        for (int i = 1; i <= 10; i++) {
            sync.append(", cal_sync").append(i).append(" TEXT");
        }
        db.execSQL("CREATE TABLE Calendars (_id INTEGER PRIMARY KEY AUTOINCREMENT, account_name TEXT, account_type TEXT,"
                + " name TEXT, calendar_displayName TEXT, calendar_color INTEGER, calendar_access_level INTEGER DEFAULT 700,"
                + " visible INTEGER DEFAULT 1, sync_events INTEGER DEFAULT 1, ownerAccount TEXT, canOrganizerRespond INTEGER,"
                + " calendar_timezone TEXT" + sync + ")");
        db.execSQL("CREATE TABLE Events (_id INTEGER PRIMARY KEY AUTOINCREMENT, calendar_id INTEGER, title TEXT,"
                + " description TEXT, eventLocation TEXT, dtstart INTEGER, dtend INTEGER, duration TEXT, allDay INTEGER DEFAULT 0,"
                + " rrule TEXT, rdate TEXT, exdate TEXT, eventTimezone TEXT, eventColor INTEGER"
                + sync.toString().replace("cal_sync", "sync_data") + ")");
        db.execSQL("CREATE TABLE Reminders (_id INTEGER PRIMARY KEY AUTOINCREMENT, event_id INTEGER, minutes INTEGER, method INTEGER)");
        db.execSQL("CREATE VIEW view_events AS SELECT e.*, c.account_name, c.account_type, c.calendar_access_level,"
                + " c.calendar_displayName, c.calendar_color, c.ownerAccount FROM Events e JOIN Calendars c ON e.calendar_id = c._id");
        return true;
    }

    /** The table a path names, and the row id when the path ends in one. */
    private static String table(Uri uri) {
        String first = uri.getPathSegments().isEmpty() ? "" : uri.getPathSegments().get(0);
        switch (first) {
            case "calendars":
                return "Calendars";
            case "events":
                return "Events";
            case "reminders":
                return "Reminders";
            default:
                throw new IllegalArgumentException("Unknown URL " + uri);
        }
    }

    private static long rowId(Uri uri) {
        List<String> path = uri.getPathSegments();
        return path.size() > 1 ? Long.parseLong(path.get(1)) : -1;
    }

    private static boolean syncAdapter(Uri uri) {
        return "true".equalsIgnoreCase(uri.getQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER));
    }

    private static String where(Uri uri, String selection) {
        long id = rowId(uri);
        if (id < 0) {
            return selection;
        }
        return "_id=" + id + (selection == null || selection.isEmpty() ? "" : " AND (" + selection + ")");
    }

    private static void checkSyncColumns(Uri uri, ContentValues values) {
        if (syncAdapter(uri)) {
            return;
        }
        for (String key : values.keySet()) {
            if (key.startsWith("cal_sync") || key.startsWith("sync_data")) {
                throw new IllegalArgumentException("Only sync adapters may write to " + key);
            }
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if ("instances".equals(uri.getPathSegments().get(0))) {
            return instances(uri, projection, selection, selectionArgs);
        }
        String table = table(uri);
        return db.query("Events".equals(table) ? "view_events" : table, projection, where(uri, selection), selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = table(uri);
        checkSyncColumns(uri, values);
        if ("Calendars".equals(table)) {
            if (!syncAdapter(uri)) {
                throw new UnsupportedOperationException("Only sync adapters may create calendars");
            }
            if (!values.containsKey(CalendarContract.Calendars.ACCOUNT_NAME)) {
                values.put(CalendarContract.Calendars.ACCOUNT_NAME, uri.getQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME));
                values.put(CalendarContract.Calendars.ACCOUNT_TYPE, uri.getQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE));
            }
        }
        // Only the calendar id is checked here; Android's calendar provider also rejects a new
        // event that lacks dtstart or eventTimezone.
        if ("Events".equals(table) && !values.containsKey(CalendarContract.Events.CALENDAR_ID)) {
            throw new IllegalArgumentException("New events must specify a calendar id");
        }
        long id = db.insertOrThrow(table, null, values);
        return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        checkSyncColumns(uri, values);
        return db.update(table(uri), values, where(uri, selection), selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String table = table(uri);
        String where = where(uri, selection);
        if ("Calendars".equals(table)) {
            String ids = "SELECT _id FROM Calendars" + (where == null ? "" : " WHERE " + where);
            String events = "SELECT _id FROM Events WHERE calendar_id IN (" + ids + ")";
            db.execSQL("DELETE FROM Reminders WHERE event_id IN (" + events + ")", args(selectionArgs));
            db.execSQL("DELETE FROM Events WHERE calendar_id IN (" + ids + ")", args(selectionArgs));
        } else if ("Events".equals(table)) {
            String events = "SELECT _id FROM Events" + (where == null ? "" : " WHERE " + where);
            db.execSQL("DELETE FROM Reminders WHERE event_id IN (" + events + ")", args(selectionArgs));
        }
        // Matching events are removed outright here, whereas Android's provider, for a caller that
        // is not a sync adapter, only marks the event as deleted and dirty until a sync adapter
        // removes it.
        return db.delete(table, where, selectionArgs);
    }

    private static Object[] args(String[] selectionArgs) {
        return selectionArgs == null ? new Object[0] : selectionArgs;
    }

    @Override
    public String getType(Uri uri) {
        // Always null in this stub, unlike Android's calendar provider, which returns a MIME type
        // for each calendar, event, reminder and instance URI.
        return null;
    }

    /** instances/when/{begin}/{end}: each occurrence of the matching events that overlaps [begin, end]. */
    private Cursor instances(Uri uri, String[] projection, String selection, String[] selectionArgs) {
        List<String> path = uri.getPathSegments();
        long begin = Long.parseLong(path.get(2));
        long end = Long.parseLong(path.get(3));
        String[] columns = projection != null ? projection : new String[]{"_id", "event_id", "begin", "end", "title", "dtstart", "calendar_id", "allDay"};
        MatrixCursor out = new MatrixCursor(columns);
        try (Cursor c = db.query("view_events", null, selection, selectionArgs, null, null, null)) {
            while (c.moveToNext()) {
                long start = c.getLong(c.getColumnIndexOrThrow("dtstart"));
                long length = c.isNull(c.getColumnIndexOrThrow("dtend")) ? duration(c.getString(c.getColumnIndexOrThrow("duration")))
                        : c.getLong(c.getColumnIndexOrThrow("dtend")) - start;
                for (long occurrence : occurrences(start, c.getString(c.getColumnIndexOrThrow("rrule")), end)) {
                    if (occurrence + length < begin || occurrence > end) {
                        continue;
                    }
                    Object[] row = new Object[columns.length];
                    for (int i = 0; i < columns.length; i++) {
                        switch (columns[i]) {
                            case "event_id":
                                row[i] = c.getLong(c.getColumnIndexOrThrow("_id"));
                                break;
                            case "begin":
                                row[i] = occurrence;
                                break;
                            case "end":
                                row[i] = occurrence + length;
                                break;
                            default:
                                int index = c.getColumnIndex(columns[i]);
                                row[i] = index < 0 ? null : c.getString(index);
                        }
                    }
                    out.addRow(row);
                }
            }
        }
        return out;
    }

    /** Start times of a rule's occurrences up to limit (the start alone when there is no rule). */
    private static List<Long> occurrences(long start, String rrule, long limit) {
        List<Long> list = new ArrayList<>();
        if (rrule == null || rrule.isEmpty()) {
            list.add(start);
            return list;
        }
        String freq = "";
        int interval = 1, count = Integer.MAX_VALUE;
        long until = Long.MAX_VALUE;
        // Rule parts other than FREQ, INTERVAL, COUNT and UNTIL (BYDAY, BYMONTHDAY and the like)
        // are skipped here, whereas Android's provider applies them when it expands instances.
        for (String part : rrule.replace("RRULE:", "").split(";")) {
            String[] kv = part.split("=", 2);
            if (kv.length < 2) {
                continue;
            }
            switch (kv[0]) {
                case "FREQ":
                    freq = kv[1];
                    break;
                case "INTERVAL":
                    interval = Integer.parseInt(kv[1]);
                    break;
                case "COUNT":
                    count = Integer.parseInt(kv[1]);
                    break;
                case "UNTIL":
                    until = untilMillis(kv[1]);
                    break;
                default:
            }
        }
        int field = freq.equals("DAILY") ? Calendar.DAY_OF_MONTH : freq.equals("WEEKLY") ? Calendar.WEEK_OF_YEAR
                : freq.equals("MONTHLY") ? Calendar.MONTH : freq.equals("YEARLY") ? Calendar.YEAR : -1;
        // Occurrences are stepped in the JVM's default time zone here, while Android's provider
        // expands them in the event's own eventTimezone.
        Calendar cal = Calendar.getInstance();
        for (int n = 0; n < count && n < 100000; n++) {
            cal.setTimeInMillis(start);
            if (field >= 0) {
                cal.add(field, n * interval);
            } else if (n > 0) {
                break;
            }
            long t = cal.getTimeInMillis();
            if (t > limit || t > until) {
                break;
            }
            list.add(t);
        }
        return list;
    }

    private static long untilMillis(String until) {
        String digits = until.replace("T", "").replace("Z", "");
        Calendar cal = Calendar.getInstance(until.endsWith("Z") ? TimeZone.getTimeZone("UTC") : TimeZone.getDefault());
        cal.clear();
        cal.set(Integer.parseInt(digits.substring(0, 4)), Integer.parseInt(digits.substring(4, 6)) - 1, Integer.parseInt(digits.substring(6, 8)));
        if (digits.length() >= 14) {
            cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(digits.substring(8, 10)));
            cal.set(Calendar.MINUTE, Integer.parseInt(digits.substring(10, 12)));
            cal.set(Calendar.SECOND, Integer.parseInt(digits.substring(12, 14)));
        } else {
            cal.add(Calendar.DAY_OF_MONTH, 1);
            cal.add(Calendar.MILLISECOND, -1);
        }
        return cal.getTimeInMillis();
    }

    private static long duration(String text) {
        Matcher m = text == null ? null : DURATION.matcher(text.trim());
        if (m == null || !m.matches()) {
            return 0;
        }
        long seconds = num(m.group(2)) * 7 * 86400 + num(m.group(3)) * 86400 + num(m.group(4)) * 3600 + num(m.group(5)) * 60 + num(m.group(6));
        return ("-".equals(m.group(1)) ? -seconds : seconds) * 1000;
    }

    private static long num(String s) {
        return s == null ? 0 : Long.parseLong(s);
    }
}
