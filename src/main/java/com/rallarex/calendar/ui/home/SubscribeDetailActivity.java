/*
 * Shows one subscribed calendar: its blurred cover, header image, title and description, a month
 * calendar marked with that calendar's events, and an action to leave the subscription. initView
 * reads the subscription from the intent, then sets up the header, the calendar state and the
 * listeners. initData observes the subscription's events, and each delivery goes through
 * refreshEvents into loadEventsAsync, which runs buildSchemes on the disk IO executor.
 * buildSchemes filters, sorts and clips events to a time window and spreads each across its days
 * through addEventSchemes and addScheme, filling dateSchemes and positionsByDate before handing
 * the map to the calendar. The event list and both maps are shared between the observer and that
 * background work, guarded by synchronized blocks on the activity.
 */
package com.rallarex.calendar.ui.home;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.rallarex.basisframe.base.RxBaseActivity;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.EventModel;
import com.rallarex.calendar.model.PullDatasModel;
import com.rallarex.calendar.model.SubscribeModel;
import com.rallarex.calendar.model.conte.TodoEntity;
import com.rallarex.calendar.widget.HomeTitleLayout;
import com.rallarex.calendar.widget.calendaView.CalendarView;
import com.rallarex.calendar.widget.calendaView.MonthViewPager;
import com.rallarex.calendar.widget.calendaView.SchemeClickView;

import app.di.AppComponentHolder;
import app.di.activity.ActivityComponentImpl;
import app.activity.provider.ActivityModule;
import app.calendar.view.SubscribeView;
import app.calendar.repository.CalendarQueryHelper;
import app.calendar.repository.EventSyncManager;
import app.presenter.SubscribePresenter;
import app.util.AppExecutors;
import app.util.DateUtils;
import app.util.DebugLog;
import app.util.UserStore;
import app.calendar.recur.RecurrenceRule;
import app.picker.RoundedCornersTransform;
import app.calendar.CalendarDay;
import lib.app.calendar.widget.calendar.CalendarScrollHelper;
import app.calendar.DensityUtils;
import app.calendar.dialog.EventDetailDialog;
import app.calendar.dialog.MessageDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Receives presenter results through SubscribeView and taps, month changes and scheme requests
 * from the CalendarView and its MonthViewPager; several of these callbacks have empty bodies and
 * do nothing here.
 */
