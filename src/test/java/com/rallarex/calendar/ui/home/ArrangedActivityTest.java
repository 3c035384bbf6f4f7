/*
 * Drives the booking-page list screen under Robolectric. Each test starts from the same two pages
 * for one phone, seeded in setUp: one dated a day ahead and one dated two days back. open() signs
 * in, taps img_left3 in the home title bar and waits for the list. Each test then acts on
 * RecyclerView rows and confirms through the latest dialog's message_confirm button. Results are
 * checked on screen, in the server's appointment list, or in the share request recorded by
 * WeChatSpy. AppRun.boot and shutDown bracket every test, so seeded data does not carry over
 * between tests.
 */
package com.rallarex.calendar.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.rallarex.calendar.AppRun;
import com.rallarex.calendar.R;
import com.rallarex.calendar.UserSteps;
import com.rallarex.calendar.ui.setting.WeChatSpy;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** The booking pages opened from the home title bar: the list, deleting one, clearing the expired, sharing. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi", shadows = WeChatSpy.class, instrumentedPackages = "com.tencent.mm.opensdk.openapi")
public class ArrangedActivityTest {
    private static final String PHONE = "13900000101";
    /**
     * Milliseconds in one day (24 × 3600 × 1000); the seeded pages are dated relative to the
     * current time with it.
     */
    private static final long DAY = 86400000L;

    @Before
    public void setUp() {
        AppRun.boot();
        // One day ahead, so this page stays among the open ones; the page below, two days back, is
        // the expired one.
        UserSteps.bookingPage(PHONE, "面试", System.currentTimeMillis() + DAY);
        UserSteps.bookingPage(PHONE, "旧咨询", System.currentTimeMillis() - 2 * DAY);
    }

    @After
    public void tearDown() {
        AppRun.shutDown();
    }

    @Test
    public void listsTheOpenAndExpiredPagesAndDeletesOne() {
        Activity list = open();
        AppRun.save(AppRun.capture(list), new File(System.getProperty("screens.dir", "target/screens"), "arranged.png"));
        assertTrue(UserSteps.shows(list, "旧咨询"));
        // Row 0 must hold the page titled 面试, since the wait below expects that title to vanish
        // after this delete.
        row(list, 0).findViewById(R.id.item_label_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.message_confirm).performClick();

        // The list updates asynchronously, so the test polls up to 5000 ms; the server's list must
        // then lack the title too.
        AppRun.waitFor(() -> !UserSteps.shows(list, "面试"), 5000);
        assertFalse(UserSteps.post(PHONE, "appointment/get_appointment_list_130", "{}").toString().contains("面试"));
    }

    @Test
    public void clearingTheExpiredKeepsTheOpenPage() {
        Activity list = open();
        // tv_clear_list is looked up inside row 1's view, so the clear button has to be part of
        // the second adapter item.
        row(list, 1).findViewById(R.id.tv_clear_list).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.message_confirm).performClick();

        AppRun.waitFor(() -> !UserSteps.shows(list, "旧咨询"), 5000);
        assertTrue(UserSteps.shows(list, "面试"));
    }

    @Test
    public void sharingSendsTheMiniProgramCardOfThePage() {
        Activity list = open();
        row(list, 0).findViewById(R.id.iv_arranged_share).performClick();

        // The last SendMessageToWX.Req captured carries the card; its media object is cast to the
        // mini program type.
        WXMiniProgramObject card = (WXMiniProgramObject) WeChatSpy.last(SendMessageToWX.Req.class).message.mediaObject;
        String token = UserSteps.post(PHONE, "appointment/get_appointment_list_130", "{}").getAsJsonObject("values")
                .getAsJsonArray("list").get(0).getAsJsonObject().get("token").getAsString();
        // The path must embed the token of the first listed page, e.g. token "abc" gives
        // "pages/index/index?token=abc".
        assertEquals("pages/index/index?token=" + token, card.path);
    }

    /**
     * Each follow waits up to 5000 ms for the next activity. Waiting for the title makes sure rows
     * are bound before row() looks them up.
     */
    private static Activity open() {
        AppRun.signIn(PHONE);
        Activity home = AppRun.follow(5000);
        home.findViewById(R.id.img_left3).performClick();
        Activity list = AppRun.follow(5000);
        AppRun.waitFor(() -> UserSteps.shows(list, "面试"), 5000);
        return list;
    }

    private static android.view.View row(Activity list, int position) {
        // findViewHolderForAdapterPosition returns null for a position with no laid-out holder,
        // which would end in a NullPointerException here.
        return ((RecyclerView) list.findViewById(R.id.recyclerData)).findViewHolderForAdapterPosition(position).itemView;
    }
}
