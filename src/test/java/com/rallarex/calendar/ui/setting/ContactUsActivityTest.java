/*
 * Taps the save-QR button on the contact page twice. The first tap comes without storage
 * permission, and a dialog explaining the need appears. The second comes after the permission is
 * granted, and the image is saved. The save is verified through Robolectric's record of
 * ContentResolver inserts, not through the file system.
 */
package com.rallarex.calendar.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.provider.MediaStore;

import com.rallarex.calendar.AppRun;
import com.rallarex.calendar.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Saving an image to the gallery (the contact page's QR code): stored through MediaStore once storage may be written. */
@RunWith(RobolectricTestRunner.class)
public class ContactUsActivityTest {

    @Before
    public void setUp() {
        AppRun.boot();
    }

    @After
    public void tearDown() {
        AppRun.shutDown();
    }

    @Test
    public void qrCodeIsSavedToTheGallery() {
        Activity contact = FromSettings.tap(FromSettings.open("13900000411", false), R.id.setting_linear_opinion);
        contact.findViewById(R.id.feedback_txt_saveerweima).performClick();
        // Without the storage permission the app first says why it needs it.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // grantPermissions on the application's shadow makes later permission checks pass. The
        // dialog from the first tap is not dismissed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppRun.settle(100);
        contact.findViewById(R.id.feedback_txt_saveerweima).performClick();
        // A second of settling gives the save time to finish and its toast time to post.
        AppRun.settle(1000);
        assertEquals("保存成功，请到相册里打开", ShadowToast.getTextOfLatestToast());
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(contact.getContentResolver()).getInsertStatements();
        // The last insert statement is taken, since the image is expected to be the most recent
        // one.
        ContentValues image = inserts.get(inserts.size() - 1).getContentValues();
        // EXTERNAL_CONTENT_URI is the shared images collection, so the picture lands in the
        // gallery and not in app-private storage.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, inserts.get(inserts.size() - 1).getUri());
        // Only the .jpg extension of the display name is checked.
        assertTrue(image.getAsString(MediaStore.MediaColumns.DISPLAY_NAME).endsWith(".jpg"));
    }
}
