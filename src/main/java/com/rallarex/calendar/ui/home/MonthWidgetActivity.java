/*
 * A trampoline activity with no UI: it turns the comma-separated id string from its intent into an
 * int array, hands that to PhotoMonthWidgetUpdater for a redraw, and finishes inside the same
 * onCreate.
 */
package com.rallarex.calendar.ui.home;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.os.Bundle;
import android.text.TextUtils;

import app.util.DebugLog;
import app.widget.PhotoMonthWidgetUpdater;

/**
 * Redraws the month widget with the photo (MonthLeftPhotoWidget) after a change in the app, then
 * closes; it shows nothing. Started by AppUtils.refreshMonthWidget with key_widget_id, the widget ids
 * PhotoMonthWidgetUpdater stored (comma separated).
 */
public class MonthWidgetActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String widgetIds = getIntent().getStringExtra("key_widget_id");
        // key_is_from_click is read only for this log line and changes nothing else.
        DebugLog.error("MonthWidgetActivity", "from click " + getIntent().getBooleanExtra("key_is_from_click", false) + " " + widgetIds);
        if (!TextUtils.isEmpty(widgetIds)) {
            // "12,34" gives {12, 34}. split drops trailing empty pieces, so "12," gives {12}, but
            // "12,,34" or " 34" makes Integer.parseInt throw, and onCreate then stops before
            // finish.
            String[] ids = widgetIds.split(",");
            int[] appWidgetIds = new int[ids.length];
            for (int i = 0; i < ids.length; i++) {
                appWidgetIds[i] = Integer.parseInt(ids[i]);
            }
            // The application context is passed rather than the activity, which is about to
            // finish.
            new PhotoMonthWidgetUpdater(getApplicationContext()).updateWidgets(getApplicationContext(),
                    AppWidgetManager.getInstance(this), appWidgetIds);
        }
        // Reached on every normal path, including when no ids came, so the activity never stays
        // open.
        finish();
    }
}
