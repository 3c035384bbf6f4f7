/*
 * Drives MainActivity's refresh against changes that OtherDevice, a second session for the same
 * phone number, posts to the server, then checks the drawer's calendar list and the local event
 * table. setUp signs in, follows to the home screen and waits until the default calendar title
 * shows, so each test starts after the first pull is done. Three tests hand PullDatasModel objects
 * straight to the presenter's handlePullDatas to reach cases a refresh alone can't: a long
 * deletion list, a pull whose writes fail, and a move to a calendar this phone lacks.
 */
package app.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.rallarex.calendar.AppRun;
import com.rallarex.calendar.OtherDevice;
import com.rallarex.calendar.UserSteps;
import com.rallarex.calendar.db.CalendarDataBase;
import com.rallarex.calendar.model.PullDatasModel;
import com.rallarex.calendar.ui.home.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.util.UserStore;

/** The pull of changes: what another device of the same user changed reaches this one on a refresh. */
@RunWith(RobolectricTestRunner.class)
public class HomePresenterTest {
    private static final String PHONE = "13900000002";
    private MainActivity home;
    private OtherDevice other;

    @Before
    public void setUp() {
        AppRun.boot();
        AppRun.signIn(PHONE);
        // The screen reached after sign-in, cast so the tests can call onRefresh and reach its
        // presenter.
        home = (MainActivity) AppRun.follow(10000);
        AppRun.waitFor(() -> shows("我的日历"), 10000);
        // Created after the first pull has landed, so everything it commits is a later change for
        // this device.
        other = new OtherDevice(PHONE);
    }

    @After
    public void tearDown() {
        AppRun.shutDown();
    }

    @Test
    public void refreshBringsInRenamesAdditionsAndDeletionsFromAnotherDevice() {
        // The user's default calendar id, read from OtherDevice's user JSON. Renaming it replaces
        // the default title in the drawer.
        String mine = other.user.get("default_calendarId").getAsString();
        other.post("calendar/commit", "{\"op_type\":\"update\",\"uuid\":\"" + mine + "\",\"title\":\"家庭\",\"color\":\"#2F6BFF\"}");
        other.post("calendar/commit", "{\"op_type\":\"add\",\"uuid\":\"c-work\",\"title\":\"工作\",\"color\":\"#1DABF1\"}");
        other.post("event/commit", event("e-1", "c-work", "周会"));
        // Each refresh pulls once, and the waits poll up to 10 s for the pulled writes to show.
        home.onRefresh();
        AppRun.waitFor(() -> shows("家庭") && shows("工作"), 10000);
        assertFalse(shows("我的日历"));
        assertNotNull(events().getPullEvent("e-1"));

        // A deletion only arrives with the next pull, so every del is followed by its own refresh
        // and wait.
        other.post("event/commit", "{\"op_type\":\"del\",\"uuid\":\"e-1\"}");
        home.onRefresh();
        AppRun.waitFor(() -> events().getPullEvent("e-1") == null, 10000);
        other.post("calendar/commit", "{\"op_type\":\"del\",\"uuid\":\"c-work\"}");
        home.onRefresh();
        AppRun.waitFor(() -> !shows("工作"), 10000);
    }

