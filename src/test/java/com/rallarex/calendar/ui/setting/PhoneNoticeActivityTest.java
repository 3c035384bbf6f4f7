/*
 * Opens the phone-call reminder screen through FromSettings for a fresh user, orders a pack from
 * the dialog its buy button opens, and waits for the PayReq sent to WeChat. No payment result ever
 * comes back, so the remaining count must still read 0 both on screen and in UserStore, while the
 * pay type is already recorded.
 */
package com.rallarex.calendar.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.rallarex.calendar.AppRun;
import com.rallarex.calendar.R;
import com.tencent.mm.opensdk.modelpay.PayReq;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.util.UserStore;

/** Phone-call reminder packs: the remaining count is shown, a pack is ordered through WeChat Pay, unpaid. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WeChatSpy.class, instrumentedPackages = "com.tencent.mm.opensdk.openapi")
public class PhoneNoticeActivityTest {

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
    public void packIsOrderedAndTheCountStaysAsTheServerSays() {
        PhoneNoticeActivity notice = (PhoneNoticeActivity) FromSettings.tap(FromSettings.open("13900000141", false), R.id.setting_linear_phone_notice);
        assertEquals("0", notice.mTxtCount.getText().toString());
        notice.findViewById(R.id.buyButton).performClick();
        Dialog packs = ShadowDialog.getLatestDialog();
        // This button in the pack dialog places the order.
        packs.findViewById(R.id.d_buypn_txt_buyvip).performClick();
        AppRun.waitFor(() -> WeChatSpy.last(PayReq.class) != null, 5000);
        assertTrue(WeChatSpy.last(PayReq.class).prepayId.startsWith("prepay-"));
        // The pay type is saved when the order is placed, before any payment outcome.
        assertEquals(101, UserStore.getPayType());
        // With no payment confirmed, the stored count is not raised.
        assertEquals(0, UserStore.getPhoneNoticeCount());
    }
}
