/*
 * Builds a two-week appointment-slot screen. It loads local calendar events, turns the intent's
 * extras into 14 per-day WeekArrangedModel pages shown in a ViewPager2, and shows a 7-column date
 * strip above the pager whose selection follows the pager in both directions. initData must load
 * events, read extras, then call initWeekList before initViewPager, because createDateList fills
 * both dateList and weekArrangedList, and the pager setup uses both. On submit, the slots from
 * every day are collected, serialized to JSON and passed to the presenter's createArranged. The
 * success callback opens ArrangedActivity and closes this screen.
 */
package com.rallarex.calendar.ui.home;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.rallarex.basisframe.base.RxBaseActivity;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.AddArrangedModel;
import com.rallarex.calendar.model.ArrangedModel;
import com.rallarex.calendar.model.ArrangedTimesModel;
import com.rallarex.calendar.model.EventModel;
import com.rallarex.calendar.model.TokensModel;
import com.rallarex.calendar.model.WeekArrangedModel;
import com.rallarex.calendar.ui.home.adapter.AddArrangedAdapter;
import com.rallarex.calendar.widget.HorizontalPageLayoutManager;
import com.rallarex.calendar.widget.PagingScrollHelper;

import app.calendar.view.TokenView;
import app.calendar.repository.CalendarQueryHelper;
import app.presenter.AppointmentPresenter;
import app.util.AppExecutors;
import app.util.DateUtils;
import app.util.PermissionUtils;
import app.util.ToastUtils2;
import app.calendar.recur.TaskDataStore;
import app.calendar.recur.RecurrenceRule;
import app.di.AppComponentHolder;
import app.di.activity.ActivityComponentImpl;
import app.activity.provider.ActivityModule;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.joda.time.Days;

import org.joda.time.DateTime;
import org.joda.time.base.AbstractDateTime;
import org.joda.time.LocalDate;

public class AddArrangedActivity extends RxBaseActivity<AppointmentPresenter> implements TokenView {
    @BindView(R.id.viewPager2)
    public ViewPager2 viewPager2;
    @BindView(R.id.mRecyclerWeek)
    public RecyclerView mRecyclerWeek;
    public WeeksChangeAdapter weeksChangeAdapter;
    /**
     * Per-day page models, index-aligned with dateList and the pager positions; createDateList
     * appends to it, and collectArrangedTimes reads each entry's ArrangedModel list on submit.
     */
    public List<WeekArrangedModel> weekArrangedList;
    /**
     * Date-strip items, same indexing as weekArrangedList; after each strip click or page change,
     * clearOtherSelected leaves only one of them selected.
     */
    public List<AddArrangedModel> dateList;
    /**
     * Lays the strip out as 1 row of 7 items per page, so the 14 dates form two pages.
     */
    public HorizontalPageLayoutManager pageLayoutManager;
    public PagingScrollHelper pagingScrollHelper;
    public AddArrangedAdapter dateAdapter;
    /**
     * Raw intent extras. minutes is parsed with Float.valueOf for every day in createDateList, so
     * a null or non-numeric value throws there.
     */
    public String minutes, title, calendarId, alarms, remark;
    public List<ArrangedTimesModel> arrangedTimes;
    /**
     * This value, not minutes, is sent to createArranged; minutes only sizes the per-day models.
     */
    public String crateMinutes;
    /**
     * Replaced by the background load in initData; getEventsInRange scans it once for each of the
     * 14 days.
     */
    public List<EventModel> localEvents = new ArrayList<>();
    public CalendarQueryHelper eventDataSource;

    @Override
    public void initInjector() {
        // Builds the activity component from the app-wide component and injects this activity's
        // dependencies.
        ActivityComponentImpl.Builder builder = ActivityComponentImpl.builder();
        builder.activityModule(new ActivityModule(this));
        builder.appComponent(AppComponentHolder.getInstance());
        builder.build().injectAddArrangedActivity(this);
    }

