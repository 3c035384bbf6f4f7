/*
 * Converts in both directions through ICU's ChineseCalendar. solar2Lunar reads the ICU fields at
 * noon of the solar date, shifts the year by EPOCH_OFFSET and makes the month 1-based. lunar2Solar
 * sets those fields, lets ICU resolve them and rejects any date ICU had to move. The year's leap
 * month is found by stepping through the year month by month. Instances are immutable, are made
 * only by solar2Lunar, and are rendered by getLunar with tables equal to CalendarInitializer's.
 */
package app.calendar.core.util.date;

import android.icu.util.ChineseCalendar;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * A date of the Chinese lunar calendar and the conversions between it and the solar (Gregorian)
 * calendar. The astronomy is Android's own ChineseCalendar. Years are counted like the solar year
 * in which the lunar year starts (lunar new year 2024 is lunar year 2024), months from 1.
 */
public class LunarCalendar {

    private static final String[] MONTHS = {"正月", "二月", "三月", "四月", "五月", "六月",
            "七月", "八月", "九月", "十月", "冬月", "腊月"};
    private static final String[] TENS = {"初", "十", "廿", "三"};
    private static final String[] DIGITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};
    /** ChineseCalendar's EXTENDED_YEAR minus this is the solar year in which the lunar year starts. */
    private static final int EPOCH_OFFSET = 2637;

    /**
     * These are fixed at construction; lunarMonth runs 1..12, and a leap month carries the number
     * of the month it repeats.
     */
    private final int lunarYear;
    private final int lunarMonth;
    private final int dayOfLunarMonth;
    private final boolean leapMonth;
    private final int leapMonthOfYear;

    private LunarCalendar(int lunarYear, int lunarMonth, int dayOfLunarMonth, boolean leapMonth, int leapMonthOfYear) {
        this.lunarYear = lunarYear;
        this.lunarMonth = lunarMonth;
        this.dayOfLunarMonth = dayOfLunarMonth;
        this.leapMonth = leapMonth;
        this.leapMonthOfYear = leapMonthOfYear;
    }

    private static ChineseCalendar chinese(TimeZone zone) {
        ChineseCalendar calendar = new ChineseCalendar();
        // java.util and ICU time zones are separate types, so the zone is carried over by its ID.
        calendar.setTimeZone(android.icu.util.TimeZone.getTimeZone(zone.getID()));
        return calendar;
    }

    /** The lunar date of the solar date (its year, month and day) of the given calendar. */
    public static LunarCalendar solar2Lunar(Calendar solar) {
        Calendar noon = Calendar.getInstance(solar.getTimeZone());
        noon.clear();
        // Only the date fields of solar are used. Noon keeps the instant inside the same date even
        // when a DST hour shifts the conversion.
        noon.set(solar.get(Calendar.YEAR), solar.get(Calendar.MONTH), solar.get(Calendar.DAY_OF_MONTH), 12, 0, 0);
        ChineseCalendar chinese = chinese(solar.getTimeZone());
        chinese.setTimeInMillis(noon.getTimeInMillis());
        int extendedYear = chinese.get(ChineseCalendar.EXTENDED_YEAR);
        // The leap month of the year is computed on every call, which costs up to 13 extra month
        // steps per conversion.
        return new LunarCalendar(extendedYear - EPOCH_OFFSET, chinese.get(ChineseCalendar.MONTH) + 1,
                chinese.get(ChineseCalendar.DAY_OF_MONTH), chinese.get(ChineseCalendar.IS_LEAP_MONTH) == 1,
                leapMonthOf(extendedYear, solar.getTimeZone()));
    }

    /**
     * 00:00 (default zone) of the solar date of the lunar date, or null when that lunar year has no
     * such day (a leap month it does not have, or day 30 of a short month).
     */
    public static Calendar lunar2Solar(int lunarYear, int lunarMonth, int lunarDay, boolean isLeapMonth) {
        // Months and days outside the lunar ranges are turned away before ICU gets them.
        if (lunarMonth < 1 || lunarMonth > 12 || lunarDay < 1 || lunarDay > 30) {
            return null;
        }
        // This uses the default zone, not the user zone that the calendar views use.
        TimeZone zone = TimeZone.getDefault();
        ChineseCalendar chinese = chinese(zone);
        chinese.clear();
        chinese.set(ChineseCalendar.EXTENDED_YEAR, lunarYear + EPOCH_OFFSET);
        chinese.set(ChineseCalendar.MONTH, lunarMonth - 1);
        chinese.set(ChineseCalendar.IS_LEAP_MONTH, isLeapMonth ? 1 : 0);
        chinese.set(ChineseCalendar.DAY_OF_MONTH, lunarDay);
        // Noon, as in solar2Lunar, keeps the instant well inside the day.
        chinese.set(ChineseCalendar.HOUR_OF_DAY, 12);
        // getTimeInMillis makes ICU resolve the fields; a day it cannot hold rolls over, so day 30
        // of a 29-day month becomes day 1 of the next month.
        long millis = chinese.getTimeInMillis();
        // Reading the fields back catches every such roll-over, including a leap flag on a month
        // that has no leap.
        if (chinese.get(ChineseCalendar.EXTENDED_YEAR) != lunarYear + EPOCH_OFFSET
                || chinese.get(ChineseCalendar.MONTH) != lunarMonth - 1
                || chinese.get(ChineseCalendar.IS_LEAP_MONTH) != (isLeapMonth ? 1 : 0)
                || chinese.get(ChineseCalendar.DAY_OF_MONTH) != lunarDay) {
            return null;
        }
        Calendar solar = Calendar.getInstance(zone);
        solar.setTimeInMillis(millis);
        // Midnight is restored once the noon instant has been turned into a solar date.
        solar.set(Calendar.HOUR_OF_DAY, 0);
        solar.set(Calendar.MINUTE, 0);
        solar.set(Calendar.SECOND, 0);
        solar.set(Calendar.MILLISECOND, 0);
        return solar;
    }

    /** The leap month (1..12) of the lunar year, 0 when it has none. */
    private static int leapMonthOf(int extendedYear, TimeZone zone) {
        ChineseCalendar chinese = chinese(zone);
        chinese.clear();
        chinese.set(ChineseCalendar.EXTENDED_YEAR, extendedYear);
        chinese.set(ChineseCalendar.MONTH, 0);
        chinese.set(ChineseCalendar.IS_LEAP_MONTH, 0);
        chinese.set(ChineseCalendar.DAY_OF_MONTH, 1);
        chinese.set(ChineseCalendar.HOUR_OF_DAY, 12);
        // At most 13 steps are taken, and the loop stops once the months run into the next year,
        // so a year without a leap month returns 0.
        for (int i = 0; i < 13 && chinese.get(ChineseCalendar.EXTENDED_YEAR) == extendedYear; i++) {
            if (chinese.get(ChineseCalendar.IS_LEAP_MONTH) == 1) {
                // A leap month that follows the fourth month has MONTH 3 and the leap flag set, so
                // 4 is returned.
                return chinese.get(ChineseCalendar.MONTH) + 1;
            }
            chinese.add(ChineseCalendar.MONTH, 1);
        }
        return 0;
    }

    public int getLunarYear() {
        return lunarYear;
    }

    public int getLunarMonth() {
        return lunarMonth;
    }

    public int getDayOfLunarMonth() {
        return dayOfLunarMonth;
    }

    public boolean isLeapMonth() {
        return leapMonth;
    }

    /** The leap month (1..12) of this date's lunar year, 0 when it has none. */
    public int getLeapMonth() {
        return leapMonthOfYear;
    }

    /** The date as text, "闰四月初十"; with withYear "2024年" in front. */
    public String getLunar(boolean withYear) {
        String day;
        if (dayOfLunarMonth == 10) {
            day = "初十";
        } else if (dayOfLunarMonth == 20) {
            day = "二十";
        } else if (dayOfLunarMonth == 30) {
            day = "三十";
        } else {
            // Day 15 gives TENS[1] + DIGITS[4]; days 10, 20 and 30 are handled above because their
            // tens group would otherwise be one too high.
            day = TENS[dayOfLunarMonth / 10] + DIGITS[(dayOfLunarMonth - 1) % 10];
        }
        // lunarMonth - 1 indexes MONTHS, and the leap mark sits between the year and the month
        // name.
        return (withYear ? lunarYear + "年" : "") + (leapMonth ? "闰" : "") + MONTHS[lunarMonth - 1] + day;
    }
}
