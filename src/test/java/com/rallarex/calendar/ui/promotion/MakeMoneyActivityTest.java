/*
 * Tests the agent dashboard and provides open, the shared entry used by ApplyCashActivityTest and
 * IncomeListActivityTest. open signs in, lets home settle, and then calls the promotion icon's
 * handler directly. The dashboard's tier list is used to order an agent tier. The order should
 * reach WeChatSpy as a PayReq and leave the account unchanged after a reload.
 */
package com.rallarex.calendar.ui.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallarex.calendar.AppRun;
import com.rallarex.calendar.R;
import com.rallarex.calendar.ui.home.MainActivity;
import com.rallarex.calendar.ui.setting.WeChatSpy;
import com.tencent.mm.opensdk.modelpay.PayReq;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The agent dashboard from the home screen's promotion icon: figures, and becoming an agent through WeChat Pay. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WeChatSpy.class, instrumentedPackages = "com.tencent.mm.opensdk.openapi")
public class MakeMoneyActivityTest {

    @Before
    public void setUp() {
        AppRun.boot();
        WeChatSpy.SENT.clear();
    }

    @After
    public void tearDown() {
        AppRun.shutDown();
    }

    /**
     * Signs in, opens home and taps its promotion icon. The server shows that icon with a campaign
     * (userinfo.cac_status); its handler opens this dashboard when the campaign names no page.
     */
    public static MakeMoneyActivity open(String phone) {
        AppRun.signIn(phone);
        Activity home = AppRun.follow(5000);
        // Settling lets home load the user info whose campaign decides where the handler below
        // goes.
        AppRun.settle(1500);
        ((MainActivity) home).onROneIvClick();
        MakeMoneyActivity dashboard = (MakeMoneyActivity) AppRun.follow(3000);
        AppRun.settle(1500);
        return dashboard;
    }

    @Test
    public void agentTierIsOrderedThroughWeChatPayAndStaysUnpaid() {
        MakeMoneyActivity dashboard = open("13900000201");
        // The expected name ends in the phone number's last four digits, 0201.
        assertEquals("用户0201", ((TextView) dashboard.findViewById(R.id.name)).getText().toString());
        RecyclerView tiers = dashboard.findViewById(R.id.member_type_list);
        // Three tiers are offered. Row 0 is the user's current tier and row 1, the second, is the
        // one ordered below.
        assertEquals(3, tiers.getAdapter().getItemCount());

        tiers.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_agent_relation_ship).performClick();
        // The pay request is not checked right after the click. The test polls the spy for up to
        // five seconds.
        AppRun.waitFor(() -> WeChatSpy.last(PayReq.class) != null, 5000);
        // Only the prefix of the prepay id is compared.
        assertTrue(WeChatSpy.last(PayReq.class).prepayId.startsWith("prepay-"));
        // Opened again, the dashboard still shows the user at the first tier: nothing was paid.
        Activity again = AppRun.launch(new Intent(dashboard, MakeMoneyActivity.class));
        // A fresh MakeMoneyActivity rereads the tiers. Row 0 still labelled as the current type
        // means the unpaid order changed nothing.
        AppRun.settle(1500);
        RecyclerView reloaded = again.findViewById(R.id.member_type_list);
        assertEquals("当前类型", ((TextView) reloaded.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.item_agent_money_txt)).getText().toString());
    }
}
