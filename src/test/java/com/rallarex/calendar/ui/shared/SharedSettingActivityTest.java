/*
 * Checks that the choices on the share options screen reach the QR invite: edit rights from the
 * permission screen, permanent validity from the duration screen, and approval switched off. Each
 * child screen is started for result, and its result is handed back to the options screen by hand
 * before the next step. A second user then applies with the invite token, and the owner's member
 * list must show that user at once.
 */
package com.rallarex.calendar.ui.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.rallarex.calendar.AppRun;
import com.rallarex.calendar.R;
import com.rallarex.calendar.UserSteps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The share options: what is picked on the permission and validity screens goes into the QR invite. */
@RunWith(RobolectricTestRunner.class)
public class SharedSettingActivityTest {
    private static final String OWNER = "13900000151";

    @Before
    public void setUp() {
        AppRun.boot();
    }

    @After
    public void tearDown() {
        AppRun.shutDown();
    }

    @Test
    public void editRightsForeverWithoutApprovalLetsAScannerStraightIn() {
        String uuid = UserSteps.calendarUuid(OWNER, "我的日历");
        AppRun.signIn(OWNER);
        AppRun.nextStarted();
        SharedSettingActivity setting = (SharedSettingActivity) AppRun.launch(new Intent(RuntimeEnvironment.getApplication(),
                SharedSettingActivity.class).putExtra("calendarId", uuid).putExtra("calendarTitle", "我的日历"));

        Activity rights = child(setting, R.id.group_permissions);
        rights.findViewById(R.id.txt_eeit).performClick();
        back(setting, rights);
        Activity validity = child(setting, R.id.group_duration);
        validity.findViewById(R.id.switch_time).performClick();
        // Going back finishes the validity screen, which back() requires before it passes the
        // result on.
        validity.onBackPressed();
        back(setting, validity);
        // With approval on, the apply below would only leave a notice for the owner, and the
        // member list would not change.
        setting.mSwitchNeedAudit.performClick();
        AppRun.settle(100);
        assertEquals("编辑", setting.mTxtPermissions.getText().toString());
        assertEquals("永久", setting.mTxtSharedTime.getText().toString());

        setting.findViewById(R.id.shared_txt_next).performClick();
        SharedQrCodeActivity card = (SharedQrCodeActivity) AppRun.follow(5000);
        assertEquals("永久有效", card.mTxtSharedEndTime.getText().toString());
        UserSteps.post("13900000152", "calendar/apply", "{\"token\":\"" + card.qrCodeModel.getToken() + "\"}");
        String members = UserSteps.post(OWNER, "calendar/calendar_userlist", "{\"uuid\":\"" + uuid + "\"}").toString();
        // A joined member is listed with userType 2 and an rw equal to the invite's permission,
        // here 1 for edit.
        assertTrue(members, members.contains("\"mobile\":\"13900000152\",\"userType\":2,\"rw\":1"));
    }

    private static Activity child(Activity setting, int row) {
        AppRun.settle(100);
        setting.findViewById(row).performClick();
        return AppRun.follow(5000);
    }

    /**
     * Fails unless the child has finished, then passes the child's result code and intent to the
     * options screen as the answer to the child's own intent.
     */
    private static void back(Activity setting, Activity child) {
        assertTrue(child.isFinishing());
        shadowOf(setting).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }
}
