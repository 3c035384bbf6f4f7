/*
 * Robolectric tests of the reminder pop-up, which popUp launches with an event uuid, title and
 * colour as extras. setUp signs in, follows to the first screen and polls until a calendar is
 * stored locally, because the test event is filed under the default calendar id. One test stores
 * an event and checks that confirming opens ScheduleActivity filled with its title while the
 * pop-up finishes. The other passes a uuid with no stored event and checks that the pop-up closes
 * itself, still showing the title taken from the intent.
 */
package com.rallarex.calendar.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.rallarex.calendar.AppRun;
import com.rallarex.calendar.R;
import com.rallarex.calendar.ui.home.ScheduleActivity;
import com.rallarex.calendar.widget.ClearTextEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.calendar.repository.CalendarQueryHelper;
import app.calendar.repository.CalendarRepository;
import com.rallarex.calendar.db.entity.EventTb;

/** The alarm pop-up a reminder push opens over other apps. */
@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {

    @Before
    public void setUp() {
        AppRun.boot();
        AppRun.signIn("13900000111");
        AppRun.follow(10000);
        // Polls for up to 10 s because getDefaultCalendarData is read in a test right after this,
        // and it needs a pulled calendar to point at.
        AppRun.waitFor(() -> !new CalendarQueryHelper(RuntimeEnvironment.getApplication()).getAllCalendars().isEmpty(), 10000);
    }

    @After
    public void tearDown() {
        AppRun.shutDown();
    }

    @Test
    public void confirmOpensTheRemindedEventForEditing() {
        EventTb e = new EventTb();
        e.setUuid("n1");
        e.setTitle("Dentist");
        e.setCalendarId(app.util.UserStore.getDefaultCalendarData());
        e.setStartDate("2026-03-02T09:00:00Z");
        e.setEndDate("2026-03-02T10:00:00Z");
        new CalendarRepository(RuntimeEnvironment.getApplication()).addEvent(e);
        NotificationActivity popUp = popUp("n1", "Dentist");
        // The time text is filled only from the stored event, so a non-empty value shows the
        // pop-up has finished looking it up.
        AppRun.waitFor(() -> popUp.mTxtTime.getText().length() > 0, 5000);

        popUp.findViewById(R.id.txt_confirm).performClick();
        ScheduleActivity s = (ScheduleActivity) AppRun.follow(5000);
        AppRun.waitFor(() -> "Dentist".equals(((ClearTextEditText) s.findViewById(R.id.edit_schedule_name)).getText()), 5000);
        assertTrue(popUp.isFinishing());
    }

    @Test
    public void reminderOfAnEventDeletedMeanwhileClosesItself() {
        NotificationActivity popUp = popUp("gone", "Dentist");
        AppRun.waitFor(popUp::isFinishing, 5000);
        // The name comes from the eventName extra, so it shows even though no event with uuid gone
        // exists.
        assertEquals("Dentist", popUp.mTxtName.getText().toString());
    }

    private static NotificationActivity popUp(String uuid, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotificationActivity.class)
                .putExtra("eventId", uuid).putExtra("eventName", title).putExtra("eventColor", "#FF5987FF");
        return (NotificationActivity) AppRun.launch(intent);
    }
}
