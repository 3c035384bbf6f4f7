package app.util;

import static org.junit.Assert.assertNotEquals;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.rallarex.calendar.AppRun;
import com.rallarex.calendar.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.StandInServer;

/** Settings made on this device are pushed to the server through the upload queue. */
@RunWith(RobolectricTestRunner.class)
public class UserStoreTest {
    private static final String PHONE = "13900000004";

    @Before
    public void setUp() {
        AppRun.boot();
    }

    @After
    public void tearDown() {
        AppRun.shutDown();
    }

    @Test
    public void aTimeZoneChosenInSettingsReachesTheServer() {
        AppRun.signIn(PHONE);
        Activity home = AppRun.follow(10000);
        AppRun.waitFor(() -> StandInServer.settings(PHONE).containsKey("user_zone"), 10000);
        home.findViewById(R.id.imgv_setting).performClick();
        Activity settings = AppRun.follow(5000);
        settings.findViewById(R.id.setting_linear_timezone).performClick();
        Activity zones = AppRun.follow(5000);
        RecyclerView list = zones.findViewById(R.id.rv_zone);
        list.getChildAt(3).performClick();

        String chosen = UserStore.getTimeZoneData();
        assertNotEquals(UserStore.getTimeZoneJson(), chosen);
        AppRun.waitFor(() -> chosen.equals(StandInServer.settings(PHONE).get("user_zone")), 10000);
    }
}
