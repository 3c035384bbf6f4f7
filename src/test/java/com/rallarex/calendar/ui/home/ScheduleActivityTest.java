/*
 * Exercises ScheduleActivity from the home screen through the ScheduleFlow helpers. home signs in,
 * optionally with seeded events; newEvent and openDay open the screen; save submits and returns
 * the event as the server holds it; pulled, pull and dayList read state back. Series edits and
 * deletions go through the scope dialog, read as the latest ShadowDialog, with its occurrence,
 * following or all row. Each of these tests waits for the server state rather than assuming the
 * upload queue has run. WeChatSpy records share requests, setVip grants the attachment features,
 * and the last test checks the location client's listener list by reflection after the screen is
 * destroyed.
 */
package com.rallarex.calendar.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.location.LocationClient;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rallarex.basisframe.MyApplication;
import com.rallarex.calendar.AppRun;
import com.rallarex.calendar.R;
import com.rallarex.calendar.db.CalendarDataBase;
import com.rallarex.calendar.ui.setting.BuyVIPActivity;
import com.rallarex.calendar.ui.setting.WeChatSpy;
import com.rallarex.calendar.widget.time.WheelView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;

import app.calendar.core.location.BaiduLocationClient;
import app.util.DateUtils;
import app.util.UserStore;
import backend.StandInServer;

