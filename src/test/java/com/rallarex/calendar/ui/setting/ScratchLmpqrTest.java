package com.rallarex.calendar.ui.setting;

import android.app.Activity;
import android.content.Intent;

import com.rallarex.calendar.AppRun;
import com.rallarex.calendar.R;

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
public class ScratchLmpqrTest {
    static final File DIR = new File("/tmp/screens-lmpqr");

    @Before
    public void setUp() {
        AppRun.boot();
    }

    @After
    public void tearDown() {
        AppRun.shutDown();
    }

    @Test
    public void explore() {
        String rows = System.getProperty("rows", "membercenter");
        StandInServer.setVip("13900000009", true);
        AppRun.signIn("13900000009");
        Activity home = AppRun.follow(5000);
        AppRun.settle(2000);
        for (String row : rows.split(",")) {
            try { Thread.sleep(600); } catch (InterruptedException e) { }
            home.findViewById(R.id.imgv_setting).performClick();
            Activity settings = AppRun.follow(3000);
            AppRun.settle(1000);
            shot(settings, "settings");
            int id = settings.getResources().getIdentifier(row, "id", settings.getPackageName());
            try { Thread.sleep(600); } catch (InterruptedException e) { }
            try {
                settings.findViewById(id).performClick();
                AppRun.settle(300);
                Intent next = AppRun.nextStarted();
                System.out.println("[x] " + row + " -> " + next);
                if (next == null) continue;
                Activity a = AppRun.launch(next);
                AppRun.settle(2500);
                shot(a, row);
            } catch (Throwable t) {
                System.out.println("[x] FAIL " + row);
                t.printStackTrace(System.out);
            }
        }
    }

    @Test
    public void direct() throws Exception {
        String[] names = System.getProperty("acts", "").split(",");
        if (System.getProperty("vip") != null) StandInServer.setVip("13900000009", true);
        AppRun.signIn("13900000009");
        AppRun.nextStarted();
        for (String n : names) {
            if (n.isEmpty()) continue;
            try {
                Activity a = AppRun.launch(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), Class.forName(n)));
                AppRun.settle(2500);
                shot(a, "d");
                System.out.println("[x] opened " + n + " next=" + AppRun.nextStarted());
                if (a instanceof BuyVIPActivity) {
                    BuyVIPActivity b = (BuyVIPActivity) a;
                    System.out.println("[x] prices " + b.priceAdapter.getData().size() + " children " + b.mRecycler.getChildCount() + " h=" + b.mRecycler.getHeight());
                }
            } catch (Throwable t) {
                System.out.println("[x] FAIL " + n);
                t.printStackTrace(System.out);
            }
        }
    }

    static void shot(Activity a, String name) {
        AppRun.save(AppRun.capture(a), new File(DIR, "x-" + name + "-" + a.getClass().getSimpleName() + ".png"));
    }
}
