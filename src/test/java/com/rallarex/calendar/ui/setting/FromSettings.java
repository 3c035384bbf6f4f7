/*
 * Takes a user from sign-in through the home screen to the settings hub, and from any screen to
 * the next screen a tapped view starts. Both methods wait for the started activity with
 * AppRun.follow and then call AppRun.settle before returning it, so a caller can chain tap
 * straight after open.
 */
package com.rallarex.calendar.ui.setting;

import android.app.Activity;

import com.rallarex.calendar.AppRun;
import com.rallarex.calendar.R;

import app.util.AppUtils;
import backend.StandInServer;

/** The way a signed-in user goes: the home screen, its settings button, then a row of the settings hub. */
public final class FromSettings {
    /**
     * Only static helpers are offered, so no instance is ever made.
     */
    private FromSettings() {
    }

    /** Signs in (as a VIP if asked, on the stand-in server), opens home, then the settings hub. */
    public static Activity open(String phone, boolean vip) {
        // The VIP flag is set on the server before signIn; with vip false nothing on the server is
        // changed.
        if (vip) {
            StandInServer.setVip(phone, true);
        }
        AppRun.signIn(phone);
        Activity home = AppRun.follow(5000);
        AppRun.settle(1500);
        home.findViewById(R.id.imgv_setting).performClick();
        Activity settings = AppRun.follow(3000);
        AppRun.settle(500);
        return settings;
    }

    /** Taps a view (past the app's double-tap guards) and launches the screen it starts. */
    public static Activity tap(Activity screen, int id) {
        AppRun.settle(0);
        // lastClickTime is static and shared by every screen, so clearing it before each click
        // keeps quick taps from a test from being dropped.
        AppUtils.lastClickTime = 0;
        screen.findViewById(id).performClick();
        Activity next = AppRun.follow(5000);
        AppRun.settle(1500);
        return next;
    }
}
