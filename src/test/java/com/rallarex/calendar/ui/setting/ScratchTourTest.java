package com.rallarex.calendar.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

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

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class ScratchTourTest {
    File dir = new File("/tmp/screens-acct");

    @Before public void setUp() { AppRun.boot(); }
    @After public void tearDown() { AppRun.shutDown(); }

    void shot(Activity a, String name) {
        AppRun.settle(500);
        AppRun.save(AppRun.capture(a), new File(dir, name + ".png"));
        System.out.println("[tour] " + name + " " + a.getClass().getName());
    }

    @Test
    public void tour() {
        AppRun.signIn("13900000002");
        Activity home = AppRun.follow(10000);
        AppRun.settle(2000);
        home.findViewById(R.id.imgv_setting).performClick();
        Activity setting = AppRun.follow(5000);
        shot(setting, "00-setting");
        int[] ids = {R.id.setting_group_userdata, R.id.setting_txt_membercenter, R.id.setting_banner_invite_friend,
                R.id.setting_linear_defaultcalendar, R.id.setting_linear_timezone, R.id.setting_linear_weekstartingdate,
                R.id.ll_password_lock, R.id.ll_personality_setting, R.id.setting_linear_export, R.id.setting_linear_import,
                R.id.setting_linear_exchange, R.id.setting_linear_sendmember, R.id.setting_linear_phone_notice,
                R.id.setting_linear_extension, R.id.setting_linear_poster, R.id.setting_linear_feedback,
                R.id.setting_linear_opinion, R.id.setting_linear_about, R.id.setting_linear_useragreement,
                R.id.setting_linear_privacystatement};
        int n = 1;
        for (int id : ids) {
            String name = setting.getResources().getResourceEntryName(id);
            try {
                AppRun.settle(700);
                setting.findViewById(id).performClick();
                AppRun.settle(200);
                Intent next = AppRun.nextStarted();
                if (next == null) { System.out.println("[tour] " + name + " started nothing"); continue; }
                Activity a = AppRun.launch(next);
                shot(a, String.format("%02d-%s", n++, name));
            } catch (Throwable t) {
                System.out.println("[tour] " + name + " FAILED " + t);
                t.printStackTrace(System.out);
            }
        }
    }
}
