/*
 * Converts display units to pixels with the device's display metrics and lays out month and week
 * grids. Every date is rebuilt as a midnight Calendar in the user zone, snapped back to its week
 * start through getColumn, and stepped one calendar day at a time. Each built day goes through
 * CalendarInitializer and then the config's applySchemes. Several public methods are plain aliases
 * that return the same results as another.
 */
package app.calendar;

import android.content.Context;
import android.util.TypedValue;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * dp/sp to pixel conversion, and the date arithmetic of the calendar views: weeks start on
 * Calendar.SUNDAY, MONDAY or SATURDAY as given, week rows and pages are counted from 1, and times
 * are in the user's time zone.
 */
public final class DensityUtils {

    /**
     * This is a fixed 24-hour day; daysBetween rounds against it because DST days are 23 or 25
     * hours long.
     */
    private static final long DAY = 86400000L;

    private DensityUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        // The cast truncates, so 10 dp at density 2.625 gives 26.25 and then 26 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * This method and the two below are aliases of dpToPx with identical results.
     */
    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int sp2px(Context context, float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    private static Calendar toCalendar(int year, int month, int day) {
        // clear() drops the current time, so the result is 00:00 of that date in the user zone;
        // the month arrives 1-based.
        Calendar calendar = Calendar.getInstance(CalendarDay.userZone());
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar;
    }

    private static Calendar toCalendar(CalendarDay day) {
        return toCalendar(day.getYear(), day.getMonth(), day.getDay());
    }

    private static CalendarDay toDay(Calendar calendar) {
        CalendarDay day = new CalendarDay();
        day.setYear(calendar.get(Calendar.YEAR));
        day.setMonth(calendar.get(Calendar.MONTH) + 1);
        day.setDay(calendar.get(Calendar.DAY_OF_MONTH));
        // Sets the weekday, the today flag and the lunar text, so every built day is ready to
        // draw.
        CalendarInitializer.initCalendar(day);
        return day;
    }

    /** Column 0..6 of a Calendar.DAY_OF_WEEK value in a week that starts on weekStart. */
    public static int getColumn(int dayOfWeek, int weekStart) {
        // Adding 7 keeps the difference non-negative before the modulo. Monday (2) in a Sunday (1)
        // week is column 1, and Sunday in a Monday week is (1 - 2 + 7) % 7 = 6.
        return (dayOfWeek - weekStart + 7) % 7;
    }

    /** The first day of the week that holds the given date. */
    private static Calendar weekStartOf(Calendar calendar, int weekStart) {
        // Works on a clone, so the caller's calendar is left unchanged.
        Calendar start = (Calendar) calendar.clone();
        start.add(Calendar.DAY_OF_MONTH, -getColumn(calendar.get(Calendar.DAY_OF_WEEK), weekStart));
        return start;
    }

    /** Row (from 1) of the day in the grid of its month. */
    public static int getWeekInMonth(CalendarDay day, int weekStart) {
        Calendar first = toCalendar(day.getYear(), day.getMonth(), 1);
        int offset = getColumn(first.get(Calendar.DAY_OF_WEEK), weekStart);
        // The offset counts the blank cells before the 1st. In a month starting on Wednesday with
        // Sunday weeks the offset is 3, so day 5 is (3 + 4) / 7 + 1 = row 2.
        return (offset + day.getDay() - 1) / 7 + 1;
    }

    public static int getWeekIndex(CalendarDay day, int weekStart) {
        return getWeekInMonth(day, weekStart);
    }

    /** Number of grid rows the month needs. */
    public static int getMonthRows(int year, int month, int weekStart) {
        Calendar first = toCalendar(year, month, 1);
        int offset = getColumn(first.get(Calendar.DAY_OF_WEEK), weekStart);
        // This is the ceiling of cells over 7: offset 6 with 31 days gives (6 + 31 + 6) / 7 = 6
        // rows, and offset 0 with 28 days gives 4.
        return (offset + first.getActualMaximum(Calendar.DAY_OF_MONTH) + 6) / 7;
    }

    /** The days of the month grid, whole weeks from the week of the 1st to the week of the last day. */
    public static List<CalendarDay> buildMonthDays(int year, int month, CalendarConfig config) {
        Calendar calendar = weekStartOf(toCalendar(year, month, 1), config.getWeekStart());
        int count = getMonthRows(year, month, config.getWeekStart()) * 7;
        List<CalendarDay> days = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            CalendarDay day = toDay(calendar);
            // Leading and trailing days from the neighbouring months get false here.
            day.setCurrentMonth(day.getYear() == year && day.getMonth() == month);
            config.applySchemes(day);
            days.add(day);
            // Stepping by calendar day keeps every cell at local midnight, even across a DST
            // change.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    public static long getWeekStartMillis(CalendarDay day, int weekStart) {
        return weekStartOf(toCalendar(day), weekStart).getTimeInMillis();
    }

    public static long getWeekEndMillis(CalendarDay day, int weekStart) {
        Calendar end = weekStartOf(toCalendar(day), weekStart);
        end.add(Calendar.DAY_OF_MONTH, 7);
        // Subtracting one gives the last millisecond before the next week starts, so the range is
        // inclusive.
        return end.getTimeInMillis() - 1;
    }

    /** Start of the month grid (the week of the 1st) of the day's month. */
    public static long getViewStartMillis(CalendarDay day, int weekStart) {
        return weekStartOf(toCalendar(day.getYear(), day.getMonth(), 1), weekStart).getTimeInMillis();
    }

    /** End of the month grid (the week of the last day) of the day's month. */
    public static long getViewEndMillis(CalendarDay day, int weekStart) {
        Calendar last = toCalendar(day.getYear(), day.getMonth(), 1);
        last.set(Calendar.DAY_OF_MONTH, last.getActualMaximum(Calendar.DAY_OF_MONTH));
        Calendar end = weekStartOf(last, weekStart);
        end.add(Calendar.DAY_OF_MONTH, 7);
        return end.getTimeInMillis() - 1;
    }

    public static long getMonthViewStartMillis(CalendarDay day, int weekStart) {
        return getViewStartMillis(day, weekStart);
    }

    public static long getMonthViewEndMillis(CalendarDay day, int weekStart) {
        return getViewEndMillis(day, weekStart);
    }

    public static long getRangeDayStart(CalendarDay day, int weekStart) {
        return getViewStartMillis(day, weekStart);
    }

    public static long getRangeDayEnd(CalendarDay day, int weekStart) {
        return getViewEndMillis(day, weekStart);
    }

    private static int daysBetween(Calendar from, Calendar to) {
        // Rounding absorbs a short or long DST day: a week with a spring-forward is 167 hours, or
        // 6.96 days, which rounds to 7.
        return (int) Math.round((to.getTimeInMillis() - from.getTimeInMillis()) / (double) DAY);
    }

    /** Number of weeks from the week of the start date to the week of the end date. */
    public static int countWeeks(int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay, int weekStart) {
        Calendar start = weekStartOf(toCalendar(startYear, startMonth, startDay), weekStart);
        Calendar end = weekStartOf(toCalendar(endYear, endMonth, endDay), weekStart);
        // Both ends are snapped to their week starts, so the day count is a multiple of 7; two
        // dates in the same week give 1.
        return daysBetween(start, end) / 7 + 1;
    }

    /** Week (from 1) of the day, counted from the week of the start date. */
    public static int getPagePosition(CalendarDay day, int startYear, int startMonth, int startDay, int weekStart) {
        Calendar start = weekStartOf(toCalendar(startYear, startMonth, startDay), weekStart);
        // Only the start is snapped; the integer division drops the day's own column, so every day
        // of the start week gives 1.
        return daysBetween(start, toCalendar(day)) / 7 + 1;
    }

    /** The first day of the given week (from 1), counted from the week of the start date. */
    public static CalendarDay buildWeekDay(int startYear, int startMonth, int startDay, int week, int weekStart) {
        Calendar calendar = weekStartOf(toCalendar(startYear, startMonth, startDay), weekStart);
        calendar.add(Calendar.DAY_OF_MONTH, (week - 1) * 7);
        return toDay(calendar);
    }

    /** The seven days of the week that holds the day, with their schemes. */
    public static List<CalendarDay> buildWeekCalendars(CalendarDay day, CalendarConfig config) {
        Calendar calendar = weekStartOf(toCalendar(day), config.getWeekStart());
        List<CalendarDay> days = new ArrayList<>(7);
        for (int i = 0; i < 7; i++) {
            CalendarDay item = toDay(calendar);
            // Every day of a week strip is marked as in the current month, unlike in
            // buildMonthDays.
            item.setCurrentMonth(true);
            config.applySchemes(item);
            days.add(item);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    /** The days of the weeks from count weeks before to count weeks after the week of the day. */
    public static List<CalendarDay> buildWeekCalendarsAround(int count, CalendarDay day, CalendarConfig config) {
        Calendar calendar = toCalendar(day);
        // Moves back count whole weeks; each buildWeekCalendars call then snaps to the first day
        // of that week.
        calendar.add(Calendar.DAY_OF_MONTH, -7 * count);
        List<CalendarDay> days = new ArrayList<>();
        // Yields 2 * count + 1 weeks, so count 2 gives 5 weeks (35 days), and a negative count
        // gives an empty list.
        for (int i = -count; i <= count; i++) {
            days.addAll(buildWeekCalendars(toDay(calendar), config));
            calendar.add(Calendar.DAY_OF_MONTH, 7);
        }
        return days;
    }
}
