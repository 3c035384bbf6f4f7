/*
 * Robolectric test of the per-calendar reminder switch. It reaches the reminder manager from the
 * personality settings and waits for its single row, the user's default calendar, then taps the
 * row and waits for the switch to turn off. It then launches the manager afresh and checks that
 * the row still reads 我的日历 with the switch off, so the state came back from the reload and not
 * from the first screen's views.
 */
package com.rallarex.calendar.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.rallarex.calendar.AppRun;
import com.rallarex.calendar.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.rallarex.calendar.ui.setting.PersonalitySettingActivity;

/** Per calendar, whether its reminders reach this user: listed and switched on the server. */
@RunWith(RobolectricTestRunner.class)
public class RemindManagerActivityTest {

    @Before
    public void setUp() {
        AppRun.boot();
    }

    @After
    public void tearDown() {
        AppRun.shutDown();
    }

    @Test
    public void aCalendarsRemindersAreSwitchedOffAndStayOff() {
        AppRun.signIn("13900000093");
        AppRun.nextStarted();
        Activity personal = AppRun.launch(new Intent(RuntimeEnvironment.getApplication(), PersonalitySettingActivity.class));
        personal.findViewById(R.id.cl_remind_manager).performClick();
        Activity manager = AppRun.follow(5000);
        RecyclerView list = manager.findViewById(R.id.recycler_view);
        AppRun.waitFor(() -> list.getAdapter().getItemCount() == 1, 5000);
        // The short settle after the count reaches 1 lets the row be laid out, since
        // findViewHolderForAdapterPosition returns null for a position with no bound holder yet.
        AppRun.settle(100);
        Switch remind = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.switch_remind);
        assertTrue(remind.isChecked());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cc_parent).performClick();
        // The holder is looked up again on every poll, because the row may be rebound to a
        // different holder after the change.
        AppRun.waitFor(() -> !((Switch) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.switch_remind)).isChecked(), 5000);

        Activity again = AppRun.launch(new Intent(RuntimeEnvironment.getApplication(), RemindManagerActivity.class));
        RecyclerView reloaded = again.findViewById(R.id.recycler_view);
        AppRun.waitFor(() -> reloaded.getAdapter().getItemCount() == 1, 5000);
        AppRun.settle(100);
        assertFalse(((Switch) reloaded.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.switch_remind)).isChecked());
        assertEquals("我的日历", ((android.widget.TextView) reloaded.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name)).getText().toString());
    }
}
