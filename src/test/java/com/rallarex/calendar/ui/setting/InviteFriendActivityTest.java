/*
 * Tests InviteFriendActivity, reached by tapping the invite banner on the settings screen through
 * FromSettings. The tests check the URL loaded into its web view (mCWV). They call the share
 * method shareToWx directly, as the page's bridge would, once on the main thread and once from a
 * separate thread, and wait for posterDialog to show. A last test asks the web view's client about
 * a link to another host.
 */
package com.rallarex.calendar.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebViewClient;

import com.rallarex.calendar.AppRun;
import com.rallarex.calendar.R;
import com.rallarex.calendar.ui.activity.H5ActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.util.UserStore;

/** The invite page from the settings banner: the web page of the user's own invitation, and its share bridge. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WeChatSpy.class, instrumentedPackages = "com.tencent.mm.opensdk.openapi")
public class InviteFriendActivityTest {

    @Before
    public void setUp() {
        AppRun.boot();
    }

    @After
    public void tearDown() {
        AppRun.shutDown();
    }

    @Test
    public void pageIsTheUsersInvitationAndItsShareCallShowsThePosters() {
        InviteFriendActivity invite = (InviteFriendActivity) FromSettings.tap(FromSettings.open("13900000161", false), R.id.setting_banner_invite_friend);
        String url = shadowOf(invite.mCWV).getLastLoadedUrl();
        // The trailing & makes sure the whole user id is the share_token value, not just its
        // start.
        assertTrue(url, url.contains("invite-friends-activity?share_token=" + UserStore.getUserId() + "&"));

        // What the page calls through its "appSdk" bridge when the user asks to share.
        invite.shareToWx("邀请好友", "一起用日历", "", "https://invite.example/?t=1", "[]", "");
        // Up to 5000 ms are allowed for posterDialog to be created and shown, because the call may
        // return before the dialog appears.
        AppRun.waitFor(() -> invite.posterDialog != null && invite.posterDialog.isShowing(), 5000);
    }

    @Test
    public void aShareCallFromTheBridgeThreadShowsThePosters() throws InterruptedException {
        InviteFriendActivity invite = (InviteFriendActivity) FromSettings.tap(FromSettings.open("13900000162", false), R.id.setting_banner_invite_friend);

        // The WebView calls its JavaScript bridge on a thread of its own, not the main thread.
        Thread bridge = new Thread(() -> invite.shareToWx("邀请好友", "一起用日历", "", "https://invite.example/?t=1", "[]", ""));
        bridge.start();
        // join only proves the call returned; the dialog is then awaited on its own, since it may
        // be posted to the main thread.
        bridge.join();
        AppRun.waitFor(() -> invite.posterDialog != null && invite.posterDialog.isShowing(), 5000);
    }

    @Test
    public void aLinkToAnotherSiteOpensOutsideThePage() {
        InviteFriendActivity invite = (InviteFriendActivity) FromSettings.tap(FromSettings.open("13900000163", false), R.id.setting_banner_invite_friend);
        WebViewClient client = shadowOf(invite.mCWV).getWebViewClient();

        // A true return means the web view does not load the link itself. Instead the activity
        // starts an intent whose data is the link.
        assertTrue(client.shouldOverrideUrlLoading(invite.mCWV, H5ActivityTest.link("https://elsewhere.example/x")));
        assertEquals("https://elsewhere.example/x", AppRun.nextStarted().getDataString());
    }
}
