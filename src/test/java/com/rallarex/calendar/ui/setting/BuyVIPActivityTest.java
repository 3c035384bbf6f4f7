/*
 * Drives the VIP purchase screen opened from settings. It checks the three price plans, that
 * choosing the second updates the buy button, and that buying produces a PayReq recorded by
 * WeChatSpy. No payment result ever comes back, so a reopened settings screen must still report no
 * membership. A second test shows that a member-only entry in settings leads a non-member to the
 * same purchase screen.
 */
package com.rallarex.calendar.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.rallarex.calendar.AppRun;
import com.rallarex.calendar.R;
import com.tencent.mm.opensdk.modelpay.PayReq;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.util.UserStore;

/** Buying VIP from the settings' member centre: the order reaches WeChat Pay, and nothing raises VIP. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WeChatSpy.class, instrumentedPackages = "com.tencent.mm.opensdk.openapi")
public class BuyVIPActivityTest {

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
    public void chosenPlanIsOrderedAndHandedToWeChatPayButVipStaysOff() {
        Activity settings = FromSettings.open("13900000101", false);
        BuyVIPActivity buy = (BuyVIPActivity) FromSettings.tap(settings, R.id.setting_txt_membercenter);
        assertEquals(3, buy.priceAdapter.getData().size());
        // Clicking a row selects that plan, and the buy button's text then carries its price, 6.8
        // for position 1.
        buy.mRecycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("6.8元 立即购买", buy.mTxtGoBuy.getText().toString());

        buy.mTxtGoBuy.performClick();
        // The PayReq is not checked right after the click. The test polls for up to five seconds
        // until the spy holds one.
        AppRun.waitFor(() -> WeChatSpy.last(PayReq.class) != null, 5000);
        PayReq pay = WeChatSpy.last(PayReq.class);
        assertTrue(pay.prepayId.startsWith("prepay-"));
        // Sign=WXPay is the fixed package value the WeChat Pay SDK expects in an app PayReq.
        assertEquals("Sign=WXPay", pay.packageValue);

        // Back in a fresh settings hub, which asks the server for the user again: still no membership.
        Activity again = AppRun.launch(new Intent(settings, SettingActivity.class));
        // Settling lets the new settings screen finish reading the user before the VIP state and
        // label are checked.
        AppRun.settle(1500);
        assertEquals(0, UserStore.getVipState());
        assertEquals("开通会员", ((TextView) again.findViewById(R.id.setting_txt_vip_endtime)).getText().toString());
    }

    @Test
    public void memberFeatureOpensThePurchaseScreenForANonVip() {
        Activity settings = FromSettings.open("13900000102", false);
        // The export entry is member-only, and for an account with VIP off it opens
        // BuyVIPActivity.
        Activity next = FromSettings.tap(settings, R.id.setting_linear_export);
        assertEquals(BuyVIPActivity.class, next.getClass());
    }
}
