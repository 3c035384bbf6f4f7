/*
 * Checks both ways of giving a new event a place, through the location picker opened from the
 * schedule screen. In one test a search fills the result list, the first row is tapped, and the
 * place name, the map icon and the saved location fields are checked. In the other test a GPS fix
 * is set up before the picker opens, and the current-position row is tapped. That test checks that
 * the saved structured location carries the fix's coordinates. Setup grants both location
 * permissions before every test.
 */
package com.rallarex.calendar.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.rallarex.calendar.AppRun;
import com.rallarex.calendar.R;
import com.rallarex.calendar.widget.ClearTextEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An event's place: found by the map service's place search, or where the phone is. */
@RunWith(RobolectricTestRunner.class)
public class SelectLocationActivityTest {

    @Before
    public void setUp() {
        AppRun.boot();
        // With fine and coarse location granted up front, the activity can read the position
        // without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        AppRun.shutDown();
    }

    @Test
    public void placeFoundBySearchIsShownAndSavedWithTheEvent() {
        ScheduleActivity s = ScheduleFlow.newEvent(ScheduleFlow.home("13900000091"), "Museum");
        SelectLocationActivity places = (SelectLocationActivity) ScheduleFlow.open(s, R.id.tv_add_address);
        ((ClearTextEditText) places.findViewById(R.id.et_location)).editText.setText("故宫博物院");
        RecyclerView list = places.findViewById(R.id.location_rv);
        // The test waits for both data in the adapter and a laid-out child, because getChildAt(0)
        // below needs a view on screen and not just a filled adapter.
        AppRun.waitFor(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0, 5000);
        ScheduleFlow.tap(list.getChildAt(0));
        // Returning to the schedule screen delivers the chosen place, so the label and map icon
        // are checked only after this step.
        ScheduleFlow.back(s, places);

        assertEquals("故宫博物院", s.tvLocation.getText().toString());
        assertEquals(View.VISIBLE, s.ivLocationMap.getVisibility());
        JsonObject event = ScheduleFlow.save(s, "Museum");
        assertEquals("故宫博物院", event.get("location").getAsString());
        // Besides the name, the event carries a structured location string, and it must contain a
        // latitude field.
        assertTrue(event.get("structuredLocation").getAsString().contains("latitude"));
    }

    @Test
    public void currentPositionIsOfferedOnceThePhoneHasAFix() {
        // The fix is registered as the GPS provider's last known location. setTime uses the
        // current clock, so the fix is recent when the picker reads it.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        fix.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        ScheduleActivity s = ScheduleFlow.newEvent(ScheduleFlow.home("13900000092"), "Here");
        SelectLocationActivity places = (SelectLocationActivity) ScheduleFlow.open(s, R.id.tv_add_address);
        // The picker gets 1000 ms to read the fix and fill the current-position row before that
        // row is tapped.
        AppRun.settle(1000);
        ScheduleFlow.tap(places.findViewById(R.id.tv_cur_location_content));
        ScheduleFlow.back(s, places);

        assertEquals(View.VISIBLE, s.ivLocationMap.getVisibility());
        String where = ScheduleFlow.save(s, "Here").get("structuredLocation").getAsString();
        // The expected values are prefixes of the fix (31.2304, 121.4737), so the check holds
        // whatever precision the string is written with. The string itself serves as the failure
        // message.
        assertTrue(where, where.contains("31.2") && where.contains("121.4"));
    }
}
