package com.rallarex.calendar.ui.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.rallarex.calendar.AppRun;
import com.rallarex.calendar.R;
import com.rallarex.calendar.widget.ClearTextEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class DExploreTest {
    @Before public void setUp() { AppRun.boot(); }
    @After public void tearDown() { AppRun.shutDown(); }

    private static void shot(Activity a, String name) {
        AppRun.settle(300);
        AppRun.save(AppRun.capture(a), new File("/tmp/screens-d/" + name + ".png"));
    }

    private static void visit(Activity s, int id, String name) {
        try {
            AppRun.settle(600);
            s.findViewById(id).performClick();
            AppRun.settle(300);
            ShadowActivity.IntentForResult r = shadowOf(s).getNextStartedActivityForResult();
            Intent i = r != null ? r.intent : shadowOf(s).getNextStartedActivity();
            if (i == null) { System.out.println("VISIT " + name + ": nothing started"); shot(s, "d-" + name + "-self"); return; }
            System.out.println("VISIT " + name + ": " + i.getComponent());
            Activity a = AppRun.launch(i);
            AppRun.settle(1500);
            shot(a, "d-" + name);
        } catch (Throwable t) {
            System.out.println("VISIT " + name + " FAILED");
            t.printStackTrace(System.out);
        }
    }

    @Test
    public void create() {
        AppRun.signIn("13900000011");
        MainActivity home = (MainActivity) AppRun.follow(10000);
        AppRun.settle(2000);
        home.findViewById(R.id.home_enter_all).performClick();
        Activity s = AppRun.follow(5000);
        AppRun.settle(1000);
        visit(s, R.id.tv_start_time_zone, "timezone");
        visit(s, R.id.tv_calendar, "calendar");
        visit(s, R.id.tv_schedule_color, "color");
        visit(s, R.id.tv_notice, "notice");
        visit(s, R.id.tv_repeat, "repeat");
        visit(s, R.id.tv_add_address, "location");
        visit(s, R.id.tv_add_link, "link");
        visit(s, R.id.tv_add_remark, "remark");
        visit(s, R.id.tv_add_pics, "pics");
        visit(s, R.id.tv_start_time_hour, "picker");
    }
}