    @Override
    public void initData() {
        setStatusBarColor(R.color.cyan);
        setTitleText("新建预约");
        eventDataSource = new CalendarQueryHelper(this);
        // Loads local events off the UI thread. getEventsInRange reads localEvents during
        // createDateList, so the screen waits here until this load has returned.
        CountDownLatch loaded = new CountDownLatch(1);
        AppExecutors.getInstance().ioExecutor().execute(new Runnable() {
            @Override
            public void run() {
                localEvents = eventDataSource.getAllEvents();
                loaded.countDown();
            }
        });
        try {
            // If the wait is interrupted, only the stack trace is printed and setup goes on,
            // possibly with localEvents still empty.
            loaded.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Intent intent = getIntent();
        minutes = intent.getStringExtra("minutes");
        title = intent.getStringExtra("title");
        calendarId = intent.getStringExtra("calendarId");
        alarms = intent.getStringExtra("alarms");
        remark = intent.getStringExtra("remark");
        crateMinutes = intent.getStringExtra("crateminutes");
        // Both lists must exist before initWeekList runs, since createDateList appends to
        // weekArrangedList and submit refills arrangedTimes.
        weekArrangedList = new ArrayList<>();
        arrangedTimes = new ArrayList<>();
        // initWeekList builds dateList and weekArrangedList; initViewPager then needs both, so
        // this order is fixed.
        initWeekList();
        initViewPager();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_addarranged;
    }

    /**
     * Rebuilds arrangedTimes as one flat list over all 14 days in day order, copying each
     * ArrangedModel's start and end time; days whose list is null are skipped. For example, two
     * slots on day 0 and one on day 3 give three entries in that order.
     */
    public final void collectArrangedTimes() {
        if (arrangedTimes != null) {
            arrangedTimes.clear();
        }
        for (int i = 0; i < weekArrangedList.size(); i++) {
            List<ArrangedModel> arrangedModels = weekArrangedList.get(i).getArrangedModel();
            if (arrangedModels != null) {
                for (int j = 0; j < arrangedModels.size(); j++) {
                    ArrangedModel arrangedModel = arrangedModels.get(j);
                    ArrangedTimesModel model = new ArrangedTimesModel();
                    model.setBegin_time(arrangedModel.getStarTime());
                    model.setEnd_time(arrangedModel.getEndTime());
                    arrangedTimes.add(model);
                }
            }
        }
    }

    /**
     * 获取两周（14天）的日期
     */
    public final List<AddArrangedModel> createDateList() {
        // dateList is replaced on each call, while weekArrangedList is appended to.
        dateList = new ArrayList<>();
        long nowM = System.currentTimeMillis();
        // Day i is the week start from DateUtils plus i days. Adding i to DAY_OF_MONTH lets
        // Calendar roll past month ends: the 30th plus 3 in a 31-day month becomes the 2nd of the
        // next month.
        long startTime = DateUtils.getWeekStartTime();
        for (int i = 0; i < 14; i++) {
            Calendar calendar = Calendar.getInstance();
            WeekArrangedModel weekArrangedModel = new WeekArrangedModel();
            calendar.setTime(new Date(startTime));
            calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + i);
            AddArrangedModel model = new AddArrangedModel();
            model.setTimes(calendar.getTimeInMillis());
            weekArrangedModel.setToday(calendar.getTimeInMillis());
            weekArrangedModel.setTimes(Float.valueOf(minutes));
            // Events are collected for the whole calendar day that contains this date.
            List<EventModel> events = getEventsInRange(DateUtils.getDayStartTime(calendar.getTimeInMillis()), DateUtils.getDayEndTime(calendar.getTimeInMillis()));
            weekArrangedModel.setmEventModel(events);
            weekArrangedList.add(weekArrangedModel);
            // Only the entry whose formatted day matches today's is preselected. If none matches,
            // getSelectedPosition falls back to 0.
            if (DateUtils.formatDay(new Date(nowM)).equals(DateUtils.formatDay(new Date(calendar.getTimeInMillis())))) {
                model.setSelect(true);
            } else {
                model.setSelect(false);
            }
            dateList.add(model);
        }
        return dateList;
    }

    /**
     * Collects events that touch [startDate, endDate]. With calendar permission, it first adds
     * TaskDataStore's results for that span. It then tests every localEvents entry: a one-off
     * event is checked for overlap, and a recurring one is expanded by RecurrenceRule. Results are
     * appended without removing duplicates.
     */
    public final List<EventModel> getEventsInRange(Long startDate, Long endDate) {
        List<EventModel> allEvent = new ArrayList<>();
        if (PermissionUtils.hasCalendarPermission()) {
            // The two bounds use different formats: the start as a date only, the end as a date
            // and time.
            String sd = DateUtils.getInstance().format(startDate, "yyyy-MM-dd");
            String ed = DateUtils.getInstance().format(endDate, "yyyy-MM-dd HH:mm:ss");
            List<EventModel> insertList = TaskDataStore.getInstance().queryEvents(getContext(), sd, ed);
            if (insertList != null) {
                allEvent.addAll(insertList);
            }
        }
        for (int i = 0; i < localEvents.size(); i++) {
            EventModel event = localEvents.get(i);
            String rfc2445 = event.getRecurrenceRule();
            long start = DateUtils.getInstance().parseDateTime(event.getStartDate());
            long end = DateUtils.getInstance().parseDateTime(event.getEndDate());

            // All-day events are parsed again as date-only values, replacing the date-time parse
            // above.
            if (event.getAllDay() == 1) {

                start = DateUtils.getInstance().parseDate(event.getStartDate());
                end = DateUtils.getInstance().parseDate(event.getEndDate());

            }
            if (rfc2445 == null || rfc2445.equals("")) {
                //不是重复性日程
                if (event.getAllDay() == 1) {
                    //是全天日程
                    start = start + 1000;
                    if ((start >= startDate) && (start <= endDate) || (start < startDate) && (end + 1000 >= startDate)) {
                        allEvent.add(event);
                    }
                } else {
                    if ((start >= startDate) && (start <= endDate) || (start < startDate) && (end >= startDate)) {
                        allEvent.add(event);
                    }
                }

            } else {
                //是重复性日程
                long tem = startDate;
                AbstractDateTime temStar = new DateTime(start);
                AbstractDateTime temEnd = new DateTime(end);
                // The comparison uses calendar date fields, not elapsed time, so a one-hour event
                // crossing midnight counts as spanning two days.
                if (temStar.getYear() != temEnd.getYear() || temStar.getMonthOfYear() != temEnd.getMonthOfYear() || temStar.getDayOfMonth() != temEnd.getDayOfMonth()) {
                    // 跨天日程：把查询起点前移跨越的天数
                    int days = Days.daysBetween(new LocalDate(start), new LocalDate(end)).getDays();
                    tem = startDate - days * 86400000L;
                }
                List<EventModel> cd = RecurrenceRule.getInstance().expandOccurrences(start, event, tem, endDate);
                if (cd != null) {
                    allEvent.addAll(cd);
                }
            }
        }
        return allEvent;
    }

