/*
 * Tests the home screen's subscribe tab. UserSteps publishes public calendars from one account,
 * and a second account signs in and opens the tab. The tests wait for the calendars' titles to
 * show, then tap row subscribe buttons. They poll the local database until the subscribed
 * calendars' events appear. Finally they check the row models in the fragment's adapter and the
 * label shown on screen.
 */
package com.rallarex.calendar.ui.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.rallarex.calendar.AppRun;
import com.rallarex.calendar.R;
import com.rallarex.calendar.UserSteps;
import com.rallarex.calendar.db.CalendarDataBase;
import com.rallarex.calendar.model.SubscribeModel;
import com.rallarex.calendar.ui.home.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** The public calendars of the home screen's subscribe tab: browsing them and subscribing to one. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class SubscribeFragmentTest {

    @Before
    public void setUp() {
        AppRun.boot();
    }

    @After
    public void tearDown() {
        AppRun.shutDown();
    }

    @Test
    public void subscribingBringsThePublicCalendarAndItsEvents() {
        // Account 21 publishes calendar pub1 with one event; the subscriber is a different
        // account.
        UserSteps.publicCalendar("13900000021", "pub1", "节假日", "元旦");
        AppRun.signIn("13900000022");
        // follow waits up to 5000 ms for the activity started after sign-in.
        MainActivity home = (MainActivity) AppRun.follow(5000);
        home.findViewById(R.id.home_subscribe).performClick();
        AppRun.waitFor(() -> UserSteps.shows(home, "节假日"), 10000);
        // The screenshot goes to the directory named by the screens.dir property, or
        // target/screens if that property is unset.
        AppRun.save(AppRun.capture(home), new File(System.getProperty("screens.dir", "target/screens"), "subscribe.png"));

        RecyclerView list = home.subscribeFragment.recyclerView;
        // Row 0 is the only public calendar listed here.
        View subscribe = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_subscribe);
        assertTrue(subscribe.isShown());
        subscribe.performClick();
        CalendarDataBase db = CalendarDataBase.getInstance(RuntimeEnvironment.getApplication());
        // The calendar's event reaching the local database shows the subscribe finished; the
        // calendar and the row flag are asserted after that.
        AppRun.waitFor(() -> db.eventDao().getEventTb("元旦") != null, 5000);

        assertNotNull(db.calendarDao().getCalendar("pub1"));
        assertEquals(1, home.subscribeFragment.adapter.getData().get(0).getIs_join());
        // The row's label changes only after its model is updated, so this gets its own wait.
        AppRun.waitFor(() -> UserSteps.shows(home, "已订阅"), 3000);
    }

    @Test
    public void twoQuickSubscribesEachMarkTheirOwnRow() {
        UserSteps.publicCalendar("13900000021", "pub1", "节假日", "元旦");
        // The same account publishes a second calendar, so the list has two rows.
        UserSteps.publicCalendar("13900000021", "pub2", "赛程", "决赛");
        AppRun.signIn("13900000023");
        MainActivity home = (MainActivity) AppRun.follow(5000);
        home.findViewById(R.id.home_subscribe).performClick();
        AppRun.waitFor(() -> UserSteps.shows(home, "赛程"), 10000);

        RecyclerView list = home.subscribeFragment.recyclerView;
        for (int row = 0; row < 2; row++) {
            // UserSteps.freshTaps runs before each of the two taps, which follow each other with
            // no wait between them.
            UserSteps.freshTaps();
            list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.btn_subscribe).performClick();
        }
        CalendarDataBase db = CalendarDataBase.getInstance(RuntimeEnvironment.getApplication());
        AppRun.waitFor(() -> db.eventDao().getEventTb("元旦") != null && db.eventDao().getEventTb("决赛") != null, 5000);
        // Both events arriving does not mean both rows have been redrawn, so a short settle
        // follows before the rows are read.
        AppRun.settle(200);

        for (SubscribeModel row : home.subscribeFragment.adapter.getData()) {
            // The row's title is the failure message, so a failing assertion names the row. Each
            // calendar must show joined and a subscriber count of the string "1".
            assertEquals(row.getTitle(), 1, row.getIs_join());
            assertEquals(row.getTitle(), "1", row.getSubcribe_num());
        }
    }
}
