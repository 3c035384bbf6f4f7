/*
 * Checks that choosing Monday as the first weekday in settings reaches the home month. The home
 * and settings screens are opened through SettingActivityTest's controller helpers, so that back
 * can hand the result to the same home instance, whose calendar view must then start its weeks on
 * Monday instead of Sunday.
 */
package com.rallarex.calendar.ui.setting;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.rallarex.calendar.AppRun;
import com.rallarex.calendar.R;
import com.rallarex.calendar.ui.home.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;

import app.util.UserStore;

/** The first day of the week, chosen in settings and shown by the home month. */
@RunWith(RobolectricTestRunner.class)
public class WeekStartActivityTest {

    @Before
    public void setUp() {
        AppRun.boot();
    }

    @After
    public void tearDown() {
        AppRun.shutDown();
    }

    @Test
    public void mondayChosenInSettingsStartsTheHomeMonthsWeeks() {
        ActivityController<MainActivity> home = SettingActivityTest.home("13900000081");
        // Weeks start on Sunday until a choice is made.
        assertEquals(Calendar.SUNDAY, home.get().monthFragment.calendarView.getWeekStart());
        Activity setting = SettingActivityTest.settingsOf(home).get();
        Activity week = SettingActivityTest.open(setting, R.id.setting_linear_weekstartingdate);
        assertEquals(View.VISIBLE, week.findViewById(R.id.img_select_sunday).getVisibility());
        week.findViewById(R.id.txt_monday).performClick();
        assertEquals(View.VISIBLE, week.findViewById(R.id.img_select_monday).getVisibility());
        // UserStore keeps Monday as 1, a numbering that differs from java.util.Calendar, where
        // MONDAY is 2.
        assertEquals(1, UserStore.getWeekStartDay());
        // The home reads the new start day only after back has run its restart and result
        // handling.
        SettingActivityTest.back(home, setting);

        assertEquals(Calendar.MONDAY, home.get().monthFragment.calendarView.getWeekStart());
    }
}
