/*
 * Tests the screen WeChat reopens after a login request, and builds the intents WeChat would send
 * so that other tests can reuse them. answer() builds auth replies, fromWeChat() wraps any
 * response type, and installWeChat() makes WeChat's package present on the device. The test itself
 * checks that a cancelled auth clears both the stored login code and the stored auth.
 */
package com.rallarex.calendar.wxapi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.rallarex.calendar.AppRun;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.UserStore;

/** The screen WeChat returns to after an auth request: it hands the code to the screen that asked. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Before
    public void setUp() {
        AppRun.boot();
    }

    @After
    public void tearDown() {
        AppRun.shutDown();
    }

    @Test
    public void aCancelledAuthLeavesNoCode() {
        // A code is stored first, so the test shows it is cleared and not merely never set.
        UserStore.setWxLoginCode("old");
        AppRun.launch(answer(BaseResp.ErrCode.ERR_USER_CANCEL, "wx-code"));
        assertEquals("", UserStore.getWxLoginCode());
        assertEquals("", UserStore.getWxAuth());
    }

    /** WeChat installed on this device (the SDK then sends its requests to it). */
    public static void installWeChat() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[]{new Signature("00")};
        // A package under WeChat's name with one signature makes package lookups for it succeed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
    }

    /** What WeChat sends back to the app after the user allowed (or refused) an auth request. */
    public static Intent answer(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "test_login";
        return fromWeChat(WXEntryActivity.class, resp);
    }

    /** WeChat's answer to a request, in the message WeChat sends to this screen of the app. */
    static Intent fromWeChat(Class<? extends Activity> screen, BaseResp resp) {
        Bundle bundle = new Bundle();
        // toBundle writes the response's fields under the SDK's keys, and the entry screen
        // rebuilds the response from them.
        resp.toBundle(bundle);
        String content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, Build.SDK_INT, "com.tencent.mm"))
                .putExtra("_wxapi_command_type", resp.getType());
    }
}
