/*
 * Signs a user in, gives the scan screen a decoded promoter code and follows the purchase screen
 * it starts. It checks that the promoter's token arrived, that three price options are listed and
 * that submitting sends a PayReq to WeChat. Nothing ever answers that request, so the user's VIP
 * state must stay 0.
 */
package com.rallarex.calendar.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.rallarex.calendar.AppRun;
import com.rallarex.calendar.R;
import com.tencent.mm.opensdk.modelpay.PayReq;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.util.UserStore;

/** A promoter's QR code (type 3) scanned: the discounted purchase screen orders through WeChat Pay, unpaid. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WeChatSpy.class, instrumentedPackages = "com.tencent.mm.opensdk.openapi")
public class PTPBuyVIPActivityTest {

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
    public void promoterCodeOpensTheShareOfferAndOrdersIt() {
        AppRun.signIn("13900000111");
        // Takes the activity started by sign-in off the queue, so the following follow returns the
        // one started by the scan.
        AppRun.nextStarted();
        // The camera cannot run here: the scan screen gets what it would decode from the promoter's code.
        ScanQrCodeActivity scan = Robolectric.buildActivity(ScanQrCodeActivity.class).get();
        // get() without setup skips onCreate, so the screen's views are never built and only
        // processResult is exercised; the JSON carries type 3 and token 10001.
        scan.processResult(new Result("{\"type\":3,\"token\":\"10001\"}", null, null, BarcodeFormat.QR_CODE));
        PTPBuyVIPActivity offer = (PTPBuyVIPActivity) AppRun.follow(3000);
        AppRun.settle(1500);
        assertEquals("10001", offer.sharedToken);
        // The promoter's token must reach the purchase screen unchanged, and its price list must
        // hold exactly three options.
        assertEquals(3, offer.priceAdapter.getData().size());

        offer.findViewById(R.id.btnSubmit).performClick();
        AppRun.waitFor(() -> WeChatSpy.last(PayReq.class) != null, 5000);
        // Only the prefix of the prepay id is checked, not the rest of its value.
        assertTrue(WeChatSpy.last(PayReq.class).prepayId.startsWith("prepay-"));
        assertEquals(0, UserStore.getVipState());
    }
}
