/*
 * Shows one month as a full-height calendar grid inside FullMonthActivity and lays events and
 * to-dos over its days as schemes. onViewCreated binds the views, builds the data holders and
 * listeners, then calls loadEvents, whose observer copies each delivered event list into
 * eventModels and derives the visible range from selectedDate. loadSchemesInBackground then runs
 * loadSchemes on a worker thread, which picks and expands the events of that range, adds to-dos,
 * sorts them and fills schemeMap and schemeIndexMap day by day through addEventSchemes and
 * addSchemeToDay. A copy of the result is posted to the CalendarView and kept in lastSchemes, and
 * the shared maps and list are guarded by locking on the fragment. Clicks, drags and range
 * selections open dialogs or other screens, and some of them reload afterwards.
 */
package com.rallarex.calendar.ui.home.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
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
import androidx.lifecycle.Observer;

import com.google.gson.Gson;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.EventModel;
import com.rallarex.calendar.model.conte.TodoEntity;
import com.rallarex.calendar.ui.home.DateDetailActivity;
import com.rallarex.calendar.ui.home.FullMonthActivity;
import com.rallarex.calendar.ui.home.ScheduleActivity;
import com.rallarex.calendar.widget.TodoSchemeClickView;
import com.rallarex.calendar.widget.TopLeftView;
import com.rallarex.calendar.widget.calendaView.BaseMonthView;
import com.rallarex.calendar.widget.calendaView.CalendarView;
import com.rallarex.calendar.widget.calendaView.MonthViewPager;
import com.rallarex.calendar.widget.calendaView.OnlyFullMonthView;
import com.rallarex.calendar.widget.calendaView.SchemeClickView;

import app.calendar.repository.CalendarQueryHelper;
import app.calendar.repository.EventEditor;
import app.calendar.CalendarDay;
import app.calendar.DensityUtils;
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
 * Serves as every CalendarView and MonthViewPager listener it implements; initCalendarView
 * registers all of them on the same calendarView, so callbacks can arrive only after that call.
 */
