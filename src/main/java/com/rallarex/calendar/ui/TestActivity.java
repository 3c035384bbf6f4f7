/*
 * Builds an image of the current week's calendar widget away from the screen and shows it in
 * ivPhoto. initData works out the week bounds from the user's week-start setting and starts
 * loadEvents on an IO executor. loadEvents filters the events into the week, expanding recurring
 * ones, then sorts them, clips each to the week and hands it to addEventToDays. addEventToDays
 * calls addSchemeToDate once per visible day, which stores a Scheme in schemeMap under the date's
 * key and claims a row position in idxMap. nextPosition and firstStartMillis are shared fields
 * carried from one of these calls to the next, so events must be added one at a time in sorted
 * order. Finally the UI thread gives schemeMap to WidgetWeekView, draws the view into a bitmap and
 * displays it.
 */
package com.rallarex.calendar.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.rallarex.basisframe.base.BaseActivity;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.EventModel;
import com.rallarex.calendar.model.conte.TodoEntity;
import com.rallarex.calendar.widget.WidgetWeekView;

import app.calendar.repository.CalendarQueryHelper;
import app.util.AppExecutors;
import app.util.DateUtils;
import app.util.DebugLog;
import app.util.EventListUtils;
import app.util.UserStore;
import app.calendar.recur.RecurrenceRule;
import app.calendar.CalendarDay;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

public class TestActivity extends BaseActivity {

    /**
     * Cache of every event fetched by the last loadEvents call. queryEventsInRange reads it, and
     * it is replaced as a whole on each load.
     */
    public List<EventModel> events = new ArrayList<>();
    /**
     * Row position for the event being added. addEventToDays resets it to 0 for each event, and
     * addSchemeToDate moves it past positions already taken on a day.
     */
    public int nextPosition = -1;
    public int lastWeekStart = 7;
    /**
     * Bounds of the current week, computed in initData. They stay 0 when the week-start setting is
     * neither 7 nor 1.
     */
    public long weekStartMillis = 0, weekEndMillis = 0;
    public int weekStartDay;
    public WidgetWeekView widgetWeekView;
    public ImageView ivPhoto;
    public CalendarQueryHelper calendarQueryHelper;
    /**
     * Maps a date key to the CalendarDay that holds that day's schemes. It is filled in
     * addSchemeToDate and passed to the widget.
     */
    public Map<String, CalendarDay> schemeMap;
    /**
     * Maps a date key to the row positions already used on that day. addSchemeToDate uses it to
     * pick a free row for each new bar.
     */
    public Map<String, List<Integer>> idxMap;
    /**
     * Start time of the bar segment being built. It is set on an event's first visible day or at
     * the start of a week row, and copied into each following scheme until it is set again.
     */
    public long firstStartMillis;
    /**
     * Time zone taken from the user's settings. loadEvents and addEventToDays use it to turn
     * millis into date fields.
     */
    public TimeZone tz;
    public String timeZone;


    @Override
    public int getLayoutId() {
        return R.layout.activity_test;
    }

