/*
 * Checks a subscribed public calendar opened from the home screen's subscribe tab. Setup has
 * another account publish calendar pub2 with one event, and the reader subscribes. open() signs
 * the reader in and waits for the event to sync locally. It then switches to the subscribe tab and
 * opens the first subscribed row. One test expects the month to get marks and the title to match.
 * The other leaves the calendar and expects the event and calendar to be gone locally and the
 * server to report the reader as not joined.
 */
package com.rallarex.calendar.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.rallarex.calendar.AppRun;
import com.rallarex.calendar.R;
import com.rallarex.calendar.UserSteps;
import com.rallarex.calendar.db.CalendarDataBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** A subscribed public calendar opened from the subscribe tab: its month, and leaving it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class SubscribeDetailActivityTest {
    /**
     * The reader is a different account from the publisher, so the calendar is reached only
     * through the subscription.
     */
    private static final String READER = "13900000032";

    @Before
    public void setUp() {
        AppRun.boot();
        UserSteps.publicCalendar("13900000031", "pub2", "节假日", "元旦");
        UserSteps.post(READER, "calendar/subscribe_public", "{\"cid\":\"pub2\"}");
    }

    @After
    public void tearDown() {
        AppRun.shutDown();
    }

    @Test
    public void showsTheCalendarAndMarksItsEventsInTheMonth() {
        SubscribeDetailActivity detail = open();
        // The month's date marks are filled asynchronously. The screenshot is taken only once at
        // least one mark exists.
        AppRun.waitFor(() -> !detail.dateSchemes.isEmpty(), 5000);
        AppRun.save(AppRun.capture(detail), new File(System.getProperty("screens.dir", "target/screens"), "subscribe-detail.png"));
        assertEquals("节假日", detail.tvSubscribeTitle.getText().toString());
    }

    @Test
    public void leavingDropsItLocallyAndOnTheServer() {
        SubscribeDetailActivity detail = open();
        detail.findViewById(R.id.right).performClick();
        // Leaving asks for confirmation first, and the dialog's confirm button is what starts it.
        ShadowDialog.getLatestDialog().findViewById(R.id.message_confirm).performClick();
        AppRun.waitFor(detail::isFinishing, 5000);

        // The detail screen finishes with RESULT_OK, and the calling screen receives that result.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        CalendarDataBase db = CalendarDataBase.getInstance(RuntimeEnvironment.getApplication());
        // Local removal is asynchronous, so the test waits for the event to disappear; the
        // calendar row is checked once the event is gone.
        AppRun.waitFor(() -> db.eventDao().getEventTb("元旦") == null, 5000);
        assertNull(db.calendarDao().getCalendar("pub2"));
        assertTrue(UserSteps.post(READER, "calendar/get_public_list", "{}").toString().contains("\"is_join\":0"));
    }

    /**
     * The event must be in the local database before the tab is opened, and the tab's list must
     * show the subscribed heading and settle for 600 ms. Only then is row 0 laid out and
     * clickable.
     */
    private static SubscribeDetailActivity open() {
        AppRun.signIn(READER);
        MainActivity home = (MainActivity) AppRun.follow(5000);
        CalendarDataBase db = CalendarDataBase.getInstance(RuntimeEnvironment.getApplication());
        AppRun.waitFor(() -> db.eventDao().getEventTb("元旦") != null, 5000);
        home.findViewById(R.id.home_subscribe).performClick();
        AppRun.waitFor(() -> UserSteps.shows(home, "已订阅"), 10000);
        AppRun.settle(600);
        home.subscribeFragment.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        return (SubscribeDetailActivity) AppRun.follow(5000);
    }
}
