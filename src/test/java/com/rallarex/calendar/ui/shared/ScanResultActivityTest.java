/*
 * Tests joining another user's calendar by invite. The owner creates the calendar and asks for
 * invites through UserSteps calls to the server, and the guest signs in on this device. The first
 * test decodes the server's QR picture with zxing, hands the result to the scanner opened from the
 * home screen, then checks that the calendar and its event reach the local database and the
 * drawer. The second test skips the picture and passes the invite fields straight to
 * ScanResultActivity, to check an invite that needs approval and one that has expired.
 */
package com.rallarex.calendar.ui.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;

import com.google.gson.JsonObject;
import com.google.zxing.Result;
import com.king.zxing.util.CodeUtils;
import com.rallarex.calendar.AppRun;
import com.rallarex.calendar.R;
import com.rallarex.calendar.UserSteps;
import com.rallarex.calendar.db.CalendarDataBase;
import com.rallarex.calendar.ui.setting.ScanQrCodeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

/**
 * Joining a shared calendar by its QR code: the home screen's scan opens the scanner; the camera is a
 * device, so the scanner is handed what decoding the owner's QR picture gives.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class ScanResultActivityTest {
    private static final String OWNER = "13900000051";
    private static final String GUEST = "13900000052";

    @Before
    public void setUp() {
        AppRun.boot();
    }

    @After
    public void tearDown() {
        AppRun.shutDown();
    }

    @Test
    public void scanningTheOwnersCodeJoinsTheCalendarWithItsEvents() throws Exception {
        String uuid = "fam";
        // Commits the owner's calendar under a fixed uuid, so the invite and the later database
        // lookup can name it.
        UserSteps.post(OWNER, "calendar/commit", "{\"op_type\":\"add\",\"uuid\":\"fam\",\"title\":\"家庭\",\"color\":\"#F51818\"}");
        UserSteps.addEvent(OWNER, uuid, "周会");
        Result scanned = null;
        // zxing's detector now and then misses a clean picture; the owner then makes another.
        for (int tries = 0; scanned == null && tries < 5; tries++) {
            // Decodes up to five fresh invites; if all five fail, scanned is still null when it is
            // handed to the scanner.
            JsonObject qr = UserSteps.post(OWNER, "calendar/get_invite_url", "{\"uuid\":\"" + uuid
                    + "\",\"permission\":\"2\",\"time\":\"24\",\"type\":\"2\",\"is_need_audit\":\"0\"}").getAsJsonObject("values");
            // The url field of the answer is the address of the QR picture, fetched over HTTP and
            // decoded into a Result.
            try (InputStream in = new URL(qr.get("url").getAsString()).openStream()) {
                scanned = CodeUtils.parseCodeResult(BitmapFactory.decodeStream(in));
            }
        }

        AppRun.signIn(GUEST);
        // follow returns the home screen that signing in starts.
        Activity home = AppRun.follow(5000);
        // Granting the camera permission first lets the scan button open the scanner without a
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        home.findViewById(R.id.imgv_scan).performClick();
        ScanQrCodeActivity scanner = (ScanQrCodeActivity) AppRun.follow(5000);
        // Hands over the decoded result as if the camera had read it; the scanner then starts the
        // invite screen.
        scanner.onScanResultCallback(scanned);
        ScanResultActivity invite = (ScanResultActivity) AppRun.follow(5000);
        AppRun.save(AppRun.capture(invite), new File(System.getProperty("screens.dir", "target/screens"), "scan-result.png"));
        // An invite with is_need_audit 0 offers to join at once.
        assertEquals("立即加入", invite.mTxtnext.getText().toString());
        invite.mTxtnext.performClick();

        CalendarDataBase db = CalendarDataBase.getInstance(RuntimeEnvironment.getApplication());
        // Joining brings the owner's event into the local database, which can take up to 5000 ms.
        AppRun.waitFor(() -> db.eventDao().getEventTb("周会") != null, 5000);
        assertNotNull(db.calendarDao().getCalendar(uuid));
        // The new calendar must also appear as a row in the home's drawer.
        UserSteps.drawerRow(home, "家庭");
    }

    @Test
    public void codeNeedingApprovalOnlyAppliesAndAnExpiredOneJoinsNothing() {
        String uuid = UserSteps.calendarUuid(OWNER, "我的日历");
        // One invite needs approval; the other has time set to -1.
        JsonObject audited = UserSteps.post(OWNER, "calendar/get_invite_url", "{\"uuid\":\"" + uuid
                + "\",\"permission\":\"2\",\"is_need_audit\":\"1\"}").getAsJsonObject("values");
        JsonObject expired = UserSteps.post(OWNER, "calendar/get_invite_url", "{\"uuid\":\"" + uuid
                + "\",\"permission\":\"2\",\"time\":\"-1\",\"type\":\"1\",\"is_need_audit\":\"0\"}").getAsJsonObject("values");
        AppRun.signIn(GUEST);
        // Takes off the queue the screen that signing in started.
        AppRun.nextStarted();
        CalendarDataBase db = CalendarDataBase.getInstance(RuntimeEnvironment.getApplication());

        ScanResultActivity apply = open(audited);
        assertEquals("申请加入", apply.mTxtnext.getText().toString());
        apply.mTxtnext.performClick();
        // The toast says the application was submitted and awaits the creator's review.
        AppRun.waitFor(() -> "已提交申请，等待创建者审核".equals(ShadowToast.getTextOfLatestToast()), 5000);
        // The owner's notice list on the server carries the application.
        assertTrue(UserSteps.post(OWNER, "tools/get_notice_list", "{\"page\":\"1\",\"size\":\"20\"}").toString().contains("申请加入日历"));

        ScanResultActivity late = open(expired);
        late.mTxtnext.performClick();
        AppRun.waitFor(() -> "邀请已过期".equals(ShadowToast.getTextOfLatestToast()), 5000);
        // Neither invite adds the calendar to the guest's database.
        assertNull(db.calendarDao().getCalendar(uuid));
    }

    private static ScanResultActivity open(JsonObject qr) {
        // Drops the picture address and passes the remaining invite fields as JSON in the
        // scanresult extra, in place of a decoded QR code.
        qr.remove("url");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanResultActivity.class).putExtra("scanresult", qr.toString());
        return (ScanResultActivity) AppRun.launch(intent);
    }
}
