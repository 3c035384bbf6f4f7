/*
 * Opens LetterActivity directly by intent for a signed-in user and works its web view through
 * Robolectric's shadow: first the loaded URL, then the WebViewClient fed navigation requests built
 * by H5ActivityTest.link. WeChatSpy records what would go to WeChat, and its SENT list is cleared
 * in setUp so last() sees only this test's messages.
 */
package com.rallarex.calendar.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebViewClient;

import com.rallarex.calendar.AppRun;
import com.rallarex.calendar.R;
import com.rallarex.calendar.ui.activity.H5ActivityTest;
import com.rallarex.calendar.ui.setting.WeChatSpy;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.util.UserStore;

/** The letter page (nothing in the app opens it any more): the user's letter, shared to WeChat when the page asks. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WeChatSpy.class, instrumentedPackages = "com.tencent.mm.opensdk.openapi")
public class LetterActivityTest {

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
    public void pagesShareRequestSharesTheUsersLetter() {
        AppRun.signIn("13900000801");
        AppRun.nextStarted();
        LetterActivity letter = (LetterActivity) AppRun.launch(new Intent(RuntimeEnvironment.getApplication(), LetterActivity.class));
        // The page URL carries the user id as its token, so it can only be built after sign-in.
        String url = "http://app.example/web/#/letter?token=" + UserStore.getUserId();
        assertEquals(url, shadowOf(letter.mCWV).getLastLoadedUrl());

        WebViewClient client = shadowOf(letter.mCWV).getWebViewClient();
        // The client claims a re-openwx link (it returns true) and shows the share dialog; the
        // moment button sends a webpage whose URL is the letter page's own.
        assertTrue(client.shouldOverrideUrlLoading(letter.mCWV, H5ActivityTest.link("re-openwx://?isGet=true")));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_share_wx_moment).performClick();
        assertEquals(url, ((WXWebpageObject) WeChatSpy.last(SendMessageToWX.Req.class).message.mediaObject).webpageUrl);

        client.shouldOverrideUrlLoading(letter.mCWV, H5ActivityTest.link("re-close://"));
        assertTrue(letter.isFinishing());
    }
}
