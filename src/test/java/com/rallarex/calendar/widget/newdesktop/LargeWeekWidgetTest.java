/*
 * Places the large and small week widgets, adds an event an hour from now and asks the app to
 * update its widgets. Once both week views hold a drawn bitmap, neither may show its empty tip,
 * and the large widget's date line must contain 周.
 */
package com.rallarex.calendar.widget.newdesktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallarex.calendar.AppRun;
import com.rallarex.calendar.R;
import com.rallarex.calendar.widget.desktop.WidgetHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.util.AppUtils;

/** The large and small week widgets: this week's events drawn as a week view. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class LargeWeekWidgetTest {

    @Before
    public void setUp() {
        AppRun.boot();
    }

    @After
    public void tearDown() {
        AppRun.shutDown();
    }

    private static boolean drawn(int widget, int imageId) {
        return ((ImageView) WidgetHost.view(widget).findViewById(imageId)).getDrawable() instanceof BitmapDrawable;
    }

    @Test
    public void thisWeeksEventShowsOnBothWeekWidgets() {
        AppRun.signIn("13900000031");
        AppRun.nextStarted();
        int large = WidgetHost.place(LargeWeekWidget.class, R.layout.widget_layout_large_week, 320);
        int small = WidgetHost.place(SmallWeekWidget.class, R.layout.widget_week, 320);
        // One hour ahead keeps the event in the current week, unless the test runs in the last
        // hour of the week.
        long start = System.currentTimeMillis() + 3600000L;
        WidgetHost.addEvent("评审会", start, start + 3600000L);
        // The widgets were placed before the event existed, so they need this update to redraw
        // with it.
        AppUtils.sendWidgetUpdate(RuntimeEnvironment.getApplication());

        WidgetHost.waitForDrawing(() -> drawn(large, R.id.widget_week_view) && drawn(small, R.id.widgetWeekView));
        assertEquals(View.GONE, WidgetHost.view(large).findViewById(R.id.no_event).getVisibility());
        assertEquals(View.GONE, WidgetHost.view(small).findViewById(R.id.tv_empty_tip).getVisibility());
        assertTrue(((TextView) WidgetHost.view(large).findViewById(R.id.tv_date)).getText().toString().contains("周"));
        WidgetHost.save(WidgetHost.view(large), 640, 360, "LargeWeekWidget");
        WidgetHost.save(WidgetHost.view(small), 640, 360, "SmallWeekWidget");
    }
}
