/*
 * Holds a date with an optional time of day and converts it to and from epoch milliseconds, in
 * either the user's chosen zone or the device zone. The user zone comes from UserStore, falling
 * back to the device zone, and every millis conversion runs through toMillis or fromMillis.
 * Identity is the date alone: equals, hashCode and compareTo ignore time, flags and schemes.
 * Scheme holds one drawn event or to-do with its span and row, and Entry pairs a scheme with its
 * day.
 */
package app.calendar;

import com.rallarex.calendar.model.EventModel;
import com.rallarex.calendar.model.conte.TodoEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import app.util.UserStore;

/**
 * One day of the calendar views: its date (month 1..12, week 0..6 from Sunday when the views build
 * it), an optional time of day, the lunar text and the schemes (events and to-dos) drawn on it.
 * toString() gives the zero-padded "yyyyMMdd" key the scheme maps use, so keys sort in date order.
 */
public class CalendarDay implements Serializable, Comparable<CalendarDay> {

    private int year;
    private int month;
    private int day;
    /**
     * When set by fromMillis, this is 0 for Sunday through 6 for Saturday.
     */
    private int week;
    /**
     * hour, minute and second default to 0, so a day built from a date alone converts to the start
     * of that day.
     */
    private int hour;
    private int minute;
    private int second;
    private boolean currentMonth;
    private boolean currentDay;
    private String lunar = "";
    private int schemeColor;
    /**
     * Never null, because setSchemes replaces null with an empty list.
     */
    private List<Scheme> schemes = new ArrayList<>();

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public boolean isCurrentMonth() {
        return currentMonth;
    }

    public void setCurrentMonth(boolean currentMonth) {
        this.currentMonth = currentMonth;
    }

    public boolean isCurrentDay() {
        return currentDay;
    }

    public void setCurrentDay(boolean currentDay) {
        this.currentDay = currentDay;
    }

    public String getLunar() {
        return lunar;
    }

    public void setLunar(String lunar) {
        this.lunar = lunar;
    }

    public int getSchemeColor() {
        return schemeColor;
    }

    public List<Scheme> getSchemes() {
        return schemes;
    }

    public void setSchemes(List<Scheme> schemes) {
        this.schemes = schemes == null ? new ArrayList<>() : schemes;
    }

    public void addScheme(Scheme scheme) {
        schemes.add(scheme);
    }

    public boolean hasScheme() {
        return schemes != null && !schemes.isEmpty();
    }

    /** The zone the user picked in the settings, the device zone when none is stored. */
    public static TimeZone userZone() {
        try {
            // Any failure while reading the stored zone falls back to the device zone.
            // TimeZone.getTimeZone itself returns GMT for a name it does not know, rather than
            // throwing.
            return TimeZone.getTimeZone(UserStore.getTimeZoneModel().getName());
        } catch (Exception e) {
            return TimeZone.getDefault();
        }
    }

    private long toMillis(TimeZone zone) {
        Calendar calendar = Calendar.getInstance(zone);
        // clear() zeroes the milliseconds and every field not set below; the month is stored
        // 1-based, while Calendar wants 0-based. Calendar is lenient by default, so day 32 of
        // month 1 rolls over into month 2.
        calendar.clear();
        calendar.set(year, month - 1, day, hour, minute, second);
        return calendar.getTimeInMillis();
    }

    private void fromMillis(long millis, TimeZone zone) {
        Calendar calendar = Calendar.getInstance(zone);
        calendar.setTimeInMillis(millis);
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so week becomes 0..6. currentMonth, currentDay
        // and lunar are left as they were.
        week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        second = calendar.get(Calendar.SECOND);
    }

    /** Date and time of day in the user's zone. */
    public long getTimeInMillis() {
        return toMillis(userZone());
    }

    /** Date and time of day in the device zone. */
    public long getTimeNoZoneInMillis() {
        return toMillis(TimeZone.getDefault());
    }

    /** The start of the current hour on this day, in the user's zone. */
    public long getTimeCurHourMillis() {
        // Only the hour comes from the clock. Year, month and day are this object's own, and
        // minutes and seconds are zero.
        Calendar now = Calendar.getInstance(userZone());
        Calendar calendar = Calendar.getInstance(userZone());
        calendar.clear();
        calendar.set(year, month - 1, day, now.get(Calendar.HOUR_OF_DAY), 0, 0);
        return calendar.getTimeInMillis();
    }

