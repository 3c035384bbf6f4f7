/*
 * Shows calendar events as a vertical list grouped by day, with a header row for each day and a
 * placeholder row for days without events. Events come from CalendarQueryHelper's live data into
 * setEvents, which stores them and calls reloadEvents. reloadEvents builds a three-month window
 * around the current month through buildEventList, which filters with getEventsBetween (expanding
 * recurring events), orders with sortEvents and groups by day key. Pull-to-refresh prepends the
 * three months before the window, load-more appends the three after it, and the start and end
 * year/month fields track the loaded bounds. todayPosition keeps today's header index for
 * scrolling, and the host must be a MainActivity because the view setup uses mainActivity right
 * away.
 */
package com.rallarex.calendar.ui.home.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.EventModel;
import com.rallarex.calendar.model.conte.TodoEntity;
import com.rallarex.calendar.ui.home.MainActivity;
import com.rallarex.calendar.ui.home.adapter.HomeListAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.calendar.repository.CalendarQueryHelper;
import app.util.DateUtils;
import app.util.EventListUtils;
import app.util.DebugLog;
import app.util.UserStore;
import app.calendar.CalendarDay;
import app.calendar.dialog.EventDetailDialog;
import app.calendar.recur.RecurrenceRule;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

import org.joda.time.DateTime;
import org.joda.time.base.AbstractDateTime;
import org.joda.time.base.BaseDateTime;

/**
 * 列表页
 */

public class HomeListFragment extends Fragment implements OnLoadMoreListener {
    /**
     * Filled by ButterKnife.bind in onViewCreated, together with smartRefreshLayout, and cleared
     * again by the binding's unbind.
     */
    @BindView(R.id.recycler)
    public RecyclerView mRecycler;
    @BindView(R.id.smartRefreshLayout)
    public SmartRefreshLayout smartRefreshLayout;
    /**
     * Unbinder returned by ButterKnife.bind; onDestroy calls unbind on it when it is non-null.
     */
    public Unbinder binding;

    /**
     * Set in onAttach only when the host is a MainActivity; title updates and dialog creation read
     * it.
     */
    public MainActivity mainActivity;
    public CalendarDay selectedDay;
    /**
     * Set by setShowCalendar to the same instant in the user's time zone; getSelectedDay reads it,
     * so that call must come first.
     */
    public Calendar selectedCalendar;
    public Calendar anchorCalendar;
    /**
     * Captured once in onViewCreated, so updateHomeTitle compares against the moment the view was
     * created, not the current time.
     */
    public Calendar todayCalendar;
    public EventDetailDialog eventDialog;

    /**
     * Raw events from the live query, replaced as a whole by setEvents; getEventsBetween reads it
     * under the fragment's lock.
     */
    public List<EventModel> events = new ArrayList<>();
    public List<EventModel> calendarEvents = new ArrayList<>();

    public HomeListAdapter adapter;
    /**
     * Date treated as today when matching headers; each buildEventList refreshes it, and onResume
     * compares it with now to detect a date change.
     */
    public DateTime today;

