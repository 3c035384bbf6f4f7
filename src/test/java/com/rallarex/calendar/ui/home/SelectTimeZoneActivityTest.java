/*
 * Checks the start time-zone picker opened from the schedule screen. A search narrows the zone
 * list, and the first row is tapped. The schedule screen must then show the zone as a GMT offset,
 * while the saved startDateZone names the zone id.
 */
package com.rallarex.calendar.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.rallarex.calendar.AppRun;
import com.rallarex.calendar.R;
import com.rallarex.calendar.widget.ClearTextEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The time zone of an event's start, chosen from the searchable list of zones. */
@RunWith(RobolectricTestRunner.class)
public class SelectTimeZoneActivityTest {

    @Before
    public void setUp() {
        AppRun.boot();
    }

    @After
    public void tearDown() {
        AppRun.shutDown();
    }

    @Test
    public void zoneFoundBySearchIsShownAndSavedWithTheEvent() {
        ScheduleActivity s = ScheduleFlow.newEvent(ScheduleFlow.home("13900000071"), "Call NY");
        SelectTimeZoneActivity zones = (SelectTimeZoneActivity) ScheduleFlow.open(s, R.id.tv_start_time_zone);
        ((ClearTextEditText) zones.findViewById(R.id.et_search)).editText.setText("纽约");
        // The typed search filters the list; 200 ms lets the filtered rows be laid out before
        // position 0 is looked up.
        AppRun.settle(200);
        RecyclerView list = zones.findViewById(R.id.rv_zone);
        ScheduleFlow.tap(list.findViewHolderForAdapterPosition(0).itemView);
        ScheduleFlow.back(s, zones);

        assertEquals("GMT-05:00", s.tvStartTimeZone.getText().toString());
        String zone = ScheduleFlow.save(s, "Call NY").get("startDateZone").getAsString();
        // The saved field only needs to contain the zone id, and the string doubles as the failure
        // message.
        assertTrue(zone, zone.contains("America/New_York"));
    }
}
