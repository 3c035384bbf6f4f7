/*
 * Shows a month grid of calendar events and to-dos, and handles taps and drags on it. Events
 * arrive from a LiveData in CalendarQueryHelper. eventObserver clears the per-day maps and queues
 * loadSchemes on a background executor. loadSchemes keeps the events that touch the visible weeks,
 * expands recurring ones, adds to-dos if enabled, and sorts them. It then spreads each event over
 * its days as schemes with a row position and hands the map to CalendarView. The background load
 * and main-thread clears of schemeMap, schemeIndexMap and schemePosition share the fragment's
 * monitor. onViewCreated must run initView, initState, setListeners and initData in that order.
 */
package com.rallarex.calendar.ui.home.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.google.gson.Gson;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.EventModel;
import com.rallarex.calendar.model.conte.TodoEntity;
import com.rallarex.calendar.ui.home.DateDetailActivity;
import com.rallarex.calendar.ui.home.MainActivity;
import com.rallarex.calendar.ui.home.ScheduleActivity;
import com.rallarex.calendar.widget.TodoSchemeClickView;
import com.rallarex.calendar.widget.TopLeftView;
import com.rallarex.calendar.widget.calendaView.BaseMonthView;
import com.rallarex.calendar.widget.calendaView.CalendarView;
import com.rallarex.calendar.widget.calendaView.MonthViewPager;
import com.rallarex.calendar.widget.calendaView.SchemeClickView;

import app.calendar.repository.CalendarQueryHelper;
import app.calendar.repository.EventEditor;
import app.calendar.CalendarDay;
import app.calendar.DensityUtils;
import app.kit.core.ui.calendar.PageVisibilityHelper;
import app.calendar.dialog.EventDetailDialog;
import app.calendar.dialog.TodoDetailDialog;
import app.util.AppExecutors;
import app.util.AppUtils;
import app.util.DateUtils;
import app.util.DebugLog;
import app.util.EventListUtils;
import app.util.IdGenerator;
import app.util.UserStore;
import app.calendar.recur.RecurrenceRule;
import app.calendar.recur.TaskDataStore;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Acts as every CalendarView and MonthViewPager listener it implements. setListeners registers all
 * of them on this instance, so callbacks only arrive after onViewCreated has run.
 */
