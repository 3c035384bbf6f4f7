/*
 * Tests the PIN lock from the lock settings screen and from EnablePasswordActivity, the keypad
 * screen used both to set and to check a PIN. A screen started for a result is launched by hand
 * from the captured intent and its result is passed back with receiveResult, since Robolectric
 * only records a started activity and never runs it. PINs are entered with type, which taps keypad
 * positions, and stored state is read back from UserStore. The last test takes one
 * PasswordLockActivity through stop and restart while moving the main looper's clock to either
 * side of the chosen delay.
 */
package com.rallarex.calendar.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.rallarex.calendar.AppRun;
import com.rallarex.calendar.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.util.UserStore;

/** The PIN lock: set it up, turn it off, change it, and the delay after which the app locks again. */
@RunWith(RobolectricTestRunner.class)
public class PasswordLockActivityTest {

    @Before
    public void setUp() {
        AppRun.boot();
    }

    @After
    public void tearDown() {
        AppRun.shutDown();
    }

    @Test
    public void switchingTheLockOnSetsAPinAndOffTurnsItOff() {
        // settings and open come from SettingActivityTest; together they reach the lock screen
        // through the settings hub.
        Activity lock = SettingActivityTest.open(SettingActivityTest.settings("13900000021"), R.id.ll_password_lock);
        SwitchCompat on = lock.findViewById(R.id.switchEnablePassword);
        // Switching the lock on with no PIN set starts the keypad for a result instead of locking
        // at once.
        on.performClick();
        Intent setup = shadowOf(lock).getNextStartedActivityForResult().intent;
        Activity pin = AppRun.launch(setup);
        // The same four keys are typed twice, as the new PIN and its confirmation; positions
        // 0,1,2,3 are the digits 1,2,3,4, which gives 1234.
        type(pin, 0, 1, 2, 3);
        type(pin, 0, 1, 2, 3);
        // A matching pair of entries finishes the keypad screen.
        assertTrue(pin.isFinishing());
        // The lock screen only learns of the new PIN through this result, so the switch and the
        // edit row are checked after it.
        shadowOf(lock).receiveResult(setup, Activity.RESULT_OK, null);

        assertTrue(on.isChecked());
        assertEquals(View.VISIBLE, lock.findViewById(R.id.tvEditPassword).getVisibility());
        assertTrue(UserStore.isLocked());
        assertEquals("1234", UserStore.getLockPassword());
        // A second click turns the lock off directly, with no keypad shown.
        on.performClick();
        assertFalse(UserStore.isLocked());
        assertEquals(View.GONE, lock.findViewById(R.id.tvEditPassword).getVisibility());
    }

    @Test
    public void changingThePinAsksForTheOldOneFirst() {
        Activity lock = lockedUser("13900000022");
        lock.findViewById(R.id.tvEditPassword).performClick();
        Activity pin = AppRun.launch(shadowOf(lock).getNextStartedActivityForResult().intent);
        // The old PIN is asked for first; 0,0,0,0 types 1111, which is not 2580, so the wrong-PIN
        // message appears.
        type(pin, 0, 0, 0, 0);
        assertEquals("密码错误", SettingActivityTest.text(pin, R.id.tvWrongTxt));
        // 1,4,7,10 types 2,5,8,0, the correct old PIN; 2,4,6,8 typed twice then gives 3579 as the
        // new PIN and its confirmation.
        type(pin, 1, 4, 7, 10);
        type(pin, 2, 4, 6, 8);
        type(pin, 2, 4, 6, 8);
        assertTrue(pin.isFinishing());
        assertEquals("3579", UserStore.getLockPassword());
    }

    @Test
    public void twoDifferentNewPinsSetNothing() {
        // This only signs the user in; the keypad is then launched directly with no extras, as
        // when a new PIN is set.
        SettingActivityTest.settings("13900000023");
        Activity pin = AppRun.launch(new Intent(RuntimeEnvironment.getApplication(), EnablePasswordActivity.class));
        type(pin, 0, 1, 2, 3);
        // 0,1,2,3 types 1234 and 3,2,1,0 types 4321; the mismatch keeps the screen open and saves
        // nothing.
        type(pin, 3, 2, 1, 0);
        assertFalse(pin.isFinishing());
        assertEquals("两次密码输入不一致", SettingActivityTest.text(pin, R.id.tvWrongTxt));
        assertFalse(UserStore.isLocked());
        assertEquals("", UserStore.getLockPassword());
    }

    @Test
    public void theAppLocksAgainOnlyAfterTheChosenDelayInTheBackground() {
        AppRun.signIn("13900000024");
        // Clears the activity started by sign-in, so later nextStarted calls see only what the
        // lock screen starts.
        AppRun.nextStarted();
        // Lock and PIN are written straight to UserStore, so the delay is tested without going
        // through set-up.
        UserStore.setLocked(true);
        UserStore.setLockPassword("2580");
        ActivityController<PasswordLockActivity> app = Robolectric.buildActivity(PasswordLockActivity.class).setup();
        app.get().findViewById(R.id.tvNeedPassword).performClick();
        // Choosing five minutes stores 300000 ms and changes the label to match.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_five_minute).performClick();
        assertEquals("5分钟后", SettingActivityTest.text(app.get(), R.id.tvNeedPasswordTime));
        assertEquals(300000, UserStore.getLockTime());

        app.pause().stop();
        // Four minutes in the background is under the 300000 ms delay, so coming back starts
        // nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        app.restart().resume();
        assertNull(AppRun.nextStarted());

        app.pause().stop();
        // Six minutes after this stop is past the five-minute delay, so resuming starts the
        // keypad.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
        app.restart().resume();
        Intent check = AppRun.nextStarted();
        assertEquals(EnablePasswordActivity.class.getName(), check.getComponent().getClassName());
        // is_check_password is read with false as its default, so the check fails if the keypad is
        // started without it.
        assertTrue(check.getBooleanExtra("is_check_password", false));
    }

    /** A signed-in user whose lock is on with PIN 2580, on the lock settings screen. */
    private static Activity lockedUser(String phone) {
        Activity setting = SettingActivityTest.settings(phone);
        UserStore.setLocked(true);
        UserStore.setLockPassword("2580");
        Activity lock = SettingActivityTest.open(setting, R.id.ll_password_lock);
        // The hub is finished once the lock screen is open; the test does not use it again.
        setting.finish();
        return lock;
    }

    /** Taps the keypad keys at these positions (0-8 are the digits 1-9, 10 is 0). */
    static void type(Activity pin, int... positions) {
        RecyclerView keys = pin.findViewById(R.id.rvKeyboard);
        for (int p : positions) {
            // Keys are clicked one after another with no wait in between; the single settle after
            // the loop lets the screen react to the whole entry.
            keys.findViewHolderForAdapterPosition(p).itemView.performClick();
        }
        AppRun.settle(200);
    }
}
