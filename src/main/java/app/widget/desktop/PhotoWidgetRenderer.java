/*
 * Builds the home-screen widget from calendar schemes loaded through EventSchemeLoader, then
 * pushes it to each widget id. updateWidgets picks one of two paths. With a non-empty user id,
 * loadAndUpdate runs on a background executor, fills the shared fields nextScheme, pinnedSchemes
 * and dayItems, and then renders. With no user id, each id is rendered at once from whatever those
 * fields already hold. updateWidget resets a few views to visible and then lets the fill helpers
 * hide the ones their data replaces; text colors follow the UserStore translate-widget and
 * black-text flags.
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
import com.rallarex.calendar.widget.desktop.GridWidgetPhotoService;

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

public class PhotoWidgetRenderer {

    public static final String TAG = "PhotoWidgetRenderer";
    public CalendarQueryHelper storage;
    /**
     * In this class these three fields are written only by loadAndUpdate, on the background
     * thread, and read by updateWidget and the fill helpers; they stay null until a logged-in load
     * has run.
     */
    public CalendarDay.Scheme nextScheme;
    public List<CalendarDay.Scheme> pinnedSchemes;
    public List<Object> dayItems;

    private Gson mGson = new Gson();

    private List<CalendarDay.Scheme> mListData = new ArrayList<>();

    public PhotoWidgetRenderer(Context context) {
        storage = new CalendarQueryHelper(context);
    }

    public void updateWidgets(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        DebugLog.error(TAG, "getDataAndUpdateViews");
        if (storage == null) {
            storage = new CalendarQueryHelper(context);
        }
        // The yyyyMMdd form is the key shape used to look up today's entry in the map that
        // EventSchemeLoader returns.
        final String widgetDate = DateUtils.getInstance().formatDate(System.currentTimeMillis(), "yyyyMMdd");
        DebugLog.error("widgetDate", widgetDate);
        if (!TextUtils.isEmpty(UserStore.getUserId())) {
            DebugLog.error(TAG, "user login");
            // The fields are filled only after the background load finishes, and only then are the
            // ids rendered.
            AppExecutors.getInstance().backgroundExecutor().execute(() -> loadAndUpdate(widgetDate, appWidgetIds, context, appWidgetManager));
        } else {
            DebugLog.error(TAG, "user un login");
            // Nothing is loaded on this path, so rendering uses the fields as they stand; when
            // they are null the fill helpers show their empty states.
            for (int appWidgetId : appWidgetIds) {
                updateWidget(context, appWidgetManager, appWidgetId);
            }
        }
    }

    private void loadAndUpdate(String widgetDate, int[] appWidgetIds, Context context, AppWidgetManager appWidgetManager) {
        Map<String, CalendarDay> map = EventSchemeLoader.getInstance().loadSchemeMap();
        // Today's CalendarDay may be missing from the map, in which case days is null and is
        // passed on as null.
        final CalendarDay day = map.get(widgetDate);
        List<CalendarDay.Scheme> days = day != null ? day.getSchemes() : null;
        nextScheme = null;
        nextScheme = EventSchemeLoader.getInstance().findCurrentSchedule(days);
        // The pinned schemes are picked from today's schemes, given the current schedule just
        // found.
        pinnedSchemes = EventSchemeLoader.getInstance().limitSchemes(days, nextScheme);
        if (day != null) {
            // This removes the pinned schemes from the list held by the CalendarDay inside the
            // map, so buildSchemeList below receives the map with those schemes already gone.
            day.getSchemes().removeAll(pinnedSchemes);
        }
        dayItems = EventSchemeLoader.getInstance().buildSchemeList(map);
        // Each id gets its own freshly built RemoteViews from the same shared fields.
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
        // "MM-dd-EE" gives three dash-separated parts, for example "03-05-Fri". Parsing drops the
        // month's leading zero, so it shows as 3, while the day keeps its zero as "05".
        String widgetDate = DateUtils.getInstance().formatDisplay(System.currentTimeMillis(), "MM-dd-EE");
        // The full month-day-weekday string is stored before it is split.
        WidgetStore.saveWidgetDate(widgetDate);
        String[] array = widgetDate.split("-");
        final int month = Integer.parseInt(array[0]);
        final String day = array[1];
        final String week = array[2];
        // The month is 1-based and the array is 0-based, so March (3) reads monthNames[2]. The
        // array needs at least 12 entries.
        String monthName = monthNames[month - 1];
        views.setTextViewText(R.id.tv_date_mdd, month + "月/" + week);
        views.setTextViewText(R.id.txtMonth, monthName);
        views.setTextViewText(R.id.txtDay, day);
        // Each call starts from a new RemoteViews, so these four views are made visible here
        // first; fillNextScheme, fillPinnedSchemes and fillDayItems then hide whichever ones their
        // data replaces.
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
        views.setImageViewResource(R.id.iv_bg, UserStore.isTranslateWidget() ? 0 : R.drawable.icon_widget_bg_photo);
        //字体颜色
        if (UserStore.isTranslateWidget()) {
            // There are three color cases. A translate widget with the black-text flag clear gets
            // white text. A translate widget with the flag set gets #FF161616 text and #FF999999
            // for tv_dayEvent. The photo background, in the outer else, gets white text whatever
            // the black-text flag says.
            if (!UserStore.isWidgetTextColorBlack()) {
                views.setTextColor(R.id.txtMoreNum, Color.WHITE);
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
                views.setTextColor(R.id.txtMoreNum, Color.parseColor("#FF161616"));
                views.setTextColor(R.id.tv_date_mdd, Color.parseColor("#FF161616"));
                views.setTextColor(R.id.txtMonth, Color.parseColor("#FF161616"));
                views.setTextColor(R.id.txtDay, Color.parseColor("#FF161616"));
                views.setTextColor(R.id.txtMingTian, Color.parseColor("#FF161616"));
                views.setTextColor(R.id.tv_dayEvent, Color.parseColor("#FF999999"));
                views.setTextColor(R.id.tv_hk, Color.parseColor("#FF161616"));
                views.setTextColor(R.id.tSun, Color.parseColor("#FF161616"));
                views.setTextColor(R.id.tMon, Color.parseColor("#FF161616"));
                views.setTextColor(R.id.tTues, Color.parseColor("#FF161616"));
                views.setTextColor(R.id.tWed, Color.parseColor("#FF161616"));
                views.setTextColor(R.id.tSat, Color.parseColor("#FF161616"));
                views.setTextColor(R.id.tv_fenLei, Color.parseColor("#FF161616"));
            }

        } else {
            views.setTextColor(R.id.txtMoreNum, Color.WHITE);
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
        }

        //为列表设置数据源
        Intent serviceIntent = new Intent(context, GridWidgetPhotoService.class);
        // The grid's rows come from GridWidgetPhotoService rather than from views added here.
        views.setRemoteAdapter(R.id.grid_view, serviceIntent);
        //点击添加日程
        Intent clickIntent = new Intent(context, DeskTopWidget.class);
        clickIntent.setAction("ADD_SCHEME");
        // The add action goes as a broadcast to DeskTopWidget with action "ADD_SCHEME". Request
        // codes 0 and 1 keep the two PendingIntents apart, and FLAG_UPDATE_CURRENT updates a
        // matching existing one instead of making a new one.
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
     * Builds one event row for both the pinned list and the day list, using the same three-way
     * color rule as updateWidget. An all-day scheme (getAllDay() == 1) hides the time. A timed
     * scheme that spans at least one day shows "MM.dd HH:mm - MM.dd HH:mm", such as "03.14 22:00 -
     * 03.15 01:00", while a same-day one shows "09:00 - 10:30". The icon is a round bitmap made
     * from the scheme's color.
     */
    public final RemoteViews buildSchemeRow(@NonNull Context context, CalendarDay.Scheme scheme) {

        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.widget_item_event);
        if (UserStore.isTranslateWidget()) {
            if (!UserStore.isWidgetTextColorBlack()) {
                rv.setTextColor(R.id.schemeTextView, Color.WHITE);
                rv.setTextColor(R.id.tv_time, Color.parseColor("#99FFFFFF"));
            } else {
                rv.setTextColor(R.id.schemeTextView, Color.parseColor("#FF161616"));
                rv.setTextColor(R.id.tv_time, Color.parseColor("#60000000"));
            }
        } else {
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
     * Fills the next-schedule block and hides the tv_fp_schedule text when there is a schedule.
     * The minutes are (start - now) / 60000, taken as a float and cut toward zero by the int cast:
     * a start 90 500 ms ahead gives 1.508, shown as "1", and a start 30 s past gives -0.5, shown
     * as "0".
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
     * Empties the pinned container, then adds one buildSchemeRow per pinned scheme. tv_fp_schedule
     * is hidden only when at least one row was added.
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
     * The count comes from EventSchemeLoader; 3 shows "+3". The text is set even when the count is
     * 0, but the view is then GONE.
     */
    public final void fillMoreCount(RemoteViews rv) {
        int moreCount = EventSchemeLoader.getInstance().getHiddenCount();
        rv.setInt(R.id.txtMoreNum, "setBackgroundResource", R.drawable.shape_widget_comannet_bg);
        rv.setViewVisibility(R.id.txtMoreNum, moreCount > 0 ? View.VISIBLE : View.GONE);
        rv.setTextViewText(R.id.txtMoreNum, "+" + moreCount);
    }

    /**
     * A non-empty dayItems swaps the placeholder views (tv_event_nothing, txtMonth, grid_view) for
     * the ll_day_items list; an empty or null list shows all four. Items are mixed: a Scheme
     * becomes an event row, a String becomes a widget_list_item1 title row, and any other type is
     * skipped.
     */
    public final void fillDayItems(Context context, RemoteViews rv) {
        rv.removeAllViews(R.id.ll_day_items);
        if (dayItems != null && dayItems.size() > 0) {
            rv.setViewVisibility(R.id.tv_event_nothing, View.GONE);
            rv.setViewVisibility(R.id.txtMonth, View.GONE);
            rv.setViewVisibility(R.id.grid_view, View.GONE);
            rv.setViewVisibility(R.id.ll_day_items, View.VISIBLE);
            // The list gets no background drawable when the translate-widget flag is set.
            rv.setInt(R.id.ll_day_items, "setBackgroundResource", UserStore.isTranslateWidget() ? 0 : R.drawable.shape_widget_all);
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
