/*
 * Tests dragging events on HomeDayFragment's time line and how its pager tracks the shown day. The
 * screen is fixed at 360x760 dp xhdpi with native graphics, so layout yields real block
 * coordinates. The drag tests add an event through HomeSteps and switch home to view index 2. They
 * wait until the first block on the time line has been drawn, then drag it by multiples of
 * hourHeightDp. Afterwards they poll the local database, and in one case the server, until the new
 * times arrive. The other tests reload or page the day pager and check which day it lands on.
 */
package com.rallarex.calendar.ui.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.rallarex.calendar.AppRun;
import com.rallarex.calendar.R;
import com.rallarex.calendar.db.CalendarDataBase;
import com.rallarex.calendar.model.EventModel;
import com.rallarex.calendar.ui.home.HomeSteps;
import com.rallarex.calendar.ui.home.MainActivity;
import com.rallarex.calendar.widget.calendar.DayTimeLineView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import app.util.DateUtils;
import app.util.UserStore;
import backend.StandInServer;

/** The day view: an event dragged along the time line moves to the time where it is let go. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class HomeDayFragmentTest {

    @Before
    public void setUp() {
        AppRun.boot();
    }

    @After
    public void tearDown() {
        AppRun.shutDown();
    }

    @Test
    public void draggingAnEventMovesItLaterTheSameDay() {
        // The VIP flag is set for the account on StandInServer before home() signs it in.
        StandInServer.setVip("13900000201", true);
        MainActivity home = HomeSteps.home("13900000201");
        String uuid = HomeSteps.addEvent("Standup", HomeSteps.at(0, 9), HomeSteps.at(0, 10), false, "");
        HomeSteps.switchViews(home, 2);
        DayTimeLineView line = timeLine(home);
        EventModel block = line.groupList.get(0).getModelList().get(0);
        // The drag covers two hour heights: the start should go from at(0, 9) to at(0, 11) and the
        // end from at(0, 10) to at(0, 12), so the event keeps its one-hour length.
        drag(line, block, 2 * line.hourHeightDp);

        // The move is saved asynchronously, so the test polls for up to 10000 ms until the stored
        // start changes. Only after that does it assert the end.
        AppRun.waitFor(() -> DateUtils.getInstance().parseDateTime(CalendarDataBase.getInstance(home).eventDao()
                .getEventModel(uuid).getStartDate()) == HomeSteps.at(0, 11), 10000);
        assertEquals(HomeSteps.at(0, 12), DateUtils.getInstance().parseDateTime(
                CalendarDataBase.getInstance(home).eventDao().getEventModel(uuid).getEndDate()));
        // The move reached the server through the queue.
        AppRun.waitFor(() -> HomeSteps.serverEvent("13900000201", uuid).get("startDate").getAsString()
                .equals(DateUtils.getInstance().formatIso(HomeSteps.at(0, 11))), 10000);
    }

    @Test
    public void draggingOneOccurrenceSplitsItFromTheSeries() {
        StandInServer.setVip("13900000202", true);
        MainActivity home = HomeSteps.home("13900000202");
        // This daily series starts at at(-1, 9), so the block shown on the day view is a later
        // occurrence, not the first one.
        String series = HomeSteps.addEvent("Gym", HomeSteps.at(-1, 9), HomeSteps.at(-1, 10), false, "FREQ=DAILY;INTERVAL=1");
        HomeSteps.switchViews(home, 2);
        DayTimeLineView line = timeLine(home);
        // The occurrence is dragged down by one hour height.
        drag(line, line.groupList.get(0).getModelList().get(0), line.hourHeightDp);

        // A null exDate and an empty exDate both mean no exception has been recorded yet, so the
        // test waits until it is neither.
        AppRun.waitFor(() -> CalendarDataBase.getInstance(home).eventDao().getEventModel(series).getExDate() != null
                && !CalendarDataBase.getInstance(home).eventDao().getEventModel(series).getExDate().isEmpty(), 10000);
        EventModel kept = CalendarDataBase.getInstance(home).eventDao().getEventModel(series);
        // The series keeps its own start; its exDate is the moved occurrence's original start,
        // at(0, 9).
        assertEquals(HomeSteps.at(-1, 9), DateUtils.getInstance().parseDateTime(kept.getStartDate()));
        assertEquals(HomeSteps.at(0, 9), DateUtils.getInstance().parseDateTime(kept.getExDate()));
        List<EventModel> all = CalendarDataBase.getInstance(home).eventDao().getAllEventModels();
        // Exactly two rows remain: the series and the occurrence split off from it.
        assertEquals(2, all.size());
        for (EventModel e : all) {
            if (!e.getUuid().equals(series)) {
                // The split-off copy starts one hour later, at at(0, 10), and has an empty rule,
                // so it does not repeat.
                assertEquals(HomeSteps.at(0, 10), DateUtils.getInstance().parseDateTime(e.getStartDate()));
                assertTrue(e.getRecurrenceRule().isEmpty());
            }
        }
    }

    @Test
    public void reloadsAfterToDoChangesStayOnTheShownDay() {
        HomeDayFragment day = dayView("13900000203");
        // What a to-do ticked twice on the shown day does.
        day.reloadDayPages();
        AppRun.settle(200);
        day.reloadDayPages();
        AppRun.settle(200);

        // Builds midnight of today in the user's chosen time zone. The set call with fields leaves
        // milliseconds as they were, so they are zeroed separately.
        Calendar today = Calendar.getInstance(TimeZone.getTimeZone(UserStore.getTimeZoneModel().getName()));
        today.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DATE), 0, 0, 0);
        today.set(Calendar.MILLISECOND, 0);
        assertEquals(today.getTimeInMillis(), day.dayAdapter.getData().get(day.viewPager2.getCurrentItem()).getDatetime());
    }

    @Test
    public void swipingToTheSecondPageKeepsItsDaySelected() {
        HomeDayFragment day = dayView("13900000204");
        // The second page's day is read before swiping, so the test can compare it with what the
        // pager reports afterwards.
        long second = day.dayAdapter.getData().get(1).getDatetime();
        // false jumps without animation; the 500 ms settle lets the page-change callbacks run.
        day.viewPager2.setCurrentItem(1, false);
        AppRun.settle(500);

        assertEquals(second, day.dayAdapter.getData().get(day.viewPager2.getCurrentItem()).getDatetime());
        // The fragment's selectedPosition must follow the pager's current item.
        assertEquals(day.viewPager2.getCurrentItem(), day.selectedPosition);
    }

    /** The day view of a member, its first nine pages built. */
    private static HomeDayFragment dayView(String phone) {
        StandInServer.setVip(phone, true);
        MainActivity home = HomeSteps.home(phone);
        HomeSteps.switchViews(home, 2);
        HomeDayFragment day = home.dayFragment;
        // The fragment builds its adapter asynchronously; waiting for nine pages means the day
        // list is complete before any test reads it.
        AppRun.waitFor(() -> day.dayAdapter != null && day.dayAdapter.getData().size() == 9, 5000);
        return day;
    }

    /** The time line of the shown day, drawn as the screen draws it. */
    private static DayTimeLineView timeLine(MainActivity home) {
        // A one-element array lets the lambda below hand back the view, since a lambda may capture
        // only effectively final locals.
        DayTimeLineView[] line = new DayTimeLineView[1];
        AppRun.waitFor(() -> {
            // Capturing draws the activity, which runs layout and onDraw so the blocks get their
            // coordinates.
            AppRun.capture(home);
            // Pages are tagged with their adapter position, so the current item's tag finds the
            // page on screen.
            android.view.View page = home.dayFragment.viewPager2.findViewWithTag(home.dayFragment.viewPager2.getCurrentItem());
            line[0] = page == null ? null : page.findViewById(R.id.timelineView);
            // An end Y above 0 shows that the first block's position has been computed, so the
            // drag below has a real point to press.
            return line[0] != null && line[0].groupList != null && !line[0].groupList.isEmpty()
                    && line[0].groupList.get(0).getModelList().get(0).getEndY() > 0;
        }, 10000);
        return line[0];
    }

    /** A long press on the block, a move down by dy and the finger lifted. */
    private static void drag(DayTimeLineView line, EventModel block, float dy) {
        // The press goes to the middle of the block's drawn rectangle.
        float x = (block.getStartX() + block.getEndX()) / 2, y = (block.getStartY() + block.getEndY()) / 2;
        long t = SystemClock.uptimeMillis();
        line.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The long click between the down and move events is what starts dragging. Move and up
        // follow at 700 and 800 ms at the same offset dy, and then 500 ms are let pass for the
        // drop to be handled.
        line.performLongClick();
        line.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        line.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_UP, x, y + dy, 0));
        AppRun.settle(500);
    }
}