public class SubscribeDetailActivity extends RxBaseActivity<SubscribePresenter> implements SubscribeView, CalendarView.OnCalendarSelectListener, CalendarView.OnMonthChangeListener,
        CalendarView.OnCalendarActionListener, MonthViewPager.OnSetSchemeListener {

    @BindView(R.id.title_subscribe_detail)
    public HomeTitleLayout titleSubscribeDetail;
    @BindView(R.id.iv_detail_bg)
    public ImageView ivDetailBg;
    @BindView(R.id.iv_subscribe_detail)
    public ImageView ivSubscribeDetail;
    @BindView(R.id.tv_subscribe_title)
    public TextView tvSubscribeTitle;
    @BindView(R.id.tv_subscribe_desc)
    public TextView tvSubscribeDesc;
    @BindView(R.id.tv_date)
    public TextView tvDate;
    @BindView(R.id.calendar_subscribe)
    public CalendarView calendarSubscribe;


    /**
     * The subscription passed under the extra "param_schedule_string"; when it is null the header
     * text and event loading are skipped, while onQuitSubscribeSuccess and the unsubscribe confirm
     * action call getUuid on it with no null check, so they need it set.
     */
    public SubscribeModel subscribe;

    @Override
    public void initInjector() {
        // Builds the activity's dependency component from a module wrapping this activity plus the
        // app-wide component, then injects into this instance.
        ActivityComponentImpl.Builder builder = ActivityComponentImpl.builder();
        builder.activityModule(new ActivityModule(this));
        builder.appComponent(AppComponentHolder.getInstance());
        builder.build().injectSubscribeDetailActivity(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_subscribe_detail;
    }


    @Override
    public void onCalendarClick(CalendarDay calendar) {
        //点击某一天
        DebugLog.error("onCalendarClick", "MONTH");
        // Opens the day detail screen with the tapped CalendarDay under "param_schedule_string"
        // and, when a subscription is present, its UUID under "param_type_subscribe".
        Intent intent = new Intent(this, DateDetailActivity.class);
        intent.putExtra("param_schedule_string", calendar);
        if (subscribe != null) {
            intent.putExtra("param_type_subscribe", subscribe.getUuid());
        }
        startActivity(intent);
    }

    @Override
    public void onTodoSchemeClick(CalendarDay.Scheme scheme, RectF calendarRect) {

    }

    /**
     * Created on the first scheme tap and reused afterwards; each tap replaces its dismiss
     * listener.
     */
    public EventDetailDialog eventDialog;
    /**
     * Working copy of the subscription's events, rewritten by refreshEvents and read by
     * getEventsInRange on the background thread, both inside the activity lock.
     */
    public List<EventModel> events;

    private void removeSchemeView(SchemeClickView v, DialogInterface dialog) {
        calendarSubscribe.removeView(v);
    }


    @Override
    public void onSchemeClick(CalendarDay.Scheme scheme, RectF calendarRect) {
        //点击日程事件
        if (eventDialog == null) {
            eventDialog = new EventDetailDialog(this);
        }
        // The tapped cell rect is moved down by the week bar height plus 1 dp before the highlight
        // overlay is built and added to the CalendarView; on a screen where 1 dp is 3 px and the
        // week bar is 40 px, top and bottom each grow by 43.
        int TwoRowHeightOffset = calendarSubscribe.getmDelegate().getWeekBarHeight() + DensityUtils.dp2px(this, 1.0F);
        calendarRect.top += TwoRowHeightOffset;
        calendarRect.bottom += TwoRowHeightOffset;
        SchemeClickView v = new SchemeClickView(this, calendarRect, scheme, false);
        calendarSubscribe.addView(v);
        // Ties the overlay to this showing of the dialog: dismissing it removes exactly the
        // overlay created for this tap.
        eventDialog.setOnDismissListener(dialog -> removeSchemeView(v, dialog));
        EventModel entity = scheme.getModel();
        eventDialog.showEvent(entity);
    }

    @Override
    public void onQuitSubscribeSuccess() {
        // Runs after the presenter reports the quit succeeded: removes the calendar and its device
        // copy for this UUID, returns RESULT_OK to the starting activity and closes.
        unsubscribePresenter.deleteCalendarAndDeviceCopy(subscribe.getUuid());
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onPullDataSuccess(PullDatasModel models) {

    }

    /**
     * Day key (a CalendarDay's toString for year, month and day) to the CalendarDay holding that
     * day's schemes; the whole map is passed to the calendar view.
     */
    public Map<String, CalendarDay> dateSchemes;
    /**
     * Same day key to the lane indexes already taken on that day, so overlapping events get
     * distinct rows and a multi-day bar can keep one row across days.
     */
    public Map<String, List<Integer>> positionsByDate;
    /**
     * weekStart is the calendar's first weekday, compared with Calendar.DAY_OF_WEEK values in
     * addScheme; schemePosition is the lane being assigned, -1 until the first event, reset to 0
     * per event by addEventSchemes and carried across that event's days.
     */
    public int weekStart, schemePosition = -1;
    /**
     * Anchor for the refreshEvents window; when set it takes precedence over the calendar's
     * current selection.
     */
    public CalendarDay initialCalendar;
    public CalendarQueryHelper eventLoader;
    public EventSyncManager unsubscribePresenter;
    public String timeZoneName;
    /**
     * Built from the user's stored zone name in initData; every Calendar in buildSchemes and
     * addEventSchemes uses it to turn millis into year, month, day and time fields.
     */
    public TimeZone timeZone;

    /**
     * Copies the new events in and clears both scheme maps under the lock, then rebuilds schemes
     * for a window around the anchor month on the background thread.
     */
    private void refreshEvents(List<EventModel> newEvents) {
        synchronized (this) {
            // The identity check stops a list from being cleared before it is copied into itself,
            // which would leave it empty.
            if (events != newEvents) {
                if (events.size() > 0) {
                    events.clear();
                }
                events.addAll(newEvents);
            }

            if (positionsByDate.size() > 0) {
                positionsByDate.clear();
            }

            if (dateSchemes.size() > 0) {
                dateSchemes.clear();
            }
        }
        CalendarDay selectedCalendar = calendarSubscribe.getSelectedCalendar();
        if (initialCalendar != null) {
            selectedCalendar = initialCalendar;
        }
        DebugLog.error("selectedCalendar", selectedCalendar.toString());
        // The window runs from the view start of the first day two months before the anchor month
        // to the view end of the first day two months after it; for anchor month M that is M−2 to
        // M+2, widened to whole grid weeks through weekStart.
        String date = selectedCalendar.getYear() + "-" + selectedCalendar.getMonth() + "-1";
        long firstDay = DateUtils.getInstance().parseWithPattern(date, "yyyy-MM-dd");
        Calendar firstMonth = DateUtils.getInstance().getMonthsBefore(firstDay, 2);
        Calendar lastMonth = DateUtils.getInstance().getMonthsAfter(firstDay, 2);
        int firstYear = firstMonth.get(Calendar.YEAR);
        int firstMonth1 = firstMonth.get(Calendar.MONTH) + 1;
        int firstDay1 = firstMonth.get(Calendar.DAY_OF_MONTH);
        int lastYear = lastMonth.get(Calendar.YEAR);
        int lastMonth1 = lastMonth.get(Calendar.MONTH) + 1;
        int lastDay1 = lastMonth.get(Calendar.DAY_OF_MONTH);
        CalendarDay firstDayM = new CalendarDay();
        firstDayM.setYear(firstYear);
        firstDayM.setMonth(firstMonth1);
        firstDayM.setDay(firstDay1);
        CalendarDay lastDayM = new CalendarDay();
        lastDayM.setYear(lastYear);
        lastDayM.setMonth(lastMonth1);
        lastDayM.setDay(lastDay1);
        long startCalendar = DensityUtils.getViewStartMillis(firstDayM, weekStart);
        long endCalendar = DensityUtils.getViewEndMillis(lastDayM, weekStart);
        DebugLog.error("startCalendar", DateUtils.getInstance().formatDate(startCalendar, "yyyy-MM-dd HH:mm:ss") + " startCalendar : " + DateUtils.getInstance().formatDate(endCalendar, "yyyy-MM-dd HH:mm:ss"));
        loadEventsAsync(startCalendar, endCalendar);
    }

    /**
     * Runs on the disk IO thread. Takes events overlapping the window, sorts them so
     * earlier-sorted events claim lower lanes, clips each to the window and adds one scheme per
     * covered day, then publishes dateSchemes to the calendar while still holding the lock.
     */
    private void buildSchemes(long startCalendar, long endCalendar) {
        synchronized (this) {
            DebugLog.error("firstDateMillis", startCalendar + " lastDateMillis:" + endCalendar);
            List<EventModel> eventList = getEventsInRange(startCalendar, endCalendar);
            sortEvents(eventList);
            // Window bounds in the same fixed-width pattern used for each event below, so plain
            // string comparison follows time order in the clipping tests.
            String firscal = DateUtils.getInstance().formatDateTime(startCalendar, "yyyy-MM-dd HH:mm");
            String lastcal = DateUtils.getInstance().formatDateTime(endCalendar, "yyyy-MM-dd HH:mm");
            for (int i = 0; i < eventList.size(); i++) {
                EventModel schedule = eventList.get(i);
                CalendarDay startCalendar1 = new CalendarDay();
                CalendarDay endCalendar1 = new CalendarDay();
                String startDate = schedule.getStartDate();
                String endDate = schedule.getEndDate();
                long startTime, endTime;
                // All-day events (allDay == 1) are parsed with parseAllDayMillis and the rest with
                // parseMillis, matching the split in getEventsInRange.
                if (schedule.getAllDay() == 1) {
                    startTime = DateUtils.getInstance().parseAllDayMillis(startDate);
                    endTime = DateUtils.getInstance().parseAllDayMillis(endDate);
                } else {
                    startTime = DateUtils.getInstance().parseMillis(startDate);
                    endTime = DateUtils.getInstance().parseMillis(endDate);
                }
                // isMore flags multi-day events; addScheme uses it to keep a bar's lane steady
                // across days and to restart the bar at each week's first day.
                boolean isMoreDay = DateUtils.getInstance().isMultiDay(startTime, endTime);
                int isMore = isMoreDay ? 1 : 0;
                String format = DateUtils.getInstance().formatDateTime(startTime, "yyyy-MM-dd HH:mm");
                String endFormat = DateUtils.getInstance().formatDateTime(endTime, "yyyy-MM-dd HH:mm");
                // An event starting before the window is drawn from the window start instead, and
                // one ending after it is drawn only to the window end, so no day outside the
                // loaded range receives a scheme.
                if (format.compareTo(firscal) < 0) {
                    Calendar calendar = Calendar.getInstance(timeZone);
                    calendar.setTimeInMillis(startCalendar);
                    startCalendar1.setYear(calendar.get(Calendar.YEAR));
                    startCalendar1.setMonth(calendar.get(Calendar.MONTH) + 1);
                    startCalendar1.setDay(calendar.get(Calendar.DAY_OF_MONTH));
                    startCalendar1.setHour(calendar.get(Calendar.HOUR_OF_DAY));
                    startCalendar1.setMinute(calendar.get(Calendar.MINUTE));
                    startCalendar1.setSecond(calendar.get(Calendar.SECOND));
                } else {
                    Calendar calendar = Calendar.getInstance(timeZone);
                    calendar.setTimeInMillis(startTime);
                    startCalendar1.setYear(calendar.get(Calendar.YEAR));
                    startCalendar1.setMonth(calendar.get(Calendar.MONTH) + 1);
                    startCalendar1.setDay(calendar.get(Calendar.DAY_OF_MONTH));
                    startCalendar1.setHour(calendar.get(Calendar.HOUR_OF_DAY));
                    startCalendar1.setMinute(calendar.get(Calendar.MINUTE));
                    startCalendar1.setSecond(calendar.get(Calendar.SECOND));
                }
                if (endFormat.compareTo(lastcal) > 0) {
                    Calendar calendar = Calendar.getInstance(timeZone);
                    calendar.setTimeInMillis(endCalendar);
                    endCalendar1.setYear(calendar.get(Calendar.YEAR));
                    endCalendar1.setMonth(calendar.get(Calendar.MONTH) + 1);
                    endCalendar1.setDay(calendar.get(Calendar.DAY_OF_MONTH));
                    endCalendar1.setHour(calendar.get(Calendar.HOUR_OF_DAY));
                    endCalendar1.setMinute(calendar.get(Calendar.MINUTE));
                    endCalendar1.setSecond(calendar.get(Calendar.SECOND));
                } else {
                    Calendar calendar = Calendar.getInstance(timeZone);
                    calendar.setTimeInMillis(endTime);
                    endCalendar1.setYear(calendar.get(Calendar.YEAR));
                    endCalendar1.setMonth(calendar.get(Calendar.MONTH) + 1);
                    endCalendar1.setDay(calendar.get(Calendar.DAY_OF_MONTH));
                    endCalendar1.setHour(calendar.get(Calendar.HOUR_OF_DAY));
                    endCalendar1.setMinute(calendar.get(Calendar.MINUTE));
                    endCalendar1.setSecond(calendar.get(Calendar.SECOND));
                }
                addEventSchemes(startCalendar1, endCalendar1, schedule, isMore);
            }
            // Only refreshEvents clears the maps, so a build started by onSetScheme adds to what
            // earlier builds left and relies on addScheme's duplicate checks.
            calendarSubscribe.setSchemeDate(dateSchemes);
        }
    }

    /**
     * Returns the events, or the expanded occurrences of recurring ones, that overlap the range;
     * recurring events are never added as themselves, only through RecurrenceRule.
     */
    public final List<EventModel> getEventsInRange(long startMillis, long endMillis) {
        synchronized (this) {
            List<EventModel> result = new ArrayList<>();
            for (int i = 0; i < events.size(); i++) {
                EventModel event = events.get(i);
                long eventStart;
                long eventEnd;
                if (event.getAllDay() == 1) {
                    eventStart = DateUtils.getInstance().parseAllDayMillis(event.getStartDate());
                    eventEnd = DateUtils.getInstance().parseAllDayMillis(event.getEndDate());
                } else {
                    eventStart = DateUtils.getInstance().parseMillis(event.getStartDate());
                    eventEnd = DateUtils.getInstance().parseMillis(event.getEndDate());
                }
                String ruleStr = event.getRecurrenceRule();
                boolean hasRrule = ruleStr != null && !ruleStr.equals("");
                if (!hasRrule) {
                    // A single event is kept when it starts inside the range (end excluded) or
                    // starts before it and is still running at the range start; with range start
                    // S, an event from S minus one day to S is kept, one ending at S minus 1 ms is
                    // not.
                    if ((eventStart >= startMillis && eventStart < endMillis) ||
                            (eventStart < startMillis && eventEnd >= startMillis)) {
                        result.add(event);
                    }
                } else {
                    // For multi-day recurring events the expansion starts earlier by the event's
                    // length in days, so an occurrence that began before the range but reaches
                    // into it is still found; if daysBetween gives 3, the start moves back 3 ×
                    // 86,400,000 = 259,200,000 ms.
                    long topWeekBegin = startMillis;
                    if (DateUtils.getInstance().isMultiDay(eventStart, eventEnd)) {
                        int eventDays = DateUtils.getInstance().daysBetween(eventStart, eventEnd);
                        topWeekBegin = topWeekBegin - eventDays * 86400000L;
                    }
                    List<EventModel> occurrences = RecurrenceRule.getInstance().expandOccurrences(eventStart, event, topWeekBegin, endMillis);
                    // A null expansion contributes nothing.
                    if (occurrences != null) {
                        result.addAll(occurrences);
                    }
                }
            }
            return result;
        }
    }

    /**
     * Sorts in place: by start day; within one start day a longer span comes first, then all-day
     * before timed, then the earlier start. With equal spans, Integer.compare(allDay2, allDay1)
     * gives -1 when o1 is all-day (1) and o2 is timed (0), so o1 goes first.
     */
    public final void sortEvents(List<EventModel> events) {
        Collections.sort(events, (o1, o2) -> {
            try {
                String startDate1 = o1.getStartDate();
                String endDate1 = o1.getEndDate();
                String startDate2 = o2.getStartDate();
                String endDate2 = o2.getEndDate();
                int allDay1 = o1.getAllDay();
                int allDay2 = o2.getAllDay();
                long o1sd, o1ed, o2sd, o2ed;
                // In this comparator all-day dates are parsed with parseDayMillis rather than
                // parseAllDayMillis.
                if (allDay1 == 1) {
                    o1sd = DateUtils.getInstance().parseDayMillis(startDate1);
                    o1ed = DateUtils.getInstance().parseDayMillis(endDate1);
                } else {
                    o1sd = DateUtils.getInstance().parseMillis(startDate1);
                    o1ed = DateUtils.getInstance().parseMillis(endDate1);
                }
                if (allDay2 == 1) {
                    o2sd = DateUtils.getInstance().parseDayMillis(startDate2);
                    o2ed = DateUtils.getInstance().parseDayMillis(endDate2);
                } else {
                    o2sd = DateUtils.getInstance().parseMillis(startDate2);
                    o2ed = DateUtils.getInstance().parseMillis(endDate2);
                }
                int ombd = DateUtils.getInstance().daysBetween(o1sd, o1ed);
                int ombd2 = DateUtils.getInstance().daysBetween(o2sd, o2ed);
                String s1 = DateUtils.getInstance().getDayKey(o1sd);
                String s2 = DateUtils.getInstance().getDayKey(o2sd);
                if (s1.equals(s2)) {
                    if (ombd == ombd2) {
                        if (allDay1 == allDay2) {
                            return Long.compare(o1sd, o2sd);
                        } else {
                            return Integer.compare(allDay2, allDay1);
                        }
                    } else {
                        return Integer.compare(ombd2, ombd);
                    }
                } else {
                    return Long.compare(o1sd, o2sd);
                }
            } catch (Exception es) {
                // A parsing error makes the pair compare equal; Collections.sort is stable, so
                // such pairs keep their incoming order.
                es.printStackTrace();
                return 0;
            }
        });
    }

    /**
     * Adds one scheme per calendar day the clipped event covers, with days = daysBetween + 1; if
     * daysBetween gives 2, the loop runs i = 0, 1, 2, passing i as schemeType and 3, 2, 1 as the
     * days remaining. Resetting schemePosition to 0 makes each event search from the lowest lane
     * on its first day.
     */
    public void addEventSchemes(CalendarDay startCalendar, CalendarDay endCalendar, EventModel schedule, int isMore) {
        schemePosition = 0;
        long startMillis = startCalendar.getTimeInMillis();
        long endMillis = endCalendar.getTimeInMillis();
        int days = DateUtils.getInstance().daysBetween(startMillis, endMillis) + 1;
        for (int i = 0; i < days; i++) {
            // Steps in calendar days from the start in the user's time zone, then reads the
            // calendar date.
            Calendar calendar = Calendar.getInstance(timeZone);
            calendar.setTimeInMillis(startMillis);
            calendar.add(Calendar.DAY_OF_MONTH, i);
            CalendarDay calendarDay = new CalendarDay();
            calendarDay.setYear(calendar.get(Calendar.YEAR));
            calendarDay.setMonth(calendar.get(Calendar.MONTH) + 1);
            calendarDay.setDay(calendar.get(Calendar.DAY_OF_MONTH));
            // DAY_OF_WEEK is kept so addScheme can tell when a day starts a new week row.
            calendarDay.setWeek(calendar.get(Calendar.DAY_OF_WEEK));
            addScheme(calendarDay, schedule, schedule.getScheduleColor(), i, isMore, days - i);
        }
    }

    /**
     * Files one day's scheme for an event under that day's key and gives it a lane. schemeType is
     * the day's index within the event (0 is the first), more is the multi-day flag and
     * remaindermore the days left including this one. A day with no holder yet gets a new one; a
     * day that has one first drops duplicates, then appends.
     */
    public final void addScheme(CalendarDay calendarDay, EventModel schedule, String colorTye, int schemeType,
                                int more, int remaindermore) {
        final int year = calendarDay.getYear(), month = calendarDay.getMonth(), day = calendarDay.getDay();
        String title = schedule.getTitle();
        DebugLog.error("setScheme_Text", title);
        // Color.parseColor throws IllegalArgumentException for a color string it cannot parse.
        CalendarDay.Scheme scheme = new CalendarDay.Scheme(more, Color.parseColor(colorTye), title);
        scheme.setSchemeId(schedule.getEventId());
        scheme.setAllDay(schedule.getAllDay());
        // Start and end are stored through parseMillis for every event, all-day or not; the
        // recurring duplicate check below compares against these stored values.
        scheme.setStartDate(DateUtils.getInstance().parseMillis(schedule.getStartDate()));
        scheme.setEndDate(DateUtils.getInstance().parseMillis(schedule.getEndDate()));
        scheme.setDaysCount(remaindermore);
        scheme.setModel(schedule);
        CalendarDay calendar = createCalendar(year, month, day);
        String dateStr = calendar.toString();
        CalendarDay calendarD = dateSchemes.get(dateStr);
        List<Integer> positions;
        CalendarDay scheme_calendar;
        List<CalendarDay.Scheme> schemes;
        // First scheme for this day; a positions list can already exist here only when
        // positionsByDate holds the key while dateSchemes does not.
        if (calendarD == null) {
            CalendarDay calendarDayOut = new CalendarDay();
            calendarDayOut.setYear(year);
            calendarDayOut.setMonth(month);
            calendarDayOut.setDay(day);
            positions = positionsByDate.get(dateStr);
            if (positions == null) {
                positions = new ArrayList<>();
                positionsByDate.put(dateStr, positions);
            } else {
                // Steps past lanes already taken on this day; with lanes [0, 1] taken a lane of 0
                // becomes 2.
                while (positions.contains(schemePosition)) {
                    schemePosition++;
                }
            }
            if (schemeType == 0) {
                scheme.setStart(true);
            }
            // A multi-day bar reaching a week's first day starts a new segment there and, past its
            // own first day, drops to the lowest free lane of that day instead of keeping its
            // previous row.
            if (more == 1 && calendarDay.getWeek() == weekStart) {
                scheme.setStart(true);
                if (schemeType > 0) {
                    schemePosition = 0;
                    while (positions.contains(schemePosition)) {
                        schemePosition++;
                    }
                }
            }
            scheme.setPosition(schemePosition);
            positions.add(schemePosition);
            calendarDayOut.addScheme(scheme);
            dateSchemes.put(dateStr, calendarDayOut);
        } else {
            schemes = calendarD.getSchemes();
            // Duplicate check: a single event matches by event id alone, while a recurring one
            // also needs the same start-plus-end sum, since occurrences of one series share the
            // id; an occurrence from A to B matches a stored scheme only when its start plus end
            // equals A + B.
            boolean hasRrule = !TextUtils.isEmpty(schedule.getRecurrenceRule());
            if (!hasRrule) {
                for (int i = 0; i < schemes.size(); i++) {
                    if (TextUtils.equals(schemes.get(i).getSchemeId(), schedule.getEventId())) {
                        return;
                    }
                }
            } else {
                for (int i = 0; i < schemes.size(); i++) {
                    CalendarDay.Scheme calendarSchedule = schemes.get(i);
                    long sumTime = calendarSchedule.getStartDate() + calendarSchedule.getEndDate();
                    long currentsumTime = DateUtils.getInstance().parseMillis(schedule.getStartDate()) + DateUtils.getInstance().parseMillis(schedule.getEndDate());
                    if (TextUtils.equals(calendarSchedule.getSchemeId(), schedule.getEventId()) && sumTime == currentsumTime) {
                        return;
                    }
                }
            }
            scheme_calendar = dateSchemes.get(calendar.toString());
            positions = positionsByDate.get(calendar.toString());
            // A multi-day event searches for a free lane only on its first day; on later days it
            // keeps the lane from the previous day unless the day starts a week, which resets it
            // to the lowest free lane.
            if (more == 1) {
                if (schemeType == 0 && positions != null) {
                    while (positions.contains(schemePosition)) {
                        schemePosition++;
                    }
                }
                int week = calendarDay.getWeek();
                if (schemeType == 0) {
                    scheme.setStart(true);
                }
                if (week == weekStart) {
                    scheme.setStart(true);
                    schemePosition = 0;
                    while (positions.contains(schemePosition)) {
                        schemePosition++;
                    }
                }
            } else {
                // A single-day event always takes the next free lane.
                if (positions != null) {
                    while (positions.contains(schemePosition)) {
                        schemePosition++;
                    }
                } else {
                    DebugLog.error("SCHEMEEEE_SINGLE", "NULL");
                }
            }
            // The lane is recorded as taken for this day and the scheme is appended to the day's
            // existing list.
            scheme.setPosition(schemePosition);
            positions.add(schemePosition);
            schemes = scheme_calendar.getSchemes();
            schemes.add(scheme);
        }
    }

    /**
     * Builds a CalendarDay with only year, month and day set; its toString is used as the map key,
     * so the time of day never splits one date across two keys.
     */
    public final CalendarDay createCalendar(int year, int month, int day) {
        CalendarDay calendarDay = new CalendarDay();
        calendarDay.setYear(year);
        calendarDay.setMonth(month);
        calendarDay.setDay(day);
        return calendarDay;
    }

    @Override
    public void showSubscribes(List<SubscribeModel> subscribes) {

    }

    @Override
    public void onMonthChange(int year, int month) {
        // Shows the month now on screen through the date_detail_year_month format.
        tvDate.setText(getString(R.string.date_detail_year_month, year, month));
    }

    @Override
    public void onSetScheme(int year, int month) {
        // The pager's request for one month's schemes does nothing until events have arrived.
        if (events.size() <= 0) {
            return;
        } else {
            DebugLog.error("curYear", year + " curMonth : " + month);
            // Both bounds come from the month's first day: the start and end of that month's grid
            // view for weekStart. The maps are not cleared, so addScheme's duplicate checks keep
            // events from being added twice on a day.
            CalendarDay firstDay = DateUtils.getInstance().getMonthFirstDay(year, month);
            long dateStart = DensityUtils.getViewStartMillis(firstDay, weekStart);
            long dateEnd = DensityUtils.getViewEndMillis(firstDay, weekStart);
            DebugLog.error("dateStart", DateUtils.getInstance().formatDate(dateStart, "yyyy-MM-dd HH:mm:ss") + " dateEnd:" + DateUtils.getInstance().formatDate(dateEnd, "yyyy-MM-dd HH:mm:ss"));
            loadEventsAsync(dateStart, dateEnd);
        }
    }

    /**
     * Hands buildSchemes to the disk IO executor; each run takes the activity lock, so builds do
     * not interleave with each other or with the clearing in refreshEvents.
     */
    public final void loadEventsAsync(long startCalendar, long endCalendar) {
        AppExecutors executors = AppExecutors.getInstance();
        executors.diskIO().execute(() -> buildSchemes(startCalendar, endCalendar));
    }

    @Override
    public void onScrollStart() {
        // Scroll start and end are passed straight to CalendarScrollHelper with this activity.
        CalendarScrollHelper.handleScrollStart(this);
    }

    @Override
    public void onScrollEnd() {
        CalendarScrollHelper.handleScrollEnd(this);
    }

    @Override
    public void onCalendarSelect(CalendarDay calendarDay, boolean isNeedChangeCalendar) {

    }

    @Override
    public void onCalendarOutOfRange(CalendarDay calendarDay) {

    }

    @Override
    public void onTodoChecked(CalendarDay.Scheme calendar, TodoEntity todo) {

    }

    @Override
    public void initView() {
        // The subscription is read under "param_schedule_string", the same key onCalendarClick
        // uses for a CalendarDay. initCalendarView must run before any event delivery, since it
        // creates the list, maps and helpers the other methods use.
        subscribe = (SubscribeModel) getIntent().getSerializableExtra("param_schedule_string");

        //订阅的描述内容
        initSubscribeInfo();
        //初始化日历
        initCalendarView();
        //初始化日历事件监听
        initListener();
    }

    /**
     * Reads the user's time zone, then observes the subscription's events with this activity as
     * owner, sending each delivery to refreshEvents. It needs initCalendarView to have run first;
     * with no subscription the zone is still set but nothing loads.
     */
    public final void initData() {
        timeZoneName = UserStore.getTimeZoneModel().getName();
        timeZone = TimeZone.getTimeZone(timeZoneName);
        if (subscribe == null) {
            return;
        }
        String calendarId = subscribe.getUuid();
        eventLoader.getEventsForCalendar(calendarId).observe(this, calendarEvents -> refreshEvents(calendarEvents));
    }

    public final void initListener() {
        calendarSubscribe.setOnCalendarClickListener(this);
        calendarSubscribe.setOnMonthChangeListener(this);
        calendarSubscribe.setOnCalendarSelectListener(this);
        calendarSubscribe.getMonthViewPager().setOnSetSchemeListener(this);
        // Left title action closes the screen; the right one asks for confirmation before leaving
        // the subscription.
        titleSubscribeDetail.setOnHomeTitleClickListener(new HomeTitleLayout.HomeTitleClickAdapter() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                // The dialog is built once and reused; its content and confirm text are set again
                // after each show.
                if (unsubscribeDialog == null) {
                    unsubscribeDialog = new MessageDialog(SubscribeDetailActivity.this);
                    unsubscribeDialog.setOnChooseItemClickListener(new MessageDialog.ChooseListener() {
                        @Override
                        public void onCancelClick() {

                        }

                        @Override
                        public void onConfirmClick() {
                            // Confirming asks the presenter to quit the subscription; success
                            // returns through onQuitSubscribeSuccess.
                            presenter.quitSubscribe(subscribe.getUuid());
                        }
                    });
                }
                unsubscribeDialog.show();
                unsubscribeDialog.setContent("确定要退出订阅日历吗?");
                unsubscribeDialog.setConfirmText("退出订阅");
            }
        });
    }

    public MessageDialog unsubscribeDialog;

    public final void initCalendarView() {
        // Sets the anchor month for refreshEvents to the calendar's selected day at setup, then
        // creates the empty event list, both maps, the event loader and the sync manager.
        if (initialCalendar == null) {
            initialCalendar = new CalendarDay();
            initialCalendar = calendarSubscribe.getSelectedCalendar();
        }
        weekStart = calendarSubscribe.getWeekStart();
        dateSchemes = new HashMap<>();
        positionsByDate = new HashMap<>();
        events = new ArrayList<>();
        eventLoader = new CalendarQueryHelper(this);
        unsubscribePresenter = new EventSyncManager(this);
    }

    /**
     * Fills the header from the subscription when there is one; the status-bar margin and the
     * month label are set in every case.
     */
    public final void initSubscribeInfo() {
        if (subscribe != null) {
            String coverUrl = subscribe.getCover_url();
            Object coverObj = coverUrl;
            Drawable placeholder = ContextCompat.getDrawable(this, R.drawable.ic_placeholder_grey);
            // An empty cover URL falls back to the grey placeholder, used both for the blurred
            // background and as the header fallback.
            if (TextUtils.isEmpty(coverUrl)) {
                coverObj = placeholder;
            }
            // Background uses BlurTransformation with radius 25 on an image sampled down by 8.
            com.bumptech.glide.Glide.with(this).load(coverObj)
                    .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new jp.wasabeef.glide.transformations.BlurTransformation(25, 8)))
                    .into(ivDetailBg);
            com.bumptech.glide.request.RequestOptions headerOption = com.bumptech.glide.request.RequestOptions.bitmapTransform(
                    new RoundedCornersTransform(SubscribeDetailActivity.this, 10f, RoundedCornersTransform.CornerType.ALL));
            // The header image prefers header_url and otherwise shows the cover or placeholder,
            // both with 10-unit rounded corners on every corner.
            if (!TextUtils.isEmpty(subscribe.getHeader_url())) {
                com.bumptech.glide.Glide.with(SubscribeDetailActivity.this).
                        load(subscribe.getHeader_url())
                        .apply(headerOption)
                        .into(ivSubscribeDetail);
            } else {
                com.bumptech.glide.Glide.with(SubscribeDetailActivity.this).
                        load(coverObj)
                        .apply(headerOption)
                        .into(ivSubscribeDetail);
            }
            tvSubscribeTitle.setText(subscribe.getTitle());
            tvSubscribeDesc.setText(subscribe.getSub_title());
        }
        // Pushes the title bar down by the status bar height.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleSubscribeDetail.getLayoutParams();
        params.topMargin = getStatusBarHeight();
        titleSubscribeDetail.setLayoutParams(params);
        // The month label starts at the current month until onMonthChange updates it.
        CalendarDay currentDay = new CalendarDay();
        currentDay.setTimeInMillis(System.currentTimeMillis());
        tvDate.setText(getString(R.string.date_detail_year_month, currentDay.getYear(), currentDay.getMonth()));

    }

    public int getStatusBarHeight() {
        // Looks up the platform's own status_bar_height dimension by name and returns it in
        // pixels.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return getResources().getDimensionPixelSize(resourceId);
    }
}
