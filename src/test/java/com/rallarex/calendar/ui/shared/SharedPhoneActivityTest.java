/*
 * Drives the phone-number share flow end to end. The owner opens a calendar's detail screen, goes
 * through the share options to the phone screen, enters a second number and sends. The second
 * user's notice list is then read to prove the invite arrived. setUp boots the app and tearDown
 * shuts it down, so each test starts fresh.
 */
package com.rallarex.calendar.ui.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.rallarex.calendar.AppRun;
import com.rallarex.calendar.R;
import com.rallarex.calendar.UserSteps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import backend.StandInServer;

/** Sharing a calendar with a phone number, from its detail screen's share options. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class SharedPhoneActivityTest {
    private static final String OWNER = "13900000061";

    @Before
    public void setUp() {
        AppRun.boot();
    }

    @After
    public void tearDown() {
        AppRun.shutDown();
    }

    @Test
    public void inviteReachesTheNoticesOfThatNumber() {
        // VIP is set before any screen opens, because StandInServer raises it only through setVip.
        StandInServer.setVip(OWNER, true);
        Activity detail = UserSteps.openDetail(OWNER, "我的日历");
        detail.findViewById(R.id.btn_share).performClick();
        Activity setting = AppRun.follow(5000);
        setting.findViewById(R.id.group_phone).performClick();
        // The short settle lets the phone option take effect before Next, so the screen that
        // follows is SharedPhoneActivity and the cast below holds.
        AppRun.settle(100);
        setting.findViewById(R.id.shared_txt_next).performClick();
        SharedPhoneActivity phone = (SharedPhoneActivity) AppRun.follow(5000);
        ((EditText) phone.findViewById(R.id.edt_phone_number)).setText("13900000062");
        AppRun.save(AppRun.capture(phone), new File(System.getProperty("screens.dir", "target/screens"), "shared-phone.png"));
        phone.mTxtSend.performClick();
        // The success toast marks the end of the send; asserting before it would race the request.
        AppRun.waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()), 5000);

        assertEquals(1, phone.isShared);
        String notices = UserSteps.post("13900000062", "tools/get_notice_list", "{\"page\":\"1\",\"size\":\"20\"}").toString();
        assertTrue(notices, notices.contains("邀请你加入日历「我的日历」"));
    }
}
