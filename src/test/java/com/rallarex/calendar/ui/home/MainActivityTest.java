/*
 * Robolectric tests that drive the home activity against StandInServer and check what the user
 * would see. Each test signs in its own phone number, so accounts on the server never collide. It
 * adds or seeds data, taps views, and then reads the activity's public fields, the static month
 * scheme map, shown dialogs, started intents and the local database. setUp and tearDown wrap every
 * test in AppRun.boot and AppRun.shutDown. The fixed screen qualifier and native graphics mode
 * give views real pixel sizes and drawable bitmaps, which the touch coordinates and the icon
 * colour check depend on.
 */
package com.rallarex.calendar.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.EditText;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.rallarex.calendar.AppRun;
import com.rallarex.calendar.R;
import com.rallarex.calendar.UserSteps;
import com.rallarex.calendar.db.CalendarDataBase;
import com.rallarex.calendar.model.AppUpdateModel;
import com.rallarex.calendar.model.CalendarModel;
import com.rallarex.calendar.model.LoginModel;
import com.rallarex.calendar.ui.RequestScanQrPermissionActivity;
import com.rallarex.calendar.ui.home.fragment.HomeMonthFragment;
import com.rallarex.calendar.ui.setting.BuyVIPActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.calendar.CalendarDay;
import app.calendar.dialog.RateAppDialog;
import app.util.UserStore;
import backend.StandInServer;

