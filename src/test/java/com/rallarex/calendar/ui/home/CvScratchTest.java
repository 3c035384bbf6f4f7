package com.rallarex.calendar.ui.home;

import android.app.Activity;
import android.widget.EditText;

import com.rallarex.calendar.AppRun;
import com.rallarex.calendar.R;
import com.rallarex.calendar.UserSteps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import backend.StandInServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class CvScratchTest {
    @Before public void setUp() { AppRun.boot(); }
    @After public void tearDown() { AppRun.shutDown(); }

    void shot(Activity a, String name) {
        AppRun.settle(500);
        AppRun.save(AppRun.capture(a), new File("/tmp/screens-Cv/" + name + ".png"));
    }

    @Test
    public void explore3() {
        StandInServer.setVip("13900000079", true);
        MainActivity home = HomeSteps.home("13900000079");
        HomeSteps.addEvent("Team standup", HomeSteps.at(0, 9), HomeSteps.at(0, 10), false, "");
        HomeSteps.addEvent("Gym", HomeSteps.at(-7, 18), HomeSteps.at(-7, 19), false, "FREQ=WEEKLY;INTERVAL=1");
        HomeSteps.click(home.homeTitle.leftIv);
        UserSteps.drawerRow(home, "我的日历");
        HomeSteps.click(home.findViewById(R.id.home_add_group));
        ((EditText) home.bottomDialog.findViewById(R.id.et_group_name)).setText("Work");
        shot(home, "e6-newgroup");
        HomeSteps.click(home.bottomDialog.findViewById(R.id.tv_confirm));
        shot(home, "e6-drawer");
        HomeSteps.click(home.findViewById(R.id.imgv_search));
        Activity search = AppRun.follow(5000);
        ((EditText) search.findViewById(R.id.edt_search_content)).setText("m");
        AppRun.waitFor(() -> UserSteps.shows(search, "Gym"), 5000);
        shot(search, "h1-results");
    }
}
