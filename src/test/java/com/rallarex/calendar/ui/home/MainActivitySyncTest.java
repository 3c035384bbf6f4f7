/*
 * Exercises the home screen's link with the device calendar provider. Helpers insert a device
 * calendar as a sync adapter and a one-hour event in it, and tests grant or withhold READ_CALENDAR
 * and WRITE_CALENDAR. Setup order matters: provider rows and permissions come first, then sign-in,
 * then a refresh or an answer to the prompt. Outcomes are checked in home.mRecycler, in what an
 * OtherDevice for the same phone pulls from the server, and in the provider rows. There, CAL_SYNC8
 * ties a device calendar to a server calendar and user.
 */
package com.rallarex.calendar.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.widget.CompoundButton;

import com.google.gson.JsonObject;
import com.rallarex.calendar.AppRun;
import com.rallarex.calendar.OtherDevice;
import com.rallarex.calendar.R;
import com.rallarex.calendar.UserSteps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.calendar.dialog.ConfirmDialog2;
import app.util.UserStore;

/** The system calendar jobs of the home screen: the first-use import, the sync switch and a revoked permission. */
@RunWith(RobolectricTestRunner.class)
public class MainActivitySyncTest {
    private static final String PHONE = "13900000001";
    private final Application app = RuntimeEnvironment.getApplication();
    private ContentResolver resolver;

    @Before
    public void setUp() {
        AppRun.boot();
        resolver = app.getContentResolver();
    }

    @After
    public void tearDown() {
        AppRun.shutDown();
    }

    @Test
    public void firstUseWithNoCalendarsImportsTheDeviceCalendars() {
        long work = deviceCalendar("工作");
        deviceEvent(work, "周会");
        OtherDevice other = new OtherDevice(PHONE);
        // Deleting the account's default calendar on the server leaves it with no calendars, which
        // is what brings up the first-use import prompt.
        other.post("calendar/commit", "{\"op_type\":\"del\",\"uuid\":\"" + other.user.get("default_calendarId").getAsString() + "\"}");
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);

