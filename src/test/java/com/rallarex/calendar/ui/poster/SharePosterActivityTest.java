/*
 * Checks the data poster end to end. After signing in through settings, the test posts two records
 * straight to the server over HTTP with the user's session. The poster screen then shows the
 * counts the server returns, and the send screen both hands an image to WeChat and saves it to the
 * gallery. WeChatSpy replaces the SDK's API inside the instrumented openapi package and records
 * every request in SENT. setUp clears SENT so that requests from earlier tests cannot reach
 * last().
 */
package com.rallarex.calendar.ui.poster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.rallarex.calendar.AppRun;
import com.rallarex.calendar.R;
import com.rallarex.calendar.ui.setting.FromSettings;
import com.rallarex.calendar.ui.setting.WeChatSpy;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import app.util.DateUtils;
import app.util.UserStore;
import backend.StandInServer;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** The personal data poster: today's own events and finished todos counted by the server, the poster saved and shared to WeChat. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WeChatSpy.class, instrumentedPackages = "com.tencent.mm.opensdk.openapi")
public class SharePosterActivityTest {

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
    public void posterCountsTodaysEventsAndIsSavedAndShared() throws IOException {
        Activity settings = FromSettings.open("13900000401", false);
        // now and now + 60000 give a one-minute event starting at this instant. It counts as
        // today's unless the run crosses midnight.
        long now = System.currentTimeMillis();
        // The event goes into the user's default calendar, taken from UserStore. Its dates use the
        // app's own DateUtils ISO formatter.
        post("event/commit", "{\"uuid\":\"e-poster-1\",\"op_type\":\"add\",\"title\":\"晨会\",\"calendarId\":\"" + UserStore.getDefaultCalendarData()
                + "\",\"startDate\":\"" + DateUtils.getInstance().formatIso(now) + "\",\"endDate\":\"" + DateUtils.getInstance().formatIso(now + 60000) + "\"}");
        post("event/todo_commit_finish", "{\"todos\":\"[{\\\"uuid\\\":\\\"t-1\\\",\\\"is_finish\\\":\\\"1\\\"}]\"}");
        SharePosterActivity poster = (SharePosterActivity) FromSettings.tap(settings, R.id.setting_linear_poster);
        assertEquals("1", poster.mTxtTodyCNum.getText().toString());
        assertEquals("1", poster.mTxtTodyTNum.getText().toString());
        assertEquals("今日要事(2)", poster.mTxtCtTitle.getText().toString());

        SendPosterActivity send = (SendPosterActivity) FromSettings.tap(poster, R.id.mTxtShare);
        // The send screen has a rendered poster bitmap before either button is pressed.
        assertNotNull(send.shortBitmap);
        send.findViewById(R.id.action_share_true).performClick();
        // WXSceneSession is the chat scene, and the share-to-friends button is expected to pick
        // it.
        assertEquals(SendMessageToWX.Req.WXSceneSession, WeChatSpy.last(SendMessageToWX.Req.class).scene);
        assertNotNull(((WXImageObject) WeChatSpy.last(SendMessageToWX.Req.class).message.mediaObject).imageData);

        // Storage permission is granted only now, after sharing, so the share path above runs
        // without it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppRun.settle(100);
        send.findViewById(R.id.action_save).performClick();
        // The save gets a second to finish before its toast is read.
        AppRun.settle(1000);
        assertEquals("保存成功，请到相册里打开", ShadowToast.getTextOfLatestToast());
    }

    /** What another device of the same user would have sent: an event of today or a finished todo, straight to the server. */
    private static void post(String route, String json) throws IOException {
        // The SESSIONID header files the records under the signed-in user. StandInServer.start()
        // supplies the base URL that the route is appended to.
        Request request = new Request.Builder().url(StandInServer.start() + route).header("SESSIONID", UserStore.getSessionId())
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        // execute() is synchronous, so each record exists before the poster opens. The response is
        // closed to release its connection, and its status is not checked.
        new OkHttpClient().newCall(request).execute().close();
    }
}
