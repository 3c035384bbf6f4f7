package com.rallarex.calendar.ui.home.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rallarex.calendar.R;
import com.rallarex.calendar.model.DayEventModel;
import com.rallarex.calendar.model.EventModel;
import com.rallarex.calendar.ui.home.DayChangeAdapter;
import com.rallarex.calendar.ui.home.MainActivity;
import com.rallarex.calendar.widget.calendar.DayTimeLineView;

import app.calendar.repository.CalendarQueryHelper;
import app.calendar.repository.EventEditor;
import app.calendar.CalendarDay;
import app.calendar.dialog.EventDetailDialog;
import app.calendar.dialog.TodoDetailDialog;
import app.util.DateUtils;
import app.util.DebugLog;
import app.calendar.DensityUtils;
import app.util.EventListUtils;
import app.util.IdGenerator;
import app.util.UserStore;
import app.calendar.recur.RecurrenceRule;
import app.calendar.recur.TaskDataStore;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.LocalDate;
import org.joda.time.base.AbstractDateTime;

public class HomeDayFragment extends Fragment implements DayChangeAdapter.OnEventClickListener, DayChangeAdapter.OnDragFinishListener {

    /**
     * Adapter index of the day page in view; it shifts by five whenever days are prepended, so it
     * only has meaning against the current adapter data.
     */
    public int selectedPosition = 0;
    @BindView(R.id.viewPager2)
    public ViewPager2 viewPager2;
    public Unbinder unbinder;
    public MainActivity mainActivity;
    public DayChangeAdapter dayAdapter;
    public EventEditor eventEditor;
    public Calendar currentDate;
    /**
     * Both currentDate and selectedDate hold the start millis of the selected page; selectedDate
     * also centres the window on the first load and in reloadDayPages.
     */
    public Calendar selectedDate;
    public EventDetailDialog eventDetailDialog;
    public EventDetailDialog eventPreviewDialog;
    public TodoDetailDialog checkDialog;
    public CalendarDay todayStart;
    /**
     * Captured once when the view is created, so the today/future/past title icon compares against
     * that instant, not the current clock.
     */
    public Calendar today;
    /**
     * True until the first events load builds the page window; later loads only refresh the
     * selected page.
     */
    public boolean firstLoad = true;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_day, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        CalendarQueryHelper calendarQueryHelper = new CalendarQueryHelper(mainActivity);
        eventEditor = new EventEditor(mainActivity);
        today = Calendar.getInstance(TimeZone.getTimeZone(UserStore.getTimeZoneModel().getName()));
        // Runs before observe because onEventsLoaded reads dayAdapter, which initViewPager
        // creates.
        initViewPager();
        // Observed with the activity as lifecycle owner, so delivery follows the activity rather
        // than this fragment's view.
        calendarQueryHelper.getVisibleEventsLive().observe(mainActivity, events -> {
            onEventsLoaded(events);
        });
    }

    /**
     * Replaces the cached events with the new list, sorted. It then either builds the whole window
     * on the first delivery or recomputes only the selected page; other pages keep their old lists
     * until selected again, when onPageSelected recomputes them.
     */
    private void onEventsLoaded(List<EventModel> e){
        if(events.size() > 0) events.clear();
        // sorts the loaded list in place
        EventListUtils.sortEvents(e);
        events.addAll(e);
        if(firstLoad){
            // selectedDate may still be null here, in which case loadDayPages centres on the
            // current day in the user's time zone.
            loadDayPages(selectedDate);
            firstLoad = false;
        } else {
            DayEventModel model = dayAdapter.getData().get(selectedPosition);
            model.setEventModelList(getEventsBetween(model.getDatetime(), model.getDateEndtime()));
            dayAdapter.notifyItemChanged(selectedPosition);
        }
    }

    /**
     * Returns the start of selectedDate's day in the default time zone, with hour, minute and
     * second set to zero; the milliseconds come from the current clock. The same CalendarDay
     * instance is overwritten on each call, so callers share it. selectedDate must already be set.
     */
    public CalendarDay getTodayStart(){
        if(todayStart == null) todayStart = new CalendarDay();
        Calendar now = Calendar.getInstance();
        now.set(Calendar.YEAR,selectedDate.get(Calendar.YEAR));
        now.set(Calendar.MONTH,selectedDate.get(Calendar.MONTH));
        now.set(Calendar.DATE,selectedDate.get(Calendar.DATE));
        now.set(Calendar.HOUR_OF_DAY, 0);
        now.set(Calendar.MINUTE, 0);
        now.set(Calendar.SECOND, 0);
        todayStart.setTimeInMillis(now.getTimeInMillis());
        return todayStart;
    }

    /**
     * Full sorted event list from the last LiveData delivery; every page's list is filtered out of
     * it.
     */
    public List<EventModel> events = new ArrayList<>();
    /**
     * Day pages handed to the adapter by loadDayPages; cleared and refilled on every rebuild.
     */
    public List<DayEventModel> dayEvents = new ArrayList<>();

    // builds nine day pages around the given date and shows the middle one
    public void loadDayPages(Calendar date) {
        if (dayEvents.size() > 0) dayEvents.clear();
        if (date == null) date = Calendar.getInstance(TimeZone.getTimeZone(UserStore.getTimeZoneModel().getName()));
        // A copy is moved back, so the caller's Calendar (such as selectedDate) keeps its day.
        date = (Calendar) date.clone();
        String zoneId = UserStore.getTimeZoneModel().getName();
        // Moved back five days because the loop adds one day before building each page; for a date
        // of the 10th the pages run from the 6th to the 14th.
        date.add(Calendar.DATE, -5);
        long startMillis, endMillis;
        Calendar startCalendar = Calendar.getInstance(TimeZone.getTimeZone(zoneId));
        startCalendar.setTimeZone(TimeZone.getTimeZone(zoneId));
        // Each page spans the first to the last millisecond of its day in the user's zone, and
        // getEventsBetween treats the end as inclusive.
        startCalendar.set(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DATE), 0, 0, 0);
        startCalendar.set(Calendar.MILLISECOND, 0);
        startCalendar.setTimeZone(TimeZone.getTimeZone(zoneId));
        Calendar endCalendar = Calendar.getInstance(TimeZone.getTimeZone(zoneId));
        endCalendar.setTimeZone(TimeZone.getTimeZone(zoneId));
        endCalendar.set(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DATE), 23, 59, 59);
        endCalendar.set(Calendar.MILLISECOND, 999);

        for (int i = 0; i < 9; i++) {
            startCalendar.add(Calendar.DATE, 1);
            endCalendar.add(Calendar.DATE, 1);

            startMillis = startCalendar.getTimeInMillis();
            endMillis = endCalendar.getTimeInMillis();
            List<EventModel> curEvents = getEventsBetween(startMillis, endMillis);

            DayEventModel model = new DayEventModel();
            model.setDatetime(startMillis);
            model.setDateEndtime(endMillis);
            model.setEventModelList(curEvents);
            dayEvents.add(model);
        }
        dayAdapter.setList(dayEvents);
        // Index 4 is the middle of the nine pages, which is the requested date; the jump is not
        // animated.
        viewPager2.setCurrentItem(4,false);
        selectedPosition = viewPager2.getCurrentItem();
        setPendingRefresh(false);
    }

    /**
     * Creates the adapter and attaches the page-change callback that extends the window and
     * updates titles. It also registers this fragment for event clicks and drags; onViewCreated
     * calls it once after view binding.
     */
    public final void initViewPager() {
        dayAdapter = new DayChangeAdapter(getContext());
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        viewPager2.setLayoutParams(params);

        CompositePageTransformer compositePageTransformer = new CompositePageTransformer();
        viewPager2.setPageTransformer(compositePageTransformer);
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The list change and page refresh run later on the adapter's RecyclerView message
                // queue, after this callback returns. The date and title below are updated at once
                // from the unshifted position, which still points at the chosen day.
                dayAdapter.getRecyclerView().post(() -> {
                    selectedPosition = position;
                    // extend the pages when the user nears either end
                    if (position == 1) {
                        prependDays();
                        // The five new days go in before this page, which moves on by five.
                        selectedPosition = position + 5;
                        viewPager2.setCurrentItem(selectedPosition, false);
                    } else if (dayAdapter.getData().size() - 2 == position) {
                        appendDays();
                    }
                    // Recomputed from the current events on every selection, so a page built
                    // before the latest load still shows current data.
                    DayEventModel dayEventModel = dayAdapter.getData().get(selectedPosition);
                    List<EventModel> dayEvents = getEventsBetween(dayEventModel.getDatetime(), dayEventModel.getDateEndtime());
                    dayEventModel.setEventModelList(dayEvents);
                    dayAdapter.notifyItemChanged(selectedPosition);
                });
                if (currentDate == null)
                    currentDate = Calendar.getInstance(TimeZone.getTimeZone(UserStore.getTimeZoneModel().getName()));
                List<DayEventModel> data = dayAdapter.getData();
                // Skips the date and title update while the adapter is still empty before the
                // first load.
                if (dayAdapter.getData().size() > 0) {
                    currentDate.setTimeInMillis(dayAdapter.getData().get(position).getDatetime());
                    if (selectedDate == null) selectedDate = Calendar.getInstance(TimeZone.getTimeZone(UserStore.getTimeZoneModel().getName()));
                    selectedDate.setTimeInMillis(dayAdapter.getData().get(position).getDatetime());
                    int week = currentDate.get(Calendar.DAY_OF_WEEK);
                    AbstractDateTime dv = new DateTime(currentDate.getTimeInMillis());
                    // The month is passed 1-based, and the weekday label is formatted with the
                    // pattern EE from the page's start millis.
                    mainActivity.setDayTitle(currentDate.get(Calendar.YEAR),currentDate.get(Calendar.MONTH) + 1,currentDate.get(Calendar.DATE),dv.toString("EE"));
                    updateTitleForDate(currentDate);
                }
            }
        });
        // Keeps four pages built on each side of the visible one.
        viewPager2.setOffscreenPageLimit(4);
        viewPager2.setAdapter(dayAdapter);
        dayAdapter.setOnEventClickListener(this);
        dayAdapter.setOnDragFinishListener(this);
    }

    /**
     * Builds the five days before the first page, each from midnight to 23:59:59.999 in the user's
     * zone, and inserts them at index 0 in calendar order. If the first page is the 6th, the new
     * pages are the 1st to the 5th. Callers must shift selectedPosition by five afterwards.
     */
    public final void prependDays() {
        String zoneId = UserStore.getTimeZoneModel().getName();
        Calendar firstDayCal = Calendar.getInstance();
        firstDayCal.setTimeZone(TimeZone.getTimeZone(zoneId));
        firstDayCal.setTimeInMillis(dayAdapter.getData().get(0).getDatetime());
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTimeZone(TimeZone.getTimeZone(zoneId));
        startCalendar.set(firstDayCal.get(Calendar.YEAR), firstDayCal.get(Calendar.MONTH), firstDayCal.get(Calendar.DATE), 0, 0, 0);
        startCalendar.set(Calendar.MILLISECOND, 0);
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTimeZone(TimeZone.getTimeZone(zoneId));
        endCalendar.set(firstDayCal.get(Calendar.YEAR), firstDayCal.get(Calendar.MONTH), firstDayCal.get(Calendar.DATE), 23, 59, 59);
        endCalendar.set(Calendar.MILLISECOND, 999);

        List<DayEventModel> theDays = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            startCalendar.add(Calendar.DATE, -1);
            endCalendar.add(Calendar.DATE, -1);
            List<EventModel> curEvents = getEventsBetween(startCalendar.getTimeInMillis(), endCalendar.getTimeInMillis());

            DayEventModel model = new DayEventModel();
            model.setDatetime(startCalendar.getTimeInMillis());
            model.setDateEndtime(endCalendar.getTimeInMillis());
            model.setEventModelList(curEvents);
            // Inserting at the front while stepping backwards leaves theDays oldest first.
            theDays.add(0, model);
        }
        dayAdapter.addData(0, theDays);
    }

    /**
     * Adds the five days after the last page to the end of the list; after a last page of the 14th
     * it appends the 15th to the 19th, and no index shift is needed.
     */
    public final void appendDays() {
        String zoneId = UserStore.getTimeZoneModel().getName();
        Calendar lastDayCal = Calendar.getInstance();
        lastDayCal.setTimeZone(TimeZone.getTimeZone(zoneId));
        lastDayCal.setTimeInMillis(dayAdapter.getData().get(dayAdapter.getData().size() - 1).getDatetime());
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTimeZone(TimeZone.getTimeZone(zoneId));
        startCalendar.set(lastDayCal.get(Calendar.YEAR), lastDayCal.get(Calendar.MONTH), lastDayCal.get(Calendar.DATE), 0, 0, 0);
        startCalendar.set(Calendar.MILLISECOND, 0);
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTimeZone(TimeZone.getTimeZone(zoneId));
        endCalendar.set(lastDayCal.get(Calendar.YEAR), lastDayCal.get(Calendar.MONTH), lastDayCal.get(Calendar.DATE), 23, 59, 59);
        endCalendar.set(Calendar.MILLISECOND, 999);

        List<DayEventModel> theDays = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            startCalendar.add(Calendar.DATE, 1);
            endCalendar.add(Calendar.DATE, 1);
            List<EventModel> curEvents = getEventsBetween(startCalendar.getTimeInMillis(), endCalendar.getTimeInMillis());

            DayEventModel model = new DayEventModel();
            model.setDatetime(startCalendar.getTimeInMillis());
            model.setDateEndtime(endCalendar.getTimeInMillis());
            model.setEventModelList(curEvents);
            theDays.add(model);
        }
        dayAdapter.addData(theDays);
    }

    @Override
    public void onTodoFinish(EventModel eventModel) {
        DebugLog.error("onTodoEventCheckClick", "dayCheck");
        mainActivity.refreshMonthView();
        mainActivity.refreshWeekView();
        TaskDataStore.getInstance().saveTask(mainActivity, eventModel.getEntity(), this::reloadDayPages);
    }

    @Override
    public void onTodoClick(EventModel model, TextView textView, CheckBox cbProgress) {
        if (checkDialog == null) {
            checkDialog = new TodoDetailDialog(mainActivity);
        }
        checkDialog.setOnChangeListener(new TodoDetailDialog.NoOpStateListener() {
            @Override
            public void onStatusChanged(boolean changed, boolean isCompleted, boolean needsReload) {
                mainActivity.refreshMonthView();
                mainActivity.refreshWeekView();

                // Restyles the clicked row with a border and a 20% alpha fill in the schedule
                // colour, plus struck-through text in a fixed colour when completed and plain text
                // otherwise.
                GradientDrawable drawable = (GradientDrawable) textView.getBackground();

                drawable.setStroke(DensityUtils.dpToPx(mainActivity, (float) 1.0), Color.parseColor(model.getScheduleColor()));
                drawable.setColor(withAlpha(0.2f, Color.parseColor(model.getScheduleColor())));
                cbProgress.setButtonDrawable(R.drawable.ic_check_default);
                cbProgress.setChecked(isCompleted);
                if (isCompleted) {
                    textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    textView.setTextColor(Color.parseColor("#979797"));
                } else {
                    textView.setPaintFlags(textView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                    textView.setTextColor(ContextCompat.getColor(mainActivity, R.color.color_A1A1A1));
                }

                // Only a full rebuild recomputes every page; without it the other pages keep their
                // old lists.
                if (needsReload) {
                    reloadDayPages();
                }
            }
        });
        checkDialog.setTodo(model.getEntity());
        checkDialog.show();
    }

    /**
     * Rebuilds the page window around selectedDate.
     */
    public void reloadDayPages() {
        dayEvents.clear();
        loadDayPages(selectedDate);
    }

    /**
     * Converts the CalendarDay to a Calendar in the user's zone, keeping the same instant.
     */
    public void setShowCalendarByDay(CalendarDay day) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(UserStore.getTimeZoneModel().getName()));
        calendar.setTimeInMillis(day.getTimeInMillis());
        setShowCalendar(calendar);
    }


    /**
     * Always records a copy of the date as selectedDate, but rebuilds pages only once a window
     * exists; before that, the first events load picks up selectedDate.
     */
    public void setShowCalendar(Calendar date) {
        DebugLog.error("setShowCalendar", "day:" + pendingRefresh);
        selectedDate = Calendar.getInstance(TimeZone.getTimeZone(UserStore.getTimeZoneModel().getName()));
        selectedDate.setTimeInMillis(date.getTimeInMillis());
        if (dayEvents != null && dayEvents.size() > 0 && events != null) {
            loadDayPages(date);
        }
	}

    /**
     * Chooses the title icon by comparing the stored today instant with the given day. Today
     * within start to end of day gives the today icon, today before start gives the future icon,
     * and anything else gives the past icon. For a page at midnight on the 12th with today on the
     * 10th, todayMillis < startMillis, so the future icon is shown.
     */
    public final void updateTitleForDate(Calendar calendar) {
        long startMillis = calendar.getTimeInMillis();
        long endMillis = DateUtils.getInstance().getEndOfDay(startMillis);
        long todayMillis = today.getTimeInMillis();
        DebugLog.error("startMillis", startMillis + " endMillis:" + endMillis + " todayMillis:" + todayMillis);

        if (todayMillis >= startMillis && todayMillis <= endMillis) {
            mainActivity.homeTitle.setTitleLeft2Src(R.drawable.circle_today);
        } else if (todayMillis < startMillis) {
            mainActivity.homeTitle.setLeft2SrcTint(null);
            mainActivity.homeTitle.setTitleLeft2Src(R.drawable.future);
        } else {
            mainActivity.homeTitle.setLeft2SrcTint(null);
            mainActivity.homeTitle.setTitleLeft2Src(R.drawable.ic_pending_proir_darw);
        }
    }

    /**
     * Replaces the alpha byte of an ARGB colour, clamped to 0 to 255. Alpha 0.2 gives (int)51,
     * which is 0x33, so 0xFF112233 becomes 0x33112233. The addition acts as a bitwise OR because
     * the masked RGB has no alpha bits.
     */
    public int withAlpha(float alpha, int baseColor) {
        int a = Math.min(255, Math.max(0, (int) (alpha * 255))) << 24;
        int rgb = 0x00ffffff & baseColor;
        return a + rgb;
    }

    /**
     * Cleared after each page rebuild; in this class it is otherwise only logged.
     */
    public boolean pendingRefresh;

    public void setPendingRefresh(boolean pendingRefresh) {
        this.pendingRefresh = pendingRefresh;
    }

    @Override
    public void onAllDayClick(EventModel eventModel, TextView textView) {
        // Entries that carry a task entity are ignored here; only plain events open the preview.
        if (eventModel.getEntity() != null) return;
        if (eventPreviewDialog == null) {
            eventPreviewDialog = new EventDetailDialog(mainActivity);
        }
        // On dismiss, the row's text colour, border and fill are reset from the event's schedule
        // colour.
        eventPreviewDialog.setOnDismissListener(dialogInterface -> {
            restoreEventStyle(textView, eventModel, dialogInterface);
        });
        eventPreviewDialog.showEvent(eventModel);
    }

    @Override
    public void onDragFinish(long startTime, long endTime, EventModel eventModel) {
        String startStr, endStr, updateStr, recurrenceStr = eventModel.getRecurrenceRule();
        startStr = DateUtils.getInstance().formatMillis(startTime);
        endStr = DateUtils.getInstance().formatMillis(endTime);
        updateStr = DateUtils.getInstance().formatMillisWith(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
        if (!TextUtils.isEmpty(recurrenceStr)) {
            // exclude the moved occurrence from the series and save it as a separate event
            String startDate = eventModel.getStartDate();
            EventModel newEvent = eventModel.clone();
            if (TextUtils.isEmpty(eventModel.getExDate()))
                eventModel.setExDate(startDate);
            else eventModel.setExDate(eventModel.getExDate() + "," + startDate);
            String initialStartDate = eventModel.getInitialStartDate();
            String initialeEndDate = eventModel.getInitialeEndDate();
            eventModel.setStartDate(initialStartDate);
            eventModel.setEndDate(initialeEndDate);
            newEvent.setEventId(IdGenerator.nextId());
            newEvent.setStartDate(startStr);
            newEvent.setEndDate(endStr);
            newEvent.setRecurrenceRule("");
            newEvent.setRecurrenceEndDate("");
            newEvent.setUpdateTime(DateUtils.getInstance().formatMillisWith(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
            eventEditor.replaceEventModel(eventModel, newEvent);
        } else {
            eventModel.setStartDate(startStr);
            eventModel.setEndDate(endStr);
            eventModel.setUpdateTime(updateStr);
            eventEditor.updateEventModel(eventModel);
        }
    }

    @Override
    public void onEventClick(EventModel eventModel) {
        if (eventDetailDialog == null) {
            eventDetailDialog = new EventDetailDialog(mainActivity);
        }
        eventDetailDialog.setOnDismissListener(dialogInterface -> {
            resetTimeLineFlag(dialogInterface);
        });
        eventDetailDialog.showEvent(eventModel);
    }

    private void resetTimeLineFlag(DialogInterface dialogInterface) {
        // Looks up the page whose tag equals the current item index; if no view has that tag,
        // nothing is reset.
        View view = viewPager2.findViewWithTag(viewPager2.getCurrentItem());

        if (view != null) {
            View childView = view.findViewById(R.id.timelineView);
            if (childView instanceof DayTimeLineView) {
                ((DayTimeLineView) childView).hasSelection = false;
                ((DayTimeLineView) childView).postInvalidate();
            }
        }
    }

    /**
     * Restores the row's normal text colour and the schedule-coloured border and 20% fill after
     * the preview closes.
     */
    private void restoreEventStyle(TextView textView, EventModel eventModel, DialogInterface dialogInterface) {
        textView.setTextColor(getContext().getResources().getColor(R.color.color_A1A1A1));
        GradientDrawable drawable = (GradientDrawable) textView.getBackground();
        drawable.setStroke(DensityUtils.dpToPx(getContext(), (float) 1.0), Color.parseColor(eventModel.getScheduleColor()));
        drawable.setColor(withAlpha(0.2f, Color.parseColor(eventModel.getScheduleColor())));
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            this.mainActivity = (MainActivity) activity;
        }
    }


    public final List<EventModel> getEventsBetween(final long begin, final long end) {
        List<EventModel> extandEvents = new ArrayList<>();
        if (UserStore.isShowTodo()) {
            String startTime = DateUtils.getInstance().formatTime(begin, "yyyy-MM-dd");
            String endTime = DateUtils.getInstance().formatTime(end, "yyyy-MM-dd HH:mm:ss");
            List<EventModel> taskEventModels = TaskDataStore.getInstance().queryEvents(getContext(), startTime, endTime);
            if (taskEventModels != null) extandEvents.addAll(taskEventModels);
        }
        for (int j = 0; j < events.size(); j++) {
            EventModel event = events.get(j);
            // Birthday-calendar titles get a fixed suffix appended. The check skips titles that
            // already contain the marker, so repeated calls on the same cached event do not append
            // it twice.
            if ("Birthday calendar".equals(event.getCalendarName())) {
                if (event.getTitle().lastIndexOf("生日") == -1) {
                    event.setTitle(event.getTitle() + "的生日");
                }
            }
            long startTime = DateUtils.getInstance().parseTime(event.getStartDate());
            long endTime = DateUtils.getInstance().parseTime(event.getEndDate());
            // All-day events are parsed as dates only.
            if (event.getAllDay() == 1) {
                startTime = DateUtils.getInstance().parseDate(event.getStartDate());
                endTime = DateUtils.getInstance().parseDate(event.getEndDate());
            }
            if (!TextUtils.isEmpty(event.getRecurrenceRule())) {
                AbstractDateTime startDv = new DateTime(startTime);
                AbstractDateTime endDv = new DateTime(endTime);
                long finalBegin;
                // an occurrence spanning several days may start before the requested range
                if (startDv.getYear() == endDv.getYear() && startDv.getMonthOfYear() == endDv.getMonthOfYear() && startDv.getDayOfMonth() == endDv.getDayOfMonth())
                    finalBegin = begin;
                else
                    finalBegin = begin - Days.daysBetween(new LocalDate(startTime), new LocalDate(endTime)).getDays() * 86400000L;
                // For an occurrence from the 3rd to the 5th, daysBetween is 2, so the window
                // passed to expandOccurrences starts 172,800,000 ms before begin.
                List<EventModel> recurrentEvents = RecurrenceRule.getInstance().expandOccurrences(startTime, event, finalBegin, end);
                if (recurrentEvents != null) extandEvents.addAll(recurrentEvents);
            } else {
                if (event.getAllDay() == 1) {
                    // One second is added to both start and end before comparing. An all-day event
                    // is kept if that shifted start falls in the range, or if it starts earlier
                    // and its shifted end reaches begin.
                    if ((startTime + 1000) >= begin && (startTime + 1000) <= end) {
                        extandEvents.add(event);
                    } else if ((startTime + 1000) < begin) {
                        if ((endTime + 1000) >= begin) extandEvents.add(event);
                    }
                } else {
                    // Timed events are kept when they start in the range, or start before it and
                    // end at or after begin; events starting after end are dropped.
                    if (startTime >= begin && startTime <= end) {
                        extandEvents.add(event);
                    } else if (startTime < begin) {
                        if (endTime >= begin)
                            extandEvents.add(event);
                    }
                }
            }
            String time = event.getStartDate();
        }
        return extandEvents;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding through ButterKnife clears the bound viewPager2 reference.
        if (unbinder != null) unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden&&null!=dayAdapter&&dayAdapter.getData().size()>0){
            Calendar calendar=Calendar.getInstance(TimeZone.getTimeZone(UserStore.getTimeZoneModel().getName()));
            calendar.setTimeInMillis(dayAdapter.getData().get(selectedPosition).getDatetime());
        }
    }

}
