/*
 * Robolectric tests of a calendar's detail screen, which UserSteps.openDetail opens for a phone
 * and a calendar title. The sharing pair checks that a VIP owner reaches the QR-code card through
 * the share settings, while a non-member is sent to the purchase screen. The member pair first
 * sets up the shared calendar with join. The owner then changes a member's permission and the push
 * flag, or the member quits, and members() reads the owner's server-side member list to confirm
 * each change.
 */
package com.rallarex.calendar.ui.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.rallarex.calendar.AppRun;
import com.rallarex.calendar.R;
import com.rallarex.calendar.UserSteps;
import com.rallarex.calendar.db.CalendarDataBase;
import com.rallarex.calendar.ui.setting.BuyVIPActivity;
import com.rallarex.calendar.ui.shared.SharedQrCodeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import backend.StandInServer;

/** A calendar's detail screen from the home drawer: sharing it by QR code, its members and push option. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class CalendarDetailActivityTest {
    /**
     * Owner of every calendar in these tests; members() always asks the server as this account.
     */
    private static final String OWNER = "13900000041";
    private static final String SHOTS = System.getProperty("screens.dir", "target/screens");

    @Before
    public void setUp() {
        AppRun.boot();
    }

    @After
    public void tearDown() {
        AppRun.shutDown();
    }

    @Test
    public void vipSharesByQrCodeCard() {
        StandInServer.setVip(OWNER, true);
        Activity detail = UserSteps.openDetail(OWNER, "我的日历");
        shot(detail, "calendar-detail");
        detail.findViewById(R.id.btn_share).performClick();
        Activity setting = AppRun.follow(5000);
        shot(setting, "shared-setting");
        setting.findViewById(R.id.shared_txt_next).performClick();
        SharedQrCodeActivity card = (SharedQrCodeActivity) AppRun.follow(5000);
        AppRun.settle(1500);
        shot(card, "shared-qr-code");

        // The card must hold a server token and a drawn QR image, and its end-time text starts
        // with 截止到20, a year in the 2000s.
        assertNotNull(card.qrCodeModel.getToken());
        assertEquals("我的日历", card.mTxtSharedTitle.getText().toString());
        assertTrue(card.mTxtSharedEndTime.getText().toString().startsWith("截止到20"));
        assertNotNull(card.mImgQrCode.getDrawable());
    }

    @Test
    public void sharingWithoutVipOpensThePurchase() {
        Activity detail = UserSteps.openDetail(OWNER, "我的日历");
        detail.findViewById(R.id.btn_share).performClick();
        assertEquals(BuyVIPActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());
    }

    @Test
    public void ownerMakesAMemberAnEditorAndTurnsPushOff() {
        join("13900000042");
        CalendarDetailActivity detail = (CalendarDetailActivity) UserSteps.openDetail(OWNER, "家庭");
        // Two rows, the owner and the joined guest, with the guest expected at position 1.
        AppRun.waitFor(() -> detail.sharedUserAdapter.getData().size() == 2, 5000);
        detail.mRecycler.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_permission).performClick();
        // edit_btn_choose_1 is the first choice in the permission dialog; the checks below expect
        // it to give 查看和编辑.
        ShadowDialog.getLatestDialog().findViewById(R.id.edit_btn_choose_1).performClick();
        detail.switchRemindParticipator.performClick();

        // The guest must still be listed but no longer with rw 2, the permission the invite gave.
        AppRun.waitFor(() -> members().contains("13900000042") && !members().contains("\"rw\":2"), 5000);
        // With the switch clicked off, the server must report is_push "0" for fam.
        AppRun.waitFor(() -> UserSteps.post(OWNER, "calendar/get_calendar_push_status", "{\"uuid\":\"fam\"}")
                .toString().contains("\"is_push\":\"0\""), 5000);
        AppRun.waitFor(() -> UserSteps.shows(detail, "查看和编辑"), 3000);
        shot(detail, "calendar-detail-members");
    }

    @Test
    public void memberQuitsTheSharedCalendar() {
        join("13900000042");
        CalendarDetailActivity detail = (CalendarDetailActivity) UserSteps.openDetail("13900000042", "家庭");
        // The quit text is awaited before clicking, since it shows only once the detail has loaded
        // for this member.
        AppRun.waitFor(() -> detail.mTxtQuitShared.isShown(), 5000);
        detail.mTxtQuitShared.performClick();
        AppRun.waitFor(detail::isFinishing, 5000);

        CalendarDataBase db = CalendarDataBase.getInstance(RuntimeEnvironment.getApplication());
        // After quitting, 家庭 must be gone from the member's local database and from the owner's
        // member list.
        AppRun.waitFor(() -> db.calendarDao().getCalendar("fam") == null, 5000);
        assertFalse(members().contains("13900000042"));
    }

    /** The owner's calendar 家庭, which guest joined through its QR code. */
    private static void join(String guest) {
        UserSteps.post(OWNER, "calendar/commit", "{\"op_type\":\"add\",\"uuid\":\"fam\",\"title\":\"家庭\",\"color\":\"#F51818\"}");
        String token = UserSteps.post(OWNER, "calendar/get_invite_url", "{\"uuid\":\"fam\",\"permission\":\"2\",\"is_need_audit\":\"0\"}")
                .getAsJsonObject("values").get("token").getAsString();
        // The token comes from an invite with permission 2 and is_need_audit 0, and the guest
        // applies with it directly.
        UserSteps.post(guest, "calendar/apply", "{\"token\":\"" + token + "\"}");
    }

    /**
     * Returns the whole server reply as a string, so callers check membership and permissions with
     * contains.
     */
    private static String members() {
        return UserSteps.post(OWNER, "calendar/calendar_userlist", "{\"uuid\":\"fam\"}").toString();
    }

    private static void shot(Activity activity, String name) {
        AppRun.settle(300);
        AppRun.save(AppRun.capture(activity), new File(SHOTS, name + ".png"));
    }
}
