/*
 * Drives the settings screen under Robolectric against StandInServer. Each test boots the app and
 * signs a user in through AppRun, then reaches SettingActivity in one of two ways: launched
 * directly with settings, or through the home screen's button with home and then settingsOf, which
 * is the route to use when a result must flow back to the home. The helpers are shared with the
 * other setting tests: open taps a row and follows the screen it starts, back replays the home's
 * lifecycle and hands it the settings result, and text reads a TextView. Every helper needs
 * setUp's boot to have run first.
 */
package com.rallarex.calendar.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.rallarex.calendar.AppRun;
import com.rallarex.calendar.R;
import com.rallarex.calendar.ui.home.MainActivity;
import com.rallarex.calendar.ui.login.LoginActivity;
import com.rallarex.calendar.widget.ClearTextEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.util.UserStore;
import backend.StandInServer;

/** The settings hub, opened from the home screen: its account header, switches, pages and logout. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Before
    public void setUp() {
        // Runs before every test; no helper below may run before boot.
        AppRun.boot();
    }

    @After
    public void tearDown() {
        // Pairs with boot in setUp, after every test, whether it passed or failed.
        AppRun.shutDown();
    }

    /** A signed-in user on the settings screen (launched directly; the home's way there is tested below). */
    static Activity settings(String phone) {
        AppRun.signIn(phone);
        // Takes off the queue the screen that signing in started, so a later nextStarted or follow
        // sees only what the settings screen starts.
        AppRun.nextStarted();
        Activity setting = AppRun.launch(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        // Lets the screen's posted work run for 500 ms before the caller reads its views.
        AppRun.settle(500);
        return setting;
    }

    /** Taps a row of the settings screen and opens the screen it asks for. */
    static Activity open(Activity setting, int row) {
        // The row is a view id on the settings screen; follow waits up to 5000 ms for the screen
        // this click starts and returns it launched.
        setting.findViewById(row).performClick();
        return AppRun.follow(5000);
    }

    /** A signed-in user's home screen, kept under a controller so that it can be left and come back to. */
    static ActivityController<MainActivity> home(String phone) {
        AppRun.signIn(phone);
        // setup runs the activity from create through resume; the caller keeps the controller so
        // that back can pause, stop and restart this same instance.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, AppRun.nextStarted()).setup();
        // Waits up to 10000 ms for at least one loaded calendar, so tests that read monthFragment
        // find it filled.
        AppRun.waitFor(() -> home.get().allCalendars.size() > 0, 10000);
        return home;
    }

    /** The home's settings button: the settings screen, opened for a result as the home opens it. */
    static ActivityController<SettingActivity> settingsOf(ActivityController<MainActivity> home) {
        home.get().findViewById(R.id.imgv_setting).performClick();
        // The home starts settings for a result; taking the intent from the shadow instead of
        // letting it launch lets the test build SettingActivity itself and keep its controller.
        Intent request = shadowOf(home.get()).getNextStartedActivityForResult().intent;
        ActivityController<SettingActivity> setting = Robolectric.buildActivity(SettingActivity.class, request).setup();
        AppRun.settle(500);
        return setting;
    }

    /** Back from the settings screen (and the screens opened from it) to the home screen. */
    static void back(ActivityController<MainActivity> home, Activity setting) {
        // Leaving and coming back: pause, stop and restart run before the result is delivered, as
        // on a device, where onActivityResult comes before onResume.
        home.pause().stop().restart();
        // Passes the result code the settings screen set, read from its shadow, with null data, so
        // the home can react only to the code.
        home.get().onActivityResult(1234, shadowOf(setting).getResultCode(), null);
        home.resume();
        AppRun.settle(300);
    }

    @Test
    public void homeSettingsButtonShowsTheAccountAndTheDefaultCalendar() {
        Activity setting = settingsOf(home("13900000011")).get();
        assertEquals("13900000011", text(setting, R.id.setting_txt_userdate));
        // The default nickname ends in the phone number's last four digits.
        assertEquals("用户0011", text(setting, R.id.setting_txt_nickname));
        assertEquals("开通会员", text(setting, R.id.setting_txt_vip_endtime));
        assertEquals("我的日历", text(setting, R.id.setting_txt_defaultcalendar_title));
        // Settings reports RESULT_OK as soon as it opens, before anything is changed.
        assertEquals(Activity.RESULT_OK, shadowOf(setting).getResultCode());
    }

    @Test
    public void membershipRaisedOnTheServerShowsWhenSettingsOpen() {
        AppRun.signIn("13900000016");
        AppRun.nextStarted();
        // Membership is raised after sign-in but before the screen opens, so the screen can only
        // learn it by asking the server itself.
        StandInServer.setVip("13900000016", true);
        Activity setting = AppRun.launch(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        // Polls for up to 5000 ms because the end date arrives from an asynchronous request.
        AppRun.waitFor(() -> "会员到期：2099-12-31".equals(text(setting, R.id.setting_txt_vip_endtime)), 5000);
        assertEquals(View.VISIBLE, setting.findViewById(R.id.setting_img_member_state).getVisibility());
        // The fetched membership is also written to UserStore, as 1.
        assertEquals(1, UserStore.getVipState());
    }

    @Test
    public void lunarAndTodoSwitchesShowOnTheHomeMonth() {
        ActivityController<MainActivity> home = home("13900000012");
        assertTrue(home.get().monthFragment.calendarView.getmDelegate().isShowLunar());
        Activity setting = settingsOf(home).get();
        CompoundButton lunar = setting.findViewById(R.id.setting_sw_isshowlunar);
        CompoundButton todo = setting.findViewById(R.id.setting_sw_isshowtodo);
        assertTrue(lunar.isChecked());
        assertFalse(todo.isChecked());
        lunar.performClick();
        todo.performClick();
        // The home picks up the switches only after back has run its restart and result handling.
        back(home, setting);

        assertFalse(home.get().monthFragment.calendarView.getmDelegate().isShowLunar());
        assertTrue(UserStore.isShowTodo());
    }

    @Test
    public void aChosenTimeZoneIsShownAndKeptByTheServer() {
        AppRun.signIn("13900000017");
        AppRun.nextStarted();
        // Built without an intent and kept under a controller, so the test can pause and resume it
        // once the zone picker finishes.
        ActivityController<SettingActivity> setting = Robolectric.buildActivity(SettingActivity.class).setup();
        assertEquals("本地时区", text(setting.get(), R.id.setting_txt_timezone));
        setting.get().findViewById(R.id.setting_linear_timezone).performClick();
        // Launches the picker with exactly the intent that settings asked a result for.
        Activity zones = AppRun.launch(shadowOf(setting.get()).getNextStartedActivityForResult().intent);
        ((ClearTextEditText) zones.findViewById(R.id.et_search)).editText.setText("纽约");
        // Gives the search filter 200 ms to narrow the list, so that position 0 is the match for
        // the typed city.
        AppRun.settle(200);
        ((RecyclerView) zones.findViewById(R.id.rv_zone)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // Choosing a row finishes the picker.
        assertTrue(zones.isFinishing());
        // The label is checked only after pause and resume, which is when settings takes up the
        // choice.
        setting.pause().resume();

        assertEquals("纽约", text(setting.get(), R.id.setting_txt_timezone));
        // The upload is asynchronous, so this polls up to 10000 ms for the server's user_zone to
        // contain the IANA id; getOrDefault gives an empty string while the key is missing.
        AppRun.waitFor(() -> StandInServer.settings("13900000017").getOrDefault("user_zone", "").contains("America/New_York"), 10000);
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheLegalPages() {
        Activity about = open(settings("13900000013"), R.id.setting_linear_about);
        // The version label of the about screen, then the intent its agreement link starts,
        // carrying the address in webviewloadUrl.
        assertEquals("V1.6.5", text(about, R.id.txt_vison));
        about.findViewById(R.id.txt_userAgreement).performClick();
        Intent page = AppRun.nextStarted();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://www.app-docs.example/user-agreement.html", page.getStringExtra("webviewloadUrl"));
    }

    @Test
    public void logoutClearsTheAccountAndOpensSignIn() {
        Activity setting = settings("13900000014");
        // Logout asks for confirmation first; the positive button of the latest dialog confirms
        // it.
        setting.findViewById(R.id.setting_txt_logout).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until the settings screen is finishing, which happens only after the logout has
        // been carried out.
        AppRun.waitFor(setting::isFinishing, 5000);

        assertEquals(LoginActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());
        // Logout resets the login state to 0 and the stored user id to an empty string.
        assertEquals(0, UserStore.getLoginState());
        assertEquals("", UserStore.getUserId());
    }

    @Test
    public void anExpiredSessionSendsBackToSignIn() {
        AppRun.signIn("13900000015");
        AppRun.nextStarted();
        // Resets the server after sign-in, so the screen's requests go out with a session made
        // before the reset.
        StandInServer.reset();
        AppRun.launch(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        // Any login state other than 1 shows that the app has dropped the session.
        AppRun.waitFor(() -> UserStore.getLoginState() != 1, 5000);
        Intent next = AppRun.nextStarted();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The server's answer code to the profile request with this session. */
    static int userinfo(String session) {
        try {
            // Posts an empty JSON object to user/userinfo, with the session in the SESSIONID
            // header.
            okhttp3.Request request = new okhttp3.Request.Builder().url(StandInServer.start() + "user/userinfo")
                    .header("SESSIONID", session)
                    .post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), "{}")).build();
            try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
                // Returns the res field of the JSON answer; the response is closed by
                // try-with-resources.
                return com.google.gson.JsonParser.parseString(response.body().string()).getAsJsonObject().get("res").getAsInt();
            }
        } catch (java.io.IOException e) {
            // An IO failure becomes an AssertionError, so it fails the calling test rather than
            // being declared.
            throw new AssertionError(e);
        }
    }

    /**
     * Casts the view to TextView: an id for another view type throws ClassCastException, and an id
     * not on the screen gives null and then NullPointerException.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
