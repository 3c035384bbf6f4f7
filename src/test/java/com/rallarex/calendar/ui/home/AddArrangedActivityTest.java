/*
 * Walks from the home screen to NewsArrangedActivity, fills in the title, goes on to
 * AddArrangedActivity and checks what its days hold. The first test moves the ViewPager2 one day
 * past the selected one, taps an ArrangedLineView at ten o'clock and submits. It then reads the
 * new page back from the server's appointment list and saves screenshots under screens.dir. The
 * second test keeps the io executor busy before opening the slots screen, and the days must still
 * carry a local event added beforehand. Native graphics and a fixed 360x760 dp xhdpi screen give
 * the views real sizes for taps and captures.
 */
package com.rallarex.calendar.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.rallarex.calendar.AppRun;
import com.rallarex.calendar.R;
import com.rallarex.calendar.UserSteps;
import com.rallarex.calendar.model.EventModel;
import com.rallarex.calendar.widget.calendar.ArrangedLineView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.locks.LockSupport;

import app.util.AppExecutors;
import app.util.DateUtils;
import app.util.UserStore;

/** Creating a booking page: its form, then a slot tapped into tomorrow's time line. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class AddArrangedActivityTest {
    private static final String PHONE = "13900000121";

    @Before
    public void setUp() {
        AppRun.boot();
    }

    @After
    public void tearDown() {
        AppRun.shutDown();
    }

    @Test
    public void slotTappedTomorrowAtTenBecomesTheNewPage() {
        AppRun.signIn(PHONE);
        Activity home = AppRun.follow(5000);
        home.findViewById(R.id.img_left3).performClick();
        // The screen holding tv_arranged_news, reached from the home screen's img_left3.
        AppRun.follow(5000).findViewById(R.id.tv_arranged_news).performClick();
        NewsArrangedActivity form = (NewsArrangedActivity) AppRun.follow(5000);
        // The form loads its calendar asynchronously, so the title is set only once the default
        // calendar's name shows.
        AppRun.waitFor(() -> "我的日历".contentEquals(form.tvCalendar.getText()), 5000);
        ((EditText) form.findViewById(R.id.et_style_title)).setText("家长会");
        AppRun.save(AppRun.capture(form), new File(System.getProperty("screens.dir", "target/screens"), "arranged-new.png"));
        form.tvArrangedNext.performClick();
        AddArrangedActivity slots = (AddArrangedActivity) AppRun.follow(5000);

        // The page after the selected position is tomorrow. Without smooth scrolling,
        // setCurrentItem jumps straight to it.
        int tomorrow = slots.getSelectedPosition() + 1;
        slots.viewPager2.setCurrentItem(tomorrow, false);
        AppRun.settle(500);
        // ViewPager2's first child is its inner RecyclerView, which gives access to the view
        // holder of tomorrow's page.
        RecyclerView pages = (RecyclerView) slots.viewPager2.getChildAt(0);
        ArrangedLineView line = pages.findViewHolderForAdapterPosition(tomorrow).itemView.findViewById(R.id.arranged_line_view);
        // The y of 10:00 is topOffset plus ten hour heights. Four more pixels put the touch inside
        // that hour rather than on its top line.
        tap(line, line.topOffset + 10 * line.hourHeight + 4);
        AppRun.save(AppRun.capture(slots), new File(System.getProperty("screens.dir", "target/screens"), "arranged-add.png"));
        slots.findViewById(R.id.tv_submit).performClick();

        AppRun.waitFor(() -> "创建成功".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals(ArrangedActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());
        // The expected slot is tomorrow at 10:00 local time, formatted to the minute as the
        // appointment list shows it.
        Calendar ten = Calendar.getInstance();
        ten.add(Calendar.DAY_OF_MONTH, 1);
        ten.set(Calendar.HOUR_OF_DAY, 10);
        ten.set(Calendar.MINUTE, 0);
        String page = UserSteps.post(PHONE, "appointment/get_appointment_list_130", "{}").toString();
        assertTrue(page, page.contains("家长会") && page.contains(DateUtils.getInstance().format(ten.getTimeInMillis(), "yyyy-MM-dd HH:mm")));
    }

    @Test
    public void theDaysHoldTheLocalEventsAlsoWhenTheirLoadIsSlow() {
        AppRun.signIn(PHONE);
        Activity home = AppRun.follow(5000);
        // The event is added only once the default calendar id is stored.
        AppRun.waitFor(() -> !UserStore.getDefaultCalendarData().isEmpty(), 5000);
        HomeSteps.addEvent("牙医", HomeSteps.at(1, 10), HomeSteps.at(1, 11), false, "");
        home.findViewById(R.id.img_left3).performClick();
        AppRun.follow(5000).findViewById(R.id.tv_arranged_news).performClick();
        NewsArrangedActivity form = (NewsArrangedActivity) AppRun.follow(5000);
        AppRun.waitFor(() -> "我的日历".contentEquals(form.tvCalendar.getText()), 5000);
        ((EditText) form.findViewById(R.id.et_style_title)).setText("家长会");
        // The phone's background threads are busy for a moment (a sync under way).
        for (int i = 0; i < 3; i++) {
            // Three tasks each park an io thread for 0.5 s, so work the slots screen queues there
            // starts late.
            AppExecutors.getInstance().ioExecutor().execute(() -> LockSupport.parkNanos(500_000_000L));
        }
        form.tvArrangedNext.performClick();
        AddArrangedActivity slots = (AddArrangedActivity) AppRun.follow(5000);

        // Read as soon as the screen is followed, with no wait, while the io threads may still be
        // parked.
        List<EventModel> tomorrow = slots.weekArrangedList.get(slots.getSelectedPosition() + 1).getmEventModel();
        assertEquals(1, tomorrow.size());
        assertEquals("牙医", tomorrow.get(0).getTitle());
    }

    private static void tap(ArrangedLineView line, float y) {
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart at x = 400, make a tap. settle then lets
        // the view handle it.
        line.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 400, y, 0));
        line.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 400, y, 0));
        AppRun.settle(200);
    }
}
