/*
 * Exercises the month desktop widget and its photo variant through WidgetHost, which plays the
 * launcher: it places widgets, waits for their drawing, binds their grids and taps their views.
 * One test adds an event through the widget's add button and the real editor, then expects both
 * widgets to show it as next. Another fills tomorrow to check the day list's header, row cap and
 * overflow count. The last two cover a signed-out add tap and a row tap whose event is no longer
 * stored.
 */
package com.rallarex.calendar.widget.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallarex.calendar.AppRun;
import com.rallarex.calendar.R;
import com.rallarex.calendar.ui.WelcomeActivity;
import com.rallarex.calendar.ui.home.MainActivity;
import com.rallarex.calendar.ui.home.ScheduleActivity;
import com.rallarex.calendar.widget.ClearTextEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Calendar;

import app.calendar.repository.CalendarQueryHelper;
import app.util.AppUtils;
import app.util.WidgetStore;
import app.widget.desktop.EventSchemeLoader;

/** The month desktop widget (plain and photo): today, the next event, the month; its add and open taps. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class DeskTopWidgetTest {

    @Before
    public void setUp() {
        AppRun.boot();
    }

    @After
    public void tearDown() {
        AppRun.shutDown();
    }

    private static String text(int widget, int id) {
        return ((TextView) WidgetHost.view(widget).findViewById(id)).getText().toString();
    }

    @Test
    public void anEventAddedFromTheWidgetShowsOnItAsNext() {
        AppRun.signIn("13900000021");
        AppRun.follow(10000);
        // Waits until the calendars have reached the local database before placing widgets, so the
        // add flow has a calendar to save into.
        AppRun.waitFor(() -> !new CalendarQueryHelper(RuntimeEnvironment.getApplication()).getAllCalendars().isEmpty(), 10000);
        int plain = WidgetHost.place(DeskTopWidget.class, R.layout.widget_main, 320);
        int photo = WidgetHost.place(DeskTopPhotoWidget.class, R.layout.widget_main, 320);

        // A click listener on the open-app view marks the end of the widget's first drawing; the
        // add tap is made only after it.
        WidgetHost.waitForDrawing(() -> WidgetHost.view(plain).findViewById(R.id.tv_openApp).hasOnClickListeners());
        WidgetHost.tap(plain, R.id.rl_addSchedule);
        // The tap only yields the intent, so the test launches the editor screen from it.
        Intent add = AppRun.nextStarted();
        assertEquals(ScheduleActivity.class.getName(), add.getComponent().getClassName());
        Activity editor = AppRun.launch(add);
        AppRun.waitFor(() -> ((TextView) editor.findViewById(R.id.tv_calendar)).getText().length() > 0, 5000);
        ((ClearTextEditText) editor.findViewById(R.id.edit_schedule_name)).editText.setText("周会");
        // Zeroes AppUtils.lastClickTime before the save tap, so click times left by the earlier
        // taps play no part in it.
        AppUtils.lastClickTime = 0;
        editor.findViewById(R.id.right).performClick();

        // One save must reach both widgets, so both must show the title before the test goes on.
        WidgetHost.waitForDrawing(() -> text(plain, R.id.tv_fp_title).equals("周会") && text(photo, R.id.tv_fp_title).equals("周会"));
        // The grids are bound by hand, as a launcher would do, so the saved images include the
        // month cells.
        WidgetHost.bind(plain, R.id.grid_view, GridWidgetService.class, new Intent());
        WidgetHost.bind(photo, R.id.grid_view, GridWidgetPhotoService.class, new Intent());
        WidgetHost.save(WidgetHost.view(plain), 640, 360, "DeskTopWidget");
        WidgetHost.save(WidgetHost.view(photo), 640, 360, "DeskTopPhotoWidget");
        WidgetHost.tap(plain, R.id.tv_openApp);
        assertEquals(MainActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());
    }

    @Test
    public void theListHeadsTheDayAndCountsWhatDoesNotFit() {
        AppRun.signIn("13900000022");
        AppRun.nextStarted();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        tomorrow.set(Calendar.HOUR_OF_DAY, 9);
        tomorrow.set(Calendar.MINUTE, 0);
        // Seven events start tomorrow at 09:00, 10:00 and so on up to 15:00, each 30 minutes long,
        // so all of them fall under one day header.
        for (int i = 0; i < 7; i++) {
            long start = tomorrow.getTimeInMillis() + i * 3600000L;
            WidgetHost.addEvent("会议" + i, start, start + 1800000L);
        }
        int widget = WidgetHost.place(DeskTopWidget.class, R.layout.widget_main, 320);
        WidgetHost.waitForDrawing(() -> WidgetHost.view(widget).findViewById(R.id.tv_openApp).hasOnClickListeners());

        ViewGroup list = WidgetHost.view(widget).findViewById(R.id.ll_day_items);
        // One header row plus MAX_ROWS event rows; later events are only counted.
        assertEquals(1 + EventSchemeLoader.MAX_ROWS, list.getChildCount());
        assertEquals("明天", ((TextView) list.getChildAt(0).findViewById(R.id.tv_day_title)).getText().toString());
        assertEquals("会议0", ((TextView) list.getChildAt(1).findViewById(R.id.schemeTextView)).getText().toString());
        // Seven events less the shown rows give +2, so this holds only while MAX_ROWS is 5.
        assertEquals("+2", text(widget, R.id.txtMoreNum));
        assertEquals(View.VISIBLE, WidgetHost.view(widget).findViewById(R.id.tv_fp_schedule).getVisibility());
    }

    @Test
    public void signedOutTheAddTapOpensTheStartScreen() {
        // Nobody is signed in here, so the add tap must lead to the welcome screen and not to the
        // editor.
        int widget = WidgetHost.place(DeskTopWidget.class, R.layout.widget_main, 320);
        WidgetHost.tap(widget, R.id.rl_addSchedule);
        assertEquals(WelcomeActivity.class.getName(), AppRun.nextStarted().getComponent().getClassName());
    }

    @Test
    public void aTapOnARowWhoseEventHasLeftTheListIsIgnored() {
        WidgetHost.place(DeskTopWidget.class, R.layout.widget_main, 320);
        // The stored widget list has emptied since the widget drew its rows.
        WidgetStore.saveWidgetDatas(new ArrayList<>());
        // Row 1 of an emptied list names no event, so the broadcast must start no screen.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(RuntimeEnvironment.getApplication(), DeskTopWidget.class)
                .setAction("CLICK_ITEM").putExtra("item_click", 1));
        AppRun.settle(100);
        assertNull(AppRun.nextStarted());
    }
}
