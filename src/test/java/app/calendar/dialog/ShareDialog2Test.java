/*
 * Runs an event's share sheet under Robolectric, with WeChatSpy shadowing the WeChat SDK;
 * instrumentedPackages lets Robolectric apply that shadow to the SDK's openapi classes. openShare
 * creates the event, shows its detail sheet directly and taps share. The tests then save the card
 * to the gallery, send it to WeChat, or cancel.
 */
package app.calendar.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.provider.MediaStore;

import com.rallarex.calendar.AppRun;
import com.rallarex.calendar.R;
import com.rallarex.calendar.db.CalendarDataBase;
import com.rallarex.calendar.ui.home.HomeSteps;
import com.rallarex.calendar.ui.home.MainActivity;
import com.rallarex.calendar.ui.setting.WeChatSpy;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** An event exported as an image: its share card from the event's detail, saved to the gallery and sent to WeChat. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WeChatSpy.class, instrumentedPackages = "com.tencent.mm.opensdk.openapi")
public class ShareDialog2Test {

    @Before
    public void setUp() {
        AppRun.boot();
        // WeChatSpy.SENT is static and outlives a test, so it is emptied before each one.
        WeChatSpy.SENT.clear();
    }

    @After
    public void tearDown() {
        AppRun.shutDown();
    }

    /** Adds an event, opens its detail sheet and taps share; returns the share sheet. */
    private static ShareDialog2 openShare(MainActivity home) {
        String uuid = HomeSteps.addEvent("周会", HomeSteps.at(0, 10), HomeSteps.at(0, 11), false, "");
        EventDetailDialog detail = new EventDetailDialog(home);
        // Fed the stored model directly instead of being opened from the grid, then given half a
        // second to settle.
        detail.showEvent(CalendarDataBase.getInstance(home).eventDao().getEventModel(uuid));
        AppRun.settle(500);
        detail.findViewById(R.id.tvShare).performClick();
        return (ShareDialog2) ShadowDialog.getLatestDialog();
    }

    @Test
    public void eventCardIsSavedAsAnImageAndShared() {
        MainActivity home = HomeSteps.home("13900000901");
        ShareDialog2 share = openShare(home);
        assertEquals("周会", share.titleView.getText().toString());

        // Granted before tapping save, so this test covers the path where the app may write to
        // shared storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        share.findViewById(R.id.text_ok).performClick();
        AppRun.settle(1000);
        assertEquals("保存成功，请到相册里打开", ShadowToast.getTextOfLatestToast());
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(home.getContentResolver()).getInsertStatements();
        // Only the last insert is checked, so any earlier inserts during the test do not matter.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, inserts.get(inserts.size() - 1).getUri());

        share.findViewById(R.id.btn_share_1).performClick();
        // The spy records what the SDK was asked to send; a non-null SendMessageToWX.Req means the
        // share reached it.
        assertTrue(WeChatSpy.last(SendMessageToWX.Req.class) != null);
    }

    @Test
    public void cancelClosesTheShareSheet() {
        ShareDialog2 share = openShare(HomeSteps.home("13900000902"));
        assertTrue(share.isShowing());
        share.findViewById(R.id.share_btn_cancel).performClick();
        assertFalse(share.isShowing());
    }
}
