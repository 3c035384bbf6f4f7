/*
 * Maps each page position to a year and month, counted from the config's start month, and builds
 * each page through MonthPagerAdapter. In full-month mode each page is wrapped in a vertical
 * NestedScrollView. setup must run first, because every method reads delegate; it computes
 * pageCount, installs the adapter and the page listener, then jumps to the selected day. Turning
 * pages rewrites the config's selectedDay and currentWeekDay, and then notifies the listeners. The
 * update methods walk the attached pages, wrapped or not, and forward to each month view.
 * refreshPages rebuilds every page by having the adapter report all pages as changed during a
 * single notify call.
 */
package com.rallarex.calendar.widget.calendaView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.rallarex.calendar.widget.CustomMultiMonthView;

import app.calendar.CalendarConfig;
import app.calendar.CalendarDay;

/**
 * Pages the months of the config's date range, one month view per page, tagged with its
 * position. Turning to a month selects today there, or the 1st, and reports the month. Pages are
 * also announced as they are built, so their schemes can be loaded.
 */
public class MonthViewPager extends ViewPager {

    /**
     * instantiateItem calls this every time it builds a page, so a page that was destroyed and
     * later built again triggers it again.
     */
    public interface OnSetSchemeListener {
        void onSetScheme(int year, int month);
    }

    public CalendarConfig delegate;
    public CalendarLayout parentLayout;
    public OnSetSchemeListener schemeListener;
    /**
     * Decides whether instantiateItem wraps pages in a scroll view; it changes only through
     * setIsFullMonth.
     */
    public boolean fullMonth;
    /**
     * True only for the duration of refreshPages' notifyDataSetChanged call, which makes
     * getItemPosition answer POSITION_NONE so every page is rebuilt.
     */
    public boolean updating;
    /**
     * Cached page count returned by getCount; it must be recomputed whenever the range changes,
     * before the adapter is notified.
     */
    public int pageCount;
    /**
     * X of the last ACTION_DOWN; onInterceptTouchEvent reads it only while paging is disabled.
     */
    public float downX;

    public MonthViewPager(Context context) {
        this(context, null);
    }

