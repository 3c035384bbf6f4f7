/*
 * Drives the app's upload queue end to end: each test signs in, opens the home screen, queues
 * calendar changes through ServerApi and then reads the server's state back through a second
 * session of the same user with titles(). setUp has to empty the queue of started intents so that
 * later nextStarted calls see only what the test itself caused.
 */
package app.calendar.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.rallarex.calendar.AppRun;
import com.rallarex.calendar.OtherDevice;
import com.rallarex.calendar.model.JobFailmodel;
import com.rallarex.calendar.ui.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.util.UserStore;

/** The upload queue: the app's changes go to the server in order; a refused one is kept, an expired session signs out. */
@RunWith(RobolectricTestRunner.class)
public class PostRequestJobTest {
    private static final String PHONE = "13900000003";
    /**
     * A second session for the same phone number, used to read what reached the server and to act
     * on the account from elsewhere.
     */
    private OtherDevice other;

    @Before
    public void setUp() {
        AppRun.boot();
        AppRun.signIn(PHONE);
        AppRun.follow(10000);
        other = new OtherDevice(PHONE);
        AppRun.settle(1000);
        // nextStarted removes each intent as it returns it, so this loop empties the queue;
        // without it the logout test could get an earlier intent instead of the login screen.
        while (AppRun.nextStarted() != null) {
            // what the home screen started on its own
        }
    }

    @After
    public void tearDown() {
        AppRun.shutDown();
    }

    @Test
    public void queuedChangesReachTheServerInTheOrderTheyWereMade() {
        // Four dependent changes: an add, a rename of that calendar, a second add and its delete;
        // the server ends with the account's first calendar plus the renamed one only if they
        // arrive in this order.
        ServerApi.getInstance().commitCalendar("c-read", "读书", "#1DABF1", "add");
        ServerApi.getInstance().commitCalendar("c-read", "读书会", "#1DABF1", "update");
        ServerApi.getInstance().commitCalendar("c-gym", "健身", "#56E05E", "add");
        ServerApi.getInstance().commitCalendar("c-gym", "", "", "del");

        AppRun.waitFor(() -> titles().equals("[我的日历, 读书会]"), 10000);
    }

    @Test
    public void aChangeTheServerRefusesIsKeptAndTheQueueGoesOn() {
        // A delete for a calendar that does not exist, which the test expects the server to refuse
        // while the add queued after it still goes through.
        ServerApi.getInstance().deleteCalendarEvents("no-such-calendar");
        ServerApi.getInstance().commitCalendar("c-read", "读书", "#1DABF1", "add");

        AppRun.waitFor(() -> titles().contains("读书"), 10000);
        // Only the refused request is kept, with the address and body it was sent with.
        List<JobFailmodel> failed = UserStore.getJobFailData();
        assertEquals(1, failed.size());
        assertTrue(failed.get(0).getUrl().endsWith("calendar/del_events_by_caledanrId"));
        assertEquals("{\"uuid\":\"no-such-calendar\"}", failed.get(0).getContent());
    }

    @Test
    public void anExpiredSessionSignsOutToTheLoginScreen() {
        // The other session logs out, so the next upload from this device is answered as an
        // expired session.
        other.post("user/logout", "{}");
        ServerApi.getInstance().commitCalendar("c-read", "读书", "#1DABF1", "add");

        Intent next = AppRun.nextStarted(10000);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", UserStore.getUserId());
    }

    private String titles() {
        List<String> list = new java.util.ArrayList<>();
        // Titles in the order the pull lists them, joined by List.toString, so two titles a and b
        // give "[a, b]".
        other.pull().getAsJsonArray("cals").forEach(e -> list.add(e.getAsJsonObject().get("title").getAsString()));
        return list.toString();
    }
}
