/*
 * Launches H5Activity with a showUrl extra and inspects its WebView, mCWV, through Robolectric's
 * shadow: the URL it loaded, the object registered as appSdk, and how its WebViewClient answers
 * the links built by link. WeChatSpy shadows the WeChat SDK classes in the instrumented openapi
 * package and records each request in SENT; setUp clears SENT so last() sees only this test's
 * requests. The pay result arrives as an app broadcast, and the page learns it through a
 * javascript: URL loaded into the WebView.
 */
package com.rallarex.calendar.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;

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
        // The page loads with "&t=" and a number appended. Stripping the trailing digits leaves
        // the fixed part, so the check does not depend on that number.
        assertEquals("https://campaign.example/vip?from=calpro&t=", shadowOf(page.mCWV).getLastLoadedUrl().replaceAll("\\d+$", ""));

        // Called as the page's bridge would call it. The PayReq sent takes prepay_id as prepayId
        // and mch_id as partnerId.
        page.payInfo("{\"appid\":\"wx1\",\"mch_id\":\"1000\",\"prepay_id\":\"prepay-9\",\"nonce_str\":\"n\",\"timestamp\":\"1700000000\",\"sign\":\"s\"}");
        PayReq pay = WeChatSpy.last(PayReq.class);
        assertEquals("prepay-9", pay.prepayId);
        assertEquals("1000", pay.partnerId);
        // Starting a payment stores pay type 103 and leaves the VIP state at 0.
        assertEquals(103, UserStore.getPayType());
        assertEquals(0, UserStore.getVipState());
    }

    /** The page's links: a WeChat hand-off is kept from loading, "re-close://" closes it; a pay result reaches the page. */
    @Test
    public void thePagesLinksAndThePayResultReachThePage() {
        H5Activity page = (H5Activity) AppRun.launch(new Intent(RuntimeEnvironment.getApplication(), H5Activity.class)
                .putExtra("showUrl", "https://campaign.example/a7"));
        // With no query string in it, the URL loads exactly as given, with no t parameter.
        assertEquals("https://campaign.example/a7", shadowOf(page.mCWV).getLastLoadedUrl());
        assertSame(page, shadowOf(page.mCWV).getJavascriptInterface("appSdk"));
        WebViewClient client = shadowOf(page.mCWV).getWebViewClient();
        // true means the client handled the link and the WebView does not load it. A same-site
        // https link returns false and loads normally.
        assertTrue(client.shouldOverrideUrlLoading(page.mCWV, link("re-openwx://?isGet=1")));
        assertFalse(client.shouldOverrideUrlLoading(page.mCWV, link("https://campaign.example/next")));
        assertFalse(page.isFinishing());

        // The pay type a started payment leaves behind, so the broadcast below counts as that
        // payment's result.
        UserStore.setPayType(103);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("h5activityvipbuystatus").putExtra("code", 2));
        AppRun.settle(100);
        // The broadcast's code 2 reaches the page's payStatus as a string, and the pay type is
        // then reset to 0.
        assertEquals("javascript:payStatus({status: '2'})", shadowOf(page.mCWV).getLastLoadedUrl());
        assertEquals(0, UserStore.getPayType());
        assertTrue(client.shouldOverrideUrlLoading(page.mCWV, link("re-close://")));
        assertTrue(page.isFinishing());
    }

    @Test
    public void aLinkToAnotherSiteOpensOutsideThePage() {
        H5Activity page = (H5Activity) AppRun.launch(new Intent(RuntimeEnvironment.getApplication(), H5Activity.class)
                .putExtra("showUrl", "https://campaign.example/a7"));
        WebViewClient client = shadowOf(page.mCWV).getWebViewClient();

        assertTrue(client.shouldOverrideUrlLoading(page.mCWV, link("https://elsewhere.example/x")));
        // A link to another host goes to the system as an ACTION_VIEW intent, and the WebView's
        // last loaded URL stays the campaign page.
        Intent opened = AppRun.nextStarted();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://elsewhere.example/x", opened.getDataString());
        assertEquals("https://campaign.example/a7", shadowOf(page.mCWV).getLastLoadedUrl());
    }

    /** A navigation the page starts. */
    public static WebResourceRequest link(String url) {
        // A main-frame GET with a user gesture and no headers; only getUrl differs between links.
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return true;
            }

            public String getMethod() {
                return "GET";
            }

            public java.util.Map<String, String> getRequestHeaders() {
                return java.util.Collections.emptyMap();
            }
        };
    }
}
