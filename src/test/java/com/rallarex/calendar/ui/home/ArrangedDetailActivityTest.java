/*
 * Covers one booking page's detail screen, reached from home through the list and the first row's
 * cl_all. setUp seeds one page with two times two hours apart. open() waits until the counter
 * reads "已约0人/可约2人" before returning, so both slots are shown. One test cancels a slot and the
 * other deletes the page, each confirmed through the latest dialog's message_confirm.
 */
package com.rallarex.calendar.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.rallarex.calendar.AppRun;
import com.rallarex.calendar.R;
import com.rallarex.calendar.UserSteps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** A booking page's detail, opened from the list: its slots, cancelling one, deleting the page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class ArrangedDetailActivityTest {
    private static final String PHONE = "13900000111";
    private static final long DAY = 86400000L;

    @Before
    public void setUp() {
        AppRun.boot();
        long tomorrow = System.currentTimeMillis() + DAY;
        // Two timestamps, tomorrow and two hours after it (2 × 3,600,000 ms), give the page two
        // bookable slots, which the counter text reflects.
        UserSteps.bookingPage(PHONE, "面试", tomorrow, tomorrow + 2 * 3600000L);
    }

    @After
    public void tearDown() {
        AppRun.shutDown();
    }

    @Test
    public void cancellingASlotLeavesTheOther() {
        Activity detail = open();
        RecyclerView slots = detail.findViewById(R.id.recycler_detail_yes);
        AppRun.save(AppRun.capture(detail), new File(System.getProperty("screens.dir", "target/screens"), "arranged-detail.png"));
        // Position 2 is taken as a slot row; the count check below treats two adapter items as
        // rows that are not slots.
        slots.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.message_confirm).performClick();

        // After cancelling, the counter must drop from two bookable slots to one.
        AppRun.waitFor(() -> UserSteps.shows(detail, "已约0人/可约1人"), 5000);
        // The item count minus the two rows that are not slots must leave one slot: four items
        // before the cancel, three after.
        assertEquals(1, slots.getAdapter().getItemCount() - 2);
    }

    @Test
    public void deletingThePageClosesTheDetail() {
        Activity detail = open();
        detail.findViewById(R.id.tv_detail_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.message_confirm).performClick();

        // Deleting the page finishes the activity; afterwards the server's appointment list must
        // no longer contain the title.
        AppRun.waitFor(detail::isFinishing, 5000);
        assertFalse(UserSteps.post(PHONE, "appointment/get_appointment_list_130", "{}").toString().contains("面试"));
    }

    private static Activity open() {
        AppRun.signIn(PHONE);
        Activity home = AppRun.follow(5000);
        home.findViewById(R.id.img_left3).performClick();
        Activity list = AppRun.follow(5000);
        AppRun.waitFor(() -> UserSteps.shows(list, "面试"), 5000);
        ((RecyclerView) list.findViewById(R.id.recyclerData)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cl_all).performClick();
        Activity detail = AppRun.follow(5000);
        AppRun.waitFor(() -> UserSteps.shows(detail, "已约0人/可约2人"), 5000);
        return detail;
    }
}
