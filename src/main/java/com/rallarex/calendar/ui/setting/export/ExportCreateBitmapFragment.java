/*
 * Renders calendar exports off-screen into bitmaps and hands them to the hosting ExportActivity
 * through showBitmapPages. Each of the three build methods (week, calendar detail, agenda)
 * inflates a layout into container, fills it with event schemes or list rows, and sets the
 * adapter's model list before capturing. The week and agenda builds draw one fixed-size page
 * through captureBitmap. buildEventLayout goes through captureCalendar instead: it measures twice,
 * waits 100 ms for the calendar delegate's final height and split positions, and then slices one
 * tall bitmap into pages. Schemes collect in dayItems keyed by day, while dayPositions,
 * nextPosition, weekStart and firstMillis are shared mutable state across the adder methods, so
 * initData must run before any build call.
 */
package com.rallarex.calendar.ui.setting.export;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.rallarex.basisframe.base.BaseFragment;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.CalendarModel;
import com.rallarex.calendar.model.EventModel;
import com.rallarex.calendar.model.WeekModel;
import com.rallarex.calendar.model.conte.TodoEntity;
import com.rallarex.calendar.ui.calendar.GroupAdapter;
import com.rallarex.calendar.widget.calendaView.CalendarView;
import com.rallarex.calendar.widget.calendaView.WeekViewPager;

import app.util.DateUtils;
import app.util.DebugLog;
import app.util.UserStore;
import app.calendar.CalendarDay;
import app.util.DisplayUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.base.AbstractDateTime;

/**
 * Fields are public and mutated by several methods. Only buildWeekLayout clears dayItems and
 * dayPositions before adding schemes.
 */
public class ExportCreateBitmapFragment extends BaseFragment {
    /**
     * Row slot for the next scheme placed on a day. buildWeekLayout resets it to -1, and each
     * addRangeSchemes/addRangeSchemesCompact call resets it to 0. The adders then move it past
     * slots already listed in dayPositions for that day.
     */
    public int nextPosition = -1;
    /**
     * Day key (newDay(y, m, d).toString()) to the CalendarDay holding that day's schemes. It is
     * handed whole to calendarView.setSchemeDate.
     */
    public Map<String, CalendarDay> dayItems;
    /**
     * Per-day list of row slots already taken, using the same keys as dayItems. It is consulted so
     * overlapping spans on one day get distinct positions.
     */
    public Map<String, List<Integer>> dayPositions;
    @BindView(R.id.container)
    public FrameLayout container;
    @BindView(R.id.tv_month)
    public TextView tvMonth;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    public GroupAdapter adapter;
    /**
     * Page size before initData scales it by dpUnit. It is used both as the exact measure spec and
     * as the bitmap size.
     */
    public int pageWidth = 842;
    public int pageHeight = 595;
    @BindView(R.id.fl_home_container)
    public ConstraintLayout flHomeContainer;
    /**
     * Day-of-week value compared with Calendar.DAY_OF_WEEK in the scheme adders. The checks
     * against 1 and 2 match Calendar.SUNDAY and Calendar.MONDAY, and the value is read back from
     * calendarView.getWeekStart().
     */
    public int weekStart;
    /**
     * Last week-start preference seen by updateWeekStart. Its initial 0 differs from both handled
     * preference values (7 and 1), so the first call applies one of them.
     */
    public int lastWeekStart;
    /**
     * Millis of the day where the current run of a scheme began. addSchemeToDay copies it into
     * every scheme it stores, so days after the first inherit the value set by an earlier call.
     */
    public long firstMillis;

    /**
     * Intentionally empty: the views come from the BindView fields.
     */
    @Override
    public void initView(View view) {
    }

    @Override
    public void initData() {
        // One density unit, multiplied into every size below so the rendered page scales with it.
        int dpUnit = DisplayUtil.getDpUnit();
        dayItems = new HashMap<>();
        dayPositions = new HashMap<>();
        // Example: with dpUnit 2 the page becomes 1684 by 1190 pixels.
        pageWidth = 842 * dpUnit;
        pageHeight = 595 * dpUnit;
        // Lays the adapter's items out in rows that wrap onto new lines, with each item stretched
        // to its row's height.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getContext());
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setAlignItems(AlignItems.STRETCH);
        adapter = new GroupAdapter(dpUnit);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) recyclerView.getLayoutParams();
        // This margin is shared with the month title so both start 8 units below their anchors.
        int margin = 8 * dpUnit;
        lp.topMargin = margin;

