/*
 * Shows one week of events: the list from a LiveData is stored, the week's millisecond range is
 * worked out, and loadEvents on the IO executor picks the events and to-do tasks in range, sorts
 * and clips them, and spreads each one day by day into schemeMap for the CalendarView. Multi-day
 * and all-day bars get rows through positionsByDate so bars on one date do not share a row. A
 * swipe sets pendingWeekChange in onWeekChanged, and onCalendarsLoaded loads the new week only
 * while it is set. initData clears both maps and swaps the list under the lock that loadEvents
 * holds while filling them.
 */
package com.rallarex.calendar.ui.home.fragment;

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
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;

import com.rallarex.calendar.R;
import app.calendar.repository.CalendarQueryHelper;
import app.calendar.repository.EventEditor;
import com.rallarex.calendar.model.EventModel;
import com.rallarex.calendar.model.conte.TodoEntity;
import com.rallarex.calendar.ui.home.MainActivity;
import app.util.AppExecutors;
import app.util.DateUtils;
import app.util.DebugLog;
import app.util.EventListUtils;
import app.util.IdGenerator;
import app.util.UserStore;
import app.calendar.recur.RecurrenceRule;
import app.calendar.recur.TaskDataStore;
import app.calendar.CalendarDay;
import com.rallarex.calendar.view.calendar.CalendarSchemeHelper;
import app.calendar.DensityUtils;
import app.calendar.dialog.EventDetailDialog;
import app.calendar.dialog.TodoDetailDialog;
import com.rallarex.calendar.widget.TodoSchemeClickView;
import com.rallarex.calendar.widget.calendaView.BaseWeekView;
import com.rallarex.calendar.widget.calendaView.CalendarView;
import com.rallarex.calendar.widget.calendaView.SchemeClickView;
import com.rallarex.calendar.widget.calendaView.WeekViewPager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * 周视图
 */

