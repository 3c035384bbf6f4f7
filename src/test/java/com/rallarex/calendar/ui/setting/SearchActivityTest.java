/*
 * Adds events through the home screen helpers, then opens the search screen either from home's
 * search icon or directly, types a word and checks which titles appear. The first test also climbs
 * from the matching title to its list row and taps it to open the event detail dialog. The second
 * first sets a date range in the filter dialog, from two to four days after today, and only
 * "Review later" may fall inside it.
 */
package com.rallarex.calendar.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.rallarex.calendar.AppRun;
import com.rallarex.calendar.R;
import com.rallarex.calendar.UserSteps;
import com.rallarex.calendar.ui.home.HomeSteps;
import com.rallarex.calendar.ui.home.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import app.calendar.dialog.EventDetailDialog;

/** Search from the home drawer: events whose title matches, under their dates, narrowed by a date range. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Before
    public void setUp() {
        AppRun.boot();
    }

    @After
    public void tearDown() {
        AppRun.shutDown();
    }

    @Test
    public void typedWordFindsEventsAndOpensOne() {
        MainActivity home = HomeSteps.home("13900000601");
        HomeSteps.addEvent("Team standup", HomeSteps.at(0, 9), HomeSteps.at(0, 10), false, "");
        HomeSteps.addEvent("Gym", HomeSteps.at(0, 18), HomeSteps.at(0, 19), false, "");
        UserSteps.drawerRow(home, "我的日历");
        HomeSteps.click(home.findViewById(R.id.imgv_search));
        Activity search = AppRun.follow(5000);
        ((EditText) search.findViewById(R.id.edt_search_content)).setText("stand");
        AppRun.waitFor(() -> UserSteps.shows(search, "Team standup"), 5000);
        // Gym does not contain the typed word, so it must be absent while Team standup is shown.
        assertNull(UserSteps.text(search.getWindow().getDecorView(), "Gym"));

        View row = UserSteps.text(search.getWindow().getDecorView(), "Team standup");
        // Climbs from the title view until its parent is the RecyclerView, so the click lands on
        // the row itself.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        HomeSteps.click(row);
        assertTrue(ShadowDialog.getLatestDialog() instanceof EventDetailDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void dateRangeLeavesOutEventsOutsideIt() {
        HomeSteps.home("13900000602");
        HomeSteps.addEvent("Review today", HomeSteps.at(0, 9), HomeSteps.at(0, 10), false, "");
        HomeSteps.addEvent("Review later", HomeSteps.at(3, 9), HomeSteps.at(3, 10), false, "");
        Activity search = AppRun.launch(new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
        HomeSteps.click(search.findViewById(R.id.txt_filter));
        Dialog range = ShadowDialog.getLatestDialog();
        // The range start is today plus two days.
        Calendar from = Calendar.getInstance();
        from.add(Calendar.DAY_OF_MONTH, 2);
        ((DatePicker) range.findViewById(R.id.dp_range_start)).updateDate(from.get(Calendar.YEAR), from.get(Calendar.MONTH), from.get(Calendar.DAY_OF_MONTH));
        // Two more days makes the range end four days from today; Calendar rolls the month and
        // year over as needed.
        from.add(Calendar.DAY_OF_MONTH, 2);
        ((DatePicker) range.findViewById(R.id.dp_range_end)).updateDate(from.get(Calendar.YEAR), from.get(Calendar.MONTH), from.get(Calendar.DAY_OF_MONTH));
        range.findViewById(R.id.btn_range_confirm).performClick();
        ((EditText) search.findViewById(R.id.edt_search_content)).setText("Review");
        // The word is typed only after the range is confirmed, so the search runs with the range
        // in place.
        AppRun.waitFor(() -> UserSteps.shows(search, "Review later"), 5000);
        assertNull(UserSteps.text(search.getWindow().getDecorView(), "Review today"));
        // The number of sections is checked exactly, so any extra heading or result fails the
        // test.
        assertEquals(2, ((SearchActivity) search).sections.size());
    }
}
