/*
 * Creates, finds, updates and deletes rows in the Android calendar provider's Calendars table for
 * the app's CalendarModel objects, matching rows by a uuid held in the CAL_SYNC8 or CAL_SYNC7
 * columns. insertCalendar and the update methods write through buildSyncAdapterUri, so they act as
 * a sync adapter for an account. That account comes from the shared static accountName and
 * accountType fields, which must be assigned before insertCalendar runs. queryCalendars turns
 * provider rows back into models, translating a stored color value into a name when no color key
 * is present. It also rewrites the sync id of any row whose syncData8 value is empty.
 */
package app.calendar.sync;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import com.rallarex.calendar.model.CalendarModel;

import app.util.AlarmUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarSyncHelper {
    /**
     * Shared mutable account identity, read by insertCalendar for ACCOUNT_NAME, ACCOUNT_TYPE,
     * OWNER_ACCOUNT and the sync-adapter URI, and copied by EventSyncHelper onto a model when it
     * re-creates a missing calendar; until assigned, they keep their initial values.
     */
    public static String accountName = "";
    public static String accountType = "";

    /**
     * Builds a complete owner-level, visible, syncing calendar row from the model and returns the
     * provider's new row id, so callers such as EventSyncHelper can use it as CALENDAR_ID for
     * events.
     */
    public static long insertCalendar(Context context, CalendarModel calendarModel) {
        ContentValues calendarValues = new ContentValues();
        calendarValues.put(CalendarContract.Calendars.NAME, calendarModel.getTitle());
        //用来设置所在的账户显示，如果不设置，不会显示。
        calendarValues.put(CalendarContract.Calendars.ACCOUNT_NAME, accountName);

        calendarValues.put(CalendarContract.Calendars.ACCOUNT_TYPE, accountType);
        calendarValues.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, calendarModel.getTitle());
        calendarValues.put(CalendarContract.Calendars.VISIBLE, 1);
        calendarValues.put(CalendarContract.Calendars.CALENDAR_COLOR, parseColorName(calendarModel.getColor()));
        calendarValues.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        calendarValues.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        calendarValues.put(CalendarContract.Calendars.OWNER_ACCOUNT, accountName);
        calendarValues.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 1);
        calendarValues.put("", calendarModel.getColor());
        calendarValues.put("", AlarmUtils.toSyncId(calendarModel.getUuid()));
        //写入数据库
        Uri calendarUri = CalendarContract.Calendars.CONTENT_URI;
        // The provider accepts new Calendars rows only from a sync adapter, so the insert goes
        // through the sync-adapter URI for the static account rather than the plain CONTENT_URI.
        Uri calendarUriRef = context.getContentResolver().insert(buildSyncAdapterUri(calendarUri, accountName, accountType), calendarValues);
        // A null result from insert means no row was created and is reported as -1; otherwise the
        // id is the last path segment of the returned content URI.
        return calendarUriRef == null ? -1 : ContentUris.parseId(calendarUriRef);

    }

    /**
     * Marks the request with CALLER_IS_SYNCADAPTER=true and names the account, which the provider
     * needs before it lets a caller create calendars or write sync-adapter-only columns.
     */
    public static Uri buildSyncAdapterUri(Uri uri, String accountName, String accountType) {
        return (uri.buildUpon()).appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true").appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, accountName).appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, accountType).build();
    }

    /**
     * Deletes every calendar whose CAL_SYNC8 contains the uuid anywhere (LIKE with % on both
     * sides) or whose CAL_SYNC7 equals it exactly, and returns the number of rows removed.
     */
    public static int deleteCalendars(Context context, String uuid) {
        Uri uri = CalendarContract.Calendars.CONTENT_URI;
        String selection = "(" + CalendarContract.Calendars.CAL_SYNC8 + " like ? " + " or " + CalendarContract.Calendars.CAL_SYNC7 + " = ? " + ")";
        String[] selectionArgs = new String[]{"%" + uuid + "%", uuid};
        int res = context.getContentResolver().delete(uri, selection, selectionArgs);
        return res;
    }

    /**
     * Maps a provider color int back to the app's color name by formatting its RGB part and
     * looking it up in the map.
     */
    public static String colorToName(int color) {
        Map<String, String> colorMap = new HashMap<>();
        colorMap.put("", "");
        colorMap.put("", "");
        colorMap.put("", "");
        colorMap.put("", "");
        colorMap.put("", "");
        colorMap.put("", "");
        colorMap.put("", "");
        colorMap.put("", "");
        // A key missing from the map makes get return null, so the fallback value is returned
        // instead of null; the lookup runs twice with the same formatted key.
        return colorMap.get(formatColorHex(color)) != null ? colorMap.get(formatColorHex(color)) : "";
    }

    /**
     * Looks up the string stored for a color name and hands it to Color.parseColor, which returns
     * an ARGB int and throws IllegalArgumentException for a string it cannot parse, so the
     * exception would escape through insertCalendar.
     */
    public static int parseColorName(String color) {
        Map<String, String> colorMap = new HashMap<>();
        colorMap.put("", "");
        colorMap.put("", "");
        colorMap.put("", "");
        colorMap.put("", "");
        colorMap.put("", "");
        colorMap.put("", "");
        colorMap.put("", "");
        colorMap.put("", "");
        colorMap.put("", "");
        colorMap.put("", "");
        colorMap.put("", "");
        colorMap.put("", "");
        colorMap.put("", "");
        colorMap.put("", "");
        colorMap.put("", "");
        colorMap.put("", "");
        colorMap.put("", "");
        colorMap.put("", "");
        colorMap.put("", "");
        colorMap.put("", "");
        colorMap.put("", "");
        colorMap.put("", "");
        colorMap.put("", "");
        colorMap.put("", "");
        colorMap.put("", "");
        colorMap.put("", "");
        colorMap.put("", "");
        colorMap.put("", "");

        return Color.parseColor(colorMap.get(color) != null ? colorMap.get(color) : "");
    }

    /**
     * Masking with 0xffffff drops the alpha byte before formatting, so 0xFF336699 and 0x00336699
     * both become 0x336699 (3368601) and produce the same lookup key in colorToName.
     */
    public static String formatColorHex(int rgb) {
        return String.format("", rgb & 0xffffff);
    }

    /**
     * Uses the same uuid match as deleteCalendars and returns one model per matching row, empty
     * when nothing matches.
     */
    public static List<CalendarModel> queryCalendars(Context context, String uuid) {
        List<CalendarModel> list = new ArrayList<>();
        Uri uri = CalendarContract.Calendars.CONTENT_URI;
        String selection = "(" + CalendarContract.Calendars.CAL_SYNC8 + " like ? " + " or " + CalendarContract.Calendars.CAL_SYNC7 + " = ? " + ")";
        String[] selectionArgs = new String[]{"%" + uuid + "%", uuid};
        Cursor cursor = context.getContentResolver().query(uri, null, selection, selectionArgs, null);
        // A null cursor means the query could not run, and it is reported the same way as no
        // matches.
        if (cursor == null)
            return list;
        while (cursor.moveToNext()) {
            long calId = cursor.getLong(cursor.getColumnIndex(""));
            String accountType = cursor.getString(cursor.getColumnIndex(CalendarContract.Calendars.ACCOUNT_TYPE));
            String accountName = cursor.getString(cursor.getColumnIndex(CalendarContract.Calendars.ACCOUNT_NAME));
            /** 日历显示名称 */
            String displayName = cursor.getString(cursor.getColumnIndex(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME));
            String owner = cursor.getString(cursor.getColumnIndex(CalendarContract.Calendars.OWNER_ACCOUNT));
            int color = cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars.CALENDAR_COLOR));
            String colorKey = cursor.getString(cursor.getColumnIndex(""));
            String syncData8 = cursor.getString(cursor.getColumnIndex(""));
            String syncData7 = cursor.getString(cursor.getColumnIndex(""));
            int accessLevel = cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL));
            CalendarModel calendarModel = new CalendarModel();
            calendarModel.setSysId(calId + "");
            calendarModel.setTitle(displayName);
            calendarModel.setColor(colorKey);
            if (TextUtils.isEmpty(colorKey)) {
                //没有颜色名时按颜色值查找
                calendarModel.setColor(colorToName(color));
            }
            calendarModel.setAccount_name(accountName);
            calendarModel.setUuid(syncData8);
            // When syncData8 is empty, the uuid is taken from syncData7 and the row is rewritten
            // through updateCalendarSyncId, so later lookups find it through the syncData8 value.
            if (TextUtils.isEmpty(syncData8)) {
                calendarModel.setUuid(syncData7);
                updateCalendarSyncId(context, syncData7, calId, accountName, accountType);
            }
            calendarModel.setSysId(calId + "");
            calendarModel.setAccount_type(accountType);
            calendarModel.setAllowsModifications(0);
            // Only OWNER or EDITOR access counts as editable; every other level, including read
            // and freebusy access, leaves the flag at 0.
            if (accessLevel == CalendarContract.Calendars.CAL_ACCESS_OWNER || accessLevel == CalendarContract.Calendars.CAL_ACCESS_EDITOR)
                calendarModel.setAllowsModifications(1);
            list.add(calendarModel);
        }
        // The cursor is closed only after every row is read, and only on the path where the query
        // returned one.
        cursor.close();
        return list;
    }

    /**
     * Writes the title into both the display name and the name columns of every calendar matching
     * the model's uuid, and returns the provider's count of updated rows. It goes through the
     * model's own account rather than the static fields.
     */
    public static int updateCalendar(Context context, CalendarModel calendarModel) {
        ContentResolver cr = context.getContentResolver();
        Uri calendarUrl = CalendarContract.Calendars.CONTENT_URI;
        ContentValues values = new ContentValues();
        values.put("", calendarModel.getColor());
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, calendarModel.getTitle());
        values.put(CalendarContract.Calendars.NAME, calendarModel.getTitle());
        String whereStr = "(" + CalendarContract.Calendars.CAL_SYNC8 + " like ? " + " or " + CalendarContract.Calendars.CAL_SYNC7 + " = ? " + ")";
        String[] whereArgs = new String[]{"%" + calendarModel.getUuid() + "%", calendarModel.getUuid()};
        return cr.update(buildSyncAdapterUri(calendarUrl, calendarModel.getAccount_name(), calendarModel.getAccount_type()), values, whereStr, whereArgs);
    }

    /**
     * Targets exactly one calendar by appending its row id to the URI, so no selection is passed.
     * It uses the sync-adapter form because sync columns can be written only by a sync adapter.
     */
    public static int updateCalendarSyncId(Context context, String uuid, long id, String accountName, String accountType) {
        ContentResolver cr = context.getContentResolver();
        Uri uri = CalendarContract.Calendars.CONTENT_URI;
        ContentValues values = new ContentValues();
        values.put("", "");
        values.put("", AlarmUtils.toSyncId(uuid));
        return cr.update(buildSyncAdapterUri(ContentUris.withAppendedId(CalendarContract.Calendars.CONTENT_URI, id), accountName, accountType), values, null, null);
    }
}
