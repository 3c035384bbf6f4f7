/*
 * Each test boots the app fresh, launches the launcher activity through AppRun, and reads dialogs
 * from ShadowDialog and started activities from AppRun or the activity's shadow. The agreement
 * flag, sign-in and lock settings in UserStore decide which path the start takes, so each test
 * sets them before launching.
 */
package com.rallarex.calendar.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.rallarex.basisframe.MyApplication;
import com.rallarex.calendar.AppRun;
import com.rallarex.calendar.R;
import com.rallarex.calendar.ui.home.MainActivity;
import com.rallarex.calendar.ui.login.LoginActivity;
import com.rallarex.calendar.ui.setting.EnablePasswordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.util.UserStore;

/** The app's start: the first-run agreement, a later launch, and the lock screen of a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Before
    public void setUp() {
        AppRun.boot();
    }

    @After
    public void tearDown() {
        AppRun.shutDown();
    }

    @Test
    public void firstLaunchAgreeRemembersItAndOpensSignIn() {
        AppRun.launchApp();
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        agreement.findViewById(R.id.dialog_appused_agree).performClick();
        assertTrue(UserStore.isUsedDialogShown());
        // Agreeing also creates the location client on MyApplication.
        assertNotNull(MyApplication.instance.locationClient);
        AppRun.settle(1200);
        // The next screen is read only after the clock has settled 1200 ms.
        assertEquals(LoginActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());
    }

    @Test
    public void firstLaunchDeclineClosesTheSplash() {
        Activity welcome = AppRun.launchApp();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_appused_quit).performClick();
        assertTrue(welcome.isFinishing());
        // Declining leaves the flag unset, so the next launch is treated as a first launch again.
        assertFalse(UserStore.isUsedDialogShown());
    }

    @Test
    public void laterLaunchSkipsTheAgreement() {
        // Set before launch, so the welcome screen treats this as a later launch.
        UserStore.setUsedDialogShown(true);
        AppRun.launchApp();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog == null || !dialog.isShowing());
        AppRun.settle(1200);
        assertEquals(LoginActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());
    }

    @Test
    public void lockedUserMustEnterTheRightPin() {
        AppRun.signIn("13900000001");
        AppRun.nextStarted();
        UserStore.setLocked(true);
        UserStore.setLockPassword("2580");
        Activity welcome = AppRun.launchApp();
        AppRun.settle(1200);
        // The lock screen is started for a result, so its intent is read from the for-result queue
        // and not from nextStarted.
        Intent lock = shadowOf(welcome).getNextStartedActivityForResult().intent;
        assertEquals(EnablePasswordActivity.class.getName(), lock.getComponent().getClassName());
        Activity pin = AppRun.launch(lock);

        type(pin, 0, 2, 3, 4);           // 1, 3, 4, 5: wrong
        assertFalse(pin.isFinishing());
        type(pin, 1, 4, 7, 10);          // 2, 5, 8, 0
        assertTrue(pin.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pin).getResultCode());

        // A right PIN finishes the lock screen with RESULT_OK; handing that result back to the
        // welcome screen makes it go on to MainActivity.
        shadowOf(welcome).receiveResult(lock, Activity.RESULT_OK, null);
        assertEquals(MainActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());
    }

    /** Taps the keypad keys at these positions (0-8 are the digits 1-9, 10 is 0). */
    private static void type(Activity pin, int... positions) {
        RecyclerView keys = pin.findViewById(R.id.rvKeyboard);
        for (int p : positions) {
            keys.findViewHolderForAdapterPosition(p).itemView.performClick();
        }
        // Settles 200 ms once, after all the keys, so the check of the fourth digit has run before
        // the test asserts.
        AppRun.settle(200);
    }
}
