/*
 * Walks the profile screen, reached from settings, through its rows: avatar, nickname, phone
 * number and WeChat. SettingActivityTest's helpers sign the user in and open screens, and
 * AppRun.follow picks up each screen that a tap starts. Each change is checked where it comes
 * back: the new nickname on a freshly launched settings screen, the new number on the profile, the
 * WeChat binding after WeChat's reply is replayed, and the avatar both as the server serves it and
 * as the reopened profile draws it.
 */
package com.rallarex.calendar.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.widget.EditText;

import com.rallarex.calendar.AppRun;
import com.rallarex.calendar.OtherDevice;
import com.rallarex.calendar.R;
import com.rallarex.calendar.wxapi.WXEntryActivityTest;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import app.util.UserStore;
import backend.StandInServer;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The profile: avatar, nickname, phone number and WeChat binding, each kept by the server. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    @Before
    public void setUp() {
        AppRun.boot();
    }

    @After
    public void tearDown() {
        AppRun.shutDown();
    }

    @Test
    public void aNewNicknameIsShownOnTheSettingsScreen() {
        // setting_group_userdata opens the profile; the default nickname ends in the phone
        // number's last four digits.
        Activity profile = SettingActivityTest.open(SettingActivityTest.settings("13900000041"), R.id.setting_group_userdata);
        assertEquals("用户0041", SettingActivityTest.text(profile, R.id.txt_nick_name));
        // clickable_row_2 is the nickname row; in these tests rows 1 to 4 are avatar, nickname,
        // phone and WeChat.
        profile.findViewById(R.id.clickable_row_2).performClick();
        Activity edit = AppRun.follow(5000);
        ((EditText) edit.findViewById(R.id.editnname_edt_nickname)).setText("小林");
        edit.findViewById(R.id.editnname_txt_editfinish).performClick();
        // Saving finishes the edit screen once it is done.
        AppRun.waitFor(edit::isFinishing, 5000);

        Activity setting = AppRun.launch(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        // Clearing the stored nickname after launch means the label can reach the new name only
        // through the server's reply, not from UserStore.
        UserStore.setNickname("");
        AppRun.waitFor(() -> "小林".equals(SettingActivityTest.text(setting, R.id.setting_txt_nickname)), 5000);
    }

    @Test
    public void thePhoneNumberChangesAfterAnSmsCodeToTheNewNumber() {
        Activity profile = SettingActivityTest.open(SettingActivityTest.settings("13900000042"), R.id.setting_group_userdata);
        profile.findViewById(R.id.clickable_row_3).performClick();
        Activity change = AppRun.follow(5000);
        // The current number is shown with its middle four digits masked.
        assertEquals("当前手机号：139****0042", SettingActivityTest.text(change, R.id.cphone_txt_current_phone));
        change.findViewById(R.id.cphone_txt_change).performClick();
        Activity newNumber = AppRun.follow(5000);
        ((EditText) newNumber.findViewById(R.id.wetalk_find_enter_phone)).setText("13900000043");
        newNumber.findViewById(R.id.wetalk_find_send_verify).performClick();
        Activity verify = AppRun.follow(5000);
        ((EditText) verify.findViewById(R.id.ed_input)).setText("1234");
        // Typing the four-digit code is enough: the next screen starts without any button press.
        Activity shown = AppRun.follow(5000);

        assertEquals("13900000043", SettingActivityTest.text(shown, R.id.txt_mobile_num));
    }

    @Test
    public void weChatIsBoundWithTheCodeWeChatReturns() {
        WXEntryActivityTest.installWeChat();
        // Used only to sign in; its screen is set aside, and the profile is built under a
        // controller so it can be paused and resumed.
        SettingActivityTest.settings("13900000044");
        ActivityController<UserInfoActivity> profile = Robolectric.buildActivity(UserInfoActivity.class).setup();
        assertEquals("未绑定", SettingActivityTest.text(profile.get(), R.id.txt_bind_wx));
        profile.get().findViewById(R.id.clickable_row_4).performClick();
        // Binding starts with a WeChat auth request whose scope is snsapi_userinfo, carried in the
        // intent extra.
        assertEquals("snsapi_userinfo", AppRun.nextStarted().getStringExtra("_wxapi_sendauth_req_scope"));

        // Launches the entry screen with a successful reply carrying a code, as WeChat would after
        // the user agrees.
        AppRun.launch(WXEntryActivityTest.answer(BaseResp.ErrCode.ERR_OK, "wx-code-44"));
        // Pause and resume make the profile show the binding again, which waitFor then polls for.
        profile.pause().resume();
        AppRun.waitFor(() -> "已绑定".equals(SettingActivityTest.text(profile.get(), R.id.txt_bind_wx)), 5000);
        assertEquals(1, UserStore.getBindWx());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anAvatarFromTheGalleryIsUploadedAndShownFromTheServer() {
        // Picking from the gallery needs the storage permissions; granting them up front means no
        // permission prompt appears.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity setting = SettingActivityTest.settings("13900000045");
        UserInfoActivity profile = (UserInfoActivity) SettingActivityTest.open(setting, R.id.setting_group_userdata);
        profile.findViewById(R.id.clickable_row_1).performClick();
        // edit_btn_choose_2 in the avatar dialog is the photo choice.
        ShadowDialog.getLatestDialog().findViewById(R.id.edit_btn_choose_2).performClick();   // 选择照片
        // Answers the gallery with a red PNG.
        AppRun.pickPhotos(AppRun.photo("me.png", Color.RED));
        // Polls up to 10000 ms until the upload has stored an avatar address.
        AppRun.waitFor(() -> !UserStore.getHeadImgUrl().isEmpty(), 10000);

        // A second device reading the same account confirms the server kept the address; it must
        // start with the server's upload folder, found by replacing index.php/ with calpro/upload/
        // in the base address.
        String cover = new OtherDevice("13900000045").user.get("headimgurl").getAsString();
        assertTrue(cover, cover.startsWith(StandInServer.start().replace("index.php/", "calpro/upload/")));
        AppRun.waitFor(() -> served(cover) != null, 10000);
        // The pixel at (20, 15) must be red within the tolerance that red allows.
        assertTrue(red(served(cover).getPixel(20, 15)));

        // Reopening the profile makes it load the avatar from the server.
        UserInfoActivity again = (UserInfoActivity) SettingActivityTest.open(setting, R.id.setting_group_userdata);   // opened again
        int[] at = new int[2];
        // Samples the centre of mImgUserHead, in window coordinates, on a captured screen, and
        // keeps polling until the loaded image shows there.
        AppRun.waitFor(() -> {
            again.mImgUserHead.getLocationInWindow(at);
            return red(AppRun.capture(again).getPixel(at[0] + again.mImgUserHead.getWidth() / 2, at[1] + again.mImgUserHead.getHeight() / 2));
        }, 10000);
    }

    private static boolean red(int pixel) {
        // Red must be above 240 and green and blue below 16, leaving room for small drift from
        // encoding.
        return Color.red(pixel) > 240 && Color.green(pixel) < 16 && Color.blue(pixel) < 16;
    }

    /** The picture the server answers at this address, or null. */
    private static Bitmap served(String url) {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            // Any status other than 200 gives null, which waitFor reads as not yet; decodeStream
            // also gives null for bytes that are not an image.
            return response.code() == 200 ? BitmapFactory.decodeStream(response.body().byteStream()) : null;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