    /** Takes the date and time from millis read in the device zone. */
    public void setTimeInMillis(long millis) {
        // Pairs with getTimeNoZoneInMillis, since both use the device zone;
        // setTimeInMillisWithZone pairs with getTimeInMillis in the same way.
        fromMillis(millis, TimeZone.getDefault());
    }

    /** Takes the date and time from millis read in the user's zone. */
    public void setTimeInMillisWithZone(long millis) {
        fromMillis(millis, userZone());
    }

    @Override
    public int compareTo(CalendarDay other) {
        // String order of the zero-padded keys is date order for four-digit years, so 20240305
        // comes before 20241201. It agrees with equals because both use the date only.
        return toString().compareTo(other.toString());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CalendarDay)) {
            return false;
        }
        CalendarDay other = (CalendarDay) o;
        // Time, flags and schemes play no part in equality.
        return year == other.year && month == other.month && day == other.day;
    }

    @Override
    public int hashCode() {
        // Gives the same digits as the key, so 2024, 3, 5 give 20240305, and equal dates share a
        // hash.
        return (year * 100 + month) * 100 + day;
    }

    @Override
    public String toString() {
        // Months and days below 10 get a leading zero, so month 3, day 5 of 2024 gives 20240305.
        return year + (month < 10 ? "0" : "") + month + (day < 10 ? "0" : "") + day;
    }

    /**
     * One event or to-do drawn on a day. type 1 marks a bar over several days, drawn from the day
     * where isStart() holds; position is the row it takes.
     */
    public static class Scheme implements Serializable {
        private int type;
        private int shcemeColor;
        private String scheme;
        private int daysCount;
        private int position;
        private boolean start;
        private int allDay;
        private long startDate;
        private long endDate;
        private String schemeId;
        private String exDate;
        private String recurrenceEndDate;
        private long theFirstMillis;
        private EventModel model;
        private TodoEntity entity;

        /**
         * Only type, colour and text are set here. Span, row, dates, ids and the linked model or
         * entity come from the setters.
         */
        public Scheme(int type, int color, String scheme) {
            this.type = type;
            this.shcemeColor = color;
            this.scheme = scheme;
        }

        public int getType() {
            return type;
        }

        public int getShcemeColor() {
            return shcemeColor;
        }

        public String getScheme() {
            return scheme;
        }

        public int getDaysCount() {
            return daysCount;
        }

        public void setDaysCount(int daysCount) {
            this.daysCount = daysCount;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public boolean isStart() {
            return start;
        }

        public void setStart(boolean start) {
            this.start = start;
        }

        public int getAllDay() {
            return allDay;
        }

        public void setAllDay(int allDay) {
            this.allDay = allDay;
        }

        public long getStartDate() {
            return startDate;
        }

        public void setStartDate(long startDate) {
            this.startDate = startDate;
        }

        public long getEndDate() {
            return endDate;
        }

        public void setEndDate(long endDate) {
            this.endDate = endDate;
        }

        public String getSchemeId() {
            return schemeId;
        }

        public void setSchemeId(String schemeId) {
            this.schemeId = schemeId;
        }

        public String getExDate() {
            return exDate;
        }

        public void setExDate(String exDate) {
            this.exDate = exDate;
        }

        public void setRecurrenceEndDate(String recurrenceEndDate) {
            this.recurrenceEndDate = recurrenceEndDate;
        }

        /** When the first day of the scheme's event starts, for a bar cut into weeks. */
        public void setTheFirstMillis(long theFirstMillis) {
            this.theFirstMillis = theFirstMillis;
        }

        public EventModel getModel() {
            return model;
        }

        public void setModel(EventModel model) {
            this.model = model;
        }

        public TodoEntity getEntity() {
            return entity;
        }

        public void setEntity(TodoEntity entity) {
            this.entity = entity;
        }

        @Override
        public String toString() {
            // Produces debug text such as Meeting[2,3]: the scheme text, then the row, then the
            // days count.
            return scheme + "[" + position + "," + daysCount + "]";
        }
    }

    /** The day and scheme a drawn rectangle stands for. */
    public static class Entry {
        /**
         * Both fields are public and stay null until the caller fills them.
         */
        public CalendarDay day;
        public Scheme scheme;
    }
}
