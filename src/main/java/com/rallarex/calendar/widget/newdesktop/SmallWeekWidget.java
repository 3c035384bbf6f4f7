/*
 * Renders the current week's calendar events into a bitmap for a home-screen widget and opens the
 * schedule screen from the widget's add button. onUpdate calls updateWidget for each instance; it
 * styles the RemoteViews from user settings and calls prepareWeekRange, which computes the week
 * bounds, resets the shared schemeMap and positionMap, and hands off to startRenderTask. On the
 * disk IO executor, updateWidgetInBackground loads and filters events with getEventsBetween,
 * orders them with sortEvents, clips each to the week, and spreads it over days through
 * addEventSchemes and addSchemeToMap, which give every bar a row. A WidgetWeekView then draws
 * schemeMap into the bitmap. Every render step reads and writes the same instance fields, so
 * prepareWeekRange must run before each render.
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

import app.calendar.CalendarDay;
import app.calendar.repository.CalendarQueryHelper;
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
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

public class SmallWeekWidget extends AppWidgetProvider {
    /**
     * Uses the runtime class's simple name, so a subclass logs under its own name.
     */
    public final String logTag = getClass().getSimpleName();

    // 日程
    public List<EventModel> events = new ArrayList<>();

    /**
     * Row index that the next scheme will take on its day. addEventSchemes resets it to 0 for each
     * event, and addSchemeToMap moves it past rows that are already taken, so it carries a bar's
     * row from one day to the next.
     */
    public int nextPosition = -1;
    /**
     * Zone name read from UserStore in prepareWeekRange; timeZone is built from it and used to
     * split millis into calendar fields.
     */
    public String timeZoneId;
    public TimeZone timeZone;
    /**
     * Day key to the day's schemes, kept in ascending string order. prepareWeekRange seeds it with
     * seven yyyyMMdd keys mapped to null, and addSchemeToMap looks entries up with
     * CalendarDay.toString().
     */
    public Map<String, CalendarDay> schemeMap;
    /**
     * Week start setting: 7 means Sunday and 1 means Monday. prepareWeekRange overwrites it from
     * UserStore.
     */
    public int weekStartDay = 7;
    public long weekStartMillis = 0;
    public long weekEndMillis = 0;
    /**
     * Day key to the row positions already used that day, so bars on the same day never share a
     * row.
     */
    public Map<String, List<Integer>> positionMap;
    /**
     * Copy of the week start setting; addSchemeToMap treats 7 as Sunday and any other value as
     * Monday when it detects the first column of the week.
     */
    public int firstDayOfWeek;
    /**
     * Millis of the day on which the current bar segment starts; it is set when a segment opens
     * and is copied into every scheme after that.
     */
    public long firstSchemeMillis;
    /**
     * Created lazily by startRenderTask or onUpdate before any background render reads it.
     */
    public CalendarQueryHelper eventRepository;

    /**
     * Runs on the executor thread, rebuilds schemeMap for one widget instance, and pushes either
     * the empty state or the drawn bitmap.
     */
    private void updateWidgetInBackground(long weekStartMillis, long weekEndMillis, RemoteViews remoteViews, AppWidgetManager appWidgetManager, int appWidgetId, Context context) {
        // Locks the provider instance so two renders cannot mix their edits to events, schemeMap,
        // positionMap and nextPosition; sortEvents takes the same lock again, which Java allows.
        synchronized (this) {
            List<EventModel> eventsForWeek = eventRepository.getEventsForWeek();
            EventListUtils.sortEventList(eventsForWeek);

            // getEventsBetween reads this field, so the fresh list must be in place before the
            // filter runs.
            events = eventsForWeek;
            DebugLog.error("firstDateMillis", weekStartMillis + " lastDateMillis:" + weekEndMillis);
            List<EventModel> eventsCache = getEventsBetween(weekStartMillis, weekEndMillis);

            // True when at least one event falls in the week, which hides the empty tip.
            boolean emptyTip = eventsCache.size() > 0;
            remoteViews.setViewVisibility(R.id.tv_empty_tip, emptyTip ? View.GONE : View.VISIBLE);


            if (eventsCache.size() > 0) {
                sortEvents(eventsCache);
            } else {
                // With no events, only the tip visibility changes and no bitmap is drawn or
                // replaced.
                appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
                return;
            }

            // Both bounds are formatted as zero-padded yyyy-MM-dd HH:mm strings, so comparing the
            // strings orders them like the times, to the minute.
            String weekStartText = DateUtils.getInstance().formatDateTime(weekStartMillis, "yyyy-MM-dd HH:mm");
            String weekEndText = DateUtils.getInstance().formatDateTime(weekEndMillis, "yyyy-MM-dd HH:mm");

            for (int i = 0; i < eventsCache.size(); i++) {
                EventModel model = eventsCache.get(i);
                CalendarDay startDate = new CalendarDay();
                CalendarDay endDate = new CalendarDay();

                String eventStartString = model.getStartDate();
                String eventEndString = model.getEndDate();

                long eventStartDateMillis;
                long eventEndDateMillis;
                // All-day events are stored in a different text form than timed events, so each
                // kind goes through its own parser.
                if (model.getAllDay() == 1) {
                    eventStartDateMillis = DateUtils.getInstance().parseAllDay(eventStartString);
                    eventEndDateMillis = DateUtils.getInstance().parseAllDay(eventEndString);
                } else {
                    eventStartDateMillis = DateUtils.getInstance().parseDateTime(eventStartString);
                    eventEndDateMillis = DateUtils.getInstance().parseDateTime(eventEndString);
                }

                // 是否是多日事件
                int days = DateUtils.getInstance().daysBetween(eventStartDateMillis, eventEndDateMillis);
                // Any positive day count marks the event as multi-day. The flag is taken from the
                // unclipped span, so an event cut at the week edge is still drawn as a bar.
                boolean isMultiDay = days + 1 > 1;

                String eventStart = DateUtils.getInstance().formatDateTime(eventStartDateMillis, "yyyy-MM-dd HH:mm");
                String eventEnd = DateUtils.getInstance().formatDateTime(eventEndDateMillis, "yyyy-MM-dd HH:mm");

                // An event that starts before the week is clipped to start at the week's first
                // midnight. For example, an event from last Friday to this Tuesday is laid out
                // from the week start.
                if (eventStart.compareTo(weekStartText) < 0) {
                    Calendar calendar = Calendar.getInstance(timeZone);
                    calendar.setTimeInMillis(weekStartMillis);

                    startDate.setYear(calendar.get(Calendar.YEAR));
                    startDate.setMonth((calendar.get(Calendar.MONTH) + 1));
                    startDate.setDay((calendar.get(Calendar.DAY_OF_MONTH)));
                    startDate.setHour((calendar.get(Calendar.HOUR_OF_DAY)));
                    startDate.setMinute((calendar.get(Calendar.MINUTE)));
                    startDate.setSecond((calendar.get(Calendar.SECOND)));

                } else {
                    Calendar calendar = Calendar.getInstance(timeZone);
                    calendar.setTimeInMillis(eventStartDateMillis);

                    startDate.setYear(calendar.get(Calendar.YEAR));
                    startDate.setMonth((calendar.get(Calendar.MONTH) + 1));
                    startDate.setDay((calendar.get(Calendar.DAY_OF_MONTH)));
                    startDate.setHour((calendar.get(Calendar.HOUR_OF_DAY)));
                    startDate.setMinute((calendar.get(Calendar.MINUTE)));
                    startDate.setSecond((calendar.get(Calendar.SECOND)));

                }

                // An event that runs past the week is clipped to weekEndMillis, the last
                // millisecond of the last day.
                if (eventEnd.compareTo(weekEndText) > 0) {
                    Calendar calendar = Calendar.getInstance(timeZone);
                    calendar.setTimeInMillis(weekEndMillis);

                    endDate.setYear(calendar.get(Calendar.YEAR));
                    endDate.setMonth((calendar.get(Calendar.MONTH) + 1));
                    endDate.setDay((calendar.get(Calendar.DAY_OF_MONTH)));
                    endDate.setHour((calendar.get(Calendar.HOUR_OF_DAY)));
                    endDate.setMinute((calendar.get(Calendar.MINUTE)));
                    endDate.setSecond((calendar.get(Calendar.SECOND)));

                } else {
                    Calendar calendar = Calendar.getInstance(timeZone);
                    calendar.setTimeInMillis(eventEndDateMillis);

                    endDate.setYear(calendar.get(Calendar.YEAR));
                    endDate.setMonth((calendar.get(Calendar.MONTH) + 1));
                    endDate.setDay((calendar.get(Calendar.DAY_OF_MONTH)));
                    endDate.setHour((calendar.get(Calendar.HOUR_OF_DAY)));
                    endDate.setMinute((calendar.get(Calendar.MINUTE)));
                    endDate.setSecond((calendar.get(Calendar.SECOND)));

                }
                addEventSchemes(startDate, endDate, model, isMultiDay ? 1 : 0);
            }

            DebugLog.error("runTime", "schemeMap" + schemeMap.size());
            int width = WidgetUtils.getWidgetWidth(appWidgetManager, appWidgetId, false);
            // The bitmap height follows the widget width; for example, a width of 574 gives
            // (int)(574 / 2.868421) = 200.
            int height = (int) (width / 2.868421f);
            DebugLog.errorWithTrace("widgetWidth=" + width);
            DebugLog.errorWithTrace("weekViewHeight=" + height);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(bitmap);

            // The view is never attached to a window, so it is measured and laid out by hand; draw
            // needs those bounds.
            WidgetWeekView highlightWidgetWeekView = new WidgetWeekView(context);
            highlightWidgetWeekView.measure(width, height);
            highlightWidgetWeekView.layout(0, 0, width, height);
            highlightWidgetWeekView.setSchemeDate(schemeMap);

            try {
                // Waits one second before drawing; if the thread is interrupted, the exception is
                // rethrown unchecked and this render is dropped.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            highlightWidgetWeekView.draw(canvas);

            remoteViews.setImageViewBitmap(R.id.widgetWeekView, bitmap);

            // Pushes the whole RemoteViews object, including the title and click intent that
            // updateWidget set on the same object.
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
        }
    }

    /**
     * Resets the row search for this event, then adds one scheme for each day from the clipped
     * start to the clipped end. The days are stepped in fixed 24-hour amounts from the start
     * millis. For example, a Tue–Thu range gives days = 3 and calls addSchemeToMap with (index 0,
     * remaining 3), (1, 2) and (2, 1).
     */
    public void addEventSchemes(CalendarDay startDate, CalendarDay endDate, EventModel eventEntity, int isMultiDay) {
        nextPosition = 0;
        long eventStartMillis = startDate.getTimeInMillis();
        long eventEndMillis = endDate.getTimeInMillis();

        int days = DateUtils.getInstance().daysBetween(eventStartMillis, eventEndMillis) + 1;
        for (int i = 0; i < days; i++) {
            Calendar calendar = Calendar.getInstance(timeZone);
            calendar.setTimeInMillis((i * 24 * 60 * 60 * 1000L) + eventStartMillis);
            CalendarDay date = new CalendarDay();
            date.setYear(calendar.get(Calendar.YEAR));
            date.setMonth((calendar.get(Calendar.MONTH) + 1));
            date.setDay((calendar.get(Calendar.DAY_OF_MONTH)));
            date.setWeek((calendar.get(Calendar.DAY_OF_WEEK)));
            String schemeColor = eventEntity.getScheduleColor();
            addSchemeToMap(date, eventEntity, schemeColor, i, isMultiDay, days - i);
        }
    }

    /**
     * Returns the events that touch the week. Recurring events are replaced by their expanded
     * occurrences in the window, so one stored event can add several entries or none.
     */
    public final List<EventModel> getEventsBetween(long weekStartMillis, long weekEndMillis) {
        List<EventModel> eventList = new ArrayList<>();
        // With no loaded events, an empty list comes back, and the caller then shows the empty
        // tip.
        if (events == null || events.size() == 0) {
            return eventList;
        }

        // The loop keeps using the list captured here even if events is reassigned meanwhile.
        List<EventModel> thisEvents = events;

        for (int i = 0; i < thisEvents.size(); i++) {
            EventModel eventEntity = thisEvents.get(i);
            if (eventEntity == null) {
                continue;
            }

            long eventStartDateMillis;
            long eventEndDateMillis;
            if (eventEntity.getAllDay() == 1) {
                eventStartDateMillis = DateUtils.getInstance().parseAllDay(eventEntity.getStartDate());
                eventEndDateMillis = DateUtils.getInstance().parseAllDay(eventEntity.getEndDate());
            } else {
                eventStartDateMillis = DateUtils.getInstance().parseDateTime(eventEntity.getStartDate());
                eventEndDateMillis = DateUtils.getInstance().parseDateTime(eventEntity.getEndDate());
            }

            // For the birthday calendar, the suffix 的生日 ("'s birthday") is added to the title.
            // This changes the shared event object, so the 生日 check stops the suffix from being
            // added again on later renders.
            if ("Birthday calendar".equals(eventEntity.getCalendarName()) && eventEntity.getTitle().lastIndexOf("生日") == -1) {
                eventEntity.setTitle(eventEntity.getTitle() + "的生日");

            }

            if (TextUtils.isEmpty(eventEntity.getRecurrenceRule())) {
                // Keeps an event that starts inside [weekStart, weekEnd) or starts earlier and
                // ends on or after weekStart. For example, an event from last Saturday to this
                // Monday passes the second test.
                if ((eventStartDateMillis >= weekStartMillis && (eventStartDateMillis < weekEndMillis))
                        || (eventStartDateMillis < weekStartMillis && eventEndDateMillis >= weekStartMillis)) {
                    eventList.add(eventEntity);
                }
            } else {
                long startMills = weekStartMillis;
                // For an event that spans days, the expansion window starts earlier by its span,
                // so an occurrence that begins before the week but runs into it is still produced.
                // A 2-day span moves the start back by 2 × 86400000 ms.
                if (DateUtils.getInstance().isBefore(eventStartDateMillis, eventEndDateMillis)) {
                    startMills = startMills - DateUtils.getInstance().daysBetween(eventStartDateMillis, eventEndDateMillis) * 86400000L;
                }
                List<EventModel> scheduleList = RecurrenceRule.getInstance().expandOccurrences(eventStartDateMillis, eventEntity, startMills, weekEndMillis);
                if (scheduleList != null) {
                    eventList.addAll(scheduleList);
                }
            }
        }
        return eventList;
    }

    /**
     * Only year, month and day are set, so the toString result can serve as a key for the day.
     */
    public final CalendarDay newDate(int year, int month, int day) {
        CalendarDay date = new CalendarDay();
        date.setYear(year);
        date.setMonth(month);
        date.setDay(day);
        return date;
    }

    /**
     * Must run before each render: it replaces schemeMap and positionMap, so nothing from an
     * earlier render is kept, and it computes the week bounds passed to the background task.
     */
    public final void prepareWeekRange(Context context, RemoteViews remoteViews, AppWidgetManager appWidgetManager, int appWidgetId) {
        timeZoneId = UserStore.getTimeZoneModel().getName();
        timeZone = TimeZone.getTimeZone(timeZoneId);


        schemeMap = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.compareTo(o2);
            }
        });

        positionMap = new HashMap<>();


        firstDayOfWeek = UserStore.getWeekStartDay();
        if (firstDayOfWeek != weekStartDay) {
            weekStartDay = firstDayOfWeek;
        }

        // This Calendar uses the device's default zone, not the timeZone field, and is set to
        // midnight today.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // The week start setting uses 7 for Sunday and 1 for Monday; any other value leaves the
        // week bounds unchanged from earlier calls. The week runs from midnight of the first day
        // to the last millisecond of the last day.
        if (UserStore.getWeekStartDay() == 7) {
            // The first day of the week decides both WEEK_OF_YEAR and which week setting
            // DAY_OF_WEEK lands in, so it is set before either is read.
            calendar.setFirstDayOfWeek(Calendar.SUNDAY);
            // The title shows today's date and week-of-year.
            remoteViews.setTextViewText(R.id.monthTv, DateUtils.getInstance().formatPattern(calendar.getTimeInMillis(), "yyyy年M月d日") + " 第" + calendar.get(Calendar.WEEK_OF_YEAR) + "周");

            // Moves back to this week's Sunday at midnight; the title has already been built from
            // today.
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
            weekStartMillis = calendar.getTimeInMillis();
            // Each of the seven days gets a key, so the map lists every day of the week even when
            // that day has no events.
            for (int i = 0; i < 7; i++) {
                long weekDay = weekStartMillis + i * 24 * 60 * 60 * 1000L;
                String format = DateUtils.getInstance().formatPattern(weekDay, "yyyyMMdd");
                schemeMap.put(format, null);
            }
            //获取一周周末
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
            // Saturday midnight plus one day minus 1 ms gives Saturday 23:59:59.999.
            weekEndMillis = calendar.getTimeInMillis() + 24 * 60 * 60 * 1000L - 1;
        } else if (UserStore.getWeekStartDay() == 1) {
            calendar.setFirstDayOfWeek(Calendar.MONDAY);
            remoteViews.setTextViewText(R.id.monthTv, DateUtils.getInstance().formatPattern(calendar.getTimeInMillis(), "yyyy年M月d日") + " 第" + calendar.get(Calendar.WEEK_OF_YEAR) + "周");
            // With Monday as the first day, setting SUNDAY below lands on the Sunday that ends
            // this week.
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            weekStartMillis = calendar.getTimeInMillis();
            for (int i = 0; i < 7; i++) {
                long weekDay = weekStartMillis + i * 24 * 60 * 60 * 1000L;
                String format = DateUtils.getInstance().formatPattern(weekDay, "yyyyMMdd");
                schemeMap.put(format, null);
            }

            //获取一周周末
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
            weekEndMillis = calendar.getTimeInMillis() + 24 * 60 * 60 * 1000L - 1;

        }

        // The bounds are passed as arguments, so the task keeps the values computed here.
        startRenderTask(context, remoteViews, appWidgetManager, appWidgetId, weekStartMillis, weekEndMillis);

    }

    /**
     * Finds every instance of this provider class, marks their lv_events data as changed, and
     * rebuilds them all through onUpdate.
     */
    public final void refreshWidgets(Context context) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        int[] ids = manager.getAppWidgetIds(new ComponentName(context.getPackageName(),
                this.getClass().getName()));
        manager.notifyAppWidgetViewDataChanged(ids, R.id.lv_events);
        onUpdate(context, manager, ids);
    }

    public final void startRenderTask(Context context, RemoteViews remoteViews, AppWidgetManager appWidgetManager, int appWidgetId, long weekStartMillis, long weekEndMillis) {
        // The repository must exist before the task runs, because the background method calls it
        // without a null check.
        if (eventRepository == null) {
            eventRepository = new CalendarQueryHelper(context);
        }

        AppExecutors.getInstance().diskIO().execute(() -> updateWidgetInBackground(weekStartMillis, weekEndMillis, remoteViews, appWidgetManager, appWidgetId, context));

    }

    /**
     * 把日程加入对应日期
     *
     * @param weekDayIndex 距事件开始的天数
     */
    public final void addSchemeToMap(CalendarDay date, EventModel entity, String schemeColor, int weekDayIndex, int isMultiDay, int daysCount) {
        int year = date.getYear();
        int month = date.getMonth();
        int day = date.getDay();

        // Newlines are removed so the title fits on one line in its bar.
        String title = entity.getTitle().replaceAll("\n", "");
        // An unparseable color string makes Color.parseColor throw IllegalArgumentException, which
        // ends the render.
        int color = Color.parseColor(schemeColor);
        CalendarDay.Scheme scheme = new CalendarDay.Scheme(isMultiDay, color, title);
        scheme.setSchemeId(entity.getEventId());
        scheme.setAllDay(entity.getAllDay());
        // The scheme keeps the event's own unclipped start and end; only the day placement uses
        // the clipped range.
        if (entity.getAllDay() == 1) {
            scheme.setStartDate(DateUtils.getInstance().parseAllDay(entity.getStartDate()));
            scheme.setEndDate(DateUtils.getInstance().parseAllDay(entity.getEndDate()));
        } else {
            scheme.setStartDate(DateUtils.getInstance().parseDateTime(entity.getStartDate()));
            scheme.setEndDate(DateUtils.getInstance().parseDateTime(entity.getEndDate()));
        }
        TodoEntity todo = entity.getEntity();
        if (todo != null) {
            scheme.setEntity(todo);
        }
        scheme.setDaysCount(daysCount);
        scheme.setModel(entity);

        String newDate = newDate(year, month, day).toString();
        // Seeded days hold null, so the first scheme for any day, seeded or not, takes this branch
        // and creates the CalendarDay.
        CalendarDay calendarDay = schemeMap.get(newDate);
        if (calendarDay == null) {
            calendarDay = new CalendarDay();
            calendarDay.setYear(year);
            calendarDay.setMonth(month);
            calendarDay.setDay(day);

            List<Integer> longs = positionMap.get(newDate);
            if (longs == null) {
                longs = new ArrayList<>();
                positionMap.put(newDate, longs);
            } else {
                // If the day already has used rows, the search moves down past them. For example,
                // with rows [0, 1] taken and nextPosition 0, the scheme ends up on row 2.
                while (longs.contains(nextPosition)) {
                    nextPosition++;
                }
            }
            // The event's first day opens a segment and records its millis as firstSchemeMillis.
            // All-day events use the zone-free time of the day.
            if (weekDayIndex == 0) {
                scheme.setStart(true);

                if (scheme.getAllDay() == 1) {
                    firstSchemeMillis = date.getTimeNoZoneInMillis();
                } else {
                    firstSchemeMillis = date.getTimeInMillis();
                }
            }

            // A multi-day event reaching the first column of the week opens a new segment. On a
            // day after the first, the row search restarts at 0, so the bar can move up into a
            // free row.
            if (isMultiDay == 1 && date.getWeek() == (firstDayOfWeek == 7 ? Calendar.SUNDAY : Calendar.MONDAY)) {
                scheme.setStart(true);

                if (scheme.getAllDay() == 1) {
                    firstSchemeMillis = date.getTimeNoZoneInMillis();
                } else {
                    firstSchemeMillis = date.getTimeInMillis();
                }

                if (weekDayIndex > 0) {
                    nextPosition = 0;
                    while (longs.contains(nextPosition)) {
                        nextPosition++;
                    }
                }
            }

            // The scheme gets the current segment start and row, and the row is marked as used for
            // this day.
            scheme.setTheFirstMillis(firstSchemeMillis);
            scheme.setPosition(nextPosition);
            longs.add(nextPosition);
            calendarDay.addScheme(scheme);
            schemeMap.put(newDate, calendarDay);
        } else {
            // The day already has schemes, so duplicates are skipped first. A non-recurring event
            // is dropped if its id is already on the day. A recurring occurrence is dropped only
            // when the id matches and the start plus end sum is equal, which tells occurrences of
            // the same event apart.
            List<CalendarDay.Scheme> schemes = calendarDay.getSchemes();

            if (TextUtils.isEmpty(entity.getRecurrenceRule())) {
                for (int i = 0; i < schemes.size(); i++) {
                    if (TextUtils.equals(schemes.get(i).getSchemeId(), entity.getEventId())) {
                        return;
                    }
                }
            } else {
                for (int i = 0; i < schemes.size(); i++) {
                    CalendarDay.Scheme scheme1 = schemes.get(i);
                    long startDate1 = scheme1.getStartDate();
                    long endDate1 = scheme1.getEndDate();
                    boolean equals = TextUtils.equals(scheme1.getSchemeId(), entity.getEventId());

                    long startDate2;
                    long endDate2;
                    if (entity.getAllDay() == 1) {
                        startDate2 = DateUtils.getInstance().parseAllDayFull(entity.getStartDate());
                        endDate2 = DateUtils.getInstance().parseAllDayFull(entity.getEndDate());
                    } else {
                        startDate2 = DateUtils.getInstance().parseDateTime(entity.getStartDate());
                        endDate2 = DateUtils.getInstance().parseDateTime(entity.getEndDate());
                    }

                    if (equals && (startDate1 + endDate1) == (startDate2 + endDate2)) {
                        return;
                    }
                }
            }


            // Row bookkeeping for this day is created here if it does not exist yet.
            List<Integer> longs = positionMap.get(newDate);
            if (longs == null) {
                longs = new ArrayList<>();
                positionMap.put(newDate, longs);
            }

            // A multi-day event looks for a free row on its first day and keeps that row on the
            // following days. On the first column of the week, it opens a new segment and searches
            // again from row 0.
            if (isMultiDay == 1) {
                if (weekDayIndex == 0) {
                    while (longs.contains(nextPosition)) {
                        nextPosition++;
                    }
                }


                int week = date.getWeek();
                if (weekDayIndex == 0) {
                    scheme.setStart(true);

                    if (scheme.getAllDay() == 1) {
                        firstSchemeMillis = date.getTimeNoZoneInMillis();
                    } else {
                        firstSchemeMillis = date.getTimeInMillis();
                    }
                }
                if (week == (firstDayOfWeek == 7 ? Calendar.SUNDAY : Calendar.MONDAY)) {
                    scheme.setStart(true);

                    if (scheme.getAllDay() == 1) {
                        firstSchemeMillis = date.getTimeNoZoneInMillis();
                    } else {
                        firstSchemeMillis = date.getTimeInMillis();
                    }

                    nextPosition = 0;
                    while (longs.contains(nextPosition)) {
                        nextPosition++;
                    }
                }
            } else {
                // A single-day scheme always opens its own segment on this day and takes the next
                // free row at or below nextPosition.
                if (scheme.getAllDay() == 1) {
                    firstSchemeMillis = date.getTimeNoZoneInMillis();
                } else {
                    firstSchemeMillis = date.getTimeInMillis();
                }

                while (longs.contains(nextPosition)) {
                    nextPosition++;
                }
            }

            scheme.setTheFirstMillis(firstSchemeMillis);
            scheme.setPosition(nextPosition);
            longs.add(nextPosition);
            schemes.add(scheme);

        }
    }

    /**
     * Empty hook called by updateWidget before the week is prepared; a subclass can override it to
     * restyle the views.
     */
    public void applyViewStyle(RemoteViews views) {

    }

    public final void sortEvents(List<EventModel> scheduleEntityList) {
        synchronized (this) {
            Collections.sort(scheduleEntityList, (eventEntity, t1) -> {
                try {
                    String startDate1 = eventEntity.getStartDate();
                    String endDate1 = eventEntity.getEndDate();

                    String startDate2 = t1.getStartDate();
                    String endDate2 = t1.getEndDate();
                    int allDay1 = eventEntity.getAllDay();
                    int allDay2 = t1.getAllDay();
                    long startDateMillis1;
                    long endDateMillis1;
                    if (allDay1 == 1) {
                        startDateMillis1 = DateUtils.getInstance().parseAllDayFull(startDate1);
                        endDateMillis1 = DateUtils.getInstance().parseAllDayFull(endDate1);
                    } else {
                        startDateMillis1 = DateUtils.getInstance().parseDateTime(startDate1);
                        endDateMillis1 = DateUtils.getInstance().parseDateTime(endDate1);
                    }

                    long startDateMillis2;
                    long endDateMillis2;
                    if (allDay2 == 1) {
                        startDateMillis2 = DateUtils.getInstance().parseAllDayFull(startDate2);
                        endDateMillis2 = DateUtils.getInstance().parseAllDayFull(endDate2);
                    } else {
                        startDateMillis2 = DateUtils.getInstance().parseDateTime(startDate2);
                        endDateMillis2 = DateUtils.getInstance().parseDateTime(endDate2);
                    }


                    int spanDays1 = DateUtils.getInstance().daysBetween(startDateMillis1, endDateMillis1);
                    int spanDays2 = DateUtils.getInstance().daysBetween(startDateMillis2, endDateMillis2);

                    String dayKey1 = DateUtils.getInstance().formatDayKey(startDateMillis1);
                    String dayKey2 = DateUtils.getInstance().formatDayKey(startDateMillis2);

                    TodoEntity entity1 = eventEntity.getEntity();
                    TodoEntity entity2 = t1.getEntity();
                    boolean isTodo1 = entity1 != null;
                    boolean isTodo2 = entity2 != null;
                    if (isTodo1 == isTodo2) {
                        if (isTodo1) { //同为待办
                            return Integer.compare(entity1.getIsFinish(), entity2.getIsFinish());
                        } else { // 同为日历
                            if (dayKey1.equals(dayKey2)) {
                                if (spanDays1 == spanDays2) { //跨越天数相同
                                    //按照全天在前，非全天在后排序
                                    if (allDay1 == allDay2) {
                                        return Long.compare(startDateMillis1, startDateMillis2);
                                    }
                                    return Integer.compare(allDay2, allDay1);
                                }
                                // For example, a 3-day event (span 2) and a same-day 1-day event
                                // (span 0) give compare(0, 2) = -1, so the longer one sorts first.
                                return Integer.compare(spanDays2, spanDays1);
                            } else {
                                return Long.compare(startDateMillis1, startDateMillis2);
                            }
                        }
                    } else { //1：待办 0：日历
                        return Integer.compare(isTodo1 ? 1 : 0, isTodo2 ? 1 : 0);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 0;

            });
        }

    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        DebugLog.error(logTag, "onUpdate");
        for (int appWidgetId : appWidgetIds) {
            updateWidget(context, appWidgetManager, appWidgetId);
        }
        if (eventRepository == null) {
            eventRepository = new CalendarQueryHelper(context);
        }
    }

    /**
     * Builds fresh views for one instance, applies the user's style settings, starts the
     * background render, and pushes the views right away. The background task pushes the same
     * RemoteViews object again once drawing is done.
     */
    public void updateWidget(Context context, AppWidgetManager appWidgetManager,
                             int appWidgetId) {
        DebugLog.error(logTag, "updateAppWidget");

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                R.layout.widget_week);

        context.getResources().getStringArray(R.array.week_days);

        //判断是否是透明组件
        remoteViews.setViewVisibility(R.id.rl_title_root, UserStore.isTranslateWidget() ? View.GONE : View.VISIBLE);
        // In transparent mode, the title bar is hidden and background resource 0 removes the
        // background.
        remoteViews.setInt(R.id.ll_root, "setBackgroundResource", UserStore.isTranslateWidget() ? 0 : R.drawable.shape_widget_month_month_bg);
        // The dark title color is used only when both the black-text and transparent settings are
        // on; otherwise the title is white.
        if (UserStore.isWidgetTextColorBlack() && UserStore.isTranslateWidget()) {
            remoteViews.setTextColor(R.id.monthTv, Color.parseColor("#FF161616"));
        } else {
            remoteViews.setTextColor(R.id.monthTv, Color.WHITE);
        }
        applyViewStyle(remoteViews);

        prepareWeekRange(context, remoteViews, appWidgetManager, appWidgetId);

        // 点击添加按钮
        Intent listClickIntent = new Intent(context, SmallWeekWidget.class);
        listClickIntent.setAction("ADD_SCHEME");
        PendingIntent listClickPI = PendingIntent.getBroadcast(context, 0, listClickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.iv_add, listClickPI);

        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The base class dispatches the standard widget broadcasts, such as calling onUpdate for
        // an update that carries widget ids, before the custom handling below.
        super.onReceive(context, intent);

        DebugLog.error(logTag, "onReceive");
        String action = intent.getAction();
        DebugLog.error(logTag, intent.getAction());

        if (TextUtils.equals("ADD_SCHEME", action)) {
            Intent newIntent;
            // A non-empty stored user id opens the schedule screen; otherwise the welcome screen
            // opens.
            if (!TextUtils.isEmpty(UserStore.getUserId())) {
                newIntent = new Intent(context, ScheduleActivity.class);
            } else {
                newIntent = new Intent(context, WelcomeActivity.class);
            }
            // A receiver context has no activity task, so NEW_TASK is needed to start an activity
            // from here.
            newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(newIntent);
        } else if (TextUtils.equals(AppWidgetManager.ACTION_APPWIDGET_UPDATE, action)) {
            if (TextUtils.equals(AppWidgetManager.ACTION_APPWIDGET_UPDATE, action)) {
                // Update broadcasts without the update_widget extra are handled only by the base
                // class; with the extra, every instance is refreshed.
                String updateWidget = intent.getStringExtra("update_widget");
                if (TextUtils.isEmpty(updateWidget)) {
                    return;
                }
                DebugLog.error(logTag, updateWidget);

                refreshWidgets(context);
            }
        }
    }
}
