/*
 * Checks that this install's push registration id reaches the server: the id is read before
 * sign-in, the home screen is opened, and the test polls until the server holds the same id for
 * that phone number.
 */
package app.net.interceptor;

import static org.junit.Assert.assertFalse;

import com.rallarex.calendar.AppRun;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.StandInServer;
import cn.jpush.android.api.JPushInterface;

/** The push identity: the home screen keeps this install's push id and every call tells the server. */
@RunWith(RobolectricTestRunner.class)
public class HeaderInterceptorTest {

    @Before
    public void setUp() {
        AppRun.boot();
    }

    @After
    public void tearDown() {
        AppRun.shutDown();
    }

    @Test
    public void theServerLearnsWhereToPushThisUser() {
        String pushId = JPushInterface.getRegistrationID(RuntimeEnvironment.getApplication());
        assertFalse(pushId.isEmpty());
        AppRun.signIn("13900000012");
        AppRun.follow(5000);
        // Polled, because the id arrives with calls the app makes after the home screen opens.
        AppRun.waitFor(() -> pushId.equals(StandInServer.pushId("13900000012")), 10000);
    }
}
