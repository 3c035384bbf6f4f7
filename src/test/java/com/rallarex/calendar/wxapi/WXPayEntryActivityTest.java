/*
 * Checks that the pay-result screen announces a phone-reminder purchase with a
 * phonenoticebuysuccess broadcast only for a paid answer: a cancelled answer must send nothing,
 * and a successful one exactly one.
 */
package com.rallarex.calendar.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.rallarex.calendar.AppRun;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.util.UserStore;

/** The screen WeChat returns to after a payment: a paid phone-reminder pack is announced, a cancelled one is not. */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    @Before
    public void setUp() {
        AppRun.boot();
    }

    @After
    public void tearDown() {
        AppRun.shutDown();
    }

    @Test
    public void onlyAPaidOrderIsAnnouncedToTheScreenThatAskedForIt() {
        WXEntryActivityTest.installWeChat();
        // The pay type is set once for both answers, so only the error code differs between them.
        UserStore.setPayType(101);
        AppRun.launch(payAnswer(BaseResp.ErrCode.ERR_USER_CANCEL));
        assertTrue(broadcasts().isEmpty());

        AppRun.launch(payAnswer(BaseResp.ErrCode.ERR_OK));
        // The list holds every broadcast of the run, so a size of 1 also confirms that the
        // cancelled answer sent none.
        List<Intent> sent = broadcasts();
        assertEquals(1, sent.size());
        assertEquals("phonenoticebuysuccess", sent.get(0).getAction());
    }

    private static List<Intent> broadcasts() {
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
    }

    /** What WeChat sends back to the app after a payment request. */
    private static Intent payAnswer(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = "wx-prepay";
        return WXEntryActivityTest.fromWeChat(WXPayEntryActivity.class, resp);
    }
}
