/*
 * Drives one scripted path through the app under Robolectric, with native graphics on a 360x760dp
 * xhdpi screen. AppRun hands each new activity from one step to the next, and show captures it.
 * Dialogs are reached through ShadowDialog's latest dialog, and taps are made on views found by
 * id. The shot counter is shared state, so the screens are numbered in the order they were shown.
 */
package com.rallarex.calendar;

import android.app.Activity;
import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.util.List;

import backend.StandInServer;
import com.rallarex.calendar.view.dialog.GuideDialog;

/**
 * The start command (see README): boots the app as Android does (MyApplication, then the manifest's
 * launcher) against the stand-in server, goes the way a first-time user goes (agree, sign in by phone and SMS
 * code) to the home screen, prints each activity that opens and saves a PNG of each screen in
 * target/screens. Not part of the test run; run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class StartApp {
    private final File dir = new File(System.getProperty("screens.dir", "target/screens"));
    /**
     * Counts captures; show pre-increments it, so the first file gets the number 01.
     */
    private int shot;

    @After
    public void tearDown() {
        // Runs after the test even when a step threw, so AppRun is always shut down.
        AppRun.shutDown();
    }

    @Test
    public void start() {
        AppRun.boot();
        ShadowSettings.setCanDrawOverlays(false);    // a new phone: the app may not draw over other apps yet
        Activity welcome = AppRun.launchApp();
        show(welcome);
        Dialog agreement = ShadowDialog.getLatestDialog();
        // The click is made only if a dialog is showing; a run where none appears goes straight
        // on.
        if (agreement != null && agreement.isShowing()) {
            agreement.findViewById(R.id.dialog_appused_agree).performClick();
        }
        AppRun.settle(1500);
        Activity login = AppRun.follow(5000);
        show(login);
        ((CheckBox) login.findViewById(R.id.agreeClauseTv)).setChecked(true);
        String phone = System.getProperty("start.phone", "13800138000");
        ((EditText) login.findViewById(R.id.enterPhone)).setText(phone);
        login.findViewById(R.id.sendVerifyTv).performClick();
        Activity verify = AppRun.follow(10000);
        show(verify);
        // The verification screen gets the newest code the server recorded for this phone, which
        // is the last entry of the list.
        List<String> sms = StandInServer.sentCodes(phone);
        ((EditText) verify.findViewById(R.id.ed_input)).setText(sms.get(sms.size() - 1));
        Activity home = AppRun.follow(10000);
        AppRun.settle(3000);
        show(home);
        Dialog guide = ShadowDialog.getLatestDialog();
        if (guide instanceof GuideDialog && guide.isShowing()) {
            // The overlay-permission guide a new user meets on the home screen, closed as the user may close it.
            guide.findViewById(R.id.tv_confirm_cancel).performClick();
            show(home);
        }
    }

    private void show(Activity activity) {
        AppRun.settle(300);
        // %02d pads the counter to two digits, so the files sort in order up to 99; for example, a
        // third shot of an activity named LoginActivity is saved as 03-LoginActivity.png.
        File png = new File(dir, String.format("%02d-%s.png", ++shot, activity.getClass().getSimpleName()));
        AppRun.save(AppRun.capture(activity), png);
        System.out.println("[start] opened " + activity.getClass().getName() + "  -> " + png);
    }
}