    /**
     * Index of today's header row, or -1 when the list has none; buildEventList records it only
     * while it is still -1.
     */
    public int todayPosition = -1;
    public LinearLayoutManager layoutManager;
    /**
     * Bounds of the loaded month window, with zero-based months as in Calendar.MONTH; reloadEvents
     * sets them, loadPreviousPage moves the start back and loadNextPage moves the end forward.
     */
    public int startYear = 0;
    public int startMonth = 0;
    public int endYear = 0;
    public int endMonth = 0;


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The title belongs to the host activity, so it is set again each time this fragment
        // becomes visible.
        if (!hidden) {
            mainActivity.setTitleText("列表视图");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set before any live data arrives, since buildEventList and onResume read it.
        today = DateTime.now();
        // ButterKnife assigns mRecycler and smartRefreshLayout here; nothing above this line may
        // touch them.
        binding = ButterKnife.bind(this, view);
        mainActivity.setTitleText("列表视图");

        CalendarQueryHelper calendarQueryHelper = new CalendarQueryHelper(mainActivity);

        adapter = new HomeListAdapter();
        layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        mRecycler.setLayoutManager(layoutManager);
        mRecycler.setAdapter(adapter);
        // Reaching the list end calls onLoadMore, which appends the next three months.
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);//加载更多的监听
        // Reference instant in the user's chosen time zone for the title's today icon.
        todayCalendar = Calendar.getInstance(TimeZone.getTimeZone(UserStore.getTimeZoneModel().getName()));

//监听的下拉刷新
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {//监听下拉刷新
                // finishRefresh(1500) closes the refresh header after 1500 ms; the previous months
                // are loaded at once without waiting for it.
                refreshLayout.finishRefresh(1500);
                loadPreviousPage();
            }
        });

        //日历列表页面，item监听
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                EventModel eventModel = HomeListFragment.this.adapter.getData().get(position);
                // Only event rows (type 0) open details; day headers (type 1) and empty-day
                // placeholders (type 2) ignore taps.
                if (eventModel.getMultiType() == 0) {
                    // The dialog is created on the first tap and reused afterwards.
                    if (eventDialog == null) {
                        eventDialog = new EventDetailDialog(getMainActivity(HomeListFragment.this));
                        eventDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                            }
                        });
                    }
                    eventDialog.showEvent(eventModel);
                }
            }
        });

        // Observed with the view lifecycle as owner, so updates stop when the view is destroyed;
        // each update rebuilds the list from the current months.
        calendarQueryHelper.getVisibleEventsLive().observe(getViewLifecycleOwner(), res -> {
            setEvents(res);
        });

        //recyclerView滚动监听
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                // findFirstVisibleItemPosition returns -1 when nothing is laid out, so that case
                // is skipped.
                if (firstVisibleItem < 0) {
                    return;
                }
                EventModel eventModel = HomeListFragment.this.adapter.getData().get(firstVisibleItem);
                // When the top visible row is a day header, its startDate holds the day key, which
                // is parsed back to millis to pick the title's today icon for that day.
                if (eventModel.getMultiType() == 1) {
                    Calendar selectedCalendar = Calendar.getInstance();
                    selectedCalendar.setTimeInMillis(DateUtils.getInstance().parseAllDayMillis(eventModel.getStartDate()));
                    updateTitleForDate(HomeListFragment.this, selectedCalendar);
                }
            }
        });
    }

    /**
     * Static forwarders that let the anonymous listeners reach this fragment's title update and
     * its host activity.
     */
    public static void updateTitleForDate(HomeListFragment homeListFragment, Calendar selectedCalendar) {
        homeListFragment.updateHomeTitle(selectedCalendar);
    }

    public static MainActivity getMainActivity(HomeListFragment homeListFragment) {
        return homeListFragment.mainActivity;
    }

    /**
     * 设置日历数据
     */
    private void setEvents(List<EventModel> res) {
        // Replaces the whole event set rather than merging, then rebuilds the list window from
        // scratch.
        if (events.size() > 0) {
            events.clear();
        }
        EventListUtils.normalize(res);
        events.addAll(res);
        reloadEvents();
    }

    public void setShowCalendar(Calendar calendar) {
        DebugLog.error("setShowCalendar", "day:");


        // Only the instant is copied, so the same moment is read in the user's time zone.
        selectedCalendar = Calendar.getInstance(TimeZone.getTimeZone(UserStore.getTimeZoneModel().getName()));
        selectedCalendar.setTimeInMillis(calendar.getTimeInMillis());
        if (calendarEvents != null && calendarEvents.size() > 0 && this.events == null) {

        }
    }


    /**
     * 取出时间段内的日程，重复日程按规则展开
     */
    public final List<EventModel> getEventsBetween(long start, long end) {

        List<EventModel> result = new ArrayList<>();
        // Returns an empty list without locking when there are no events; the same check is
        // repeated inside the lock.
        if (this.events == null || this.events.size() <= 0) {
            return result;
        }


        List<EventModel> events = null;

        // Shares the fragment's monitor with sortEvents.
        synchronized (this) {
            if (this.events == null || this.events.size() <= 0) {
                return result;
            }
            events = this.events;

            for (int i = 0; i < events.size() && events.size() > 0; i++) {
                EventModel event = events.get(i);
                if (event == null) {
                    continue;
                }
                // The event object is changed in place, so the lastIndexOf check keeps the suffix
                // from being added again on later rebuilds.
                if ("Birthday calendar".equals(event.getCalendarName()) && event.getTitle().lastIndexOf("生日") == -1) {
                    event.setTitle(event.getTitle() + "的生日");
                }
                long eventStart, eventEnd;
                // All-day events use the all-day parser and others the date-time parser, giving
                // millis for both ends.
                if (event.getAllDay() == 1) {
                    eventStart = DateUtils.getInstance().parseAllDayMillis(event.getStartDate());
                    eventEnd = DateUtils.getInstance().parseAllDayMillis(event.getEndDate());
                } else {
                    eventStart = DateUtils.getInstance().parseDateTimeMillis(event.getStartDate());
                    eventEnd = DateUtils.getInstance().parseDateTimeMillis(event.getEndDate());
                }

                if (TextUtils.isEmpty(event.getRecurrenceRule())) {
                    // A non-recurring event counts when it starts inside [start, end), or starts
                    // earlier and still runs at or after start; an event beginning the day before
                    // the window and ending on its first day passes the second test.
                    if (((eventStart >= start) && (eventStart < end)) ||
                            ((eventStart < start) && (eventEnd >= start))) {
                        result.add(event);
                    }
                } else {

                    long actualStart = start;
                    long actualEnd = end;
                    // For a multi-day recurring event the window start is pulled back by the
                    // event's length, so an occurrence that began before the window but runs into
                    // it is still expanded; a daysBetween of 2 moves start back 2 × 86400000 =
                    // 172800000 ms.
                    if (DateUtils.getInstance().isMultiDay(eventStart, eventEnd)) {
                        actualStart = start - ((long) DateUtils.getInstance().

                                daysBetween(eventStart, eventEnd)) * 86400000L;
                    }
                    List<EventModel> recurEventList = RecurrenceRule.getInstance().expandOccurrences(eventStart, event, actualStart, actualEnd);
                    // A null expansion adds nothing.
                    if (recurEventList != null) {
                        result.addAll(recurEventList);
                    }

                }
            }
        }
        return result;
    }

    public final void updateHomeTitle(Calendar currentTimeCal) {

        long startMillis = currentTimeCal.getTimeInMillis();
        // The shown day runs from the given instant to DateUtils' end of that day; where today's
        // instant falls decides the icon.
        long endMillis = DateUtils.getInstance().getDayEndMillis(startMillis);

        long todayMillis = todayCalendar.getTimeInMillis();
        DebugLog.error("startMillis", startMillis + " endMillis:" + endMillis + " todayMillis:" + todayMillis);

        // Today inside the day gives icon_today, today before it gives icon_today_past, and today
        // after it gives icon_today_future; the last two clear the tint first.
        if ((todayMillis >= startMillis) && (todayMillis <= endMillis)) {
            mainActivity.homeTitle.setTitleLeft2Src(R.drawable.icon_today);
        } else if (todayMillis < startMillis) {
            mainActivity.homeTitle.setLeft2SrcTint(null);
            mainActivity.homeTitle.setTitleLeft2Src(R.drawable.icon_today_past);
        } else {
            mainActivity.homeTitle.setLeft2SrcTint(null);
            mainActivity.homeTitle.setTitleLeft2Src(R.drawable.icon_today_future);
        }
    }

    public final void sortEvents(List<EventModel> events) {
        synchronized (this) {
            Collections.sort(events, (lEvent, rEvent) -> {
                try {
                    String lEventStartDate = lEvent.getStartDate();
                    String lEventEndDate = lEvent.getEndDate();
                    String rEventStartDate = rEvent.getStartDate();
                    String rEventEndDate = rEvent.getEndDate();
                    long lStart;
                    long lEnd;
                    long rStart;
                    long rEnd;
                    int lAllDay = lEvent.getAllDay();
                    int rAllDay = rEvent.getAllDay();

                    if (lAllDay == 1) {
                        // All-day dates use the sort-specific parser; timed dates use the normal
                        // date-time parser.
                        lStart = DateUtils.getInstance().parseAllDayMillisForSort(lEventStartDate);
                        lEnd = DateUtils.getInstance().parseAllDayMillisForSort(lEventEndDate);
                    } else {
                        lStart = DateUtils.getInstance().parseDateTimeMillis(lEventStartDate);
                        lEnd = DateUtils.getInstance().parseDateTimeMillis(lEventEndDate);
                    }

                    if (rAllDay == 1) {
                        rStart = DateUtils.getInstance().parseAllDayMillisForSort(rEventStartDate);
                        rEnd = DateUtils.getInstance().parseAllDayMillisForSort(rEventEndDate);
                    } else {
                        rStart = DateUtils.getInstance().parseDateTimeMillis(rEventStartDate);
                        rEnd = DateUtils.getInstance().parseDateTimeMillis(rEventEndDate);
                    }
                    int lDays = DateUtils.getInstance().daysBetween(lStart, lEnd);
                    int rDays = DateUtils.getInstance().daysBetween(rStart, rEnd);

                    // Formatted day strings decide whether two events start on the same day; the
                    // exact millis only break ties after span and all-day checks.
                    String lEventStart = DateUtils.getInstance().formatDate(lStart);
                    String rEventStart = DateUtils.getInstance().formatDate(rStart);
                    TodoEntity leftEntity = lEvent.getEntity();
                    TodoEntity rightEntity = rEvent.getEntity();
                    int leftIsEntity = leftEntity == null ? 0 : 1;
                    int rightIsEntity = rightEntity == null ? 0 : 1;
                    if (leftIsEntity == rightIsEntity) {
                        if (leftIsEntity == 1) {
                            return Integer.compare(leftEntity.getIsFinish(), rightEntity.getIsFinish());
                        } else {
                            if (lEventStart.equals(rEventStart)) {
                                if (lDays == rDays) {
                                    if (lAllDay == rAllDay) {
                                        return Long.compare(lStart, rStart);
                                    } else {
                                        return Integer.compare(rAllDay, lAllDay);
                                    }
                                } else {
                                    return Integer.compare(rDays, lDays);
                                }
                            } else {
                                return Long.compare(lStart, rStart);
                            }
                        }
                    } else {
                        return Integer.compare(leftIsEntity, rightIsEntity);
                    }
                } catch (Exception ex) {
                    // Any exception during a comparison prints the trace and makes the pair
                    // compare equal.
                    ex.printStackTrace();
                }
                return 0;
            });
        }
    }

    public CalendarDay getSelectedDay() {
        // Reuses one CalendarDay and sets it to 00:00:00 of the selected date, read in
        // selectedCalendar's zone and rebuilt in the device's default zone.
        if (selectedDay == null) {
            selectedDay = new CalendarDay();
        }
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, selectedCalendar.get(Calendar.YEAR));
        c.set(Calendar.MONTH, selectedCalendar.get(Calendar.MONTH));
        c.set(Calendar.DAY_OF_MONTH, selectedCalendar.get(Calendar.DAY_OF_MONTH));
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        selectedDay.setTimeInMillis(c.getTimeInMillis());
        return selectedDay;
    }

    /**
     * 加载当前列表页的数据
     */
    public void reloadEvents() {
        DebugLog.errorWithTrace("ssssss");
        // calendarEvents is emptied on every rebuild.
        if (calendarEvents.size() > 0) {
            calendarEvents.clear();
        }
        // anchorCalendar is created once and kept across rebuilds.
        if (anchorCalendar == null) {
            anchorCalendar = Calendar.getInstance(TimeZone.getTimeZone(UserStore.getTimeZoneModel().getName()));
            Calendar endCal = Calendar.getInstance(TimeZone.getTimeZone(UserStore.getTimeZoneModel().getName()));
        }

        // The window is the current month plus or minus one in the user's zone; for month index 0
        // the start becomes month 11 of the previous year and the end month 1.
        Calendar currCal = Calendar.getInstance(TimeZone.getTimeZone(UserStore.getTimeZoneModel().getName()));
        currCal.add(Calendar.MONTH, -1);
        startYear = currCal.get(Calendar.YEAR);
        startMonth = currCal.get(Calendar.MONTH);
        currCal.add(Calendar.MONTH, 2);
        endYear = currCal.get(Calendar.YEAR);
        endMonth = currCal.get(Calendar.MONTH);
        // Reset so buildEventList records today's header from this fresh list, whose indexes match
        // the adapter after setList.
        todayPosition = -1;
        List<EventModel> data = buildEventList(startYear, startMonth, endYear, endMonth, false);
        adapter.setCurrentDate(today.toString("yyyy-MM-dd"));
        adapter.setList(data);
        // Jumps to today's header without animation.
        mRecycler.scrollToPosition(todayPosition);
    }

    /**
     * Smooth scroller that aligns the target row with the top of the list instead of stopping once
     * it is visible.
     */
    public class ToPositionSmoothScroller extends LinearSmoothScroller {
        public ToPositionSmoothScroller(Context contextImpl) {
            super(contextImpl);
        }

        @Override
        public int getVerticalSnapPreference() {
            return SNAP_TO_START;
        }
    }

    public void smoothScrollToToday(CalendarDay day) {
        // Nothing happens when the loaded list has no today header.
        if (todayPosition < 0) {
            return;
        }
        RecyclerView.SmoothScroller smoothScroller = new ToPositionSmoothScroller(getContext());
        smoothScroller.setTargetPosition(todayPosition);
        layoutManager.startSmoothScroll(smoothScroller);
    }

    /**
     * 加载之前的月份
     */
    public void loadPreviousPage() {
        // Builds the three months just before the current start; with startMonth 3, newStartMonth
        // is 2 and startMonth becomes 0, so months 0 to 2 are built and prepended.
        Calendar currCal = Calendar.getInstance(TimeZone.getTimeZone(UserStore.getTimeZoneModel().getName()));
        currCal.set(Calendar.YEAR, startYear);
        currCal.set(Calendar.MONTH, startMonth);
        currCal.add(Calendar.MONTH, -1);
        int newStartYear = currCal.get(Calendar.YEAR);
        int newStartMonth = currCal.get(Calendar.MONTH);
        currCal.add(Calendar.MONTH, -2);
        startYear = currCal.get(Calendar.YEAR);
        startMonth = currCal.get(Calendar.MONTH);
        List<EventModel> data = buildEventList(startYear, startMonth, newStartYear, newStartMonth, false);
        // Today's index moves by the number of prepended rows minus one and is kept at 0 or more.
        todayPosition = Math.max(todayPosition + data.size() - 1, 0);
        // Inserting at index 0 places the older months above the existing rows.
        adapter.addData(0, data);
    }

    /**
     * 加载之后的月份
     */
    public void loadNextPage() {
        // Builds the three months after the current end; with endMonth 4, newEndMonth is 5 and
        // endMonth becomes 7, so months 5 to 7 are appended.
        Calendar currCal = Calendar.getInstance(TimeZone.getTimeZone(UserStore.getTimeZoneModel().getName()));
        currCal.set(Calendar.YEAR, endYear);
        currCal.set(Calendar.MONTH, endMonth);
        currCal.add(Calendar.MONTH, 1);
        int newEndYear = currCal.get(Calendar.YEAR);
        int newEndMonth = currCal.get(Calendar.MONTH);
        currCal.add(Calendar.MONTH, 2);
        endYear = currCal.get(Calendar.YEAR);
        endMonth = currCal.get(Calendar.MONTH);
        List<EventModel> data = buildEventList(newEndYear, newEndMonth, endYear, endMonth, false);
        adapter.addData(data);
        // Marks this load-more round as done so the next one can start.
        adapter.getLoadMoreModule().loadMoreComplete();
        // Once the end year is more than ten years past today's year and a page comes back empty,
        // load-more ends for good.
        if ((endYear - today.getYear() > 10) && (data.size() == 0)) {
            adapter.getLoadMoreModule().loadMoreEnd(true);
        }
    }

    /**
     * 把日程放进对应日期的列表
     */
    public final void addEventToDay(long dateMillis, Map<String, List<EventModel>> mapEvents, EventModel eventModel) {
        // Groups by formatDateKey; a day's list is created on its first event, and a multi-day
        // event is added once for each day it covers.
        String dayStr = DateUtils.getInstance().formatDateKey(dateMillis);
        List<EventModel> eventList = mapEvents.get(dayStr);
        if (eventList == null) {
            eventList = new ArrayList<>();
        }
        eventList.add(eventModel);
        mapEvents.put(dayStr, eventList);
    }

    /**
     * 按天分组，生成带日期标题的列表数据
     */
    public final List<EventModel> buildEventList(int startYear, int startMonth, int endYear, int endMonth, boolean asLoad) {
        String timeZoneId = UserStore.getTimeZoneModel().getName();
        // The window runs from 00:00:00.000 on day 1 of the start month to 23:59:59.999 on the
        // last day of the end month, both in the user's zone.
        Calendar startCal = Calendar.getInstance(TimeZone.getTimeZone(timeZoneId));
        startCal.setTimeZone(TimeZone.getTimeZone(timeZoneId));
        startCal.set(startYear, startMonth, 1, 0, 0, 0);
        startCal.set(Calendar.MILLISECOND, 0);
        startCal.setTimeZone(TimeZone.getTimeZone(timeZoneId));

        Calendar endCal = Calendar.getInstance(TimeZone.getTimeZone(timeZoneId));
        endCal.setTimeZone(TimeZone.getTimeZone(timeZoneId));
        endCal.set(endYear, endMonth, 1, 23, 59, 59);
        endCal.set(Calendar.MILLISECOND, 999);
        // The day is set to 1 first, so the month's actual maximum is taken for the end month
        // itself.
        int days = endCal.getActualMaximum(Calendar.DAY_OF_MONTH);
        endCal.set(Calendar.DAY_OF_MONTH, days);
        System.out.println("指定月份的天数为: " + days);
        DebugLog.errorWithTrace("calendarstart---=" + new DateTime(startCal.getTimeInMillis()).toString("yyyy-MM-dd HH:mm:ss"));

        List<EventModel> retList = new ArrayList<>();
        List<EventModel> monthEvents = getEventsBetween(startCal.getTimeInMillis(), endCal.getTimeInMillis());

        // Day keys are ordered by plain string comparison, which sets the order of the day
        // headers.
        Map<String, List<EventModel>> mapEvents = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.compareTo(o2);
            }
        });

        // Refreshed here so header matching uses the current date.
        today = DateTime.now();

        // asLoad forces a header for today even when it has no events; it then gets a placeholder
        // row.
        if (asLoad) {
            mapEvents.put(today.toString("yyyy-MM-dd"), new ArrayList<>());
        }
        // Sorted before grouping, so each day's list keeps the sorted order.
        sortEvents(monthEvents);

        for (int i = 0; i < monthEvents.size(); i++) {
            EventModel event = monthEvents.get(i);
            BaseDateTime startDate;
            BaseDateTime endDate;
            if (event.getAllDay() == 1) {
                startDate = DateUtils.getInstance().parseAllDayDateTime(event.getStartDate());
                endDate = DateUtils.getInstance().parseAllDayDateTime(event.getEndDate());
            } else {
                startDate = DateUtils.getInstance().toDateTime(event.getStartDate());
                endDate = DateUtils.getInstance().toDateTime(event.getEndDate());
            }
            long startMillis = startDate.getMillis();
            long endMillis = endDate.getMillis();
            // Counts days inclusive: an event from the 3rd to the 5th gives 2 + 1 = 3 day entries.
            // Days outside the range are skipped.
            int daysNum = DateUtils.getInstance().daysBetween(startMillis, endMillis) + 1;

            if (daysNum > 1) {
                for (int j = 0; j < daysNum; j++) {
                    // Steps in calendar days, so a daylight-saving change keeps the date keys apart.
                    long dateMillis = startDate.toDateTime().plusDays(j).getMillis();
                    if (dateMillis < startCal.getTimeInMillis() || dateMillis > endCal.getTimeInMillis()) {
                        continue;
                    }
                    addEventToDay(dateMillis, mapEvents, event);
                }
            } else {
                // Single-day events go under their start day without the range check used for
                // multi-day ones.
                addEventToDay(startMillis, mapEvents, event);
            }
        }

        // Each key yields a header (type 1, startDate set to the key), then that day's events, or
        // one placeholder (type 2) when the list is empty.
        for (Map.Entry<String, List<EventModel>> entry : mapEvents.entrySet()) {
            EventModel eventTitleModel = new EventModel();
            eventTitleModel.setMultiType(1);
            eventTitleModel.setStartDate(entry.getKey());
            retList.add(eventTitleModel);
            // Today's header is found by matching today's "yyyy-MM-dd" text against the key. The
            // index is within the returned list, so it matches adapter positions only when the
            // list is placed at index 0, as reloadEvents does.
            if (TextUtils.equals(today.toString("yyyy-MM-dd"), entry.getKey()) && todayPosition == -1) {
                todayPosition = retList.size() - 1;
            }
            if (entry.getValue() != null && entry.getValue().size() > 0) {
                retList.addAll(entry.getValue());
            } else {
                EventModel eventNullModel = new EventModel();
                eventNullModel.setMultiType(2);
                retList.add(eventNullModel);
            }


        }
        DebugLog.errorWithTrace("calendarend---=" + new DateTime(endCal.getTimeInMillis()).toString("yyyy-MM-dd HH:mm:ss"));

        return retList;
    }

    @Override
    public void onLoadMore() {
        // Called by the adapter's load-more module when the list end is reached.
        loadNextPage();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        FragmentActivity activity = getActivity();
        // Other hosts leave mainActivity null.
        if (activity instanceof MainActivity) {
            this.mainActivity = (MainActivity) activity;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_month_view, container, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the view references bound in onViewCreated.
        if (binding != null) {
            binding.unbind();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AbstractDateTime newDate = DateTime.now();
        // A change of year, month or day since today was last set (for example after midnight)
        // rebuilds the window so today's header is correct.
        if (today.getYear() != newDate.getYear() || today.getMonthOfYear() != newDate.getMonthOfYear() || today.getDayOfMonth() != newDate.getDayOfMonth()) {
            reloadEvents();
        }
    }
}
