package com.rallarex.calendar.ui.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.rallarex.calendar.AppRun;
import com.rallarex.calendar.R;
import com.rallarex.calendar.UserSteps;
import com.rallarex.calendar.db.CalendarDataBase;
import com.rallarex.calendar.ui.setting.BuyVIPActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import backend.StandInServer;

/** Creating, renaming, recolouring, deleting and publishing a calendar from the home drawer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class CalendarActivityTest {
    /**
     * The account every test signs in as; the tests expect the server to give it one calendar
     * named 我的日历.
     */
    private static final String PHONE = "13900000011";
    /**
     * Screenshot folder, taken from the screens.dir system property, with target/screens as the
     * default.
     */
    private static final String SHOTS = System.getProperty("screens.dir", "target/screens");

    @Before
    public void setUp() {
        AppRun.boot();
    }

    @After
    public void tearDown() {
        AppRun.shutDown();
    }

    @Test
    public void userWithNoCalendarCreatesOneFromTheDrawerAndItShowsThereAndOnTheServer() {
        // Deletes the default calendar on the server before sign-in, so the app's first pull finds
        // the user with no calendar.
        UserSteps.post(PHONE, "calendar/commit", "{\"op_type\":\"del\",\"uuid\":\"" + UserSteps.calendarUuid(PHONE, "我的日历") + "\"}");
        AppRun.signIn(PHONE);
        Activity home = AppRun.follow(5000);
        // The first pull finds no calendar: the app offers the system calendars' import; not now.
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000);
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_cancel).performClick();
        ((DrawerLayout) home.findViewById(R.id.drawer_home)).openDrawer(home.findViewById(R.id.group_drawer), false);
        // The drawer's text entry for adding a calendar shows here, while the three-calendar tests
        // expect it hidden.
        assertTrue(home.findViewById(R.id.tv_add_calendar).isShown());
        shot(home, "drawer-no-calendar");
        UserSteps.freshTaps();
        home.findViewById(R.id.tv_add_calendar).performClick();
        Activity create = AppRun.follow(5000);
        ((EditText) create.findViewById(R.id.edt_c_name)).setText("工作");
        shot(create, "calendar-create");
        create.findViewById(R.id.txt_save).performClick();

        // The editor finishes as soon as save is clicked, but the drawer row and the server copy
        // are awaited because they arrive later.
        assertTrue(create.isFinishing());
        UserSteps.drawerRow(home, "工作");
        AppRun.waitFor(() -> UserSteps.calendarUuid(PHONE, "工作") != null, 5000);
    }

    @Test
    public void fourthLocalCalendarWithoutVipOpensThePurchase() {
        Activity home = homeWithThreeCalendars(PHONE);
        // With three calendars the drawer's text entry is hidden, so these tests click the
        // home_add_calendar button instead.
        assertFalse(home.findViewById(R.id.tv_add_calendar).isShown());
        home.findViewById(R.id.home_add_calendar).performClick();
        // A non-member's fourth calendar starts the purchase screen instead of the editor; the VIP
        // test below gets CalendarActivity from the same click.
        assertEquals(BuyVIPActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());
    }

    @Test
    public void fourthLocalCalendarOpensForVip() {
        StandInServer.setVip(PHONE, true);
        Activity home = homeWithThreeCalendars(PHONE);
        home.findViewById(R.id.home_add_calendar).performClick();
        assertEquals(CalendarActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());
    }

    @Test
    public void editRenamesAndRecoloursOnTheServer() {
        Activity edit = edit(home(PHONE), "我的日历");
        ((EditText) edit.findViewById(R.id.edt_c_name)).setText("家庭");
        RecyclerView colours = edit.findViewById(R.id.recyler_color);
        // Position 3 in the colour list is expected to be #FD5830, the value checked on the server
        // afterwards.
        colours.findViewHolderForAdapterPosition(3).itemView.performClick();
        shot(edit, "calendar-edit");
        edit.findViewById(R.id.txt_save).performClick();

        AppRun.waitFor(() -> UserSteps.calendarUuid(PHONE, "家庭") != null, 5000);
        // last_time 0 asks for the whole list, and get(0) is the renamed calendar because it is
        // the user's only one.
        JsonObject cal = UserSteps.post(PHONE, "calendar/pull_list", "{\"last_time\":\"0\"}")
                .getAsJsonObject("values").getAsJsonArray("cals").get(0).getAsJsonObject();
        assertEquals("#FD5830", cal.get("color").getAsString());
    }

    @Test
    public void deleteTakesItsEventsLocallyAndOnTheServer() {
        String uuid = UserSteps.calendarUuid(PHONE, "我的日历");
        UserSteps.addEvent(PHONE, uuid, "e1");
        Activity home = home(PHONE);
        CalendarDataBase db = CalendarDataBase.getInstance(RuntimeEnvironment.getApplication());
        // The event was added on the server, so the test waits until the sign-in pull has stored
        // it locally before deleting the calendar.
        AppRun.waitFor(() -> db.eventDao().getEventTb("e1") != null, 5000);

        Activity edit = edit(home, "我的日历");
        edit.findViewById(R.id.txt_delete).performClick();
        shot(edit, "calendar-delete");
        // Delete goes through a confirm dialog; only clicking message_confirm finishes the editor.
        ShadowDialog.getLatestDialog().findViewById(R.id.message_confirm).performClick();

        assertTrue(edit.isFinishing());
        AppRun.waitFor(() -> UserSteps.calendarUuid(PHONE, "我的日历") == null, 5000);
        // Once the server no longer lists the calendar, both its row and its event must also be
        // gone from the local database.
        assertNull(db.calendarDao().getCalendar(uuid));
        assertNull(db.eventDao().getEventTb("e1"));
    }

    @Test
    public void convertToPublicListsItForOthers() {
        Activity edit = edit(home(PHONE), "我的日历");
        View convert = edit.findViewById(R.id.txt_change_to_subscribe);
        assertTrue(convert.isShown());
        convert.performClick();
        // 转为公共日历成功 is the success toast; after it the convert button is expected to be hidden.
        AppRun.waitFor(() -> "转为公共日历成功".equals(ShadowToast.getTextOfLatestToast()), 5000);

        assertFalse(convert.isShown());
        // A second account reads the public list, which shows the calendar is visible to other
        // users and not only to its owner.
        String list = UserSteps.post("13900000012", "calendar/get_public_list", "{}").toString();
        assertTrue(list, list.contains("我的日历"));
    }

    @Test
    public void viewOnlyMemberRenamesTheSharedCalendarOnlyOnThisPhone() {
        // 13900000013 owns 家庭 (uuid fam) and makes an invite with permission 2 and no audit; PHONE
        // then joins it with the token.
        UserSteps.post("13900000013", "calendar/commit", "{\"op_type\":\"add\",\"uuid\":\"fam\",\"title\":\"家庭\",\"color\":\"#F51818\"}");
        String token = UserSteps.post("13900000013", "calendar/get_invite_url", "{\"uuid\":\"fam\",\"permission\":\"2\",\"is_need_audit\":\"0\"}")
                .getAsJsonObject("values").get("token").getAsString();
        UserSteps.post(PHONE, "calendar/apply", "{\"token\":\"" + token + "\"}");
        Activity detail = UserSteps.openDetail(PHONE, "家庭");
        detail.findViewById(R.id.btn_action).performClick();
        Activity edit = AppRun.follow(5000);
        // This member sees neither delete nor convert, and can still change the name field.
        assertFalse(edit.findViewById(R.id.txt_delete).isShown());
        assertFalse(edit.findViewById(R.id.txt_change_to_subscribe).isShown());
        ((EditText) edit.findViewById(R.id.edt_c_name)).setText("我家");
        edit.findViewById(R.id.txt_save).performClick();

        CalendarDataBase db = CalendarDataBase.getInstance(RuntimeEnvironment.getApplication());
        // The new name reaches the local copy. After a further second, the owner's server list
        // still has fam under 家庭, so the rename stayed on this phone.
        AppRun.waitFor(() -> "我家".equals(db.calendarDao().getCalendar("fam").getTitle()), 5000);
        AppRun.settle(1000);
        assertEquals("fam", UserSteps.calendarUuid("13900000013", "家庭"));
    }

    /**
     * Signs in, follows to the home screen and returns once the drawer shows the 我的日历 row, so the
     * first pull has put it in the drawer.
     */
    private static Activity home(String phone) {
        AppRun.signIn(phone);
        Activity home = AppRun.follow(5000);
        UserSteps.drawerRow(home, "我的日历");
        return home;
    }

    /**
     * Adds 工作 (c2) and 学习 (c3) on the server before sign-in, which together with 我的日历 makes three.
     * Waiting for the 学习 row plus 600 ms lets the drawer finish showing them.
     */
    private static Activity homeWithThreeCalendars(String phone) {
        UserSteps.post(phone, "calendar/commit", "{\"op_type\":\"add\",\"uuid\":\"c2\",\"title\":\"工作\",\"color\":\"#F51818\"}");
        UserSteps.post(phone, "calendar/commit", "{\"op_type\":\"add\",\"uuid\":\"c3\",\"title\":\"学习\",\"color\":\"#FD5830\"}");
        Activity home = home(phone);
        UserSteps.drawerRow(home, "学习");
        AppRun.settle(600);
        return home;
    }

    /**
     * Opens the editor through the pencil icon of the drawer row with the given title, and asserts
     * that the pencil is visible first.
     */
    private static Activity edit(Activity home, String title) {
        View pencil = UserSteps.drawerRow(home, title).findViewById(R.id.img_edit);
        assertTrue(pencil.isShown());
        pencil.performClick();
        Activity edit = AppRun.follow(5000);
        AppRun.settle(300);
        return edit;
    }

    /**
     * Settles 300 ms so pending layout and drawing finish before the capture is saved as name.png
     * under SHOTS.
     */
    private static void shot(Activity activity, String name) {
        AppRun.settle(300);
        AppRun.save(AppRun.capture(activity), new File(SHOTS, name + ".png"));
    }
}
