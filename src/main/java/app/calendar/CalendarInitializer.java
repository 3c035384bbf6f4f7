/*
 * Builds a Gregorian calendar for the day's year, month and day and reads the weekday from it. It
 * compares the date with the current date in the user zone. It then hands the same calendar to
 * lunarText, which converts it with LunarCalendar and maps the lunar day to text through the three
 * tables.
 */
package app.calendar;

import java.util.Calendar;

import app.calendar.core.util.date.LunarCalendar;

/**
 * Fills in what a day of the calendar views shows besides its date: the day of the week (0 for
 * Sunday), whether it is today, and its lunar text (the month name on the first day of a lunar
 * month, the day otherwise).
 */
public final class CalendarInitializer {

    /**
     * Indexed by lunar month minus one; the modulo 12 in lunarText keeps the index inside the
     * table.
     */
    private static final String[] LUNAR_MONTHS = {"正月", "二月", "三月", "四月", "五月", "六月",
            "七月", "八月", "九月", "十月", "冬月", "腊月"};
    private static final String[] LUNAR_TENS = {"初", "十", "廿", "三"};
    private static final String[] LUNAR_DIGITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    private CalendarInitializer() {
    }

    public static void initCalendar(CalendarDay day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // clear() first leaves the time at midnight with no leftover fields; CalendarDay months
        // are 1-based, Calendar months 0-based.
        calendar.set(day.getYear(), day.getMonth() - 1, day.getDay());
        day.setWeek(calendar.get(Calendar.DAY_OF_WEEK) - 1);
        Calendar today = Calendar.getInstance(CalendarDay.userZone());
        day.setCurrentDay(today.get(Calendar.YEAR) == day.getYear()
                && today.get(Calendar.MONTH) + 1 == day.getMonth()
                && today.get(Calendar.DAY_OF_MONTH) == day.getDay());
        day.setLunar(lunarText(calendar));
    }

    public static String lunarText(Calendar solar) {
        try {
            LunarCalendar lunar = LunarCalendar.solar2Lunar(solar);
            int lunarDay = lunar.getDayOfLunarMonth();
            // The first day of a lunar month shows the month name instead of a day number, with
            // the leap mark in front for a leap month.
            if (lunarDay == 1) {
                return (lunar.isLeapMonth() ? "闰" : "") + LUNAR_MONTHS[(lunar.getLunarMonth() - 1) % 12];
            }
            // Days 10, 20 and 30 are taken out here because lunarDay / 10 already moves to the
            // next group at exactly these days.
            if (lunarDay == 10) {
                return "初十";
            }
            if (lunarDay == 20) {
                return "二十";
            }
            if (lunarDay == 30) {
                return "三十";
            }
            // Day 15 gives LUNAR_TENS[1] + LUNAR_DIGITS[4], and day 21 gives LUNAR_TENS[2] +
            // LUNAR_DIGITS[0].
            return LUNAR_TENS[lunarDay / 10] + LUNAR_DIGITS[(lunarDay - 1) % 10];
        } catch (RuntimeException e) {
            // Any failure in the conversion leaves the lunar text empty rather than breaking the
            // grid.
            return "";
        }
    }
}
