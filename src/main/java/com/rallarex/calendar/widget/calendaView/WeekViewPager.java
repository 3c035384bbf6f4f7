/*
 * Shows the configured date range one week per page. setup stores the shared CalendarConfig, and
 * init sizes the pager from the range's start and end, so setup must run before any touch, refresh
 * or scroll call. WeekPagerAdapter inflates or reuses a page layout for each week, binds its
 * all-day view, week bar and timeline to that week, and tags the page with its position so
 * findViewWithTag can find the current page. Two flags tie the pieces together: updating makes
 * getItemPosition drop every page during an adapter notification, and selecting marks programmatic
 * page changes for the page-change listener. Selection changes go out through the config's
 * listeners and calendarLayout.scrollToWeek.
 */
package com.rallarex.calendar.widget.calendaView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.rallarex.calendar.R;
import com.rallarex.calendar.widget.MyNestedScrollView;

import app.util.DebugLog;
import app.calendar.CalendarDay;
import app.calendar.DensityUtils;
import app.calendar.CalendarConfig;
import app.calendar.CalendarInitializer;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.List;
import java.util.Queue;

/**
 * 周视图ViewPager
 */
public final class WeekViewPager extends ViewPager {

    /**
     * Read only while pages are instantiated, so it must be set before the adapter builds the
     * pages it should affect; true picks the print layout and fixed heights.
     */
    public boolean printPDFMode;
    /**
     * Read only in print mode, where it sizes the all-day area; any value of 4 or more gets the
     * same maximum height.
     */
    public int maxAllDayNum;//全天日程最大数

    public WeekViewPager(Context context) {
        this(context, null);
    }

