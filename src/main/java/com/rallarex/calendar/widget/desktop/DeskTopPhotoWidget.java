/*
 * Drives the home-screen photo calendar widget: it renders every instance through
 * PhotoWidgetRenderer and turns widget broadcasts into screen launches or redraws. onReceive
 * dispatches on the action string. "ADD_SCHEME" opens the schedule screen, and "CLICK_ITEM" saves
 * the tapped event from WidgetStore's list and opens the main screen. A screen unlock refreshes
 * only when the stored widget date differs from today, and an update broadcast refreshes only when
 * it carries an "update_widget" extra. refresh finds every instance of this provider, makes the
 * grid and event list reload, then calls onUpdate, which saves the id list as JSON in WidgetStore
 * before rendering.
 */
package com.rallarex.calendar.widget.desktop;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.EventModel;
import com.rallarex.calendar.ui.WelcomeActivity;
import com.rallarex.calendar.ui.home.MainActivity;
import com.rallarex.calendar.ui.home.ScheduleActivity;

import app.util.DateUtils;
import app.util.DebugLog;
import app.util.UserStore;
import app.util.WidgetStore;
import app.widget.desktop.PhotoWidgetRenderer;

import java.util.ArrayList;

/**
 * Implementation of App Widget functionality.
 */
public class DeskTopPhotoWidget extends AppWidgetProvider {

    public final String tag = getClass().getSimpleName();

    /**
     * Created on the first onUpdate of this instance and reused by later calls on the same
     * instance.
     */
    public PhotoWidgetRenderer widgetUpdater;

    /**
     * Rebuilt on every onUpdate so it holds exactly the ids passed to the last call; its JSON form
     * is what WidgetStore keeps.
     */
    public ArrayList<Integer> widgetIds;

    public Gson gson;

    /**
     * Redraws every placed instance of this provider, not just the ids of one broadcast, by asking
     * AppWidgetManager for all ids registered to this class.
     */
    public final void refresh(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName thisWidget = new ComponentName(context.getPackageName(),
                DeskTopPhotoWidget.class.getName());
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
        // Makes the collection views' factories reload their data; onUpdate alone rebuilds the
        // RemoteViews but would leave cached grid and list items in place.
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.grid);
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.event_list);
        onUpdate(context, appWidgetManager, appWidgetIds);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onDisabled(Context context) {
        // Called when the last instance of this provider is removed, so the stored widget data is
        // dropped along with it.
        WidgetStore.clearWidgetData();
    }

    @Override
    public void onEnabled(Context context) {
        DebugLog.error("NewAppWidget", "onEnabled");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Calling super first keeps the standard lifecycle dispatch to onUpdate, onEnabled,
        // onDeleted and onDisabled working before the custom actions are checked.
        super.onReceive(context, intent);
        DebugLog.error(tag, "onReceive");
        final String action = intent.getAction();
        DebugLog.error(tag, intent.getAction());
        if (TextUtils.equals("ADD_SCHEME", action)) {
            Intent intent_create = null;
            // With no stored user id, the welcome screen is opened instead of the schedule screen.
            if (!TextUtils.isEmpty(UserStore.getUserId())) {
                intent_create = new Intent(context, ScheduleActivity.class);
            } else {
                intent_create = new Intent(context, WelcomeActivity.class);
            }
            // A receiver's context is not an Activity, so starting an activity from it needs a new
            // task.
            intent_create.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent_create);
        } else if (TextUtils.equals("CLICK_ITEM", action)) {
            final int clickPosition = intent.getIntExtra("item_click", -1);
            // -1 is the default when the "item_click" extra is absent, so such a broadcast does
            // nothing.
            if (clickPosition == -1) {
                return;
            }
            DebugLog.error("clickPosition", "" + clickPosition);
            final ArrayList<EventModel> list = WidgetStore.getWidgetDatas();
            if (null == list) {
                DebugLog.error(tag, "mDatas is null");
                return;
            }
            // Example: with 3 stored events, positions 0 to 2 go on and position 3 returns.
            if (clickPosition >= list.size()) {
                return;
            }

            Intent intent_details = null;
            if (!TextUtils.isEmpty(UserStore.getUserId())) {
                intent_details = new Intent(context, MainActivity.class);
            } else {
                intent_details = new Intent(context, WelcomeActivity.class);
            }
            // The position indexes the stored widget list; a position past the end of the list is
            // ignored above.
            WidgetStore.saveClickedEvent(list.get(clickPosition));
            intent_details.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent_details);
        } else if (TextUtils.equals(Intent.ACTION_USER_PRESENT, action)) {
            // The two dates are compared as plain strings, so the stored widget date must use this
            // same pattern for an unchanged day to match and skip the refresh.
            final String current_data = DateUtils.getInstance().format(System.currentTimeMillis(), "MM-dd-EE");
            final String widget_date = WidgetStore.getWidgetDate();
            if (TextUtils.isEmpty(current_data)) {
                return;
            }
            if (TextUtils.isEmpty(widget_date)) {
                return;
            }
            DebugLog.error(tag, current_data + " " + widget_date);
            if (!TextUtils.equals(current_data, widget_date)) {
                refresh(context);
            }
        } else if (TextUtils.equals(AppWidgetManager.ACTION_APPWIDGET_UPDATE, action)) {
            // A plain system update has no such extra and is left to the onUpdate call made by
            // super.onReceive; only broadcasts that carry a non-empty "update_widget" string also
            // force a full refresh.
            String notice = intent.getStringExtra("update_widget");
            if (TextUtils.isEmpty(notice)) {
                return;
            }
            DebugLog.error(tag, notice);
            refresh(context);
        }
    }

    /**
     * Persists the current ids before rendering so code reading WidgetStore sees the same set of
     * instances that is being drawn.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // There may be multiple widgets active, so update all of them
        DebugLog.error(tag, "DeskTopWidget onUpdate");
        if (widgetIds == null) {
            widgetIds = new ArrayList<>();
        }
        if (widgetIds.size() > 0) {
            widgetIds.clear();
        }
        for (int widgetId : appWidgetIds) {
            widgetIds.add(widgetId);
        }
        if (gson == null) {
            gson = new Gson();
        }
        // The list serialises as a JSON array, e.g. ids 12 and 15 give "[12,15]".
        String widgetIdsJson = gson.toJson(widgetIds);
        WidgetStore.saveWidgetIdsJson(widgetIdsJson);
        if (widgetUpdater == null) {
            widgetUpdater = new PhotoWidgetRenderer(context);
        }
        widgetUpdater.updateWidgets(context, appWidgetManager, appWidgetIds);
    }

}
