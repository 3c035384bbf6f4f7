package com.rallarex.calendar.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.rallarex.calendar.AppRun;
import com.rallarex.calendar.R;
import com.rallarex.calendar.ui.home.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import app.calendar.CalendarDay;
import app.util.UserStore;

/** Sign-in by phone number and SMS code against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private Activity login;

    @Before
    public void setUp() {
        AppRun.boot();
        UserStore.setUsedDialogShown(true);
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
        Activity verify = AppRun.follow(10000);
        ((EditText) verify.findViewById(R.id.ed_input)).setText("1234");
        MainActivity home = (MainActivity) AppRun.follow(10000);
        AppRun.waitFor(() -> find(home.getWindow().getDecorView(), "我的日历"), 10000);

        assertEquals(1, UserStore.getLoginState());
        assertTrue(home.monthFragment.isVisible());
        CalendarDay selected = home.monthFragment.calendarView.getSelectedCalendar();
        Calendar today = Calendar.getInstance();
        assertEquals(today.get(Calendar.YEAR), selected.getYear());
        assertEquals(today.get(Calendar.MONTH) + 1, selected.getMonth());
        assertEquals(today.get(Calendar.DAY_OF_MONTH), selected.getDay());
    }

    @Test
    public void emptyPhoneNumberGetsTheMessage() {
        login.findViewById(R.id.sendVerifyTv).performClick();
        AppRun.settle(100);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertNull(AppRun.nextStarted());
    }

    private static boolean find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (find(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
