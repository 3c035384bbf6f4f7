/*
 * Turns a caller-supplied list of EventModel into the events visible in a day, a range or a month
 * grid, and builds a grouped calendar list for display. The async entry points hand work to the
 * AppExecutors background executor. That work runs expandEventsInRange or filterEvents and then
 * calls the matching EventView method from the executor's thread. Both filters drop events whose
 * calendar id is not in shareCalendarIds and keep one-off events that overlap the window.
 * Recurring events go to RecurrenceRule.expandOccurrences for the window. groupCalendars is
 * synchronous and separate.
 */
package app.presenter;

import android.text.TextUtils;

import com.rallarex.calendar.model.CalendarGroupModel;
import com.rallarex.calendar.model.CalendarModel;
import com.rallarex.calendar.model.EventModel;

import app.mvp.presenter.BasePresenter;
import app.network.api.ApiService;
import app.calendar.view.EventView;
import app.util.AppExecutors;
import app.util.DateUtils;
import app.util.DebugLog;
import app.util.UserStore;
import app.calendar.recur.RecurrenceRule;
import app.calendar.CalendarDay;
import app.calendar.DensityUtils;
import com.chad.library.adapter.base.entity.node.BaseNode;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.base.AbstractDateTime;
import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class CalendarEventPresenter extends BasePresenter<EventView> {

    public ApiService service;

    public CalendarEventPresenter(ApiService service) {
        this.service = service;
    }

    /**
     * Computes the range for year and month, expands the events over it and hands the list plus
     * both bounds to onRangeEventsLoaded. It runs on the executor thread through
     * loadMonthEventsAsync.
     */
    private void loadMonthEvents(int year, int month,List<EventModel> eventModels,List<String> shareCalendarIds) {
        // 将用户设置的周起始日转换为范围计算所用的值
        int weekStartDay = UserStore.getWeekStartDay();
        // A stored value of 1 maps to Monday and anything else to Sunday, as the DAY_OF_WEEK value
        // the range helpers expect.
        if (weekStartDay == 1) {
            weekStartDay = Calendar.MONDAY;
        } else {
            weekStartDay = Calendar.SUNDAY;
        }
        DebugLog.error("onCachePagerChange", "year : " + year + " month:" + month);
        CalendarDay day = DateUtils.getInstance().toCalendarDay(year, month);
        long monthDateStart = DensityUtils.getRangeDayStart(day, weekStartDay);
        long monthDateEnd = DensityUtils.getRangeDayEnd(day, weekStartDay);
        DebugLog.error("monthDateStart", DateUtils.getInstance().format(monthDateStart, "yyyy-MM-dd HH:mm:ss") + " monthDateEnd:" + DateUtils.getInstance().format(monthDateEnd, "yyyy-MM-dd HH:mm:ss"));
        // expandEventsInRange treats monthDateEnd as exclusive for one-off events, so an event
        // starting exactly at it is left out.
        final List<EventModel> eventModelList=expandEventsInRange(monthDateStart,monthDateEnd,eventModels,shareCalendarIds);
        view.onRangeEventsLoaded(eventModelList,monthDateStart,monthDateEnd);
    }

    /**
     * Same expansion for an arbitrary window, reported through onWeekEventsLoaded without the
     * bounds.
     */
    private void loadEventsInRange(long startTime, long endTime,List<EventModel> eventModels,List<String> shareCalendarIds) {
        final List<EventModel> eventModelList=expandEventsInRange(startTime,endTime,eventModels,shareCalendarIds);
        view.onWeekEventsLoaded(eventModelList);
    }

    /**
     * 根据时间范围过滤出事件
     */
    public List<EventModel> filterEvents(long timeMin, long timeMax, List<EventModel> lstEvent,List<String> shareCalendarIds) {
        // Builds a new list and only reads lstEvent; a null list gives an empty result.
        List<EventModel> result = new ArrayList<>();
        if(lstEvent==null){
            return result;
        }
        for (int i = 0; i < lstEvent.size(); i++) {
            EventModel event = lstEvent.get(i);
            // containsCalendar returns false for a null id list, so a null shareCalendarIds hides
            // every event.
            boolean isShowCalendar=containsCalendar(event.getCalendarId(), shareCalendarIds);
            //先判断是否显示此事件
            if(!isShowCalendar){
                continue;
            }
            long startTime = DateUtils.getInstance().parseDateTime(event.getStartDate());
            long endTime = DateUtils.getInstance().parseDateTime(event.getEndDate());
            // All-day events are re-parsed with parseDate, replacing the date-time values parsed
            // just above.
            if(event.getAllDay()==1){
                startTime=DateUtils.getInstance().parseDate(event.getStartDate());
                endTime=DateUtils.getInstance().parseDate(event.getEndDate());
            }
            if (TextUtils.isEmpty(event.getRecurrenceRule())) {//非重复事件  判断结束时间 超过时间范围时 结束时间一定要大于时间范围开始时间
                if(event.getAllDay()==1){
                    // For all-day events both ends are compared one second later than parsed. If
                    // day D parses to D 00:00:00, it is tested as 00:00:01, which lies inside a D
                    // 00:00:00 to 23:59:59.999 window.
                    long startTimelong=startTime+1000;
                    if ((startTimelong >= timeMin && startTimelong <= timeMax)||(startTimelong < timeMin && (endTime+1000) >= timeMin)) {
                        result.add(event);
                    }
                }else{
                    // The start test uses an inclusive window on both ends. An event that starts
                    // earlier is kept only if it ends at or after timeMin.
                    if ((startTime >= timeMin && startTime <= timeMax)||(startTime < timeMin && endTime >= timeMin)) {
                        result.add(event);
                    }
                }
            } else {
                AbstractDateTime startDate = new DateTime(startTime);
                AbstractDateTime endDate = new DateTime(endTime);
                long rangeStartTime=timeMin;
                // When the first instance spans calendar days, the query start moves back by that
                // many days. This lets an occurrence that starts before timeMin but runs into the
                // window be expanded. For example, Monday to Wednesday gives two days, so
                // rangeStartTime is timeMin minus two DAY_MILLIS.
                if (startDate.getYear() != endDate.getYear() || startDate.getMonthOfYear() != endDate.getMonthOfYear()
                        || startDate.getDayOfMonth() != endDate.getDayOfMonth()) {
                    long span=Days.daysBetween(new LocalDate(startTime),new LocalDate(endTime)).getDays()*DateUtils.DAY_MILLIS;
                    rangeStartTime=timeMin-span;
                }
                // A null from expandOccurrences adds nothing.
                List<EventModel> repeatList = RecurrenceRule.getInstance().expandOccurrences(startTime, event, rangeStartTime, timeMax);
                if (repeatList != null) {
                    result.addAll(repeatList);
                }
            }
        }
        return result;
    }

    /**
     * 加载某天的事件
     */
    public void loadDayEvents(Calendar day,List<EventModel> eventModels,List<String> shareCalendarIds) {
        // A null day means the current moment in the user's stored time zone.
        if(day==null){
            day = Calendar.getInstance(TimeZone.getTimeZone(UserStore.getTimeZoneModel().getName()));
        }
        // day is reassigned above, so it is copied into a final local that the Runnable can
        // capture.
        final Calendar dayCopy = day;
        AppExecutors.getInstance().backgroundExecutor().execute(new Runnable() {
            @Override
            public void run() {
                String timeZone=UserStore.getTimeZoneModel().getName();
                Calendar dayStart = Calendar.getInstance(TimeZone.getTimeZone(timeZone));
                dayStart.setTimeZone(TimeZone.getTimeZone(timeZone));
                // Year, month and day are read from dayCopy in its own zone and applied as
                // midnight in the user's zone, so the window covers that calendar date in the
                // user's zone.
                dayStart.set(dayCopy.get(Calendar.YEAR), dayCopy.get(Calendar.MONTH), dayCopy.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
                // Calendar.set with hour, minute and second keeps the milliseconds from
                // getInstance, so they are cleared to make the start exactly 00:00:00.000.
                dayStart.set(Calendar.MILLISECOND, 0);
                dayStart.setTimeZone(TimeZone.getTimeZone(timeZone));
                Calendar dayEnd = Calendar.getInstance(TimeZone.getTimeZone(timeZone));
                dayEnd.setTimeZone(TimeZone.getTimeZone(timeZone));
                dayEnd.set(dayCopy.get(Calendar.YEAR), dayCopy.get(Calendar.MONTH), dayCopy.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
                dayEnd.set(Calendar.MILLISECOND, 999);
                List<EventModel> lstDayEvents = filterEvents(dayStart.getTimeInMillis(), dayEnd.getTimeInMillis(),eventModels,shareCalendarIds);
                // view is read later on the executor thread, so it is checked before use.
                if (view != null) {
                    view.onDayEventsLoaded(lstDayEvents);
                }
            }
        });
    }

    /**
     * Differs from filterEvents in three ways: all-day events use parseDate only, the window end
     * is exclusive for one-off events, and no one-second shift is applied.
     */
    public final List<EventModel> expandEventsInRange(long startTime, long endTime, List<EventModel> lstEvent,List<String> shareCalendarIds) {
        List<EventModel> result = new ArrayList<>();
        if (lstEvent != null && lstEvent.size() > 0) {
            for (int i = 0; i < lstEvent.size(); i++) {
                if(lstEvent.size()<=0){
                    break;
                }
                EventModel event = lstEvent.get(i);
                boolean isShowCalendar=containsCalendar(event.getCalendarId(), shareCalendarIds);
                //先判断是否显示此事件
                if(!isShowCalendar){
                    continue;
                }
                if (event == null) continue;
                long startEventTime = 0;
                long endEventTime = 0;
                if(event.getAllDay()==1){
                    startEventTime=DateUtils.getInstance().parseDate(event.getStartDate());
                    endEventTime=DateUtils.getInstance().parseDate(event.getEndDate());
                }else{
                    startEventTime=DateUtils.getInstance().parseDateTime(event.getStartDate());
                    endEventTime=DateUtils.getInstance().parseDateTime(event.getEndDate());
                }
                if (TextUtils.isEmpty(event.getRecurrenceRule())) {//非重复事件  判断结束时间 超过时间范围时 结束时间一定要大于时间范围开始时间
                    if ((startEventTime >= startTime && startEventTime < endTime)||(startEventTime < startTime && endEventTime >= startTime)) {
                        result.add(event);
                    }
                } else {
                    // Applies the same backward shift as filterEvents, but here cross-day
                    // detection and the day count come from DateUtils.isCrossDay and daysBetween;
                    // otherwise the query starts at startTime.
                    long startTimeQuery = DateUtils.getInstance().isCrossDay(startEventTime, endEventTime) ? startTime - DateUtils.getInstance().daysBetween(startEventTime, endEventTime) * DateUtils.DAY_MILLIS : startTime;
                    List<EventModel> occurrences = RecurrenceRule.getInstance().expandOccurrences(startEventTime, event, startTimeQuery, endTime);
                    if (occurrences != null) {
                        result.addAll(occurrences);
                    }
                }
            }
            return result;
        }
        return result;
    }

    /**
     * Returns at once; month expansion and the onRangeEventsLoaded call happen on the background
     * executor.
     */
    public void loadMonthEventsAsync(int year, int month,List<EventModel> eventModels,List<String> shareCalendarIds)
    {
        AppExecutors.getInstance().backgroundExecutor().execute(() -> loadMonthEvents(year,month,eventModels,shareCalendarIds));
    }

    /**
     * Returns at once; onWeekEventsLoaded is called from the executor thread.
     */
    public void loadEventsInRangeAsync(long timeMin, long timeMax,List<EventModel> eventModels,List<String> shareCalendarIds)
    {
        AppExecutors.getInstance().backgroundExecutor().execute(() -> loadEventsInRange(timeMin,timeMax,eventModels,shareCalendarIds));
    }

    /**
     * Linear search with TextUtils.equals, so a null calendarId matches a null entry. A null or
     * empty list yields false.
     */
    public final boolean containsCalendar(String calendarId, List<String> shareCalendarIds) {
        if(shareCalendarIds==null){
            return false;
        }
        for (int i = 0; i < shareCalendarIds.size(); i++) {
             if(TextUtils.equals(calendarId, shareCalendarIds.get(i))){
                 return true;
             }
        }
        return false;
    }


    /**
     * 构建分组日历
     */
    public void groupCalendars(List<CalendarModel> shareCalendarList,List<CalendarModel> shareCalendarModels) {
        // Group order comes from UserStore.getHomeData, and the default groups below are added to
        // the list it returns.
        List<CalendarGroupModel> calendarGroupModels = UserStore.getHomeData();
        // With no stored groups but at least one shared calendar, an expanded default group titled
        // 默认分组 is created.
        if (calendarGroupModels.size() == 0 && shareCalendarList != null && shareCalendarList.size() > 0) {
            CalendarGroupModel defaultGroup = new CalendarGroupModel();
            defaultGroup.setGroupTitle("默认分组");
            defaultGroup.setIsDefault(1);
            defaultGroup.setIsExpand(1);
            calendarGroupModels.add(defaultGroup);
        }
        // A default group is appended whenever the last group is not already the default, so a
        // non-empty list always ends with one.
        if(calendarGroupModels!=null&&calendarGroupModels.size()>0&&calendarGroupModels.get(calendarGroupModels.size()-1).getIsDefault()!=1){
            CalendarGroupModel defaultGroup = new CalendarGroupModel();
            defaultGroup.setGroupTitle("默认分组");
            defaultGroup.setIsDefault(1);
            defaultGroup.setIsExpand(1);
            calendarGroupModels.add(defaultGroup);
        }
        for (int i = 0; i < calendarGroupModels.size(); i++) {
            CalendarGroupModel groupModel = calendarGroupModels.get(i);
            List<BaseNode> calendar = groupModel.getCalendarList();
            // A title row of multiType 1 precedes each group that has calendars, even when none of
            // them is found in shareCalendarList.
            if (calendar.size() > 0) {
                //添加分组标题
                CalendarModel titleRow = new CalendarModel();
                titleRow.setMultiType(1);
                titleRow.setTitle(groupModel.getGroupTitle());
                shareCalendarModels.add(titleRow);
            }
            for (int j = 0; j < calendar.size(); j++) {
                CalendarModel calendarModel = (CalendarModel) calendar.get(j);
                // Each group calendar is matched by uuid against shareCalendarList. A hit is
                // appended to shareCalendarModels and removed from the input, so it is emitted
                // once. Calendars in no group remain in shareCalendarList afterwards.
                for (int k = 0; k < shareCalendarList.size(); k++) {
                    if (calendarModel.getUuid().equals(shareCalendarList.get(k).getUuid())) {
                        shareCalendarModels.add(shareCalendarList.get(k));
                        shareCalendarList.remove(k);
                        break;
                    }
                }
            }
        }
    }
}