    @Override
    public void initData() {
        widgetWeekView = new WidgetWeekView(this);
        // The view is measured and laid out at 800x400 here and later drawn into a bitmap of the
        // same size, so these two sizes must stay in step.
        widgetWeekView.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        widgetWeekView.layout(0, 0, 800, 400);
        ivPhoto = findViewById(R.id.ivPhoto);

        timeZone = UserStore.getTimeZoneModel().getName();
        tz = TimeZone.getTimeZone(timeZone);
        // The comparator matches natural String order, so the keys are kept sorted by
        // String.compareTo.
        schemeMap = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {

                return o1.compareTo(o2);
            }
        });
        idxMap = new HashMap<>();
        // Kept so that addSchemeToDate can tell which weekday starts a row: 7 maps to Sunday and
        // any other value to Monday.
        weekStartDay = UserStore.getWeekStartDay();
        if (weekStartDay != lastWeekStart) {
            lastWeekStart = weekStartDay;
        }
        // Starts from today at midnight in the default time zone. The Calendar's first day of week
        // then decides which Saturday or Sunday the later DAY_OF_WEEK set picks. With a Monday
        // start, setting SUNDAY lands on the Sunday that ends the same week.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // Week start 7 means Sunday and 1 means Monday. Any other value leaves both bounds at 0.
        // The start bound is the start of the first day and the end bound the end of the last day.
        if (UserStore.getWeekStartDay() == 7) {
            c.setFirstDayOfWeek(Calendar.SUNDAY);
            c.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
            weekStartMillis = c.getTimeInMillis();
            c.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
            c.set(Calendar.HOUR_OF_DAY, 23);
            c.set(Calendar.MINUTE, 59);
            c.set(Calendar.SECOND, 59);
            c.set(Calendar.MILLISECOND, 999);
            weekEndMillis = c.getTimeInMillis();
        } else if (UserStore.getWeekStartDay() == 1) {
            c.setFirstDayOfWeek(Calendar.MONDAY);
            c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            weekStartMillis = c.getTimeInMillis();
            c.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
            c.set(Calendar.HOUR_OF_DAY, 23);
            c.set(Calendar.MINUTE, 59);
            c.set(Calendar.SECOND, 59);
            c.set(Calendar.MILLISECOND, 999);
            weekEndMillis = c.getTimeInMillis();
        }
        calendarQueryHelper = new CalendarQueryHelper( this);
        // Runs on the IO executor. loadEvents later posts the drawing back to the UI thread.
        loadEventsInBackground(weekStartMillis, weekEndMillis);

    }

    /**
     * Runs on a background thread and holds the activity's lock, so two loads cannot interleave
     * their writes to events, schemeMap, idxMap and the shared position fields. getEventsForWeek
     * takes no range, so the range filter is applied afterwards by queryEventsInRange.
     */
    private void loadEvents(long firstDateMillis, long lastDateMillis) {
        synchronized (this) {
            List<EventModel> newEvents = calendarQueryHelper.getEventsForWeek();
            EventListUtils.prepareList(newEvents);
            events = newEvents;
            DebugLog.error("firstDateMillis", firstDateMillis + " lastDateMillis:" + lastDateMillis);
            List<EventModel> eventDays = queryEventsInRange(firstDateMillis, lastDateMillis);
            // When nothing falls in the range, nothing is posted to the UI and ivPhoto is left
            // unchanged.
            if (eventDays.size() <= 0) {
                return;
            }
            // Sorting before placement matters because earlier events claim the lower row
            // positions first.
            sortEvents(eventDays);
            // The zero-padded "yyyy-MM-dd HH:mm" strings sort lexicographically in time order. The
            // clipping checks below therefore compare times only to the minute.
            String firstMillisStr = DateUtils.getInstance().formatMillis(firstDateMillis, "yyyy-MM-dd HH:mm");
            String lastMillisStr = DateUtils.getInstance().formatMillis(lastDateMillis, "yyyy-MM-dd HH:mm");

            for (int i = 0; i < eventDays.size(); i++) {
                EventModel event = eventDays.get(i);
                CalendarDay startDate = new CalendarDay();
                CalendarDay endDate = new CalendarDay();


                String str = event.getStartDate();
                String end = event.getEndDate();

                long start_time;
                long end_time;
                int isMulti = 0;
                if (event.getAllDay() == 1) {
                    start_time = DateUtils.getInstance().parseAllDayMillis(str);
                    end_time = DateUtils.getInstance().parseAllDayMillis(end);
                } else {
                    start_time = DateUtils.getInstance().parseMillis(str);
                    end_time = DateUtils.getInstance().parseMillis(end);
                }
                // The count is inclusive: a daysBetween of 0 gives one day, which is not
                // multi-day, and a daysBetween of 2 gives 3 days, which is. The count uses the
                // unclipped times, so an event that runs past the week stays multi-day even if
                // only one day of it is visible.
                int totalDays = DateUtils.getInstance().daysBetween(start_time, end_time) + 1;
                if (totalDays > 1) {
                    isMulti = 1;
                }
                String startMillisStr = DateUtils.getInstance().formatMillis(start_time, "yyyy-MM-dd HH:mm");
                String endMillisStr = DateUtils.getInstance().formatMillis(end_time, "yyyy-MM-dd HH:mm");
                // Clips the start to the window. For example, an event from the previous Friday to
                // Tuesday, with a Monday week start, gets a startDate of Monday 00:00.
                if (startMillisStr.compareTo(firstMillisStr) < 0) {
                    Calendar c = Calendar.getInstance(tz);
                    c.setTimeInMillis(firstDateMillis);
                    startDate.setYear(c.get(Calendar.YEAR));
                    startDate.setMonth(c.get(Calendar.MONTH) + 1);
                    startDate.setDay(c.get(Calendar.DAY_OF_MONTH));
                    startDate.setHour(c.get(Calendar.HOUR_OF_DAY));
                    startDate.setMinute(c.get(Calendar.MINUTE));
                    startDate.setSecond(c.get(Calendar.SECOND));
                } else {
                    Calendar c = Calendar.getInstance(tz);
                    c.setTimeInMillis(start_time);
                    startDate.setYear(c.get(Calendar.YEAR));
                    startDate.setMonth(c.get(Calendar.MONTH) + 1);
                    startDate.setDay(c.get(Calendar.DAY_OF_MONTH));
                    startDate.setHour(c.get(Calendar.HOUR_OF_DAY));
                    startDate.setMinute(c.get(Calendar.MINUTE));
                    startDate.setSecond(c.get(Calendar.SECOND));
                }

                // Clips the end the same way, so a bar never runs past the last day of the week.
                if (endMillisStr.compareTo(lastMillisStr) > 0) {
                    Calendar c = Calendar.getInstance(tz);
                    c.setTimeInMillis(lastDateMillis);

                    endDate.setYear(c.get(Calendar.YEAR));
                    endDate.setMonth(c.get(Calendar.MONTH) + 1);
                    endDate.setDay(c.get(Calendar.DAY_OF_MONTH));
                    endDate.setHour(c.get(Calendar.HOUR_OF_DAY));
                    endDate.setMinute(c.get(Calendar.MINUTE));
                    endDate.setSecond(c.get(Calendar.SECOND));
                } else {
                    Calendar c = Calendar.getInstance(tz);
                    c.setTimeInMillis(end_time);

                    endDate.setYear(c.get(Calendar.YEAR));
                    endDate.setMonth(c.get(Calendar.MONTH) + 1);
                    endDate.setDay(c.get(Calendar.DAY_OF_MONTH));
                    endDate.setHour(c.get(Calendar.HOUR_OF_DAY));
                    endDate.setMinute(c.get(Calendar.MINUTE));
                    endDate.setSecond(c.get(Calendar.SECOND));
                }
                addEventToDays(startDate, endDate, event, isMulti);
            }
            DebugLog.error("runTime", "schemeMap" + schemeMap.size());

            // View and ImageView calls must happen on the main thread. widgetWeekView was already
            // measured and laid out in initData.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    widgetWeekView.setSchemeDate(TestActivity.getSchemeMap(TestActivity.this));
                    Bitmap bitmap = captureViewBitmap(widgetWeekView,800,400);
                    ivPhoto.setImageBitmap(bitmap);
                }
            });

        }
    }

    /**
     * Returns the activity's own map as a raw Map, not a copy.
     */
    public static Map getSchemeMap(TestActivity activity) {
        return activity.schemeMap;
    }

    /**
     * Walks every calendar day from the clipped start to the clipped end. For each day it passes
     * the offset i and the days left (totalDays - i). A 3-day span gives offsets 0, 1 and 2 with
     * remaining counts 3, 2 and 1. Resetting nextPosition to 0 lets each event look for the lowest
     * free row from the top.
     */
    public void addEventToDays(CalendarDay startDate, CalendarDay endDate, EventModel event, int isMultHappenPlan) {
        nextPosition = 0;
        long timeInMillis = startDate.getTimeInMillis();
        long endMillis = endDate.getTimeInMillis();

        int totalDays = DateUtils.getInstance().daysBetween(timeInMillis, endMillis) + 1;
        // 遍历每一天，添加事件标记
        for (int i = 0; i < totalDays; i++) {
            Calendar c = Calendar.getInstance(tz);
            // Steps in calendar days, and only the date fields are kept.
            c.setTimeInMillis(timeInMillis);
            c.add(Calendar.DAY_OF_MONTH, i);
            CalendarDay date = new CalendarDay();
            date.setYear(c.get(Calendar.YEAR));
            date.setMonth(c.get(Calendar.MONTH) + 1);
            date.setDay(c.get(Calendar.DAY_OF_MONTH));
            date.setWeek(c.get(Calendar.DAY_OF_WEEK));
            addSchemeToDate(date, event, event.getScheduleColor(), i, isMultHappenPlan, totalDays - i);
        }
    }

    /**
     * Returns the events that overlap the range. A non-recurring event counts if it starts inside
     * [first, last) or starts earlier and ends on or after first. A recurring event is expanded
     * into its occurrences by RecurrenceRule.
     */
    public final List<EventModel> queryEventsInRange(long firstDateMillis, long lastDateMillis) {
        List<EventModel> eventDays = new ArrayList<>();
        // With no cached events the result is an empty list, and loadEvents then stops early.
        if (events == null || events.size() == 0) {
            return eventDays;
        }
        List<EventModel> eventList = events;
        // 遍历缓存的事件列表
        for (int i = 0; i < eventList.size(); i++) {
            EventModel event = eventList.get(i);
            if (event == null) {
                continue;
            }
            long eventStart, eventEnd;
            if (event.getAllDay() == 1) {
                eventStart = DateUtils.getInstance().parseAllDayMillis(event.getStartDate());
                eventEnd = DateUtils.getInstance().parseAllDayMillis(event.getEndDate());
            } else {
                eventStart = DateUtils.getInstance().parseMillis(event.getStartDate());
                eventEnd = DateUtils.getInstance().parseMillis(event.getEndDate());
            }
            // 处理生日日历的特殊格式
            if ("Birthday calendar".equals(event.getCalendarName())) {
                if (event.getTitle().lastIndexOf("生日") == -1) {
                    event.setTitle(event.getTitle() + "的生日");
                }
            }
            // 判断是否是非重复事件
            if (TextUtils.isEmpty(event.getRecurrenceRule())) {
                // For example, an event from Sunday 20:00 to Tuesday with the window starting
                // Monday matches the second clause.
                if ((eventStart >= firstDateMillis && eventStart < lastDateMillis)
                        || (eventStart < firstDateMillis && eventEnd >= firstDateMillis)) {
                    eventDays.add(event);
                }
            } else {
                long newDateMillis = firstDateMillis;
                // 重复事件的处理
                if (DateUtils.getInstance().spansMultipleDays(eventStart, eventEnd)) {
                    // 计算跨天的日期
                    newDateMillis = firstDateMillis - DateUtils.getInstance().daysBetween(eventStart, eventEnd) * 86400000L;
                }
                List<EventModel> dayEvents = RecurrenceRule.getInstance().expandOccurrences(eventStart, event, newDateMillis, lastDateMillis);
                if (dayEvents != null) {
                    eventDays.addAll(dayEvents);
                }
            }

        }
        return eventDays;
    }

    /**
     * Used to build the string keys for schemeMap and idxMap from the year, month and day.
     */
    public final CalendarDay createDate(int year, int month, int day) {
        CalendarDay date = new CalendarDay();
        date.setYear(year);
        date.setMonth(month);
        date.setDay(day);
        return date;
    }


    /**
     * Draws the view at its current layout into a new ARGB_8888 bitmap. The view must already have
     * been measured and laid out, as initData does, or it draws with no size.
     */
    public Bitmap captureViewBitmap(View view, int width, int height) {
        // 按指定宽高创建 Bitmap
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // 使用 Canvas 将 View 绘制到 Bitmap 上
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    public final void loadEventsInBackground(long start_time, long end_time) {
        AppExecutors.getInstance().getIoExecutor().execute(() -> {
            loadEvents(start_time, end_time);
        });
    }

    /**
     * Builds one Scheme for this day and stores it under the date key. idxMap records the row
     * positions already taken on each day, so bars don't overlap. dayOffset is the offset from the
     * event's first visible day.
     */
    public final void addSchemeToDate(CalendarDay date, EventModel event, String schemeColor, int dayOffset, int isMultHappenPlan, int totalDays) {
        int year = date.getYear();
        int month = date.getMonth();
        int day = date.getDay();

        // construct scheme
        String title = event.getTitle();
        // Newlines are removed so the title is a single line.
        title = title.replaceAll("\n", "");
        // Color.parseColor throws IllegalArgumentException for a color string it cannot parse.
        CalendarDay.Scheme scheme = new CalendarDay.Scheme(isMultHappenPlan, Color.parseColor(schemeColor), title);
        scheme.setSchemeId(event.getEventId());
        scheme.setAllDay(event.getAllDay());

        // The event's full, unclipped times are stored. The recurring-event duplicate check below
        // compares against them.
        if (event.getAllDay() == 1) {
            scheme.setStartDate(DateUtils.getInstance().parseAllDayMillis(event.getStartDate()));
            scheme.setEndDate(DateUtils.getInstance().parseAllDayMillis(event.getEndDate()));
        } else {
            scheme.setStartDate(DateUtils.getInstance().parseMillis(event.getStartDate()));
            scheme.setEndDate(DateUtils.getInstance().parseMillis(event.getEndDate()));
        }

        TodoEntity entity = event.getEntity();
        if (entity != null) {
            scheme.setEntity(entity);
        }
        // The number of days the bar still covers, counting this one.
        scheme.setDaysCount(totalDays);
        scheme.setModel(event);
        // 获取当前日期的 scheme
        CalendarDay existingSchemes = schemeMap.get(createDate(year, month, day).toString());

        // First scheme for this day, so a new CalendarDay is created for it.
        if (existingSchemes == null) {

            CalendarDay singleScheme = new CalendarDay();
            singleScheme.setYear(year);
            singleScheme.setMonth(month);
            singleScheme.setDay(day);

            List<Integer> list = idxMap.get(createDate(year, month, day).toString());
            if (list == null) {
                list = new ArrayList<>();
                idxMap.put(createDate(year, month, day).toString(), list);
            } else {
                while (list.contains(nextPosition)) {
                    nextPosition++;
                }
            }
            if (dayOffset == 0) {
                scheme.setStart(true);
                if (scheme.getAllDay() == 1) {
                    firstStartMillis = date.getTimeNoZoneInMillis();
                } else {
                    firstStartMillis = date.getTimeInMillis();
                }
            }
            // A multi-day bar is restarted at the start of each week row, with a new start flag, a
            // new anchor time and the lowest free position. Day-of-week values use Calendar
            // numbering (Sunday = 1), while weekStartDay holds 7 or 1, so it is mapped to Sunday or
            // Monday before comparing.
            if (isMultHappenPlan == 1 && date.getWeek() == (weekStartDay == 7 ? Calendar.SUNDAY : Calendar.MONDAY)) {
                scheme.setStart(true);
                if (scheme.getAllDay() == 1) {
                    firstStartMillis = date.getTimeNoZoneInMillis();
                } else {
                    firstStartMillis = date.getTimeInMillis();

                }
                // After the first visible day, a bar continuing into a new week row takes the
                // lowest free position again instead of keeping the row from the week before.
                if (dayOffset > 0) {
                    nextPosition = 0;
                    while (list.contains(nextPosition)) {
                        nextPosition++;
                    }
                }
            }
            scheme.setTheFirstMillis(firstStartMillis);
            scheme.setPosition(nextPosition);
            // Claims the position on this day so later events skip it.
            list.add(nextPosition);
            singleScheme.addScheme(scheme);
            schemeMap.put(createDate(year, month, day).toString(), singleScheme);
        } else {
            // The day already has schemes: duplicates are skipped first, and otherwise a position
            // is chosen and the scheme appended.
            List<CalendarDay.Scheme> schemesList = existingSchemes.getSchemes();

            // 对于普通事件（非重复事件），判断scheme是否已存在
            if (TextUtils.isEmpty(event.getRecurrenceRule())) {
                for (int i = 0; i < schemesList.size(); i++) {

                    // A non-recurring event is added to a given day only once, matched by event
                    // id.
                    if (TextUtils.equals(schemesList.get(i).getSchemeId(), event.getEventId())) {
                        return;
                    }
                }

            }
            // 对于重复事件，判断新的日期是否和之前的日期相同（防止重复添加）
            else {
                long startNoDate = 0;
                long endNoDate = 0;
                for (int i = 0; i < schemesList.size(); i++) {
                    CalendarDay.Scheme tempScheme = schemesList.get(i);
                    long tempScheme_start = tempScheme.getStartDate();
                    long tempScheme_end = tempScheme.getEndDate();
                    if (event.getAllDay() == 1) {
                        startNoDate = DateUtils.getInstance().parseAllDayNoZoneMillis(event.getStartDate());
                        endNoDate = DateUtils.getInstance().parseAllDayNoZoneMillis(event.getEndDate());
                    } else {
                        startNoDate = DateUtils.getInstance().parseMillis(event.getStartDate());
                        endNoDate = DateUtils.getInstance().parseMillis(event.getEndDate());

                    }
                    // A recurring occurrence counts as already present when its id matches and its
                    // start plus end adds up to the same total as a stored scheme's start plus
                    // end.
                    if (TextUtils.equals(tempScheme.getSchemeId(), event.getEventId()) && tempScheme_start + tempScheme_end == startNoDate + endNoDate) {
                        return;
                    }
                }
            }
            List<Integer> list = idxMap.get(createDate(year, month, day).toString());
            if (list == null) {
                list = new ArrayList<>();
                idxMap.put(createDate(year, month, day).toString(), list);
            }
            // A multi-day bar looks for a free row on its first visible day and keeps that row on
            // later days. It looks again from 0 only at the start of a week row.
            if (isMultHappenPlan == 1) {
                if (dayOffset == 0) {
                    while (list.contains(nextPosition)) {
                        nextPosition++;
                    }
                }
                int week = date.getWeek();
                if (dayOffset == 0) {
                    scheme.setStart(true);
                    if (scheme.getAllDay() == 1) {
                        firstStartMillis = date.getTimeNoZoneInMillis();
                    } else {
                        firstStartMillis = date.getTimeInMillis();

                    }
                }

                if (week == (weekStartDay == 7 ? Calendar.SUNDAY : Calendar.MONDAY)) {
                    scheme.setStart(true);
                    if (scheme.getAllDay() == 1) {
                        firstStartMillis = date.getTimeNoZoneInMillis();
                    } else {
                        firstStartMillis = date.getTimeInMillis();

                    }

                    nextPosition = 0;
                    while (list.contains(nextPosition)) {
                        nextPosition++;
                    }
                }
            } else {
                if (scheme.getAllDay() == 1) {
                    firstStartMillis = date.getTimeNoZoneInMillis();
                } else {
                    firstStartMillis = date.getTimeInMillis();
                }
                while (list.contains(nextPosition)) {
                    nextPosition++;
                }
            }
            scheme.setTheFirstMillis(firstStartMillis);
            scheme.setPosition(nextPosition);
            list.add(nextPosition);
            // The new scheme is appended to the schemes of the day's existing CalendarDay.
            schemesList.add(scheme);
        }
    }

    /**
     * Sorts in place under the activity's lock. The lock is reentrant, so calling this from
     * loadEvents does not block. Events without an entity come before events with one, and entity
     * events are ordered by ascending getIsFinish. Other events are ordered by start day, earliest
     * first. On the same day, longer spans come first, then all-day before timed, then by start
     * time. For example, an all-day event from Monday to Wednesday sorts before a timed event at
     * Monday 9:00, since spans of 2 and 0 differ. If any exception is thrown while comparing, it
     * is printed and the two events count as equal.
     */
    public final void sortEvents(List<EventModel> events) {
        synchronized (this) {
            Collections.sort(events, (event1, event2) -> {
                try {
                    String time1 = event1.getStartDate();
                    String endDate1 = event1.getEndDate();
                    String time2 = event2.getStartDate();
                    String endDate2 = event2.getEndDate();
                    int allDay1 = event1.getAllDay();
                    int allDay2 = event2.getAllDay();

                    // 获取起始日期
                    long parseTime1;
                    long allDayMillis;
                    if (allDay1 == 1) {
                        parseTime1 = DateUtils.getInstance().parseAllDayNoZoneMillis(time1);
                        allDayMillis = DateUtils.getInstance().parseAllDayNoZoneMillis(endDate1);
                    } else {
                        parseTime1 = DateUtils.getInstance().parseMillis(time1);
                        allDayMillis = DateUtils.getInstance().parseMillis(endDate1);
                    }

                    long parseTime2;
                    long allDayMillis2;
                    if (allDay2 == 1) {
                        parseTime2 = DateUtils.getInstance().parseAllDayNoZoneMillis(time2);
                        allDayMillis2 = DateUtils.getInstance().parseAllDayNoZoneMillis(endDate2);
                    } else {
                        parseTime2 = DateUtils.getInstance().parseMillis(time2);
                        allDayMillis2 = DateUtils.getInstance().parseMillis(endDate2);
                    }
                    int daysBetween = DateUtils.getInstance().daysBetween(parseTime1, allDayMillis);
                    int daysBetween2 = DateUtils.getInstance().daysBetween(parseTime2, allDayMillis2);
                    String day1 = DateUtils.getInstance().formatDay(parseTime1);
                    String day2 = DateUtils.getInstance().formatDay(parseTime2);
                    TodoEntity entity1 = event1.getEntity();
                    TodoEntity entity2 = event2.getEntity();
                    int hasEntity1 = entity1 == null ? 0 : 1;
                    int hasEntity2 = entity2 == null ? 0 : 1;
                    if (hasEntity1 == hasEntity2) {
                        if (hasEntity1 == 1) {
                            return Integer.compare(entity1.getIsFinish(), entity2.getIsFinish());
                        } else {
                            if (day1.equals(day2)) {
                                if (daysBetween == daysBetween2) {
                                    if (allDay1 == allDay2) {
                                        return Long.compare(parseTime1, parseTime2);
                                    } else {
                                        return Integer.compare(allDay2, allDay1);
                                    }
                                } else {
                                    return Integer.compare(daysBetween2, daysBetween);
                                }
                            } else {
                                return Long.compare(parseTime1, parseTime2);
                            }
                        }
                    } else {
                        return Integer.compare(hasEntity1, hasEntity2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 0;
            });
        }
    }
}