    public WeekViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        new DisplayMetrics();
        new HashMap<>();
        selecting = false;
        maxAllDayNum = 0;
    }

    /**
     * 禁止竖直方向滚动
     */
    @Override
    public boolean canScrollVertically(int direction) {
        // Reporting no vertical scroll in either direction leaves vertical gestures to scrolling
        // parents.
        return false;
    }

    /**
     * 刷新周视图
     */
    public void refreshWeekViews() {
        // Only attached pages are visited: the current one plus up to two on each side, given the
        // offscreen limit set in init. Pages built later get fresh state from instantiateItem.
        // Each child is cast to LinearLayout, so page roots must be LinearLayouts.
        for (int i = 0; i < getChildCount(); i++) {
            LinearLayout child = (LinearLayout) getChildAt(i);
            BaseView timelineView = child.findViewById(R.id.timelineview);
            BaseWeekView mou1_weekAllDayView = child.findViewById(R.id.mou1_weekAllDayView);
            mou1_weekAllDayView.invalidateWeekView();
            timelineView.invalidateWeekView();
        }
    }

    /**
     * 添加标记到周视图
     */
    public void updateChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            LinearLayout child = (LinearLayout) getChildAt(i);
            BaseWeekView mou1_weekAllDayView = child.findViewById(R.id.mou1_weekAllDayView);
            BaseWeekView timelineView = child.findViewById(R.id.timelineview);
            mou1_weekAllDayView.updateSchemes();
            timelineView.updateSchemes();
        }
    }

    /**
     * 更新全天布局
     */
    public void updateAllDayViews() {
        // In view mode 0 the all-day layouts are left as they are.
        if (delegate.getViewMode() == 0) {
            return;
        }

        for (int i = 0; i < getChildCount(); i++) {
            LinearLayout child = (LinearLayout) getChildAt(i);
            BaseWeekView mou1_weekAllDayView = child.findViewById(R.id.mou1_weekAllDayView);
            BaseWeekView timelineView = child.findViewById(R.id.timelineview);
            mou1_weekAllDayView.updateAllDayLayout();
            timelineView.updateAllDayLayout();
        }
    }

    /**
     * 刷新周视图
     */
    public void refreshAfterChange() {
        if (getAdapter() == null) {
            return;
        }
        // The week count is recomputed from the configured range. Only when it differs is the
        // adapter notified, with updating set so that getItemPosition returns POSITION_NONE and
        // every page is rebuilt.
        int oldCount = getAdapter().getCount();
        pageCount = DensityUtils.countWeeks(delegate.getStartYear(),
                delegate.getStartMonth(), delegate.getStartDay(),
                delegate.getEndYear(), delegate.getEndMonth(), delegate.getEndDay(), delegate.getWeekStart());
        if (oldCount != pageCount) {
            updating = true;
            getAdapter().notifyDataSetChanged();
        }

        for (int i = 0; i < getChildCount(); i++) {
            LinearLayout child = (LinearLayout) getChildAt(i);
            BaseWeekView mou1_weekAllDayView = child.findViewById(R.id.mou1_weekAllDayView);
            BaseWeekView timelineView = child.findViewById(R.id.timelineview);
            mou1_weekAllDayView.onDataChanged();
            timelineView.onDataChanged();
        }

        // updating is cleared before the scroll so later notifications keep their pages. The pager
        // then returns to the selected day's week without animation.
        updating = false;
        scrollToCalendar(delegate.selectedDay, false);
    }

    /**
     * 获取当前周的全部日程
     */
    public List<CalendarDay> getCurrentWeekCalendars() {
        return DensityUtils.buildWeekCalendars(delegate.currentWeekDay, delegate);
    }

    /**
     * 获取当前周的全部日程
     */
    public List<CalendarDay> getCalendarsAroundCurrentWeek() {
        // This local shadows the pageCount field; it holds the offscreen limit (2 after init),
        // which is passed as the span to buildWeekCalendarsAround.
        int pageCount = getOffscreenPageLimit();
        List<CalendarDay> calendars = DensityUtils.buildWeekCalendarsAround(pageCount, delegate.currentWeekDay, delegate);
        // The stored list replaces whatever getWeekCalendars last put into the config.
        delegate.setWeekCalendars(calendars);
        return calendars;
    }

    public final void notifyAdapterChanged() {
        if (getAdapter() == null) {
            return;
        }
        getAdapter().notifyDataSetChanged();
    }

    /**
     * The adapter is notified every time, but pages are rebuilt only if the caller has set
     * updating, as refresh does.
     */
    public void refreshPageCount() {
        pageCount = DensityUtils.countWeeks(delegate.getStartYear(),
                delegate.getStartMonth(), delegate.getStartDay(),
                delegate.getEndYear(), delegate.getEndMonth(), delegate.getEndDay(),
                delegate.getWeekStart());
        notifyAdapterChanged();
    }

    /**
     * 选中指定日期并跳转到所在周
     */
    public void selectDate(int year, int month, int day, boolean smoothScroll, boolean invokeListener) {
        // Marks the coming page change as programmatic; scrollToCalendar recomputes the flag, and
        // onPageSelected clears it.
        selecting = true;
        CalendarDay calendar = new CalendarDay();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        // The today flag is set by comparing against the config's current day before initCalendar
        // fills in the rest of the fields.
        calendar.setCurrentDay(calendar.equals(delegate.getCurrentDay()));
        CalendarInitializer.initCalendar(calendar);
        // Both the week anchor and the selection move to the new date, so getCurrentWeekCalendars
        // and onPageSelected work from it.
        delegate.currentWeekDay = calendar;
        delegate.selectedDay = calendar;
        delegate.refreshSelectedCalendar();
        scrollToCalendar(calendar, smoothScroll);
        // The index listener fires whenever it is set; the select listener fires only when
        // invokeListener is true. Both get false as the second argument.
        CalendarView.OnCalendarIndexListener indexListener = delegate.calendarIndexListener;
        if (indexListener != null)
            indexListener.onCalendarIndexChanged(calendar, false);
        CalendarView.OnCalendarSelectListener l = delegate.calendarSelectListener;
        if (l != null && invokeListener)
            l.onCalendarSelect(calendar, false);
        int cur = DensityUtils.getWeekIndex(calendar, delegate.getWeekStart());
        calendarLayout.scrollToWeek(cur);
    }

    /**
     * 补全数据
     */
    public List<CalendarDay> getWeekCalendars(@NonNull final CalendarDay weekCalendar) {
        // instantiateItem calls this for every page it builds, so the list kept in the config
        // follows the last page built, which is not necessarily the visible one.
        List<CalendarDay> calendars = DensityUtils.buildWeekCalendars(weekCalendar, delegate);
        delegate.setWeekCalendars(calendars);
        return calendars;
    }

    public final void init() {

        // Keeps up to two pages on each side of the current one attached; this is the set that the
        // child loops visit.
        setOffscreenPageLimit(2);
        // pageCount must be set before the adapter exists: getCount returns it, and the adapter
        // uses it as the recycle queue's initial capacity.
        pageCount = DensityUtils.countWeeks(delegate.getStartYear(), delegate.getStartMonth(), delegate.getStartDay(),
                delegate.getEndYear(), delegate.getEndMonth(), delegate.getEndDay(), delegate.getWeekStart());
        adapter = new WeekPagerAdapter();
        setAdapter(adapter);
        addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                DebugLog.error("onPageSelected", position + "");

                // When the pager is hidden, the flag is cleared and no view scrolls and no week
                // listener fires.
                if (getVisibility() != View.VISIBLE) {
                    selecting = false;
                    return;
                }
                if (selecting) {
                    selecting = false;
                }
                // Pages are tagged with their adapter position in instantiateItem, so this lookup
                // finds the newly selected page whenever it is attached.
                LinearLayout mVpWeekLy = findViewWithTag(getCurrentItem());
                if (mVpWeekLy != null) {
                    BaseWeekView mou1_weekAllDayView = mVpWeekLy.findViewById(R.id.mou1_weekAllDayView);
                    // currentWeekView follows the timeline of the selected page.
                    currentWeekView = mVpWeekLy.findViewById(R.id.timelineview);
                    if (mou1_weekAllDayView != null) {
                        // Outside view mode 0 the all-day view follows the week anchor
                        // currentWeekDay; in mode 0 it follows the selected day.
                        mou1_weekAllDayView.scrollToCalendar(delegate.getViewMode() != 0 ? delegate.currentWeekDay : delegate.selectedDay, !selecting);
                        if (delegate.weekChangeListener != null) {
                            // The week-change listener is called only when the all-day view was
                            // found, and receives days built from currentWeekDay.
                            delegate.weekChangeListener.onWeekChanged(getCurrentWeekCalendars());
                        }
                    }
                }
                selecting = false;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 滚动到指定日历所在的周
     */
    public void scrollToCalendar(CalendarDay calendar, boolean smoothScroll) {
        // getPagePosition is one ahead of adapter positions: instantiateItem shows week p + 1 at
        // page p. For example, a date in the range's first week yields 1, which maps to page 0.
        int position = DensityUtils.getPagePosition(calendar, delegate.getStartYear(), delegate.getStartMonth(),
                delegate.getStartDay(), delegate.getWeekStart());

        position = position - 1;//这里要减去一，否则日历会显示不对
        // ViewPager reports onPageSelected only when the item actually changes, so selecting is
        // true only in that case; staying on the same page leaves it false.
        selecting = getCurrentItem() != position;
        setCurrentItem(position, smoothScroll);
        // The target page may already be attached and is not rebuilt by the scroll, so its
        // selection is pushed directly.
        LinearLayout mVpWeekLy = findViewWithTag(position);

        if (mVpWeekLy != null) {
            BaseWeekView mou1_weekAllDayView = mVpWeekLy.findViewById(R.id.mou1_weekAllDayView);
            BaseWeekView timelineView = mVpWeekLy.findViewById(R.id.timelineview);
            if (timelineView != null) {
                timelineView.setSelectedCalendar(calendar);
                timelineView.invalidate();
            }
            if (mou1_weekAllDayView != null) {
                mou1_weekAllDayView.setSelectedCalendar(calendar);
                mou1_weekAllDayView.invalidate();
            }
        }
    }

    /**
     * notifyDataSetChanged queries getItemPosition synchronously. While updating is set, every
     * attached page is destroyed and re-instantiated, so the flag can be cleared right after the
     * call.
     */
    public void refreshAdapter() {
        updating = true;
        notifyAdapterChanged();
        updating = false;
    }

    /**
     * While true, getItemPosition reports POSITION_NONE for every page. It is set only around
     * adapter notifications.
     */
    public boolean updating;

    /**
     * Holds the shared configuration and selection state. It is null until setup, yet the touch
     * handlers and most methods dereference it.
     */
    public CalendarConfig delegate;
    public boolean selecting = false;

    /**
     * Number of weeks in the configured range; getCount returns it.
     */
    public int pageCount;

    /**
     * 填充设置一些配置
     */
    public void setup(CalendarConfig delegate) {
        // Each call runs init again, which replaces the adapter and adds one more page-change
        // listener.
        this.delegate = delegate;
        init();
    }

    /**
     * Must be assigned before selectDate or refresh, both of which call scrollToWeek on it. It is
     * also handed to each new page's all-day view and week bar.
     */
    public CalendarLayout calendarLayout;
    public BaseWeekView currentWeekView;

    public WeekPagerAdapter adapter;

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent ev) {
        // When touch is disabled in the config, the && short-circuits: the pager neither swipes
        // nor intercepts its children's touches.
        return delegate.isTouchEnabled() && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return delegate.isTouchEnabled() && super.onInterceptTouchEvent(ev);
    }

    /**
     * 重新布局
     */
    public final void relayoutChildren() {
        // On every attached page, the all-day view and the timeline each recompute their layout
        // and then request a new layout pass.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            LinearLayout child = (LinearLayout) getChildAt(i);

            BaseWeekView mou1_weekAllDayView = child.findViewById(R.id.mou1_weekAllDayView);
            BaseWeekView timelineView = child.findViewById(R.id.timelineview);

            mou1_weekAllDayView.updateLayout();
            mou1_weekAllDayView.requestLayout();

            timelineView.updateLayout();
            timelineView.requestLayout();
        }
    }


    /**
     * This inner class reads the outer pager's delegate, printPDFMode, maxAllDayNum,
     * calendarLayout, schemeListener and pageCount each time it builds a page.
     */
    public class WeekPagerAdapter extends PagerAdapter {
        public int expandedHeight = 0;
        public int collapsedHeight = 0;

        /**
         * Last vertical offset reported by any page's all-day scroll view. It is shared by all
         * pages, so it holds whichever page scrolled last.
         */
        public int scrollTop;

        public WeekPagerAdapter() {
            expandedHeight = DensityUtils.dip2px(getContext(), 200.0F); // 展开时预留的高度
            collapsedHeight = DensityUtils.dip2px(getContext(), 120.0F); // 收起状态下显示的高度
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            DebugLog.errorWithTrace("viewpager:" + position);
            // Page p shows week p + 1 counted from the configured start date, which matches the
            // minus one in scrollToCalendar.
            final CalendarDay weekCalendar = DensityUtils.buildWeekDay(delegate.getStartYear(), delegate.getStartMonth(), delegate.getStartDay(), position + 1, delegate.getWeekStart());
            // Takes a layout freed by destroyItem when one is queued. printPDFMode is checked only
            // when inflating, so a reused layout keeps whichever variant it was inflated as.
            View recycleView = recycledViews.poll();
            View weekLayout;
            if (recycleView == null) {
                try {
                    if (!printPDFMode) {
                        weekLayout = LayoutInflater.from(getContext()).inflate(R.layout.mou1_week_ly_1_mou_2, container, false);
                    } else {
                        weekLayout = LayoutInflater.from(getContext()).inflate(R.layout.mou1_week_ly_1_mou_2_print, container, false);
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                    return new DefaultWeekView(getContext());
                }
            } else {
                weekLayout = recycleView;
            }

            MyNestedScrollView scrollView = weekLayout.findViewById(R.id.mainLayout);// 滑动显示日程
            if (scrollView != null) {
                // The listener is replaced on every bind, so a reused layout reports only for its
                // current page.
                scrollView.setOnScrollChanged(new MyNestedScrollView.OnScrollChangedListener() {

                    @Override
                    public void onScrollChanged(int l, int t, int oldl, int oldt) {
                        DebugLog.error("t=", t + "");
                        scrollTop = t;
                    }
                });
            }

            LinearLayout mou1_weekly = weekLayout.findViewById(R.id.mou1_weekly);
            BaseWeekView mou1_weekBar = weekLayout.findViewById(R.id.mou1_weekBar);// 星期
            WeekOnlyAllDayView2 mou1_weekAllDayView = weekLayout.findViewById(R.id.mou1_weekAllDayView);// 全天日程
            TimeLineView timelineview = weekLayout.findViewById(R.id.timelineview);// 小时,事件
            TextView mou1_unwrapText = weekLayout.findViewById(R.id.mou1_unwrapText);// 收起view
            TextView mou1_calendarDayLine = weekLayout.findViewById(R.id.mou1_calendarDayLine);

            if (printPDFMode) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) timelineview.getLayoutParams();
                // In print mode the timeline gets a fixed height of 450 times
                // CalendarConfig.getHourUnit().
                layoutParams.height = CalendarConfig.getHourUnit() * 450;
                timelineview.setLayoutParams(layoutParams);
            }

            //全天日程
            mou1_weekAllDayView.calendarLayout = calendarLayout;
            // Each page view is bound in two steps: first the shared config, then the week's first
            // day.
            mou1_weekAllDayView.setup(delegate);
            mou1_weekAllDayView.setup(weekCalendar);
            // The tag is the adapter position that findViewWithTag(getCurrentItem()) looks for; a
            // reused layout gets its old tag overwritten here.
            weekLayout.setTag(position);
            mou1_weekAllDayView.setSelectedCalendar(delegate.selectedDay);

            //星期
            mou1_weekBar.calendarLayout = calendarLayout;
            mou1_weekBar.setup(delegate);
            mou1_weekBar.setup(weekCalendar);
            mou1_weekBar.setSelectedCalendar(delegate.selectedDay);

            //小时,事件
            timelineview.setup(delegate);
            timelineview.setup(weekCalendar);
            timelineview.setSelectedCalendar(delegate.selectedDay);

            // This also replaces the config's stored week list before the scheme listener receives
            // the days.
            List<CalendarDay> weekCalendars = getWeekCalendars(weekCalendar);

            if (schemeListener != null) {
                schemeListener.onCalendarsLoaded(weekCalendars);
            }

            container.addView(weekLayout);
            // The divider and the toggle are hidden on every bind, but the toggle's text is not
            // reset, so a reused layout keeps the label from its previous page.
            mou1_calendarDayLine.setVisibility(View.GONE);

            mou1_unwrapText.setVisibility(View.GONE);


            mou1_calendarDayLine.setVisibility(View.GONE);


            //收起/展开View

            mou1_weekAllDayView.setOnSchemePagerChange(new WeekOnlyAllDayView2.SchemePagerChangeListener() {
                // Called when the all-day view reports a scheme change. Outside print mode, the
                // divider and the scroll area are shown only when the all-day content has height.
                // Unless the toggle reads the collapse label (the expanded state), the scroll area
                // is capped at collapsedHeight and the toggle appears when the content is taller.
                // For example, at density 2 the cap is 240px: content of 300 gives 240 with the
                // toggle shown, and content of 180 gives 180 with the toggle hidden.
                @Override
                public void onChange() {
                    DebugLog.errorWithTrace("allDayView--isFirstSetHeight=" + mou1_weekAllDayView.getAllDayHeight());
                    DebugLog.errorWithTrace("allDayView--isFirstSetHeight=" + weekCalendar.getSchemes());
                    if (!printPDFMode) {
                        if (mou1_weekAllDayView.getAllDayHeight() > 0) {
                            mou1_calendarDayLine.setVisibility(View.VISIBLE);
                            scrollView.setVisibility(View.VISIBLE);
                        } else {
                            mou1_calendarDayLine.setVisibility(View.GONE);
                            scrollView.setVisibility(View.GONE);
                        }
                    }

                    if (scrollView == null)
                        return;
                    if (!TextUtils.equals("收起", mou1_unwrapText.getText().toString())) {

                        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();

                        if (collapsedHeight < mou1_weekAllDayView.getHeight()) {
                            rlp.height = collapsedHeight;
                            mou1_unwrapText.setVisibility(View.VISIBLE);
                        } else {
                            rlp.height = mou1_weekAllDayView.getHeight();
                            mou1_unwrapText.setVisibility(View.GONE);
                        }
                        scrollView.setLayoutParams(rlp);
                    } else {
                        // In the expanded state, if the content now fits within the collapsed
                        // height, the toggle is hidden and set back to the show-more label and
                        // icon.
                        if (collapsedHeight >= mou1_weekAllDayView.getHeight()) {
                            mou1_unwrapText.setVisibility(View.GONE);
                            mou1_unwrapText.setText("显示更多");
                            mou1_unwrapText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.icon_more_accordion), null, null, null);
                        }

                    }
                }
            });

            // The toggle's text holds the state, and show-more means collapsed. Expanding sets the
            // scroll area to the full content height, capped at the week layout's height minus
            // expandedHeight and the week bar. For example, with a layout of 1600, a reserve of
            // 400 and a bar of 100, the cap is 1100, so content of 1300 is clipped to 1100.
            // Collapsing returns to collapsedHeight.
            mou1_unwrapText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    DebugLog.errorWithTrace("allDayView" + mou1_weekAllDayView.getHeight());
                    int toHeight = mou1_weekAllDayView.getHeight();
                    int maxHeight = mou1_weekly.getHeight() - expandedHeight - mou1_weekBar.getHeight();
                    if (scrollView == null)
                        return;
                    if (TextUtils.equals("显示更多", mou1_unwrapText.getText().toString())) {
                        mou1_unwrapText.setText("收起");//显示全部的日程，且带收起按钮
                        Drawable unwrapDrawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_retract_accordion);
                        mou1_unwrapText.setCompoundDrawablesWithIntrinsicBounds(unwrapDrawable, null, null, null);
                        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();


                        rlp.height = toHeight;
                        if (toHeight > maxHeight) {
                            rlp.height = maxHeight;
                        }
                        scrollView.setLayoutParams(rlp);
                    } else {
                        mou1_unwrapText.setText("显示更多");
                        Drawable wrapDrawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_more_accordion);
                        mou1_unwrapText.setCompoundDrawablesWithIntrinsicBounds(wrapDrawable, null, null, null);

                        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
                        rlp.height = collapsedHeight;
                        scrollView.setLayoutParams(rlp);
                    }
                }
            });

            //如果开启了打印模式
            if (printPDFMode) {
                // In print mode the all-day height is maxAllDayNum items of 6dp, capped at 24dp
                // once there are four or more items, all scaled by getHourUnit(). For example, at
                // density 2 with a unit of 1, two items give 24px and five give 48px.
                RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();

                //获取全天DP
                int allDayItemHeight = DensityUtils.dpToPx(getContext(), 6.0F);
                int allDayMaxHeight = DensityUtils.dpToPx(getContext(), 24.0F);
                if (maxAllDayNum >= 4) {
                    rlp.height = allDayMaxHeight * CalendarConfig.getHourUnit();
                } else {
                    rlp.height = allDayItemHeight * maxAllDayNum * CalendarConfig.getHourUnit();
                }
                scrollView.setLayoutParams(rlp);

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) timelineview.getLayoutParams();
                layoutParams.height = CalendarConfig.getHourUnit() * 450;
                timelineview.setLayoutParams(layoutParams);
            }

            return weekLayout;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Releases the all-day view, detaches the layout and queues it for instantiateItem to
            // reuse.
            LinearLayout layout = (LinearLayout) object;
            BaseWeekView mou1_weekAllDayView = layout.findViewById(R.id.mou1_weekAllDayView);
            mou1_weekAllDayView.release();
            container.removeView(layout);
            recycledViews.add(layout);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            if (updating) {
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }

        /**
         * The initial capacity is pageCount at the time the adapter is built; ArrayDeque grows
         * past it as needed.
         */
        public Queue<View> recycledViews = new ArrayDeque<>(pageCount);

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view.equals(object);
        }

        @Override
        public int getCount() {
            return pageCount;
        }
    }

    /**
     * Rebuilds every page for a range that may have changed. Only when the pager is visible does
     * it then re-select delegate.selectedDay: it scrolls without animation, fires the index and
     * select listeners (the select one regardless of any flag, unlike selectDate), and keeps
     * calendarLayout on the same week.
     */
    public void refresh() {
        updating = true;
        refreshPageCount();
        updating = false;
        if (getVisibility() != View.VISIBLE) {
            return;
        }
        selecting = true;
        CalendarDay calendar = delegate.selectedDay;
        scrollToCalendar(calendar, false);
        CalendarView.OnCalendarIndexListener indexListener = delegate.calendarIndexListener;
        if (indexListener != null)
            indexListener.onCalendarIndexChanged(calendar, false);
        CalendarView.OnCalendarSelectListener l = delegate.calendarSelectListener;
        if (l != null)
            l.onCalendarSelect(calendar, false);
        // 日历跟随日期切换
        int cur = DensityUtils.getWeekIndex(calendar, delegate.getWeekStart());
        calendarLayout.scrollToWeek(cur);
    }

    public void setPrintPDFMode(boolean printPDFMode) {
        this.printPDFMode = printPDFMode;
    }

    public void setMaxAllDayNum(int maxAllDayNum) {
        this.maxAllDayNum = maxAllDayNum;
    }

    /**
     * Returns null when the current page is not attached or its timeline is some other
     * BaseWeekView.
     */
    public TimeLineView getTimeLineView() {
        LinearLayout mVpWeekLy = findViewWithTag(getCurrentItem());
        if (mVpWeekLy != null) {
            BaseWeekView timeline = mVpWeekLy.findViewById(R.id.timelineview);
            if (timeline instanceof TimeLineView) {
                return (TimeLineView) timeline;
            }
        }
        return null;
    }

    /**
     * 获取全天日程滚动距离
     *
     * @return {int}
     */
    public int getWeekAllDayScrollTop() {
        // Returns 0 when the current page is not attached. Otherwise it reads that page's own
        // scroll view, not the adapter's shared scrollTop.
        LinearLayout mVpWeekLy = findViewWithTag(getCurrentItem());
        if (mVpWeekLy != null) {
            MyNestedScrollView scrollView = mVpWeekLy.findViewById(R.id.mainLayout);
            return scrollView.getScrollTop();
        }
        return 0;
    }

    /**
     * 获取星期bar条高度
     *
     * @return {int}
     */
    public int getWeekBarHeight() {
        // Returns 0 when the current page is not attached, and also before the week bar has been
        // laid out.
        LinearLayout mVpWeekLy = findViewWithTag(getCurrentItem());
        if (mVpWeekLy != null) {
            BaseWeekView mou1_weekBar = mVpWeekLy.findViewById(R.id.mou1_weekBar);
            return mou1_weekBar.getHeight();
        }
        return 0;
    }

    /**
     * Called once for each instantiated page, with that week's days.
     */
    public interface OnSetSchemeListener {
        void onCalendarsLoaded(List<CalendarDay> weekCalendars);
    }

    public OnSetSchemeListener schemeListener;

    public void setOnSetSchemeListener(OnSetSchemeListener listener) {
        schemeListener = listener;
    }
}