        AppRun.signIn(PHONE);
        MainActivity home = (MainActivity) AppRun.follow(10000);
        // The ConfirmDialog2 prompt comes up after sign-in; its delete_confirm button accepts the
        // import.
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog2, 10000);
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.delete_confirm).performClick();
        AppRun.waitFor(() -> UserSteps.holds(home.mRecycler, "工作"), 10000);

        // Exactly one event on the server, the device event, with no copy.
        AppRun.waitFor(() -> other.pull().getAsJsonArray("events").size() == 1, 10000);
        JsonObject event = other.pull().getAsJsonArray("events").get(0).getAsJsonObject();
        assertEquals("周会", event.get("title").getAsString());
        try (Cursor row = resolver.query(CalendarContract.Calendars.CONTENT_URI, null, null, null, null)) {
            row.moveToFirst();
            // The only device calendar's CAL_SYNC8 must read the server calendar id, "#", then the
            // user id, e.g. "c1#42"; reading the first row is enough because one calendar exists.
            String mapping = row.getString(row.getColumnIndex(CalendarContract.Calendars.CAL_SYNC8));
            assertEquals(event.get("calendarId").getAsString() + "#" + UserStore.getUserId(), mapping);
        }
    }

    @Test
    public void syncSwitchOnThenRefreshBringsTheDeviceCalendarsIn() {
        deviceEvent(deviceCalendar("工作"), "周会");
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        AppRun.signIn(PHONE);
        MainActivity home = (MainActivity) AppRun.follow(10000);
        AppRun.waitFor(() -> UserSteps.holds(home.mRecycler, "我的日历"), 10000);

        home.findViewById(R.id.imgv_setting).performClick();
        Activity settings = AppRun.follow(5000);
        // Tapping the switch on sets UserStore.isSynchronous at once, before settings is left.
        settings.findViewById(R.id.setting_sw_synchronous).performClick();
        assertTrue(UserStore.isSynchronous());
        settings.finish();
        // The refresh is called directly on home once settings is finished, and it brings the
        // device calendars in.
        home.onRefresh();

        AppRun.waitFor(() -> UserSteps.holds(home.mRecycler, "工作"), 10000);
        OtherDevice other = new OtherDevice(PHONE);
        AppRun.waitFor(() -> titles(other.pull(), "events").contains("周会"), 10000);
    }

    @Test
    public void aDeviceEditIsMergedOnTheNextRefreshWithoutCopies() {
        // The provider row id of the event, kept so the event can be edited in place later.
        long meeting = deviceEvent(deviceCalendar("工作"), "周会");
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        AppRun.signIn(PHONE);
        // Setting the flag before home opens turns sync on without going through settings.
        UserStore.setSynchronous(true);
        MainActivity home = (MainActivity) AppRun.follow(10000);
        OtherDevice other = new OtherDevice(PHONE);
        home.onRefresh();
        AppRun.waitFor(() -> titles(other.pull(), "events").contains("周会"), 10000);

        ContentValues edit = new ContentValues();
        edit.put(CalendarContract.Events.TITLE, "周例会");
        // Retitles the same provider row, so the next refresh must update the server event and not
        // add a second one.
        resolver.update(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, meeting), edit, null, null);
        home.onRefresh();

        AppRun.waitFor(() -> titles(other.pull(), "events").contains("周例会"), 10000);
        // Only the new title remains, and 工作 appears once among the pulled calendars, so neither
        // the event nor the calendar was copied.
        assertEquals(Arrays.asList("周例会"), titles(other.pull(), "events"));
        assertEquals(1, Collections.frequency(titles(other.pull(), "cals"), "工作"));
    }

    @Test
    public void aRevokedCalendarPermissionTurnsTheSyncSwitchOff() {
        // No calendar permission is granted in this test while the flag is on; settings must then
        // show the switch off and the flag cleared.
        AppRun.signIn(PHONE);
        UserStore.setSynchronous(true);
        MainActivity home = (MainActivity) AppRun.follow(10000);

        home.findViewById(R.id.imgv_setting).performClick();
        Activity settings = AppRun.follow(5000);
        assertFalse(((CompoundButton) settings.findViewById(R.id.setting_sw_synchronous)).isChecked());
        assertFalse(UserStore.isSynchronous());
    }

    /**
     * Collects the title of each element in the array under key, e.g. "events" or "cals".
     */
    private static List<String> titles(JsonObject pull, String key) {
        List<String> list = new ArrayList<>();
        pull.getAsJsonArray(key).forEach(e -> list.add(e.getAsJsonObject().get("title").getAsString()));
        return list;
    }

    private long deviceCalendar(String name) {
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, "me@example.com");
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, "com.example");
        values.put(CalendarContract.Calendars.NAME, name);
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, name);
        values.put(CalendarContract.Calendars.CALENDAR_COLOR, 0xFF47CC47);
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        // CALLER_IS_SYNCADAPTER=true lets the insert set calendar columns that only a sync adapter
        // may write; the new row id is the last path segment of the returned uri.
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true").build();
        return Long.parseLong(resolver.insert(uri, values).getLastPathSegment());
    }

    private long deviceEvent(long calendarId, String title) {
        // Rounds the current time down to a whole hour by integer division by 3,600,000 and
        // multiplying back, e.g. 10:37 becomes 10:00; the event then lasts one hour.
        long start = System.currentTimeMillis() / 3600000 * 3600000;
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        values.put(CalendarContract.Events.TITLE, title);
        values.put(CalendarContract.Events.DTSTART, start);
        values.put(CalendarContract.Events.DTEND, start + 3600000);
        // The calendar provider requires EVENT_TIMEZONE when a timed event is inserted.
        values.put(CalendarContract.Events.EVENT_TIMEZONE, "Asia/Shanghai");
        return Long.parseLong(resolver.insert(CalendarContract.Events.CONTENT_URI, values).getLastPathSegment());
    }
}