public class FullMonthFragment extends Fragment
        implements CalendarView.OnCalendarClickListener,
        CalendarView.OnDragMonthSchemeListener,
        MonthViewPager.OnSetSchemeListener,
        CalendarView.OnCalendarSelectListener,
        CalendarView.OnMonthChangeListener,
        CalendarView.OnRangeSelectChangeListener {

    public CalendarView calendarView;
    public TopLeftView titleView;
    public FullMonthActivity activity;
    /**
     * Date whose month is shown; initData fills it from the activity's calendar when null,
     * onMonthChange and showCalendarDate move it, and getDateRangeMillis derives the loaded range
     * from its year and month.
     */
    public CalendarDay selectedDate;

    /**
     * Per-day scheme holders keyed by CalendarDay.toString() of a year/month/day value; cleared at
     * the start of each loadSchemes and filled by addSchemeToDay while the fragment's lock is
     * held.
     */
    public Map<String, CalendarDay> schemeMap;
    /**
     * Rows already taken on each day, using the same keys as schemeMap; addSchemeToDay scans
     * upward from nextSchemePosition for a row missing from the day's list, so bars of different
     * events on one day get different rows.
     */
    public Map<String, List<Integer>> schemeIndexMap;

    /**
     * Calendar in the user's time zone from UserStore; only logScrollDate reads it, for the
     * current year and month.
     */
    public Calendar today;
    /**
     * Refreshed from UserStore before every scheme build, in onChanged and refreshCalendar, so a
     * changed time zone setting takes effect on the next load.
     */
    public String timeZoneId;
    /**
     * Zone in which loadSchemes and addEventSchemes split event instants into calendar days; it
     * must be set before loadSchemes runs.
     */
    public TimeZone timeZone;
    /**
     * Set by the first onMonthChange; until then onSetScheme returns at once.
     */
    public boolean monthChanged;
    /**
     * Created on first use in onSchemeClick and reused for later clicks.
     */
    public EventDetailDialog eventDetailDialog;
    /**
     * Created on first use in onTodoSchemeClick; its change listener is replaced on each click.
     */
    public TodoDetailDialog todoDialog;
    //初始值是7
    public int lastWeekStart = 7;
    /**
     * Value read back from calendarView.getWeekStart(); onResume treats 1 as Sunday and 2 as
     * Monday, and addSchemeToDay compares it with Calendar.DAY_OF_WEEK values, where Sunday is 1
     * and Monday is 2.
     */
    public int weekStart;
    public CalendarQueryHelper eventRepository;
    public EventEditor todoRepository;
    /**
     * Pending reload flag set through setPendingRefresh; showCalendarDate calls loadEvents instead
     * of refreshCalendar while it is true, and a non-empty loadSchemes sets it back to false.
     */
    public boolean needsRefresh;
    //是否有TODO数据显示
    public boolean todoEnabled;
    /**
     * Static, so shared across instances; holds the copy last posted to the view, which
     * refreshCalendarHeight applies again after resizing.
     */
    public static Map<String, CalendarDay> lastSchemes;


    /**
     * Runs when the event dialog is dismissed and removes the SchemeClickView that onSchemeClick
     * added; children are searched from last to first and only the first match is removed.
     */
    private void removeSchemeClickView(DialogInterface dialog) {
        for (int i = calendarView.getChildCount() - 1; i >= 0; i--) {
            View view = calendarView.getChildAt(i);
            if (view instanceof SchemeClickView) {
                calendarView.removeView(view);
                break;
            }
        }
    }

    /**
     * Needs calendarView and titleView from initViews and activity from onAttach, so onViewCreated
     * calls it second. An existing selectedDate is kept, otherwise the calendar's selected day is
     * moved to the activity's calendar time; the maps and repositories are recreated on every
     * call.
     */
    public final void initData() {
        if (selectedDate == null) {
            selectedDate = new CalendarDay();
            selectedDate = calendarView.getSelectedCalendar();
            selectedDate.setTimeInMillis(activity.calendar.getTimeInMillis());
        }

        // The title joins year and month with a dot and adds no zero padding to the month.
        titleView.setText(selectedDate.getYear() + "." + selectedDate.getMonth());
        schemeMap = new HashMap<>();
        schemeIndexMap = new HashMap<>();
        eventRepository = new CalendarQueryHelper(activity);
        todoRepository = new EventEditor(activity);
        today = Calendar.getInstance(TimeZone.getTimeZone(UserStore.getTimeZoneModel().getName()));
    }


    /**
     * Landscape turns day clicks off and portrait turns them on; any other orientation leaves the
     * current setting. selectDate receives selectedDate itself, so showCalendarDate takes its
     * same-day branch and only reloads when needsRefresh is set, while forceRefresh stays true for
     * the next refreshCalendar.
     */
    public final void initCalendarView() {
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setClickEnabled(false);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            setClickEnabled(true);
        }
        //跳转到选中日期
        selectDate(selectedDate);

        calendarView.setMonthViewScrollable(false);
        calendarView.setOnCalendarClickListener(this);
        calendarView.setOnDragMonthSchemeListener(this);
        calendarView.setOnCalendarSelectListener(this);
        calendarView.setOnMonthChangeListener(this);
        calendarView.setOnRangeSelectChangeListener(this);
        calendarView.getMonthViewPager().setIsFullMonth(true);
        calendarView.getMonthViewPager().setOnSetSchemeListener(this);
        // Limits the calendar to selectedDate's month, from day 1 to day 31; with scrolling turned
        // off above, month paging goes through onNextMonth and onLastMonth.
        calendarView.setRange(
                selectedDate.getYear(), selectedDate.getMonth(), 1, selectedDate.getYear(), selectedDate.getMonth(), 31);

        calendarView.getMonthViewPager().setOffscreenPageLimit(0);
    }

    /**
     * Binds the views and applies the stored week start: 7 selects Sunday, 1 selects Monday and
     * any other value keeps the calendar's own start. weekStart is read back afterwards so later
     * comparisons use the calendar's numbering.
     */
    public final void initViews(View view) {
        calendarView = view.findViewById(R.id.calendarView);
        OnlyFullMonthView calendarLayout = view.findViewById(R.id.oFMV);

        titleView = view.findViewById(R.id.tlv);

        int weekNumber = UserStore.getWeekStartDay();
        if (weekNumber == 7) {
            calendarView.setWeekStartWithSunday();
        } else if (weekNumber == 1) {
            calendarView.setWeekStartWithMonday();
        }
        weekStart = calendarView.getWeekStart();
        int year = calendarView.getCurYear();
        int month = calendarView.getCurMonth();
        String text = year + "." + month;
        // This title uses the calendar's current month; initData overwrites it with selectedDate's
        // month right after.
        titleView.setText(text);
    }


    @Override
    public void onNextMonth() {
        // The fragment does not move months itself; it posts "next" on the LiveEventBus key
        // "refresh" and leaves the change to observers of that key.
        LiveEventBus.get("refresh").post("next");
    }

    @Override
    public void onLastMonth() {
        // Same as onNextMonth with the value "last".
        LiveEventBus.get("refresh").post("last");
    }

    /**
     * Opens the event detail dialog over the clicked bar after the AppUtils.isClickAllowed check.
     * The caller's rectF is moved into calendarView coordinates and a SchemeClickView is drawn
     * there until the dialog is dismissed.
     */
    @Override
    public void onSchemeClick(CalendarDay.Scheme scheme, RectF rectF) {
        if (!AppUtils.isClickAllowed()) {
            return;
        }
        if (eventDetailDialog == null) {
            eventDetailDialog = new EventDetailDialog(activity);
        }
        //计算当前控件总高，需要加上日期栏的高度1dp
        int top = calendarView.getmDelegate().getWeekBarHeight() + DensityUtils.dp2px(activity, 1.0F);
        //再计算scrollView的高度
        int scTop = calendarView.getMonthViewPager().getFullScrollTop();
        // Converts from scrolled month content to calendarView coordinates: for a week bar of 120
        // px, 1 dp of 3 px and a scroll top of 200 px, margin is 123 − 200 = −77, so the rect
        // moves up 77 px.
        int margin = top - scTop;
        rectF.top += margin;
        rectF.bottom += margin;

        SchemeClickView schemeClickView = new SchemeClickView(activity, rectF, scheme, false);
        calendarView.addView(schemeClickView);
        // The listener is set again on each click so dismissing removes the overlay added for this
        // click.
        eventDetailDialog.setOnDismissListener(dialog -> removeSchemeClickView(dialog));
        EventModel model = scheme.getModel();
        eventDetailDialog.showEvent(model);
    }

    @Override
    public void onTodoSchemeClick(CalendarDay.Scheme scheme, RectF rectF) {
        //计算当前控件总高，需要加上日期栏的高度1dp
        int top = calendarView.getmDelegate().getWeekBarHeight() + DensityUtils.dp2px(activity, 1.0F);
        //再计算scrollView的高度
        int scTop = calendarView.getMonthViewPager().getFullScrollTop();
        // Same shift as in onSchemeClick: week bar height plus 1 dp minus the month pager's scroll
        // top.
        int margin = top - scTop;
        rectF.top += margin;
        rectF.bottom += margin;
        TodoEntity entity = scheme.getEntity();

        TodoSchemeClickView schemeClickView = new TodoSchemeClickView(activity, rectF, entity);
        calendarView.addView(schemeClickView);
        if (todoDialog == null) {
            todoDialog = new TodoDetailDialog(activity);
        }
        todoDialog.setOnChangeListener(new TodoDetailDialog.NoOpStateListener() {

            @Override
            public void onDismissed(boolean status, boolean change) {
                for (int i = calendarView.getChildCount() - 1; i >= 0; i--) {
                    View view = calendarView.getChildAt(i);
                    if (view instanceof TodoSchemeClickView) {
                        calendarView.removeView(view);
                        //移除
                        break;
                    }
                }
                if (status) {
                    if (change) {
                        //change表示修改了待办时间，需要重新生成事件
                        loadEvents();
                    } else {
                        //刷新日历
                        refreshCalendar();
                    }
                }
            }
        });
        todoDialog.setTodo(entity);
        todoDialog.show();

    }

    /**
     * TaskDataStore stores the checked to-do and is handed loadEvents as the callback to run
     * afterwards.
     */
    @Override
    public void onTodoChecked(CalendarDay.Scheme scheme, TodoEntity todoEntity) {
        //修改数据库的值
        TaskDataStore.getInstance().saveTask(activity, todoEntity, this::loadEvents);
    }

    /**
     * Receives the new start and end instants of a dragged bar. All-day events are formatted with
     * formatAllDayDate and timed ones with formatDateTime; exceptionDate is the scheme's original
     * start in the same format and becomes the exclusion key when the event recurs.
     */
    @Override
    public void onSchemeDrag(long startDate, long endDate, CalendarDay.Scheme scheme) {
        if (scheme == null) {
            return;
        }
        //修改事件时间
        int isAllDay = scheme.getAllDay();
        String newStartDate;
        String newEndDate;
        String exceptionDate;
        long originalStart = scheme.getStartDate();
        if (isAllDay == 1) {
            newStartDate = DateUtils.getInstance().formatAllDayDate(startDate);
            newEndDate = DateUtils.getInstance().formatAllDayDate(endDate);
            exceptionDate = DateUtils.getInstance().formatAllDayDate(originalStart);
        } else {
            newStartDate = DateUtils.getInstance().formatDateTime(startDate);
            newEndDate = DateUtils.getInstance().formatDateTime(endDate);
            exceptionDate = DateUtils.getInstance().formatDateTime(originalStart);
        }

        DebugLog.error("newStartDate", newStartDate + " newEndDate:" + newEndDate);
        // Nothing in this method or updateEventDate calls loadEvents after the write.
        updateEventDate(scheme, newStartDate, newEndDate, exceptionDate);

    }

    /**
     * For a recurring event, keyDate is appended to the series' exclusion list, the series gets
     * back its initial start and end, and a clone with a new id, the new dates and no recurrence
     * is written in one replaceEventModel call. A single event is changed in place and saved with
     * updateEventModel.
     */
    public final void updateEventDate(CalendarDay.Scheme scheme, String newStartDate, String newEndDate, String keyDate) {
        EventModel eventModel = scheme.getModel();
        EventModel found;
        //如果事件为重复事件，原事件加入排除日期，拖动后的时间生成新事件
        EventModel beforeChange = eventModel.clone();
        if (!TextUtils.isEmpty(eventModel.getRecurrenceRule())) {
            if (TextUtils.isEmpty(eventModel.getExDate())) {
                eventModel.setExDate(keyDate);
            } else {
                // The exclusion list is comma separated: an existing exDate X becomes "X,keyDate",
                // and an empty one becomes keyDate alone.
                eventModel.setExDate(eventModel.getExDate() + "," + keyDate);
            }
            String intialStartDate = eventModel.getInitialStartDate();
            String initialeEndDate = eventModel.getInitialeEndDate();
            // The scheme's model carries the dragged occurrence's dates, so the series' own
            // initial dates are put back before it is saved.
            eventModel.setStartDate(intialStartDate);
            eventModel.setEndDate(initialeEndDate);

            // found and beforeChange are the same clone, so the new id below and the new dates all
            // land on the standalone copy, not on the series.
            found = beforeChange;
            beforeChange.setEventId(IdGenerator.generate());
            found.setStartDate(newStartDate);
            found.setEndDate(newEndDate);
            found.setRecurrenceRule("");
            found.setRecurrenceEndDate("");
            // Update time is written as "yyyy-MM-dd HH:mm:ss" from the current clock.
            found.setUpdateTime(DateUtils.getInstance().formatMillis(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));

            todoRepository.replaceEventModel(eventModel, found);
        } else {
            found = eventModel;
            found.setStartDate(newStartDate);
            found.setEndDate(newEndDate);
            found.setUpdateTime(DateUtils.getInstance().formatMillis(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
            todoRepository.updateEventModel(found);
        }
    }

    /**
     * Keeps the day of selectedDate and replaces only its year and month, so the next
     * getDateRangeMillis covers the new month.
     */
    @Override
    public void onMonthChange(int year, int month) {
        DebugLog.error("onMonthChange", "onMonthChange");
        monthChanged = true;
        logScrollDate(year, month);
        if (selectedDate == null) {
            selectedDate = new CalendarDay();
            selectedDate.setDay(selectedDate.getDay());
        }
        selectedDate.setYear(year);
        selectedDate.setMonth(month);
    }

    /**
     * Only logs once a month change has happened; it changes no state.
     */
    @Override
    public void onSetScheme(int year, int month) {
        if (!monthChanged) {
            return;
        }
        DebugLog.error("onCachePagerChange", "year : " + year + " month:" + month);
    }

    /**
     * resultCode -1 is Activity.RESULT_OK. Request 1 comes from onCalendarClick and always
     * reloads; request 1234 reloads only when the to-do visibility setting differs from the one
     * last used. Request 2 from onRangeSelect has no branch here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == -1) {
            //选择日历日期回调
            if (requestCode == 1) {
                loadEvents();
            } else if (requestCode == 1234) {
                //监听设置界面
                boolean isShow = UserStore.isShowTodo();
                if (todoEnabled != isShow) {
                    DebugLog.error("isShow", isShow + "");
                    //待办显示设置变化，重新查询
                    loadEvents();
                    todoEnabled = isShow;

                }
            }
        }
    }

    /**
     * Sets the month view's LinearLayout height to the delegate's full-month height, marks the
     * delegate for refresh and applies lastSchemes again. The month view must be an
     * OnlyFullMonthView with LinearLayout params; a null month view leaves everything unchanged.
     */
    private void refreshCalendarHeight() {
        if (calendarView != null) {
            int height = calendarView.getMonthViewPager().getCalendarViewDelegate().getFullMonthHeight();
            OnlyFullMonthView monthView = (OnlyFullMonthView) calendarView.getMonthViewPager().getMonthView();
            if (monthView == null) {
                return;
            }
            LinearLayout.LayoutParams magicViewLayoutParams = (LinearLayout.LayoutParams) monthView.getLayoutParams();
            magicViewLayoutParams.height = height;
            monthView.setLayoutParams(magicViewLayoutParams);//设置模拟日历的高度
            DebugLog.errorWithTrace("heightheightheight==" + height);
            calendarView.getmDelegate().setNeedRefresh(true);
            calendarView.setSchemeDate(lastSchemes);
        }
    }

    /**
     * activity is only set when the host is a FullMonthActivity; the other methods use it without
     * null checks, so that host is required.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        FragmentActivity topActivity = getActivity();
        if (topActivity instanceof FullMonthActivity) {
            activity = (FullMonthActivity) topActivity;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_full_month, container, false);
    }

    /**
     * Skipped while hidden. It first handles a day rollover, then a changed week start setting,
     * and last the lunar setting; a week start change returns after loadEvents, so the lunar
     * setting is applied on a later resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isHidden()) {
            return;
        }
//检查是否跨天数据调整
        if (calendarView != null) {
            // The delegate's current day is compared with the clock: a day count other than zero
            // means the date changed while away, so the widget and the visible page's today mark
            // are updated.
            CalendarDay currentDay = calendarView.getmDelegate().getCurrentDay();
            DebugLog.error("currentDay", currentDay + "");
            long lastDayMillis = currentDay.getTimeNoZoneInMillis();
            long nowMillis = System.currentTimeMillis();
            //记录上次显示的日期，如果两次日期不同，说明当天应该变化了，更新界面
            int differ = DateUtils.getInstance().daysBetween(lastDayMillis, nowMillis);
            DebugLog.error("DIFFER", differ + "");
            if (differ != 0) {
//更新widget
                AppUtils.sendWidgetUpdate(activity);
//更新内存数据
                MonthViewPager daysViewPager = calendarView.getMonthViewPager();
                // Month pages are found by a tag equal to their pager position; a page that is not
                // a BaseMonthView is not refreshed.
                View page = daysViewPager.findViewWithTag(daysViewPager.getCurrentItem());
                if (page instanceof BaseMonthView) {
//刷新View
                    calendarView.getmDelegate().updateCurrentDay();
                    ((BaseMonthView) page).updateCurrentDate();
                }
            }
        }

        //检查用户设置
        int weekStartDay = UserStore.getWeekStartDay();
        // Acts only when the stored value changed since the last resume and the calendar's start
        // differs. For example, stored 1 on first resume: lastWeekStart 7 differs, becomes 1, but
        // weekStart is already 2 from initViews, so nothing reloads.
        if (weekStartDay != lastWeekStart) {
            lastWeekStart = weekStartDay;
            if (weekStartDay == 7) {
                if (weekStart != 1) {
                    calendarView.setWeekStartWithSunday();
                    weekStart = calendarView.getWeekStart();
                    loadEvents();
                    return;
                }
            } else if (weekStartDay == 1) {
                if (weekStart != 2) {
                    calendarView.setWeekStartWithMonday();
                    weekStart = calendarView.getWeekStart();
                    loadEvents();
                    return;
                }
            }
        }

        // 1 shows and 0 hides the lunar text, following UserStore.isShowLunar on every resume.
        if (UserStore.isShowLunar()) {
            calendarView.setVisibilityLunar(1);
        } else {
            calendarView.setVisibilityLunar(0);
        }
    }


    /**
     * Order matters: initViews binds calendarView and titleView, initData needs them and creates
     * the repositories, initCalendarView needs selectedDate, and loadEvents needs eventRepository.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        initData();
        initCalendarView();
        loadEvents();
    }

    // The LiveData that loadEvents observes last; each call gets a new one.
    private LiveData<List<EventModel>> visibleEventsLive;

    /**
     * Observes with the fragment's view as owner, so the observer goes with the view. The observer
     * of the previous LiveData is removed, and the new one delivers the current value.
     */
    public void loadEvents() {
        DebugLog.error("HOME", "INITDATA");
        // Without this, repeated calls would leave observers on earlier LiveData objects and
        // onChanged would run once for each of them.
        if (visibleEventsLive != null) visibleEventsLive.removeObserver(eventObserver);
        visibleEventsLive = eventRepository.getVisibleEventsLive();
        // getViewLifecycleOwner throws IllegalStateException when no view exists, so loadEvents
        // may only run between onCreateView and onDestroyView.
        visibleEventsLive.observe(getViewLifecycleOwner(), eventObserver);
    }

    /**
     * Last delivered events after normalization; getEventsInRange reads it on the worker thread
     * while holding the fragment's lock.
     */
    public List<EventModel> eventModels = new ArrayList<>();
    /**
     * Set by selectDate, passed to scrollToCalendar in refreshCalendar and cleared right after.
     */
    public boolean forceRefresh = false;
    /**
     * Runs on the main thread for each delivery: refreshes the time zone, replaces the cached
     * events and clears both maps under the fragment's lock, then starts a background scheme build
     * for selectedDate's month, or for the calendar's selected day when selectedDate is null.
     */
    public Observer<List<EventModel>> eventObserver = new Observer<List<EventModel>>() {
        @Override
        public void onChanged(List<EventModel> events) {
            DebugLog.error("eventModels", new Gson().toJson(events));
            timeZoneId = UserStore.getTimeZoneModel().getName();
            timeZone = TimeZone.getTimeZone(timeZoneId);
            synchronized (FullMonthFragment.this) {
            // If the delivered list were the cached list itself, clearing would empty both, so in
            // that case the contents are kept.
            if (eventModels != events) {
                if (eventModels.size() > 0) {
                    eventModels.clear();
                }
                // EventListUtils.normalize works on the delivered list before its items are copied
                // into the cache.
                EventListUtils.normalize(events);
                eventModels.addAll(events);
            }

            if (schemeIndexMap.size() > 0) {
                schemeIndexMap.clear();
            }

            if (schemeMap.size() > 0) {
                schemeMap.clear();
            }
            }
            //重新查询界面
            CalendarDay dayCalendar = calendarView.getSelectedCalendar();
            if (selectedDate != null) {
                dayCalendar = selectedDate;
            }
            DebugLog.error("selectedCalendar", dayCalendar.toString());
            //将每天查询的时间缩小到日历的月，只查询一个月的数据，然后循环添加数据
            long[] rangeMillis = getDateRangeMillis(dayCalendar);
            long firstCalendar = rangeMillis[0];
            long lastCalendar = rangeMillis[1];


            DebugLog.error("firstCalendar", DateUtils.getInstance().formatMillis(firstCalendar, "yyyy-MM-dd HH:mm:ss") +
                    " lastCalendar : " + DateUtils.getInstance().formatMillis(lastCalendar, "yyyy-MM-dd HH:mm:ss"));
            // The scheme build runs on a worker thread; the result reaches the view through
            // calendarView.post.
            loadSchemesInBackground(firstCalendar, lastCalendar);
        }
    };

    /**
     * Sets only year, month and day; addSchemeToDay relies on toString of such a value as the key
     * of both maps.
     */
    public final CalendarDay createCalendar(int year, int month, int day) {
        CalendarDay calendarDay = new CalendarDay();
        calendarDay.setYear(year);
        calendarDay.setMonth(month);
        calendarDay.setDay(day);
        return calendarDay;
    }

    /**
     * Builds the first day of dayCalendar's month from a "year-month-1" string, takes that month's
     * start and end calendars, and lets DensityUtils turn them, together with weekStart, into the
     * start and end millis of the month view. Index 0 holds the start and index 1 the end.
     */
    public final long[] getDateRangeMillis(CalendarDay dayCalendar) {
        int firstYear;
        int firstMonth;
        int firstDay;

        int lastYear;
        int lastMonth;
        int lastDay;

        long[] resultMillis = new long[2];

        String firstDate = dayCalendar.getYear() + "-" + dayCalendar.getMonth() + "-1";

        long firstCalendarMillis = DateUtils.getInstance().parseDate(firstDate, "yyyy-MM-dd");

        Calendar firstCalendar = DateUtils.getInstance().getMonthStartCalendar(firstCalendarMillis, 0);
        Calendar lastCalendar = DateUtils.getInstance().getMonthEndCalendar(firstCalendarMillis, 0);

        firstYear = firstCalendar.get(Calendar.YEAR);
        firstMonth = firstCalendar.get(Calendar.MONTH) + 1;
        firstDay = firstCalendar.get(Calendar.DATE);


        lastYear = lastCalendar.get(Calendar.YEAR);
        lastMonth = lastCalendar.get(Calendar.MONTH) + 1;
        lastDay = lastCalendar.get(Calendar.DATE);

        DebugLog.error("firstYear", firstYear + " firstMonth:" + firstMonth + " firstDay:" + firstDay
                + " lastYear:" + lastYear + " lastMonth:" + lastMonth + " lastDay:" + lastDay);
        CalendarDay firstDateCalendar = createCalendar(firstYear, firstMonth, firstDay);
        CalendarDay lastDateCalendar = createCalendar(lastYear, lastMonth, lastDay);
        // weekStart is passed so the range follows the rows the grid shows for the current week
        // start setting.
        long firstFirstDateMillis = DensityUtils.getMonthViewStartMillis(firstDateCalendar, weekStart);
        long lastLastDateMillis = DensityUtils.getMonthViewEndMillis(lastDateCalendar, weekStart);

        resultMillis[0] = firstFirstDateMillis;
        resultMillis[1] = lastLastDateMillis;
        return resultMillis;
    }

    /**
     * Sorts in place under the fragment's lock; loadSchemes sorts before placing bars, so items
     * earlier in the order get lower rows.
     */
    public final void sortEvents(List<EventModel> events) {
        synchronized (this) {
            // Order: events before to-dos; to-dos by lower isFinish first; events starting on
            // different days by start; on the same day longer spans first, then all-day before
            // timed, then earlier start. For example, a 3-day and a 1-day event both starting on
            // one day put the 3-day one first.
            Collections.sort(events, (o1, o2) -> {
                try {
                    String start1 = o1.getStartDate();
                    String end1 = o1.getEndDate();

                    String start2 = o2.getStartDate();
                    String end2 = o2.getEndDate();

                    int isAllDay1 = o1.getAllDay();
                    int isAllDay2 = o2.getAllDay();

                    long time1FirstTime;
                    long time1EndTime;

                    long time2FirstTime;
                    long time2EndTime;

                    if (isAllDay1 == 1) {
                        time1FirstTime = DateUtils.getInstance().parseDayMillis(start1);
                        time1EndTime = DateUtils.getInstance().parseDayMillis(end1);
                    } else {
                        time1FirstTime = DateUtils.getInstance().parseDateTimeMillis(start1);
                        time1EndTime = DateUtils.getInstance().parseDateTimeMillis(end1);
                    }

                    if (isAllDay2 == 1) {
                        time2FirstTime = DateUtils.getInstance().parseDayMillis(start2);
                        time2EndTime = DateUtils.getInstance().parseDayMillis(end2);
                    } else {
                        time2FirstTime = DateUtils.getInstance().parseDateTimeMillis(start2);
                        time2EndTime = DateUtils.getInstance().parseDateTimeMillis(end2);
                    }


                    int days1 = DateUtils.getInstance().daysBetween(time1FirstTime, time1EndTime);
                    int days2 = DateUtils.getInstance().daysBetween(time2FirstTime, time2EndTime);
                    String firstDateStr1 = DateUtils.getInstance().formatDay(time1FirstTime);
                    String firstDateStr2 = DateUtils.getInstance().formatDay(time2FirstTime);

                    TodoEntity entity1 = o1.getEntity();
                    TodoEntity entity2 = o2.getEntity();
                    boolean isTodo1 = entity1 != null;
                    boolean isTodo2 = entity2 != null;
                    if (isTodo1 == isTodo2) {
                        if (isTodo1) {
                            return Integer.compare(entity1.getIsFinish(), entity2.getIsFinish());

                        } else {
                            if (firstDateStr1.equals(firstDateStr2)) {
                                if (days1 == days2) {
                                    if (isAllDay1 == isAllDay2) {

                                        return Long.compare(time1FirstTime, time2FirstTime);
                                    } else {
                                        return Integer.compare(isAllDay2, isAllDay1);
                                    }
                                } else {
                                    return Integer.compare(days2, days1);

                                }
                            } else {
                                return Long.compare(time1FirstTime, time2FirstTime);
                            }
                        }
                    } else {
                        return Integer.compare(isTodo1 ? 1 : 0, isTodo2 ? 1 : 0);
                    }

                } catch (Exception e) {
                    // A comparison that throws, for example on a date string that cannot be
                    // parsed, is logged and treated as equal through the return below.
                    e.printStackTrace();
                }
                return 0;
            });
        }
    }

    /**
     * Row of the event being placed; addEventSchemes resets it to 0 per event, and it carries over
     * from day to day so a multi-day bar keeps its row until a new week or a taken row moves it.
     */
    public int nextSchemePosition = -1;

    /**
     * Start millis of the current bar segment, set on the event's first day and at each week
     * start, and copied into every scheme through setTheFirstMillis.
     */
    public long firstSchemeMillis;

    /**
     * Walks every day from first to last inclusive and adds one scheme per day. With a daysBetween
     * of 2, days is 3, indices run 0 to 2 and daysCount is 3, 2 and 1.
     */
    public void addEventSchemes(CalendarDay first, CalendarDay last, EventModel eventModel, int isContinue) {
        //清空此次循环的临时变量
        this.nextSchemePosition = 0; // 每次重新开始就重置

        long firstMillis = first.getTimeInMillis();
        long lastMillis = last.getTimeInMillis();

        //计算两个时间之间的天数
        int days = DateUtils.getInstance().daysBetween(firstMillis, lastMillis) + 1;
        //循环添加每天的数据
        for (int index = 0; index < days; index++) {
            Calendar tempCalendar = Calendar.getInstance(timeZone);
            // Steps in calendar days from firstMillis in the user's selected time zone, and reads
            // each day's fields there.
            tempCalendar.setTimeInMillis(firstMillis);
            // Adding days on a Calendar in timeZone keeps each step on the next calendar date
            // across daylight-saving shifts, which adding fixed 24-hour blocks would not.
            tempCalendar.add(Calendar.DAY_OF_MONTH, index);

            CalendarDay day = new CalendarDay();
            day.setYear(tempCalendar.get(Calendar.YEAR));
            day.setMonth(tempCalendar.get(Calendar.MONTH) + 1);
            day.setDay(tempCalendar.get(Calendar.DATE));
            // Calendar.DAY_OF_WEEK numbers Sunday as 1, the same numbering weekStart is compared
            // against in addSchemeToDay.
            day.setWeek(tempCalendar.get(Calendar.DAY_OF_WEEK));
            int daysCount = days - index;
            addSchemeToDay(day, eventModel, eventModel.getScheduleColor(), index, isContinue, daysCount);

        }
    }

    /**
     * Builds one day's scheme for an event and places it in schemeMap. A day seen for the first
     * time gets a new holder and row list; an existing day first drops duplicates, then chooses a
     * row. currentDay is the index inside the event's walk and daysCount the days left including
     * this one.
     */
    public final void addSchemeToDay(CalendarDay day, EventModel eventModel,
                                String baseColor, int currentDay, int isContinue, int daysCount) {
        int year = day.getYear();
        int month = day.getMonth();
        int date = day.getDay();

        String title = eventModel.getTitle().replaceAll("\n", "");
        // Color.parseColor throws IllegalArgumentException for a string it cannot read, so
        // scheduleColor must be a valid color string such as "#RRGGBB".
        int color = Color.parseColor(baseColor);
        CalendarDay.Scheme scheme = new CalendarDay.Scheme(isContinue, color, title);
        //是重复数据，需要使用eventID进行查找，从原始数据里获取SCHEMEID，存入Schme，用于数据修改
        scheme.setSchemeId(eventModel.getEventId());
        //是否全天
        int isAllDay = eventModel.getAllDay();
        scheme.setAllDay(isAllDay);
        String startTime = eventModel.getStartDate();
        String endTime = eventModel.getEndDate();
        long startMillis;
        long endMillis;
        // All-day dates are parsed as "yyyy-MM-dd" and timed dates with parseDateTimeMillis; the
        // stored values are used later for duplicate checks and dragging.
        if (isAllDay == 1) {
            startMillis = DateUtils.getInstance().parseDate(startTime, "yyyy-MM-dd");
            scheme.setStartDate(startMillis);
            endMillis = DateUtils.getInstance().parseDate(endTime, "yyyy-MM-dd");
            scheme.setEndDate(endMillis);
        } else {
            startMillis = DateUtils.getInstance().parseDateTimeMillis(startTime);
            scheme.setStartDate(startMillis);

            endMillis = DateUtils.getInstance().parseDateTimeMillis(endTime);
            scheme.setEndDate(endMillis);
        }

        TodoEntity entity = eventModel.getEntity();
        if (entity != null) {
            scheme.setEntity(entity);
        }
        scheme.setDaysCount(daysCount);

        scheme.setModel(eventModel);

        CalendarDay theDay = createCalendar(year, month, date);
        String theDate = theDay.toString();
        // Lookup by the year/month/day key; the time fields of day do not take part.
        CalendarDay newDay = schemeMap.get(theDate);


        if (newDay == null) {
            newDay = new CalendarDay();
            newDay.setYear(year);
            newDay.setMonth(month);
            newDay.setDay(date);
            List<Integer> usePositions = schemeIndexMap.get(theDate);
            if (usePositions == null) {
                usePositions = new ArrayList<>();
                schemeIndexMap.put(theDate, usePositions);
            } else {
                while (usePositions.contains(nextSchemePosition)) {
                    nextSchemePosition++;
                }
            }

            // The first day of an event always starts a bar segment.
            if (currentDay == 0) {
                scheme.setStart(true);
                //全天事件用不带时区的毫秒值，其他事件用带时区的毫秒值
                if (scheme.getAllDay() == 1) {
                    firstSchemeMillis = day.getTimeNoZoneInMillis();
                } else {
                    firstSchemeMillis = day.getTimeInMillis();
                }

            }
            //一周的第一个
            if (isContinue == 1) {
                // For a multi-day event, a day that begins a week also starts a segment; past the
                // first day the row search restarts at 0, so the new row of the bar can move up.
                if (day.getWeek() == weekStart) {
                    scheme.setStart(true);
                    if (scheme.getAllDay() == 1) {
                        firstSchemeMillis = day.getTimeNoZoneInMillis();
                    } else {
                        firstSchemeMillis = day.getTimeInMillis();
                    }
                    if (currentDay > 0) {
                        nextSchemePosition = 0;
                        // 重新从 0 开始找可用位置
                        while (usePositions.contains(nextSchemePosition)) {
                            nextSchemePosition++;
                        }
                    }
                }
            }
            scheme.setTheFirstMillis(firstSchemeMillis);
            //设置位置和位置id，为了界面效果设置
            scheme.setPosition(nextSchemePosition);
            // The row is recorded for this day so later events skip it. Example: rows [0, 1] taken
            // and nextSchemePosition 0 gives 0, 1, then 2, and the list becomes [0, 1, 2].
            usePositions.add(nextSchemePosition);
            newDay.addScheme(scheme);
            //创建后加入map
            schemeMap.put(theDate, newDay);
        } else {
            //支持重复事件，首先判断是否已经有重复事件的数据，如果有数据就不再重新添加
            List<CalendarDay.Scheme> schemes = newDay.getSchemes();

            //如果是重复事件，是EVENTID重复，需要变为开始时间+结束时间相等
            if (TextUtils.isEmpty(eventModel.getRecurrenceRule())) {
                // A single event is added to a day only once, matched by event id.
                for (int i = 0; i < schemes.size(); i++) {
                    CalendarDay.Scheme scheme1 = schemes.get(i);
                    if (TextUtils.equals(scheme1.getSchemeId(), eventModel.getEventId())) {
                        return;
                    }
                }
            } else {
                // Expanded occurrences of one recurring event share the event id, so a repeat is
                // detected by id plus equal start+end sum; two occurrences on different dates have
                // different sums and are both kept.
                long newStartDate = 0;
                long newEndDate = 0;
                for (int i = 0; i < schemes.size(); i++) {
                    CalendarDay.Scheme scheme1 = schemes.get(i);
                    long startDate = scheme1.getStartDate();
                    long endDate = scheme1.getEndDate();

                    if (eventModel.getAllDay() == 1) {
                        newStartDate = DateUtils.getInstance().parseDayMillis(eventModel.getStartDate());
                        newEndDate = DateUtils.getInstance().parseDayMillis(eventModel.getEndDate());
                    } else {
                        newStartDate = DateUtils.getInstance().parseDateTimeMillis(eventModel.getStartDate());
                        newEndDate = DateUtils.getInstance().parseDateTimeMillis(eventModel.getEndDate());
                    }

                    if (TextUtils.equals(scheme1.getSchemeId(), eventModel.getEventId())) {
                        if (startDate + endDate == newStartDate + newEndDate) {
                            return;
                        }
                    }
                }
            }


            // Normally present already, since schemeMap and schemeIndexMap are filled together; it
            // is created here if missing.
            List<Integer> usePositions = schemeIndexMap.get(theDate);
            if (usePositions == null) {
                usePositions = new ArrayList<>();
                schemeIndexMap.put(theDate, usePositions);
            }

            // A multi-day event searches for a free row on its first day and again at each week
            // start; other days reuse the row chosen before without checking, so the bar stays on
            // one line within a week.
            if (isContinue == 1) {
                if (currentDay == 0) {
                    while (usePositions.contains(nextSchemePosition)) {
                        nextSchemePosition++;
                    }
                }
                int week = day.getWeek();
                //第一天
                if (currentDay == 0) {
                    scheme.setStart(true);
                    if (scheme.getAllDay() == 1) {
                        firstSchemeMillis = day.getTimeNoZoneInMillis();
                    } else {
                        firstSchemeMillis = day.getTimeInMillis();
                    }
                }
                //一周的第一天
                if (week == weekStart) {
                    scheme.setStart(true);
                    if (scheme.getAllDay() == 1) {
                        firstSchemeMillis = day.getTimeNoZoneInMillis();
                    } else {
                        firstSchemeMillis = day.getTimeInMillis();
                    }
                    nextSchemePosition = 0;
                    // 重新从 0 开始找可用位置
                    while (usePositions.contains(nextSchemePosition)) {
                        nextSchemePosition++;
                    }
                }
            } else {
                // A single-day event is its own segment starting on this day, and takes the next
                // free row at or above nextSchemePosition.
                if (scheme.getAllDay() == 1) {
                    firstSchemeMillis = day.getTimeNoZoneInMillis();
                } else {
                    firstSchemeMillis = day.getTimeInMillis();
                }
                //单天日程
                while (usePositions.contains(nextSchemePosition)) {
                    nextSchemePosition++;
                }
            }

            scheme.setTheFirstMillis(firstSchemeMillis);
            scheme.setPosition(nextSchemePosition);
            usePositions.add(nextSchemePosition);
            schemes.add(scheme);
        }
    }

    /**
     * Builds run on the AppExecutors work executor; two builds may be queued at once and are
     * serialized by the lock in loadSchemes.
     */
    public final void loadSchemesInBackground(long firstDate, long lastDate) {
        AppExecutors.getInstance().getWorkExecutor().execute(() -> {
            loadSchemes(firstDate, lastDate);
        });
    }


    /**
     * Holds the fragment's lock for the whole build, the same lock onChanged and getEventsInRange
     * use, so the maps and eventModels do not change midway. An empty result still posts an empty
     * copy, which clears the schemes shown before.
     */
    private void loadSchemes(long firstDateMillis, long lastDateMillis) {
        synchronized (this) {
            schemeIndexMap.clear();
            schemeMap.clear();
            DebugLog.error("firstDateMillis", firstDateMillis + " lastDateMillis:" + lastDateMillis);
            //筛选范围内的事件
            List<EventModel> evens = getEventsInRange(firstDateMillis, lastDateMillis);
            //将待办集合生成到总集合中，可以设置是否显示待办
            todoEnabled = UserStore.isShowTodo();

            // getEventsInRange returns a new list, so adding to-dos here leaves eventModels
            // unchanged; to-dos are queried by day strings of the range.
            if (todoEnabled) {
                String todoStartDate = DateUtils.getInstance().formatMillis(firstDateMillis, "yyyy-MM-dd");
                String todoEndDate = DateUtils.getInstance().formatMillis(lastDateMillis, "yyyy-MM-dd");


                List<EventModel> todos = TaskDataStore.getInstance().queryEvents(activity, todoStartDate, todoEndDate);
                if (todos != null) {
                    evens.addAll(todos);
                    DebugLog.error("TODOSIZE", todos.size() + " todoStartDate:" + todoStartDate + " todoEndDate:" + todoEndDate);
                }
            }
            if (evens.size() > 0) {
                //需要先排序
                sortEvents(evens);
                // Fixed-width "yyyy-MM-dd HH:mm" strings sort the same way as the times they stand
                // for, which the string comparisons below rely on.
                String tableFirstDate = DateUtils.getInstance().formatLocalMillis(firstDateMillis, "yyyy-MM-dd HH:mm");
                String tableLastDate = DateUtils.getInstance().formatLocalMillis(lastDateMillis, "yyyy-MM-dd HH:mm");
                for (int i = 0; i < evens.size(); i++) {
                    EventModel eventModel = evens.get(i);
                    CalendarDay first = new CalendarDay();
                    CalendarDay last = new CalendarDay();
                    int isContinue;
                    String startTime = eventModel.getStartDate();
                    String endTime = eventModel.getEndDate();

                    long startMillis;
                    long endMillis;
                    if (eventModel.getAllDay() == 1) {
                        startMillis = DateUtils.getInstance().parseAllDayMillis(startTime);
                        endMillis = DateUtils.getInstance().parseAllDayMillis(endTime);
                    } else {
                        startMillis = DateUtils.getInstance().parseDateTimeMillis(startTime);
                        endMillis = DateUtils.getInstance().parseDateTimeMillis(endTime);
                    }

                    // The day count is inclusive; any event touching two or more days counts as
                    // continuous and is drawn as a bar across days.
                    int daysBetween = DateUtils.getInstance().daysBetween(startMillis, endMillis) + 1;
                    isContinue = daysBetween > 1 ? 1 : 0;
                    //开始时间不在屏幕内就使用当前范围的开始时间
                    String eventFirstDate = DateUtils.getInstance().formatLocalMillis(startMillis, "yyyy-MM-dd HH:mm");
                    String eventLastDate = DateUtils.getInstance().formatLocalMillis(endMillis, "yyyy-MM-dd HH:mm");

                    // Events starting before the visible range are clipped to the range's first
                    // day, and below, ends past the range to its last day, so addEventSchemes only
                    // walks visible days.
                    if (eventFirstDate.compareTo(tableFirstDate) < 0) {
                        Calendar tempCalendar = Calendar.getInstance(timeZone);
                        tempCalendar.setTimeInMillis(firstDateMillis);
                        first.setYear(tempCalendar.get(Calendar.YEAR));
                        first.setMonth(tempCalendar.get(Calendar.MONTH) + 1);
                        first.setDay(tempCalendar.get(Calendar.DATE));
                        first.setHour(tempCalendar.get(Calendar.HOUR_OF_DAY));
                        first.setMinute(tempCalendar.get(Calendar.MINUTE));
                        first.setSecond(tempCalendar.get(Calendar.SECOND));
                    } else {
                        Calendar tempCalendar = Calendar.getInstance(timeZone);
                        tempCalendar.setTimeInMillis(startMillis);
                        first.setYear(tempCalendar.get(Calendar.YEAR));
                        first.setMonth(tempCalendar.get(Calendar.MONTH) + 1);
                        first.setDay(tempCalendar.get(Calendar.DATE));
                        first.setHour(tempCalendar.get(Calendar.HOUR_OF_DAY));
                        first.setMinute(tempCalendar.get(Calendar.MINUTE));
                        first.setSecond(tempCalendar.get(Calendar.SECOND));
                    }

                    //结束时间不在屏幕内就使用当前范围的结束时间
                    if (eventLastDate.compareTo(tableLastDate) > 0) {
                        Calendar tempCalendar = Calendar.getInstance(timeZone);
                        tempCalendar.setTimeInMillis(lastDateMillis);
                        last.setYear(tempCalendar.get(Calendar.YEAR));
                        last.setMonth(tempCalendar.get(Calendar.MONTH) + 1);
                        last.setDay(tempCalendar.get(Calendar.DATE));
                        last.setHour(tempCalendar.get(Calendar.HOUR_OF_DAY));
                        last.setMinute(tempCalendar.get(Calendar.MINUTE));
                        last.setSecond(tempCalendar.get(Calendar.SECOND));
                    } else {
                        Calendar tempCalendar = Calendar.getInstance(timeZone);
                        tempCalendar.setTimeInMillis(endMillis);
                        last.setYear(tempCalendar.get(Calendar.YEAR));
                        last.setMonth(tempCalendar.get(Calendar.MONTH) + 1);
                        last.setDay(tempCalendar.get(Calendar.DATE));
                        last.setHour(tempCalendar.get(Calendar.HOUR_OF_DAY));
                        last.setMinute(tempCalendar.get(Calendar.MINUTE));
                        last.setSecond(tempCalendar.get(Calendar.SECOND));
                    }
                    addEventSchemes(first, last, eventModel, isContinue);
                }
                DebugLog.error("runTime", "schemeMap" + schemeMap.size());
                // setSchemeDate is given a copy of the map on the view's thread. The map itself is
                // cleared and refilled in place for each load.
                Map<String, CalendarDay> schemes = new HashMap<>(schemeMap);
                // lastSchemes keeps this copy for refreshCalendarHeight.
                lastSchemes = schemes;
                calendarView.post(() -> calendarView.setSchemeDate(schemes));
                // Resizing runs 100 ms after the post above, so it follows setSchemeDate on the
                // view's queue.
                calendarView.postDelayed(() -> {
                    refreshCalendarHeight();
                }, 100L);
                // Only a build with events clears the pending reload flag.
                setPendingRefresh(false);
            } else {
                Map<String, CalendarDay> schemes = new HashMap<>(schemeMap);
                lastSchemes = schemes;
                calendarView.post(() -> calendarView.setSchemeDate(schemes));

            }
        }
    }

    /**
     * Returns a new list of events touching [firstDateMillis, lastDateMillis], with recurring
     * events replaced by their occurrences in that window. The size and index checks repeat inside
     * the lock because eventModels can be replaced between the unlocked check and the loop.
     */
    public final List<EventModel> getEventsInRange(long firstDateMillis, long lastDateMillis) {
        List<EventModel> evens = new ArrayList<>();
        if (eventModels != null && eventModels.size() > 0) {
            synchronized (this) {
                if (eventModels != null && eventModels.size() > 0) {
                    for (int i = 0; i < eventModels.size(); i++) {
                        if (eventModels != null) {
                            if (eventModels.size() > 0) {
                                if (eventModels.size() > i) {
                                    EventModel event = eventModels.get(i);
                                    if (event != null) {
                                        //全天事件和精确事件用不同方式转为毫秒值
                                        long eventStartMillis;
                                        long eventEndMillis;
                                        if (event.getAllDay() == 1) {
                                            eventStartMillis = DateUtils.getInstance().parseAllDayMillis(event.getStartDate());
                                            eventEndMillis = DateUtils.getInstance().parseAllDayMillis(event.getEndDate());
                                        } else {
                                            eventStartMillis = DateUtils.getInstance().parseDateTimeMillis(event.getStartDate());
                                            eventEndMillis = DateUtils.getInstance().parseDateTimeMillis(event.getEndDate());
                                        }

                                        //如果不是重复事件，直接判断两个时间是否在两个时间之间
                                        if (TextUtils.isEmpty(event.getRecurrenceRule())) {
                                            // A single event is kept when it starts inside the
                                            // range, or starts before it and ends on or after its
                                            // start; an event ending before the range or starting
                                            // at or after its end is left out.
                                            if (eventStartMillis >= firstDateMillis && eventStartMillis < lastDateMillis) {
                                                evens.add(event);
                                            } else if (eventStartMillis < firstDateMillis) {
                                                if (eventEndMillis >= firstDateMillis) {
                                                    evens.add(event);
                                                }
                                            }
                                        } else {
                                            long firstStart = firstDateMillis;
                                            //如果是跨天的日程，开始时间需要提前
                                            if (DateUtils.getInstance().isCrossDay(eventStartMillis, eventEndMillis)) {
                                                // Cross-day series need an earlier window start so
                                                // an occurrence that began before the range but
                                                // reaches into it is produced: a daysBetween of 2
                                                // moves the start back 2 × 86,400,000 = 172,800,000
                                                // ms.
                                                int days = DateUtils.getInstance().daysBetween(eventStartMillis, eventEndMillis);
                                                //计算出判断开始的时间
                                                firstStart = firstStart - days * 86400000L;
                                            }


                                            List<EventModel> reEvendModels = RecurrenceRule.getInstance().expandOccurrences(
                                                    eventStartMillis, event, firstStart, lastDateMillis);
                                            if (reEvendModels != null) {
                                                evens.addAll(reEvendModels);
                                            }
                                        }

                                }

                                }
                            }
                        }
                    }
                }
            }
        }
        return evens;
    }
    /**
     * Moves the calendar to dayCalendar. The same day only reloads when a refresh is pending;
     * another day moves selectedDate, then reloads or rebuilds from cached events. selectedDate
     * must already be set, and before initData creates eventRepository only selectedDate changes.
     */
    public void showCalendarDate(CalendarDay dayCalendar) {
        DebugLog.error("setShowCalendar", "month:" + needsRefresh);
        if (dayCalendar == null) {
            return;
        }
        logScrollDate(dayCalendar.getYear(), dayCalendar.getMonth());
        DebugLog.error("HomeMonthFragment", dayCalendar.toString());
        // Either equal millis or the same year, month and day count as the same date, so a
        // different time of day does not trigger a reload.
        if (selectedDate.getTimeInMillis() == dayCalendar.getTimeInMillis()
                || (selectedDate.getYear() == dayCalendar.getYear() && selectedDate.getMonth() == dayCalendar.getMonth() && selectedDate.getDay() == dayCalendar.getDay())) {
            if (needsRefresh) {
                loadEvents();
            }
            return;
        }
        selectedDate.setTimeInMillisWithZone(dayCalendar.getTimeInMillis());

        if (eventRepository != null) {
            if (needsRefresh) {
                loadEvents();
            } else {
                refreshCalendar();
            }
        }
    }

    /**
     * Left empty; initCalendarView limits the range to one month.
     */
    @Override
    public void onCalendarOutOfRange(CalendarDay dayCalendar) {
    }

    /**
     * Scrolls to selectedDate, passing forceRefresh once, then rebuilds schemes from the cached
     * eventModels without asking the repository again. The build is skipped unless both range ends
     * are above zero.
     */
    public final void refreshCalendar() {
        //显示之前刷新
        calendarView.scrollToCalendar(
                selectedDate.getYear(), selectedDate.getMonth(), selectedDate.getDay(), forceRefresh);
        forceRefresh = false;

        long[] rangeMillis = getDateRangeMillis(selectedDate);
        long firstCalendar = rangeMillis[0];
        long lastCalendar = rangeMillis[1];
        if (firstCalendar > 0 && lastCalendar > 0) {
            timeZoneId = UserStore.getTimeZoneModel().getName();
            timeZone = TimeZone.getTimeZone(timeZoneId);
            loadSchemesInBackground(firstCalendar, lastCalendar);
        }
    }

    /**
     * forceRefresh is set so the next refreshCalendar forces the scroll to redraw.
     */
    public void selectDate(CalendarDay date) {
        forceRefresh = true;
        showCalendarDate(date);
    }

    /**
     * Only logs the scrolled month beside the current month; today must be set by initData first.
     */
    public final void logScrollDate(int year, int month) {
        int curYear = today.get(Calendar.YEAR);
        int curMonth = today.get(Calendar.MONTH) + 1;

        String scrollDate = year + "-" + month;
        String thisDate = curYear + "-" + curMonth;
        DebugLog.error("scrollDate", scrollDate + " thisDate:" + thisDate);
    }


    /**
     * Keeps the title on the selected day's year and month, without zero padding.
     */
    @Override
    public void onCalendarSelect(CalendarDay dayCalendar, boolean isFull) {
        //点击某一天触发的回调，更新标题
        String text = dayCalendar.getYear() + "." + dayCalendar.getMonth();
        titleView.setText(text);
    }

    /**
     * Opens DateDetailActivity for the clicked day under request 1, which onActivityResult answers
     * with loadEvents on RESULT_OK.
     */
    @Override
    public void onCalendarClick(CalendarDay dayCalendar) {
        if (!AppUtils.isClickAllowed()) {
            return;
        }
        Intent intent = new Intent(activity, DateDetailActivity.class);
        intent.putExtra("param_schedule_string", dayCalendar);
        startActivityForResult(intent, 1);
    }

    /**
     * Starts ScheduleActivity as an all-day schedule from the selected start to end days under
     * request 2.
     */
    @Override
    public void onRangeSelect(CalendarDay startDate, CalendarDay endDate) {
        if (!AppUtils.isClickAllowed()) {
            return;
        }
        Intent ScheduleIntent = new Intent(activity, ScheduleActivity.class);
        ScheduleIntent.putExtra("param_schedule_isallday", true); //是否是全天
        ScheduleIntent.putExtra("param_schedule_string", startDate);//开始时间
        ScheduleIntent.putExtra("param_schedule_enddate", endDate);//结束时间
        startActivityForResult(ScheduleIntent, 2);

    }


    /**
     * Does nothing until initViews has bound calendarView.
     */
    public void setClickEnabled(boolean is) {
        if (calendarView != null) {
            calendarView.setIsEnableClick(is);
        }
    }

    /**
     * Marks that the next showCalendarDate must requery through loadEvents instead of rebuilding
     * from the cached events.
     */
    public void setPendingRefresh(boolean pendingRefresh) {
        needsRefresh = pendingRefresh;
    }

}
