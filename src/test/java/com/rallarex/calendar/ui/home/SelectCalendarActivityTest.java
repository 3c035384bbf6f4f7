/*
 * Checks that picking a calendar in the picker opened from the settings screen changes the
 * settings label and the account's default on the server. Setup boots the app and commits a second
 * calendar, c2, for the phone, so the picker has a row to choose. The test then opens settings,
 * taps the default-calendar row, clicks the c2 row, and passes the picker's result back to
 * settings by hand. Finally it polls the user info until the server names c2. tearDown shuts the
 * app down after each test.
 */
package com.rallarex.calendar.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.rallarex.calendar.AppRun;
import com.rallarex.calendar.R;
import com.rallarex.calendar.UserSteps;
import com.rallarex.calendar.ui.setting.FromSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** The default calendar, picked from the settings screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class SelectCalendarActivityTest {
    /**
     * Setup and the test both use this phone, so the committed calendar belongs to the account
     * that opens settings.
     */
    private static final String PHONE = "13900000131";

    @Before
    public void setUp() {
        AppRun.boot();
        UserSteps.post(PHONE, "calendar/commit", "{\"op_type\":\"add\",\"uuid\":\"c2\",\"title\":\"工作\",\"color\":\"#F51818\"}");
    }

    @After
    public void tearDown() {
        AppRun.shutDown();
    }

    @Test
    public void pickedCalendarBecomesTheDefaultHereAndOnTheServer() {
        Activity setting = FromSettings.open(PHONE, false);
        Activity select = FromSettings.tap(setting, R.id.setting_linear_defaultcalendar);
        RecyclerView list = select.findViewById(R.id.rv_calendar);
        // The list fills asynchronously, so the test waits up to 5000 ms for the row to appear;
        // otherwise the screenshot and the row lookup below could see an empty list.
        AppRun.waitFor(() -> UserSteps.text(list, "工作") != null, 5000);
        // The screenshot goes to the directory in the screens.dir system property, or to
        // target/screens when it is unset.
        AppRun.save(AppRun.capture(select), new File(System.getProperty("screens.dir", "target/screens"), "select-calendar.png"));
        View row = UserSteps.text(list, "工作");
        // The text lookup returns the inner view. Climbing until the parent is the list reaches
        // the list's direct child, so the click lands on the whole item.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        row.performClick();

        assertTrue(select.isFinishing());
        // Robolectric does not deliver activity results on its own, so the picker's result code
        // and intent are handed to settings here.
        shadowOf(setting).receiveResult(select.getIntent(), shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        // The label is read only after settings is resumed, as it would be on returning from the
        // picker.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(setting);
        assertEquals("工作", ((TextView) setting.findViewById(R.id.setting_txt_defaultcalendar_title)).getText().toString());
        // The server write can lag behind the screen, so the user info response is polled as text
        // until it contains default_calendarId c2.
        AppRun.waitFor(() -> UserSteps.post(PHONE, "user/userinfo", "{}").toString().contains("\"default_calendarId\":\"c2\""), 5000);
    }
}
