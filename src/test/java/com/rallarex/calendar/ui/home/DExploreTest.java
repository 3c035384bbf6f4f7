package com.rallarex.calendar.ui.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.rallarex.calendar.AppRun;
import com.rallarex.calendar.R;
import com.rallarex.calendar.widget.ClearTextEditText;
import com.rallarex.calendar.ui.setting.WeChatSpy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import backend.StandInServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi", shadows = WeChatSpy.class, instrumentedPackages = "com.tencent.mm.opensdk.openapi")
public class DExploreTest {
    @Before public void setUp() { AppRun.boot(); }
    @After public void tearDown() { AppRun.shutDown(); }

    private static void shot(Activity a, String name) {
        for (int i = 0; i < 6; i++) { AppRun.settle(100); AppRun.capture(a); }
        AppRun.save(AppRun.capture(a), new File("/tmp/screens-d/" + name + ".png"));
    }

    @Test
    public void tour() throws Exception {
        StandInServer.setVip("13900000999", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity home = ScheduleFlow.home("13900000999",
                ScheduleFlow.event("t1", "Standup", "2026-01-05T10:00:00Z", "FREQ=DAILY;INTERVAL=1"));
        ScheduleActivity s = ScheduleFlow.newEvent(home, "Museum visit");
        ScheduleFlow.tap(s.tvStartTimeHour);
        shot(s, "e01-picker");
        ScheduleFlow.tap(s.tvStartTimeHour);
        Activity zones = ScheduleFlow.open(s, R.id.tv_start_time_zone);
        ((ClearTextEditText) zones.findViewById(R.id.et_search)).editText.setText("纽约");
        shot(zones, "e02-zone-search");
        ScheduleFlow.tap(((RecyclerView) zones.findViewById(R.id.rv_zone)).findViewHolderForAdapterPosition(0).itemView);
        ScheduleFlow.back(s, zones);
        Activity notice = ScheduleFlow.open(s, R.id.tv_notice);
        ((android.widget.Switch) notice.findViewById(R.id.switch_is_phone)).setChecked(true);
        AppRun.settle(1500);
        shot(notice, "e03-notice-packs");
        ShadowDialog.getLatestDialog().dismiss();
        Activity repeat = ScheduleFlow.open(s, R.id.tv_repeat);
        ScheduleFlow.tap(((RecyclerView) repeat.findViewById(R.id.rv_repeat)).findViewHolderForAdapterPosition(6).itemView);
        Activity custom = AppRun.launch(shadowOf(repeat).getNextStartedActivityForResult().intent);
        shot(custom, "e04-custom-repeat");
        ScheduleFlow.tap(custom.findViewById(R.id.right));
        ScheduleFlow.back(repeat, custom);
        ScheduleFlow.back(s, repeat);
        Activity end = ScheduleFlow.open(s, R.id.tv_repeat_over);
        ScheduleFlow.tap(end.findViewById(R.id.tv_ondate));
        shot(end, "e05-repeat-end");
        ScheduleFlow.tap(end.findViewById(R.id.right));
        ScheduleFlow.back(s, end);
        Activity places = ScheduleFlow.open(s, R.id.tv_add_address);
        ((ClearTextEditText) places.findViewById(R.id.et_location)).editText.setText("故宫博物院");
        AppRun.settle(1500);
        shot(places, "e06-location-search");
        ScheduleFlow.tap(((RecyclerView) places.findViewById(R.id.location_rv)).getChildAt(0));
        ScheduleFlow.back(s, places);
        Activity link = ScheduleFlow.open(s, R.id.tv_add_link);
        ((EditText) link.findViewById(R.id.et_link_content)).setText("https://meet.example/x");
        shot(link, "e07-link");
        ScheduleFlow.tap(link.findViewById(R.id.right));
        ScheduleFlow.back(s, link);
        Activity remark = ScheduleFlow.open(s, R.id.tv_add_remark);
        ((EditText) remark.findViewById(R.id.et_remark_content)).setText("Bring the tickets");
        ScheduleFlow.tap(remark.findViewById(R.id.right));
        ScheduleFlow.back(s, remark);
        Activity colours = ScheduleFlow.open(s, R.id.tv_schedule_color);
        ScheduleFlow.tap(((RecyclerView) colours.findViewById(R.id.rv_colors)).findViewHolderForAdapterPosition(2).itemView);
        shot(colours, "e08-colour");
        ScheduleFlow.tap(colours.findViewById(R.id.btn_save));
        ScheduleFlow.back(s, colours);
        ScheduleFlow.tap(s.findViewById(R.id.tv_add_pics));
        shot(s, "e09-attach-sheet");
        ScheduleFlow.tap(ShadowDialog.getLatestDialog().findViewById(R.id.edit_btn_cancel));
        File pdf = new File(RuntimeEnvironment.getApplication().getCacheDir(), "minutes.pdf");
        java.nio.file.Files.write(pdf.toPath(), "%PDF-1.4\n%%EOF\n".getBytes());
        Intent pick = shadowOf(s).getNextStartedActivityForResult().intent;
        shadowOf(s).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
        shot(s, "e10-filled-form");
        ScheduleFlow.tap(s.rvImages.getChildAt(0));
        Activity pdfView = AppRun.launch(AppRun.nextStarted());
        shot(pdfView, "e11-pdf");
        ScheduleFlow.save(s, "Museum visit");

        ScheduleActivity e = ScheduleFlow.openDay(home, 2026, 1, 7, "Standup");
        shot(e, "e12-edit-series");
        ScheduleFlow.tap(e.findViewById(R.id.right));
        shot(e, "e13-repeat-choice");
        ShadowDialog.getLatestDialog().dismiss();
        ScheduleFlow.tap(e.findViewById(R.id.iv_share));
        shot(e, "e14-share");
    }
}