public class HomeMonthFragment extends Fragment
        implements CalendarView.OnCalendarSelectListener,
        CalendarView.OnMonthChangeListener,
        MonthViewPager.OnSetSchemeListener,
        CalendarView.OnCalendarActionListener,
        CalendarView.OnDragMonthSchemeListener,
        CalendarView.OnRangeSelectChangeListener {

    /**
     * Set in onAttach only when the host activity is a MainActivity; most methods dereference it
     * without a null check.
     */
    public MainActivity mainActivity;
    public CalendarView calendarView;
    public TopLeftView topLeftView;
    /**
     * Created in initState; showCalendar skips reloading while it is still null.
     */
    public CalendarQueryHelper eventRepository;
    public EventEditor eventUpdater;
    /**
     * Date whose month drives the loaded range. onMonthChange replaces its year and month, and
     * showCalendar copies in a new time.
     */
    public CalendarDay selectedCalendar;
    /**
     * Day key (the toString of a year/month/day CalendarDay built by buildDate) to a CalendarDay
     * holding that day's schemes. It is filled by addSchemeToDay and passed to
     * calendarView.setSchemeDate after each load.
     */
    public Map<String, CalendarDay> schemeMap;
    /**
     * Same day keys as schemeMap, mapped to the row positions already taken on that day.
     * addSchemeToDay uses it so overlapping bars get distinct rows.
     */
    public Map<String, List<Integer>> schemeIndexMap;
    public TimeZone timeZone;
    /**
     * Cached Calendar day-of-week value of the grid's first column, read from calendarView. It is
     * compared with CalendarDay.getWeek() to find where a multi-day bar wraps to a new week row.
     */
    public int weekStart;
    public Calendar todayCalendar;
    /**
     * False until the first onMonthChange; until then onSetScheme does nothing, because the first
     * load comes from initData.
     */
    public boolean monthChanged;
    /**
     * Static copy of the last map pushed to the view, shared by every instance of this class.
     */
    public static Map<String, CalendarDay> schemeDateMap;
    public EventDetailDialog schemeDialog;
    public TodoDetailDialog todoDialog;
    /**
     * Week-start setting last seen by onResume. It starts at 7, the value initView maps to Sunday,
     * so a stored 7 is not treated as a change on the first resume.
     */
    public int weekStartSetting = 7;
    /**
     * Row slot shared across successive addSchemeToDay calls for one event. addEventToDays resets
     * it to 0, and it is then advanced past rows already taken on each day.
     */
    public int schemePosition = -1;
    /**
     * Chooses between a full initData and a range reload in showCalendar; loadSchemes resets it to
     * false after a load that found events.
     */
    public boolean needReload;
    /**
     * Start of the current bar segment, carried from one day's addSchemeToDay call to the next for
     * the same event.
     */
    public long schemeStartMillis;
    public String timeZoneId;
    /**
     * Latest list delivered by eventObserver; queryEventsInRange filters this list on the
     * background thread.
     */
    public List<EventModel> eventModels = new ArrayList<>();
    /**
     * Value of UserStore.isShowTodo at the last load; onActivityResult compares against it to
     * decide whether a reload is needed.
     */
    public boolean todoEnabled;

    /**
     * Opens ScheduleActivity for an all-day item spanning the selected range, with request code 2.
     * Taps rejected by AppUtils.isClickAllowed are dropped.
     */
    @Override
    public void onRangeSelect(CalendarDay calendarDay, CalendarDay endCalendar) {
        if (!AppUtils.isClickAllowed()) {
            return;
        }
        Intent intent = new Intent(mainActivity, ScheduleActivity.class);
        intent.putExtra("param_schedule_isallday", true);
        intent.putExtra("param_schedule_string", calendarDay);
        intent.putExtra("param_schedule_enddate", endCalendar);
        startActivityForResult(intent, 2);
    }

    /**
     * Null-checked because callers may reach it before onViewCreated has found the view.
     */
    public void setClickEnabled(boolean enabled) {
        if (calendarView != null) {
            calendarView.setIsEnableClick(enabled);
        }
    }

    /**
     * Emits one scheme per calendar day from startDay to endDay inclusive, stepping one day's
     * milliseconds at a time in timeZone. Example: Mar 30 to Apr 1 gives daysBetween 2 and
     * diffCount 3. The calls get index 0, 1, 2 with durationDays 3, 2, 1. timeZone must already be
     * set, which eventObserver and updateSelectedDate do before any load.
     */
    public void addEventToDays(CalendarDay startDay, CalendarDay endDay, EventModel event, int schemeDouble) {
        int readDay = 0;
        // Each event starts its row search from row 0, so it takes the lowest row still free on
        // its first day.
        schemePosition = 0;
        long startMillis = startDay.getTimeInMillis();
        long endMillis = endDay.getTimeInMillis();
        // The +1 makes the count inclusive, so an event starting and ending on the same day still
        // yields one day.
        int diffCount = DateUtils.getInstance().daysBetween(startMillis, endMillis) + 1;
        for (; readDay < diffCount; readDay++) {
            long dateTime = startMillis + 86400000L * readDay;
            Calendar calendar = Calendar.getInstance(timeZone);
            calendar.setTimeInMillis(dateTime);
            CalendarDay calendarDay = new CalendarDay();
            calendarDay.setYear(calendar.get(Calendar.YEAR));
            calendarDay.setMonth(calendar.get(Calendar.MONTH) + 1);
            calendarDay.setDay(calendar.get(Calendar.DAY_OF_MONTH));
            calendarDay.setWeek(calendar.get(Calendar.DAY_OF_WEEK));
            addSchemeToDay(calendarDay, event, event.getScheduleColor(), readDay, schemeDouble, diffCount - readDay);
        }
    }

    /**
     * Returns the non-recurring events overlapping [rangeFrom, rangeTo), plus the occurrences
     * RecurrenceRule expands for recurring ones. A null or empty eventModels gives an empty list.
     * A non-recurring event matches when it starts inside the range, or starts before it and ends
     * at or after rangeFrom. Example: with the range starting Mar 1, an event from Feb 27 to Mar 2
     * is kept by the second test.
     */
    public final List<EventModel> queryEventsInRange(long rangeFrom, long rangeTo) {
        List<EventModel> results = new ArrayList<>();
        if (eventModels == null) {
            return results;
        }
        if (eventModels.size() == 0) {
            return results;
        }
        List<EventModel> eventModelList = eventModels;
        for (int index = 0; index < eventModelList.size(); index++) {
            EventModel model = eventModelList.get(index);
            if (model == null) {
                continue;
            }
            long startMillis;
            long endMillis;
            if (model.getAllDay() == 1) {
                startMillis = DateUtils.getInstance().parseAllDay(model.getStartDate());
                endMillis = DateUtils.getInstance().parseAllDay(model.getEndDate());
            } else {
                startMillis = DateUtils.getInstance().parseDateTime(model.getStartDate());
                endMillis = DateUtils.getInstance().parseDateTime(model.getEndDate());
            }
            // Edits the titles of the shared model objects in place. The lastIndexOf check stops
            // repeated queries over the same list from adding the suffix again.
            if ("Birthday calendar".equals(model.getCalendarName()))
                if (!(model.getTitle().lastIndexOf("生日") != -1)) {
                    model.setTitle(model.getTitle() + "的生日");
                }
            if (TextUtils.isEmpty(model.getRecurrenceRule())) {
                boolean matchesRange = false;
                if (startMillis >= rangeFrom && startMillis < rangeTo) {
                    matchesRange = true;
                } else if (startMillis < rangeFrom && endMillis >= rangeFrom) {
                    matchesRange = true;
                }
                if (matchesRange) {
                    results.add(model);
                }
            } else {
                // multi-day occurrences may start before the range and still overlap it
                long recurrenceFrom = rangeFrom;
                // Widens the lower bound by the event's length in whole days. Example: a three-day
                // event (daysBetween 2) expands from two days before rangeFrom, so an occurrence
                // that started just before the grid is still returned.
                if (DateUtils.getInstance().spansDays(startMillis, endMillis)) {
                    long diff = DateUtils.getInstance().daysBetween(startMillis, endMillis) * 86400000L;
                    recurrenceFrom = rangeFrom - diff;
                }
                List<EventModel> recurringResults = RecurrenceRule.getInstance()
                        .expandOccurrences(startMillis, model, recurrenceFrom, rangeTo);
                // A null expansion is skipped rather than added.
                if (recurringResults != null) {
                    results.addAll(recurringResults);
                }
            }
        }
        return results;
    }

    /**
     * Returns {start, end} in milliseconds for the given month, widened to whole weeks using
     * weekStart. The month is rebuilt as text, for example 2024 and 3 give "2024-3-1", and parsed
     * with "yyyy-MM-dd". updateSelectedDate only loads when both values are positive.
     */
    public final long[] getMonthMillisRange(CalendarDay calendar) {
        long[] values = new long[2];
        int year = calendar.getYear();
        int month = calendar.getMonth();
        String monthDateStr = year + "-" + month + "-1";
        long monthDate = DateUtils.getInstance().parseDate(monthDateStr, "yyyy-MM-dd");
        Calendar firstCalendarTemp = DateUtils.getInstance().getMonthStartCalendar(monthDate, 2);
        Calendar lastCalendarTemp = DateUtils.getInstance().getMonthEndCalendar(monthDate, 2);
        int firstYear = firstCalendarTemp.get(Calendar.YEAR);
        int firstMonth = firstCalendarTemp.get(Calendar.MONTH) + 1;
        int firstDay = firstCalendarTemp.get(Calendar.DATE);
        int lastYear = lastCalendarTemp.get(Calendar.YEAR);
        int lastMonth = lastCalendarTemp.get(Calendar.MONTH) + 1;
        int lastDay = lastCalendarTemp.get(Calendar.DATE);
        DebugLog.error("firstYear", firstYear + " firstMonth:" + firstMonth +
                " firstDay:" + firstDay + " lastYear:" + lastYear +
                " lastMonth:" + lastMonth + " lastDay:" + lastDay);
        // Only year, month and day are copied; the week-bound helpers work from these fields.
        CalendarDay firstCalendar = buildDate(firstYear, firstMonth, firstDay);
        CalendarDay lastCalendar = buildDate(lastYear, lastMonth, lastDay);
        long startMillis = DensityUtils.getWeekStartMillis(firstCalendar, weekStart);
        long endMillis = DensityUtils.getWeekEndMillis(lastCalendar, weekStart);
        values[0] = startMillis;
        values[1] = endMillis;
        return values;
    }

    /**
     * Sets only year, month and day, so its toString serves as the per-day key in schemeMap and
     * schemeIndexMap.
     */
    public final CalendarDay buildDate(int year, int month, int day) {
        CalendarDay calendar = new CalendarDay();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        return calendar;
    }

    public CalendarDay getSelectedCalendar() {
        return selectedCalendar;
    }

    /**
     * Reads the live value from calendarView, which can differ from the cached weekStart field
     * until onResume or initView refreshes it.
     */
    public int getWeekStart() {
        return calendarView.getWeekStart();
    }

    // The LiveData that initData observes last; each call gets a new one.
    private LiveData<List<EventModel>> visibleEventsLive;

    /**
     * Detaches eventObserver from the previous LiveData before observing the new one, so only one
     * source feeds it. The activity is the lifecycle owner, so delivery follows mainActivity's
     * lifecycle rather than this fragment's view. Needs eventRepository from initState and
     * mainActivity from onAttach.
     */
    public void initData() {
        DebugLog.error("HOME", "INITDATA");
        if (visibleEventsLive != null) visibleEventsLive.removeObserver(eventObserver);
        visibleEventsLive = eventRepository.getVisibleEventsLive();
        visibleEventsLive.observe(mainActivity, eventObserver);
    }


    /**
     * Needs calendarView from initView; every callback is routed to this fragment.
     */
    public final void setListeners() {
        calendarView.setOnCalendarClickListener(this);
        calendarView.setOnDragMonthSchemeListener(this);
        calendarView.setOnCalendarSelectListener(this);
        calendarView.setOnMonthChangeListener(this);
        calendarView.setOnRangeSelectChangeListener(this);
        calendarView.getMonthViewPager().setOnSetSchemeListener(this);
    }

    /**
     * Keeps an existing selectedCalendar so a date set earlier survives, and otherwise takes
     * calendarView's selection. todayCalendar uses the user's stored time zone, which
     * updateTitleIcon compares against.
     */
    public final void initState() {
        if (selectedCalendar == null) {
            selectedCalendar = new CalendarDay();
            selectedCalendar = calendarView.getSelectedCalendar();
        }
        schemeMap = new HashMap<>();
        schemeIndexMap = new HashMap<>();
        eventRepository = new CalendarQueryHelper(mainActivity);
        eventUpdater = new EventEditor(mainActivity);
        todayCalendar = Calendar.getInstance(TimeZone.getTimeZone(UserStore.getTimeZoneModel().getName()));
    }

    /**
     * Applies the stored week start: 7 selects Sunday and 1 selects Monday, while any other value
     * leaves the view's default. weekStart is read only after that, so it matches what the grid
     * shows.
     */
    public final void initView(View v) {
        calendarView = v.findViewById(R.id.calendarView);
        topLeftView = v.findViewById(R.id.topLeftView);
        int weekStartDay = UserStore.getWeekStartDay();
        if (weekStartDay == 7) {
            calendarView.setWeekStartWithSunday();
        } else if (weekStartDay == 1) {
            calendarView.setWeekStartWithMonday();
        }
        weekStart = calendarView.getWeekStart();
        int year = calendarView.getCurYear();
        int month = calendarView.getCurMonth();
        mainActivity.setMonthTitle(year, month);
        topLeftView.setText(year + "." + month);
    }

    @Override
    public void onTodoSchemeClick(CalendarDay.Scheme scheme, RectF rectF) {
        int titleHeight = calendarView.getmDelegate().getTitleHeight();
        int dpToPx = DensityUtils.dpToPx(mainActivity, 1.0F);
        rectF.top = rectF.top + (titleHeight + dpToPx);
        rectF.bottom = rectF.bottom + (titleHeight + dpToPx);
        TodoSchemeClickView schemeClickView = new TodoSchemeClickView(mainActivity, rectF, scheme.getEntity());
        calendarView.addView(schemeClickView);
        if (todoDialog == null) {
            todoDialog = new TodoDetailDialog(mainActivity);
        }
        todoDialog.setOnChangeListener(new TodoDetailDialog.NoOpStateListener() {
            @Override
            public void onDismissed(boolean isChange, boolean isDataChange) {
                // The week and day views are refreshed whenever the dialog closes, even without a
                // change.
                mainActivity.refreshWeekView();
                mainActivity.refreshDayView();
                // Scans from the last child and stops at the first match, so only the most
                // recently added highlight is removed.
                for (int i = calendarView.getChildCount() - 1; i >= 0; i--) {
                    View childAt = calendarView.getChildAt(i);
                    if (childAt instanceof TodoSchemeClickView) {
                        calendarView.removeView(childAt);
                        break;
                    }
                }
                // A data change reloads everything through initData; any other change clears the
                // day maps and reloads just the selected month's range.
                if (isChange) {
                    if (isDataChange) {
                        initData();
                    } else {
                        // Taken on the same monitor that loadSchemes holds on the background
                        // thread, so the maps are not cleared in the middle of a load.
                        synchronized (HomeMonthFragment.this) {
                            schemeIndexMap.clear();
                            schemeMap.clear();
                        }
                        updateSelectedDate();
                    }
                }
            }
        });
        todoDialog.setTodo(scheme.getEntity());
        todoDialog.show();
    }

    /**
     * Same flow as onTodoSchemeClick for events: offset the rect, add a SchemeClickView highlight,
     * and show the reused EventDetailDialog. The highlight is removed when the dialog is
     * dismissed.
     */
    @Override
    public void onSchemeClick(CalendarDay.Scheme scheme, RectF rectF) {
        if (AppUtils.isClickAllowed()) {
            if (schemeDialog == null) {
                schemeDialog = new EventDetailDialog(mainActivity);
            }
            int titleHeight = calendarView.getmDelegate().getTitleHeight();
            int dpToPx = DensityUtils.dpToPx(mainActivity, 1.0F);
            rectF.top = rectF.top + (titleHeight + dpToPx);
            rectF.bottom = rectF.bottom + (titleHeight + dpToPx);
            SchemeClickView schemeClickView = new SchemeClickView(mainActivity, rectF, scheme, false);
            calendarView.addView(schemeClickView);

            schemeDialog.setOnDismissListener(this::removeSchemeView);
            EventModel eventModel = scheme.getModel();
            schemeDialog.showEvent(eventModel);
        }
    }

    /**
     * Removes only the SchemeClickView nearest the end of calendarView's children, then stops.
     */
    private void removeSchemeView(DialogInterface dialogInterface) {
        for (int i = calendarView.getChildCount() - 1; i >= 0; i--) {
            View childAt = calendarView.getChildAt(i);
            if (childAt instanceof SchemeClickView) {
                calendarView.removeView(childAt);
                break;
            }
        }
    }

    /**
     * Scrolls the grid to selectedCalendar, then reloads that month's week-aligned range with a
     * freshly read time zone. jumpPending is passed to the scroll and then cleared, so only the
     * scroll after a jumpToDate uses it. The maps are not cleared here, so addSchemeToDay's
     * duplicate checks keep events already on a day from being added twice.
     */
    public final void updateSelectedDate() {
        int year = selectedCalendar.getYear();
        int month = selectedCalendar.getMonth();
        int day = selectedCalendar.getDay();

        calendarView.scrollToDate(year, month, day, jumpPending);
        jumpPending = false;


        long[] monthMillis = getMonthMillisRange(selectedCalendar);
        long startMillis = monthMillis[0];
        long endMillis = monthMillis[1];
        if (startMillis > 0 && endMillis > 0) {
            timeZoneId = UserStore.getTimeZoneModel().getName();
            timeZone = TimeZone.getTimeZone(timeZoneId);
            loadSchemeRange(startMillis, endMillis);
        }
    }

    /**
     * Request code 1 makes onActivityResult call initData when the detail screen returns
     * RESULT_OK.
     */
    @Override
    public void onCalendarClick(CalendarDay calendarDay) {
        if (AppUtils.isClickAllowed()) {
            Intent intent = new Intent(mainActivity, DateDetailActivity.class);
            intent.putExtra("param_schedule_string", calendarDay);
            startActivityForResult(intent, 1);
        }
    }

    /**
     * Set by jumpToDate and consumed by the next updateSelectedDate.
     */
    public boolean jumpPending = false;

    /**
     * showCalendar reaches updateSelectedDate only when the day changes, eventRepository exists
     * and needReload is false. Otherwise the flag stays set until a later updateSelectedDate.
     */
    public void jumpToDate(CalendarDay calendarDay) {
        jumpPending = true;
        showCalendar(calendarDay);
    }

    /**
     * Queues loadSchemes on the background executor. Each queued load runs under the fragment's
     * monitor, so loads do not overlap one another.
     */
    public final void loadSchemeRange(long firstDateMillis, long lastDateMillis) {
        AppExecutors.getInstance().getBackgroundExecutor().execute(() -> loadSchemes(firstDateMillis, lastDateMillis));
    }

    /**
     * Runs on the main thread for each delivered list. It refreshes timeZone and stores a new
     * list, running EventListUtils.prepare only when the list instance differs from the stored
     * one. It then clears both day maps under the monitor. The range comes from selectedCalendar,
     * or from calendarView's selection only when that field is null.
     */
    public final Observer<List<EventModel>> eventObserver = eventModels -> {
        DebugLog.error("eventModels", new Gson().toJson(eventModels));
        timeZoneId = UserStore.getTimeZoneModel().getName();
        timeZone = TimeZone.getTimeZone(timeZoneId);
        if (HomeMonthFragment.this.eventModels != eventModels) {
            EventListUtils.prepare(eventModels);
            HomeMonthFragment.this.eventModels = eventModels;
        }
        synchronized (HomeMonthFragment.this) {
            if (schemeIndexMap.size() > 0) {
                schemeIndexMap.clear();
            }
            if (schemeMap.size() > 0) {
                schemeMap.clear();
            }
        }
        CalendarDay calendarDay = calendarView.getSelectedCalendar();
        if (selectedCalendar != null) {
            calendarDay = selectedCalendar;
        }
        DebugLog.error("selectedCalendar", calendarDay.toString());

        long[] monthRanges = getMonthMillisRange(calendarDay);
        long startMillis = monthRanges[0];
        long endMillis = monthRanges[1];
        DebugLog.error("firstCalendar", DateUtils.getInstance().formatMillis(startMillis, "yyyy-MM-dd HH:mm:ss")
                + " lastCalendar : " + DateUtils.getInstance().formatMillis(endMillis, "yyyy-MM-dd HH:mm:ss"));

        loadSchemeRange(startMillis, endMillis);
    };

    /**
     * Holds the fragment's monitor for the whole load, so clears on the main thread wait until the
     * map is complete. Events in range and, when enabled, to-dos for the same day span are
     * combined. They are sorted, then each is clipped to the range and spread over its days.
     */
    private void loadSchemes(long startMillis, long endMillis) {
        synchronized (this) {
            DebugLog.error("firstDateMillis", startMillis + " lastDateMillis:" + endMillis);
            List<EventModel> events = queryEventsInRange(startMillis, endMillis);
            todoEnabled = UserStore.isShowTodo();
            if (todoEnabled) {
                String todoStartDate = DateUtils.getInstance().formatMillis(startMillis, "yyyy-MM-dd");
                String todoEndDate = DateUtils.getInstance().formatMillis(endMillis, "yyyy-MM-dd");
                List<EventModel> tempEvents = TaskDataStore.getInstance().queryEvents(mainActivity, todoStartDate, todoEndDate);
                if (tempEvents != null) {
                    events.addAll(tempEvents);
                    DebugLog.error("TODOSIZE", tempEvents.size() + " todoStartDate:" + todoStartDate + " todoEndDate:" + todoEndDate);
                }
            }
            // With nothing to show, the current map is still pushed, so the view reflects any
            // earlier clear. needReload is left unchanged on this path.
            if (events.size() <= 0) {
                calendarView.setSchemeDate(schemeMap);
                schemeDateMap = schemeMap;
                return;
            }
            // Rows are assigned in list order, so sorting decides which bars get the lower rows.
            sortEvents(events);
            // Fixed-width "yyyy-MM-dd HH:mm" text compares in the same order as time. For example,
            // "2024-02-28 09:00" sorts before "2024-03-01 00:00", which the clipping below relies
            // on.
            String monthDateStartStr = DateUtils.getInstance().formatMinute(startMillis, "yyyy-MM-dd HH:mm");
            String monthDateEndStr = DateUtils.getInstance().formatMinute(endMillis, "yyyy-MM-dd HH:mm");
            for (int j = 0; j < events.size(); j++) {
                EventModel event = events.get(j);
                long startTempMillis;
                long endTempMillis;
                CalendarDay startCalendar = new CalendarDay();
                CalendarDay endCalendar = new CalendarDay();
                String startDate = event.getStartDate();
                String endDate = event.getEndDate();
                if (event.getAllDay() == 1) {
                    startTempMillis = DateUtils.getInstance().parseAllDay(startDate);
                    endTempMillis = DateUtils.getInstance().parseAllDay(endDate);
                } else {
                    startTempMillis = DateUtils.getInstance().parseDateTime(startDate);
                    endTempMillis = DateUtils.getInstance().parseDateTime(endDate);
                }
                // schemeDouble marks events covering two or more calendar days: daysBetween 0
                // gives 0, and daysBetween 1 or more gives 1.
                int differ = DateUtils.getInstance().daysBetween(startTempMillis, endTempMillis);
                int schemeDouble = 0;
                if (differ + 1 > 1) {
                    schemeDouble = 1;
                }
                String startTemp = DateUtils.getInstance().formatMinute(startTempMillis, "yyyy-MM-dd HH:mm");
                String endTemp = DateUtils.getInstance().formatMinute(endTempMillis, "yyyy-MM-dd HH:mm");

                // Events starting before the grid begin on the grid's first day instead. Example:
                // with the grid starting Feb 25, an event from Feb 20 to Feb 27 gets index 0 on
                // Feb 25, which becomes its drawn start.
                if (startTemp.compareTo(monthDateStartStr) < 0) {
                    Calendar startMilCalendar = Calendar.getInstance(timeZone);
                    startMilCalendar.setTimeInMillis(startMillis);
                    startCalendar.setYear(startMilCalendar.get(Calendar.YEAR));
                    startCalendar.setMonth(startMilCalendar.get(Calendar.MONTH) + 1);
                    startCalendar.setDay(startMilCalendar.get(Calendar.DAY_OF_MONTH));
                    startCalendar.setHour(startMilCalendar.get(Calendar.HOUR_OF_DAY));
                    startCalendar.setMinute(startMilCalendar.get(Calendar.MINUTE));
                    startCalendar.setSecond(startMilCalendar.get(Calendar.SECOND));
                } else {
                    Calendar startMilCalendar = Calendar.getInstance(timeZone);
                    startMilCalendar.setTimeInMillis(startTempMillis);
                    startCalendar.setYear(startMilCalendar.get(Calendar.YEAR));
                    startCalendar.setMonth(startMilCalendar.get(Calendar.MONTH) + 1);
                    startCalendar.setDay(startMilCalendar.get(Calendar.DAY_OF_MONTH));
                    startCalendar.setHour(startMilCalendar.get(Calendar.HOUR_OF_DAY));
                    startCalendar.setMinute(startMilCalendar.get(Calendar.MINUTE));
                    startCalendar.setSecond(startMilCalendar.get(Calendar.SECOND));
                }

                // Likewise, an end after the grid's last day is cut back to that day.
                if (endTemp.compareTo(monthDateEndStr) > 0) {
                    Calendar endCalendarTemp = Calendar.getInstance(timeZone);
                    endCalendarTemp.setTimeInMillis(endMillis);
                    endCalendar.setYear(endCalendarTemp.get(Calendar.YEAR));
                    endCalendar.setMonth(endCalendarTemp.get(Calendar.MONTH) + 1);
                    endCalendar.setDay(endCalendarTemp.get(Calendar.DAY_OF_MONTH));
                    endCalendar.setHour(endCalendarTemp.get(Calendar.HOUR_OF_DAY));
                    endCalendar.setMinute(endCalendarTemp.get(Calendar.MINUTE));
                    endCalendar.setSecond(endCalendarTemp.get(Calendar.SECOND));
                } else {
                    Calendar endCalendarTemp = Calendar.getInstance(timeZone);
                    endCalendarTemp.setTimeInMillis(endTempMillis);
                    endCalendar.setYear(endCalendarTemp.get(Calendar.YEAR));
                    endCalendar.setMonth(endCalendarTemp.get(Calendar.MONTH) + 1);
                    endCalendar.setDay(endCalendarTemp.get(Calendar.DAY_OF_MONTH));
                    endCalendar.setHour(endCalendarTemp.get(Calendar.HOUR_OF_DAY));
                    endCalendar.setMinute(endCalendarTemp.get(Calendar.MINUTE));
                    endCalendar.setSecond(endCalendarTemp.get(Calendar.SECOND));
                }
                addEventToDays(startCalendar, endCalendar, event, schemeDouble);
            }
            DebugLog.error("runTime", "schemeMap" + schemeMap.size());
            // setNeedReload(false) runs only on this path, where at least one event was laid out.
            calendarView.setSchemeDate(schemeMap);
            schemeDateMap = schemeMap;
            setNeedReload(false);
        }
    }

    /**
     * Builds the scheme for one day of one event and gives it a row position. The colour string
     * must be one Color.parseColor accepts. Example: event A, Mon to Wed, takes row 0 on all three
     * days. Event B, Tue to Thu, finds row 0 taken on Tue and moves to row 1. It keeps row 1 on
     * Wed and Thu, so its bar stays straight, unless one of those days starts a new week.
     */
    public final void addSchemeToDay(CalendarDay calendar, EventModel model, String color, int index, int schemeDouble, int durationDays) {
        int year = calendar.getYear();
        int month = calendar.getMonth();
        int day = calendar.getDay();
        // Newlines are stripped so the label stays on a single line.
        String replace = model.getTitle().replaceAll("\n", "");
        CalendarDay.Scheme calendarScheme = new CalendarDay.Scheme(schemeDouble, Color.parseColor(color), replace);
        calendarScheme.setSchemeId(model.getEventId());
        int allDay = model.getAllDay();
        calendarScheme.setAllDay(allDay);
        if (allDay == 1) {
            calendarScheme.setStartDate(DateUtils.getInstance().parseAllDay(model.getStartDate()));
            calendarScheme.setEndDate(DateUtils.getInstance().parseAllDay(model.getEndDate()));
        } else {
            calendarScheme.setStartDate(DateUtils.getInstance().parseDateTime(model.getStartDate()));
            calendarScheme.setEndDate(DateUtils.getInstance().parseDateTime(model.getEndDate()));
        }
        TodoEntity entity = model.getEntity();
        if (entity != null) {
            calendarScheme.setEntity(entity);
        }
        // durationDays is the number of days left including this one, for example 3, 2, 1 across a
        // three-day event.
        calendarScheme.setDaysCount(durationDays);
        calendarScheme.setModel(model);
        String dateKey = buildDate(year, month, day).toString();
        CalendarDay schemeCalendar = schemeMap.get(dateKey);
        // First scheme recorded for this day.
        if (schemeCalendar == null) {
            CalendarDay currentCalendar = new CalendarDay();
            currentCalendar.setYear(year);
            currentCalendar.setMonth(month);
            currentCalendar.setDay(day);
            List<Integer> indexList = schemeIndexMap.get(dateKey);
            if (indexList == null) {
                indexList = new ArrayList<>();
                schemeIndexMap.put(dateKey, indexList);
            } else {
                // Rows may already be recorded for a day with no schemeMap entry; the position
                // moves past them.
                while (indexList.contains(schemePosition)) {
                    schemePosition++;
                }
            }
            // The first drawn day starts the bar. All-day events take the zone-free millis and
            // timed events the zone-aware millis.
            if (index == 0) {
                calendarScheme.setStart(true);
                if (calendarScheme.getAllDay() == 1) {
                    schemeStartMillis = calendar.getTimeNoZoneInMillis();
                } else {
                    schemeStartMillis = calendar.getTimeInMillis();
                }
            }
            // A multi-day event starts a new bar segment at each week boundary. On later days the
            // row search restarts from 0, so the segment on the new week row takes the lowest free
            // row.
            if (schemeDouble == 1 && calendar.getWeek() == weekStart) {
                calendarScheme.setStart(true);
                if (calendarScheme.getAllDay() == 1) {
                    schemeStartMillis = calendar.getTimeNoZoneInMillis();
                } else {
                    schemeStartMillis = calendar.getTimeInMillis();
                }
                if (index > 0) {
                    schemePosition = 0;
                    while (indexList.contains(schemePosition)) {
                        schemePosition++;
                    }
                }
            }
            // Every day of a segment carries the millis of the day that segment started.
            calendarScheme.setTheFirstMillis(schemeStartMillis);
            calendarScheme.setPosition(schemePosition);
            indexList.add(schemePosition);
            currentCalendar.addScheme(calendarScheme);
            schemeMap.put(dateKey, currentCalendar);
        } else {
            List<CalendarDay.Scheme> schemes = schemeCalendar.getSchemes();
            if (TextUtils.isEmpty(model.getRecurrenceRule())) {
                for (int k = 0; k < schemes.size(); k++) {
                    CalendarDay.Scheme scheme = schemes.get(k);
                    if (TextUtils.equals(scheme.getSchemeId(), model.getEventId())) {
                        return;
                    }
                }
            } else {
                for (int k = 0; k < schemes.size(); k++) {
                    CalendarDay.Scheme scheme = schemes.get(k);
                    long startMillis = scheme.getStartDate();
                    long endMillis = scheme.getEndDate();
                    long userStartMillis;
                    long userEndMillis;
                    if (model.getAllDay() == 1) {
                        userStartMillis = DateUtils.getInstance().parseAllDay(model.getStartDate());
                        userEndMillis = DateUtils.getInstance().parseAllDay(model.getEndDate());
                    } else {
                        userStartMillis = DateUtils.getInstance().parseDateTime(model.getStartDate());
                        userEndMillis = DateUtils.getInstance().parseDateTime(model.getEndDate());
                    }
                    if (TextUtils.equals(scheme.getSchemeId(), model.getEventId()) && (startMillis + endMillis == userStartMillis + userEndMillis)) {
                        return;
                    }
                }
            }

            List<Integer> indexList = schemeIndexMap.get(dateKey);
            if (indexList == null) {
                indexList = new ArrayList<>();
                schemeIndexMap.put(dateKey, indexList);
            }
            // Multi-day events search for a free row only on their first day or at a week start.
            // Later days keep the row carried in schemePosition so the bar stays aligned.
            if (schemeDouble == 1) {
                if (index == 0) {
                    while (indexList.contains(schemePosition)) {
                        schemePosition++;
                    }
                }
                int week = calendar.getWeek();
                if (index == 0) {
                    calendarScheme.setStart(true);
                    if (calendarScheme.getAllDay() == 1) {
                        schemeStartMillis = calendar.getTimeNoZoneInMillis();
                    } else {
                        schemeStartMillis = calendar.getTimeInMillis();
                    }
                }
                if (week == weekStart) {
                    calendarScheme.setStart(true);
                    if (calendarScheme.getAllDay() == 1) {
                        schemeStartMillis = calendar.getTimeNoZoneInMillis();
                    } else {
                        schemeStartMillis = calendar.getTimeInMillis();
                    }
                    schemePosition = 0;
                    while (indexList.contains(schemePosition)) {
                        schemePosition++;
                    }
                }
            } else {
                if (calendarScheme.getAllDay() == 1) {
                    schemeStartMillis = calendar.getTimeNoZoneInMillis();
                } else {
                    schemeStartMillis = calendar.getTimeInMillis();
                }
                while (indexList.contains(schemePosition)) {
                    schemePosition++;
                }
            }
            calendarScheme.setTheFirstMillis(schemeStartMillis);
            calendarScheme.setPosition(schemePosition);
            indexList.add(schemePosition);
            schemes.add(calendarScheme);
        }
    }

    /**
     * A null date is ignored; selectedCalendar must already exist. A different day copies the new
     * time in, then either reloads everything (needReload) or reloads the month range. This only
     * happens once eventRepository exists. If only the time differs, or nothing differs, a reload
     * happens only when needReload is set.
     */
    public void showCalendar(CalendarDay calendarDay) {
        DebugLog.error("setShowCalendar", "month:" + needReload);
        if (calendarDay == null) {
            return;
        }
        updateTitleIcon(calendarDay.getYear(), calendarDay.getMonth());
        DebugLog.error("HomeMonthFragment", calendarDay.toString());
        if (selectedCalendar.getTimeInMillis() != calendarDay.getTimeInMillis()) {
            if (selectedCalendar.getYear() != calendarDay.getYear()
                    || selectedCalendar.getMonth() != calendarDay.getMonth()
                    || selectedCalendar.getDay() != calendarDay.getDay()) {
                selectedCalendar.setTimeInMillisWithZone(calendarDay.getTimeInMillis());
                if (eventRepository != null) {

                    if (needReload) {
                        initData();
                    } else {
                        updateSelectedDate();
                    }
                }
            } else {
                if (needReload) {
                    initData();
                }
            }
        } else {
            if (needReload) {
                initData();
            }
        }

    }

    /**
     * true hides topLeftView and false shows it.
     */
    public void setTitleVisible(boolean boo) {
        if (topLeftView != null) {
            topLeftView.setVisibility(boo ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Picks the "today" title icon by whether the shown month is before, after or equal to the
     * current month. Example: 2024-09 gives 2024*12+9 = 24297 and 2024-10 gives 24298. Only the
     * past and future branches clear the icon tint.
     */
    public final void updateTitleIcon(int year, int month) {
        int thisYear = todayCalendar.get(Calendar.YEAR);
        int thisMonth = todayCalendar.get(Calendar.MONTH) + 1;
        String monthDateTemp = year + "-" + month;
        String thisDate = thisYear + "-" + thisMonth;
        DebugLog.error("scrollDate", monthDateTemp + " thisDate:" + thisDate);
        // Months are compared as numbers: as text, "2024-10" would sort before "2024-9".
        if (year * 12 + month < thisYear * 12 + thisMonth) {
            mainActivity.homeTitle.setLeft2SrcTint(null);
            mainActivity.homeTitle.setTitleLeft2Src(R.drawable.ic_home_title_today_past);
        } else if (year * 12 + month > thisYear * 12 + thisMonth) {
            mainActivity.homeTitle.setLeft2SrcTint(null);
            mainActivity.homeTitle.setTitleLeft2Src(R.drawable.ic_home_title_today_future);
        } else {
            mainActivity.homeTitle.setTitleLeft2Src(R.drawable.ic_home_title_today);
        }
    }

    /**
     * Formats the dropped range and the dragged occurrence's original start as all-day dates or
     * date-times, following the scheme's all-day flag. The original start becomes the exclusion
     * date in updateSchemeTime.
     */
    @Override
    public void onSchemeDrag(long startMillis, long endMillis, CalendarDay.Scheme scheme) {
        if (scheme == null) {
            return;
        }
        int allDay = scheme.getAllDay();
        long schemeStartMillis = scheme.getStartDate();
        String newStartDate;
        String newEndDate;
        String exDate;
        if (allDay == 1) {
            newStartDate = DateUtils.getInstance().formatAllDayDate(startMillis);
            newEndDate = DateUtils.getInstance().formatAllDayDate(endMillis);
            exDate = DateUtils.getInstance().formatAllDayDate(schemeStartMillis);
        } else {
            newStartDate = DateUtils.getInstance().formatDateTime(startMillis);
            newEndDate = DateUtils.getInstance().formatDateTime(endMillis);
            exDate = DateUtils.getInstance().formatDateTime(schemeStartMillis);
        }

        DebugLog.error("newStartDate", newStartDate + " newEndDate:" + newEndDate);
        updateSchemeTime(scheme, newStartDate, newEndDate, exDate);
    }

    public void setNeedReload(boolean boo) {
        needReload = boo;
    }

    /**
     * Orders events without a to-do entity before to-dos, and to-dos by isFinish ascending. Events
     * starting on different days sort by start time. Events starting on the same day put the
     * longer span first, then all-day before timed, then start time. Example: two same-day events
     * lasting 3 days and 1 day sort as 3-day first, so it gets the lower row. A pair that throws
     * compares as equal. The nested lock is reentrant when called from loadSchemes.
     */
    public final void sortEvents(List<EventModel> events) {
        synchronized (this) {
            Collections.sort(events, (eventModel1, eventModel2) -> {
                try {
                    String startDate1 = eventModel1.getStartDate();
                    String endDate1 = eventModel1.getEndDate();
                    String startDate2 = eventModel2.getStartDate();
                    String endDate2 = eventModel2.getEndDate();
                    int allDay1 = eventModel1.getAllDay();
                    int allDay2 = eventModel2.getAllDay();
                    long startMillis1;
                    long endMillis1;
                    long startMillis2;
                    long endMillis2;
                    if (allDay1 == 1) {
                        startMillis1 = DateUtils.getInstance().parseAllDayLocal(startDate1);
                        endMillis1 = DateUtils.getInstance().parseAllDayLocal(endDate1);
                    } else {
                        startMillis1 = DateUtils.getInstance().parseDateTime(startDate1);
                        endMillis1 = DateUtils.getInstance().parseDateTime(endDate1);
                    }

                    if (allDay2 == 1) {
                        startMillis2 = DateUtils.getInstance().parseAllDayLocal(startDate2);
                        endMillis2 = DateUtils.getInstance().parseAllDayLocal(endDate2);
                    } else {
                        startMillis2 = DateUtils.getInstance().parseDateTime(startDate2);
                        endMillis2 = DateUtils.getInstance().parseDateTime(endDate2);
                    }

                    int differ1 = DateUtils.getInstance().daysBetween(startMillis1, endMillis1);
                    int differ2 = DateUtils.getInstance().daysBetween(startMillis2, endMillis2);
                    String startDateKey1 = DateUtils.getInstance().formatDayKey(startMillis1);
                    String startDateKey2 = DateUtils.getInstance().formatDayKey(startMillis2);
                    TodoEntity entity = eventModel1.getEntity();
                    TodoEntity entity2 = eventModel2.getEntity();
                    int hasTodo1 = 0;
                    int hasTodo2 = 0;
                    if (entity != null) {
                        hasTodo1 = 1;
                    }
                    if (entity2 != null) {
                        hasTodo2 = 1;
                    }
                    if (hasTodo1 == hasTodo2) {
                        if (hasTodo1 == 1) {
                            return Integer.compare(entity.getIsFinish(), entity2.getIsFinish());
                        } else {
                            if (startDateKey1.equals(startDateKey2)) {
                                if (differ1 == differ2) {
                                    if (allDay1 == allDay2) {
                                        return Long.compare(startMillis1, startMillis2);
                                    } else {
                                        return Integer.compare(allDay2, allDay1);
                                    }
                                } else {
                                    return Integer.compare(differ2, differ1);
                                }
                            } else {
                                return Long.compare(startMillis1, startMillis2);
                            }
                        }
                    } else {
                        return Integer.compare(hasTodo1, hasTodo2);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return 0;
            });
        }
    }

    /**
     * For a recurring event, the dragged occurrence's start is appended to the series' exclusion
     * list and the series gets back its initial start and end. A separate non-recurring copy with
     * a new id, the new dates and a fresh update time is added through replaceEventModel. A
     * one-off event just gets new dates and update time in place. The copy is taken before these
     * edits, so it carries the earlier exclusion list.
     */
    public final void updateSchemeTime(CalendarDay.Scheme oldScheme, String newStartDate, String newEndDate, String exDate) {
        EventModel eventModel = oldScheme.getModel();
        EventModel eventModelClone = eventModel.clone();
        if (!TextUtils.isEmpty(eventModel.getRecurrenceRule())) {
            if (TextUtils.isEmpty(eventModel.getExDate())) {
                // Comma-separated list: empty gives "X", and "A" gives "A,X".
                eventModel.setExDate(exDate);
            } else {
                eventModel.setExDate(eventModel.getExDate() + "," + exDate);
            }
//            更新 脱离 EventModel 的数据
            String startDate = eventModel.getInitialStartDate();
            String endDate = eventModel.getInitialeEndDate();
            eventModel.setStartDate(startDate);
            eventModel.setEndDate(endDate);
//            修改 拖动处生产的 EventModel 数据
            String eventId = IdGenerator.nextId();
            eventModelClone.setEventId(eventId);
            eventModelClone.setStartDate(newStartDate);
            eventModelClone.setEndDate(newEndDate);
            eventModelClone.setRecurrenceRule("");
            eventModelClone.setRecurrenceEndDate("");
            String updateTime = DateUtils.getInstance().formatMillis(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
            eventModelClone.setUpdateTime(updateTime);
//            replace the event
            eventUpdater.replaceEventModel(eventModel, eventModelClone);
        } else {
            eventModel.setStartDate(newStartDate);
            eventModel.setEndDate(newEndDate);
            String updateTime = DateUtils.getInstance().formatMillis(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
            eventModel.setUpdateTime(updateTime);
            eventUpdater.updateEventModel(eventModel);
        }
    }

    /**
     * Only records the new year and month and updates the title icon. The schemes for the new page
     * are loaded from onSetScheme.
     */
    @Override
    public void onMonthChange(int year, int month) {
        DebugLog.error("onMonthChange", "onMonthChange");
        monthChanged = true;
        updateTitleIcon(year, month);
        if (selectedCalendar == null) {
            selectedCalendar = new CalendarDay();
            selectedCalendar.setDay(selectedCalendar.getDay());
        }
        // Only year and month change and the day is kept, so later ranges are computed for the new
        // month.
        selectedCalendar.setYear(year);
        selectedCalendar.setMonth(month);
    }

    /**
     * Code 1 comes from onCalendarClick and always reloads on RESULT_OK. Code 1234 reloads only
     * when the to-do setting differs from the one used at the last load, then records the new
     * value.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                initData();
            } else if (requestCode == 1234) {
                boolean isShow = UserStore.isShowTodo();
                if (todoEnabled != isShow) {
                    DebugLog.error("isShow", "" + isShow);
                    initData();
                    todoEnabled = isShow;
                }
            }
        }
    }

    /**
     * mainActivity stays null when the host is not a MainActivity.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            mainActivity = (MainActivity) activity;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_month, container, false);
    }

    /**
     * Does nothing while hidden. When the grid's current day is no longer today, a widget update
     * is sent and the visible month page is refreshed. A changed week-start setting is applied and
     * followed by a full reload. Lunar visibility is applied last.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isHidden()) {
            return;
        }
        if (calendarView != null) {
            CalendarDay currentData = calendarView.getmDelegate().getCurrentDay();
            DebugLog.error("currentDay", currentData + "");
            long dateTimeInMillis = currentData.getTimeNoZoneInMillis();
            // A nonzero day difference means the date has changed since the grid last computed
            // today.
            int differ = DateUtils.getInstance().daysBetween(dateTimeInMillis, System.currentTimeMillis());
            DebugLog.error("DIFFER", differ + "");
            if (differ != 0) {
                AppUtils.sendWidgetUpdate(mainActivity);
                MonthViewPager viewPager = calendarView.getMonthViewPager();
                int currentItem = viewPager.getCurrentItem();
                // Finds the visible page by its tag, which must equal the integer item position.
                View view = viewPager.findViewWithTag(currentItem);
                if (view instanceof BaseMonthView) {
                    calendarView.getmDelegate().refreshCalendar();
                    ((BaseMonthView) view).refreshView();
                }
            }
        }
        int weekStartDay = UserStore.getWeekStartDay();
        // Works from weekStartSetting rather than weekStart, so each stored value is acted on only
        // once.
        if (weekStartDay != weekStartSetting) {
            weekStartSetting = weekStartDay;

            if (weekStartDay == 7) {
                if (weekStart != Calendar.SUNDAY) {
                    calendarView.setWeekStartWithSunday();
                    weekStart = calendarView.getWeekStart();
                    initData();
                    // The early return skips the lunar visibility update for this resume.
                    return;
                }
            } else if (weekStartDay == 1) {
                if (weekStart != Calendar.MONDAY) {
                    calendarView.setWeekStartWithMonday();
                    weekStart = calendarView.getWeekStart();
                    initData();
                    return;
                }
            }
        }
        boolean isLunar = UserStore.isShowLunar();
        if (isLunar) {
            calendarView.setVisibilityLunar(1);
        } else {
            calendarView.setVisibilityLunar(0);
        }

    }

    /**
     * Order matters: initView finds calendarView, initState builds eventRepository and the maps,
     * setListeners needs the view, and initData needs the repository.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initState();
        setListeners();
        initData();
    }

    /**
     * Loads the schemes for a month page the pager asks about. The maps are not cleared first, so
     * new entries are added to the current map.
     */
    @Override
    public void onSetScheme(int year, int month) {
        if (!monthChanged) {
            return;
        }
        DebugLog.error("onCachePagerChange", "year : " + year + " month:" + month);
        CalendarDay monthDateCalendar = DateUtils.getInstance().getMonthDay(year, month);
        long monthDateStart = DensityUtils.getWeekStartMillis(monthDateCalendar, weekStart);
        long monthDateEnd = DensityUtils.getWeekEndMillis(monthDateCalendar, weekStart);
        DebugLog.error("monthDateStart", DateUtils.getInstance().
                formatMillis(monthDateStart, "yyyy-MM-dd HH:mm:ss")
                + " monthDateEnd:" + DateUtils.getInstance().formatMillis(monthDateEnd, "yyyy-MM-dd HH:mm:ss"));
        loadSchemeRange(monthDateStart, monthDateEnd);
    }

    /**
     * The week and day views refresh at once, and the month reloads only in saveTask's callback,
     * after the change is stored.
     */
    @Override
    public void onTodoChecked(CalendarDay.Scheme scheme, TodoEntity todo) {
        mainActivity.refreshWeekView();
        mainActivity.refreshDayView();
        TaskDataStore.getInstance().saveTask(mainActivity, todo, () -> {
            initData();
        });
    }

    /**
     * Only updates the titles; selectedCalendar is left unchanged.
     */
    @Override
    public void onCalendarSelect(CalendarDay calendar, boolean isClick) {
        mainActivity.setMonthTitle(calendar.getYear(), calendar.getMonth());
        topLeftView.setText(calendar.getYear() + "." + calendar.getMonth());
    }

    /**
     * Selections outside the calendar's range are ignored.
     */
    @Override
    public void onCalendarOutOfRange(CalendarDay calendar) {

    }


    /**
     * Scroll start and end report this fragment to PageVisibilityHelper as visible and hidden.
     */
    @Override
    public void onScrollStart() {
        PageVisibilityHelper.notifyVisible(this);
    }

    @Override
    public void onScrollEnd() {
        PageVisibilityHelper.notifyHidden(this);
    }
}
