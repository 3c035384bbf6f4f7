package app.calendar.repository;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.rallarex.calendar.db.CalendarDataBase;
import com.rallarex.calendar.model.CalendarModel;
import com.rallarex.calendar.model.EventDetailModel;
import com.rallarex.calendar.model.EventModel;

import app.util.DateFormatter;
import app.util.DateUtils;
import app.util.EventListUtils;
import app.util.UserStore;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarQueryHelper {
    /**
     * Only used to reach the CalendarDataBase singleton; held for this object's lifetime.
     */
    public Context context;

    public CalendarQueryHelper(Context context) {
        this.context = context;
    }

    /**
     * Search visible events whose title or notes contain the given text
     */
    public LiveData<List<EventModel>> searchEvents(String searchName) {
        if (CalendarDataBase.getInstance(context) == null) {
            // An anonymous LiveData with no value set, so observers attached to it never get a
            // callback.
            return new LiveData<List<EventModel>>() {
            };
        }
        // Wrapping in % gives a substring match; any % or _ inside searchName also act as LIKE
        // wildcards.
        return CalendarDataBase.getInstance(context).eventDao().searchEvents("%" + searchName + "%");
    }

    public List<EventModel> getAllEvents() {
        if (CalendarDataBase.getInstance(context) == null) {
            return new ArrayList<EventModel>();
        }
        List<EventModel> eventList = CalendarDataBase.getInstance(context).eventDao().getAllEventModels();
        // The list is handed to EventListUtils.processEvents before being returned, so callers get
        // it in whatever state that call leaves it.
        EventListUtils.processEvents(eventList);
        return eventList;

    }

    public List<CalendarModel> getAllCalendars() {
        if (CalendarDataBase.getInstance(context) == null) {
            return new ArrayList<CalendarModel>();
        }
        return CalendarDataBase.getInstance(context).calendarDao().getCalendarList();
    }


    public LiveData<List<CalendarModel>> getCalendarsLive() {
        if (CalendarDataBase.getInstance(context) == null) {
            return new LiveData<List<CalendarModel>>() {
            };
        }
        return CalendarDataBase.getInstance(context).calendarDao().getAllCalendarsLive();
    }

    public LiveData<List<CalendarModel>> getEditableCalendarsLive() {
        if (CalendarDataBase.getInstance(context) == null) {
            return new LiveData<List<CalendarModel>>() {
            };
        }
        return CalendarDataBase.getInstance(context).calendarDao().getEditableCalendarsLive();
    }


    public LiveData<List<EventModel>> getVisibleEventsLive() {
        if (CalendarDataBase.getInstance(context) == null) {
            return new LiveData<List<EventModel>>() {
            };
        }
        return CalendarDataBase.getInstance(context).eventDao().getVisibleEventsWithCalendarName();
    }

    public LiveData<List<EventModel>> getEventsForCalendar(String calendarId) {
        if (CalendarDataBase.getInstance(context) == null) {
            return new LiveData<List<EventModel>>() {
            };
        }
        return CalendarDataBase.getInstance(context).eventDao().getEventsLive(calendarId);
    }

    public EventModel getEventModel(String eventId) {
        if (CalendarDataBase.getInstance(context) == null) {
            // Callers get an empty EventModel here but null from the DAO when the id is unknown,
            // so both cases need handling.
            return new EventModel() {
            };
        }
        return CalendarDataBase.getInstance(context).eventDao().getEventModel(eventId);
    }


    public LiveData<List<EventModel>> getEventsForDay(String date) {
        if (CalendarDataBase.getInstance(context) == null) {
            return new LiveData<List<EventModel>>() {
            };
        }
        // date must be a day string such that appending a time gives the local format toUtcString
        // expects; the two bounds cover that whole local day in UTC, while the raw date is passed
        // for all-day matching.
        String startDate = DateFormatter.getInstance().toUtcString(date + " 00:00:00");
        String endDate = DateFormatter.getInstance().toUtcString(date + " 23:59:59");
        return CalendarDataBase.getInstance(context).eventDao().getVisibleEventsLive(startDate, endDate, date);
    }


    public LiveData<List<EventModel>> getCalendarEventsForDay(String date, String calendarId) {
        if (CalendarDataBase.getInstance(context) == null) {
            return new LiveData<List<EventModel>>() {
            };
        }
        // Same bounds as getEventsForDay, narrowed to one calendar without the visibility filter.
        String startDate = DateFormatter.getInstance().toUtcString(date + " 00:00:00");
        String endDate = DateFormatter.getInstance().toUtcString(date + " 23:59:59");
        return CalendarDataBase.getInstance(context).eventDao().getCalendarEventsLive(startDate, endDate, date, calendarId);
    }

    /**
     * The range follows the stored week start day: 7 gives Sunday to Saturday, 1 gives Monday to
     * Sunday. Any other value leaves weekStartMillis and weekEndMillis at 0 and startDate empty.
     */
    public List<EventModel> getEventsForWeek() {
        if (CalendarDataBase.getInstance(context) == null) {
            return new ArrayList<EventModel>();
        }
        Calendar calendar = Calendar.getInstance();
        UserStore.getWeekStartDay();
        long weekStartMillis = 0L;
        long weekEndMillis = 0L;
        String startDate = "";
        // With Sunday as first day, setting DAY_OF_WEEK moves within the current Sunday-based
        // week: on a Wednesday, start goes back to the Sunday and end forward to the Saturday; the
        // time of day is kept but only the date is used below.
        if (UserStore.getWeekStartDay() == 7) {
            calendar.setFirstDayOfWeek(Calendar.SUNDAY);
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
            weekStartMillis = calendar.getTimeInMillis();//当前周第一个日期的时间戳
            startDate = DateUtils.getInstance().formatMillis(weekStartMillis, "yyyy-MM-dd");
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
            weekEndMillis = calendar.getTimeInMillis();//本周最后一天的时间戳
        } else if (UserStore.getWeekStartDay() == 1) {
            // Monday-based week: on a Wednesday, start is the preceding Monday and end, set to
            // Sunday, the Sunday after it.
            calendar.setFirstDayOfWeek(Calendar.MONDAY);
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            weekStartMillis = calendar.getTimeInMillis();//当前周第一个日期的时间戳
            startDate = DateUtils.getInstance().formatMillis(weekStartMillis, "yyyy-MM-dd");
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
            weekEndMillis = calendar.getTimeInMillis();//本周最后一天的时间戳
        }
        // Both ends are widened to whole days before UTC conversion; when neither week setting
        // matched, both millis are 0 and the range collapses to the epoch day in local time.
        String startTime = DateFormatter.getInstance().toUtcString(DateUtils.getInstance().formatMillis(weekStartMillis, "yyyy-MM-dd") + " 00:00:00");
        String endTime = DateFormatter.getInstance().toUtcString(DateUtils.getInstance().formatMillis(weekEndMillis, "yyyy-MM-dd") + " 23:59:59");
        // Unlike getAllEvents and getVisibleEvents, this result is not passed through
        // EventListUtils.processEvents.
        return CalendarDataBase.getInstance(context).eventDao().getVisibleEventsInRange(startTime, endTime, startDate);
    }


    public List<EventModel> getVisibleEvents() {
        if (CalendarDataBase.getInstance(context) == null) {
            return new ArrayList<EventModel>();
        }
        List<EventModel> eventModels = CalendarDataBase.getInstance(context).eventDao().getVisibleEventModels();
        // The joined rows include calendarName and go through processEvents before return.
        EventListUtils.processEvents(eventModels);
        return eventModels;
    }

    public LiveData<EventDetailModel> getEventDetail(String eventId) {
        if (CalendarDataBase.getInstance(context) == null) {
            return new LiveData<EventDetailModel>() {
            };
        }
        // Room re-emits the detail whenever the event or calendar table changes.
        return CalendarDataBase.getInstance(context).eventDao().getEventDetail(eventId);
    }

    public LiveData<List<EventModel>> getPhoneEventsLive() {
        if (CalendarDataBase.getInstance(context) == null) {
            return new LiveData<List<EventModel>>() {
            };
        }
        return CalendarDataBase.getInstance(context).eventDao().getPhoneEventsLive();
    }

}
