/*
 * Builds the desktop widget's list data in steps that share the singleton's state. loadSchemeMap
 * gathers seven days of schemes. Today's schemes then go to findCurrentSchedule, which remembers
 * the pick in currentScheme, and to limitSchemes for the pinned rows. buildSchemeList must run
 * after findCurrentSchedule, because it leaves out currentScheme by identity and records
 * hiddenCount for getHiddenCount.
 */
package app.widget.desktop;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.rallarex.basisframe.MyApplication;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.EventModel;

import app.calendar.CalendarDay;
import app.calendar.recur.RecurrenceRule;
import app.calendar.repository.CalendarQueryHelper;
import app.util.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * What the desktop widgets list (WidgetRenderer, PhotoWidgetRenderer): the user's events from today
 * through the next six days as schemes per "yyyyMMdd" day, today's next timed event, today's all-day
 * events pinned on top, and the rows of the list below them. It remembers the next event it picked,
 * which the list leaves out, and how many rows the list had no room for.
 */
public class EventSchemeLoader {
    /**
     * Number of days in the map; rangeEnd becomes midnight after the last of them.
     */
    public static final int DAYS = 7;
    public static final int MAX_PINNED = 2;
    public static final int MAX_ROWS = 5;

    /**
     * Created lazily in the synchronized getInstance, so every widget shares one instance and its
     * two state fields.
     */
    private static EventSchemeLoader instance;

    /**
     * Set by findCurrentSchedule and compared by reference in buildSchemeList; it keeps its old
     * value until findCurrentSchedule runs again.
     */
    private CalendarDay.Scheme currentScheme;
    /**
     * Reset at the start of every buildSchemeList, so it only counts the latest build.
     */
    private int hiddenCount;

    public static synchronized EventSchemeLoader getInstance() {
        if (instance == null) {
            instance = new EventSchemeLoader();
        }
        return instance;
    }

