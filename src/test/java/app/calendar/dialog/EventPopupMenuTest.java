/*
 * Exercises the long-press action menu of the month grid through press, which touches a cell of
 * the current month page and returns the menu's content view. Copy stores the event in UserStore,
 * and paste hands a copy moved to the chosen day to ScheduleActivity. Delete removes the event
 * locally, from the server and from the grid.
 */
package app.calendar.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.rallarex.calendar.AppRun;
import com.rallarex.calendar.R;
import com.rallarex.calendar.db.CalendarDataBase;
import com.rallarex.calendar.model.EventModel;
import com.rallarex.calendar.ui.home.HomeSteps;
import com.rallarex.calendar.ui.home.MainActivity;
import com.rallarex.calendar.ui.home.ScheduleActivity;
import com.rallarex.calendar.ui.home.fragment.HomeMonthFragment;
import com.rallarex.calendar.widget.calendaView.BaseMonthView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.calendar.CalendarDay;
import app.util.DateUtils;
import app.util.UserStore;

/** A long press on the month grid: copy an event and paste it on another day, or delete it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class EventPopupMenuTest {

    @Before
    public void setUp() {
        AppRun.boot();
    }

    @After
    public void tearDown() {
        AppRun.shutDown();
    }

    @Test
    public void copiedEventIsPastedOnAnotherDayAtItsTime() {
        MainActivity home = HomeSteps.home("13900000501");
        HomeSteps.addEvent("Standup", HomeSteps.at(0, 9), HomeSteps.at(0, 10), false, "");
        View menu = press(home, HomeSteps.day(0), "Standup");
        // On an event, the menu offers copy but not paste.
        assertEquals(View.GONE, menu.findViewById(R.id.button_paste).getVisibility());
        menu.findViewById(R.id.button_copy).performClick();
        assertEquals("Standup", UserStore.getCopyScheme().getTitle());

        // The first of the month (or the second, when that is today) is an empty day of the page.
        int offset = (HomeSteps.day(0).getDay() == 1 ? 2 : 1) - HomeSteps.day(0).getDay();
        menu = press(home, HomeSteps.day(offset), null);
        // On an empty spot the roles swap: paste shows and copy hides.
        assertEquals(View.GONE, menu.findViewById(R.id.button_copy).getVisibility());
        menu.findViewById(R.id.button_paste).performClick();
        Intent paste = AppRun.nextStarted();
        assertEquals(ScheduleActivity.class.getName(), paste.getComponent().getClassName());
        assertTrue(paste.getBooleanExtra("is_paste_scheme", false));
        EventModel pasted = (EventModel) paste.getSerializableExtra("param_event_model");
        // The pasted start and end keep the copied event's hours, 9 and 10, but move to the offset
        // day.
        assertEquals(HomeSteps.at(offset, 9), DateUtils.getInstance().parseDateTime(pasted.getStartDate()));
        assertEquals(HomeSteps.at(offset, 10), DateUtils.getInstance().parseDateTime(pasted.getEndDate()));
    }

    @Test
    public void deletedFromTheMenuItLeavesTheGrid() {
        MainActivity home = HomeSteps.home("13900000502");
        String uuid = HomeSteps.addEvent("Standup", HomeSteps.at(0, 9), HomeSteps.at(0, 10), false, "");
        press(home, HomeSteps.day(0), "Standup").findViewById(R.id.button_delete).performClick();
        // Delete asks for confirmation first, and the latest dialog is that confirmation.
        ShadowDialog.getLatestDialog().findViewById(R.id.message_confirm).performClick();
        // The three waits follow the event out in turn: first the local row, then the server's
        // copy, then the day's entry in the month map. The last two are allowed 10 seconds.
        AppRun.waitFor(() -> CalendarDataBase.getInstance(home).eventDao().getEventModel(uuid) == null, 5000);
        AppRun.waitFor(() -> HomeSteps.serverEvent("13900000502", uuid) == null, 10000);
        AppRun.waitFor(() -> HomeMonthFragment.schemeDateMap.get(HomeSteps.day(0).toString()) == null, 10000);
    }

    /** Long-presses the bar with this title on day (or, null, an empty spot of it); the menu's content. */
    private static View press(MainActivity home, CalendarDay day, String title) {
        float[] at = HomeSteps.cell(home, day, title);
        BaseMonthView page = HomeSteps.monthPage(home);
        HomeSteps.touch(page, at, true);
        // Stops the test at once if the long press did not open actionMenu.
        assertTrue(page.actionMenu.isShowing());
        return page.actionMenu.getContentView();
    }
}
