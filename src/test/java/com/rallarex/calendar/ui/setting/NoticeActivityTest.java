/*
 * Tests the notice screen opened from home's notice icon. setUp has the owner create the shared
 * calendar "fam" with one event on the server; each test then has the owner either invite the
 * guest by phone or issue a join token, and the other user acts on the resulting notice. Results
 * are checked in the local CalendarDataBase, in the notice's own text and in the server's
 * calendar/pull_list answer. The private open helper signs in, follows home and then the notice
 * screen, and waits until the expected notice text is shown.
 */
package com.rallarex.calendar.ui.setting;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.rallarex.calendar.AppRun;
import com.rallarex.calendar.R;
import com.rallarex.calendar.UserSteps;
import com.rallarex.calendar.db.CalendarDataBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** The notices opened from the home drawer: answering an invitation, and approving a request to join. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class NoticeActivityTest {
    /**
     * OWNER creates and shares the calendar; GUEST is invited or applies to join it.
     */
    private static final String OWNER = "13900000071";
    private static final String GUEST = "13900000072";

    @Before
    public void setUp() {
        AppRun.boot();
        // The calendar is created with the owner's own commit call before anyone is signed in on
        // the device, so every test starts from the same server state.
        UserSteps.post(OWNER, "calendar/commit", "{\"op_type\":\"add\",\"uuid\":\"fam\",\"title\":\"家庭\",\"color\":\"#F51818\"}");
        UserSteps.addEvent(OWNER, "fam", "聚餐");
    }

    @After
    public void tearDown() {
        AppRun.shutDown();
    }

    @Test
    public void acceptingAnInvitationBringsTheCalendarAndItsEvents() {
        // The permission sent here, 1, is what the guest's local calendar row must carry after
        // accepting.
        UserSteps.post(OWNER, "calendar/invite_by_mobile", "{\"uuid\":\"fam\",\"permission\":\"1\",\"mobile\":\"" + GUEST + "\",\"mobile_area\":\"86\"}");
        Activity notices = open(GUEST, "邀请你加入日历「家庭」");
        // Saves a screenshot of the notice list under the screens.dir system property, or
        // target/screens when it is unset; it asserts nothing. NATIVE graphics mode on the class
        // makes capture render real pixels.
        AppRun.save(AppRun.capture(notices), new File(System.getProperty("screens.dir", "target/screens"), "notices.png"));
        notices.findViewById(R.id.layout_agree).performClick();

        CalendarDataBase db = CalendarDataBase.getInstance(RuntimeEnvironment.getApplication());
        // The event row, found by its title, is the sign that the accepted calendar reached the
        // local database; only then is the calendar's permission read.
        AppRun.waitFor(() -> db.eventDao().getEventTb("聚餐") != null, 5000);
        assertTrue(db.calendarDao().getCalendar("fam").getPermissions() == 1);
        AppRun.waitFor(() -> UserSteps.shows(notices, "已同意"), 3000);
    }

    @Test
    public void approvingARequestLetsTheApplicantIn() {
        // is_need_audit 1 sends an application to the owner for approval; the token in values is
        // what the applicant then presents with calendar/apply.
        JsonObject qr = UserSteps.post(OWNER, "calendar/get_invite_url", "{\"uuid\":\"fam\",\"permission\":\"2\",\"is_need_audit\":\"1\"}")
                .getAsJsonObject("values");
        UserSteps.post(GUEST, "calendar/apply", "{\"token\":\"" + qr.get("token").getAsString() + "\"}");
        Activity notices = open(OWNER, "申请加入日历「家庭」");
        notices.findViewById(R.id.layout_agree).performClick();

        // Approval is checked from the applicant's side, polling pull_list from last_time 0 until
        // the calendar's event appears in the answer.
        AppRun.waitFor(() -> UserSteps.post(GUEST, "calendar/pull_list", "{\"last_time\":\"0\"}").toString().contains("聚餐"), 5000);
    }

    @Test
    public void rejectingAnInvitationAddsNothing() {
        UserSteps.post(OWNER, "calendar/invite_by_mobile", "{\"uuid\":\"fam\",\"permission\":\"1\",\"mobile\":\"" + GUEST + "\",\"mobile_area\":\"86\"}");
        Activity notices = open(GUEST, "邀请你加入日历「家庭」");
        notices.findViewById(R.id.layout_reject).performClick();

        AppRun.waitFor(() -> UserSteps.shows(notices, "已拒绝"), 3000);
        // The extra settle lets any late sync run, so the absence checks below cannot pass merely
        // by coming too early.
        AppRun.settle(1000);
        assertNull(CalendarDataBase.getInstance(RuntimeEnvironment.getApplication()).calendarDao().getCalendar("fam"));
        // The server is checked too: the guest's full pull_list must not name the calendar.
        assertFalse(UserSteps.post(GUEST, "calendar/pull_list", "{\"last_time\":\"0\"}").toString().contains("家庭"));
    }

    private static Activity open(String phone, String text) {
        AppRun.signIn(phone);
        Activity home = AppRun.follow(5000);
        home.findViewById(R.id.imgv_notice).performClick();
        Activity notices = AppRun.follow(5000);
        // Tests then tap the first layout_agree or layout_reject that findViewById returns, so
        // they rely on the awaited notice being the only one shown.
        AppRun.waitFor(() -> UserSteps.containing(notices.getWindow().getDecorView(), text) != null, 5000);
        return notices;
    }
}
