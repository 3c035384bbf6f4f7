/*
 * Launches the import guide directly, presses its import button and checks two results of that one
 * click. The template file exists with content in AssetReader.excelDir, and the last request sent
 * to WeChat is a file message pointing at that same absolute path. WeChatSpy records outgoing
 * requests in a static list, which setUp empties.
 */
package com.rallarex.calendar.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.rallarex.calendar.AppRun;
import com.rallarex.calendar.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

import app.util.AssetReader;

/** The import guide hands the user the Excel template: it is copied to Downloads and sent to WeChat. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WeChatSpy.class, instrumentedPackages = "com.tencent.mm.opensdk.openapi")
public class ImportIntroduceActivityTest {

    @Before
    public void setUp() {
        AppRun.boot();
        // SENT outlives each test, so without this a request from an earlier test could be what
        // last returns.
        WeChatSpy.SENT.clear();
    }

    @After
    public void tearDown() {
        AppRun.shutDown();
    }

    @Test
    public void theTemplateIsCopiedToDownloadsAndSentToWeChat() {
        // The copy writes into shared storage, so both storage permissions are granted before the
        // click.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppRun.launch(new Intent(RuntimeEnvironment.getApplication(), ImportIntroduceActivity.class))
                .findViewById(R.id.btn_import).performClick();

        File template = new File(AssetReader.excelDir, "日历导入模板.xlsx");
        // File.length() is 0 for a file that does not exist, so this checks both that the copy
        // happened and that it has content.
        assertTrue(template.length() > 0);
        SendMessageToWX.Req sent = WeChatSpy.last(SendMessageToWX.Req.class);
        // The cast fails unless the shared media is a WXFileObject, so this also checks the
        // message type.
        assertEquals(template.getAbsolutePath(), ((WXFileObject) sent.message.mediaObject).filePath);
    }
}
