package com.rallarex.calendar.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.rallarex.calendar.AppRun;
import com.rallarex.calendar.ui.setting.WeChatSpy;
import com.tencent.mm.opensdk.modelpay.PayReq;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.util.UserStore;

/** A campaign page and its "appSdk" pay bridge: the page's order goes to WeChat Pay, and VIP stays off. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WeChatSpy.class, instrumentedPackages = "com.tencent.mm.opensdk.openapi")
public class H5ActivityTest {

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
    public void pagesOrderIsHandedToWeChatPay() {
        AppRun.signIn("13900000301");
        AppRun.nextStarted();
        // As the home screen's campaign icon opens it.
        H5Activity page = (H5Activity) AppRun.launch(new Intent(RuntimeEnvironment.getApplication(), H5Activity.class)
                .putExtra("showUrl", "https://campaign.example/vip?from=calpro"));
        assertEquals("https://campaign.example/vip?from=calpro&t=", shadowOf(page.mCWV).getLastLoadedUrl().replaceAll("\\d+$", ""));

        page.payInfo("{\"appid\":\"wx1\",\"mch_id\":\"1000\",\"prepay_id\":\"prepay-9\",\"nonce_str\":\"n\",\"timestamp\":\"1700000000\",\"sign\":\"s\"}");
        PayReq pay = WeChatSpy.last(PayReq.class);
        assertEquals("prepay-9", pay.prepayId);
        assertEquals("1000", pay.partnerId);
        assertEquals(103, UserStore.getPayType());
        assertEquals(0, UserStore.getVipState());
    }
}
