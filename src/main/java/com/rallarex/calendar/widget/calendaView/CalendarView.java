/*
 * Builds the home-screen calendar around one CalendarConfig that every pager and listener shares.
 * The constructor reads the view mode and creates either a WeekViewPager, or a WeekBar above a
 * MonthViewPager, inside a CalendarLayout. So exactly one of weekViewPager and monthViewPager is
 * non-null, and each method checks which one exists. The public setters write into the config and
 * then tell the live pager to redraw or rebuild its pages. Taps come back through the config's
 * inner listener, which stores the day as both selectedDay and currentWeekDay.
 */
package com.rallarex.calendar.widget.calendaView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.rallarex.calendar.R;
import com.rallarex.calendar.model.conte.TodoEntity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.calendar.CalendarConfig;
import app.calendar.CalendarDay;

/**
 * The calendar of the home screen and its helpers: in month mode a week-day bar over a
 * MonthViewPager, in week mode a WeekViewPager whose pages hold the week bar, the all-day row and
 * the time line, in multi mode month pages where days are picked. The mode comes from the
 * calendar_view_mode attribute. Fragments add their highlight overlays on top of it.
 */
public class CalendarView extends FrameLayout {

    /**
     * isClick is true for a tap. BaseWeekView.scrollToCalendar passes false when the selection
     * changes from code.
     */
    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(CalendarDay calendar);

