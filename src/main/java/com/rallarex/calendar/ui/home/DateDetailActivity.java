package com.rallarex.calendar.ui.home;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.calendar.repository.CalendarQueryHelper;
import app.util.AppUtils;
import app.util.DateUtils;
import app.util.DebugLog;
import app.util.IntentLauncher;
import app.util.UserStore;
import app.calendar.recur.RecurrenceRule;
import app.calendar.recur.TaskDataStore;
import app.calendar.CalendarDay;
import app.calendar.dialog.EventDetailDialog;
import app.calendar.dialog.TodoDetailDialog;
import com.rallarex.basisframe.base.BaseActivity;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.EventModel;
import com.rallarex.calendar.model.conte.TodoEntity;
import com.rallarex.calendar.ui.home.adapter.DateDetailAdapter;
import com.rallarex.calendar.widget.HomeTitleLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Days;
import org.joda.time.LocalDate;
import org.joda.time.base.AbstractDateTime;

/**
 * 日程详情
 */
public class DateDetailActivity extends BaseActivity {

    @BindView(R.id.title_date_detail)
    public HomeTitleLayout titleDateDetail;
    @BindView(R.id.rv_date_detail)
    public RecyclerView rvDateDetail;

    /**
     * Working list of rows for the day, cleared and refilled in place on each emission. The same
     * instance is handed to the adapter when the adapter is first created.
     */
    public ArrayList<EventModel> eventList;
    public DateTimeZone dateTimeZone;
    public long startTimeMillis, endTimeMillis;
    public CalendarDay schedule;
    public DateDetailAdapter adapter;
    /**
     * When non-empty, the right title icon is hidden and events are queried for this subscription
     * type instead of the general day query.
     */
    public String subscribeType;
    /**
     * Created on first use and reused for later taps on events whose permission value is 2.
     */
    public EventDetailDialog permissionDialog;

    public CalendarQueryHelper eventViewModel;

    /**
     * Held so that onDestroy can detach eventsObserver from the most recent query.
     */
    public LiveData<List<EventModel>> eventsLiveData;

    // 缓存的日期字符串
    public String dateString;
    // 标记数据是否发生变化
    public boolean dataChanged = false;
    // 事件观察者
    public Observer<List<EventModel>> eventsObserver = list -> mergeEvents(list);

    public TodoDetailDialog todoDialog;

    @Override
    public int getLayoutId() {
        return R.layout.layout_date_detail;
    }

    @Override
    public void initView() {
        rvDateDetail.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        Intent intent = getIntent();

        subscribeType = intent.getStringExtra("param_type_subscribe");
        if (!TextUtils.isEmpty(subscribeType)) {
            titleDateDetail.setVisibleRightIv(View.GONE);
        }

        // Without a day to show, initView returns here, so no time window is set, no query runs
        // and the list stays empty.
        this.schedule = (CalendarDay) intent.getSerializableExtra("param_schedule_string");

        if (this.schedule == null) {
            return;
        }

        // The same zone drives both the java.util Calendar bounds and the Joda zone used in
        // mergeEvents, so day boundaries and same-day checks agree.
        TimeZone activeTimeZone = TimeZone.getTimeZone(UserStore.getTimeZoneModel().getName());
        this.dateTimeZone = DateTimeZone.forTimeZone(activeTimeZone);

        // 当天的起止时间
        Calendar startCal = Calendar.getInstance(activeTimeZone);
        // The schedule month is treated as 1-based, while Calendar months are 0-based; for
        // example, month 3 becomes Calendar value 2.
        startCal.set(schedule.getYear(), schedule.getMonth() - 1, schedule.getDay(), 0, 0, 0);
        // set() does not touch milliseconds, and getInstance carries the current time's millis, so
        // they must be zeroed explicitly.
        startCal.set(Calendar.MILLISECOND, 0);

        Calendar endCal = Calendar.getInstance(activeTimeZone);
        endCal.set(schedule.getYear(), schedule.getMonth() - 1, schedule.getDay(), 23, 59, 59);
        // A value of 999 makes the end bound cover the whole last second of the day.
        endCal.set(Calendar.MILLISECOND, 999);

        // The title is formatted from the schedule's own millis, while the query key dateString
        // below is derived from startTimeMillis.
        long date = schedule.getTimeInMillis();
        startTimeMillis = startCal.getTimeInMillis();
        endTimeMillis = endCal.getTimeInMillis();

        DebugLog.error("startTimeMillis", startTimeMillis + " endTimeMillis:" + endTimeMillis);

        String dateStr = DateUtils.getInstance().formatForDisplay(date, "MM月dd日 EE");
        titleDateDetail.setTitle(dateStr);

        // 初始化查询
        eventViewModel = new CalendarQueryHelper(this);

        // 缓存日期字符串
        dateString = DateUtils.getInstance().format(startTimeMillis, "yyyy-MM-dd");
        DebugLog.error("date", dateString);

        // Both calls need eventViewModel, dateString and the time bounds, which are all set above.
        bindTitleClicks();
        loadEvents();
    }

