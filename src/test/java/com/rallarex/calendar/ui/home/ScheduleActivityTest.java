package com.rallarex.calendar.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.rallarex.calendar.AppRun;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.rallarex.calendar.R;

import app.util.UserStore;

/** Creating, editing and deleting an event on the event screen, as the server then holds it. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleActivityTest {

    @Before
    public void setUp() {
        AppRun.boot();
    }

    @After
    public void tearDown() {
        AppRun.shutDown();
    }

    @Test
    public void newEventFromTheAddButtonReachesTheServer() {
        MainActivity home = ScheduleFlow.home("13900000021");
        ScheduleActivity s = ScheduleFlow.newEvent(home, "Dentist");
        JsonObject event = ScheduleFlow.save(s, "Dentist");

        assertTrue(s.isFinishing());
        assertEquals(UserStore.getDefaultCalendarData(), event.get("calendarId").getAsString());
        assertEquals("5", event.get("alarms").getAsString());
    }

    @Test
    public void editingThisAndFollowingSplitsTheSeriesOnTheServer() {
        MainActivity home = ScheduleFlow.home("13900000022",
                ScheduleFlow.event("s1", "Standup", "2026-01-05T10:00:00Z", "FREQ=DAILY;INTERVAL=1"));
        ScheduleActivity s = ScheduleFlow.openDay(home, 2026, 1, 7, "Standup");
        s.editScheduleName.editText.setText("Standup v2");
        ScheduleFlow.tap(s.findViewById(R.id.right));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete_following).performClick();
        AppRun.waitFor(() -> ScheduleFlow.pulled("Standup v2") != null, 10000);

        JsonObject next = ScheduleFlow.pulled("Standup v2");
        assertEquals("2026-01-07T10:00:00Z", next.get("startDate").getAsString());
        assertEquals("FREQ=DAILY;INTERVAL=1", next.get("recurrenceRule").getAsString());
        assertEquals("2026-01-06T10:00:00Z", ScheduleFlow.pulled("Standup").get("recurrenceEndDate").getAsString());
    }

    @Test
    public void editingOnlyThisOrAllOfASeries() {
        MainActivity home = ScheduleFlow.home("13900000025",
                ScheduleFlow.event("s4", "Run", "2026-01-05T10:00:00Z", "FREQ=DAILY;INTERVAL=1"),
                ScheduleFlow.event("s5", "Swim", "2026-01-05T10:00:00Z", "FREQ=DAILY;INTERVAL=1"));
        editSeries(home, "Run", "Run once", R.id.tv_delete_occurrence);
        JsonObject once = ScheduleFlow.pulled("Run once");
        assertEquals("2026-01-07T10:00:00Z", once.get("startDate").getAsString());
        assertEquals("", once.get("recurrenceRule").getAsString());
        assertEquals("2026-01-07T10:00:00Z", ScheduleFlow.pulled("Run").get("exDate").getAsString());

        editSeries(home, "Swim", "Swim all", R.id.tv_delete_all);
        JsonObject all = ScheduleFlow.pulled("Swim all");
        assertEquals("s5", all.get("uuid").getAsString());
        assertEquals("2026-01-05T10:00:00Z", all.get("startDate").getAsString());
        assertEquals("FREQ=DAILY;INTERVAL=1", all.get("recurrenceRule").getAsString());
    }

    /** Renames the series' occurrence of 7 January and saves it with the given choice of the repeat dialog. */
    private static void editSeries(MainActivity home, String title, String newTitle, int choice) {
        ScheduleActivity s = ScheduleFlow.openDay(home, 2026, 1, 7, title);
        s.editScheduleName.editText.setText(newTitle);
        ScheduleFlow.tap(s.findViewById(R.id.right));
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
        AppRun.waitFor(() -> ScheduleFlow.pulled(newTitle) != null, 10000);
    }

    @Test
    public void deletingOnlyThisLeavesTheOtherDaysOfTheSeries() {
        MainActivity home = ScheduleFlow.home("13900000023",
                ScheduleFlow.event("s2", "Gym", "2026-01-05T10:00:00Z", "FREQ=DAILY;INTERVAL=1"));
        ScheduleActivity s = ScheduleFlow.openDay(home, 2026, 1, 7, "Gym");
        ScheduleFlow.tap(s.findViewById(R.id.tv_del));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete_occurrence).performClick();
        AppRun.waitFor(() -> !ScheduleFlow.pulled("Gym").get("exDate").getAsString().isEmpty(), 10000);

        assertEquals("2026-01-07T10:00:00Z", ScheduleFlow.pulled("Gym").get("exDate").getAsString());
        assertEquals(0, ScheduleFlow.dayList(home, 2026, 1, 7).size());
        assertEquals(1, ScheduleFlow.dayList(home, 2026, 1, 8).size());
    }

    @Test
    public void deletingThisAndFollowingEndsTheSeriesTheDayBefore() {
        MainActivity home = ScheduleFlow.home("13900000024",
                ScheduleFlow.event("s3", "Yoga", "2026-01-05T10:00:00Z", "FREQ=DAILY;INTERVAL=1"));
        ScheduleActivity s = ScheduleFlow.openDay(home, 2026, 1, 7, "Yoga");
        ScheduleFlow.tap(s.findViewById(R.id.tv_del));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete_following).performClick();
        AppRun.waitFor(() -> !ScheduleFlow.pulled("Yoga").get("recurrenceEndDate").getAsString().isEmpty(), 10000);

        assertEquals(1, ScheduleFlow.dayList(home, 2026, 1, 6).size());
        assertEquals(0, ScheduleFlow.dayList(home, 2026, 1, 7).size());
    }
}
