/*
 * Checks the day list opened by tapping today's cell on the month grid. Four events are written
 * through HomeSteps: a timed one today, a weekly repeat that started seven days ago, an all-day
 * one from today to tomorrow, and one tomorrow. Only three of them belong to today. The list must
 * show the all-day event first and then the others by start time. A row and the add button must
 * each start ScheduleActivity with the expected extras.
 */
package com.rallarex.calendar.ui.home;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallarex.calendar.AppRun;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.EventModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** A tap on the selected day of the month opens that day's list: its events, repeats included, all-day first. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class DateDetailActivityTest {

    @Before
    public void setUp() {
        AppRun.boot();
    }

    @After
    public void tearDown() {
        AppRun.shutDown();
    }

    @Test
    public void selectedDayOpensItsEventsAndAddsToIt() {
        MainActivity home = HomeSteps.home("13900000301");
        HomeSteps.addEvent("Standup", HomeSteps.at(0, 9), HomeSteps.at(0, 10), false, "");
        // Starting seven days back with FREQ=WEEKLY;INTERVAL=1 puts one occurrence on today at
        // 18:00, so it must show without a row of its own for today.
        HomeSteps.addEvent("Gym", HomeSteps.at(-7, 18), HomeSteps.at(-7, 19), false, "FREQ=WEEKLY;INTERVAL=1");
        // All-day, from midnight today to midnight tomorrow.
        HomeSteps.addEvent("Trip", HomeSteps.at(0, 0), HomeSteps.at(1, 0), true, "");
        HomeSteps.addEvent("Later", HomeSteps.at(1, 9), HomeSteps.at(1, 10), false, "");
        // A null title makes cell pick an empty spot of today's cell, so the tap lands on the day
        // itself and not on an event bar.
        HomeSteps.touch(HomeSteps.monthPage(home), HomeSteps.cell(home, HomeSteps.day(0), null), false);
        Activity day = AppRun.follow(5000);

        RecyclerView list = day.findViewById(R.id.rv_date_detail);
        // Three rows, not four, because "Later" falls tomorrow; the adapter fills asynchronously,
        // hence the poll of up to 10000 ms.
        AppRun.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3, 10000);
        AppRun.capture(day);
        assertEquals("Trip", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title)).getText());
        assertEquals("Standup", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.title)).getText());
        // The order traced: Trip (all-day) first, then Standup at 9:00, then Gym's occurrence at
        // 18:00.
        assertEquals("Gym", ((TextView) list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.title)).getText());
        // The user's own event opens on the event screen.
        HomeSteps.click(list.findViewHolderForAdapterPosition(1).itemView);
        Intent open = AppRun.nextStarted();
        assertEquals(ScheduleActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Standup", ((EventModel) open.getSerializableExtra("param_event_model")).getTitle());

        HomeSteps.click(day.findViewById(R.id.img_right2));
        Intent add = AppRun.nextStarted();
        assertEquals(ScheduleActivity.class.getName(), add.getComponent().getClassName());
        // The add button passes the shown day as param_schedule_string, which must equal a
        // CalendarDay built for today.
        assertEquals(HomeSteps.day(0), add.getSerializableExtra("param_schedule_string"));
    }
}