    /**
     * Each call assigns a fresh LiveData and observes it. onActivityResult calls this again to
     * reload the day.
     */
    public final void loadEvents() {
        if (!TextUtils.isEmpty(subscribeType)) {
            eventsLiveData = eventViewModel.getCalendarEventsForDay(dateString, subscribeType);
        } else {
            eventsLiveData = eventViewModel.getEventsForDay(dateString);
        }

        // Observation is tied to this activity's lifecycle, so mergeEvents runs only while the
        // activity is active.
        eventsLiveData.observe(this, eventsObserver);
    }

    public final void bindTitleClicks() {
        titleDateDetail.setOnHomeTitleClickListener(new HomeTitleLayout.HomeTitleClickAdapter() {
            @Override
            public void onLeftClick() {
                DateDetailActivity.this.onBackPressed();
            }

            @Override
            public void onRightClick() {
                // Click throttle that ignores rapid repeated taps.
                if (!AppUtils.isClickAllowed()) return;

                Intent intent = new Intent(DateDetailActivity.this, ScheduleActivity.class);
                intent.putExtra("param_schedule_string", schedule);
                startActivityForResult(intent, 1);
            }
        });
    }

    /**
     * Rebuilds eventList from one query result. Events with a recurrence rule are replaced by
     * their occurrences that fall in the day window, and all others are added unchanged.
     */
    private void mergeEvents(List<EventModel> events) {
        if (eventList == null) {
            eventList = new ArrayList<>();
        }

        // 清除旧数据
        if (eventList.size() > 0) {
            eventList.clear();
        }
        for (EventModel eventModel : events) {
            // 处理重复事件
            if (!TextUtils.isEmpty(eventModel.getRecurrenceRule())) {
                long startTime = DateUtils.getInstance().parseDateTime(eventModel.getStartDate());
                long endTime = DateUtils.getInstance().parseDateTime(eventModel.getEndDate());

                // Birthday-calendar titles that lack "生日" get "的生日" appended. This changes the
                // model object itself, so a title "X" becomes "X的生日".
                if ("Birthday calendar".equals(eventModel.getCalendarName()) &&
                        eventModel.getTitle().lastIndexOf("生日") == -1) {
                    eventModel.setTitle(eventModel.getTitle() + "的生日");
                }

                long queryStartTime = startTimeMillis;

                AbstractDateTime startDay = new DateTime(startTime, dateTimeZone);
                AbstractDateTime endDay = new DateTime(endTime, dateTimeZone);

                // 检查是否在同一天
                boolean isSameDay = startDay.getYear() == endDay.getYear()
                        && startDay.getMonthOfYear() == endDay.getMonthOfYear()
                        && startDay.getDayOfMonth() == endDay.getDayOfMonth();

                // For an event spanning several local days, the query window start is pulled back
                // by that many days so that earlier occurrences still running today are found. For
                // example, 22:00 on day 1 to 02:00 on day 2 gives days = 1, so queryStartTime =
                // startTimeMillis − 86,400,000.
                if (!isSameDay) {
                    Days daysSpan = Days.daysBetween(
                            new LocalDate(startTime, dateTimeZone),
                            new LocalDate(endTime, dateTimeZone)
                    );
                    int days = daysSpan.getDays();
                    queryStartTime = startTimeMillis - (days * 24L * 60 * 60 * 1000);
                }

                List<EventModel> list = RecurrenceRule.getInstance()
                        .expandOccurrences(startTime, eventModel, queryStartTime, endTimeMillis);
                // A null expansion adds nothing for this event.
                if (list != null) {
                    eventList.addAll(list);
                }
            } else {
                eventList.add(eventModel);
            }
        }

        // 更新UI
        showEvents(eventList);
    }

