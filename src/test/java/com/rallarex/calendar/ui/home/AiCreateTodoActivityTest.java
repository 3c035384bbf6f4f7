/*
 * Robolectric tests of the AI entry. tapAiIcon signs in, clicks the home screen's img_right0 icon
 * and returns whichever activity opens. For a VIP this is the chat, which shows two example
 * prompts; sending 去医院复查 opens the listing with one proposed item in 我的日历, and adding it finishes
 * the listing. The event is then polled from the local store and its calendar, all-day flag and
 * date are checked, while a non-member gets BuyVIPActivity.
 */
package com.rallarex.calendar.ui.home;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallarex.calendar.AppRun;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.EventModel;
import com.rallarex.calendar.ui.setting.BuyVIPActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.util.AppUtils;
import app.util.DateUtils;
import backend.StandInServer;

/**
 * AI scheduling (a member feature), from the home screen's AI icon, which the server's audit flag shows: the
 * chat proposes a schedule, its item is added to the default calendar and comes back to the app by the pull.
 */
@RunWith(RobolectricTestRunner.class)
public class AiCreateTodoActivityTest {

    @Before
    public void setUp() {
        AppRun.boot();
    }

    @After
    public void tearDown() {
        AppRun.shutDown();
    }

    private static Activity tapAiIcon(String phone) {
        AppRun.signIn(phone);
        MainActivity home = (MainActivity) AppRun.follow(5000);
        // The 1.5 s settles give the home screen time to show the icon, and later give the opened
        // screen time to load.
        AppRun.settle(1500);
        AppUtils.lastClickTime = 0;
        home.findViewById(R.id.img_right0).performClick();
        Activity next = AppRun.follow(3000);
        AppRun.settle(1500);
        return next;
    }

    @Test
    public void proposedItemIsAddedToTheCalendarAndPulledBack() {
        StandInServer.setVip("13900000701", true);
        AiCreateTodoActivity chat = (AiCreateTodoActivity) tapAiIcon("13900000701");
        RecyclerView examples = chat.findViewById(R.id.ai_chat_problem_recycler);
        assertEquals(2, examples.getAdapter().getItemCount());
        ((EditText) chat.findViewById(R.id.ai_chat_edt)).setText("去医院复查");
        chat.findViewById(R.id.ai_chat_send).performClick();

        AiListingActivity listing = (AiListingActivity) AppRun.follow(5000);
        AppRun.settle(1500);
        // Tomorrow is now plus 86400000 ms, one day, formatted as an all-day date; at noon on the
        // 1st, for example, it gives the 2nd.
        String tomorrow = DateUtils.getInstance().formatAllDay(System.currentTimeMillis() + 86400000L);
        RecyclerView items = listing.findViewById(R.id.ai_listing_event_recycler);
        assertEquals(1, items.getAdapter().getItemCount());
        assertEquals("我的日历", ((TextView) listing.findViewById(R.id.ai_listing_file)).getText().toString());
        listing.findViewById(R.id.ai_listing_add).performClick();
        AppRun.waitFor(listing::isFinishing, 5000);

        EventModel[] added = new EventModel[1];
        // The one-element array lets the lambda keep the event it found, and the 8 s limit allows
        // for the item coming back by the pull.
        AppRun.waitFor(() -> (added[0] = HomeSteps.storedEvent("去医院复查")) != null, 8000);
        assertEquals(listing.getSelectedCalendar().getUuid(), added[0].getCalendarId());
        // getAllDay 1 marks an all-day item, so its start date is compared with the bare day
        // string computed above.
        assertEquals(1, added[0].getAllDay());
        assertEquals(tomorrow, added[0].getStartDate());
    }

    @Test
    public void nonMemberIsSentToThePurchaseScreen() {
        assertEquals(BuyVIPActivity.class, tapAiIcon("13900000702").getClass());
    }
}
