/*
 * Exercises the withdraw screen reached from the agent dashboard: identity verification, WeChat
 * authorisation and the amount checks. openCash builds on MakeMoneyActivityTest.open, so each test
 * signs in its own account and starts from the dashboard. Outcomes are read from a relaunched
 * screen, from the requests WeChatSpy records and from the latest toast.
 */
package com.rallarex.calendar.ui.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.rallarex.calendar.AppRun;
import com.rallarex.calendar.R;
import com.rallarex.calendar.ui.setting.WeChatSpy;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Cash-out: the identity check is passed and remembered, WeChat is asked to authorise, the apply is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WeChatSpy.class, instrumentedPackages = "com.tencent.mm.opensdk.openapi")
public class ApplyCashActivityTest {

    @Before
    public void setUp() {
        AppRun.boot();
        // SENT is shared across tests, so it is emptied before each one, and last() then sees only
        // this test's requests.
        WeChatSpy.SENT.clear();
    }

    @After
    public void tearDown() {
        AppRun.shutDown();
    }

    /** Signs in, opens the earnings screen and taps withdraw; returns the withdraw screen. */
    private static ApplyCashActivity openCash(String phone) {
        MakeMoneyActivity dashboard = MakeMoneyActivityTest.open(phone);
        dashboard.findViewById(R.id.apply_take_cash).performClick();
        ApplyCashActivity cash = (ApplyCashActivity) AppRun.follow(3000);
        // The screen loads its state from the server after it opens. Settling for 1.5 seconds lets
        // that state land before the test reads or taps anything.
        AppRun.settle(1500);
        return cash;
    }

    @Test
    public void identityIsCheckedThenTheApplyIsRefusedForWantOfEarnings() {
        ApplyCashActivity cash = openCash("13900000211");
        cash.findViewById(R.id.tv_goto_identity_authentication).performClick();
        IdentityAuthenticationActivity identity = (IdentityAuthenticationActivity) AppRun.follow(3000);
        ((EditText) identity.findViewById(R.id.et_name)).setText("张三");
        ((EditText) identity.findViewById(R.id.et_id_number)).setText("110101199003071234");
        identity.findViewById(R.id.bt_submit).performClick();
        // The identity screen finishing is the sign that the submit went through.
        AppRun.waitFor(identity::isFinishing, 5000);

        // Opened again, the screen shows the check as passed: the server keeps it.
        cash = (ApplyCashActivity) AppRun.launch(new Intent(cash, ApplyCashActivity.class));
        // A new ApplyCashActivity instance reloads from the server, so a visible passed label
        // shows the check was stored there and not only in the old screen.
        AppRun.settle(1500);
        assertEquals(View.VISIBLE, cash.findViewById(R.id.tv_already_identity_authentication).getVisibility());
        cash.findViewById(R.id.cl_wechat_authorization).performClick();
        // The authorise row sends a SendAuth request, which the spy records in place of a real
        // WeChat.
        assertNotNull(WeChatSpy.last(SendAuth.Req.class));

        ((EditText) cash.findViewById(R.id.et_amount)).setText("10");
        cash.findViewById(R.id.bt_apply_cash).performClick();
        AppRun.settle(1500);
        // The account was just created, so an amount of 10 meets the refusal for insufficient
        // withdrawable funds.
        assertEquals("可提现金额不足", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLoneDotAsTheAmountDoesNothing() {
        ApplyCashActivity cash = openCash("13900000212");

        ((EditText) cash.findViewById(R.id.et_amount)).setText(".");
        cash.findViewById(R.id.bt_apply_cash).performClick();
        AppRun.settle(1500);
        // A null latest toast shows that the click with a lone dot as the amount produced no
        // message.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