    public final void showEvents(ArrayList<EventModel> eventList) {
        if (UserStore.isShowTodo()) {
            String startDate = DateUtils.getInstance().format(startTimeMillis, "yyyy-MM-dd");
            String endDate = DateUtils.getInstance().format(endTimeMillis, "yyyy-MM-dd HH:mm:ss");
            List<EventModel> eventModels = TaskDataStore.getInstance().queryEvents(this, startDate, endDate);
            if (eventModels != null && eventModels.size() > 0) {
                eventList.addAll(eventModels);
            }
        }

        sortEvents(eventList);
        // 已有适配器时只刷新数据
        if (eventList.size() <= 0 && adapter == null) return;
        // This point is reached only with rows to show or with an existing adapter. The first
        // time, an adapter is built on this list; later calls only notify it of the change.
        if (adapter == null) {
            adapter = new DateDetailAdapter(this, eventList);
            rvDateDetail.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        adapter.setOnItemClickListener(new DateDetailAdapter.OnItemActionListener() {
            @Override
            public void onItemClick(EventModel eventModel, int position) {
                TodoEntity entity = eventModel.getEntity();
                if (entity == null) {
                    openEventDetail(position);
                } else {
                    if (todoDialog == null) {
                        todoDialog = new TodoDetailDialog(DateDetailActivity.this);
                    }

                    todoDialog.setOnChangeListener(new TodoDetailDialog.NoOpStateListener() {
                        @Override
                        public void onDismissed(boolean needCheck, boolean success) {
                            // Only a dismissal that reports needCheck marks the data as changed
                            // and redraws that single row.
                            if (needCheck) {
                                dataChanged = true;
                                adapter.notifyItemChanged(position);
                            }
                        }
                    });
                    todoDialog.setTodo(entity);
                    todoDialog.show();
                }
            }

            @Override
            public void onItemCheck(EventModel eventModel, int position) {
                dataChanged = true;
                TodoEntity todoEntity = eventModel.getEntity();
                TaskDataStore.getInstance().saveTask(DateDetailActivity.this, todoEntity, null);
            }
        });
    }

    // 排序：无待办在前；待办按完成状态；全天事件在前，其余按跨度和开始时间
    public final void sortEvents(List<EventModel> eventModels) {
        // Sorting locks on the activity instance.
        synchronized (this) {
            Collections.sort(eventModels, (o1, o2) -> {
                try {
                    String entryDate0 = o1.getStartDate();
                    String endDate0 = o1.getEndDate();
                    String entryDate1 = o2.getStartDate();
                    String endDate1 = o2.getEndDate();

                    int isAllDay0 = o1.getAllDay();
                    int isAllDay1 = o2.getAllDay();

                    long startTime0, endTime0, startTime1, endTime1;

                    // All-day dates are parsed as plain dates, and the rest are parsed with their
                    // time of day.
                    if (isAllDay0 == 1) {
                        startTime0 = DateUtils.getInstance().parseDate(entryDate0);
                        endTime0 = DateUtils.getInstance().parseDate(endDate0);
                    } else {
                        startTime0 = DateUtils.getInstance().parseDateTime(entryDate0);
                        endTime0 = DateUtils.getInstance().parseDateTime(endDate0);
                    }

                    if (isAllDay1 == 1) {
                        startTime1 = DateUtils.getInstance().parseDate(entryDate1);
                        endTime1 = DateUtils.getInstance().parseDate(endDate1);
                    } else {
                        startTime1 = DateUtils.getInstance().parseDateTime(entryDate1);
                        endTime1 = DateUtils.getInstance().parseDateTime(endDate1);
                    }

                    int value0 = DateUtils.getInstance().getDaySpan(startTime0, endTime0);
                    int value1 = DateUtils.getInstance().getDaySpan(startTime1, endTime1);

                    TodoEntity todoEntity0 = o1.getEntity();
                    TodoEntity todoEntity1 = o2.getEntity();

                    int hasTodo0 = todoEntity0 == null ? 0 : 1;
                    int hasTodo1 = todoEntity1 == null ? 0 : 1;

                    if (hasTodo0 == hasTodo1) {
                        if (hasTodo0 == 1) {
                            return Integer.compare(todoEntity0.getIsFinish(), todoEntity1.getIsFinish());
                        } else {
                            if (isAllDay0 == isAllDay1) {
                                if (isAllDay0 == 1) {
                                    return Long.compare(startTime0, startTime1);
                                } else {
                                    if (value0 == value1) {
                                        return Long.compare(startTime0, startTime1);
                                    }
                                    return Integer.compare(value1, value0);
                                }
                            } else {
                                return Integer.compare(isAllDay1, isAllDay0);
                            }
                        }
                    }
                    return Integer.compare(hasTodo0, hasTodo1);
                }
                catch (Exception e) {
                // Any parse or null failure makes the pair compare as equal, so sorting continues.
                e.printStackTrace();
                return 0;
            }
            });
        }
    }

    /**
     * Reads the row from the adapter's items by position. A permission value of 2 shows the
     * in-page EventDetailDialog; any other value opens the schedule screen through IntentLauncher.
     */
    public final void openEventDetail(int position) {
        if (!AppUtils.isClickAllowed()) return;
        if (adapter == null) return;

        EventModel eventModel = (EventModel) adapter.getItems().get(position);
        if (eventModel == null) return;

        if (eventModel.getPermissions() == 2) {
            if (permissionDialog == null) {
                permissionDialog = new EventDetailDialog(this);
            }
            permissionDialog.showEvent(eventModel);
        } else {
            IntentLauncher.openSchedule(this, eventModel, null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only for request code 291 with RESULT_OK and an UPDATE_TASK extra set to true.
        if (resultCode == RESULT_OK && requestCode == 291) {
            if (data != null && data.getBooleanExtra("UPDATE_TASK", false)) {
                loadEvents();
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (adapter != null && adapter.getItems().size() > 0 && dataChanged) {
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    public void onDestroy() {
        // 清理LiveData
        if (eventsLiveData != null) {
            // Detaches the observer from the latest LiveData and clears the reference before the
            // base class tears down.
            eventsLiveData.removeObserver(eventsObserver);
            eventsLiveData = null;
        }
        super.onDestroy();
    }
}
