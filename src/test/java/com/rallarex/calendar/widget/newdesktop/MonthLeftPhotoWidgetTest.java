/*
 * Checks the month widget with the photo. An event at noon today is added before the widget is
 * placed, and the list adapter is bound from ListWidgetService. The first row must show the event,
 * and clicking that row must open MainActivity with the event's detail dialog.
 */
package com.rallarex.calendar.widget.newdesktop;

import static org.junit.Assert.assertEquals;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import com.rallarex.calendar.AppRun;
import com.rallarex.calendar.R;
import com.rallarex.calendar.ui.home.MainActivity;
import app.calendar.dialog.EventDetailDialog;
import com.rallarex.calendar.widget.desktop.ListWidgetService;
import com.rallarex.calendar.widget.desktop.WidgetHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/** The month widget with the photo: today's events listed beside the month; a tap on one opens it in the app. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class MonthLeftPhotoWidgetTest {

    @Before
    public void setUp() {
        AppRun.boot();
    }

    @After
    public void tearDown() {
        AppRun.shutDown();
    }

    @Test
    public void todaysEventIsListedAndATapOpensItsDetail() {
        AppRun.signIn("13900000041");
        AppRun.nextStarted();
        // Noon of today keeps the event in today's list at whatever hour the test runs.
        Calendar noon = Calendar.getInstance();
        noon.set(Calendar.HOUR_OF_DAY, 12);
        noon.set(Calendar.MINUTE, 0);
        WidgetHost.addEvent("午餐会", noon.getTimeInMillis(), noon.getTimeInMillis() + 3600000L);
        int widget = WidgetHost.place(MonthLeftPhotoWidget.class, R.layout.widget_month_left_photo, 320);
        // The add icon's click listener marks the widget's first drawing as done.
        WidgetHost.waitForDrawing(() -> WidgetHost.view(widget).findViewById(R.id.iv_add).hasOnClickListeners());

        // The intent carries the widget id and a per-widget data URI, as a launcher's list service
        // intent does; the URI keeps intents for different widgets unequal under
        // Intent.filterEquals.
        WidgetHost.bind(widget, R.id.listview, ListWidgetService.class, new Intent()
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widget).setData(Uri.parse("widget://month/" + widget)));
        WidgetHost.save(WidgetHost.view(widget), 640, 360, "MonthLeftPhotoWidget");
        ListView list = WidgetHost.view(widget).findViewById(R.id.listview);
        assertEquals("午餐会", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        // The row click goes through the list's click template to the app. MainActivity then opens
        // the detail dialog itself, hence the separate wait for it.
        list.performItemClick(list.getChildAt(0), 0, 0);
        AppRun.settle(100);
        assertEquals(MainActivity.class.getName(), AppRun.follow(5000).getClass().getName());
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof EventDetailDialog, 5000);
        assertEquals("午餐会", ((EventDetailDialog) ShadowDialog.getLatestDialog()).tvTitle.getText().toString());
    }
}
