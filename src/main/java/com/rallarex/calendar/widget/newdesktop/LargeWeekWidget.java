/*
 * Renders a home-screen widget that shows the current week's events as one bitmap. The path runs
 * from onUpdate to updateWidget, which sets the colors and the header. It then goes to setupWeek,
 * which finds the week bounds, and to startRender, which queues renderWidget on a worker thread.
 * renderWidget reloads events under the instance lock, filters and sorts them, clamps each one to
 * the week and splits it into days through addSchemeRange and addScheme, and WidgetWeekView draws
 * the result into the image view. Fields carry shared state between these calls: events feeds
 * getEventsInRange, and schemePosition and firstMillis carry over between the days of one event,
 * so addScheme must run in day order.
 */
package com.rallarex.calendar.widget.newdesktop;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.rallarex.calendar.R;
import com.rallarex.calendar.model.EventModel;
import com.rallarex.calendar.model.conte.TodoEntity;
import com.rallarex.calendar.ui.WelcomeActivity;
import com.rallarex.calendar.ui.home.ScheduleActivity;
import com.rallarex.calendar.widget.WidgetWeekView;

import app.calendar.repository.CalendarQueryHelper;
import app.calendar.CalendarDay;
import app.util.AppExecutors;
import app.util.DateUtils;
import app.util.DebugLog;
import app.util.EventListUtils;
import app.util.UserStore;
import app.util.WidgetUtils;
import app.calendar.recur.RecurrenceRule;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

public class LargeWeekWidget extends AppWidgetProvider {
    public final String tag = getClass().getSimpleName();
    /**
     * Bounds of the displayed week, written by setupWeek and passed on to startRender; both stay 0
     * until a supported week-start setting is seen.
     */
    public long weekStartMillis = 0L;
    public long weekEndMillis = 0L;
    /**
     * Whole event list loaded by the last renderWidget; getEventsInRange filters this field, so it
     * must be assigned before any range query.
     */
    public List<EventModel> events = new ArrayList<>();
    public int firstDayOfWeek;//一周的第一天是周一还是周日
    public int weekDay = 7;
    /**
     * Maps a date key to the CalendarDay holding that day's schemes; resetWeekMaps seeds seven
     * keys with null, addScheme fills them, and the finished map is handed to WidgetWeekView.
     */
    public Map<String, CalendarDay> schemeMap;
    /**
     * Zone used to split event times into the year, month, day and weekday fields of CalendarDay;
     * the week bounds themselves come from a default-zone Calendar.
     */
    public TimeZone timeZone;
    /**
     * Reset to 0 at the start of each event in addSchemeRange and kept between that event's days,
     * so each later day starts from the slot the previous day used.
     */
    public int schemePosition = -1; // 当前日程所在的槽位

    /**
     * Carried between addScheme calls: a day that begins no segment reuses the value left by the
     * previous call.
     */
    public long firstMillis; // 第一个天数时间
    public String timeZoneId;
    public CalendarQueryHelper eventLoader; // 查数据

    /**
     * Keyed by the same CalendarDay string as schemeMap, and holds the slot numbers already used
     * on that day. Both maps are rebuilt at the start of each render under the lock, so slots
     * never carry over from one render to the next.
     */
    public Map<String, List<Integer>> dayEventIndex; // 记录每天日程占用的槽位

