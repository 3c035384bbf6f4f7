/*
 * Builds one RemoteViews per widget id and pushes it with updateAppWidget. updateWidgets chooses
 * the path. With no signed-in user, it clears the stored events and draws empty widgets at once.
 * Otherwise it records the ids, loads today's events on a background executor and redraws there.
 * Each pass saves the events first and calls notifyAppWidgetViewDataChanged last, so the list
 * reloads from the new data.
 */
package app.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.rallarex.calendar.R;
import com.rallarex.calendar.model.EventModel;
import com.rallarex.calendar.widget.calendaView.WidgetMonthView;
import com.rallarex.calendar.widget.desktop.ListWidgetService;
import com.rallarex.calendar.widget.newdesktop.MonthLeftPhotoWidget;

import app.calendar.CalendarDay;
import app.util.AppExecutors;
import app.util.DateUtils;
import app.util.DebugLog;
import app.util.UserStore;
import app.util.WidgetStore;
import app.util.WidgetUtils;
import app.widget.desktop.EventSchemeLoader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * Draws the month widget with a photo (MonthLeftPhotoWidget): today's date and events over the photo
 * on the left, the month drawn by WidgetMonthView on the right. It keeps the widget ids in UserStore,
 * so the app can redraw them after a change (AppUtils.refreshMonthWidget, MonthWidgetActivity), and
 * today's events in WidgetStore for the list (ListWidgetService) and its taps (CLICK_ITEM).
 */
public class PhotoMonthWidgetUpdater {
    public static final String TAG = "PhotoMonthWidgetUpdater";
    public Context context;

    public PhotoMonthWidgetUpdater(Context context) {
        this.context = context;
    }