    /**
     * 获取选中日期的位置
     */
    public final int getSelectedPosition() {
        for (int i = 0; i < dateList.size(); i++) {
            if (dateList.get(i).isSelect()) {
                return i;
            }
        }
        return 0;
    }

    /**
     * 初始化预约数据
     */
    public final void initWeekList() {
        pagingScrollHelper = new PagingScrollHelper();
        pageLayoutManager = new HorizontalPageLayoutManager(1, 7);
        // The snapping helper is attached to the strip; onPageSelected later drives it to page 0
        // or page 1.
        pagingScrollHelper.setUpRecycleView(mRecyclerWeek);
        mRecyclerWeek.setLayoutManager(pageLayoutManager);
        dateAdapter = new AddArrangedAdapter(createDateList());
        mRecyclerWeek.setAdapter(dateAdapter);
        dateAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                long times = dateList.get(position).getTimes();
                // Past dates are rejected before anything changes; a result of 1 is the case the
                // toast reports as a past date.
                if (DateUtils.compareWithToday(times) == 1) {
                    ToastUtils2.showCenterToast("过去日期无法点击");
                    return;
                }
                viewPager2.setCurrentItem(position);
                // The pager moves first; the tapped entry is then marked here, and
                // clearOtherSelected unmarks the rest and redraws the strip.
                if (!dateList.get(position).isSelect()) {
                    dateList.get(position).setSelect(true);
                    clearOtherSelected(position);
                }
            }
        });
    }

    /**
     * 初始化每天预约数据
     */
    public final void initViewPager() {
        weeksChangeAdapter = new WeeksChangeAdapter();
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                // Positions 0 to 6 belong to the strip's first page and 7 to 13 to its second, so
                // the strip follows the pager.
                if (position > 6) {
                    pagingScrollHelper.scrollToPage(1);
                } else {
                    pagingScrollHelper.scrollToPage(0);
                }
                long times = dateList.get(position).getTimes();
                // A past day pushes the pager one page forward, which fires this callback again
                // for the next day, so past days are skipped one at a time.
                if (DateUtils.compareWithToday(times) == 1) {
                    viewPager2.setCurrentItem(position + 1);
                    ToastUtils2.showCenterToast("过去日期无法点击");
                    return;
                }
                if (!dateList.get(position).isSelect()) {
                    dateList.get(position).setSelect(true);
                    clearOtherSelected(position);
                }
            }
        });
        // 设置左右滑动的预加载个数
        viewPager2.setOffscreenPageLimit(1);
        // The pager's pages come from weekArrangedList, one page per date-strip entry.
        weeksChangeAdapter.setList(weekArrangedList);
        viewPager2.setAdapter(weeksChangeAdapter);
        // Opens on the preselected day, or on index 0 when no day is selected.
        int positionFirst = getSelectedPosition();
        viewPager2.setCurrentItem(positionFirst);
    }

    /**
     * Deselects every entry except position and redraws the whole strip; callers must set that
     * entry's own flag first.
     */
    public final void clearOtherSelected(int position) {
        for (int i = 0; i < dateList.size(); i++) {
            if (position != i) {
                dateList.get(i).setSelect(false);
            }
        }
        dateAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreateArrangedSuccess(TokensModel tokens) {
        ToastUtils2.showCenterToast("创建成功");
        startActivity(new Intent(this, ArrangedActivity.class));
        finish();
    }

    @OnClick(R.id.tv_submit)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                // arrangedTimes is rebuilt from the day models right before the check, so the
                // empty test reflects the slots as they are now.
                collectArrangedTimes();
                if (arrangedTimes == null || arrangedTimes.size() == 0) {
                    ToastUtils2.showCenterToast("至少创建一条预约时间");
                } else {
                    // Sends every slot as one JSON array of ArrangedTimesModel entries; the result
                    // arrives in onCreateArrangedSuccess.
                    presenter.createArranged(title, calendarId, crateMinutes, alarms, remark, new Gson().toJson(arrangedTimes));
                    break;

                }
        }
    }
}
