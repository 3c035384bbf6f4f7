/*
 * Covers the sign-in paths of LoginActivity against StandInServer: SMS code, password, WeChat for
 * a new user, and password reset. It also covers the refusals for missing input and for missing
 * WeChat. Most tests start from the login screen launched in setUp and follow the chain of started
 * activities through AppRun. Outcomes are read from UserStore, from toasts and from the server's
 * record of sent codes.
 */
package com.rallarex.calendar.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.rallarex.calendar.AppRun;
import com.rallarex.calendar.R;
import com.rallarex.calendar.UserSteps;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import app.calendar.CalendarDay;
import app.util.UserStore;
import backend.StandInServer;

/** Sign-in by phone number and SMS code against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * A fresh login screen is launched by setUp for each test, and most tests type into it
     * directly.
     */
    private Activity login;

    @Before
    public void setUp() {
        AppRun.boot();
        UserStore.setUsedDialogShown(true);
        // Every test starts with the clause box ticked.
        login = AppRun.launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((CheckBox) login.findViewById(R.id.agreeClauseTv)).setChecked(true);
    }

    @After
    public void tearDown() {
        AppRun.shutDown();
    }

    @Test
    public void smsCodeSignInOpensTheMonthOfTodayWithTheServersCalendars() {
        ((EditText) login.findViewById(R.id.enterPhone)).setText("13800138000");
        login.findViewById(R.id.sendVerifyTv).performClick();
        // The send-code click opens the verify screen. The code typed there is read back from
        // StandInServer.sentCodes, taking the first code sent to that number.
        Activity verify = AppRun.follow(10000);
        ((EditText) verify.findViewById(R.id.ed_input)).setText(StandInServer.sentCodes("13800138000").get(0));
        MainActivity home = (MainActivity) AppRun.follow(10000);
        // mRecycler fills with the server's calendars after sign-in. Waiting for the default
        // calendar's title keeps the assertions below from running on an empty list.
        AppRun.waitFor(() -> UserSteps.holds(home.mRecycler, "我的日历"), 10000);

        assertEquals(1, UserStore.getLoginState());
        assertTrue(home.monthFragment.isVisible());
        assertTrue(home.findViewById(R.id.img_right0).isShown());    // the AI entry, shown by the server's audit flag
        // The month view is expected to select today. Calendar.MONTH is zero-based, so March is 2
        // there and 3 in CalendarDay, hence the +1 below.
        CalendarDay selected = home.monthFragment.calendarView.getSelectedCalendar();
        Calendar today = Calendar.getInstance();
        assertEquals(today.get(Calendar.YEAR), selected.getYear());
        assertEquals(today.get(Calendar.MONTH) + 1, selected.getMonth());
        assertEquals(today.get(Calendar.DAY_OF_MONTH), selected.getDay());
    }

    @Test
    public void emptyPhoneNumberGetsTheMessage() {
        login.findViewById(R.id.sendVerifyTv).performClick();
        // A short settle lets the toast post before it is read.
        AppRun.settle(100);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // A null from nextStarted means no screen was started after the refusal.
        assertNull(AppRun.nextStarted());
    }

    @Test
    public void passwordSignInOpensTheHome() {
        // On the password tab, sendVerifyTv also acts as the submit button, so the same click now
        // signs in with the password.
        login.findViewById(R.id.mTxtTabPwd).performClick();
        AppRun.settle(100);
        ((EditText) login.findViewById(R.id.enterPhone)).setText("13800138001");
        ((EditText) login.findViewById(R.id.enter_pwd_et)).setText("secret1");
        login.findViewById(R.id.sendVerifyTv).performClick();
        // nextStarted with a timeout waits up to ten seconds for the home intent. The intent is
        // inspected, not launched.
        Intent home = AppRun.nextStarted(10000);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(1, UserStore.getLoginState());
        assertEquals("13800138001", UserStore.getMobile());
    }

    @Test
    public void passwordSignInWithoutAPasswordSendsNothing() {
        login.findViewById(R.id.mTxtTabPwd).performClick();
        AppRun.settle(100);
        ((EditText) login.findViewById(R.id.enterPhone)).setText("13800138001");
        login.findViewById(R.id.sendVerifyTv).performClick();
        AppRun.settle(300);
        assertEquals("请输入手机号和密码", ShadowToast.getTextOfLatestToast());
        assertNull(AppRun.nextStarted());
    }

    @Test
    public void weChatSignInOfANewUserAddsAPhoneAndOpensTheHome() {
        WXEntryActivityTest.installWeChat();
        // WeChat is installed before a second LoginActivity is built. The screen has its own
        // controller so it can be paused and resumed below.
        ActivityController<LoginActivity> wxLogin = Robolectric.buildActivity(LoginActivity.class).setup();
        ((CheckBox) wxLogin.get().findViewById(R.id.agreeClauseTv)).setChecked(true);
        wxLogin.get().findViewById(R.id.wxLoginIv).performClick();
        Intent request = AppRun.nextStarted();
        assertEquals("com.tencent.mm", request.getComponent().getPackageName());
        // The auth request asks for the snsapi_userinfo scope, carried in the intent extra the
        // WeChat SDK uses for SendAuth requests.
        assertEquals("snsapi_userinfo", request.getStringExtra("_wxapi_sendauth_req_scope"));

        AppRun.launch(WXEntryActivityTest.answer(BaseResp.ErrCode.ERR_OK, "wx-code-1"));
        // The pause and resume cycle delivers the WeChat answer to the login screen. For an
        // account the server does not know, the login screen then opens the add-phone screen
        // followed here.
        wxLogin.pause().resume();
        Activity addPhone = AppRun.follow(10000);
        ((EditText) addPhone.findViewById(R.id.wetalk_find_enter_phone)).setText("13800138002");
        addPhone.findViewById(R.id.wetalk_find_send_verify).performClick();
        Activity verify = AppRun.follow(10000);
        ((EditText) verify.findViewById(R.id.ed_input)).setText("1234");
        // Here the code is typed as 1234 instead of being read from sentCodes, as the SMS test
        // does.
        Intent home = AppRun.nextStarted(10000);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("13800138002", UserStore.getMobile());
        // getBindWx of 1 shows that the new phone account is tied to the WeChat sign-in.
        assertEquals(1, UserStore.getBindWx());
    }

    @Test
    public void weChatSignInWithoutWeChatSaysSo() {
        // This uses the setUp screen, which ran without installWeChat, so the app finds no WeChat
        // and shows its install toast.
        login.findViewById(R.id.wxLoginIv).performClick();
        AppRun.settle(100);
        assertEquals("你的设备没有安装微信，请先下载微信", ShadowToast.getTextOfLatestToast());
        assertNull(AppRun.nextStarted());
    }

    @Test
    public void forgottenPasswordIsResetWithAnSmsCode() {
        AppRun.signIn("13800138003");    // an account the server knows
        // signIn makes the account known to the server. The home intent it starts is drained here
        // so that it is not mistaken for the reset's result below.
        AppRun.nextStarted();
        login.findViewById(R.id.mTxtTabPwd).performClick();
        AppRun.settle(100);
        ((EditText) login.findViewById(R.id.enterPhone)).setText("13800138003");
        login.findViewById(R.id.mTxtForgetPwd).performClick();
        Activity forget = AppRun.follow(5000);
        // The forget screen is pre-filled with the number typed on the login screen.
        assertEquals("13800138003", ((EditText) forget.findViewById(R.id.wetalk_find_enter_phone)).getText().toString());
        forget.findViewById(R.id.wetalk_find_send_verify).performClick();
        Activity reset = AppRun.follow(10000);
        ((EditText) reset.findViewById(R.id.verifyCodeEt)).setText("1234");
        ((EditText) reset.findViewById(R.id.enter_pwd_et)).setText("newSecret");
        reset.findViewById(R.id.submitBtn).performClick();
        Intent next = AppRun.nextStarted(10000);
        // After the reset the app returns to LoginActivity, not the home.
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Exactly one code is recorded for this number across the earlier sign-in and the reset
        // request.
        assertEquals(1, StandInServer.sentCodes("13800138003").size());
    }
}
