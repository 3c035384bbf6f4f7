/*
 * Opens the gifting screen through FromSettings for a fresh user, picks the second of three tiers,
 * raises the count once in the dialog and orders through WeChat Pay. The order is never paid, so
 * the user owns no gift afterwards, and sending to another phone number must end in the no-gift
 * toast.
 */
package com.rallarex.calendar.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowToast;

/** Gifting VIP: with no gift owned, a tier is bought (count 2) through WeChat Pay; sending needs an owned gift. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WeChatSpy.class, instrumentedPackages = "com.tencent.mm.opensdk.openapi")
public class SendMemberActivityTest {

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
    public void tierWithoutGiftsIsBoughtThenSendingIsRefused() {
        SendMemberActivity send = (SendMemberActivity) FromSettings.tap(FromSettings.open("13900000121", false), R.id.setting_linear_sendmember);
        assertEquals(3, send.typeAdapter.getData().size());
        send.mRecycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        Dialog count = ShadowDialog.getLatestDialog();
        // One tap on the add button raises the count before the order is placed.
        count.findViewById(R.id.d_buyvip_img_addnum).performClick();
        count.findViewById(R.id.d_buyvip_txt_buyvip).performClick();
        AppRun.waitFor(() -> WeChatSpy.last(PayReq.class) != null, 5000);
        // Only that a prepay id is present is checked, not its form.
        assertNotNull(WeChatSpy.last(PayReq.class).prepayId);

        ((EditText) send.findViewById(R.id.edt_phone_number)).setText("13900000122");
        send.findViewById(R.id.txt_send).performClick();
        // The send is given a fixed settle rather than a poll, and its outcome is read from the
        // latest toast.
        AppRun.settle(1500);
        assertEquals("没有可赠送的会员", ShadowToast.getTextOfLatestToast());
    }
}
