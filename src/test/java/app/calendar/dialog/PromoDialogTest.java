/*
 * Tests the campaign shown after sign-in, using StandInServer to seed a campaign for a phone
 * before signing in. The first test checks the pop-up, the title icon and the page it opens, then
 * signs in again to see that the pop-up is not repeated. The second turns the pop-up off and
 * reaches the page through a launch link instead.
 */
package app.calendar.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import com.rallarex.calendar.AppRun;
import com.rallarex.calendar.R;
import com.rallarex.calendar.ui.activity.H5Activity;
import com.rallarex.calendar.ui.home.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.StandInServer;

/** The campaign the server announces at sign-in: its pop-up, its title icon and the launch link to it. */
@RunWith(RobolectricTestRunner.class)
public class PromoDialogTest {
    /**
     * pop_rule 3 is the setting the first test expects to pop up on the first sign-in only; the
     * second test rewrites it to 0.
     */
    private static final String ONCE = "{\"id\":\"a7\",\"pop_rule\":3,\"open_type\":1,\"h5_url\":\"https://campaign.example/a7\",\"pop_url\":\"\",\"icon\":\"\"}";

    @Before
    public void setUp() {
        AppRun.boot();
    }

    @After
    public void tearDown() {
        AppRun.shutDown();
    }

    @Test
    public void theCampaignPopsUpOnceAndOpensItsPage() {
        StandInServer.setCampaign("13900000071", ONCE);
        AppRun.signIn("13900000071");
        MainActivity home = (MainActivity) AppRun.follow(10000);
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PromoDialog, 10000);
        assertTrue(home.homeTitle.getIsShowROneIv());
        Dialog promo = ShadowDialog.getLatestDialog();
        promo.findViewById(R.id.promo_image).performClick();
        Intent page = AppRun.nextStarted();
        assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://campaign.example/a7", page.getStringExtra("showUrl"));

        // Clears the recorded dialogs, so the check below sees only what the second sign-in shows.
        ShadowDialog.reset();
        AppRun.signIn("13900000071");
        AppRun.follow(10000);
        // Gives the home screen two seconds in which a repeated pop-up would appear.
        AppRun.settle(2000);
        assertFalse(ShadowDialog.getLatestDialog() instanceof PromoDialog);
    }

    @Test
    public void aLaunchLinkWithTEqualsAOpensTheCampaignPage() {
        StandInServer.setCampaign("13900000072", ONCE.replace("\"pop_rule\":3", "\"pop_rule\":0"));
        AppRun.signIn("13900000072");
        // The intent that sign-in started is launched again, this time carrying a link with t=a.
        AppRun.launch(AppRun.nextStarted().setData(Uri.parse("https://www.calendar.example/open?t=a")));
        Intent page = AppRun.nextStarted(10000);
        assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://campaign.example/a7", page.getStringExtra("showUrl"));
        // With pop_rule 0, the link opens the page without the pop-up appearing.
        assertTrue(ShadowDialog.getLatestDialog() == null || !(ShadowDialog.getLatestDialog() instanceof PromoDialog));
    }
}