public class HomeWeekFragment extends Fragment implements WeekViewPager.OnSetSchemeListener, CalendarView.OnWeekChangeListener,
        CalendarView.OnCalendarActionListener, CalendarView.OnDragWeekSchemeListener, CalendarView.OnMonthChangeListener {
    /**
     * Found in initView; every load, click and resume path reads it.
     */
    public CalendarView calendarView;
    /**
     * Last list delivered to initData after normalize; getEventsInRange reads it on the IO thread,
     * and initData replaces it under the lock.
     */
    public List<EventModel> eventModels = new ArrayList<>();
    /**
     * Day whose week is loaded; setSelectedDay, setShowCalendar and resolveSelected change it, and
     * loadSelectedWeek needs it to be non-null.
     */
    public CalendarDay selectedCalendar;
    /**
     * Set in onAttach only when the host is a MainActivity; dialogs, overlays, task queries and
     * the refresh calls all use it.
     */
    public MainActivity mainActivity;
    /**
     * Both dialogs are created on first use and reused; their listeners are replaced on each click
     * so they act on the latest scheme.
     */
    public EventDetailDialog eventDialog;
    public TodoDetailDialog todoDialog;
    /**
     * Fixed in onViewCreated in the user's time zone; updateTitle compares each week's bounds
     * against it.
     */
    public Calendar today;
    /**
     * Created in onViewCreated; setShowCalendar stores the new selection but stops before
     * scrolling or loading while this is still null.
     */
    public CalendarQueryHelper viewModel;
    // The LiveData that observeEvents observes last; each call gets a new one.
    private LiveData<List<EventModel>> visibleEventsLive;
    public EventEditor eventRepository;
    /**
     * Set by selectDate, passed to scrollToDate once by setShowCalendar and then cleared.
     */
    public boolean needScroll;
    /**
     * Key is the toString of a date-only CalendarDay from createCalendar; the value collects every
     * scheme placed on that date.
     */
    public Map<String, CalendarDay> schemeMap;
    /**
     * Rows already taken on a date by multi-day or all-day bars, so a new bar on that date takes a
     * different row.
     */
    public Map<String, List<Integer>> positionsByDate;//key=日期  value=位置列表
    /**
     * Re-read from UserStore in initData and loadSelectedWeek; loadEvents and addSchemesForRange
     * split times into dates in this zone.
     */
    public TimeZone timeZone;
    /**
     * The to-do setting seen by the last load; onResume compares it with UserStore to reload when
     * the setting changes.
     */
    public boolean isShowCalendar;
    /**
     * When true, setShowCalendar re-observes the whole list instead of reloading one week;
     * loadEvents clears it after publishing.
     */
    public boolean needRefresh;
    /**
     * onResume compares it with the stored zone name to spot a time zone change.
     */
    public String timeZoneName;
    /**
     * Latest overlay from onSchemeClick; dismissal finds overlays by type among calendarView's
     * children rather than through this field.
     */
    public SchemeClickView schemeClickView;
    /**
     * Value from calendarView.getWeekStart(); onResume compares it with Calendar.SUNDAY or MONDAY,
     * and addScheme with a day's DAY_OF_WEEK.
     */
    public int weekStart;
    /**
     * Row cursor for addScheme; addSchemesForRange resets it to 0 per event and it carries over
     * between that event's days.
     */
    public int nextPosition = -1;
    /**
     * Starts at 7, the setting value initView and onResume treat as Sunday.
     */
    public int lastWeekStart = 7;
    /**
     * Set by onWeekChanged; onCalendarsLoaded only reads it, and resolveSelected clears it.
     */
    public boolean pendingWeekChange = false;
    /**
     * Passed to the week pager in initView.
     */
    public boolean printPdfMode;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them;
     * printPdfMode is then false.
     */
    public HomeWeekFragment() {
    }

    public HomeWeekFragment(boolean printPdfMode) {
        super();
        this.printPdfMode = printPdfMode;
    }
    /**
     * Runs on the IO executor. Builds the range's events, adds to-do tasks when shown, sorts,
     * clips each event to the range and adds one scheme per covered day, then publishes schemeMap
     * and clears needRefresh.
     */
    private void loadEvents(long rangeStartTime, long rangeEndTime) {
        // initData clears the maps and swaps eventModels under this same lock, and two queued
        // loads run one after the other instead of filling the maps together.
        synchronized (this) {
            List<EventModel> rangeEvents = getEventsInRange(rangeStartTime, rangeEndTime);
            isShowCalendar = UserStore.isShowTodo();
            if (isShowCalendar) {
                // Tasks are queried by whole dates, so tasks on the first and last day are
                // included whatever their times.
                String start = DateUtils.getInstance().formatDate(rangeStartTime, "yyyy-MM-dd");
                String end = DateUtils.getInstance().formatDate(rangeEndTime, "yyyy-MM-dd");
                List<EventModel> tasks = TaskDataStore.getInstance().queryEvents(mainActivity, start, end);
                if (tasks != null) {
                    rangeEvents.addAll(tasks);
                }
            }
            // Sorting first means events placed earlier claim the lower rows in addScheme.
            sortEvents(rangeEvents);
            // The clipping tests below compare these strings; fixed-width, zero-padded fields
            // ordered from year to second sort the same as the times they encode.
            String rangeStartTimeStr = DateUtils.getInstance().formatDateTime(rangeStartTime, "yyyy-MM-dd HH:mm:ss");
            String rangeEndTimeStr = DateUtils.getInstance().formatDateTime(rangeEndTime, "yyyy-MM-dd HH:mm:ss");
            DebugLog.error("rangeStartTime", rangeStartTimeStr + " rangeEndTime:" + rangeEndTimeStr);
            for (int i = 0; i < rangeEvents.size(); i++) {
                EventModel eventModel = rangeEvents.get(i);
                CalendarDay startDate = new CalendarDay();
                CalendarDay endDate = new CalendarDay();
                String startDateStr = eventModel.getStartDate();
                String endDateStr = eventModel.getEndDate();
                long startMillis;
                long endMillis;
                if (eventModel.getAllDay() == 1) {
                    startMillis = DateUtils.getInstance().parseAllDay(startDateStr);
                    endMillis = DateUtils.getInstance().parseAllDay(endDateStr);
                } else {
                    startMillis = DateUtils.getInstance().parseMillis(startDateStr);
                    endMillis = DateUtils.getInstance().parseMillis(endDateStr);
                }
                int numberDays = DateUtils.getInstance().daysBetween(startMillis, endMillis);
                // A span of 0 days gives type 0 (drawn on one day); 1 or more days gives type 1 (a
                // bar). It uses the unclipped span, so an event clipped to one day of the week
                // stays type 1.
                int type = numberDays + 1 > 1 ? 1 : 0;
                String startParseString = DateUtils.getInstance().formatDateTime(startMillis, "yyyy-MM-dd HH:mm:ss");
                String endParseString = DateUtils.getInstance().formatDateTime(endMillis, "yyyy-MM-dd HH:mm:ss");
                // An event starting before the range is kept only if it ends inside or after the
                // range, and its start is clipped to rangeStartTime; e.g. Sunday 20:00 to Tuesday
                // 10:00 in a week starting Monday starts at Monday 00:00:00.
                if (startParseString.compareTo(rangeStartTimeStr) < 0) {
                    if (endParseString.compareTo(rangeStartTimeStr) >= 0) {
                        Calendar startCal = Calendar.getInstance(timeZone);
                        startCal.setTimeInMillis(rangeStartTime);
                        startDate.setYear(startCal.get(Calendar.YEAR));
                        startDate.setMonth(startCal.get(Calendar.MONTH) + 1);
                        startDate.setDay(startCal.get(Calendar.DAY_OF_MONTH));
                        startDate.setHour(startCal.get(Calendar.HOUR_OF_DAY));
                        startDate.setMinute(startCal.get(Calendar.MINUTE));
                        startDate.setSecond(startCal.get(Calendar.SECOND));
                    } else {
                        continue;
                    }
                } else {
                    Calendar startCal = Calendar.getInstance(timeZone);
                    startCal.setTimeInMillis(startMillis);
                    startDate.setYear(startCal.get(Calendar.YEAR));
                    startDate.setMonth(startCal.get(Calendar.MONTH) + 1);
                    startDate.setDay(startCal.get(Calendar.DAY_OF_MONTH));
                    startDate.setHour(startCal.get(Calendar.HOUR_OF_DAY));
                    startDate.setMinute(startCal.get(Calendar.MINUTE));
                    startDate.setSecond(startCal.get(Calendar.SECOND));
                }
                // Symmetric to the start: an event ending after rangeEndTime (23:59:59 of the
                // week's last day) is cut there, unless it also starts after the range, when it is
                // skipped.
                if (endParseString.compareTo(rangeEndTimeStr) > 0) {
                    if (startParseString.compareTo(rangeEndTimeStr) <= 0) {
                        Calendar endCal = Calendar.getInstance(timeZone);
                        endCal.setTimeInMillis(rangeEndTime);
                        endDate.setYear(endCal.get(Calendar.YEAR));
                        endDate.setMonth(endCal.get(Calendar.MONTH) + 1);
                        endDate.setDay(endCal.get(Calendar.DAY_OF_MONTH));
                        endDate.setHour(endCal.get(Calendar.HOUR_OF_DAY));
                        endDate.setMinute(endCal.get(Calendar.MINUTE));
                        endDate.setSecond(endCal.get(Calendar.SECOND));
                    } else {
                        continue;
                    }
                } else {
                    Calendar endCal = Calendar.getInstance(timeZone);
                    endCal.setTimeInMillis(endMillis);
                    endDate.setYear(endCal.get(Calendar.YEAR));
                    endDate.setMonth(endCal.get(Calendar.MONTH) + 1);
                    endDate.setDay(endCal.get(Calendar.DAY_OF_MONTH));
                    endDate.setHour(endCal.get(Calendar.HOUR_OF_DAY));
                    endDate.setMinute(endCal.get(Calendar.MINUTE));
                    endDate.setSecond(endCal.get(Calendar.SECOND));
                }
                addSchemesForRange(startDate, endDate, eventModel, type);
            }
            // The whole map is published, including dates placed by earlier loads, since only
            // initData clears it.
            calendarView.setSchemeDate(schemeMap);
            setNeedRefresh(false);
        }
    }
    /**
     * LiveData callback on the main thread. Re-reads the time zone, stores the normalized list,
     * empties both maps, picks the day to show (the selected day, or the view's current day when
     * nothing is selected) and queues the load for that day's week.
     */
    private void initData(List<EventModel> visibleEvents) {
        timeZoneName = UserStore.getTimeZoneModel().getName();
        timeZone = TimeZone.getTimeZone(timeZoneName);
        EventListUtils.normalize(visibleEvents);
        synchronized (this) {
            this.eventModels = visibleEvents;
            // Emptied under the lock so a running load never sees the list swapped while its maps
            // are half cleared.
            if (schemeMap.size() > 0) {
                schemeMap.clear();
            }
            if (positionsByDate.size() > 0) {
                positionsByDate.clear();
            }
        }
        int curYear = calendarView.getCurYear();
        int curMonth = calendarView.getCurMonth();
        int curDay = calendarView.getCurDay();
        if (selectedCalendar != null) {
            // resolveSelected may move the selection to the first day of the page swiped to; the
            // toString comparison reassigns only when the day differs.
            CalendarDay calendar = resolveSelected();
            if (selectedCalendar.toString().compareTo(calendar.toString()) != 0) {
                selectedCalendar = calendar;
            }
            curYear = selectedCalendar.getYear();
            curMonth = selectedCalendar.getMonth();
            curDay = selectedCalendar.getDay();
            DebugLog.error("clickCalendar", selectedCalendar.toString());
        }
        // Only logged; the range comes from getWeekRange.
        List<CalendarDay> currentWeekCalendars = calendarView.getCurrentWeekCalendars();
        DebugLog.error("currentWeekCalendars_initData", currentWeekCalendars.toString());
        long[] range = getWeekRange(curYear, curMonth, curDay);
        long startMillis = range[0];
        long endMillis = range[1];
        loadEventsAsync(startMillis, endMillis);
    }

    /**
     * Returns the events overlapping the range: single events as they are, recurring ones as the
     * occurrences RecurrenceRule expands for the range. Birthday titles are changed on the shared
     * models themselves.
     */
    public final List<EventModel> getEventsInRange(long rangeStartTime, long rangeEndTime) {
        List<EventModel> rangeEvents = new ArrayList<>();
        for (int i = 0; i < eventModels.size(); i++) {
            EventModel eventModel = eventModels.get(i);
            //生日日历的标题补上“的生日”
            if ("Birthday calendar".equals(eventModel.getCalendarName())
                    && eventModel.getTitle().lastIndexOf("生日") == -1) {
                eventModel.setTitle(eventModel.getTitle() + "的生日");
            }
            long startMillis;
            long endMillis;
            if (eventModel.getAllDay() == 1) {
                startMillis = DateUtils.getInstance().parseAllDay(eventModel.getStartDate());
                endMillis = DateUtils.getInstance().parseAllDay(eventModel.getEndDate());
            } else {
                startMillis = DateUtils.getInstance().parseMillis(eventModel.getStartDate());
                endMillis = DateUtils.getInstance().parseMillis(eventModel.getEndDate());
            }
            if (TextUtils.isEmpty(eventModel.getRecurrenceRule())) {
                // Kept when it starts inside [rangeStartTime, rangeEndTime), or starts earlier and
                // has not ended by rangeStartTime; e.g. Sunday to Wednesday overlaps a Monday
                // week, Saturday to Sunday does not.
                if (startMillis >= rangeStartTime && startMillis < rangeEndTime
                        || startMillis < rangeStartTime && endMillis >= rangeStartTime) {
                    rangeEvents.add(eventModel);
                }
            } else {
                //重复日程：展开区间内的实例
                long queryStartTime = DateUtils.getInstance().isCrossDay(startMillis, endMillis)
                        ? rangeStartTime - DateUtils.getInstance().daysBetween(startMillis, endMillis) * 86400000L
                        : rangeStartTime;
                List<EventModel> occurrences = RecurrenceRule.getInstance()
                        .expandOccurrences(startMillis, eventModel, queryStartTime, rangeEndTime);
                if (occurrences != null) {
                    rangeEvents.addAll(occurrences);
                }
            }
        }
        return rangeEvents;
    }

    public final void loadEventsAsync(long rangeStartTime, long rangeEndTime) {
        // Each call queues a full load; loads of this fragment run one at a time because
        // loadEvents locks on this.
        AppExecutors.getInstance().ioExecutor().execute(() ->loadEvents(rangeStartTime, rangeEndTime));
    }

    /**
     * Order: events before to-dos (entity null first). To-dos by ascending getIsFinish. Events
     * starting on different days by start time; same start day puts longer spans first, then
     * all-day before timed, then earlier start. A parse failure makes the pair compare equal.
     */
    public final void sortEvents(List<EventModel> rangeEvents) {
        Collections.sort(rangeEvents, (o1, o2) -> {
            try {
                String o1StartDate = o1.getStartDate();
                String o1EndDate = o1.getEndDate();
                String o2StartDate = o2.getStartDate();
                String o2EndDate = o2.getEndDate();
                int o1AllDay = o1.getAllDay();
                int o2AllDay = o2.getAllDay();
                long startTimeStampO1;
                long endTimeStampO1;
                long startTimeStampO2;
                long endTimeStampO2;
                if (o1AllDay == 1) {
                    startTimeStampO1 = DateUtils.getInstance().parseAllDayRange(o1StartDate);
                    endTimeStampO1 = DateUtils.getInstance().parseAllDayRange(o1EndDate);
                } else {
                    startTimeStampO1 = DateUtils.getInstance().parseMillis(o1StartDate);
                    endTimeStampO1 = DateUtils.getInstance().parseMillis(o1EndDate);
                }
                if (o2AllDay == 1) {
                    startTimeStampO2 = DateUtils.getInstance().parseAllDayRange(o2StartDate);
                    endTimeStampO2 = DateUtils.getInstance().parseAllDayRange(o2EndDate);
                } else {
                    startTimeStampO2 = DateUtils.getInstance().parseMillis(o2StartDate);
                    endTimeStampO2 = DateUtils.getInstance().parseMillis(o2EndDate);
                }
                int days1 = DateUtils.getInstance().daysBetween(startTimeStampO1, endTimeStampO1);
                int days2 = DateUtils.getInstance().daysBetween(startTimeStampO2, endTimeStampO2);
                DateUtils dateUtils = DateUtils.getInstance();
                String firstDate = dateUtils.formatDay(startTimeStampO1);
                String secondDate = dateUtils.formatDay(startTimeStampO2);
                TodoEntity todoEntity1 = o1.getEntity();
                TodoEntity todoEntity2 = o2.getEntity();
                int objectType1 = (todoEntity1 == null ? 0 : 1);
                int objectType2 = (todoEntity2 == null ? 0 : 1);
                if (objectType1 == objectType2) {
                    if (objectType1 == 1) {
                        return Integer.compare(todoEntity1.getIsFinish(), todoEntity2.getIsFinish());
                    } else {
                        if (firstDate.equals(secondDate)) {
                            if (days1 == days2) {
                                if (o1AllDay == o2AllDay) {
                                    return Long.compare(startTimeStampO1, startTimeStampO2);
                                } else {
                                    return Integer.compare(o2AllDay, o1AllDay);
                                }
                            } else {
                                // Longer first: a 3-day and a 1-day event starting the same day
                                // give days2 of 0 against days1 of 2, so the 3-day one sorts ahead
                                // and takes the upper row.
                                return Integer.compare(days2, days1);
                            }
                        } else {
                            return Long.compare(startTimeStampO1, startTimeStampO2);
                        }
                    }
                } else {
                    return Integer.compare(objectType1, objectType2);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        });
    }

    /**
     * Formatting to a date and parsing it back drops the time of day, so the selection is the
     * midnight of the given instant's date.
     */
    public final void setSelectedDay(long date) {
        String dateString = DateUtils.getInstance().formatDateTime(date, "yyyy-MM-dd");
        long millis = DateUtils.getInstance().parseDate(dateString, "yyyy-MM-dd");
        CalendarDay selectedDate = new CalendarDay();
        selectedDate.setTimeInMillis(millis);
        selectedCalendar = selectedDate;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    @Override
    public void onTodoSchemeClick(CalendarDay.Scheme scheme, RectF clickRect) {
        setSelectedDay(scheme.getStartDate());
        WeekViewPager viewPager = this.calendarView.getWeekViewPager();
        int title = viewPager.getWeekBarHeight();
        int allDayTopMargin = viewPager.getWeekAllDayScrollTop();
        // Moves the rect from week-page to calendarView coordinates: week bar height, minus how
        // far the all-day area is scrolled, plus the calendar's top offset and 1dp.
        int offset = title - allDayTopMargin + calendarView.getmDelegate().getCalendarTopOffset() + DensityUtils.dpToPx(mainActivity, 1);
        clickRect.top = clickRect.top + offset;
        clickRect.bottom = clickRect.bottom + offset;
        TodoEntity todo = scheme.getEntity();
        TodoSchemeClickView todoSchemeClickView = new TodoSchemeClickView(mainActivity, clickRect, todo);
        calendarView.addView(todoSchemeClickView);
        if (todoDialog == null) {
            todoDialog = new TodoDetailDialog(mainActivity);
        }
        todoDialog.setOnChangeListener(new TodoDetailDialog.NoOpStateListener(){
            @Override
            public void onDismissed(boolean isChanged, boolean isUpdated) {
                mainActivity.refreshDayView();
                mainActivity.refreshMonthView();
                // Walks children from the last one and stops at the first match, so only the most
                // recently added to-do overlay is removed.
                for(int i = calendarView.getChildCount()-1, j = 0; i >= j; i--) {
                    View view = calendarView.getChildAt(i);
                    if(view instanceof TodoSchemeClickView){
                        calendarView.removeView(view);
                        break;
                    }
                }
                // An update re-observes the whole list; any other change only reloads the selected
                // week, which setSelectedDay set at click time.
                if (isChanged) {
                    if (isUpdated) {
                        observeEvents();
                    } else {
                        loadSelectedWeek();
                    }
                }
            }
        });
        todoDialog.setTodo(todo);
        todoDialog.show();
    }

    /**
     * Matches onSchemeClick: multi-day and all-day schemes got a SchemeClickView overlay, which
     * is removed here. Timed schemes instead clear the delegate's selection flag and redraw the
     * time line.
     */
    private void onSchemeDialogDismiss(CalendarDay.Scheme scheme, RectF clickRect, DialogInterface dialogInterface) {
        int type = scheme.getType();
        int allDay = scheme.getAllDay();
        if (type == 1 || allDay == 1) {
            for (int i = calendarView.getChildCount() - 1, j = 0; i >= j; i--) {
                View view = calendarView.getChildAt(i);
                if(view instanceof SchemeClickView){
                    calendarView.removeView(view);
                    break;
                }
            }
        } else {
            DebugLog.errorWithTrace("clickRect.top--=" + clickRect.top);
            DebugLog.errorWithTrace("clickRect.bottom--=" + clickRect.bottom);
            calendarView.getmDelegate().schemeSelected = false;
            WeekViewPager weekViewPager = calendarView.getWeekViewPager();
            if (weekViewPager.getTimeLineView() != null) {
                weekViewPager.getTimeLineView().postInvalidate();
            }
        }
    }

    @Override
    public void onSchemeClick(CalendarDay.Scheme scheme, RectF clickRect) {
        EventModel eventModel = scheme.getModel();
        // Schemes without an EventModel get no dialog or overlay.
        if (eventModel == null) return;
        setSelectedDay(scheme.getStartDate());
        if (eventDialog == null) {
            eventDialog = new EventDetailDialog(mainActivity);
        }
        // Set before showing so the dismissal handler gets this click's scheme and rect.
        eventDialog.setOnDismissListener(dialogInterface -> onSchemeDialogDismiss(scheme, clickRect, dialogInterface));
        int type = scheme.getType();
        int allDay = scheme.getAllDay();
        // Only bars (multi-day or all-day) get an overlay, shifted by the same sum as in
        // onTodoSchemeClick; timed schemes are handled by onSchemeDialogDismiss on close.
        if (type == 1 || allDay == 1) {
            DebugLog.error("weekCalendar.getmDelegate()", "=" + calendarView.getWeekViewPager().getWeekBarHeight());
            int yOffset = calendarView.getmDelegate().getCalendarTopOffset() +
                    DensityUtils.dpToPx(mainActivity, 1) + calendarView.getWeekViewPager().getWeekBarHeight()
                    - calendarView.getWeekViewPager().getWeekAllDayScrollTop();
            clickRect.top = clickRect.top + yOffset;
            clickRect.bottom = clickRect.bottom + yOffset;
            schemeClickView = new SchemeClickView(mainActivity, clickRect, scheme, true);
            calendarView.addView(schemeClickView);
        }
        eventDialog.showEvent(eventModel);
    }

    @Override
    public void onCalendarsLoaded(List<CalendarDay> weekCalendars) {
        // Acts only after onWeekChanged has flagged a week change, so loads that are not caused
        // by a swipe are ignored here.
        if (!pendingWeekChange) return;
        if (null != weekCalendars && weekCalendars.size() > 0) {
            DebugLog.error("weekCalendars_onWeekChange", weekCalendars.toString());
            CalendarDay firstCalendarDay = weekCalendars.get(0);
            CalendarDay lastCalendarDay = weekCalendars.get(weekCalendars.size() - 1);
            DebugLog.error("firstDayString>>", firstCalendarDay.toString() + " lastDayString>>" + lastCalendarDay.toString());
            // The last CalendarDay in the given list is changed in place to end the range at
            // 23:59:59.
            lastCalendarDay.setHour(23);
            lastCalendarDay.setMinute(59);
            lastCalendarDay.setSecond(59);
            long firstMillis = firstCalendarDay.getTimeInMillis();
            long lastMillis = lastCalendarDay.getTimeInMillis();
            DebugLog.error("firstMillis", DateUtils.getInstance().formatDate(firstMillis, "yyyy-MM-dd HH:mm")
                    + " lastMillis:" + DateUtils.getInstance().formatDate(lastMillis, "yyyy-MM-dd HH:mm"));
            // pendingWeekChange stays set here; it is cleared only by resolveSelected during the
            // next initData.
            loadEventsAsync(firstMillis, lastMillis);
        }
    }

    @Override
    public void onWeekChanged(List<CalendarDay> selectedWeekDateList) {
        updateTitle(selectedWeekDateList);
        DebugLog.error("onWeekChange", "week change~");
        pendingWeekChange = true;
        mainActivity.setWeekTitle(selectedWeekDateList.get(0), calendarView.getWeekStart());
    }

    /**
     * Picks the left-title icon from where today lies: inside the week (first day up to the end of
     * the last day) gives the today icon, a week after today a left arrow, a week before today a
     * right arrow; the tint is reset only for the arrows.
     */
    public final void updateTitle(List<CalendarDay> weeks) {
        CalendarDay calendarDay = weeks.get(0);
        CalendarDay lastDay = weeks.get(weeks.size() - 1);
        long startTime = calendarDay.getTimeInMillis();
        long endTime = lastDay.getTimeInMillis();
        long endOfDay = DateUtils.getInstance().getEndOfDay(endTime);
        long todayMillis = today.getTimeInMillis();
        if (todayMillis >= startTime && todayMillis <= endOfDay) {
            mainActivity.homeTitle.setTitleLeft2Src(R.drawable.ic_today2);
        } else if (todayMillis < startTime) {
            mainActivity.homeTitle.setLeft2SrcTint(null);
            mainActivity.homeTitle.setTitleLeft2Src(R.drawable.ic_left_s);
        } else {
            mainActivity.homeTitle.setLeft2SrcTint(null);
            mainActivity.homeTitle.setTitleLeft2Src(R.drawable.ic_right_s);
        }
    }

    @Override
    public void onCalendarClick(CalendarDay calendar) {
    }

    @Override
    public void onMonthChange(int year, int month) {
    }

    @Override
    public void onSchemeTimeChanged(long startTime, long endTime, CalendarDay.Scheme scheme) {
        EventModel eventModel = scheme.getModel();
        String recurrenceRule = eventModel.getRecurrenceRule();
        String startTimeString = DateUtils.getInstance().formatStorageTime(startTime);
        String endTimeString = DateUtils.getInstance().formatStorageTime(endTime);
        String updateTime = DateUtils.getInstance().formatDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
        if (!TextUtils.isEmpty(recurrenceRule)) {
            String startDate = eventModel.getStartDate();
            // Cloned before the series is changed, so the copy keeps the occurrence's own fields.
            EventModel newEventModel = eventModel.clone();
            // The occurrence's start is added to the comma list of excluded dates: empty becomes
            // "A", "A" becomes "A,B"; this hides that occurrence of the series.
            if (TextUtils.isEmpty(eventModel.getExDate())) {
                eventModel.setExDate(startDate);
            } else {
                eventModel.setExDate(eventModel.getExDate() + "," + startDate);
            }
            String initialStartDate = eventModel.getInitialStartDate();
            String initialeEndDate = eventModel.getInitialeEndDate();
            // The series is saved with its initial start and end, not the occurrence's, so the
            // series keeps its first date.
            eventModel.setStartDate(initialStartDate);
            eventModel.setEndDate(initialeEndDate);
            // The copy gets a fresh id, the dragged times and no recurrence, and replaceEventModel
            // saves it together with the updated series.
            newEventModel.setEventId(IdGenerator.generate());
            newEventModel.setStartDate(startTimeString);
            newEventModel.setEndDate(endTimeString);
            newEventModel.setRecurrenceRule("");
            newEventModel.setRecurrenceEndDate("");
            newEventModel.setUpdateTime(DateUtils.getInstance().formatDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
            eventRepository.replaceEventModel(eventModel, newEventModel);
        } else {
            eventModel.setStartDate(startTimeString);
            eventModel.setEndDate(endTimeString);
            eventModel.setUpdateTime(updateTime);
            eventRepository.updateEventModel(eventModel);
        }
    }

    /**
     * Reloads only the selected day's week; selectedCalendar must be non-null. The time zone is
     * re-read first because loadEvents splits times into days with it.
     */
    public final void loadSelectedWeek() {
        int curYear = selectedCalendar.getYear();
        int curMonth = selectedCalendar.getMonth();
        int curDay = selectedCalendar.getDay();
        DebugLog.error("clickCalendar", selectedCalendar.toString());
        long[] range = getWeekRange(curYear, curMonth, curDay);
        long startMillis = range[0];
        long endMillis = range[1];
        if (startMillis > 0 && endMillis > 0) {
            timeZoneName = UserStore.getTimeZoneModel().getName();
            timeZone = TimeZone.getTimeZone(timeZoneName);
            loadEventsAsync(startMillis, endMillis);
        }
    }

    /**
     * When selectedCalendar is still null this returns after finding the view, so no week start,
     * print mode or listeners are set.
     */
    public final void initView(View view) {
        calendarView = view.findViewById(R.id.fl_calendar);
        if (selectedCalendar == null) {
            return;
        }
        calendarView.scrollToDate(selectedCalendar.getYear(), selectedCalendar.getMonth(), selectedCalendar.getDay(),false);
        int weekStart = UserStore.getWeekStartDay();
        // Setting 7 selects Sunday and 1 Monday; any other value leaves the view's own week start.
        if (weekStart == 7) {
            calendarView.setWeekStartWithSunday();
        } else if (weekStart == 1) {
            calendarView.setWeekStartWithMonday();
        }
        this.weekStart = calendarView.getWeekStart();
        WeekViewPager weekViewPager = calendarView.getWeekViewPager();
        weekViewPager.setPrintPDFMode(printPdfMode);
        weekViewPager.setOnSetSchemeListener(this);
        calendarView.setOnMonthChangeListener(this);
        calendarView.setOnCalendarClickListener(this);
        calendarView.setOnWeekChangeListener(this);
        calendarView.setOnDragWeekSchemeListener(this);
    }

    /**
     * Returns {start, end}: the first day of the week holding the given date, per this.weekStart,
     * and 23:59:59 of its last day; the CalendarDay for the start sets only year, month and day.
     */
    public final long[] getWeekRange(int curYear, int curMonth, int curDay) {
        long[] range = new long[2];
        // Only logged; the bounds come from DateUtils.
        List<CalendarDay> weekCalendars = calendarView.getCurrentWeekCalendars();
        DebugLog.error("currentWeekCalendars", weekCalendars.toString());
        Calendar weekStart = DateUtils.getInstance().getWeekStart(curYear, curMonth, curDay, this.weekStart, 2);
        Calendar weekEnd = DateUtils.getInstance().getWeekEnd(curYear, curMonth, curDay, this.weekStart, 2);
        int startYear = weekStart.get(Calendar.YEAR);
        int startMonth = weekStart.get(Calendar.MONTH) + 1;
        int startDay = weekStart.get(Calendar.DAY_OF_MONTH);
        int endYear = weekEnd.get(Calendar.YEAR);
        int endMonth = weekEnd.get(Calendar.MONTH) + 1;
        int endDay = weekEnd.get(Calendar.DAY_OF_MONTH);
        CalendarDay startDate = new CalendarDay();
        startDate.setYear(startYear);
        startDate.setMonth(startMonth);
        startDate.setDay(startDay);
        CalendarDay endDate = new CalendarDay();
        endDate.setYear(endYear);
        endDate.setMonth(endMonth);
        endDate.setDay(endDay);
        endDate.setHour(23);
        endDate.setMinute(59);
        endDate.setSecond(59);
        long startMillis = startDate.getTimeInMillis();
        long endMillis = endDate.getTimeInMillis();
        range[0] = startMillis;
        range[1] = endMillis;
        return range;
    }

    /**
     * Only year, month and day are set, so two schemes on one date yield the same schemeMap key
     * even when the callers' days carry different hours.
     */
    public final CalendarDay createCalendar(int year, int month, int day) {
        CalendarDay calendar = new CalendarDay();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        return calendar;
    }

    /**
     * Moves to the given day. A null or already-selected day only re-observes when needRefresh is
     * set; otherwise the selection changes in place, the view scrolls there and the data is
     * re-observed or only that week is reloaded.
     */
    public void setShowCalendar(CalendarDay calendar) {
        DebugLog.error("setShowCalendar", "week:" + needRefresh);
        if (selectedCalendar == null) {
            selectedCalendar = new CalendarDay();
        }
        if (calendar == null || selectedCalendar.getTimeInMillis() == calendar.getTimeInMillis()) {
            if (needRefresh) {
                observeEvents();
            }
            return;
        }
        // The existing object is changed rather than replaced, so code holding selectedCalendar
        // sees the new day.
        selectedCalendar.setTimeInMillisWithZone(calendar.getTimeInMillis());
        if (viewModel == null) {
            return;
        }
        int year = selectedCalendar.getYear();
        int month = selectedCalendar.getMonth();
        int day = selectedCalendar.getDay();
        // needScroll is passed once and cleared, so only a call through selectDate passes true.
        calendarView.scrollToDate(year, month, day,needScroll);
        needScroll = false;

        if (selectedCalendar != null) {
            if (needRefresh) {
                observeEvents();
            } else {
                loadSelectedWeek();
            }
        }
    }

    /**
     * Same as setShowCalendar but passes true to scrollToDate.
     */
    public void selectDate(CalendarDay clickDate) {
        needScroll = true;
        setShowCalendar(clickDate);
    }

    public void observeEvents() {
        // The LiveData needs an attached activity and a live view as its lifecycle owner.
        if (getActivity() == null || getView() == null) return;
        // Observers of the previous LiveData are removed so only the newest one calls initData.
        if (visibleEventsLive != null) visibleEventsLive.removeObservers(getViewLifecycleOwner());
        visibleEventsLive = viewModel.getVisibleEventsLive();
        // LiveData gives its latest value to a new active observer, so each call leads to an
        // initData for the current data if it holds one.
        visibleEventsLive.observe(getViewLifecycleOwner(), events -> {
            initData(events);
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.homepage_month_fragment_layout, container, false);
        return view;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        FragmentActivity activity = getActivity();
        // With another host, mainActivity stays null.
        if (activity instanceof MainActivity) {
            mainActivity = (MainActivity) activity;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Order matters: initData clears the maps and the observer needs viewModel, so both are
        // created before observeEvents; initView also needs calendarView for the scheme listeners.
        schemeMap = new HashMap<>();
        positionsByDate = new HashMap<>();
        viewModel = new CalendarQueryHelper(mainActivity);
        eventRepository = new EventEditor(mainActivity);
        // Captured once; updateTitle compares weeks with this instant for as long as the fragment
        // lives.
        today = Calendar.getInstance(TimeZone.getTimeZone(UserStore.getTimeZoneModel().getName()));
        initView(view);
        observeEvents();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isHidden()) {
            return;
        }
        if (calendarView != null) {
            CalendarDay currentDay = calendarView.getmDelegate().getCurrentDay();
            DebugLog.error("currentDay",""+currentDay);
            long currentDayLong = currentDay.getTimeNoZoneInMillis();
            // A non-zero difference means the date rolled over, so the delegate's current day and
            // the visible page's highlight are updated.
            int differ = DateUtils.getInstance().daysBetween(currentDayLong, System.currentTimeMillis());
            DebugLog.error("DIFFER", "" + differ);
            if (differ != 0) {
                WeekViewPager weekViewPager = calendarView.getWeekViewPager();
                // The current page is found by its tag; the highlight changes only if that page is
                // a LinearLayout holding a BaseWeekView.
                View view = weekViewPager.findViewWithTag(weekViewPager.getCurrentItem());
                if (view instanceof LinearLayout) {
                    View ll = view.findViewById(R.id.mou1_weekBar);
                    if (ll instanceof BaseWeekView) {
                        calendarView.getmDelegate().updateCurrentDay();
                        BaseWeekView weekView = (BaseWeekView) ll;
                        weekView.updateCurrentDate();
                    }
                }
            }
        }
        int weekStartDay = UserStore.getWeekStartDay();
        // After switching it returns without storing lastWeekStart; on the next resume weekStart
        // already matches, so the flow falls through and stores the setting.
        if (lastWeekStart != weekStartDay) {
            if (weekStartDay == 7) {
                if (weekStart != Calendar.SUNDAY) {
                    calendarView.setWeekStartWithSunday();
                    weekStart = calendarView.getWeekStart();
                    observeEvents();
                    return;
                }
            } else if (weekStartDay == 1) {
                if (weekStart != Calendar.MONDAY) {
                    calendarView.setWeekStartWithMonday();
                    weekStart = calendarView.getWeekStart();
                    observeEvents();
                    return;
                }
            }
            lastWeekStart = weekStartDay;
        }
        String currentTimeZone = UserStore.getTimeZoneModel().getName();
        // initData re-reads the zone, so re-observing redraws in the new zone.
        if (!TextUtils.equals(this.timeZoneName, currentTimeZone)) {
            observeEvents();
            return;
        }
        boolean isShow = UserStore.isShowTodo();
        // Stored after re-observing; loadEvents also stores the setting when it runs.
        if (this.isShowCalendar != isShow) {
            DebugLog.error("isShow", "" + isShow);
            observeEvents();
            this.isShowCalendar = isShow;
        }
    }

    /**
     * After a swipe the selection moves to the first day of the page now shown, so initData loads
     * the page swiped to, not the old selected day's week; the flag is consumed here.
     */
    public CalendarDay resolveSelected() {
        if (pendingWeekChange) {
            pendingWeekChange = false;
            List<CalendarDay> weekCalendars = calendarView.getCurrentWeekCalendars();
            if (null != weekCalendars && weekCalendars.size() > 0) {
                selectedCalendar = weekCalendars.get(0);
            }
        }
        return selectedCalendar;
    }

    /**
     * Places one clipped event on each of its days; nextPosition starts at 0 for every event.
     */
    public void addSchemesForRange(CalendarDay startDate, CalendarDay endDate, EventModel eventModel, int type) {
        nextPosition = 0;
        long startMillis = startDate.getTimeInMillis();
        long endMillis = endDate.getTimeInMillis();
        // Counts days inclusively: Monday to Wednesday gives daysBetween 2, so 3 days.
        int numberDays = DateUtils.getInstance().daysBetween(startMillis, endMillis) + 1;
        for (int i = 0; i < numberDays; i++) {
            Calendar addDay = Calendar.getInstance(timeZone);
            // Each day is start plus whole multiples of 24 hours, read in timeZone.
            addDay.setTimeInMillis(startMillis + i * (24 * 3600 * 1000L));
            CalendarDay calendar = new CalendarDay();
            int years = addDay.get(Calendar.YEAR);
            int month = addDay.get(Calendar.MONTH) + 1;
            int days = addDay.get(Calendar.DAY_OF_MONTH);
            int week = addDay.get(Calendar.DAY_OF_WEEK);
            int hour = addDay.get(Calendar.HOUR_OF_DAY);
            int minute = addDay.get(Calendar.MINUTE);
            calendar.setYear(years);
            calendar.setMonth(month);
            calendar.setDay(days);
            calendar.setWeek(week);
            calendar.setHour(hour);
            calendar.setMinute(minute);
            // Days left including this one, stored as the scheme's day count: a 3-day event gives
            // 3, 2, 1.
            int remainDays = numberDays - i;
            String scheduleColor = eventModel.getScheduleColor();
            addScheme(calendar, eventModel, scheduleColor, i, type, remainDays);
        }
    }

    /**
     * Builds the scheme for one day of an event and files it under the date key. Bars (type 1 or
     * all-day) get a row from positionsByDate; schemes already on the date with the same event are
     * skipped.
     */
    public final void addScheme(CalendarDay calendar, EventModel event, String defaultScheduleColor, int position, int type, int numberDays) {
        int year = calendar.getYear();
        int month = calendar.getMonth();
        int day = calendar.getDay();
        String scheduleName = event.getTitle().replaceAll("\n", "");
        CalendarDay.Scheme scheme = new CalendarDay.Scheme(type, Color.parseColor(defaultScheduleColor), scheduleName);
        scheme.setDaysCount(numberDays);
        scheme.setModel(event);
        scheme.setSchemeId(event.getEventId());
        scheme.setAllDay(event.getAllDay());

        TodoEntity entity = event.getEntity();
        if (entity != null) {
            scheme.setEntity(entity);
            // To-do dates are parsed with a minute pattern; events use parseMillis.
            scheme.setStartDate(DateUtils.getInstance().parseDate(event.getStartDate(), "yyyy-MM-dd HH:mm"));
            scheme.setEndDate(DateUtils.getInstance().parseDate(event.getEndDate(), "yyyy-MM-dd HH:mm"));
        } else {
            scheme.setStartDate(DateUtils.getInstance().parseMillis(event.getStartDate()));
            scheme.setEndDate(DateUtils.getInstance().parseMillis(event.getEndDate()));
        }

        CalendarDay scheme2Day = createCalendar(year, month, day);
        String key = scheme2Day.toString();
        CalendarDay scheme1Day = schemeMap.get(key);
        List<Integer> positionList = positionsByDate.get(key);
        if (scheme1Day == null) {
            CalendarDay addDay = new CalendarDay();
            addDay.setYear(year);
            addDay.setMonth(month);
            addDay.setDay(day);
            // The row is the first free one at or above nextPosition; with rows 0 and 1 taken and
            // nextPosition 0, the bar gets row 2 and the list becomes [0, 1, 2].
            if (type == 1 || scheme.getAllDay() == 1) {
                if (positionList == null) {
                    positionList = new ArrayList<>();
                    positionsByDate.put(key, positionList);
                }
                while (positionList.contains(nextPosition)) {
                    nextPosition = nextPosition + 1;
                }
                if (position == 0) {
                    scheme.setStart(true);
                }
                // A bar reaching the week's first day starts a new segment there; a continued
                // event searches again from row 0 so it takes the lowest free row in this week.
                if (calendar.getWeek() == weekStart) {
                    scheme.setStart(true);
                    if (position > 0) {//由于是多天的，属于续期日程
                        nextPosition = 0;
                        while (positionList.contains(nextPosition)) {
                            nextPosition = nextPosition + 1;
                        }
                    }
                }
                scheme.setPosition(nextPosition);
                positionList.add(nextPosition);
            }
            addDay.addScheme(scheme);
            schemeMap.put(key, addDay);
        } else {
            String recurrenceRule = event.getRecurrenceRule();
            long startDateLong = DateUtils.getInstance().parseMillis(event.getStartDate());
            long endDateLong = DateUtils.getInstance().parseMillis(event.getEndDate());
            List<CalendarDay.Scheme> schemes = scheme1Day.getSchemes();
            for (int i = 0; i < schemes.size(); i++) {
                CalendarDay.Scheme scheme1 = schemes.get(i);
                // A single event is skipped when its id is already on the date; a recurring
                // occurrence only when id and start plus end both match, so other occurrences of
                // one series can share a date.
                if (TextUtils.isEmpty(recurrenceRule)) {//非重复日程
                    if (TextUtils.equals(scheme1.getSchemeId(), event.getEventId())) {
                        return;
                    }
                } else {
                    long scheme1StartDateLong = scheme1.getStartDate();
                    long scheme1EndDateLong = scheme1.getEndDate();
                    if (TextUtils.equals(scheme1.getSchemeId(), event.getEventId())) {
                        if ((scheme1StartDateLong + scheme1EndDateLong) == (startDateLong + endDateLong)) {
                            return;
                        }
                    }
                }
            }
            if (type == 1 || scheme.getAllDay() == 1) {
                if (positionList == null) {
                    positionList = new ArrayList<>();
                    positionsByDate.put(key, positionList);
                }
                // The row is searched only on the event's first day or the week's first day; on
                // other days the row carried from the previous day is used as is, keeping the bar
                // on one line.
                if (position == 0) {
                    scheme.setStart(true);
                    // On dates first filled by timed events the position list is created here, so
                    // the row is assigned and recorded.
                    if (positionList != null) {
                        while (positionList.contains(nextPosition)) {
                            nextPosition = nextPosition + 1;
                        }
                    }
                }
                if (calendar.getWeek() == weekStart) {
                    scheme.setStart(true);
                    nextPosition = 0;
                    if (positionList != null) {
                        while (positionList.contains(nextPosition)) {
                            nextPosition = nextPosition + 1;
                        }
                    }
                }
                scheme.setPosition(nextPosition);
                if (positionList != null) {
                    positionList.add(nextPosition);
                }
            }
            schemes.add(scheme);
        }
    }

    @Override
    public void onScrollStart() {
        CalendarSchemeHelper.notifySchemeStart(this);
    }

    @Override
    public void onScrollEnd() {
        CalendarSchemeHelper.notifySchemeEnd(this);
    }

    @Override
    public void onTodoChecked(CalendarDay.Scheme scheme, TodoEntity toDo) {
        setSelectedDay(scheme.getStartDate());
        mainActivity.refreshDayView();
        mainActivity.refreshMonthView();
        TaskDataStore.getInstance().saveTask(mainActivity, toDo, this::observeEvents);
    }
}
