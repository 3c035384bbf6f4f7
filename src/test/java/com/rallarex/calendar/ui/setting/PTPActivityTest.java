/*
 * Reaches the referral page through FromSettings and goes on from it to the poster page. The first
 * test checks a new user's rebate line, the default link shared to WeChat as a web page, and that
 * posters load. The second checks that saving with an empty poster list starts nothing. setUp
 * clears WeChatSpy.SENT so last returns only this test's requests.
 */
package com.rallarex.calendar.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.rallarex.calendar.AppRun;
import com.rallarex.calendar.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The referral page: the user's figures, the invite link shared to WeChat with the user's token, the posters. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WeChatSpy.class, instrumentedPackages = "com.tencent.mm.opensdk.openapi")
public class PTPActivityTest {

    @Before
    public void setUp() {
        AppRun.boot();
        WeChatSpy.SENT.clear();
    }

    @After
    public void tearDown() {
        AppRun.shutDown();
    }

    @Test
    public void inviteLinkCarriesTheUsersTokenAndThePosterPageOpens() {
        PTPActivity ptp = (PTPActivity) FromSettings.tap(FromSettings.open("13900000151", false), R.id.setting_linear_extension);
        // A fresh account has a zero commission, shown with two decimal places.
        assertEquals("(当前佣金比例0.00%)", ptp.mTxtRebate.getText().toString());
        ptp.findViewById(R.id.mTxtDefaultLink).performClick();
        // The link opens a dialog of choices; action_one must be the one that sends to WeChat, or
        // no request is recorded for the check below.
        ShadowDialog.getLatestDialog().findViewById(R.id.action_one).performClick();
        SendMessageToWX.Req share = WeChatSpy.last(SendMessageToWX.Req.class);
        String url = ((WXWebpageObject) share.message.mediaObject).webpageUrl;
        // endsWith fixes the token as the last parameter and requires the whole user id there.
        assertTrue(url, url.endsWith("token=" + app.util.UserStore.getUserId()));

        PosterActivity posters = (PosterActivity) FromSettings.tap(ptp, R.id.mTxtViewPosters);
        // posterBitmaps stays null until loading ends, even when the load yields no posters, so
        // non-null marks the end of the load.
        AppRun.waitFor(() -> posters.posterBitmaps != null, 3000);
        assertNotNull(posters.banner);
    }

    @Test
    public void savingOnThePosterPageWithoutPostersDoesNothing() {
        PTPActivity ptp = (PTPActivity) FromSettings.tap(FromSettings.open("13900000152", false), R.id.setting_linear_extension);
        PosterActivity posters = (PosterActivity) FromSettings.tap(ptp, R.id.mTxtViewPosters);
        AppRun.waitFor(() -> posters.posterBitmaps != null, 3000);
        // A new account has no posters, so the loaded list is empty and the save button has
        // nothing to save.
        assertTrue(posters.posterBitmaps.isEmpty());

        posters.findViewById(R.id.btn_save).performClick();
        AppRun.settle(200);
        // A null from nextStarted shows the save click started no activity.
        assertNull(AppRun.nextStarted());
    }
}
