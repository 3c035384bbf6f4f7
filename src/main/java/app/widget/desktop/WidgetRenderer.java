/*
 * Renders the same widget layout with the same load-then-render flow as PhotoWidgetRenderer: a
 * logged-in user triggers a background load that fills nextScheme, pinnedSchemes and dayItems
 * before each id is drawn, and otherwise each id is drawn from the current fields. It differs in
 * its background (icon_widget_bg), its grid service (GridWidgetService) and its list drawable. Its
 * color rule has two cases: text turns white only for a translate widget with the black-text flag
 * clear; otherwise only the date, month and day are set dark, and the other views keep their
 * layout colors.
 */
package app.widget.desktop;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.rallarex.calendar.R;
import com.rallarex.calendar.ui.home.MainActivity;
import com.rallarex.calendar.widget.desktop.DeskTopWidget;
import com.rallarex.calendar.widget.desktop.GridWidgetService;

import app.calendar.CalendarDay;
import app.calendar.repository.CalendarQueryHelper;
import app.util.AppExecutors;
import app.util.DateUtils;
import app.util.DebugLog;
import app.util.UserStore;
import app.util.WidgetStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WidgetRenderer {

    public static final String TAG = "WidgetRenderer";
    public CalendarQueryHelper storage;
    /**
     * Written only by loadAndUpdate within this class and read by the fill helpers; null before
     * the first logged-in load.
     */
    public CalendarDay.Scheme nextScheme;
    public List<CalendarDay.Scheme> pinnedSchemes;
    public List<Object> dayItems;

    private Gson mGson = new Gson();

    private List<CalendarDay.Scheme> mListData = new ArrayList<>();

    public WidgetRenderer(Context context) {
        storage = new CalendarQueryHelper(context);
    }

    public void updateWidgets(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        DebugLog.error(TAG, "getDataAndUpdateViews");
        if (storage == null) {
            storage = new CalendarQueryHelper(context);
        }
        final String widgetDate = DateUtils.getInstance().formatDate(System.currentTimeMillis(), "yyyyMMdd");
        DebugLog.error("widgetDate", widgetDate);
        if (!TextUtils.isEmpty(UserStore.getUserId())) {
            DebugLog.error(TAG, "user login");
            // Rendering waits for the background load, so the fields are set before any id is
            // drawn on this path.
            AppExecutors.getInstance().backgroundExecutor().execute(() -> loadAndUpdate(widgetDate, appWidgetIds, context, appWidgetManager));
        } else {
            DebugLog.error(TAG, "user un login");
            // No load happens here; null fields make the fill helpers fall back to their empty
            // views.
            for (int appWidgetId : appWidgetIds) {
                updateWidget(context, appWidgetManager, appWidgetId);
            }
        }
    }

    private void loadAndUpdate(String widgetDate, int[] appWidgetIds, Context context, AppWidgetManager appWidgetManager) {
        Map<String, CalendarDay> map = EventSchemeLoader.getInstance().loadSchemeMap();
        final CalendarDay day = map.get(widgetDate);
        List<CalendarDay.Scheme> days = day != null ? day.getSchemes() : null;
        nextScheme = null;
        nextScheme = EventSchemeLoader.getInstance().findCurrentSchedule(days);
        pinnedSchemes = EventSchemeLoader.getInstance().limitSchemes(days, nextScheme);
        if (day != null) {
            // Removing pinned schemes from today's list changes the CalendarDay inside the map, so
            // buildSchemeList receives the map without them.
            day.getSchemes().removeAll(pinnedSchemes);
        }
        dayItems = EventSchemeLoader.getInstance().buildSchemeList(map);
        for (int appWidgetId : appWidgetIds) {
            updateWidget(context, appWidgetManager, appWidgetId);
        }
    }


    /**
     * 更新widget
     *
     * @param context          context
     * @param appWidgetManager AppWidgetManager
     * @param appWidgetId      int appWidgetId
     */
    public void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        DebugLog.error(TAG, "updateAppWidget");
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_main);
        String[] monthNames = context.getResources().getStringArray(R.array.month_colors);
        // Saved in its unsplit form, for example "03-05-Fri"; the day part keeps its leading zero.
        String widgetDate = DateUtils.getInstance().formatDisplay(System.currentTimeMillis(), "MM-dd-EE");
        WidgetStore.saveWidgetDate(widgetDate);
        String[] array = widgetDate.split("-");
        // The string comes from "MM-dd-EE", so part 0 is the month, 1 to 12.
        // monthNames[month - 1] then maps March to index 2.
        final int month = Integer.parseInt(array[0]);
        final String day = array[1];
        final String week = array[2];
        String monthName = monthNames[month - 1];
        views.setTextViewText(R.id.tv_date_mdd, month + "月/" + week);
        views.setTextViewText(R.id.txtMonth, monthName);
        views.setTextViewText(R.id.txtDay, day);
        // These views start visible on every fresh RemoteViews, and the fill helpers below hide
        // them where data replaces them.
        views.setViewVisibility(R.id.tv_fp_schedule, View.VISIBLE);
        views.setViewVisibility(R.id.tv_event_nothing, View.VISIBLE);
        views.setViewVisibility(R.id.txtMonth, View.VISIBLE);
        views.setViewVisibility(R.id.grid_view, View.VISIBLE);
        //最新日程
        fillNextScheme(context, views);

        //显示置顶日程
        fillPinnedSchemes(context, views);

        //显示正常的列表：有数据则隐藏提示
        fillDayItems(context, views);

        //更多事项显示
        fillMoreCount(views);
        //背景色
        views.setImageViewResource(R.id.iv_bg, UserStore.isTranslateWidget() ? 0 : R.drawable.icon_widget_bg);
        //字体颜色
        if (!UserStore.isWidgetTextColorBlack() && UserStore.isTranslateWidget()) {
            views.setTextColor(R.id.tv_date_mdd, Color.WHITE);
            views.setTextColor(R.id.txtMonth, Color.WHITE);
            views.setTextColor(R.id.txtDay, Color.WHITE);
            views.setTextColor(R.id.txtMingTian, Color.WHITE);
            views.setTextColor(R.id.tv_dayEvent, Color.parseColor("#99FFFFFF"));
            views.setTextColor(R.id.tv_hk, Color.WHITE);
            views.setTextColor(R.id.tSun, Color.WHITE);
            views.setTextColor(R.id.tMon, Color.WHITE);
            views.setTextColor(R.id.tTues, Color.WHITE);
            views.setTextColor(R.id.tWed, Color.WHITE);
            views.setTextColor(R.id.tSat, Color.WHITE);
            views.setTextColor(R.id.tv_fenLei, Color.WHITE);
        } else {
            views.setTextColor(R.id.tv_date_mdd, Color.parseColor("#FF161616"));
            views.setTextColor(R.id.txtMonth, Color.parseColor("#FF161616"));
            views.setTextColor(R.id.txtDay, Color.parseColor("#FF161616"));
        }

        //为列表设置数据源
        Intent serviceIntent = new Intent(context, GridWidgetService.class);
        views.setRemoteAdapter(R.id.grid_view, serviceIntent);
        //点击添加日程
        Intent clickIntent = new Intent(context, DeskTopWidget.class);
        clickIntent.setAction("ADD_SCHEME");
        // Request codes 0 and 1 keep the broadcast and activity PendingIntents separate;
        // FLAG_UPDATE_CURRENT refreshes a matching one in place.
        PendingIntent pIntent = PendingIntent.getBroadcast(context, 0, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.rl_addSchedule, pIntent);
        //打开app
        Intent appIntent = new Intent(context, MainActivity.class);
        PendingIntent appPendingIntent = PendingIntent.getActivity(context, 1, appIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.tv_openApp, appPendingIntent);

        // 通过控件的Id通过之前拿到的RemoteViews对象去更新数据，更新完之后我们要通过AppWidgetManager
        // 对象将我们更新过的RemoteViews更新到我们的桌面控件上面
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    /**
     * Builds one event row for the pinned and day lists. Colors are changed only in the translate,
     * non-black case and otherwise come from the layout. All-day schemes hide the time; timed
     * schemes show "MM.dd HH:mm - MM.dd HH:mm" when daysBetween is above 0, else "HH:mm - HH:mm".
     */
    public final RemoteViews buildSchemeRow(@NonNull Context context, CalendarDay.Scheme scheme) {

        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.widget_item_event);
        if (!UserStore.isWidgetTextColorBlack() && UserStore.isTranslateWidget()) {
            rv.setTextColor(R.id.schemeTextView, Color.WHITE);
            rv.setTextColor(R.id.tv_time, Color.parseColor("#99FFFFFF"));
        }

        long startDate = scheme.getStartDate();
        long endDate = scheme.getEndDate();
        boolean multiDay = DateUtils.getInstance().daysBetween(startDate, endDate) > 0;
        String strTime;
        if (scheme.getAllDay() == 1) {
            rv.setViewVisibility(R.id.tv_time, View.GONE);
            strTime = "";
        } else {
            if (multiDay) {
                strTime = DateUtils.getInstance().formatDisplay(startDate, "MM.dd HH:mm") + " - " + DateUtils.getInstance().formatDisplay(endDate, "MM.dd HH:mm");
            } else {
                strTime = DateUtils.getInstance().formatDisplay(startDate, "HH:mm") + " - " + DateUtils.getInstance().formatDisplay(endDate, "HH:mm");
            }
        }
        rv.setImageViewBitmap(R.id.iv_icon, EventRemoteViewsFactory.makeRoundBitmap(EventRemoteViewsFactory.createColorBitmap(scheme.getShcemeColor())));
        rv.setTextViewText(R.id.schemeTextView, scheme.getScheme());
        rv.setTextViewText(R.id.tv_time, strTime);
        return rv;

    }

    /**
     * The minutes until start are (start - now) / 60000, cut toward zero by the int cast, so 150
     * 000 ms ahead shows "2". A schedule here hides the tv_fp_schedule text and shows its block.
     */
    public final void fillNextScheme(@NonNull Context context, RemoteViews rv) {
        if (nextScheme != null) {
            long start = nextScheme.getStartDate();
            long end = nextScheme.getEndDate();
            float minute = ((float) (start - System.currentTimeMillis())) / 1000 / 60;
            String remind = context.getString(R.string.widget_fp_remind, String.valueOf((int) minute),
                    DateUtils.getInstance().formatDate(start, "HH:mm"), DateUtils.getInstance().formatDate(end, "HH:mm"));
            rv.setViewVisibility(R.id.tv_fp_schedule, View.GONE);
            rv.setViewVisibility(R.id.ll_fp_schedule, View.VISIBLE);
            rv.setTextViewText(R.id.tv_fp_title, nextScheme.getScheme());
            rv.setTextViewText(R.id.tv_fp_tishi, remind);
        } else {
            rv.setViewVisibility(R.id.ll_fp_schedule, View.GONE);
        }
    }

    /**
     * Rows are added after the container is emptied; tv_fp_schedule is hidden only if there is at
     * least one pinned scheme.
     */
    public final void fillPinnedSchemes(@NonNull Context context, RemoteViews rv) {
        rv.removeAllViews(R.id.ll_pinned_scheme);
        if (pinnedSchemes != null && pinnedSchemes.size() > 0) {
            for (int i = 0; i < pinnedSchemes.size(); i++) {
                rv.addView(R.id.ll_pinned_scheme, buildSchemeRow(context, pinnedSchemes.get(i)));
            }
            rv.setViewVisibility(R.id.tv_fp_schedule, View.GONE);
        }
    }

    /**
     * Unlike the photo variant, no background is set on txtMoreNum; the view is GONE when the
     * count is 0 or less.
     */
    public final void fillMoreCount(RemoteViews rv) {
        int moreCount = EventSchemeLoader.getInstance().getHiddenCount();
        rv.setViewVisibility(R.id.txtMoreNum, moreCount > 0 ? View.VISIBLE : View.GONE);
        rv.setTextViewText(R.id.txtMoreNum, "+" + moreCount);
    }

    /**
     * Scheme items become event rows, String items become widget_list_item1 title rows, and other
     * types are skipped. An empty or null list leaves the four placeholder and list views visible.
     */
    public final void fillDayItems(Context context, RemoteViews rv) {
        rv.removeAllViews(R.id.ll_day_items);
        if (dayItems != null && dayItems.size() > 0) {
            rv.setViewVisibility(R.id.tv_event_nothing, View.GONE);
            rv.setViewVisibility(R.id.txtMonth, View.GONE);
            rv.setViewVisibility(R.id.grid_view, View.GONE);
            rv.setViewVisibility(R.id.ll_day_items, View.VISIBLE);
            rv.setInt(R.id.ll_day_items, "setBackgroundResource", UserStore.isTranslateWidget() ? 0 : R.drawable.shape_widget_all_bg);
            for (int i = 0; i < dayItems.size(); i++) {
                if (dayItems.get(i) instanceof CalendarDay.Scheme) {
                    rv.addView(R.id.ll_day_items, buildSchemeRow(context, (CalendarDay.Scheme) dayItems.get(i)));
                } else if (dayItems.get(i) instanceof String) {
                    RemoteViews child = new RemoteViews(context.getPackageName(), R.layout.widget_list_item1);
                    child.setTextViewText(R.id.tv_day_title, (String) dayItems.get(i));
                    rv.addView(R.id.ll_day_items, child);
                }
            }
        } else {
            rv.setViewVisibility(R.id.ll_day_items, View.VISIBLE);
            rv.setViewVisibility(R.id.tv_event_nothing, View.VISIBLE);
            rv.setViewVisibility(R.id.txtMonth, View.VISIBLE);
            rv.setViewVisibility(R.id.grid_view, View.VISIBLE);
        }
    }

}
