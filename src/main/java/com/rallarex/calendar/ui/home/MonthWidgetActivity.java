package com.rallarex.calendar.ui.home;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.os.Bundle;
import android.text.TextUtils;

import app.util.DebugLog;
import app.widget.PhotoMonthWidgetUpdater;

import java.util.ArrayList;
import java.util.List;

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
        DebugLog.error("MonthWidgetActivity", "from click " + getIntent().getBooleanExtra("key_is_from_click", false) + " " + widgetIds);
        List<Integer> ids = new ArrayList<>();
        if (!TextUtils.isEmpty(widgetIds)) {
            for (String id : widgetIds.split(",")) {
                try {
                    ids.add(Integer.parseInt(id.trim()));
                } catch (NumberFormatException e) {
                    DebugLog.error("MonthWidgetActivity", "bad widget id " + id);
                }
            }
        }
        int[] appWidgetIds = new int[ids.size()];
        for (int i = 0; i < appWidgetIds.length; i++) {
            appWidgetIds[i] = ids.get(i);
        }
        if (appWidgetIds.length > 0) {
            new PhotoMonthWidgetUpdater(getApplicationContext()).updateWidgets(getApplicationContext(),
                    AppWidgetManager.getInstance(this), appWidgetIds);
        }
        finish();
    }
}