/**
 * The event screen: creating, editing and deleting an event (and its times, attachments and sharing), as the
 * server then holds it after the upload queue.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WeChatSpy.class, instrumentedPackages = "com.tencent.mm.opensdk.openapi")
public class ScheduleActivityTest {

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
    public void newEventFromTheAddButtonReachesTheServer() {
        MainActivity home = ScheduleFlow.home("13900000021");
        ScheduleActivity s = ScheduleFlow.newEvent(home, "Dentist");
        // save returns the server's copy, so the calendarId and alarms below are what was
        // uploaded.
        JsonObject event = ScheduleFlow.save(s, "Dentist");

        assertTrue(s.isFinishing());
        assertEquals(UserStore.getDefaultCalendarData(), event.get("calendarId").getAsString());
        // A new event left untouched carries the alarm value "5".
        assertEquals("5", event.get("alarms").getAsString());
    }

    @Test
    public void allDayEventIsSavedAsDatesWithTheNineOClockReminder() {
        ScheduleActivity s = ScheduleFlow.newEvent(ScheduleFlow.home("13900000029"), "Holiday");
        s.switchAllday.setChecked(true);
        // Switching to all-day hides the hour fields and swaps the reminder text for the same-day
        // 9 a.m. option.
        assertEquals(View.GONE, s.tvStartTimeHour.getVisibility());
        assertEquals("当天(上午9点)提醒", s.tvNotice.getText().toString());
        JsonObject event = ScheduleFlow.save(s, "Holiday");

        assertEquals(1, event.get("allDay").getAsInt());
        // Only a date, with no time part.
        assertTrue(event.get("startDate").getAsString().matches("\\d{4}-\\d{2}-\\d{2}"));
        // 540 is 9 × 60 minutes, which matches the nine o'clock reminder.
        assertEquals("-540", event.get("alarms").getAsString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // the wheels measure their text
    public void turningTheStartWheelMovesTheEndWithIt() {
        ScheduleActivity s = ScheduleFlow.newEvent(ScheduleFlow.home("13900000030"), "Meeting");
        String before = s.tvStartTimeHour.getText().toString();
        ScheduleFlow.tap(s.tvStartTimeHour);
        ViewGroup wheels = (ViewGroup) s.timePickerContainer.getChildAt(0);
        frames(s);
        WheelView hours = (WheelView) wheels.getChildAt(1);
        // Half the wheel's height is the centre item; adding one item height touches the row just
        // below it.
        float below = hours.getHeight() / 2f + hours.getItemHeight();
        hours.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, below, 0));
        hours.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, below, 0));
        frames(s);
        JsonObject event = ScheduleFlow.save(s, "Meeting");

        long start = DateUtils.getInstance().parseIso(event.get("startDate").getAsString());
        long end = DateUtils.getInstance().parseIso(event.get("endDate").getAsString());
        // The end moved with the start and stays one hour after it.
        assertEquals(3600000L, end - start);
        assertNotEquals(before, s.tvStartTimeHour.getText().toString());
    }

    /** The frames the display draws while the wheel turns and the picker opens. */
    private static void frames(ScheduleActivity s) {
        // Twenty rounds of 50 ms, each drawing a frame with capture, so layout and animation
        // advance as they would on a device.
        for (int i = 0; i < 20; i++) {
            AppRun.settle(50);
            AppRun.capture(s);
        }
    }

    @Test
    public void editingThisAndFollowingSplitsTheSeriesOnTheServer() {
        MainActivity home = ScheduleFlow.home("13900000022",
                ScheduleFlow.event("s1", "Standup", "2026-01-05T10:00:00Z", "FREQ=DAILY;INTERVAL=1"));
        editSeries(home, "Standup", "Standup v2", R.id.tv_delete_following);

        JsonObject next = ScheduleFlow.pulled("Standup v2");
        // The new series starts at the edited occurrence and keeps the daily rule. The old one now
        // ends on 6 January, the day before.
        assertEquals("2026-01-07T10:00:00Z", next.get("startDate").getAsString());
        assertEquals("FREQ=DAILY;INTERVAL=1", next.get("recurrenceRule").getAsString());
        assertEquals("2026-01-06T10:00:00Z", ScheduleFlow.pulled("Standup").get("recurrenceEndDate").getAsString());
    }

    @Test
    public void editingOnlyThisOrAllOfASeries() {
        MainActivity home = ScheduleFlow.home("13900000025",
                ScheduleFlow.event("s4", "Run", "2026-01-05T10:00:00Z", "FREQ=DAILY;INTERVAL=1"),
                ScheduleFlow.event("s5", "Swim", "2026-01-05T10:00:00Z", "FREQ=DAILY;INTERVAL=1"));
        editSeries(home, "Run", "Run once", R.id.tv_delete_occurrence);
        JsonObject once = ScheduleFlow.pulled("Run once");
        assertEquals("2026-01-07T10:00:00Z", once.get("startDate").getAsString());
        // An occurrence edited on its own becomes a separate event with no rule, and the series
        // lists that start as its exDate.
        assertEquals("", once.get("recurrenceRule").getAsString());
        assertEquals("2026-01-07T10:00:00Z", ScheduleFlow.pulled("Run").get("exDate").getAsString());

        editSeries(home, "Swim", "Swim all", R.id.tv_delete_all);
        JsonObject all = ScheduleFlow.pulled("Swim all");
        // Editing all keeps the series' uuid and its first start, not the day that was opened.
        assertEquals("s5", all.get("uuid").getAsString());
        assertEquals("2026-01-05T10:00:00Z", all.get("startDate").getAsString());
        assertEquals("FREQ=DAILY;INTERVAL=1", all.get("recurrenceRule").getAsString());
    }

    /** Renames the series' occurrence of 7 January and saves it with the given choice of the repeat dialog. */
    private static void editSeries(MainActivity home, String title, String newTitle, int choice) {
        ScheduleActivity s = ScheduleFlow.openDay(home, 2026, 1, 7, title);
        s.editScheduleName.editText.setText(newTitle);
        // right saves. For a series it opens the scope dialog, and choice picks its row.
        ScheduleFlow.tap(s.findViewById(R.id.right));
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
        // The new title in the server's pull shows the upload has run.
        AppRun.waitFor(() -> ScheduleFlow.pulled(newTitle) != null, 10000);
    }

    @Test
    public void deletingOnlyThisLeavesTheOtherDaysOfTheSeries() {
        MainActivity home = ScheduleFlow.home("13900000023",
                ScheduleFlow.event("s2", "Gym", "2026-01-05T10:00:00Z", "FREQ=DAILY;INTERVAL=1"));
        ScheduleActivity s = ScheduleFlow.openDay(home, 2026, 1, 7, "Gym");
        ScheduleFlow.tap(s.findViewById(R.id.tv_del));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete_occurrence).performClick();
        // Polls the server until exDate is set. After that, 7 January is empty and 8 January still
        // holds the series.
        AppRun.waitFor(() -> !ScheduleFlow.pulled("Gym").get("exDate").getAsString().isEmpty(), 10000);

        assertEquals("2026-01-07T10:00:00Z", ScheduleFlow.pulled("Gym").get("exDate").getAsString());
        assertEquals(0, ScheduleFlow.dayList(home, 2026, 1, 7).size());
        assertEquals(1, ScheduleFlow.dayList(home, 2026, 1, 8).size());
    }

    @Test
    public void deletingThisAndFollowingEndsTheSeriesTheDayBefore() {
        MainActivity home = ScheduleFlow.home("13900000024",
                ScheduleFlow.event("s3", "Yoga", "2026-01-05T10:00:00Z", "FREQ=DAILY;INTERVAL=1"));
        ScheduleActivity s = ScheduleFlow.openDay(home, 2026, 1, 7, "Yoga");
        ScheduleFlow.tap(s.findViewById(R.id.tv_del));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete_following).performClick();
        // Ending the series sets recurrenceEndDate, which leaves 6 January its occurrence and 7
        // January none.
        AppRun.waitFor(() -> !ScheduleFlow.pulled("Yoga").get("recurrenceEndDate").getAsString().isEmpty(), 10000);

        assertEquals(1, ScheduleFlow.dayList(home, 2026, 1, 6).size());
        assertEquals(0, ScheduleFlow.dayList(home, 2026, 1, 7).size());
    }

    @Test
    public void deletingASingleEventOrAWholeSeriesRemovesItFromTheServer() {
        MainActivity home = ScheduleFlow.home("13900000031",
                ScheduleFlow.event("s7", "Dinner", "2026-01-07T10:00:00Z", ""),
                ScheduleFlow.event("s8", "Chess", "2026-01-05T10:00:00Z", "FREQ=DAILY;INTERVAL=1"));
        ScheduleFlow.tap(ScheduleFlow.openDay(home, 2026, 1, 7, "Dinner").findViewById(R.id.tv_del));
        // A single event is deleted through a plain confirm, and the series below through the
        // scope dialog's delete-all row.
        ScheduleFlow.tap(ShadowDialog.getLatestDialog().findViewById(R.id.message_confirm));
        ScheduleFlow.tap(ScheduleFlow.openDay(home, 2026, 1, 7, "Chess").findViewById(R.id.tv_del));
        ScheduleFlow.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete_all));
        // Both uuids appear among del_events, and no event is left in the pull.
        AppRun.waitFor(() -> ScheduleFlow.pull().getAsJsonArray("del_events").size() == 2, 10000);

        assertEquals(0, ScheduleFlow.pull().getAsJsonArray("events").size());
        assertEquals(0, ScheduleFlow.dayList(home, 2026, 1, 7).size());
    }

    @Test
    public void sharingAnEventHandsWeChatItsTitleAndLink() {
        MainActivity home = ScheduleFlow.home("13900000028",
                ScheduleFlow.event("s6", "Demo day", "2026-01-05T10:00:00Z", ""));
        ScheduleActivity s = ScheduleFlow.openDay(home, 2026, 1, 5, "Demo day");
        ScheduleFlow.tap(s.findViewById(R.id.iv_share));
        ScheduleFlow.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_wx));

        SendMessageToWX.Req req = WeChatSpy.last(SendMessageToWX.Req.class);
        // Sent to a chat session. The link carries the event's uuid and the occurrence date.
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertTrue(req.message.title, req.message.title.endsWith("Demo day"));
        String url = ((WXWebpageObject) req.message.mediaObject).webpageUrl;
        assertTrue(url, url.matches("https?://[^ ]+uuid=s6&date=2026-01-05[^ ]*"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void vipPicksTwoPhotosThatAreSavedUploadedAndPreviewed() {
        // Storage permissions are granted up front so the photo picker is not held back.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StandInServer.setVip("13900000026", true);
        ScheduleActivity s = ScheduleFlow.newEvent(ScheduleFlow.home("13900000026"), "Trip");
        ScheduleFlow.tap(s.findViewById(R.id.tv_add_pics));
        ScheduleFlow.tap(ShadowDialog.getLatestDialog().findViewById(R.id.edit_btn_choose_2));   // 选择照片
        AppRun.pickPhotos(AppRun.photo("a.png", Color.BLUE), AppRun.photo("b.png", Color.RED));
        AppRun.waitFor(() -> s.rvImages.getAdapter().getItemCount() == 3, 10000);   // and the add tile
        JsonObject event = ScheduleFlow.save(s, "Trip");

        String images = event.get("images").getAsString();
        // The images JSON on the server equals what the local table stored for the same uuid.
        assertEquals(images, CalendarDataBase.getInstance(s).eventDao().getEventModel(event.get("uuid").getAsString()).getImages());
        JsonArray photos = JsonParser.parseString(images).getAsJsonArray();
        assertEquals(2, photos.size());
        for (JsonElement f : photos) {
            String name = f.getAsJsonObject().get("fileUrl").getAsString();
            // Each file counts as uploaded once its fileUrl is served under calpro/upload/.
            AppRun.waitFor(() -> ScheduleFlow.served("calpro/upload/" + name), 10000);
        }
        // Opening the first tile previews both photos, without the add tile.
        PreviewPictureActivity preview = (PreviewPictureActivity) ScheduleFlow.open(s, s.rvImages.getChildAt(0));
        assertEquals(2, preview.adapter.getItemCount());
    }

    @Test
    public void vipAttachesAPdfThatIsUploadedAndOpens() throws Exception {
        StandInServer.setVip("13900000033", true);
        ScheduleActivity s = ScheduleFlow.newEvent(ScheduleFlow.home("13900000033"), "Report");
        // Minimal bytes with a PDF header and end marker.
        attach(s, file("minutes.pdf", "%PDF-1.4\n%%EOF\n".getBytes()));
        JsonObject event = ScheduleFlow.save(s, "Report");

        JsonObject pdf = JsonParser.parseString(event.get("images").getAsString()).getAsJsonArray().get(0).getAsJsonObject();
        AppRun.waitFor(() -> ScheduleFlow.served("calpro/upload/" + pdf.get("fileUrl").getAsString()), 10000);
        ScheduleFlow.tap(s.rvImages.getChildAt(0));
        // Tapping the attachment starts ShowPdfActivity, launched here from that intent; its
        // container then holds one child.
        ShowPdfActivity shown = (ShowPdfActivity) AppRun.launch(AppRun.nextStarted());
        assertEquals(1, shown.pdfContainer.getChildCount());
    }

    @Test
    public void attachmentsAskANonVipToBuyVip() {
        ScheduleActivity s = ScheduleFlow.newEvent(ScheduleFlow.home("13900000027"), "Report");
        ScheduleFlow.tap(s.findViewById(R.id.tv_add_pics));
        // A non-VIP goes straight to BuyVIPActivity, and no picker dialog opens.
        assertEquals(BuyVIPActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** The picker's "choose a file" row, and the phone's document picker answering with this file. */
    private static void attach(ScheduleActivity s, File file) {
        ScheduleFlow.tap(s.findViewById(R.id.tv_add_pics));
        ScheduleFlow.tap(ShadowDialog.getLatestDialog().findViewById(R.id.edit_btn_cancel));   // 选择文件
        // The file row starts a GET_CONTENT picker for a result, and the test answers it with the
        // file's URI.
        Intent pick = shadowOf(s).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(s).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        AppRun.settle(300);
    }

    private static File file(String name, byte[] bytes) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // Writes into the cache dir, replacing any file of that name.
        Files.write(f.toPath(), bytes);
        return f;
    }

    @Test
    public void aClosedEventScreenLetsGoOfTheLocationClient() throws ReflectiveOperationException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        ScheduleFlow.tap(ScheduleFlow.home("13900000031").findViewById(R.id.home_enter_all));
        // Built from the started intent with an ActivityController, so the screen can be driven
        // through pause, stop and destroy.
        ActivityController<ScheduleActivity> screen = Robolectric.buildActivity(ScheduleActivity.class, AppRun.nextStarted(5000)).setup();
        // Runs the looper for half a second after setup so the screen's start-up work is done
        // before it is torn down.
        AppRun.settle(500);
        screen.pause().stop().destroy();

        // The SDK's client, which lives as long as the app: no listener of the closed screen is left on it.
        Field client = BaiduLocationClient.class.getDeclaredField("client");
        client.setAccessible(true);
        Field listeners = LocationClient.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        // Both fields are private, so they are read by reflection. If either field is renamed,
        // this test fails with NoSuchFieldException.
        assertTrue(((List<?>) listeners.get(client.get(MyApplication.instance.locationClient))).isEmpty());
    }
}