    @Test
    public void deletionsOfMoreThanOneChunkAreAllApplied() {
        StringBuilder batch = new StringBuilder("[");
        List<String> ids = new ArrayList<>();
        // 601 events, all on the default calendar. e-0, e-300 and e-600 are later checked at the
        // start, middle and end of the id list.
        for (int i = 0; i < 601; i++) {
            ids.add("e-" + i);
            batch.append(i == 0 ? "" : ",").append(event("e-" + i, other.user.get("default_calendarId").getAsString(), "第" + i));
        }
        other.post("event/batch_commit", "{\"events\":" + batch.append("]") + "}");
        home.onRefresh();
        // e-600 is the last event posted, so its arrival is taken as the whole batch being pulled.
        AppRun.waitFor(() -> events().getPullEvent("e-600") != null, 10000);

        PullDatasModel pulled = new PullDatasModel();
        // Keeps the stored last time and sets only del_events, so this pull carries nothing but
        // the deletions.
        pulled.setLast_time(UserStore.getPullDataLastTime());
        pulled.setDel_events(ids);
        home.presenter.handlePullDatas(pulled);
        // The wait covers the last id, and the asserts then cover earlier ones, so every part of
        // the list was applied, not just its head.
        AppRun.waitFor(() -> events().getPullEvent("e-600") == null, 10000);
        assertNull(events().getPullEvent("e-0"));
        assertNull(events().getPullEvent("e-300"));
    }

    @Test
    public void aPullWhoseWritesFailIsPulledAgainNextTime() {
        String before = UserStore.getPullDataLastTime();
        // last_time is far ahead of the stored mark, so any save of it would fail the assertion
        // below.
        PullDatasModel pulled = new Gson().fromJson("{\"last_time\":\"99999999999\",\"cals\":[{\"uuid\":\""
                + other.user.get("default_calendarId").getAsString() + "\",\"title\":\"家庭\",\"permissions\":null}]}", PullDatasModel.class);
        home.presenter.handlePullDatas(pulled);
        // No change on screen marks the end of this pull, so the app runs for a fixed second
        // before the check.
        AppRun.settle(1000);

        // The mark stays where it was, so the next refresh asks from the same point and fetches
        // this pull again.
        assertEquals(before, UserStore.getPullDataLastTime());
    }

    @Test
    public void anEventMovedToACalendarThisPhoneLacksIsDroppedOnThePull() {
        // The event is first pulled into this phone on the default calendar.
        other.post("event/commit", event("e-1", other.user.get("default_calendarId").getAsString(), "周会"));
        home.onRefresh();
        AppRun.waitFor(() -> events().getPullEvent("e-1") != null, 10000);

        // A change row as the server's sample shows it, its moves listed under sysId.
        home.presenter.handlePullDatas(new Gson().fromJson("{\"last_time\":\"" + UserStore.getPullDataLastTime()
                + "\",\"change_calendar_events\":[{\"id\":\"m-1\",\"sysId\":[{\"old_calendarId\":\"c-a\",\"new_calendarId\":\"c-gone\"},"
                + "{\"new_cid\":\"c-gone\",\"old_cid\":\"c-a\",\"eid\":\"e-1\"}],\"allDay\":0,\"old_calendarId\":\"c-a\","
                + "\"new_calendarId\":\"c-gone\",\"eid\":\"e-1\",\"uuid\":\"e-1\",\"new_cid\":\"c-gone\",\"old_cid\":\"c-a\"}]}", PullDatasModel.class));
        // The move targets c-gone, a calendar this phone never pulled, so the event leaves the
        // local table.
        AppRun.waitFor(() -> events().getPullEvent("e-1") == null, 10000);
    }

    private static String event(String uuid, String calendarId, String title) {
        // An add commit with fixed 2030 times, all-day off and no alarms. The ids and title are
        // spliced in unescaped, so they must not contain quotes.
        return "{\"op_type\":\"add\",\"uuid\":\"" + uuid + "\",\"calendarId\":\"" + calendarId + "\",\"title\":\"" + title
                + "\",\"startDate\":\"2030-01-02 10:00:00\",\"endDate\":\"2030-01-02 11:00:00\",\"allDay\":0,\"alarms\":\"\"}";
    }

    private static app.calendar.dao.EventDao events() {
        // The app's event table, read through the database opened for the application context.
        return CalendarDataBase.getInstance(RuntimeEnvironment.getApplication()).eventDao();
    }

    /** Whether the drawer's calendar list shows this text. */
    private boolean shows(String text) {
        return UserSteps.holds(home.mRecycler, text);
    }
}