        ConstraintLayout.LayoutParams monthParam = (ConstraintLayout.LayoutParams) tvMonth.getLayoutParams();
        // Pixel unit is used so the text scales by dpUnit like every other dimension rather than
        // by the system font scale.
        tvMonth.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12 * dpUnit);
        monthParam.topMargin = margin;
        monthParam.leftMargin = 12 * dpUnit;
        monthParam.rightMargin = 12 * dpUnit;
        tvMonth.setLayoutParams(monthParam);
    }

    /**
     * Builds a one-week page. It measures the extra all-day rows, resets the scheme state,
     * inflates the week calendar, applies the week start, adds clamped schemes, scrolls to the
     * week and captures one page. It returns early when the fragment has no activity, since the
     * capture needs one to deliver its result.
     */
    public void buildWeekLayout(List<EventModel> data, List<CalendarModel> modelList, WeekModel weekModel) {
        if (getActivity() == null) {
            return;
        }
        // Computed before any state changes; it only reads data and the week bounds.
        int maxAllDayNum = maxAllDayCount(data, weekModel);
        int dpUnit = DisplayUtil.getDpUnit();
        int margin = 8 * dpUnit;
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) recyclerView.getLayoutParams();
        lp.topMargin = margin;
        // The group list is fixed at 11 units high so the page layout does not depend on how many
        // models the adapter holds.
        lp.height = 11 * dpUnit;

        recyclerView.setLayoutParams(lp);
        // Resetting weekStart to 0 means the checks below, which compare against 1 and 2, pass on
        // every build and re-read the calendar's week start.
        nextPosition = -1;
        weekStart = 0;
        // Schemes from a previous build are dropped so positions are recomputed from an empty
        // state.
        if (dayItems.size() > 0) {
            dayItems.clear();
        }
        if (dayPositions.size() > 0) {
            dayPositions.clear();
        }
        View childView = LayoutInflater.from(getContext()).inflate(R.layout.layout_item_week_create, null);
        CalendarView calendarView = childView.findViewById(R.id.week_calendar);
        container.addView(childView);
        // Preference 7 maps to Sunday-first and 1 to Monday-first. Any other value leaves the
        // calendar's own default.
        int weekdayStart = UserStore.getWeekStartDay();
        if (weekdayStart == 7) {
            if (weekStart != 1) {
                calendarView.setWeekStartWithSunday();
                weekStart = calendarView.getWeekStart();
            }
        } else if (weekdayStart == 1) {
            if (weekStart != 2) {
                calendarView.setWeekStartWithMonday();
                weekStart = calendarView.getWeekStart();
            }
        }
        // The calendar's start day is set again here, independent of the weekStart field.
        if (weekdayStart == 7) {
            calendarView.setWeekStartWithSunday();
        } else if (weekdayStart == 1) {
            calendarView.setWeekStartWithMonday();
        }
        WeekViewPager weekViewPager = calendarView.getWeekViewPager();
        // The pager is switched to print mode and told the extra all-day row count before schemes
        // are attached and the view scrolls.
        weekViewPager.setPrintPDFMode(true);
        weekViewPager.setMaxAllDayNum(maxAllDayNum);
        addWeekEventSchemes(calendarView, data, weekModel.getWeekStartTime(), weekModel.getWeekEndTime());
        // The week start is formatted as yyyy-MM-dd and split on '-' so the three parts parse as
        // year, month and day integers for scrollToCalendar.
        String str = DateUtils.getInstance().formatDate(weekModel.getWeekStartTime(), "yyyy-MM-dd");
        String[] ymd = str.split("-");
        calendarView.scrollToCalendar(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2]));
        adapter.setList(modelList);
        // Captured synchronously, right after the adapter update, as a single page.
        captureBitmap();
    }

    /**
     * Builds the calendar-detail export over the window [min, max]. The calendar is styled, given
     * the week start and lunar setting, filled with clamped schemes and scrolled to the window's
     * middle day, and then capture is posted.
     */
    public void buildEventLayout(List<EventModel> data, List<CalendarModel> modelList, long min, long max) {
        if (getContext() == null) {
            return;
        }
        View childView = LayoutInflater.from(getContext()).inflate(R.layout.layout_item_detail_create, null);
        container.addView(childView);
        CalendarView calendarView = childView.findViewById(R.id.calendarView);
        // An eight-digit hex string, which Color.parseColor reads as alpha followed by RGB.
        calendarView.setWeekLineColor(Color.parseColor("#0F" + "000000"));
        updateWeekStart(calendarView);
        setLunarVisibility(calendarView);
        addDayEventSchemes(calendarView, data, min, max);
        // The midpoint of the window picks a day inside it, so the calendar scrolls to the range
        // being exported.
        String str = DateUtils.getInstance().formatDate((min + max) / 2, "yyyy-MM-dd");
        String[] ymd = str.split("-");
        calendarView.scrollToCalendar(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2]));
        adapter.setList(modelList);

        // Posting defers the capture to a later main-thread message, after the work queued by the
        // scroll and scheme update.
        container.postDelayed(() -> captureView(calendarView), 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.create_bitmap_layout;
    }


    /**
     * Builds the agenda page as two bordered lists, all-day first and timed second, both drawn
     * from the same data. It returns early without a context because the rows create TextViews
     * from it.
     */
    public void buildAgendaLayout(List<EventModel> data, List<CalendarModel> modelList) {
        if (getContext() == null) {
            return;
        }
        int dpUnit = DisplayUtil.getDpUnit();
        int margin = 8 * dpUnit;
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) recyclerView.getLayoutParams();
        lp.topMargin = margin;
        lp.height = 11 * dpUnit;
        recyclerView.setLayoutParams(lp);
        View childView = LayoutInflater.from(getContext()).inflate(R.layout.export_agenda_item_layout, null);
        container.addView(childView);
        // Each fillSection call partitions data again; the flag only picks which list is drawn and
        // into which container.
        fillSection(data, childView, true);
        fillSection(data, childView, false);
        adapter.setList(modelList);
        captureBitmap();
    }

    /**
     * For the seven days starting at the week start, this counts how many all-day events and
     * multi-day timed events touch each day. It returns the busiest day's count minus one, floored
     * at 0. Example: counts 3, 1, 0 and so on give 2, and a week with no such events gives 0
     * instead of -1. Same-day timed events are not counted. Day keys come from Calendar and
     * DateTime in the default time zone.
     */
    public final int maxAllDayCount(List<EventModel> data, WeekModel weekModel) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(weekModel.getWeekStartTime());
        Map<String, Integer> weekNumMap = new HashMap<>();
        String key = new DateTime(day.getTimeInMillis()).toString("yyyy-MM-dd");
        weekNumMap.put(key, 0);
        DebugLog.d("weekDay==" + key);
        // Six more steps give seven keys in total, all starting at 0.
        for (int i = 0; i < 6; i++) {
            day.add(Calendar.DATE, 1);
            key = new DateTime(day.getTimeInMillis()).toString("yyyy-MM-dd");
            DebugLog.d("weekDay==" + key);
            weekNumMap.put(key, 0);
        }
        DebugLog.d("weekDay==" + weekNumMap.get("weekNumMap"));
        for (int i = 0; i < data.size(); i++) {
            // DateTime(Object) parses the string with Joda's ISO converter, so a start or end
            // string it cannot parse throws out of this method.
            DateTime startDate = new DateTime(data.get(i).getStartDate());
            AbstractDateTime endDate = new DateTime(data.get(i).getEndDate());
            if (data.get(i).getAllDay() == 1) {
                // An all-day event that starts and ends on the same calendar day adds one to that
                // day only.
                if (startDate.getYear() == endDate.getYear() && startDate.getMonthOfYear() == endDate.getMonthOfYear()
                        && startDate.getDayOfMonth() == endDate.getDayOfMonth()) {
                    key = startDate.toString("yyyy-MM-dd");
                    // Days outside the week have no key and are ignored by the null check.
                    if (weekNumMap.get(key) != null) {
                        int num = weekNumMap.get(key);
                        weekNumMap.put(key, num + 1);
                    }
                } else {
                    // A span that starts before the week is clamped to the week start. Its days
                    // are then counted up to the event end or the week end, whichever comes
                    // first, and keys outside the week are ignored.
                    if (startDate.getMillis() < weekModel.getWeekStartTime()) {
                        day.setTimeInMillis(weekModel.getWeekStartTime());
                    } else {
                        day.setTimeInMillis(startDate.getMillis());
                    }
                    // The loop stops at the week end millis or once the day's yyyy-MM-dd key
                    // passes the event's end key. This works because zero-padded date strings sort
                    // in date order.
                    while (day.getTimeInMillis() < weekModel.getWeekEndTime()
                            && new DateTime(day.getTimeInMillis()).toString("yyyy-MM-dd").compareTo(endDate.toString("yyyy-MM-dd")) <= 0) {
                        key = new DateTime(day.getTimeInMillis()).toString("yyyy-MM-dd");
                        DebugLog.d("weekDay=======day+" + key);
                        if (weekNumMap.get(key) != null) {
                            int num = weekNumMap.get(key);
                            weekNumMap.put(key, num + 1);
                            DebugLog.d("weekDay=======day+" + key + ";num==" + (num + 1));
                        }
                        day.add(Calendar.DATE, 1);
                    }
                }
            } else {
                // A timed event that crosses midnight is counted on every day it touches, like an
                // all-day span. Same-day timed events fall through without a count.
                if (startDate.getYear() != endDate.getYear() || startDate.getMonthOfYear() != endDate.getMonthOfYear()
                        || startDate.getDayOfMonth() != endDate.getDayOfMonth()) {
                    if (startDate.getMillis() < weekModel.getWeekStartTime()) {
                        day.setTimeInMillis(weekModel.getWeekStartTime());
                    } else {
                        day.setTimeInMillis(startDate.getMillis());
                    }
                    while (day.getTimeInMillis() < weekModel.getWeekEndTime()
                            && new DateTime(day.getTimeInMillis()).toString("yyyy-MM-dd").compareTo(endDate.toString("yyyy-MM-dd")) <= 0) {
                        key = new DateTime(day.getTimeInMillis()).toString("yyyy-MM-dd");
                        DebugLog.d("weekDay=======day+" + key);
                        if (weekNumMap.get(key) != null) {
                            int num = weekNumMap.get(key);
                            weekNumMap.put(key, num + 1);
                            DebugLog.d("weekDay=======day+" + key + ";num==" + (num + 1));
                        }
                        day.add(Calendar.DATE, 1);
                    }
                }
            }
        }
        int max = 0;
        for (int num : weekNumMap.values()) {
            if (num > max) {
                max = num;
            }
        }
        // The busiest day's count is reduced by one and never goes below zero. Example: a maximum
        // of 1 yields 0.
        max--;
        max = max > 0 ? max : 0;
        return max;
    }

    /**
     * Sorts data in place, clamps each event to [startTime, endTime] in the user's time zone,
     * skips events lying wholly outside the week, and spreads the rest over days through
     * addRangeSchemesCompact before publishing dayItems. All bounds are compared as "yyyy-MM-dd
     * HH:mm:ss" strings, whose fixed width makes string order the same as time order.
     */
    public final void addWeekEventSchemes(CalendarView calendarView, List<EventModel> data, long startTime, long endTime) {
        TimeZone timeZone = TimeZone.getTimeZone(UserStore.getTimeZoneModel().getName());
        sortEvents(data);
        String dis1 = DateUtils.getInstance().formatMillis(startTime, "yyyy-MM-dd HH:mm:ss");
        String dis2 = DateUtils.getInstance().formatMillis(endTime, "yyyy-MM-dd HH:mm:ss");
        for (int i = 0; i < data.size(); i++) {
            EventModel model = data.get(i);
            CalendarDay start = new CalendarDay();
            CalendarDay end = new CalendarDay();
            String startDate1 = model.getStartDate();
            String endDate1 = model.getEndDate();
            long startDate;
            long endDate;
            // All-day and timed events are parsed by different DateUtils methods because their
            // stored strings are read differently.
            if (model.getAllDay() == 1) {
                startDate = DateUtils.getInstance().parseAllDayMillis(startDate1);
                endDate = DateUtils.getInstance().parseAllDayMillis(endDate1);
            } else {
                startDate = DateUtils.getInstance().parseMillis(startDate1);
                endDate = DateUtils.getInstance().parseMillis(endDate1);
            }
            // Incrementing the daysBetween result counts both end days, so the test below
            // separates single-day from multi-day spans.
            int range = DateUtils.getInstance().daysBetween(startDate, endDate);
            range++;
            // 1 when the event spans more than one day
            int total = range > 1 ? 1 : 0;
            String st = DateUtils.getInstance().formatMillis(startDate, "yyyy-MM-dd HH:mm:ss");
            String et = DateUtils.getInstance().formatMillis(endDate, "yyyy-MM-dd HH:mm:ss");
            // Starts before the week are clamped to the week start; if the end is also before it,
            // the event is skipped.
            if (st.compareTo(dis1) < 0) {
                if (et.compareTo(dis1) < 0) {
                    continue;
                }
                // Fields come from a Calendar in the user's zone. Calendar.MONTH is 0-based, so
                // one is added for CalendarDay.
                Calendar instance = Calendar.getInstance(timeZone);
                instance.setTimeInMillis(startTime);
                start.setYear(instance.get(Calendar.YEAR));
                start.setMonth(instance.get(Calendar.MONTH) + 1);
                start.setDay(instance.get(Calendar.DAY_OF_MONTH));
                start.setHour(instance.get(Calendar.HOUR_OF_DAY));
                start.setMinute(instance.get(Calendar.MINUTE));
                start.setSecond(instance.get(Calendar.SECOND));
            } else {
                Calendar instance = Calendar.getInstance(timeZone);
                instance.setTimeInMillis(startDate);
                start.setYear(instance.get(Calendar.YEAR));
                start.setMonth(instance.get(Calendar.MONTH) + 1);
                start.setDay(instance.get(Calendar.DAY_OF_MONTH));
                start.setHour(instance.get(Calendar.HOUR_OF_DAY));
                start.setMinute(instance.get(Calendar.MINUTE));
                start.setSecond(instance.get(Calendar.SECOND));
            }
            // The same clamp is applied at the week end; an event starting after the week end is
            // skipped.
            if (et.compareTo(dis2) > 0) {
                if (st.compareTo(dis2) > 0) {
                    continue;
                }
                Calendar instance = Calendar.getInstance(timeZone);
                instance.setTimeInMillis(endTime);
                end.setYear(instance.get(Calendar.YEAR));
                end.setMonth(instance.get(Calendar.MONTH) + 1);
                end.setDay(instance.get(Calendar.DAY_OF_MONTH));
                end.setHour(instance.get(Calendar.HOUR_OF_DAY));
                end.setMinute(instance.get(Calendar.MINUTE));
                end.setSecond(instance.get(Calendar.SECOND));
            } else {
                Calendar instance = Calendar.getInstance(timeZone);
                instance.setTimeInMillis(endDate);
                end.setYear(instance.get(Calendar.YEAR));
                end.setMonth(instance.get(Calendar.MONTH) + 1);
                end.setDay(instance.get(Calendar.DAY_OF_MONTH));
                end.setHour(instance.get(Calendar.HOUR_OF_DAY));
                end.setMinute(instance.get(Calendar.MINUTE));
                end.setSecond(instance.get(Calendar.SECOND));
            }
            // The range adder uses compact placement, which assigns row slots only to multi-day or
            // all-day spans.
            addRangeSchemesCompact(start, end, model, total);
        }
        calendarView.setSchemeDate(dayItems);
    }

    public final void sortEvents(List<EventModel> data) {
        Collections.sort(data, (o1, o2) -> {
            try {
                String stStr1 = o1.getStartDate();
                String edStr1 = o1.getEndDate();
                String stStr2 = o2.getStartDate();
                String edStr2 = o2.getEndDate();
                int allDay1 = o1.getAllDay();
                int allDay2 = o2.getAllDay();
                long start1;
                long end1;
                if (allDay1 == 1) {
                    start1 = DateUtils.getInstance().parseDayMillis(stStr1);
                    end1 = DateUtils.getInstance().parseDayMillis(edStr1);
                } else {
                    start1 = DateUtils.getInstance().parseMillis(stStr1);
                    end1 = DateUtils.getInstance().parseMillis(edStr1);
                }
                long start2;
                long end2;
                if (allDay2 == 1) {
                    start2 = DateUtils.getInstance().parseDayMillis(stStr2);
                    end2 = DateUtils.getInstance().parseDayMillis(edStr2);
                } else {
                    start2 = DateUtils.getInstance().parseMillis(stStr2);
                    end2 = DateUtils.getInstance().parseMillis(edStr2);
                }
                int range1 = DateUtils.getInstance().daysBetween(start1, end1);
                int range2 = DateUtils.getInstance().daysBetween(start2, end2);
                String dis1 = DateUtils.getInstance().formatDayKey(start1);
                String dis2 = DateUtils.getInstance().formatDayKey(start2);
                TodoEntity entity1 = o1.getEntity();
                TodoEntity entity2 = o2.getEntity();
                int flag1 = entity1 == null ? 0 : 1;
                int flag2 = entity2 == null ? 0 : 1;
                if (flag1 == flag2) {
                    if (flag1 == 1) {
                        return Integer.compare(entity1.getIsFinish(), entity2.getIsFinish());
                    } else if (dis1.equals(dis2)) {
                        if (range1 == range2) {
                            // Example: allDay1 = 1 and allDay2 = 0 give compare(0, 1) = -1, so the
                            // all-day event sorts first.
                            return allDay1 == allDay2 ? Long.compare(start1, start2) : Integer.compare(allDay2, allDay1);
                        } else {
                            // Arguments are reversed to sort longer spans first. Example: range1 =
                            // 2 and range2 = 0 give compare(0, 2) = -1, so o1 leads.
                            return Integer.compare(range2, range1);
                        }
                    } else {
                        return Long.compare(start1, start2);
                    }
                } else {
                    return Integer.compare(flag1, flag2);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;
        });
    }

    /**
     * Same ordering as sortEvents, but the sort runs while holding this fragment's monitor, so
     * concurrent calls to this method on one fragment run one after another.
     */
    public final void sortEventsSync(List<EventModel> data) {
        synchronized (this) {
            Collections.sort(data, (o1, o2) -> {
                try {
                    String stStr1 = o1.getStartDate();
                    String edStr1 = o1.getEndDate();
                    String stStr2 = o2.getStartDate();
                    String edStr2 = o2.getEndDate();
                    int allDay1 = o1.getAllDay();
                    int allDay2 = o2.getAllDay();
                    long start1;
                    long end1;
                    if (allDay1 == 1) {
                        start1 = DateUtils.getInstance().parseDayMillis(stStr1);
                        end1 = DateUtils.getInstance().parseDayMillis(edStr1);
                    } else {
                        start1 = DateUtils.getInstance().parseMillis(stStr1);
                        end1 = DateUtils.getInstance().parseMillis(edStr1);
                    }
                    long start2;
                    long end2;
                    if (allDay2 == 1) {
                        start2 = DateUtils.getInstance().parseDayMillis(stStr2);
                        end2 = DateUtils.getInstance().parseDayMillis(edStr2);
                    } else {
                        start2 = DateUtils.getInstance().parseMillis(stStr2);
                        end2 = DateUtils.getInstance().parseMillis(edStr2);
                    }
                    int range1 = DateUtils.getInstance().daysBetween(start1, end1);
                    int range2 = DateUtils.getInstance().daysBetween(start2, end2);
                    String dis1 = DateUtils.getInstance().formatDayKey(start1);
                    String dis2 = DateUtils.getInstance().formatDayKey(start2);
                    TodoEntity entity1 = o1.getEntity();
                    TodoEntity entity2 = o2.getEntity();
                    int flag1 = entity1 == null ? 0 : 1;
                    int flag2 = entity2 == null ? 0 : 1;
                    if (flag1 == flag2) {
                        if (flag1 == 1) {
                            return Integer.compare(entity1.getIsFinish(), entity2.getIsFinish());
                        } else if (dis1.equals(dis2)) {
                            if (range1 == range2) {
                                return allDay1 == allDay2 ? Long.compare(start1, start2) : Integer.compare(allDay2, allDay1);
                            } else {
                                return Integer.compare(range2, range1);
                            }
                        } else {
                            return Long.compare(start1, start2);
                        }
                    } else {
                        return Integer.compare(flag1, flag2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 0;
            });
        }
    }

    /**
     * Thin wrapper so the posted lambda in buildEventLayout has a single call to make.
     */
    private void captureView(CalendarView calendarView) {
        captureCalendar(calendarView);
    }

    /**
     * Static bridge used by the anonymous Runnable in captureCalendar to reach splitBitmap.
     */
    public static void splitBitmapFor(ExportCreateBitmapFragment fragment, Bitmap bitmap, CalendarView calendarView) {
        fragment.splitBitmap(bitmap, calendarView);
    }

    /**
     * Appends the bitmap height to the delegate's own split list as the final boundary. It then
     * crops each band from the previous boundary (0 for the first) down to the next one, at full
     * pageWidth. Example: splits 600 and 1200 with height 1500 yield bands 0–600, 600–1200 and
     * 1200–1500. Bands that Bitmap.createBitmap rejects, such as a zero height or one extending
     * past the source, are dropped without notice.
     */
    public final void splitBitmap(Bitmap bitmap, CalendarView calendarView) {
        calendarView.getmDelegate().getSplitPositions().add(bitmap.getHeight());
        List<Bitmap> splitBitmap = new ArrayList<>();
        for (int i = 0; i < calendarView.getmDelegate().getSplitPositions().size(); i++) {
            int top = 0;
            if (i > 0) {
                top = calendarView.getmDelegate().getSplitPositions().get(i - 1);
            }
            int height = calendarView.getmDelegate().getSplitPositions().get(i) - top;
            Bitmap dst = null;
            try {
                dst = Bitmap.createBitmap(bitmap, 0, top, pageWidth, height);
            } catch (Exception e) {
            }
            if (dst != null) {
                DebugLog.d("分割小图:" + dst.getWidth() + "," + dst.getHeight());
                splitBitmap.add(dst);
            }
        }
        // Pages are delivered only while the fragment is attached.
        if (getActivity() != null) {
            ((ExportActivity) getActivity()).showBitmapPages(splitBitmap);
        }
    }

    /**
     * Same flow as addWeekEventSchemes, but it uses the synchronized sort, minute-precision bounds
     * and the full-placement addRangeSchemes. Here the only check on an event is whether it needs
     * clamping to min or max.
     */
    public final void addDayEventSchemes(CalendarView calendarView, List<EventModel> data, long min, long max) {
        TimeZone timeZone = TimeZone.getTimeZone(UserStore.getTimeZoneModel().getName());
        sortEventsSync(data);
        String startDate2 = DateUtils.getInstance().formatMillis(min, "yyyy-MM-dd HH:mm");
        String endDate2 = DateUtils.getInstance().formatMillis(max, "yyyy-MM-dd HH:mm");
        for (int i = 0; i < data.size(); i++) {
            EventModel model = data.get(i);
            CalendarDay start = new CalendarDay();
            CalendarDay end = new CalendarDay();
            String startDate = model.getStartDate();
            String endDate = model.getEndDate();
            long startDate1;
            long endDate1;
            if (model.getAllDay() == 1) {
                startDate1 = DateUtils.getInstance().parseAllDayMillis(startDate);
                endDate1 = DateUtils.getInstance().parseAllDayMillis(endDate);
            } else {
                startDate1 = DateUtils.getInstance().parseMillis(startDate);
                endDate1 = DateUtils.getInstance().parseMillis(endDate);
            }
            int range = DateUtils.getInstance().daysBetween(startDate1, endDate1);
            range++;
            // 1 when the event spans more than one day
            int total = range > 1 ? 1 : 0;
            String st = DateUtils.getInstance().formatMillis(startDate1, "yyyy-MM-dd HH:mm");
            String et = DateUtils.getInstance().formatMillis(endDate1, "yyyy-MM-dd HH:mm");
            // A start before the window is clamped to min, read in the user's time zone.
            if (st.compareTo(startDate2) < 0) {
                Calendar instance = Calendar.getInstance(timeZone);
                instance.setTimeInMillis(min);
                start.setYear(instance.get(Calendar.YEAR));
                start.setMonth(instance.get(Calendar.MONTH) + 1);
                start.setDay(instance.get(Calendar.DAY_OF_MONTH));
                start.setHour(instance.get(Calendar.HOUR_OF_DAY));
                start.setMinute(instance.get(Calendar.MINUTE));
                start.setSecond(instance.get(Calendar.SECOND));
            } else {
                Calendar instance = Calendar.getInstance(timeZone);
                instance.setTimeInMillis(startDate1);
                start.setYear(instance.get(Calendar.YEAR));
                start.setMonth(instance.get(Calendar.MONTH) + 1);
                start.setDay(instance.get(Calendar.DAY_OF_MONTH));
                start.setHour(instance.get(Calendar.HOUR_OF_DAY));
                start.setMinute(instance.get(Calendar.MINUTE));
                start.setSecond(instance.get(Calendar.SECOND));
            }
            // An end after the window is clamped to max.
            if (et.compareTo(endDate2) > 0) {
                Calendar instance = Calendar.getInstance(timeZone);
                instance.setTimeInMillis(max);
                end.setYear(instance.get(Calendar.YEAR));
                end.setMonth(instance.get(Calendar.MONTH) + 1);
                end.setDay(instance.get(Calendar.DAY_OF_MONTH));
                end.setHour(instance.get(Calendar.HOUR_OF_DAY));
                end.setMinute(instance.get(Calendar.MINUTE));
                end.setSecond(instance.get(Calendar.SECOND));
            } else {
                Calendar instance = Calendar.getInstance(timeZone);
                instance.setTimeInMillis(endDate1);
                end.setYear(instance.get(Calendar.YEAR));
                end.setMonth(instance.get(Calendar.MONTH) + 1);
                end.setDay(instance.get(Calendar.DAY_OF_MONTH));
                end.setHour(instance.get(Calendar.HOUR_OF_DAY));
                end.setMinute(instance.get(Calendar.MINUTE));
                end.setSecond(instance.get(Calendar.SECOND));
            }
            // Full placement assigns a row slot and a first-day millis value to every scheme.
            addRangeSchemes(start, end, model, total);
        }
        calendarView.setSchemeDate(dayItems);
    }

    /**
     * All-day events and timed events crossing midnight go to the all-day list, and same-day timed
     * events go to the timed list sorted by start. The chosen container gets mirrored side
     * margins, padding and a bordered rounded background, and then a title followed by one row per
     * event. The layout's background must be a GradientDrawable for the cast below to succeed.
     */
    public final void fillSection(List<EventModel> data, View view, boolean allDay) {
        List<EventModel> allDayList = new ArrayList<>();
        List<EventModel> dayList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getAllDay() == 1) {
                allDayList.add(data.get(i));
            } else {
                // Joda parses the strings as ISO dates; an unparseable value throws out of this
                // method.
                AbstractDateTime startDate = new DateTime(data.get(i).getStartDate());
                AbstractDateTime endDate = new DateTime(data.get(i).getEndDate());
                if (startDate.getYear() == endDate.getYear() && startDate.getMonthOfYear() == endDate.getMonthOfYear() &&
                        startDate.getDayOfMonth() == endDate.getDayOfMonth()) {
                    dayList.add(data.get(i));
                } else {
                    allDayList.add(data.get(i));
                }
            }
        }
        sortByStartTime(dayList);
        LinearLayout contentLayout;
        int dpUnit = DisplayUtil.getDpUnit();
        if (allDay) {
            contentLayout = view.findViewById(R.id.llAllDay);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
            params.leftMargin = 6 * dpUnit;
            params.rightMargin = 12 * dpUnit;
            params.topMargin = 12 * dpUnit;
            params.bottomMargin = 12 * dpUnit;
        } else {
            contentLayout = view.findViewById(R.id.llSchedule);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
            params.rightMargin = 6 * dpUnit;
            params.leftMargin = 12 * dpUnit;
            params.topMargin = 12 * dpUnit;
            params.bottomMargin = 12 * dpUnit;
        }
        contentLayout.setPadding(12 * dpUnit, 12 * dpUnit, 12 * dpUnit, 12 * dpUnit);
        // Clearing first lets the method rebuild the same container without stacking old rows.
        contentLayout.removeAllViews();
        GradientDrawable gradientDrawable = (GradientDrawable) contentLayout.getBackground();
        // The stroke is one density unit wide, so it scales with the page.
        gradientDrawable.setStroke(DisplayUtil.getDpUnit(), Color.parseColor("#D0D0D0"));
        gradientDrawable.setCornerRadius(8 * dpUnit);
        contentLayout.setBackground(gradientDrawable);
        // The application context is used to create the title and row TextViews.
        TextView title = new TextView(getContext().getApplicationContext());
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, 8 * dpUnit);
        title.setTextColor(Color.parseColor("#737373"));
        if (allDay) {
            title.setText("全天日程");
        } else {
            title.setText("日程");
        }
        LinearLayout.LayoutParams titleParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParam.bottomMargin = 2 * dpUnit;
        contentLayout.addView(title);
        // The flag picks which of the two partitioned lists is rendered into this container.
        if (allDay) {
            for (EventModel model : allDayList) {
                addAllDayItem(dpUnit, contentLayout, model);
            }
        } else {
            for (EventModel model : dayList) {
                addScheduleItem(dpUnit, contentLayout, model);
            }
        }
    }

    /**
     * Adds one timed row showing "start-end title" on a single line. The background is the
     * date_hint_drawable layer list, with layer sign2 tinted at 20% alpha and layer sign1 sized 2
     * by 16 units in the solid event color. Color.parseColor throws if getScheduleColor is not a
     * valid color string.
     */
    public final void addScheduleItem(int dpUnit, LinearLayout linearLayout, EventModel model) {
        TextView scheduleTv = new TextView(getContext().getApplicationContext());
        scheduleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 8 * dpUnit);
        scheduleTv.setPadding(3 * dpUnit, 3 * dpUnit, 3 * dpUnit, 3 * dpUnit);
        scheduleTv.setTextColor(Color.parseColor("#161616"));
        scheduleTv.setMaxLines(1);
        String startDate = DateUtils.getInstance().formatTimeOfDay(model.getStartDate());
        String endDate = DateUtils.getInstance().formatTimeOfDay(model.getEndDate());
        scheduleTv.setText(startDate + "-" + endDate + " " + model.getTitle());
        LayerDrawable drawable = (LayerDrawable) getContext().getDrawable(R.drawable.date_hint_drawable);
        GradientDrawable bgDrawable = (GradientDrawable) drawable.findDrawableByLayerId(R.id.sign2);
        // withAlpha(0.2f, …) gives alpha 51 (0.2 × 255, truncated).
        bgDrawable.setColor(withAlpha(0.2f, Color.parseColor(model.getScheduleColor())));
        GradientDrawable leftDrawable = (GradientDrawable) drawable.findDrawableByLayerId(R.id.sign1);
        leftDrawable.setSize(2 * dpUnit, 16 * dpUnit);
        leftDrawable.setColor(Color.parseColor(model.getScheduleColor()));
        scheduleTv.setBackground(drawable);
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemParams.topMargin = 2 * dpUnit;
        scheduleTv.setLayoutParams(itemParams);
        linearLayout.addView(scheduleTv);
    }

    /**
     * Orders timed rows by parsed start millis. A parse failure makes that pair compare as equal
     * instead of aborting the sort.
     */
    public final void sortByStartTime(List<EventModel> dayList) {
        Collections.sort(dayList, (s, t1) -> {
            try {
                long start = DateUtils.getInstance().parseMillis(s.getStartDate());
                long end = DateUtils.getInstance().parseMillis(t1.getStartDate());
                return Long.compare(start, end);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;
        });
    }

    /**
     * Adds one all-day row showing only the title, with a one-unit border in the event color and a
     * 20% alpha fill of the same color.
     */
    public final void addAllDayItem(int dpUnit, LinearLayout linearLayout, EventModel model) {
        TextView allDayTv = new TextView(getContext().getApplicationContext());
        allDayTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 8 * dpUnit);
        allDayTv.setMaxLines(1);
        allDayTv.setPadding(3 * dpUnit, 3 * dpUnit, 3 * dpUnit, 3 * dpUnit);
        allDayTv.setTextColor(Color.parseColor("#161616"));
        allDayTv.setText(model.getTitle());
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemParams.topMargin = 2 * dpUnit;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setStroke(1 * dpUnit, Color.parseColor(model.getScheduleColor()));
        drawable.setColor(withAlpha(0.2f, Color.parseColor(model.getScheduleColor())));
        allDayTv.setBackground(drawable);
        allDayTv.setLayoutParams(itemParams);
        linearLayout.addView(allDayTv);
    }

    /**
     * Replaces the top byte of baseColor with alpha scaled to 0–255 and clamped. Example: 0.2f
     * gives 51 = 0x33, and base 0xFF112233 becomes 0x33112233. Adding works like OR because the
     * masked RGB never touches the alpha byte.
     */
    public final int withAlpha(float alpha, int baseColor) {
        int a = Math.min(255, Math.max(0, (int) (alpha * 255))) << 24;
        int rgb = 0x00ffffff & baseColor;
        return a + rgb;
    }

    /**
     * All spaces are stripped from the text. A null tvMonth is skipped, but null content throws.
     */
    public void setMonthText(String content) {
        if (tvMonth != null) {
            tvMonth.setText(content.replace(" ", ""));
        }
    }

    /**
     * Measures and lays out the root at exactly one page, draws it into an RGB_565 bitmap and
     * delivers it as a one-item list. The white fill is needed because RGB_565 has no alpha
     * channel and a new bitmap's zeroed pixels would show as black wherever views draw nothing.
     */
    public final void captureBitmap() {
        long startTime = System.currentTimeMillis();
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(pageWidth, View.MeasureSpec.EXACTLY);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(pageHeight, View.MeasureSpec.EXACTLY);
        flHomeContainer.measure(widthMeasureSpec, heightMeasureSpec);
        flHomeContainer.layout(0, 0, pageWidth, pageHeight);
        Bitmap dstBitmap = Bitmap.createBitmap(pageWidth, pageHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(dstBitmap);
        canvas.drawColor(Color.WHITE);
        flHomeContainer.draw(canvas);
        if (getActivity() != null) {
            List<Bitmap> bitmaps = new ArrayList<>();
            bitmaps.add(dstBitmap);
            ((ExportActivity) getActivity()).showBitmapPages(bitmaps);
        }
    }

    /**
     * The first measure at page height learns the heights of the month title and group list. Their
     * sum plus 16 units goes to the calendar delegate as the outer height. Example: 30 + 22 with
     * dpUnit 2 gives 84. After 100 ms the root is measured again at finalHeight + outerHeight,
     * drawn into one tall bitmap and split into pages.
     */
    public final void captureCalendar(CalendarView calendarView) {
        System.currentTimeMillis();
        int pageHeight = this.pageHeight;
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(pageWidth, View.MeasureSpec.EXACTLY);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(pageHeight, View.MeasureSpec.EXACTLY);
        // The bound view can be null, and then nothing is captured.
        if (flHomeContainer == null) {
            return;
        }
        flHomeContainer.measure(widthMeasureSpec, heightMeasureSpec);
        flHomeContainer.layout(0, 0, pageWidth, pageHeight);
        int monthHeight = tvMonth.getMeasuredHeight();
        int groupHeight = recyclerView.getMeasuredHeight();
        DebugLog.d("外部高度：" + monthHeight + "===" + groupHeight);
        int outerHeight = monthHeight + groupHeight + DisplayUtil.getDpUnit() * 16;
        calendarView.getmDelegate().setOuterHeight(outerHeight);
        // The delegate's final height and split positions are read only after this delay, on the
        // main thread.
        flHomeContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                DebugLog.d("最终高度：" + calendarView.getmDelegate().getFinalHeight());
                ArrayList<Integer> splitPositions = calendarView.getmDelegate().getSplitPositions();
                for (int i = 0; i < splitPositions.size(); i++) {
                    DebugLog.d("获取小图分割位置：" + splitPositions.get(i));
                }
                int height = calendarView.getMonthViewPager().getCalendarViewDelegate().getFinalHeight() + outerHeight;
                int widthSpec = View.MeasureSpec.makeMeasureSpec(pageWidth, View.MeasureSpec.EXACTLY);
                int heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
                // Checked again because the field may have become null during the 100 ms delay.
                if (flHomeContainer == null) {
                    return;
                }
                flHomeContainer.measure(widthSpec, heightSpec);
                flHomeContainer.layout(0, 0, pageWidth, height);
                // The tall bitmap is filled white first for the same RGB_565 reason as in
                // captureBitmap.
                Bitmap bitmap = Bitmap.createBitmap(pageWidth, height, Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(bitmap);
                canvas.drawColor(Color.WHITE);
                flHomeContainer.draw(canvas);
                splitBitmapFor(ExportCreateBitmapFragment.this, bitmap, calendarView);
            }
        }, 100L);
    }

    /**
     * Only delegates to the superclass.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Walks the inclusive days from start to end in the user's time zone and places the event on
     * each through addSchemeToDayCompact. It passes the day index, the 0/1 multi-day flag and the
     * days remaining. Example: a three-day span gives (0, 3), (1, 2) and (2, 1). nextPosition
     * restarts at 0 for each event.
     */
    public void addRangeSchemesCompact(CalendarDay start, CalendarDay end, EventModel model, int daysCount) {
        TimeZone timeZone = TimeZone.getTimeZone(UserStore.getTimeZoneModel().getName());
        nextPosition = 0;
        long startTime = start.getTimeInMillis();
        long endTime = end.getTimeInMillis();
        int days = DateUtils.getInstance().daysBetween(startTime, endTime);
        days = days + 1;
        for (int i = 0; i < days; i++) {
            // Steps in calendar days from the start in the user's time zone.
            Calendar instance = Calendar.getInstance(timeZone);
            instance.setTimeInMillis(startTime);
            instance.add(Calendar.DAY_OF_MONTH, i);
            CalendarDay calendarDay = new CalendarDay();
            calendarDay.setYear(instance.get(Calendar.YEAR));
            calendarDay.setMonth(instance.get(Calendar.MONTH) + 1);
            calendarDay.setDay(instance.get(Calendar.DAY_OF_MONTH));
            calendarDay.setWeek(instance.get(Calendar.DAY_OF_WEEK));
            calendarDay.setHour(instance.get(Calendar.HOUR_OF_DAY));
            calendarDay.setMinute(instance.get(Calendar.MINUTE));
            // The hour and minute are copied too, unlike addRangeSchemes, which sets only the date
            // and weekday.
            addSchemeToDayCompact(calendarDay, model, model.getScheduleColor(), i, daysCount, days - i);
        }
    }

    /**
     * Builds one scheme and attaches it to the day's CalendarDay, creating that day if absent. Row
     * slots are assigned only when the event is multi-day (daysCount 1) or all-day; other schemes
     * keep the Scheme's default position. On an existing day, a duplicate (same id, plus the same
     * start+end sum for recurring events) returns without adding.
     */
    public final void addSchemeToDayCompact(CalendarDay calendar, EventModel model, String color, int index, int daysCount, int dayCount) {
        int year = calendar.getYear();
        int month = calendar.getMonth();
        int day = calendar.getDay();
        String title = model.getTitle().replaceAll("\n", "");
        // The constructor receives the 0/1 flag, while setDaysCount below overwrites it with the
        // days remaining from this day on.
        CalendarDay.Scheme scheme = new CalendarDay.Scheme(daysCount, Color.parseColor(color), title);
        // 根据事件对象设置scheme的其他属性
        scheme.setDaysCount(dayCount);
        scheme.setModel(model);
        scheme.setSchemeId(model.getEventId());
        scheme.setAllDay(model.getAllDay());
        TodoEntity entity = model.getEntity();
        if (entity != null) {
            scheme.setEntity(entity);
            scheme.setStartDate(DateUtils.getInstance().parseWithPattern(model.getStartDate(), "yyyy-MM-dd HH:mm"));
            scheme.setEndDate(DateUtils.getInstance().parseWithPattern(model.getEndDate(), "yyyy-MM-dd HH:mm"));
        } else {
            scheme.setStartDate(DateUtils.getInstance().parseMillis(model.getStartDate()));
            scheme.setEndDate(DateUtils.getInstance().parseMillis(model.getEndDate()));
        }
        // Keys use year, month and day only, so schemes at different times of one day share an
        // entry.
        String key = newDay(year, month, day).toString();
        CalendarDay calendarDay = dayItems.get(key);
        List<Integer> positionList = dayPositions.get(key);
        if (calendarDay == null) {
            calendarDay = new CalendarDay();
            calendarDay.setYear(year);
            calendarDay.setMonth(month);
            calendarDay.setDay(day);
            if (daysCount == 1 || scheme.getAllDay() == 1) {
                if (positionList == null) {
                    positionList = new ArrayList<>();
                    dayPositions.put(key, positionList);
                }
                // The slot moves past those already taken. Example: taken [0, 1] with nextPosition
                // 0 ends at 2.
                while (positionList.contains(nextPosition)) {
                    nextPosition++;
                }
                //判断是否是事件的第一天
                if (index == 0) {
                    scheme.setStart(true);
                }
                // When the day falls on the week start, a continuing span starts a new segment and
                // takes the lowest free slot rather than the one carried from the previous week.
                if (calendar.getWeek() == weekStart) {
                    scheme.setStart(true);
                    if (index > 0) {
                        nextPosition = 0;
                        while (positionList.contains(nextPosition)) {
                            nextPosition++;
                        }
                    }
                }
                scheme.setPosition(nextPosition);
                positionList.add(nextPosition);
            }
            calendarDay.addScheme(scheme);
            dayItems.put(key, calendarDay);
        } else {
            String rule = model.getRecurrenceRule();
            long scheduleStart = DateUtils.getInstance().parseMillis(model.getStartDate());
            long scheduleEnd = DateUtils.getInstance().parseMillis(model.getEndDate());
            List<CalendarDay.Scheme> schemes = calendarDay.getSchemes();
            for (int i = 0; i < schemes.size(); i++) {
                CalendarDay.Scheme s = schemes.get(i);
                if (TextUtils.isEmpty(rule)) {
                    if (TextUtils.equals(s.getSchemeId(), model.getEventId())) {
                        return;
                    }
                } else {
                    long sStartDate = s.getStartDate();
                    long sEndDate = s.getEndDate();
                    // Recurring occurrences share an event id, so the start+end sum is compared to
                    // tell occurrences apart.
                    if (TextUtils.equals(s.getSchemeId(), model.getEventId()) && (sStartDate + sEndDate == scheduleStart + scheduleEnd)) {
                        return;
                    }
                }
            }
            if (daysCount == 1 || scheme.getAllDay() == 1) {
                if (index == 0) {
                    scheme.setStart(true);
                    // The list may be absent when the day was created by a slotless scheme. The
                    // slot is then assigned but not recorded for the day.
                    if (positionList != null) {
                        while (positionList.contains(nextPosition)) {
                            nextPosition++;
                        }
                    }
                }
                if (calendar.getWeek() == weekStart) {
                    scheme.setStart(true);
                    nextPosition = 0;
                    if (positionList != null) {
                        while (positionList.contains(nextPosition)) {
                            nextPosition++;
                        }
                    }
                }
                scheme.setPosition(nextPosition);
                if (positionList != null)
                    positionList.add(nextPosition);
            }
            // The scheme is appended to the existing day's own list.
            schemes.add(scheme);
        }
    }

    /**
     * Full-placement version used by the calendar-detail export. Every scheme gets a row slot and
     * the first-day millis of its run. For multi-day spans, the segment restarts at the week start
     * with the lowest free slot. All-day events store zone-less millis and parse dates with
     * "yyyy-MM-dd". Duplicates on an existing day are rejected by the same id and start+end rule
     * as the compact version.
     */
    public final void addSchemeToDay(CalendarDay calendar, EventModel model, String color, int index, int daysCount, int dayCount) {
        // 获取当前日期的年、月、日
        int year = calendar.getYear();
        int month = calendar.getMonth();
        int day = calendar.getDay();
        String title = model.getTitle().replaceAll("\n", "");
        CalendarDay.Scheme scheme = new CalendarDay.Scheme(daysCount, Color.parseColor(color), title);
        // 根据事件对象设置scheme的其他属性
        scheme.setSchemeId(model.getEventId());
        scheme.setAllDay(model.getAllDay());
        if (model.getAllDay() == 1) {
            scheme.setStartDate(DateUtils.getInstance().parseWithPattern(model.getStartDate(), "yyyy-MM-dd"));
            scheme.setEndDate(DateUtils.getInstance().parseWithPattern(model.getEndDate(), "yyyy-MM-dd"));
        } else {
            scheme.setStartDate(DateUtils.getInstance().parseMillis(model.getStartDate()));
            scheme.setEndDate(DateUtils.getInstance().parseMillis(model.getEndDate()));
        }
        TodoEntity entity = model.getEntity();
        if (entity != null) {
            scheme.setEntity(entity);
        }
        scheme.setDaysCount(dayCount);
        scheme.setModel(model);
        String key = newDay(year, month, day).toString();
        CalendarDay calendarDay = dayItems.get(key);
        List<Integer> positionList = dayPositions.get(key);
        if (calendarDay == null) {
            calendarDay = new CalendarDay();
            calendarDay.setYear(year);
            calendarDay.setMonth(month);
            calendarDay.setDay(day);
            // A day with no entry but an existing slot list skips the slots already taken.
            if (positionList == null) {
                positionList = new ArrayList<>();
                dayPositions.put(key, positionList);
            } else {
                while (positionList.contains(nextPosition)) {
                    nextPosition++;
                }
            }
            //判断是否是事件的第一天
            if (index == 0) {
                scheme.setStart(true);
                // All-day events record the day's zone-less millis; timed events use the zoned
                // value.
                if (scheme.getAllDay() == 1) {
                    firstMillis = calendar.getTimeNoZoneInMillis();
                } else {
                    firstMillis = calendar.getTimeInMillis();
                }
            }
            // Only multi-day spans restart their segment at the week start. Days after the first
            // also drop back to the lowest free slot.
            if (daysCount == 1 && calendar.getWeek() == weekStart) {
                scheme.setStart(true);
                if (scheme.getAllDay() == 1) {
                    firstMillis = calendar.getTimeNoZoneInMillis();
                } else {
                    firstMillis = calendar.getTimeInMillis();
                }
                if (index > 0) {
                    nextPosition = 0;
                    while (positionList.contains(nextPosition)) {
                        nextPosition++;
                    }
                }
            }
            // On days that are neither first nor week start, firstMillis still holds the value set
            // by an earlier call for this run.
            scheme.setTheFirstMillis(firstMillis);
            scheme.setPosition(nextPosition);
            positionList.add(nextPosition);
            calendarDay.addScheme(scheme);
            dayItems.put(key, calendarDay);
        } else {
            List<CalendarDay.Scheme> schemes = calendarDay.getSchemes();
            if (TextUtils.isEmpty(model.getRecurrenceRule())) {
                for (int i = 0; i < schemes.size(); i++) {
                    CalendarDay.Scheme s = schemes.get(i);
                    if (TextUtils.equals(s.getSchemeId(), model.getEventId())) {
                        return;
                    }
                }
            } else {
                for (int i = 0; i < schemes.size(); i++) {
                    CalendarDay.Scheme s = schemes.get(i);
                    long sStartDate = s.getStartDate();
                    long sEndDate = s.getEndDate();
                    long scheduleStart;
                    long scheduleEnd;
                    if (model.getAllDay() == 1) {
                        // For recurring all-day events the comparison uses day-precision millis;
                        // timed events use parseMillis.
                        scheduleStart = DateUtils.getInstance().parseDayMillis(model.getStartDate());
                        scheduleEnd = DateUtils.getInstance().parseDayMillis(model.getEndDate());
                    } else {
                        scheduleStart = DateUtils.getInstance().parseMillis(model.getStartDate());
                        scheduleEnd = DateUtils.getInstance().parseMillis(model.getEndDate());
                    }
                    if (TextUtils.equals(s.getSchemeId(), model.getEventId()) && (sStartDate + sEndDate == scheduleStart + scheduleEnd)) {
                        return;
                    }
                }
            }
            // An existing day may lack a slot list, so one is created before any slot is chosen.
            if (positionList == null) {
                positionList = new ArrayList<>();
                dayPositions.put(key, positionList);
            }
            // Multi-day spans skip taken slots only on their first day and reset to the lowest
            // free slot at the week start, so middle days keep the slot they already had.
            if (daysCount == 1) {
                if (index == 0) {
                    while (positionList.contains(nextPosition)) {
                        nextPosition++;
                    }
                }
                int weekNums = calendar.getWeek();
                if (index == 0) {
                    scheme.setStart(true);
                    if (scheme.getAllDay() == 1) {
                        firstMillis = calendar.getTimeNoZoneInMillis();
                    } else {
                        firstMillis = calendar.getTimeInMillis();
                    }
                }
                if (weekNums == weekStart) {
                    scheme.setStart(true);
                    if (scheme.getAllDay() == 1) {
                        firstMillis = calendar.getTimeNoZoneInMillis();
                    } else {
                        firstMillis = calendar.getTimeInMillis();
                    }
                    nextPosition = 0;
                    while (positionList.contains(nextPosition)) {
                        nextPosition++;
                    }
                }
            } else {
                // For a single-day event, this day becomes the run's first day and the next free
                // slot is taken.
                if (scheme.getAllDay() == 1) {
                    firstMillis = calendar.getTimeNoZoneInMillis();
                } else {
                    firstMillis = calendar.getTimeInMillis();
                }
                while (positionList.contains(nextPosition)) {
                    nextPosition++;
                }
            }
            scheme.setTheFirstMillis(firstMillis);
            scheme.setPosition(nextPosition);
            positionList.add(nextPosition);
            schemes.add(scheme);
        }
    }

    /**
     * Acts only when the stored preference differs from lastWeekStart. It applies Sunday-first for
     * 7 unless weekStart is already 1, and Monday-first for 1 unless it is already 2, then reads
     * weekStart back from the view. Example: preference 7 with lastWeekStart 0 and weekStart 0
     * applies Sunday.
     */
    public final void updateWeekStart(CalendarView calendarView) {
        int weekdayStart = UserStore.getWeekStartDay();
        if (weekdayStart != lastWeekStart) {
            lastWeekStart = weekdayStart;
            if (weekdayStart == 7) {
                if (weekStart != 1) {
                    calendarView.setWeekStartWithSunday();
                    weekStart = calendarView.getWeekStart();
                }
            } else if (weekdayStart == 1) {
                if (weekStart != 2) {
                    calendarView.setWeekStartWithMonday();
                    weekStart = calendarView.getWeekStart();
                }
            }
        }
    }

    /**
     * The stored boolean is translated to the view's 1 (show) or 0 (hide) flag.
     */
    public final void setLunarVisibility(CalendarView calendarView) {
        if (UserStore.isShowLunar()) {
            calendarView.setVisibilityLunar(1);
        } else {
            calendarView.setVisibilityLunar(0);
        }
    }

    /**
     * Same day walk as addRangeSchemesCompact, but each CalendarDay carries only the date and
     * weekday before being passed to the full-placement addSchemeToDay.
     */
    public void addRangeSchemes(CalendarDay start, CalendarDay end, EventModel model, int daysCount) {
        TimeZone timeZone = TimeZone.getTimeZone(UserStore.getTimeZoneModel().getName());
        nextPosition = 0;
        long startTime = start.getTimeInMillis();
        long endTime = end.getTimeInMillis();
        int days = DateUtils.getInstance().daysBetween(startTime, endTime);
        days = days + 1;
        for (int i = 0; i < days; i++) {
            Calendar instance = Calendar.getInstance(timeZone);
            instance.setTimeInMillis(startTime);
            instance.add(Calendar.DAY_OF_MONTH, i);
            CalendarDay calendarDay = new CalendarDay();
            calendarDay.setYear(instance.get(Calendar.YEAR));
            calendarDay.setMonth(instance.get(Calendar.MONTH) + 1);
            calendarDay.setDay(instance.get(Calendar.DAY_OF_MONTH));
            calendarDay.setWeek(instance.get(Calendar.DAY_OF_WEEK));
            addSchemeToDay(calendarDay, model, model.getScheduleColor(), i, daysCount, days - i);
        }
    }


    /**
     * Builds a CalendarDay with only year, month and day set. Its toString is the key for dayItems
     * and dayPositions.
     */
    public final CalendarDay newDay(int year, int month, int day) {
        CalendarDay calendarDay = new CalendarDay();
        calendarDay.setYear(year);
        calendarDay.setMonth(month);
        calendarDay.setDay(day);
        return calendarDay;
    }

}
