/*
 * Deletes an account from the profile screen and checks both sides. The app clears its login state
 * and opens LoginActivity, and the server no longer returns the user for the old session.
 */
package com.rallarex.calendar.ui.setting;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.rallarex.calendar.AppRun;
import com.rallarex.calendar.R;
import com.rallarex.calendar.ui.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.util.UserStore;

/** Deleting the account from the profile: the server forgets the user and the app signs out. */
@RunWith(RobolectricTestRunner.class)
public class CancellationActivityTest {

    @Before
    public void setUp() {
        AppRun.boot();
    }

    @After
    public void tearDown() {
        AppRun.shutDown();
    }

    @Test
    public void confirmedDeletionRemovesTheAccountAndOpensSignIn() {
        Activity profile = SettingActivityTest.open(SettingActivityTest.settings("13900000051"), R.id.setting_group_userdata);
        // The session is saved before deletion, and this saved value is what the server is asked
        // about afterwards.
        String session = UserStore.getSessionId();
        profile.findViewById(R.id.clickable_row_5).performClick();
        Activity cancel = AppRun.follow(5000);
        cancel.findViewById(R.id.cancellation_txt_btn).performClick();
        // The deletion asks for confirmation in a dialog, and the test taps its confirm button.
        ShadowDialog.getLatestDialog().findViewById(R.id.action_btn_confirm).performClick();
        // The cancellation screen finishing is what the test waits for after confirming.
        AppRun.waitFor(cancel::isFinishing, 5000);

        assertEquals(LoginActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());
        assertEquals(0, UserStore.getLoginState());
        // Once the account is gone, the old session's userinfo is expected to yield -1.
        assertEquals(-1, SettingActivityTest.userinfo(session));
    }
}