    /**
     * Today and the next six days keyed "yyyyMMdd" in date order. An event sits on the first of these
     * days it covers; a recurring event once per occurrence. Each day's schemes come all-day first, then
     * by start.
     */
    public Map<String, CalendarDay> loadSchemeMap() {
        // "yyyyMMdd" keys sort lexically in date order, so values() yields today first;
        // buildSchemeList's dayIndex depends on this.
        Map<String, CalendarDay> map = new TreeMap<>();
        Calendar calendar = Calendar.getInstance();
        // Truncating to midnight makes rangeStart the start of today and every later day key a
        // whole day.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long rangeStart = calendar.getTimeInMillis();
        for (int i = 0; i < DAYS; i++) {
            CalendarDay day = new CalendarDay();
            day.setYear(calendar.get(Calendar.YEAR));
            // Calendar.MONTH is zero-based, so one is added to store months 1 to 12.
            day.setMonth(calendar.get(Calendar.MONTH) + 1);
            day.setDay(calendar.get(Calendar.DAY_OF_MONTH));
            // DAY_OF_WEEK runs 1 (Sunday) to 7; dayTitle indexes the weeks array with this value
            // minus one.
            day.setWeek(calendar.get(Calendar.DAY_OF_WEEK));
            // addEvent looks days up with formatDate(..., "yyyyMMdd"), so this key has to come out
            // in that same form or the day gets no schemes.
            map.put(day.toString(), day);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        // After seven additions the calendar stands at midnight eight days on, which is the
        // exclusive end of the range.
        long rangeEnd = calendar.getTimeInMillis();

        List<EventModel> events = new CalendarQueryHelper(MyApplication.context).getVisibleEvents();
        for (EventModel event : events) {
            if (event == null) {
                continue;
            }
            long start = startMillis(event);
            long end = endMillis(event);
            // A non-recurring event is placed once, using its own dates.
            if (TextUtils.isEmpty(event.getRecurrenceRule())) {
                addEvent(map, event, start, end, rangeStart, rangeEnd);
            } else {
                // An occurrence that began before today but still runs today is found by starting the
                // expansion earlier by the event's length.
                long from = rangeStart - DateUtils.getInstance().daysBetween(start, end) * DateUtils.DAY_MILLIS;
                List<EventModel> occurrences = RecurrenceRule.getInstance().expandOccurrences(start, event, from, rangeEnd);
                // A null expansion skips the event, and the loop carries on with the others.
                if (occurrences == null) {
                    continue;
                }
                for (EventModel occurrence : occurrences) {
                    // Each occurrence's own dates are parsed, not the master event's, so every
                    // copy is placed on its own day.
                    addEvent(map, occurrence, startMillis(occurrence), endMillis(occurrence), rangeStart, rangeEnd);
                }
            }
        }
        for (CalendarDay day : map.values()) {
            // Integer.compare(b, a) puts allDay 1 before 0, and ties are ordered by start. For
            // example, an all-day event comes before a 09:00 event, which comes before an 11:00
            // event.
            Collections.sort(day.getSchemes(), (a, b) -> a.getAllDay() != b.getAllDay()
                    ? Integer.compare(b.getAllDay(), a.getAllDay()) : Long.compare(a.getStartDate(), b.getStartDate()));
        }
        return map;
    }

    /**
     * allDay 1 is parsed as an all-day date; any other value is parsed as a timed date-time.
     */
    private long startMillis(EventModel event) {
        return event.getAllDay() == 1 ? DateUtils.getInstance().parseAllDayMillis(event.getStartDate())
                : DateUtils.getInstance().parseMillis(event.getStartDate());
    }

    private long endMillis(EventModel event) {
        return event.getAllDay() == 1 ? DateUtils.getInstance().parseAllDayMillis(event.getEndDate())
                : DateUtils.getInstance().parseMillis(event.getEndDate());
    }

    private void addEvent(Map<String, CalendarDay> map, EventModel event, long start, long end, long rangeStart, long rangeEnd) {
        // Accepts events that start inside [rangeStart, rangeEnd), or that started earlier and end
        // at or after rangeStart. Example: an event from two days ago ending today at 10:00 passes
        // the second test.
        boolean inRange = (start >= rangeStart && start < rangeEnd) || (start < rangeStart && end >= rangeStart);
        if (!inRange) {
            return;
        }
        // Math.max moves an earlier start to today, so an event already running is filed under
        // today's key.
        CalendarDay day = map.get(DateUtils.getInstance().formatDate(Math.max(start, rangeStart), "yyyyMMdd"));
        // A start whose formatted day is not one of the seven keys adds nothing.
        if (day == null) {
            return;
        }
        int color;
        try {
            // The catch covers any failure to parse the colour, and the fixed default colour is
            // used instead.
            color = Color.parseColor(event.getScheduleColor());
        } catch (Exception e) {
            color = Color.parseColor("#FF5987FF");
        }
        // The scheme's first argument is 1 when daysBetween counts at least one day between start
        // and end, otherwise 0.
        boolean multiDay = DateUtils.getInstance().daysBetween(start, end) > 0;
        CalendarDay.Scheme scheme = new CalendarDay.Scheme(multiDay ? 1 : 0, color,
                event.getTitle() == null ? "" : event.getTitle().replaceAll("\n", ""));
        scheme.setSchemeId(event.getEventId());
        scheme.setAllDay(event.getAllDay());
        scheme.setStartDate(start);
        scheme.setEndDate(end);
        scheme.setModel(event);
        scheme.setEntity(event.getEntity());
        day.addScheme(scheme);
    }

    /** Today's next timed event that has not started yet, or null. */
    public CalendarDay.Scheme findCurrentSchedule(List<CalendarDay.Scheme> todaySchemes) {
        // Reset first, so a null list also clears the previous pick that buildSchemeList would
        // otherwise still leave out.
        currentScheme = null;
        if (todaySchemes == null) {
            return null;
        }
        long now = System.currentTimeMillis();
        for (CalendarDay.Scheme scheme : todaySchemes) {
            // Keeps the earliest timed start at or after now; on equal starts the first in list
            // order wins. Example: at 10:00 with 09:00, 11:00 and 14:00, the 11:00 event is
            // picked.
            if (scheme.getAllDay() != 1 && scheme.getStartDate() >= now
                    && (currentScheme == null || scheme.getStartDate() < currentScheme.getStartDate())) {
                currentScheme = scheme;
            }
        }
        return currentScheme;
    }

    /** Today's all-day events to pin above the list, at most MAX_PINNED; never null. */
    public List<CalendarDay.Scheme> limitSchemes(List<CalendarDay.Scheme> todaySchemes, CalendarDay.Scheme next) {
        List<CalendarDay.Scheme> pinned = new ArrayList<>();
        if (todaySchemes == null) {
            return pinned;
        }
        for (CalendarDay.Scheme scheme : todaySchemes) {
            // The list is sorted all-day first, so this takes the first MAX_PINNED all-day
            // schemes; next is skipped by reference.
            if (pinned.size() < MAX_PINNED && scheme != next && scheme.getAllDay() == 1) {
                pinned.add(scheme);
            }
        }
        return pinned;
    }

    /**
     * The list rows: for each day with something left to show, a heading (String: 今天, 明天 or the
     * date) and its schemes, at most MAX_ROWS schemes in all. Today's finished timed events and the
     * next event (shown above the list) are left out; schemes past the limit are counted as hidden.
     */
    public List<Object> buildSchemeList(Map<String, CalendarDay> map) {
        List<Object> items = new ArrayList<>();
        hiddenCount = 0;
        if (map == null) {
            return items;
        }
        Context context = MyApplication.context;
        long now = System.currentTimeMillis();
        int rows = 0;
        // Index 0 is today only because the TreeMap iterates in date order.
        int dayIndex = 0;
        for (CalendarDay day : map.values()) {
            boolean headed = false;
            for (CalendarDay.Scheme scheme : day.getSchemes()) {
                // Only today's timed events that have ended are dropped; all-day events and later
                // days are kept. Example: at 15:00, a 09:00–10:00 event today is skipped.
                if (scheme == currentScheme || (dayIndex == 0 && scheme.getAllDay() != 1 && scheme.getEndDate() < now)) {
                    continue;
                }
                // MAX_ROWS counts across all days, so once five rows are shown every later scheme
                // only increases hiddenCount.
                if (rows >= MAX_ROWS) {
                    hiddenCount++;
                    continue;
                }
                // A heading is added only when the day's first scheme is actually shown, so a day
                // with nothing left, or only hidden schemes, has no heading.
                if (!headed) {
                    items.add(dayTitle(context, day, dayIndex));
                    headed = true;
                }
                items.add(scheme);
                rows++;
            }
            // Incremented for every day, empty or not, so tomorrow is always index 1.
            dayIndex++;
        }
        return items;
    }

    private String dayTitle(Context context, CalendarDay day, int dayIndex) {
        if (dayIndex == 0) {
            return context.getString(R.string.widget_today);
        } else if (dayIndex == 1) {
            return context.getString(R.string.widget_tomorrow);
        }
        // The weeks array is indexed by DAY_OF_WEEK minus one, so it must hold seven entries
        // starting at Sunday. Example: 5 March gives "3月5日 " plus that day's entry.
        String[] weeks = context.getResources().getStringArray(R.array.weeks);
        return day.getMonth() + "月" + day.getDay() + "日 " + weeks[day.getWeek() - 1];
    }

    /** How many schemes the last buildSchemeList had no room for. */
    public int getHiddenCount() {
        return hiddenCount;
    }
}