    public MonthViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The order matters. pageCount must be set before setAdapter, because getCount reads it. The
     * listener must be added before scrollToCalendar, so that the jump reaches onMonthSelected.
     * delegate.selectedDay must be non-null here, because scrollToCalendar reads its year.
     */
    public void setup(CalendarConfig delegate, CalendarLayout parentLayout) {
        this.delegate = delegate;
        this.parentLayout = parentLayout;
        pageCount = countPages();
        setAdapter(new MonthPagerAdapter());
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onMonthSelected(position);
            }
        });
        scrollToCalendar(delegate.selectedDay, false);
    }

    public void setOnSetSchemeListener(OnSetSchemeListener listener) {
        schemeListener = listener;
    }

    public CalendarConfig getCalendarViewDelegate() {
        return delegate;
    }

    /** Full-month pages scroll vertically and grow until every scheme fits. */
    public void setIsFullMonth(boolean fullMonth) {
        // Acts only on a real change; the rebuild wraps or unwraps every page.
        if (this.fullMonth != fullMonth) {
            this.fullMonth = fullMonth;
            delegate.setFullMonth(fullMonth);
            refreshPages();
        }
    }

    /**
     * Months are 1-based; for example, November 2020 through February 2021 gives 1*12 + 2 - 11 + 1
     * = 4 pages.
     */
    public final int countPages() {
        return (delegate.getEndYear() - delegate.getStartYear()) * 12 + delegate.getEndMonth() - delegate.getStartMonth() + 1;
    }

    /**
     * Inverse of yearOf and monthOf; with a start of November 2020, January 2021 maps to 12 + 1 -
     * 11 = 2. Months outside the range give a negative result or one at least pageCount, which
     * scrollToCalendar clamps.
     */
    public final int positionOf(int year, int month) {
        return (year - delegate.getStartYear()) * 12 + month - delegate.getStartMonth();
    }

    /**
     * Counts whole months from January of the start year; with start month 11, position 2 gives
     * (10 + 2) / 12 = 1, that is, the following year.
     */
    public final int yearOf(int position) {
        return delegate.getStartYear() + (delegate.getStartMonth() - 1 + position) / 12;
    }

    /**
     * With start month 11, position 2 gives (10 + 2) % 12 + 1 = 1, January.
     */
    public final int monthOf(int position) {
        return (delegate.getStartMonth() - 1 + position) % 12 + 1;
    }

    /** The month view of the shown page. */
    public BaseMonthView getMonthView() {
        // The plain tag holds the position. A wrapping scroll view stores the position only under
        // a keyed tag, so this recursive search lands on the inner month view. Returns null when
        // that page is not attached.
        View view = findViewWithTag(getCurrentItem());
        return view instanceof BaseMonthView ? (BaseMonthView) view : null;
    }

    /** How far the shown full-month page is scrolled. */
    public int getFullScrollTop() {
        BaseMonthView view = getMonthView();
        // A wrapped month view sits in a LinearLayout inside the NestedScrollView, so the scroller
        // is its grandparent; unwrapped pages report 0.
        if (view != null && view.getParent() != null && view.getParent().getParent() instanceof NestedScrollView) {
            return ((NestedScrollView) view.getParent().getParent()).getScrollY();
        }
        return 0;
    }

    public void scrollToCalendar(CalendarDay day, boolean smooth) {
        // Clamps into the page range, so a day before the range start opens page 0 and a day after
        // the end opens the last page.
        int position = Math.max(0, Math.min(pageCount - 1, positionOf(day.getYear(), day.getMonth())));
        // Setting the current item to the page already shown does not fire onPageSelected, so the
        // selection is redrawn directly instead.
        if (position == getCurrentItem()) {
            updateSelected();
        } else {
            setCurrentItem(position, smooth);
        }
    }

    /** Keeps the selected day when it is in the month, else takes today or the 1st, and reports. */
    public final void onMonthSelected(int position) {
        int year = yearOf(position);
        int month = monthOf(position);
        CalendarDay selected = delegate.selectedDay;
        // A selection already in this month is kept. Otherwise the new day is today when today
        // falls in this month, and the 1st when it does not. For example, turning to April while
        // today is April 20 selects the 20th.
        if (selected == null || selected.getYear() != year || selected.getMonth() != month) {
            CalendarDay today = delegate.getCurrentDay();
            CalendarDay day = new CalendarDay();
            day.setYear(year);
            day.setMonth(month);
            day.setDay(today.getYear() == year && today.getMonth() == month ? today.getDay() : 1);
            // A day outside the config's range is replaced by the config's start day number.
            if (!delegate.isInRange(day)) {
                day.setDay(delegate.getStartDay());
            }
            // selectedDay and currentWeekDay are set to the same object.
            selected = CalendarConfig.copy(day);
            delegate.selectedDay = selected;
            delegate.currentWeekDay = selected;
        }
        // This runs whether or not the selection changed, and the listeners below fire on every
        // page change.
        updateSelected();
        if (parentLayout != null) {
            // Tells the parent layout which week row of this month holds the selection, using the
            // configured first day of the week.
            parentLayout.updateSelectWeek(app.calendar.DensityUtils.getWeekInMonth(selected, delegate.getWeekStart()));
        }
        if (delegate.monthChangeListener != null) {
            delegate.monthChangeListener.onMonthChange(year, month);
        }
        if (delegate.calendarSelectListener != null) {
            delegate.calendarSelectListener.onCalendarSelect(selected, false);
        }
    }

    public void updateSelected() {
        for (int i = 0; i < getChildCount(); i++) {
            BaseMonthView view = findMonthView(getChildAt(i));
            if (view != null) {
                view.updateSelected();
            }
        }
    }

    public void updateScheme() {
        for (int i = 0; i < getChildCount(); i++) {
            BaseMonthView view = findMonthView(getChildAt(i));
            if (view != null) {
                view.updateScheme();
            }
        }
    }

    public void updateCurrentDate() {
        for (int i = 0; i < getChildCount(); i++) {
            BaseMonthView view = findMonthView(getChildAt(i));
            if (view != null) {
                view.updateCurrentDate();
            }
        }
    }

    /**
     * An unwrapped page is the month view itself. A wrapper carries the position under the
     * calendarView key, and that position is then found as the plain tag of the inner month view.
     */
    private BaseMonthView findMonthView(View page) {
        if (page instanceof BaseMonthView) {
            return (BaseMonthView) page;
        }
        View view = page.findViewWithTag(page.getTag(com.rallarex.calendar.R.id.calendarView));
        return view instanceof BaseMonthView ? (BaseMonthView) view : null;
    }

    /** Builds every page again, after the range, the week start or the page kind changed. */
    public void refreshPages() {
        if (getAdapter() == null) {
            return;
        }
        // Recomputed before notifying, so getCount already matches the new range when the pager
        // asks for it.
        pageCount = countPages();
        updating = true;
        // While updating is true, every page is reported as POSITION_NONE, so the pager destroys
        // and rebuilds all of them. Clearing the flag afterwards keeps later notify calls from
        // rebuilding pages.
        getAdapter().notifyDataSetChanged();
        updating = false;
        // Positions may have shifted with the new range, so the pager jumps back to the selected
        // day.
        scrollToCalendar(delegate.selectedDay, false);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With scrolling disabled, touches are not consumed, so the pager never drags.
        if (delegate != null && !delegate.isMonthViewScrollable()) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    /** Without paging, a sideways swipe asks the click listener for the next or last month. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // This branch always returns false, so children still receive every touch; it only watches
        // the down and up events. A swipe of more than a quarter of the width counts: on a 1080 px
        // pager, moving more than 270 px left requests the next month.
        if (delegate != null && !delegate.isMonthViewScrollable()) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                downX = ev.getX();
            } else if (ev.getAction() == MotionEvent.ACTION_UP && delegate.calendarActionListener instanceof CalendarView.OnCalendarClickListener) {
                float dx = ev.getX() - downX;
                CalendarView.OnCalendarClickListener listener = (CalendarView.OnCalendarClickListener) delegate.calendarActionListener;
                if (dx < -getWidth() / 4f) {
                    listener.onNextMonth();
                } else if (dx > getWidth() / 4f) {
                    listener.onLastMonth();
                }
            }
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public class MonthPagerAdapter extends PagerAdapter {

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            int year = yearOf(position);
            int month = monthOf(position);
            BaseMonthView view;
            // In multi mode every page uses CustomMultiMonthView; in every other mode,
            // OnlyFullMonthView.
            if (delegate.getViewMode() == CalendarConfig.VIEW_MODE_MULTI) {
                view = new CustomMultiMonthView(getContext());
            } else {
                view = new OnlyFullMonthView(getContext());
            }
            // The view keeps a reference to this pager and to the layout;
            // OnlyFullMonthView.onMeasure reads the pager's height.
            view.viewPager = MonthViewPager.this;
            view.parentLayout = parentLayout;
            view.setup(delegate, year, month);
            // getMonthView finds the shown page's month view through this plain tag.
            view.setTag(position);
            View page = view;
            if (fullMonth) {
                NestedScrollView scrollView = new NestedScrollView(getContext());
                LinearLayout content = new LinearLayout(getContext());
                content.setOrientation(LinearLayout.VERTICAL);
                // WRAP_CONTENT lets the month view measure taller than the page, so the scroll
                // view can scroll through grown rows.
                content.addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                scrollView.addView(content);
                // A keyed tag rather than the plain tag, so that findViewWithTag(position) skips
                // the wrapper and reaches the month view.
                scrollView.setTag(com.rallarex.calendar.R.id.calendarView, position);
                page = scrollView;
            }
            container.addView(page);
            // The listener is notified after the page is attached, for every page built, including
            // neighbours built ahead of being shown.
            if (schemeListener != null) {
                schemeListener.onSetScheme(year, month);
            }
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The page object is the page view itself, as isViewFromObject's identity test
            // requires.
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return updating ? POSITION_NONE : POSITION_UNCHANGED;
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }
}