    /**
     * Renders each instance in turn; startRender creates the loader too, so the check after the
     * loop matters only when the id array is empty.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        DebugLog.error(tag, "onUpdate");
        for (int appWidgetId : appWidgetIds) {
            updateWidget(context, appWidgetManager, appWidgetId);
        }

        if (eventLoader == null) {
            eventLoader = new CalendarQueryHelper(context);
        }
    }
    /**
     * Builds the header and colors synchronously, starts the background week render and pushes
     * these views at once; the worker later pushes the same RemoteViews object again with the week
     * bitmap.
     */
    public void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        DebugLog.error(tag, "updateAppWidget");
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_layout_large_week);
        context.getResources().getStringArray(R.array.weeks);

        // In transparent mode the weekday header row and both background layers are removed;
        // resource 0 clears a background.
        remoteViews.setViewVisibility(R.id.layout_weeks, UserStore.isTranslateWidget() ? View.GONE : View.VISIBLE);
        remoteViews.setInt(R.id.widget_layout, "setBackgroundResource",
                UserStore.isTranslateWidget() ? 0 : R.drawable.widget_bg_big_widget);
        remoteViews.setInt(R.id.widget_layout_glaze, "setBackgroundResource",
                UserStore.isTranslateWidget() ? 0 : R.drawable.widget_default_shade_background);

        // Date text is dark only on a transparent widget with black text chosen; every other
        // combination keeps it white.
        if (UserStore.isWidgetTextColorBlack() && UserStore.isTranslateWidget()) {
            remoteViews.setTextColor(R.id.tv_date, Color.parseColor("#FF161616"));
        } else {
            remoteViews.setTextColor(R.id.tv_date, Color.WHITE);
        }
        // Time and month text take the light scheme only for a transparent widget with white text;
        // every other combination uses the darker grays.
        if (!UserStore.isWidgetTextColorBlack() && UserStore.isTranslateWidget()) {
            remoteViews.setTextColor(R.id.tv_time, Color.parseColor("#FF999999"));
            remoteViews.setTextColor(R.id.tv_month, Color.WHITE);
        } else {
            remoteViews.setTextColor(R.id.tv_time, Color.parseColor("#FF666666"));
            remoteViews.setTextColor(R.id.tv_month, Color.parseColor("#FF161616"));
        }
        // Hook for subclasses to change the views before the week is set up; it does nothing here.
        onPrepareViews(remoteViews);
        setupWeek(context, remoteViews, appWidgetManager, appWidgetId);

        // The add button sends an explicit ADD_SCHEME broadcast back to this provider, handled in
        // onReceive; request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every
        // instance.
        Intent managerIntent = new Intent(context, LargeWeekWidget.class);
        managerIntent.setAction("ADD_SCHEME");
        PendingIntent clickPendingIntent = PendingIntent.getBroadcast(context, 0, managerIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.iv_add, clickPendingIntent);
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
    }

    public void onPrepareViews(RemoteViews remoteViews) {
    }

    /**
     * Fixes the week bounds (midnight of the first day to the end of the last) that are passed to
     * startRender; renderWidget seeds the shared maps from them.
     */
    public final void setupWeek(Context context, RemoteViews remoteViews, AppWidgetManager appWidgetManager, int appWidgetId) {
        // Zone and week-start day are read from the stored settings on every call, so a settings
        // change takes effect on the next update.
        timeZoneId = UserStore.getTimeZoneModel().getName();
        timeZone = TimeZone.getTimeZone(timeZoneId);
        firstDayOfWeek = UserStore.getWeekStartDay();
        // weekDay follows the stored setting, 7 for Sunday start and 1 for Monday start.
        // firstDayOfWeek keeps the stored value, and is mapped to Calendar.DAY_OF_WEEK (Sunday 1,
        // Monday 2) where it is compared.
        if (firstDayOfWeek != weekDay) {
            weekDay = firstDayOfWeek;
        }
        // Today at local midnight in the default zone; the header below is built from this value
        // before the day of week is moved.
        Calendar curCalendar = Calendar.getInstance();
        curCalendar.set(Calendar.HOUR_OF_DAY, 0);
        curCalendar.set(Calendar.MINUTE, 0);
        curCalendar.set(Calendar.SECOND, 0);
        curCalendar.set(Calendar.MILLISECOND, 0);
        // Stored 7 means a Sunday start. Example: on a Wednesday the range runs from the previous
        // Sunday 00:00 to the coming Saturday 23:59:59.999.
        if (UserStore.getWeekStartDay() == 7) {//星期日为一周的第一天
            curCalendar.setFirstDayOfWeek(Calendar.SUNDAY);
            remoteViews.setTextViewText(R.id.tv_date, DateUtils.getInstance().format(curCalendar.getTimeInMillis(),
                    "yyyy年M月d日") + " " + "第" + curCalendar.get(Calendar.WEEK_OF_YEAR) + "周");
            // The time of day is cleared above, so weekStartMillis is midnight of the first day
            // and weekEndMillis is the last millisecond of the last day.
            curCalendar.set(Calendar.DAY_OF_WEEK, 1);
            weekStartMillis = curCalendar.getTimeInMillis();
            curCalendar.set(Calendar.DAY_OF_WEEK, 7);
            weekEndMillis = curCalendar.getTimeInMillis() + 86400000L - 1;
        } else if (UserStore.getWeekStartDay() == 1) {//星期一为一周的第一天
            curCalendar.setFirstDayOfWeek(Calendar.MONDAY);
            remoteViews.setTextViewText(R.id.tv_date, DateUtils.getInstance().format(curCalendar.getTimeInMillis(),
                    "yyyy年M月d日") + " " + "第" + curCalendar.get(Calendar.WEEK_OF_YEAR) + "周");
            curCalendar.set(Calendar.DAY_OF_WEEK, 2);
            weekStartMillis = curCalendar.getTimeInMillis();
            // With Monday as the first day of the week, Sunday (1) is the last day of the same
            // week, so on a Wednesday the range runs from Monday 00:00 to the last millisecond of
            // the following Sunday.
            curCalendar.set(Calendar.DAY_OF_WEEK, 1);
            weekEndMillis = curCalendar.getTimeInMillis() + 86400000L - 1;
        }
        // If the stored value is neither 7 nor 1, the bounds from an earlier call, or 0 on a new
        // instance, are passed on unchanged.
        startRender(context, remoteViews, appWidgetManager, appWidgetId, weekStartMillis, weekEndMillis);
    }

    /**
     * Builds the date-only CalendarDay whose toString gives the day key that addScheme uses for
     * schemeMap and dayEventIndex.
     */
    public final CalendarDay createDay(int year, int month, int day) {
        CalendarDay mCalendarDay = new CalendarDay();
        mCalendarDay.setYear(year);
        mCalendarDay.setMonth(month);
        mCalendarDay.setDay(day);
        return mCalendarDay;
    }

    /**
     * Lazily creates the loader, then queues renderWidget on the shared work executor so the event
     * query and the bitmap drawing stay off the calling thread.
     */
    public final void startRender(Context context, RemoteViews remoteViews, AppWidgetManager appWidgetManager, int appWidgetId, long firstDateMillis, long lastDateMillis) {
        if (eventLoader == null) {
            eventLoader = new CalendarQueryHelper(context);
        }

        AppExecutors.getInstance().workExecutor().execute(() -> renderWidget(firstDateMillis, lastDateMillis, remoteViews, appWidgetManager, appWidgetId, context));
    }

    /**
     * Seeds seven date keys from the week start. The 12-hour offset puts each step at midday, so
     * an hour gained or lost on a daylight-saving day cannot push a key onto a neighbouring date.
     * The TreeMap keeps yyyyMMdd keys in date order, and a fresh dayEventIndex drops the slots of
     * the previous render.
     */
    private void resetWeekMaps(long firstDateMillis) {
        schemeMap = new TreeMap<>();
        for (int i = 0; i < 7; i++) {
            schemeMap.put(DateUtils.getInstance().format(firstDateMillis + 43200000L + i * 86400000L, "yyyyMMdd"), null);
        }
        dayEventIndex = new HashMap<>();
    }

    /**
     * Holds the instance lock for the whole render because it resets and fills the shared maps,
     * events, schemePosition and firstMillis; renders queued for several widget ids run one after
     * the other.
     */
    private void renderWidget(long firstDateMillis, long lastDateMillis, RemoteViews remoteViews, AppWidgetManager appWidgetManager, int appWidgetId, Context context) {
        synchronized (this) {
            resetWeekMaps(firstDateMillis);
            List<EventModel> eventModels = eventLoader.getEventsForWeek();
            EventListUtils.prepare(eventModels);

            // Stored on the field because getEventsInRange reads this.events, not the local list.
            events = eventModels;
            DebugLog.error("firstDateMillis", firstDateMillis + " lastDateMillis:" + lastDateMillis);
            List<EventModel> events = getEventsInRange(firstDateMillis, lastDateMillis);
            // This query moves both bounds forward by 604,800,000 ms (seven days), so the month
            // label counts the events of the following week as returned by the range query.
            List<EventModel> monthEvents = getEventsInRange(firstDateMillis + 7 * 24 * 3600 * 1000L, 7 * 24 * 3600 * 1000 + lastDateMillis);

            if (monthEvents != null && monthEvents.size() > 0) {
                remoteViews.setTextViewText(R.id.tv_month, "共计" + monthEvents.size() + "个行程");
            } else {
                remoteViews.setTextViewText(R.id.tv_month, "无日程");
            }

            // The placeholder shows only when the current week has no events; in that case no
            // bitmap is drawn and only the header and labels are pushed.
            remoteViews.setViewVisibility(R.id.no_event, events.size() > 0 ? View.GONE : View.VISIBLE);
            if (events.size() > 0) {
                sortEvents(events);
                // Fixed-width, zero-padded text compares in time order, so the string comparisons
                // below act as clamp tests against the week bounds.
                String firstDate = DateUtils.getInstance().formatInDefaultZone(firstDateMillis, "yyyy-MM-dd HH:mm");
                String lastDate = DateUtils.getInstance().formatInDefaultZone(lastDateMillis, "yyyy-MM-dd HH:mm");
                for (int i = 0; i < events.size(); i++) {
                    EventModel event = events.get(i);
                    CalendarDay rangeStart = new CalendarDay();
                    CalendarDay rangeEnd = new CalendarDay();
                    String startDate = event.getStartDate();
                    String endDate = event.getEndDate();
                    long startDateMillis = 0;
                    long endDateMillis = 0;
                    boolean isMultiDate = false;
                    // Timed and all-day events are parsed the same way here as in
                    // getEventsInRange, so an event gets the same bounds in both places.
                    if (event.getAllDay() == 1) {
                        startDateMillis = DateUtils.getInstance().parseAllDayMillis(startDate);
                        endDateMillis = DateUtils.getInstance().parseAllDayMillis(endDate);
                    } else {
                        startDateMillis = DateUtils.getInstance().parseMillis(startDate);
                        endDateMillis = DateUtils.getInstance().parseMillis(endDate);
                    }
                    // The span comes from the unclamped times, so an event running in from the
                    // previous week is still flagged multi-day even if only one of its days is
                    // visible.
                    int daysSpan = DateUtils.getInstance().daysBetween(startDateMillis, endDateMillis) + 1;
                    if (daysSpan > 1) {
                        isMultiDate = true;
                    } else {
                        isMultiDate = false;
                    }
                    String eventStart = DateUtils.getInstance().formatInDefaultZone(startDateMillis, "yyyy-MM-dd HH:mm");
                    String eventEnd = DateUtils.getInstance().formatInDefaultZone(endDateMillis, "yyyy-MM-dd HH:mm");
                    // Clamp the start: an event that began before the week is drawn from the week
                    // start. Example for a Monday-start week: an event from the previous Saturday
                    // to Tuesday gets rangeStart Monday 00:00:00 and rangeEnd on Tuesday.
                    if (eventStart.compareTo(firstDate) < 0) {
                        // Calendar fields are read in the stored timeZone, while the comparisons
                        // above use default-zone strings.
                        Calendar calendar = Calendar.getInstance(timeZone);
                        calendar.setTimeInMillis(firstDateMillis);
                        rangeStart.setYear(calendar.get(Calendar.YEAR));
                        // Calendar months are 0-based, so the +1 gives CalendarDay a month from 1
                        // to 12.
                        rangeStart.setMonth(calendar.get(Calendar.MONTH) + 1);
                        rangeStart.setDay(calendar.get(Calendar.DAY_OF_MONTH));
                        rangeStart.setHour(calendar.get(Calendar.HOUR_OF_DAY));
                        rangeStart.setMinute(calendar.get(Calendar.MINUTE));
                        rangeStart.setSecond(calendar.get(Calendar.SECOND));
                    } else {
                        Calendar calendar = Calendar.getInstance(timeZone);
                        calendar.setTimeInMillis(startDateMillis);
                        rangeStart.setYear(calendar.get(Calendar.YEAR));
                        rangeStart.setMonth(calendar.get(Calendar.MONTH) + 1);
                        rangeStart.setDay(calendar.get(Calendar.DAY_OF_MONTH));
                        rangeStart.setHour(calendar.get(Calendar.HOUR_OF_DAY));
                        rangeStart.setMinute(calendar.get(Calendar.MINUTE));
                        rangeStart.setSecond(calendar.get(Calendar.SECOND));
                    }

                    // Clamp the end the same way at lastDateMillis, so days after the week are
                    // never split into schemeMap.
                    if (eventEnd.compareTo(lastDate) > 0) {
                        Calendar calendar = Calendar.getInstance(timeZone);
                        calendar.setTimeInMillis(lastDateMillis);
                        rangeEnd.setYear(calendar.get(Calendar.YEAR));
                        rangeEnd.setMonth(calendar.get(Calendar.MONTH) + 1);
                        rangeEnd.setDay(calendar.get(Calendar.DAY_OF_MONTH));
                        rangeEnd.setHour(calendar.get(Calendar.HOUR_OF_DAY));
                        rangeEnd.setMinute(calendar.get(Calendar.MINUTE));
                        rangeEnd.setSecond(calendar.get(Calendar.SECOND));
                    } else {
                        Calendar calendar = Calendar.getInstance(timeZone);
                        calendar.setTimeInMillis(endDateMillis);
                        rangeEnd.setYear(calendar.get(Calendar.YEAR));
                        rangeEnd.setMonth(calendar.get(Calendar.MONTH) + 1);
                        rangeEnd.setDay(calendar.get(Calendar.DAY_OF_MONTH));
                        rangeEnd.setHour(calendar.get(Calendar.HOUR_OF_DAY));
                        rangeEnd.setMinute(calendar.get(Calendar.MINUTE));
                        rangeEnd.setSecond(calendar.get(Calendar.SECOND));
                    }

                    // Passing 1 for multi-day events lets addScheme start a fresh segment at the
                    // week's first weekday column and keep a carried slot on the other days.
                    addSchemeRange(rangeStart, rangeEnd, event, isMultiDate ? 1 : 0);
                }
                DebugLog.error("runTime", "schemeMap" + schemeMap.size());
                int widgetWidth = WidgetUtils.getWidgetWidth(appWidgetManager, appWidgetId, false);
                // The view height follows the width by a fixed divisor: a widget 1090 pixels wide
                // gives (int)(1090 / 1.7301587) = 630 pixels.
                int h = (int) (widgetWidth / 1.7301587F);
                DebugLog.errorWithTrace("widgetWidth=" + widgetWidth);
                DebugLog.errorWithTrace("weekViewHeight=" + h);
                Bitmap b = Bitmap.createBitmap(widgetWidth, h, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(b);
                // The view is never attached to a window, so it is measured and laid out by hand
                // and then drawn straight into the bitmap's canvas.
                final WidgetWeekView mWidget = new WidgetWeekView(context);
                mWidget.measure(widgetWidth, h);
                mWidget.layout(0, 0, widgetWidth, h);
                mWidget.setSchemeDate(schemeMap);
                // Waits one second on the worker thread before drawing; an interrupt becomes a
                // RuntimeException, so that render ends without an update.
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                mWidget.draw(canvas);
                // The bitmap goes into the same RemoteViews object that updateWidget already
                // pushed, and this updateAppWidget replaces that first version.
                remoteViews.setImageViewBitmap(R.id.widget_week_view, b);
                appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
            } else {
                appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
            }
        }
    }

    /**
     * Returns the loaded events that touch [start, end) and expands recurring ones into
     * occurrences; a null or empty list gives an empty result, never null.
     */
    public final List<EventModel> getEventsInRange(long start, long end) {
        List<EventModel> eventModels = new ArrayList<>();
        if (this.events != null) {
            if (this.events.size() != 0) {
                List<EventModel> events = this.events;
                for (int i = 0; i < events.size(); i++) {
                    EventModel event = events.get(i);
                    if (event == null) continue;

                    long eventFirst = 0;
                    long eventLast = 0;
                    if (event.getAllDay() == 1) {
                        eventFirst = DateUtils.getInstance().parseAllDayMillis(event.getStartDate());
                        eventLast = DateUtils.getInstance().parseAllDayMillis(event.getEndDate());
                    } else {
                        eventFirst = DateUtils.getInstance().parseMillis(event.getStartDate());
                        eventLast = DateUtils.getInstance().parseMillis(event.getEndDate());
                    }
                    // Birthday entries get the suffix 的生日 unless the title already contains 生日;
                    // the title changes on the shared event, and that check keeps repeated range
                    // queries from adding the suffix twice.
                    if ("Birthday calendar".equals(event.getCalendarName())) {
                        String ti = event.getTitle();
                        int lastIndex = ti.lastIndexOf("生日");
                        if (lastIndex == -1) {
                            event.setTitle(event.getTitle() + "的生日");
                        }
                    }
                    if (TextUtils.isEmpty(event.getRecurrenceRule())) {
                        // Keeps an event that starts inside [start, end) or starts earlier and is
                        // still running at start. Example: with start at Monday 00:00, an event
                        // from Sunday 22:00 to Monday 01:00 passes the second test.
                        if ((eventFirst >= start && eventFirst < end) || (eventFirst < start && eventLast >= start)) {
                            eventModels.add(event);
                        }


                    } else {
                        long firstDate;
                        // For a multi-day recurring event the expansion window opens earlier by
                        // its span in days, so an occurrence that began before start but runs into
                        // the range is still found; a span of 2 days moves it back 172,800,000 ms.
                        if (DateUtils.getInstance().spansMultipleDays(eventFirst, eventLast)) {
                            firstDate = start - DateUtils.getInstance().daysBetween(eventFirst, eventLast) * 86400000L;
                        } else {
                            firstDate = start;
                        }
                        // A null expansion adds nothing.
                        List<EventModel> recurrentEvents = RecurrenceRule.getInstance().expandOccurrences(eventFirst, event, firstDate, end);
                        if (recurrentEvents != null) {
                            eventModels.addAll(recurrentEvents);
                        }
                    }
                }
            }
        }
        return eventModels;
    }

    /**
     * 把日程按天拆分添加到日历中, 同一个多天日程尽量占用同一个槽位
     *
     * @param startDate   开始日期
     * @param endDate     结束日期
     * @param schedule    日程
     * @param isMultiDate 是否多天日程(1 是, 0 否)
     */
    public void addSchemeRange(CalendarDay startDate, CalendarDay endDate, EventModel schedule, int isMultiDate) {
        // 修改同一个日程占用同一个槽位
        schemePosition = 0;

        // Walks the clamped range one calendar day at a time in timeZone and calls addScheme in
        // day order; daysCount is the number of days left including the current one, so a
        // three-day range gives (daysTag 0, 3), (1, 2) and (2, 1).
        long startDateMillis = startDate.getTimeInMillis();
        long endDateMillis = endDate.getTimeInMillis();
        int daysSpan = DateUtils.getInstance().daysBetween(startDateMillis, endDateMillis) + 1;
        for (int i = 0; i < daysSpan; i++) {
            Calendar instance = Calendar.getInstance(timeZone);
            instance.setTimeInMillis(startDateMillis);
            instance.add(Calendar.DAY_OF_MONTH, i);
            CalendarDay dateInfo = new CalendarDay();
            dateInfo.setYear(instance.get(Calendar.YEAR));
            dateInfo.setMonth(instance.get(Calendar.MONTH) + 1);
            dateInfo.setDay(instance.get(Calendar.DAY_OF_MONTH));
            // Weekday in Calendar numbering, Sunday 1 and Monday 2, which addScheme compares with
            // the week's first column.
            dateInfo.setWeek(instance.get(Calendar.DAY_OF_WEEK));
            String calendarColor = schedule.getScheduleColor();
            addScheme(dateInfo, schedule, calendarColor, i, isMultiDate, daysSpan - i);
        }
    }

    /**
     * Adds one event's scheme to one day. A day without a CalendarDay gets a new one; a day that
     * has one first drops duplicates and then picks a slot. In both cases the chosen
     * schemePosition is recorded in dayEventIndex, so later events on that day skip it.
     */
    public final void addScheme(CalendarDay date, EventModel schedule, String calendarColor, int daysTag, int isMultiDate, int daysCount) {
        int year = date.getYear();
        int month = date.getMonth();
        int day = date.getDay();
        // Line breaks are removed so the title draws on one row; Color.parseColor throws
        // IllegalArgumentException for a color string it cannot parse, which aborts this render.
        String title = schedule.getTitle().replaceAll("\n", "");
        CalendarDay.Scheme scheme = new CalendarDay.Scheme(isMultiDate, Color.parseColor(calendarColor), title);
        scheme.setSchemeId(schedule.getEventId());
        scheme.setAllDay(schedule.getAllDay());

        // The scheme keeps the event's full unclamped start and end, not just the part inside the
        // week.
        if (schedule.getAllDay() == 1) {
            scheme.setStartDate(DateUtils.getInstance().parseAllDayMillis(schedule.getStartDate())); // 全天日程
            scheme.setEndDate(DateUtils.getInstance().parseAllDayMillis(schedule.getEndDate())); // 全天日程
        } else {
            scheme.setStartDate(DateUtils.getInstance().parseMillis(schedule.getStartDate())); // 本地正常时间
            scheme.setEndDate(DateUtils.getInstance().parseMillis(schedule.getEndDate()));  // 本地正常时间
        }

        TodoEntity entity = schedule.getEntity();
        if (entity != null) { // 拿到待办
            scheme.setEntity(entity);
        }

        // 从当天起剩余的天数
        scheme.setDaysCount(daysCount);

        // 关联原始日程
        scheme.setModel(schedule);

        CalendarDay mCalendarDay = createDay(year, month, day);

        String dayScheme = mCalendarDay.toString();

        CalendarDay oldDateInfo = schemeMap.get(dayScheme);

        // A key preset by resetWeekMaps holds null, so the first event on any day of the week also
        // lands in this branch.
        if (oldDateInfo == null) {
            CalendarDay dateInfo = new CalendarDay();
            dateInfo.setYear(year);
            dateInfo.setMonth(month);
            dateInfo.setDay(day);

            // With no slot list yet, the carried schemePosition is kept, which leaves a multi-day
            // event on the row it had the day before; otherwise the position moves up to the first
            // unused slot. Example: used slots [0, 1] and position 0 give slot 2.
            List<Integer> schemeArray = dayEventIndex.get(dayScheme);
            if (schemeArray == null) {
                schemeArray = new ArrayList<>();
                dayEventIndex.put(dayScheme, schemeArray);
            } else {
                // 找到一个可用的位置, 避免跟已有日程占用同一槽位
                while (schemeArray.contains(schemePosition)) {
                    schemePosition++;
                }
            }
            // An event's first day begins a segment: it is marked as a start and its own time
            // becomes firstMillis, using the zone-free value for all-day events.
            if (daysTag == 0) { // 当前日程开始
                scheme.setStart(true);
                if (scheme.getAllDay() == 1) {
                    // 获取第一个天数的时间 会根据不同数据修改
                    firstMillis = date.getTimeNoZoneInMillis();
                } else {
                    firstMillis = date.getTimeInMillis();
                }
            }
            // A multi-day event reaching the week's first weekday also begins a new segment there;
            // if this is not the event's first day, the slot search restarts from 0.
            if (isMultiDate == 1 && date.getWeek() == (firstDayOfWeek == 7 ? Calendar.SUNDAY : Calendar.MONDAY)) {
                scheme.setStart(true); // 开始
                if (scheme.getAllDay() == 1) {
                    // 获取第一个天数的时间 会根据不同数据修改
                    firstMillis = date.getTimeNoZoneInMillis();
                } else {
                    firstMillis = date.getTimeInMillis();
                }
                if (daysTag > 0) {
                    // 新的一周-从0开始
                    schemePosition = 0;
                    while (schemeArray.contains(schemePosition)) {
                        schemePosition++;
                    }
                }
            }
            // On a day that begins no segment, firstMillis still holds the value left by the
            // previous call.
            scheme.setTheFirstMillis(firstMillis);
            scheme.setPosition(schemePosition);
            schemeArray.add(schemePosition);
            dateInfo.addScheme(scheme);
            // Storing the new CalendarDay replaces the null placeholder for this date.
            schemeMap.put(dayScheme, dateInfo);
        } else { // 当天已有日程
            List<CalendarDay.Scheme> schemes = oldDateInfo.getSchemes();
            // 去重
            boolean isExists = false;
            // A non-recurring event is a duplicate when a scheme with the same event id is already
            // on the day.
            if (TextUtils.isEmpty(schedule.getRecurrenceRule())) {
                for (int i = 0; i < schemes.size(); i++) {
                    CalendarDay.Scheme info = schemes.get(i);
                    if (TextUtils.equals(info.getSchemeId(), schedule.getEventId())) {
                        isExists = true;
                        break;
                    }
                }
            } else {
                // Occurrences of a recurring event share one id, so a duplicate also needs the
                // stored start plus end to equal this occurrence's start plus end.
                for (int i = 0; i < schemes.size(); i++) {
                    CalendarDay.Scheme info = schemes.get(i);
                    long startDateMillis = info.getStartDate();
                    long endDateMillis = info.getEndDate();
                    if (schedule.getAllDay() == 1) {
                        startDateMillis = DateUtils.getInstance().parseFloatingMillis(schedule.getStartDate());
                        endDateMillis = DateUtils.getInstance().parseFloatingMillis(schedule.getEndDate());
                    } else {
                        startDateMillis = DateUtils.getInstance().parseMillis(schedule.getStartDate());
                        endDateMillis = DateUtils.getInstance().parseMillis(schedule.getEndDate());
                    }
                    if (TextUtils.equals(info.getSchemeId(), schedule.getEventId()) && (info.getStartDate() + info.getEndDate()) ==
                            (startDateMillis + endDateMillis)) {
                        isExists = true;
                        break;
                    }
                }
            }
            if (isExists) {
                return;
            }

            List<Integer> schemeArray = dayEventIndex.get(dayScheme);
            if (schemeArray == null) {
                schemeArray = new ArrayList<>();
                dayEventIndex.put(dayScheme, schemeArray);
            }
            // Multi-day: the first day takes the first free slot, a day on the week's first
            // weekday restarts the search from 0, and any other day keeps the slot carried from
            // the previous day.
            if (isMultiDate == 1) {
                if (daysTag == 0) {
                    while (schemeArray.contains(schemePosition)) {
                        schemePosition++;
                    }
                }
                int weeek = date.getWeek(); // 星期
                if (daysTag == 0) { // 当前日程开始
                    scheme.setStart(true);
                    if (scheme.getAllDay() == 1) {//全天事件
                        //获取第一个天数的时间 会根据不同数据修改
                        firstMillis = date.getTimeNoZoneInMillis();
                    } else {
                        firstMillis = date.getTimeInMillis();
                    }
                }
                if (weeek == (firstDayOfWeek == 7 ? Calendar.SUNDAY : Calendar.MONDAY)) {
                    scheme.setStart(true); // 开始
                    if (scheme.getAllDay() == 1) {//全天事件
                        //获取第一个天数的时间 会根据不同数据修改
                        firstMillis = date.getTimeNoZoneInMillis();
                    } else {
                        firstMillis = date.getTimeInMillis();
                    }
                    // 新的一周-从0开始
                    schemePosition = 0;
                    while (schemeArray.contains(schemePosition)) {
                        schemePosition++;
                    }
                }
            } else {
                // A single-day event takes firstMillis from this day and the first free slot at or
                // above the carried position.
                if (scheme.getAllDay() == 1) {//全天事件
                    //获取第一个天数的时间 会根据不同数据修改
                    firstMillis = date.getTimeNoZoneInMillis();
                } else {
                    firstMillis = date.getTimeInMillis();
                }
                // 找到一个可用的位置, 避免跟已有日程占用同一槽位
                while (schemeArray.contains(schemePosition)) {
                    schemePosition++;
                }
            }
            scheme.setTheFirstMillis(firstMillis);
            scheme.setPosition(schemePosition);
            schemeArray.add(schemePosition);
            schemes.add(scheme);
        }
    }

    public final void sortEvents(List<EventModel> allEvents) {
        synchronized (this) {
            Collections.sort(allEvents, (lhs, rhs) -> {
                try {
                    String strLShowT = lhs.getStartDate();
                    String strLEndT = lhs.getEndDate();
                    String strRShowT = rhs.getStartDate();
                    String strREndT = rhs.getEndDate();

                    int lAllDay = lhs.getAllDay();
                    int rAllDay = rhs.getAllDay();

                    long iLStartMillis = 0;
                    long iLEndMillis = 0;
                    long iRStartMillis = 0;
                    long iREndMillis = 0;
                    if (lAllDay == 1) {
                        iLStartMillis = DateUtils.getInstance().parseFloatingMillis(strLShowT);
                        iLEndMillis = DateUtils.getInstance().parseFloatingMillis(strLEndT);
                    } else {
                        iLStartMillis = DateUtils.getInstance().parseMillis(strLShowT);
                        iLEndMillis = DateUtils.getInstance().parseMillis(strLEndT);
                    }
                    if (rAllDay == 1) {
                        iRStartMillis = DateUtils.getInstance().parseFloatingMillis(strRShowT);
                        iREndMillis = DateUtils.getInstance().parseFloatingMillis(strREndT);
                    } else {
                        iRStartMillis = DateUtils.getInstance().parseMillis(strRShowT);
                        iREndMillis = DateUtils.getInstance().parseMillis(strREndT);
                    }

                    int lDay = DateUtils.getInstance().daysBetween(iLStartMillis, iLEndMillis);
                    int rDay = DateUtils.getInstance().daysBetween(iRStartMillis, iREndMillis);

                    // The day string decides whether the span and all-day rules apply; if the days
                    // differ, start time alone orders the pair.
                    String lStartTime = DateUtils.getInstance().toDayString(iLStartMillis);
                    String rStartTime = DateUtils.getInstance().toDayString(iRStartMillis);

                    TodoEntity lTodo = lhs.getEntity();
                    TodoEntity rTodo = rhs.getEntity();

                    if ((lTodo == null ? 0 : 1) == (rTodo == null ? 0 : 1)) // 是否都是待办
                    {
                        if ((lTodo == null ? 0 : 1) == 1) // 判断状态
                        {
                            return Integer.compare(lTodo.getIsFinish(), rTodo.getIsFinish());
                        } else {
                            if (lStartTime.equals(rStartTime)) { // 时间是否一样
                                if (lDay == rDay) { // 多少天
                                    if (lAllDay == rAllDay) { // 是否全天
                                        return Long.compare(iLStartMillis, iRStartMillis);
                                    } else { // 1 0
                                        return Integer.compare(rAllDay, lAllDay);
                                    }
                                } else { // 1 0
                                    return Integer.compare(rDay, lDay);
                                }
                            } else { // 1 0
                                return Long.compare(iLStartMillis, iRStartMillis);
                            }
                        }
                    } else {
                        return Integer.compare(lTodo == null ? 0 : 1, rTodo == null ? 0 : 1);
                    }
                } catch (Exception e) {
                    // A parsing failure prints the trace and reports the pair as equal, leaving
                    // their relative order to the sort.
                    e.printStackTrace();
                    return 0;
                }
            });
        }

    }

    /**
     * super.onReceive still dispatches the standard widget actions, so an update broadcast
     * carrying widget ids already reaches onUpdate there; the checks below handle the custom
     * actions.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        DebugLog.error(tag, "onReceive");
        String action = intent.getAction();
        DebugLog.error(tag, intent.getAction());
        if (TextUtils.equals("ADD_SCHEME", action)) {
            Intent managerIntent;
            // A stored user id decides the target: the schedule screen when set, the welcome
            // screen otherwise. FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a
            // receiver context.
            if (!TextUtils.isEmpty(UserStore.getUserId())) {
                managerIntent = new Intent(context, ScheduleActivity.class);
            } else {
                managerIntent = new Intent(context, WelcomeActivity.class);
            }
            managerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(managerIntent);
        } else if (TextUtils.equals(AppWidgetManager.ACTION_APPWIDGET_UPDATE, action)) {
            if (TextUtils.equals(AppWidgetManager.ACTION_APPWIDGET_UPDATE, action)) {
                // Only an update broadcast with a non-empty update_widget extra triggers a full
                // refresh of every instance.
                String update_widget = intent.getStringExtra("update_widget");
                if (!TextUtils.isEmpty(update_widget)) {
                    DebugLog.error(tag, update_widget);
                    refresh(context);
                } else {
                    return;
                }
            }
        }
    }

    /**
     * Looks up ids by getClass(), so a subclass refreshes only its own instances; it flags the
     * listview collection as changed and re-runs onUpdate for all of them.
     */
    public final void refresh(Context context) {
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
        ComponentName provider = new ComponentName(context.getPackageName(),
                getClass().getName());
        int[] appWidgetIds = widgetManager.getAppWidgetIds(provider);
        widgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.listview);
        onUpdate(context, widgetManager, appWidgetIds);
    }

}
