/*
 * Walks the bind-WeChat step of sign-in. IntentLauncher hands the phone, area code, password and a
 * mode value from the login screen to BindWxActivity, and the bind button sends an auth request to
 * the WeChat package. A simulated WeChat answer carrying a code then completes the bind. Success
 * is read from UserStore and from MainActivity being the next activity started.
 */
package com.rallarex.calendar.ui.login;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.rallarex.calendar.AppRun;
import com.rallarex.calendar.R;
import com.rallarex.calendar.ui.home.MainActivity;
import com.rallarex.calendar.wxapi.WXEntryActivityTest;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.util.IntentLauncher;
import app.util.UserStore;

/** A phone account without WeChat binds it at sign-in, with the code WeChat returns. */
@RunWith(RobolectricTestRunner.class)
public class BindWxActivityTest {

    @Before
    public void setUp() {
        AppRun.boot();
        // Marks the used-dialog as already shown so that it does not cover the screens this test
        // taps.
        UserStore.setUsedDialogShown(true);
        // Makes WeChat look installed, so the bind button's request goes to the WeChat package
        // checked below.
        WXEntryActivityTest.installWeChat();
    }

    @After
    public void tearDown() {
        AppRun.shutDown();
    }

    @Test
    public void passwordSignInBindsWeChatAndOpensTheHome() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        IntentLauncher.openBindWx(login, "13900000061", "86", "secret1", 2);
        // The intent queued by openBindWx is taken from AppRun and used to build the bind screen.
        // The screen therefore gets exactly the extras the login flow produced.
        ActivityController<BindWxActivity> bind = Robolectric.buildActivity(BindWxActivity.class, AppRun.nextStarted()).setup();
        bind.get().findViewById(R.id.wx_bind_view).performClick();
        assertEquals("com.tencent.mm", AppRun.nextStarted().getComponent().getPackageName());

        AppRun.launch(WXEntryActivityTest.answer(BaseResp.ErrCode.ERR_OK, "wx-code-61"));
        // Pausing and resuming lets the bind screen pick up the code delivered by the WeChat
        // answer above.
        bind.pause().resume();
        Intent home = AppRun.nextStarted(10000);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("13900000061", UserStore.getMobile());
        assertEquals(1, UserStore.getBindWx());
    }
}
