/*
 * Feeds JPush NotificationMessage and CustomMessage objects straight into a PushMessageService
 * that Robolectric creates. Each test then checks what the service did: the next intent from
 * AppRun, the ringtone held by RingtoneUtil, the badge count in UserStore, or rows in the local
 * database. Each test signs in a different phone number and drains the intent that sign-in
 * started, so the next intent read is the one the push caused.
 */
package com.rallarex.calendar.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.Ringtone;
import android.widget.TextView;

import com.rallarex.calendar.AppRun;
import com.rallarex.calendar.R;
import com.rallarex.calendar.ui.activity.H5Activity;
import com.rallarex.calendar.ui.activity.NotificationActivity;
import com.rallarex.calendar.ui.home.ScheduleActivity;
import com.rallarex.calendar.ui.setting.WebViewActivity;
import com.rallarex.calendar.widget.ClearTextEditText;
import com.rallarex.calendar.widget.desktop.WidgetHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.jpush.android.api.NotificationMessage;

import app.util.RingtoneUtil;
import app.util.UserStore;

/** Push messages the push service hands the app: a reminder arriving, a notification tapped. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class PushMessageServiceTest {
    private PushMessageService service;

    @Before
    public void setUp() {
        AppRun.boot();
        // create() runs onCreate; the service is then passed as its own Context in every call.
        service = Robolectric.buildService(PushMessageService.class).create().get();
    }

    @After
    public void tearDown() {
        AppRun.shutDown();
    }

    /**
     * Every message has the same title; the content and the extras JSON vary, and the extras may
     * be null.
     */
    private static NotificationMessage message(String content, String extras) {
        NotificationMessage message = new NotificationMessage();
        message.notificationTitle = "日程提醒";
        message.notificationContent = content;
        message.notificationExtras = extras;
        return message;
    }

    /** The phone, ringer on: a sound the app ships in res/raw opens (a short tone); one it lacks does not. */
    private static void decoderForShippedSound(String name) {
        Context app = RuntimeEnvironment.getApplication();
        // getIdentifier returns 0 when the app has no raw resource of that name, so nothing is set
        // up for a sound the app lacks.
        if (app.getResources().getIdentifier(name, "raw", app.getPackageName()) != 0) {
            // Sets the ring stream volume to 5 with no flags, so the ringer is on.
            app.getSystemService(AudioManager.class).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
            // A 300 ms duration and a zero preparation delay give a short tone that prepares at
            // once.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneUtil.getRingtoneUri(name)),
                    new ShadowMediaPlayer.MediaInfo(300, 0));
        }
    }

    @Test
    public void reminderPopsUpTheEventAndRings() {
        AppRun.signIn("13900000011");
        AppRun.nextStarted();
        long start = System.currentTimeMillis() + 10 * 60000L;
        decoderForShippedSound(UserStore.getRemindVoice());
        String id = WidgetHost.addEvent("产品评审", start, start + 3600000L);

        // Extras with action event and type notice mark a reminder; the uuid ties it to the event
        // just added, which the popup then shows.
        service.onNotifyMessageArrived(service, message("产品评审",
                "{\"action\":\"event\",\"type\":\"notice\",\"uuid\":\"" + id + "\",\"color\":\"#FF5987FF\"}"));
        assertTrue(RingtoneUtil.ringtone.isPlaying());
        Intent popUp = AppRun.nextStarted();
        assertEquals(NotificationActivity.class.getName(), popUp.getComponent().getClassName());
        Activity shown = AppRun.launch(popUp);
        // txt_time is filled in after the activity starts, so the test waits for it before
        // checking the name.
        AppRun.waitFor(() -> ((TextView) shown.findViewById(R.id.txt_time)).getText().length() > 0, 5000);
        assertEquals("产品评审", ((TextView) shown.findViewById(R.id.txt_name)).getText().toString());
        AppRun.save(AppRun.capture(shown), new java.io.File(System.getProperty("screens.dir", "target/screens"), "NotificationActivity.png"));
    }

    @Test
    public void aSilentReminderPopsUpQuietlyOtherArrivalsOnlyCountOnTheBadge() {
        ShadowBuild.setManufacturer("HUAWEI");
        AppRun.signIn("13900000013");
        AppRun.nextStarted();
        // With the voice set to none, the reminder must leave RingtoneUtil.ringtone as it was;
        // assertSame checks this by identity.
        UserStore.saveRemindVoice("none", false);
        Ringtone before = RingtoneUtil.ringtone;
        service.onNotifyMessageArrived(service, message("复盘", "{\"action\":\"event\",\"type\":\"notice\",\"uuid\":\"e1\"}"));
        assertSame(before, RingtoneUtil.ringtone);
        assertEquals(NotificationActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());

        // Null extras and a notice of type url start nothing, but every arrival, the reminder
        // included, adds one to the badge: 1 + 2 = 3.
        service.onNotifyMessageArrived(service, message("通知", null));
        service.onNotifyMessageArrived(service, message("新活动", "{\"action\":\"notice\",\"type\":\"url\"}"));
        assertNull(AppRun.nextStarted());
        assertEquals(3, UserStore.getBadgeNumber());
    }

    @Test
    public void tappingAnEventNotificationOpensTheEvent() {
        AppRun.signIn("13900000014");
        AppRun.nextStarted();
        long start = System.currentTimeMillis() + 3600000L;
        String id = WidgetHost.addEvent("季度复盘", start, start + 3600000L);

        // onNotifyMessageOpened is the tap. An event action with a uuid opens ScheduleActivity,
        // and the editor showing the event's name confirms it is the right event.
        service.onNotifyMessageOpened(service, message("季度复盘有更新", "{\"action\":\"event\",\"uuid\":\"" + id + "\"}"));
        Intent open = AppRun.nextStarted();
        assertEquals(ScheduleActivity.class.getName(), open.getComponent().getClassName());
        Activity editor = AppRun.launch(open);
        AppRun.waitFor(() -> "季度复盘".equals(((ClearTextEditText) editor.findViewById(R.id.edit_schedule_name)).getText()), 5000);
    }

    @Test
    public void tappingANoticeOpensItsPageInAppOrBrowser() {
        AppRun.signIn("13900000015");
        AppRun.nextStarted();
        // Notice types route differently: url opens WebViewActivity with the link in
        // webviewloadUrl, web_url becomes an ACTION_VIEW intent with the link as its data, and
        // active opens H5Activity with the link in showUrl.
        service.onNotifyMessageOpened(service, message("公告", "{\"action\":\"notice\",\"type\":\"url\",\"remark\":\"https://notice.example/1\"}"));
        Intent page = AppRun.nextStarted();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://notice.example/1", page.getStringExtra("webviewloadUrl"));

        service.onNotifyMessageOpened(service, message("外链", "{\"action\":\"notice\",\"type\":\"web_url\",\"remark\":\"https://notice.example/2\"}"));
        Intent browser = AppRun.nextStarted();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://notice.example/2", browser.getDataString());

        service.onNotifyMessageOpened(service, message("活动", "{\"action\":\"notice\",\"type\":\"active\",\"remark\":\"https://campaign.example/a\"}"));
        // A link without a query gets ?share_token=<token>&from_product=calpro added; a link that
        // already has a query (x=1) is passed on unchanged.
        assertEquals("https://campaign.example/a?share_token=" + UserStore.getTokenByptp() + "&from_product=calpro",
                AppRun.nextStarted().getStringExtra("showUrl"));
        service.onNotifyMessageOpened(service, message("活动", "{\"action\":\"notice\",\"type\":\"active\",\"remark\":\"https://campaign.example/b?x=1\"}"));
        Intent campaign = AppRun.nextStarted();
        assertEquals(H5Activity.class.getName(), campaign.getComponent().getClassName());
        assertEquals("https://campaign.example/b?x=1", campaign.getStringExtra("showUrl"));
    }

    /** A calendar or event change made elsewhere: the silent push makes the open home screen pull it in. */
    @Test
    public void changePushPullsTheNewEventIntoTheOpenHome() {
        String phone = "13900000091";
        AppRun.signIn(phone);
        AppRun.follow(5000);
        com.rallarex.calendar.db.CalendarDataBase db = com.rallarex.calendar.db.CalendarDataBase.getInstance(RuntimeEnvironment.getApplication());
        String calendar = com.rallarex.calendar.UserSteps.calendarUuid(phone, "我的日历");
        // The test waits until the calendar found on the server is stored locally and the home
        // screen has settled; only then is the event added on the server and the push delivered.
        AppRun.waitFor(() -> db.calendarDao().getCalendar(calendar) != null, 5000);
        AppRun.settle(1000);
        com.rallarex.calendar.UserSteps.addEvent(phone, calendar, "改期");

        cn.jpush.android.api.CustomMessage message = new cn.jpush.android.api.CustomMessage();
        // The custom message carries only action event and no uuid; the event is then looked up
        // locally by its uuid, which addEvent sets to the title.
        message.extra = "{\"action\":\"event\"}";
        service.onMessage(service, message);
        AppRun.waitFor(() -> db.eventDao().getEventTb("改期") != null, 5000);
    }
}