        void onCalendarSelect(CalendarDay calendar, boolean isClick);
    }

    public interface OnCalendarLongClickListener {
        void onCalendarLongClickOutOfRange(CalendarDay calendar);

        void onCalendarLongClick(CalendarDay calendar);
    }

    public interface OnInnerDateSelectedListener {
        void onDateSelected(CalendarDay calendar, boolean isClick);
    }

    /**
     * Returning true from onCalendarIntercept makes BaseWeekView.isIntercepted report that day.
     */
    public interface OnCalendarInterceptListener {
        boolean onCalendarIntercept(CalendarDay calendar);

        void onCalendarInterceptClick(CalendarDay calendar, boolean isClick);
    }

    public interface OnCalendarIndexListener {
        void onCalendarIndexChanged(CalendarDay calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnWeekChangeListener {
        void onWeekChanged(List<CalendarDay> weekCalendars);
    }

    /** What happens on the days and schemes of the views. */
    public interface OnCalendarActionListener {
        /** A tap on the day that was already selected. */
        void onCalendarClick(CalendarDay calendar);

        /** A tap on an event; rect is where it is drawn. */
        void onSchemeClick(CalendarDay.Scheme scheme, RectF rect);

        /** A tap on a to-do, beside its check box. */
        void onTodoSchemeClick(CalendarDay.Scheme scheme, RectF rect);

        /** A tap on the check box of a to-do, which has already been toggled. */
        void onTodoChecked(CalendarDay.Scheme scheme, TodoEntity todo);

        /** A scheme is being dragged; the views around should keep still. */
        default void onScrollStart() {
        }

        default void onScrollEnd() {
        }
    }

    /** The actions, plus a sideways swipe on a month that does not page. */
    public interface OnCalendarClickListener extends OnCalendarActionListener {
        void onNextMonth();

        void onLastMonth();
    }

    public interface OnDragMonthSchemeListener {
        void onSchemeDrag(long startMillis, long endMillis, CalendarDay.Scheme scheme);
    }

    public interface OnDragWeekSchemeListener {
        void onSchemeTimeChanged(long startMillis, long endMillis, CalendarDay.Scheme scheme);
    }

    public interface OnRangeSelectChangeListener {
        void onRangeSelect(CalendarDay start, CalendarDay end);
    }

    public interface CalendarMultiSelectListener {
        void onDayClick(CalendarDay day, int count);

        void onSelectionChanged(CalendarDay selectDay, int totalCount, int hlCount);

        void onDayLongClick(CalendarDay day);
    }

    /**
     * Every child view gets this same object in setup, so a field changed here is seen by all of
     * them.
     */
    public final CalendarConfig delegate;
    public final CalendarLayout calendarLayout;
    public WeekBar weekBar;
    public MonthViewPager monthViewPager;
    public WeekViewPager weekViewPager;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The config has to exist before any child is built, because each child's setup reads it.
        delegate = new CalendarConfig(context);
        if (attrs != null) {
            // Without attrs, the mode stays as CalendarConfig starts. With attrs, a missing
            // attribute means month mode.
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CalendarView);
            delegate.setViewMode(array.getInt(R.styleable.CalendarView_calendar_view_mode, CalendarConfig.VIEW_MODE_MONTH));
            array.recycle();
        }
        calendarLayout = new CalendarLayout(context);
        addView(calendarLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // In week mode monthViewPager is null, so only the config fields change.
        delegate.innerDateSelectedListener = (calendar, isClick) -> {
            delegate.selectedDay = calendar;
            delegate.currentWeekDay = calendar;
            if (monthViewPager != null) {
                monthViewPager.updateSelected();
            }
        };
        // Out-of-range long clicks are ignored. The action menu opens only when a month view is
        // shown and an action listener is set.
        delegate.calendarLongClickListener = new OnCalendarLongClickListener() {
            @Override
            public void onCalendarLongClickOutOfRange(CalendarDay calendar) {
            }

            @Override
            public void onCalendarLongClick(CalendarDay calendar) {
                BaseMonthView view = monthViewPager == null ? null : monthViewPager.getMonthView();
                if (view != null && delegate.calendarActionListener != null) {
                    view.showActionMenu(calendar);
                }
            }
        };
        // Any mode other than week, including multi-select, takes the month branch.
        if (delegate.getViewMode() == CalendarConfig.VIEW_MODE_WEEK) {
            weekViewPager = new WeekViewPager(context);
            weekViewPager.calendarLayout = calendarLayout;
            // Height 0 with weight 1 lets the pager take all the height left in the vertical
            // layout.
            calendarLayout.addView(weekViewPager, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
            weekViewPager.setup(delegate);
            weekViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // Runs after the pager's own listener, so the page's week is the shown week now.
                    if (weekViewPager.schemeListener != null) {
                        weekViewPager.schemeListener.onCalendarsLoaded(weekViewPager.getCurrentWeekCalendars());
                    }
                }
            });
            // The first week is shown without notifying, so the select listener does not fire at
            // start-up.
            weekViewPager.scrollToCalendar(delegate.selectedDay, false);
        } else {
            weekBar = new WeekBar(context);
            calendarLayout.addView(weekBar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            weekBar.setup(delegate);
            // The day names are ordered by the configured first day of the week.
            weekBar.updateWeekNames(delegate.getWeekStart());
            monthViewPager = new MonthViewPager(context);
            calendarLayout.addView(monthViewPager, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
            monthViewPager.setup(delegate, calendarLayout);
        }
    }

    public CalendarConfig getmDelegate() {
        return delegate;
    }

    public MonthViewPager getMonthViewPager() {
        return monthViewPager;
    }

    public WeekViewPager getWeekViewPager() {
        return weekViewPager;
    }

    public int getWeekStart() {
        return delegate.getWeekStart();
    }

    public void setWeekStartWithSunday() {
        setWeekStart(Calendar.SUNDAY);
    }

    public void setWeekStartWithMonday() {
        setWeekStart(Calendar.MONDAY);
    }

    public final void setWeekStart(int weekStart) {
        // Setting the same start again skips the rebuild of every page.
        if (delegate.getWeekStart() == weekStart) {
            return;
        }
        delegate.setWeekStart(weekStart);
        if (weekBar != null) {
            weekBar.updateWeekNames(weekStart);
        }
        refreshPages();
    }

    private void refreshPages() {
        if (monthViewPager != null) {
            monthViewPager.refreshPages();
        }
        if (weekViewPager != null) {
            weekViewPager.refresh();
        }
    }

    public int getCurYear() {
        return delegate.getCurrentDay().getYear();
    }

    public int getCurMonth() {
        return delegate.getCurrentDay().getMonth();
    }

    public int getCurDay() {
        return delegate.getCurrentDay().getDay();
    }

    /** A copy of the selected day. */
    public CalendarDay getSelectedCalendar() {
        return CalendarConfig.copy(delegate.selectedDay);
    }

    public List<CalendarDay> getCurrentWeekCalendars() {
        // Without a week pager, the week is built around the selected day.
        return weekViewPager != null ? weekViewPager.getCurrentWeekCalendars()
                : app.calendar.DensityUtils.buildWeekCalendars(delegate.selectedDay, delegate);
    }

    /**
     * Shows these schemes (keyed by CalendarDay.toString()) on the days. It may be called from a
     * worker thread: the map is copied at once and shown on the main thread.
     */
    public void setSchemeDate(Map<String, CalendarDay> schemes) {
        // Each value is copied as a new CalendarDay that holds only a new list of its schemes, and
        // the keys are kept. A null map gives an empty copy, which clears every scheme. The lock
        // only holds off writers that synchronize on the same map.
        Map<String, CalendarDay> copy = new HashMap<>();
        if (schemes != null) {
            synchronized (schemes) {
                for (Map.Entry<String, CalendarDay> entry : schemes.entrySet()) {
                    CalendarDay day = new CalendarDay();
                    day.setSchemes(new ArrayList<>(entry.getValue().getSchemes()));
                    copy.put(entry.getKey(), day);
                }
            }
        }
        // The whole map is swapped at once, then each existing pager refreshes its pages from it.
        Runnable apply = () -> {
            delegate.schemeMap = copy;
            if (monthViewPager != null) {
                monthViewPager.updateScheme();
            }
            if (weekViewPager != null) {
                weekViewPager.updateChildren();
                weekViewPager.updateAllDayViews();
            }
        };
        // On the main thread the change applies at once. From any other thread it is posted, so it
        // runs after the main thread's current work.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            apply.run();
        } else {
            post(apply);
        }
    }

    public void scrollToCalendar(int year, int month, int day) {
        scrollToCalendar(year, month, day, false);
    }

    /** Selects the day and turns to its month or week. */
    public void scrollToCalendar(int year, int month, int day, boolean smoothScroll) {
        // The month here is 1-based, as BaseWeekView assumes when it subtracts one. A day outside
        // the configured range is silently ignored.
        CalendarDay calendar = new CalendarDay();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        if (!delegate.isInRange(calendar)) {
            return;
        }
        // In week mode the pager selects the day itself. In month mode a copy becomes both the
        // selected day and the shown week's day before the pager turns.
        if (weekViewPager != null) {
            weekViewPager.selectDate(year, month, day, smoothScroll, false);
        } else {
            delegate.selectedDay = CalendarConfig.copy(calendar);
            delegate.currentWeekDay = delegate.selectedDay;
            monthViewPager.scrollToCalendar(delegate.selectedDay, smoothScroll);
        }
    }

    public void scrollToDate(int year, int month, int day, boolean smoothScroll) {
        scrollToCalendar(year, month, day, smoothScroll);
    }

    public void setRange(int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay) {
        delegate.setRange(startYear, startMonth, startDay, endYear, endMonth, endDay);
        refreshPages();
    }

    /** Days may be picked from this range only; the pages show the range. */
    public void setSelectRange(int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay) {
        // Both ends are stored as new day objects, and the selection moves to a copy of the start.
        // setRange then stores the range and rebuilds the pages.
        delegate.selectRangeStart = new CalendarDay();
        delegate.selectRangeStart.setYear(startYear);
        delegate.selectRangeStart.setMonth(startMonth);
        delegate.selectRangeStart.setDay(startDay);
        delegate.selectRangeEnd = new CalendarDay();
        delegate.selectRangeEnd.setYear(endYear);
        delegate.selectRangeEnd.setMonth(endMonth);
        delegate.selectRangeEnd.setDay(endDay);
        delegate.selectedDay = CalendarConfig.copy(delegate.selectRangeStart);
        setRange(startYear, startMonth, startDay, endYear, endMonth, endDay);
    }

    /** Picks the day in the multi-select mode. */
    public void selectDay(CalendarDay day) {
        CalendarDay picked = CalendarConfig.copy(day);
        // contains relies on CalendarDay equality, so a day picked twice is kept once.
        if (!delegate.multiSelectCalendars.contains(picked)) {
            delegate.multiSelectCalendars.add(picked);
        }
        if (monthViewPager != null) {
            monthViewPager.updateSelected();
        }
    }

    /** The picked days, in date order. */
    public List<CalendarDay> getMultiSelectCalendars() {
        // The sort works on a copy, so the config's list keeps the order in which days were
        // picked.
        List<CalendarDay> days = new ArrayList<>(delegate.multiSelectCalendars);
        Collections.sort(days);
        return days;
    }

    public void setMonthViewScrollable(boolean scrollable) {
        delegate.setMonthViewScrollable(scrollable);
    }

    public void setIsEnableClick(boolean enabled) {
        delegate.setClickEnabled(enabled);
        // Only the month pages are redrawn. The week pager is left as it is.
        if (monthViewPager != null) {
            monthViewPager.updateSelected();
        }
    }

    /** 1 shows the lunar dates, 0 hides them. */
    public void setVisibilityLunar(int visibility) {
        // Any value other than 1 hides the lunar dates. Views are redrawn only when the setting
        // actually changes.
        boolean show = visibility == 1;
        if (delegate.isShowLunar() != show) {
            delegate.setShowLunar(show);
            invalidateViews();
        }
    }

    public void setWeekLineColor(int color) {
        delegate.setWeekLineColor(color);
        invalidateViews();
    }

    private void invalidateViews() {
        if (monthViewPager != null) {
            monthViewPager.updateSelected();
        }
        if (weekViewPager != null) {
            weekViewPager.refreshWeekViews();
        }
    }

    public void setOnCalendarClickListener(OnCalendarActionListener listener) {
        // Any OnCalendarActionListener fits here, an OnCalendarClickListener included.
        delegate.calendarActionListener = listener;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        delegate.calendarSelectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        delegate.monthChangeListener = listener;
    }

    public void setOnDragMonthSchemeListener(OnDragMonthSchemeListener listener) {
        delegate.monthSchemeDragListener = listener;
    }

    public void setOnDragWeekSchemeListener(OnDragWeekSchemeListener listener) {
        delegate.weekSchemeDragListener = listener;
    }

    public void setOnRangeSelectChangeListener(OnRangeSelectChangeListener listener) {
        delegate.rangeSelectListener = listener;
    }

    public void setOnWeekChangeListener(OnWeekChangeListener listener) {
        delegate.weekChangeListener = listener;
    }

    public void setOnCalendarMultiSelectListener(CalendarMultiSelectListener listener) {
        delegate.multiSelectListener = listener;
    }
}
