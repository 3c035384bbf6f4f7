/*
 * Tests where a scanned QR code leads, without using the camera: decoded text is passed straight
 * to ScanQrCodeActivity.onScanResultCallback. A web link starts WebViewActivity with the URL. JSON
 * of type 3 starts PTPBuyVIPActivity with its token. Plain text or broken JSON starts nothing and
 * shows the invalid-code toast. A separate test drives the camera permission request through
 * RequestScanQrPermissionActivity and the permission library's BridgeService, and expects the host
 * to finish after one refusal.
 */
package com.rallarex.calendar.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.rallarex.calendar.AppRun;
import com.rallarex.calendar.R;
import com.rallarex.calendar.ui.RequestScanQrPermissionActivity;
import com.yanzhenjie.permission.bridge.BridgeService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Where a scanned code leads besides a shared calendar: a web page, a gift of membership, nowhere. */
@RunWith(RobolectricTestRunner.class)
public class ScanQrCodeActivityTest {

    @Before
    public void setUp() {
        AppRun.boot();
        AppRun.signIn("13900000141");
        // This drains the intent that sign-in started, so later nextStarted calls return only what
        // a scan starts.
        AppRun.nextStarted();
    }

    @After
    public void tearDown() {
        AppRun.shutDown();
    }

    @Test
    public void linkGiftAndPlainTextCodes() {
        scan("https://www.calendar.example/a");
        Intent web = AppRun.nextStarted();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.calendar.example/a", web.getStringExtra("webviewloadUrl"));

        // A JSON code whose type is 3 goes to the membership gift screen, with the token passed as
        // sharedToken.
        scan("{\"type\":3,\"token\":\"t1\"}");
        Intent gift = AppRun.nextStarted();
        assertEquals(PTPBuyVIPActivity.class.getName(), gift.getComponent().getClassName());
        assertEquals("t1", gift.getStringExtra("sharedToken"));

        scan("hello");
        // A null result means no activity was started for this code.
        assertNull(AppRun.nextStarted());
        assertEquals("无效的二维码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBrokenJsonCodeIsShownAsInvalid() {
        scan("{not json");
        assertNull(AppRun.nextStarted());
        assertEquals("无效的二维码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCameraRefusedOnceClosesTheShortcutsWindow() {
        Application app = RuntimeEnvironment.getApplication();
        // The user is asked again next time (not "never ask again").
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        Intent bind = new Intent(app, BridgeService.class);
        // Binding to BridgeService returns the binder of a service that Robolectric creates, so
        // the permission library's bridge connects inside the test.
        shadowOf(app).setComponentNameAndServiceForBindService(bind.getComponent(), Robolectric.setupService(BridgeService.class).onBind(bind));
        Activity host = AppRun.launch(new Intent(app, RequestScanQrPermissionActivity.class));
        // Confirming the explanation dialog starts the activity that makes the actual permission
        // request.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_ok).performClick();
        Activity ask = AppRun.follow(5000);
        // The request code comes from the last request made, so the denial below answers that same
        // request.
        int code = shadowOf(ask).getLastRequestedPermission().requestCode;
        ask.onRequestPermissionsResult(code, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});

        AppRun.waitFor(host::isFinishing, 5000);
    }

    private static void scan(String text) {
        // Each scan gets a new activity, taken through its lifecycle by setup; the 100 ms settle
        // lets whatever it starts or toasts take effect.
        ScanQrCodeActivity scanner = Robolectric.buildActivity(ScanQrCodeActivity.class).setup().get();
        scanner.onScanResultCallback(new Result(text, null, null, BarcodeFormat.QR_CODE));
        AppRun.settle(100);
    }
}
