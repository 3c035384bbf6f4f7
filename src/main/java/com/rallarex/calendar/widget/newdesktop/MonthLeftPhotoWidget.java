/*
 * Handles the broadcasts of a photo month widget and leaves all view building to
 * PhotoMonthWidgetUpdater. onReceive routes the add button, list item clicks, screen unlock and
 * update requests. Clicks read the event list saved in WidgetStore by the last render, while the
 * unlock and update paths call refreshWidget, which re-runs onUpdate for every instance.
 */
package com.rallarex.calendar.widget.newdesktop;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.rallarex.calendar.R;
import com.rallarex.calendar.model.EventModel;
import com.rallarex.calendar.ui.WelcomeActivity;
import com.rallarex.calendar.ui.home.MainActivity;
import com.rallarex.calendar.ui.home.ScheduleActivity;

import app.widget.PhotoMonthWidgetUpdater;
import app.util.DateUtils;
import app.util.DebugLog;
import app.util.UserStore;
import app.util.WidgetStore;

import java.util.ArrayList;

public class MonthLeftPhotoWidget extends AppWidgetProvider {
    public final String tag = getClass().getSimpleName();
    public PhotoMonthWidgetUpdater dataUpdater;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Base handling runs first, so standard widget broadcasts still reach the lifecycle
        // methods.
        super.onReceive(context, intent);
        DebugLog.error(tag, "onReceive");
        String action = intent.getAction();
        DebugLog.error(tag, intent.getAction());
        if (TextUtils.equals("ADD_SCHEME", action)) {
            Intent managerIntent;
            if (!TextUtils.isEmpty(UserStore.getUserId())) {
                managerIntent = new Intent(context, ScheduleActivity.class);
            } else {
                managerIntent = new Intent(context, WelcomeActivity.class);
            }
            managerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(managerIntent);
        } else if (TextUtils.equals("CLICK_ITEM", action)) {
            //事件点击
            int clickPosition = intent.getIntExtra("item_click", -1);
            // A missing item_click extra yields -1, and such a click is dropped.
            if (clickPosition == -1) {
                return;
            }
            DebugLog.error("clickPosition", clickPosition + "");

            ArrayList<EventModel> mDatas = WidgetStore.getWidgetDatas();
            if (mDatas == null) {
                DebugLog.error(tag, "mDatas is null");
                return;
            }
            Intent intentClick;
            if (!TextUtils.isEmpty(UserStore.getUserId())) {
                intentClick = new Intent(context, MainActivity.class);
            } else {
                intentClick = new Intent(context, WelcomeActivity.class);
            }
            // The position indexes the list saved by the last render. If that list has since
            // shrunk, the click is ignored.
            if (clickPosition >= mDatas.size()) {
                DebugLog.error(tag, "clickPosition out of range");
                return;
            }
            // The tapped event is saved to WidgetStore before the activity starts in a new task.
            WidgetStore.saveClickedEvent(mDatas.get(clickPosition));
            intentClick.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intentClick);
        } else if (TextUtils.equals(Intent.ACTION_USER_PRESENT, action)) {
            // On unlock the widget refreshes only when today's month-day-weekday string differs
            // from the date stored for the widget, so a change of day is picked up; an empty
            // stored date skips the check.
            String dataTimeString = DateUtils.getInstance().formatInDefaultZone(System.currentTimeMillis(), "MM-dd-EE");
            String widgetDate = WidgetStore.getWidgetDate();
            if (TextUtils.isEmpty(dataTimeString) || TextUtils.isEmpty(widgetDate)) return;
            DebugLog.error(tag, dataTimeString + " " + widgetDate);
            if (!TextUtils.equals(dataTimeString, widgetDate)) {
                refreshWidget(context);
            }
        } else if (TextUtils.equals(AppWidgetManager.ACTION_APPWIDGET_UPDATE, action)) {
            String update_widget = intent.getStringExtra("update_widget");
            if (!TextUtils.isEmpty(update_widget)) {
                DebugLog.error(tag, update_widget);
                refreshWidget(context);
            } else {
                return;
            }
        }
    }

    public final void refreshWidget(Context context) {
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
        ComponentName provider = new ComponentName(context.getPackageName(), MonthLeftPhotoWidget.class.getName());
        int[] appWidgetIds = widgetManager.getAppWidgetIds(provider);
        // Both views are flagged as changed before onUpdate rebuilds every instance of this class.
        widgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.iv_new_day);
        widgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.listview);
        onUpdate(context, widgetManager, appWidgetIds);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onDisabled(Context context) {
        // Runs when the last instance is removed; the saved widget data is cleared.
        WidgetStore.clearWidgetData();
    }

    @Override
    public void onEnabled(Context context) {
        DebugLog.error("NewAppWidget", "onEnabled");
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        DebugLog.error(tag, "DeskTopWidget onUpdate");

        // The updater is created once per provider instance and then reused for each update.
        if (dataUpdater == null) {
            dataUpdater = new PhotoMonthWidgetUpdater(context);
        }
        dataUpdater.updateWidgets(context, appWidgetManager, appWidgetIds);
    }

}