/** The home screen: the month grid with its events, the switch between views, the badge and the prompts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class MainActivityTest {

    @Before
    public void setUp() {
        // Runs before every test, so no test relies on state left by another; shutDown in tearDown
        // is its pair.
        AppRun.boot();
    }

    @After
    public void tearDown() {
        AppRun.shutDown();
    }

    @Test
    public void monthShowsEventsRepeatsAndLunarDays() {
        MainActivity home = HomeSteps.home("13900000101");
        HomeSteps.addEvent("Retro", HomeSteps.at(0, 9), HomeSteps.at(0, 10), false, "");
        // The weekly rule with INTERVAL=1 is what carries this event forward onto today.
        HomeSteps.addEvent("Swim", HomeSteps.at(-7, 18), HomeSteps.at(-7, 19), false, "FREQ=WEEKLY;INTERVAL=1");
        // Today holds the event and the weekly one, which was first held a week ago.
        AppRun.waitFor(() -> {
            // The map is static on HomeMonthFragment and stays null until the fragment first fills
            // it. The null check keeps the poll from throwing before then. Keys are the day's
            // toString form.
            CalendarDay today = HomeMonthFragment.schemeDateMap == null ? null
                    : HomeMonthFragment.schemeDateMap.get(HomeSteps.day(0).toString());
            // The order of the two schemes is not fixed, so each entry may match either title.
            return today != null && today.getSchemes().size() == 2
                    && today.getSchemes().get(0).getScheme().matches("Retro|Swim")
                    && today.getSchemes().get(1).getScheme().matches("Retro|Swim");
        }, 10000);
        // The next day has no entry: the one-off event stays on its day and the weekly one recurs
        // only every seventh day.
        assertNull(HomeMonthFragment.schemeDateMap.get(HomeSteps.day(1).toString()));
        // indexOf finds the page's own CalendarDay through equality with the freshly built one, so
        // the lunar text checked is the one the grid holds.
        CalendarDay shown = HomeSteps.monthPage(home).days.get(HomeSteps.monthPage(home).days.indexOf(HomeSteps.day(0)));
        assertFalse(shown.getLunar().isEmpty());
        // The month is titled on a title bar that has its own background.
        assertTrue(home.homeTitle.getTitle().matches("\\d{4}年\\d{1,2}月"));
        // Only checks that a background is set, not what it looks like.
        assertNotNull(home.homeTitle.getBackground());
    }

    @Test
    public void titlePicksAMonthAndTheTodayIconComesBack() {
        MainActivity home = HomeSteps.home("13900000113");
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so the +1 is needed to compare with the 1-based month in
        // the title.
        int year = now.get(Calendar.YEAR), thisMonth = now.get(Calendar.MONTH) + 1;
        // A month across the one- to two-digit boundary from this one.
        int month = thisMonth >= 10 ? 9 : 10;
        // A tap on the title opens datePickerDialog, whose window is searched below for its
        // wheels.
        HomeSteps.click(home.homeTitle.titleView);
        View sheet = home.datePickerDialog.getWindow().getDecorView();
        List<NumberPicker> wheels = new ArrayList<>();
        // collect walks depth-first in child order, so the test relies on the year wheel coming
        // before the month wheel.
        collect(sheet, wheels);
        wheels.get(0).setValue(year);
        wheels.get(1).setValue(month);
        UserSteps.text(sheet, "确定").performClick();
        AppRun.waitFor(() -> home.homeTitle.getTitle().equals(year + "年" + month + "月"), 5000);
        // The year stays the current one, so only the month decides past or future. For example,
        // thisMonth 11 and month 9 give the past icon; thisMonth 3 and month 10 give the future
        // one.
        int icon = month < thisMonth ? R.drawable.ic_home_title_today_past : R.drawable.ic_home_title_today_future;
        // Two drawables loaded separately are not equal objects, so they are compared by the
        // colour of their centre pixel.
        assertEquals(colour(home.getDrawable(icon)), colour(home.homeTitle.left2Iv.getDrawable()));
        // The today icon brings the title back to the current month.
        HomeSteps.click(home.homeTitle.left2Iv);
        AppRun.waitFor(() -> home.homeTitle.getTitle().equals(year + "年" + thisMonth + "月"), 5000);
    }

    /**
     * Works only on a BitmapDrawable, because of the cast. The centre pixel stands for the icon's
     * colour.
     */
    private static int colour(Drawable icon) {
        Bitmap bitmap = ((BitmapDrawable) icon).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /**
     * Adds pickers in depth-first, child order. It does not look inside a NumberPicker for nested
     * ones.
     */
    private static void collect(View view, List<NumberPicker> wheels) {
        if (view instanceof NumberPicker) {
            wheels.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), wheels);
            }
        }
    }

    @Test
    public void switchingViewsAndNewGroupsAreForVipOnly() {
        MainActivity home = HomeSteps.home("13900000102");
        HomeSteps.click(home.homeTitle.r2Iv);
        // A non-VIP tap on the view switch starts the purchase screen instead of changing the
        // view.
        assertEquals(BuyVIPActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());
        // The month fragment stays visible after that tap.
        assertTrue(home.monthFragment.isVisible());
        HomeSteps.click(home.findViewById(R.id.home_add_group));
        assertEquals(BuyVIPActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());
        // bottomDialog must already exist here, and it stays closed for a non-VIP.
        assertFalse(home.bottomDialog.isShowing());
    }

    @Test
    public void vipCyclesWeekDayListAndMonth() {
        // VIP is set before sign-in, so the first account load already sees it.
        StandInServer.setVip("13900000103", true);
        MainActivity home = HomeSteps.home("13900000103");
        HomeSteps.addEvent("Standup", HomeSteps.at(0, 9), HomeSteps.at(0, 10), false, "");
        HomeSteps.addEvent("Trip", HomeSteps.at(0, 0), HomeSteps.at(0, 0), true, "");
        // Each press of r2Iv advances one view: month, week, day, list, and back to month.
        HomeSteps.click(home.homeTitle.r2Iv);
        assertTrue(home.weekFragment.isVisible());
        // The week fragment keeps its own schemeMap, keyed like the month map.
        AppRun.waitFor(() -> home.weekFragment.schemeMap.containsKey(HomeSteps.day(0).toString()), 10000);
        assertTrue(home.homeTitle.getTitle().endsWith("周"));
        HomeSteps.click(home.homeTitle.r2Iv);
        assertTrue(home.dayFragment.isVisible());
        // The all-day event is the one looked for in the day view.
        AppRun.waitFor(() -> UserSteps.shows(home, "Trip"), 10000);
        HomeSteps.click(home.homeTitle.r2Iv);
        assertTrue(home.listFragment.isVisible());
        AppRun.waitFor(() -> UserSteps.shows(home, "Standup"), 10000);
        assertEquals("列表视图", home.homeTitle.getTitle());
        HomeSteps.click(home.homeTitle.r2Iv);
        assertTrue(home.monthFragment.isVisible());
    }

    @Test
    public void todayIconInTheListOnADayWithoutEventsDoesNothing() {
        StandInServer.setVip("13900000114", true);
        MainActivity home = HomeSteps.home("13900000114");
        HomeSteps.addEvent("Dentist", HomeSteps.at(1, 9), HomeSteps.at(1, 10), false, "");
        // Three presses of the switch from the month view land on the list, following the cycle
        // above.
        HomeSteps.switchViews(home, 3);
        assertTrue(home.listFragment.isVisible());
        AppRun.waitFor(() -> UserSteps.shows(home, "Dentist"), 10000);
        // Today holds no event, so the list has no row for it to scroll to.
        assertEquals(-1, home.listFragment.todayPosition);
        // With nothing to scroll to, the tap must leave the list view in place.
        HomeSteps.click(home.homeTitle.left2Iv);
        assertTrue(home.listFragment.isVisible());
    }

    @Test
    public void noticeBadgeCountsUnreadInvitations() {
        String other = "13900000105";
        // The other account's default calendar id is read from its own userinfo reply.
        String cal = UserSteps.post(other, "user/userinfo", "{}").getAsJsonObject("values")
                .getAsJsonObject("userinfo").get("default_calendarId").getAsString();
        // The invitation is sent before the invitee signs in, so the badge's first load already
        // counts it.
        UserSteps.post(other, "calendar/invite_by_mobile",
                "{\"uuid\":\"" + cal + "\",\"mobile\":\"13900000104\",\"mobile_area\":\"86\",\"permission\":\"1\"}");
        MainActivity home = HomeSteps.home("13900000104");
        AppRun.waitFor(() -> home.mTxtNoticeNum.getVisibility() == View.VISIBLE, 10000);
        assertEquals("1", home.mTxtNoticeNum.getText().toString());

        HomeSteps.click(home.findViewById(R.id.imgv_notice));
        // The notice screen is started and run, which is where the invitation is seen.
        AppRun.launch(AppRun.nextStarted());
        AppRun.settle(1000);
        // Back on the home screen, which asks again as it resumes.
        home.presenter.refreshOnResume();
        AppRun.settle(1000);
        // Once the invitation has been seen, the resumed count is zero and the badge is hidden.
        assertEquals(View.GONE, home.mTxtNoticeNum.getVisibility());
    }

    @Test
    public void forcedUpdateCannotBeDismissed() {
        MainActivity home = HomeSteps.home("13900000106");
        // The stand-in server knows no newer version: no prompt at start.
        assertFalse(ShadowDialog.getLatestDialog() instanceof RateAppDialog);
        AppUpdateModel update = new Gson().fromJson(
                "{\"version\":\"9.0.0\",\"is_force\":\"1\",\"download_url\":\"https://download.example/app.apk\"}", AppUpdateModel.class);
        // The update model is handed straight to the activity's callback rather than fetched.
        home.onAppUpdate(update);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RateAppDialog && dialog.isShowing());
        // With is_force set, the dialog cannot be cancelled and its close button is hidden, so the
        // user can only go on to the download.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(View.GONE, dialog.findViewById(R.id.close_button).getVisibility());
        dialog.findViewById(R.id.rate_button).performClick();
        Intent market = AppRun.nextStarted();
        // The rate button of the update dialog starts an intent whose data is exactly the model's
        // download_url.
        assertEquals("https://download.example/app.apk", market.getDataString());
    }

    @Test
    public void weComPromptComesEveryFewDaysUntilJoined() {
        MainActivity home = HomeSteps.home("13900000107");
        // 3 × 86400000 ms is 259,200,000 ms, so the last prompt is set to three days ago.
        UserStore.setJoinQywxDialogTime(System.currentTimeMillis() - 3 * 86400000L);
        // Dialog counts are compared before and after, so only dialogs shown by the call in
        // between are counted.
        int shown = ShadowDialog.getShownDialogs().size();
        home.showRatingDialog(4);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        // A user who has not joined, asked again every 3 days.
        JsonObject values = UserSteps.post("13900000107", "user/userinfo", "{}").getAsJsonObject("values");
        values.getAsJsonObject("userinfo").addProperty("wxwork", 0);
        values.getAsJsonObject("userinfo").addProperty("wxwork_re", 3);
        // A last prompt three days ago and an interval of 3 make this login show the prompt.
        home.onLoginSuccess(new Gson().fromJson(values, LoginModel.class));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.findViewById(R.id.screenshot_confirm).performClick();
        assertFalse(prompt.isShowing());
        // Saving the picture first asks for the storage permission.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The baseline is taken after the permission dialog, so only a dialog from the second
        // login would change the count.
        shown = ShadowDialog.getShownDialogs().size();
        UserStore.setJoinQywxDialogTime(0);
        home.onLoginSuccess(new Gson().fromJson(values, LoginModel.class));
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void launcherOffersNewEventAndScan() {
        MainActivity home = HomeSteps.home("13900000108");
        Map<String, String> targets = new HashMap<>();
        for (ShortcutInfoCompat s : ShortcutManagerCompat.getDynamicShortcuts(home)) {
            // Shortcuts are keyed by id, so a duplicate id would shrink the map and fail the size
            // check.
            targets.put(s.getId(), s.getIntent().getComponent().getClassName());
        }
        assertEquals(2, targets.size());
        assertEquals(ScheduleActivity.class.getName(), targets.get("id1"));
        assertEquals(RequestScanQrPermissionActivity.class.getName(), targets.get("id2"));
    }

    @Test
    public void hidingACalendarInTheDrawerHidesItsEvents() {
        MainActivity home = HomeSteps.home("13900000109");
        HomeSteps.addEvent("Standup", HomeSteps.at(0, 9), HomeSteps.at(0, 10), false, "");
        HomeSteps.cell(home, HomeSteps.day(0), "Standup");
        // leftIv opens the drawer listing the user's calendars.
        HomeSteps.click(home.homeTitle.leftIv);
        AppRun.settle(1000);
        // img_state on the default calendar's row switches that calendar's visibility.
        HomeSteps.click(UserSteps.drawerRow(home, "我的日历").findViewById(R.id.img_state));
        // A touch beside the drawer closes it and saves what was switched.
        AppRun.capture(home);
        long t = SystemClock.uptimeMillis();
        // The screen is 360dp wide at xhdpi, which is 2 × 360 = 720 px, so x = 700 lies at the far
        // right, beside the drawer. The touch only goes down, never up.
        home.mDrawerHome.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 700, 700, 0));
        // Its events leave the month map once the hidden calendar is applied.
        AppRun.waitFor(() -> !HomeMonthFragment.schemeDateMap.containsKey(HomeSteps.day(0).toString()), 10000);
        // The switch is persisted on the local calendar row, not only in the view.
        assertEquals(2, CalendarDataBase.getInstance(home).calendarDao().getCalendar(UserStore.getDefaultCalendarData()).getIsShow());
    }

    @Test
    public void vipGroupsCalendarsInTheDrawer() {
        StandInServer.setVip("13900000110", true);
        MainActivity home = HomeSteps.home("13900000110");
        UserSteps.drawerRow(home, "我的日历");
        // For a VIP the add-group button opens bottomDialog to name the group.
        HomeSteps.click(home.findViewById(R.id.home_add_group));
        ((EditText) home.bottomDialog.findViewById(R.id.et_group_name)).setText("Work");
        HomeSteps.click(home.bottomDialog.findViewById(R.id.tv_confirm));
        HomeSteps.click(UserSteps.drawerRow(home, "Work").findViewById(R.id.txt_group_name_edit));
        ((EditText) home.bottomDialog.findViewById(R.id.et_group_name)).setText("Team");
        HomeSteps.click(home.bottomDialog.findViewById(R.id.tv_confirm));
        // The user's group is listed first and the default group second.
        assertEquals("Team", UserStore.getHomeData().get(0).getGroupTitle());
        assertEquals("默认分组", UserStore.getHomeData().get(1).getGroupTitle());
        // The calendar is dragged up, past the default group's header, into the new group.
        RecyclerView list = home.mRecycler;
        // The drag is driven through the adapter's own callback, as ItemTouchHelper would call it.
        ItemTouchHelper.Callback drag = home.calendarAdapter.dragSwipeCallback;
        RecyclerView.ViewHolder moving = list.findViewHolderForAdapterPosition(3);
        drag.onSelectedChanged(moving, ItemTouchHelper.ACTION_STATE_DRAG);
        // The holder starts at position 3 and moves one row at a time, first 3 to 2 and then 2 to
        // 1. Every step must be accepted by onMove before onMoved reports it.
        for (int to = 2; to >= 1; to--) {
            RecyclerView.ViewHolder target = list.findViewHolderForAdapterPosition(to);
            assertTrue(drag.onMove(list, moving, target));
            drag.onMoved(list, moving, to + 1, target, to, 0, 0);
        }
        // clearView ends the drag as a release would. The stored order is checked only after it.
        drag.clearView(list, moving);
        AppRun.settle(500);
        assertEquals(UserStore.getDefaultCalendarData(),
                ((CalendarModel) UserStore.getHomeData().get(0).getCalendarList().get(0)).getUuid());
        // The new grouping must also reach the server, whose pull lists it in its group string.
        AppRun.waitFor(() -> UserSteps.post("13900000110", "calendar/pull_list", "{\"last_time\":\"0\"}")
                .getAsJsonObject("values").get("group").getAsString().contains(UserStore.getDefaultCalendarData()), 10000);
        // Dissolving the group hands its calendar back to the default group.
        HomeSteps.click(UserSteps.drawerRow(home, "Team").findViewById(R.id.txt_ungrouping));
        // Confirms the ungrouping in the message dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.message_confirm).performClick();
        // Only one group remains, and it holds the one calendar.
        assertEquals(1, UserStore.getHomeData().size());
        assertEquals(1, UserStore.getHomeData().get(0).getCalendarList().size());
    }

    @Test
    public void unsubscribingFromTheDrawerDropsTheCalendar() {
        String owner = "13900000112";
        String cal = UserSteps.post(owner, "user/userinfo", "{}").getAsJsonObject("values")
                .getAsJsonObject("userinfo").get("default_calendarId").getAsString();
        // The owner renames its default calendar and publishes it, so the other account can
        // subscribe by cid.
        UserSteps.post(owner, "calendar/commit", "{\"uuid\":\"" + cal + "\",\"title\":\"Holidays\",\"op_type\":\"update\"}");
        UserSteps.post(owner, "calendar/trans_to_market", "{\"uuid\":\"" + cal + "\"}");
        UserSteps.post("13900000111", "calendar/subscribe_public", "{\"cid\":\"" + cal + "\"}");
        MainActivity home = HomeSteps.home("13900000111");
        View row = UserSteps.drawerRow(home, "Holidays");
        // The user's own calendar offers no unfollow icon; only the subscribed one does.
        assertEquals(View.GONE, UserSteps.drawerRow(home, "我的日历").findViewById(R.id.img_unfollow).getVisibility());
        HomeSteps.click(row.findViewById(R.id.img_unfollow));
        ShadowDialog.getLatestDialog().findViewById(R.id.message_confirm).performClick();
        // Unsubscribing removes the calendar from the local database and from the drawer.
        AppRun.waitFor(() -> CalendarDataBase.getInstance(home).calendarDao().getCalendar(cal) == null, 10000);
        AppRun.waitFor(() -> UserSteps.text(home.mRecycler, "Holidays") == null, 10000);
        // Reads the first entry of the public list only, which is the one calendar published
        // above.
        assertEquals(0, UserSteps.post("13900000111", "calendar/get_public_list", "{}").getAsJsonObject()
                .getAsJsonArray("values").get(0).getAsJsonObject().get("is_join").getAsInt());
    }
}
