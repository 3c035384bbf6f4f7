/*
 * Robolectric tests of the remark and link screens, opened from a new event through ScheduleFlow.
 * The first test types a remark and confirms with the right button, checking that the screen
 * returns RESULT_OK with result_remark_text. It goes back, does the same for a link, then saves
 * the event and reads its notes and linkUrl fields. The second test confirms an empty remark and
 * expects the screen to stay open.
 */
package com.rallarex.calendar.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.rallarex.calendar.AppRun;
import com.rallarex.calendar.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The link and remark of an event, typed on their own screens. */
@RunWith(RobolectricTestRunner.class)
public class AddRemarkActivityTest {

    @Before
    public void setUp() {
        AppRun.boot();
    }

    @After
    public void tearDown() {
        AppRun.shutDown();
    }

    @Test
    public void typedRemarkAndLinkAreReturnedAndSavedWithTheEvent() {
        ScheduleActivity s = ScheduleFlow.newEvent(ScheduleFlow.home("13900000041"), "Lunch");
        Activity remark = ScheduleFlow.open(s, R.id.tv_add_remark);
        ((EditText) remark.findViewById(R.id.et_remark_content)).setText("Bring the slides");
        ScheduleFlow.tap(remark.findViewById(R.id.right));
        assertEquals(Activity.RESULT_OK, shadowOf(remark).getResultCode());
        assertEquals("Bring the slides", shadowOf(remark).getResultIntent().getStringExtra("result_remark_text"));
        // Returns to the event screen before the link screen is opened from it.
        ScheduleFlow.back(s, remark);
        Activity link = ScheduleFlow.open(s, R.id.tv_add_link);
        ((EditText) link.findViewById(R.id.et_link_content)).setText("https://meet.example/x");
        ScheduleFlow.tap(link.findViewById(R.id.right));
        ScheduleFlow.back(s, link);

        // Only the remark is checked on the event screen; the link is checked in the saved event
        // below.
        assertEquals("Bring the slides", s.tvRemark.getText().toString());
        JsonObject event = ScheduleFlow.save(s, "Lunch");
        assertEquals("Bring the slides", event.get("notes").getAsString());
        assertEquals("https://meet.example/x", event.get("linkUrl").getAsString());
    }

    @Test
    public void anEmptyRemarkIsNotReturned() {
        ScheduleActivity s = ScheduleFlow.newEvent(ScheduleFlow.home("13900000042"), "Lunch");
        Activity remark = ScheduleFlow.open(s, R.id.tv_add_remark);
        ScheduleFlow.tap(remark.findViewById(R.id.right));
        // An empty remark is shown to be refused by the screen staying open; no result code is
        // checked.
        assertFalse(remark.isFinishing());
    }
}