    public void updateWidgets(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        if (appWidgetIds == null || appWidgetIds.length == 0) {
            return;
        }
        // Ids are joined with commas, so {12, 40} is stored as "12,40".
        StringBuilder ids = new StringBuilder();
        for (int appWidgetId : appWidgetIds) {
            ids.append(ids.length() > 0 ? "," : "").append(appWidgetId);
        }
        // With no user id, stored events are cleared and the widgets are redrawn empty on the
        // calling thread, and the ids are not saved.
        if (TextUtils.isEmpty(UserStore.getUserId())) {
            WidgetStore.saveWidgetDatas(new ArrayList<>());
            for (int appWidgetId : appWidgetIds) {
                updateWidget(context, appWidgetManager, appWidgetId, new ArrayList<>());
            }
            // Tells the list under R.id.listview to reload, so ListWidgetService reads the
            // WidgetStore data just saved.
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.listview);
            return;
        }
        UserStore.setMonthCalendarWidget(ids.toString());
        // The event load and the redraws run on the background executor rather than the calling
        // thread.
        AppExecutors.getInstance().backgroundExecutor().execute(() -> {
            List<EventModel> todayEvents = loadTodayEvents();
            WidgetStore.saveWidgetDatas(todayEvents);
            for (int appWidgetId : appWidgetIds) {
                updateWidget(context, appWidgetManager, appWidgetId, todayEvents);
            }
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.listview);
        });
    }

    /** Today's events in the order the list shows them: all-day first, then by start. */
    public final List<EventModel> loadTodayEvents() {
        // Scheme map keys are dates formatted yyyyMMdd, so today is looked up by formatting the
        // current time the same way. A day with no entry gives an empty list.
        List<EventModel> events = new ArrayList<>();
        Map<String, CalendarDay> map = EventSchemeLoader.getInstance().loadSchemeMap();
        CalendarDay today = map.get(DateUtils.getInstance().formatDate(System.currentTimeMillis(), "yyyyMMdd"));
        if (today != null) {
            for (CalendarDay.Scheme scheme : today.getSchemes()) {
                events.add(scheme.getModel());
            }
        }
        return events;
    }

    public void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId, List<EventModel> todayEvents) {
        DebugLog.error(TAG, "updateWidget " + appWidgetId + " events " + todayEvents.size());
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_month_left_photo);
        long now = System.currentTimeMillis();
        // The formatted date is saved again on every redraw, so the stored widget date stays
        // current.
        String widgetDate = DateUtils.getInstance().formatDisplay(now, "MM-dd-EE");
        WidgetStore.saveWidgetDate(widgetDate);
        views.setTextViewText(R.id.tv_month_day, DateUtils.getInstance().formatDisplay(now, "d"));
        views.setTextViewText(R.id.tv_month_week, DateUtils.getInstance().formatDisplay(now, "M月 EE"));

        // In the transparent style, the photo and background resources are cleared with 0 and the
        // text follows the chosen colour. Otherwise the text is always white.
        boolean translate = UserStore.isTranslateWidget();
        boolean lightText = !translate || !UserStore.isWidgetTextColorBlack();
        int textColor = lightText ? Color.WHITE : Color.parseColor("#FF161616");
        views.setImageViewResource(R.id.iv_month_photo, translate ? 0 : R.drawable.icon_widget_bg_photo);
        views.setInt(R.id.iv_new_day, "setBackgroundResource", translate ? 0 : R.drawable.icon_widget_bg);
        views.setTextColor(R.id.tv_month_day, textColor);
        views.setTextColor(R.id.tv_month_week, textColor);
        views.setTextColor(R.id.tv_month_empty, textColor);

        Bitmap month = drawMonth(context, appWidgetManager, appWidgetId);
        if (month != null) {
            views.setImageViewBitmap(R.id.iv_new_day, month);
        }

        // Each widget gets its own data uri, so the list service keeps one factory per widget.
        Intent listIntent = new Intent(context, ListWidgetService.class);
        // The widget id extra tells the service which widget's list it serves.
        listIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        listIntent.setData(Uri.parse("widget://month/" + appWidgetId));
        views.setRemoteAdapter(R.id.listview, listIntent);
        // The empty label is also shown or hidden directly from todayEvents, so it is right before
        // the list adapter has loaded.
        views.setEmptyView(R.id.listview, R.id.tv_month_empty);
        views.setViewVisibility(R.id.tv_month_empty, todayEvents.isEmpty() ? View.VISIBLE : View.GONE);

        Intent clickIntent = new Intent(context, MonthLeftPhotoWidget.class);
        clickIntent.setAction("CLICK_ITEM");
        // The template must be mutable so each row's fill-in intent can add its extras to the
        // CLICK_ITEM broadcast that MonthLeftPhotoWidget receives.
        views.setPendingIntentTemplate(R.id.listview, PendingIntent.getBroadcast(context, 1, clickIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE));
        Intent addIntent = new Intent(context, MonthLeftPhotoWidget.class);
        addIntent.setAction("ADD_SCHEME");
        // The add button's broadcast takes no fill-in, so it is immutable, and its distinct
        // request code keeps it apart from the template.
        views.setOnClickPendingIntent(R.id.iv_add, PendingIntent.getBroadcast(context, 0, addIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    /** The current month drawn by WidgetMonthView at the size of the widget's right part. */
    public final Bitmap drawMonth(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        // The month takes three fifths of the widget's width. When the widget reports no width,
        // three fifths of the screen width are used instead.
        int width = WidgetUtils.getWidgetWidth(appWidgetManager, appWidgetId, false) * 3 / 5;
        if (width <= 0) {
            width = context.getResources().getDisplayMetrics().widthPixels * 3 / 5;
        }
        // Height follows width at a 1.1 ratio. A 500 px widget gives a 300 px wide month and a
        // height of 272 px (300 / 1.1 = 272.7, truncated).
        int height = (int) (width / 1.1f);
        Calendar calendar = Calendar.getInstance();
        try {
            WidgetMonthView monthView = new WidgetMonthView(context);
            // Calendar.MONTH counts from 0, hence the +1 passed to setMonth.
            monthView.setMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
            // The view is never attached to a window, so it is measured and laid out by hand at
            // the exact size before it draws onto the bitmap's canvas.
            monthView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            monthView.layout(0, 0, width, height);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            monthView.draw(new Canvas(bitmap));
            return bitmap;
        } catch (RuntimeException e) {
            // A day without lunar text cannot be drawn by WidgetMonthView; the widget then shows no month.
            DebugLog.error(TAG, "month not drawn: " + e);
            return null;
        }
    }
}
