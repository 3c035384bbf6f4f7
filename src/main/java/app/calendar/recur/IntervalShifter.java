package app.calendar.recur;

import app.calendar.rrule.DateSpan;
import app.util.DateUtils;

import java.util.Calendar;

/**
 * Moves a start time forward by whole multiples of an interval, counted up to an end time.
 */
public class IntervalShifter {
    public volatile static IntervalShifter instance;

    /**
     * Double-checked locking. The volatile field makes a thread that skips the lock see a fully
     * built instance.
     */
    public static IntervalShifter getInstance() {
        if (instance == null) {
            synchronized (IntervalShifter.class) {
                if (instance == null)
                    instance = new IntervalShifter();
            }
        }
        return instance;
    }

    /**
     * Moves start forward by the largest whole multiple of freq days that does not pass end. For
     * example, a 10-day span with freq "3" moves 9 days. freq must parse as an int, and "0" throws
     * ArithmeticException.
     */
    public long addDays(long start_time, long end_time, String freq) {
        if (end_time <= start_time) {
            return start_time;
        } else {
            // Days are fixed 86,400,000 ms blocks, so partial days are truncated and DST shifts
            // are not adjusted for.
            int spanDays = (int) ((end_time - start_time) / 1000 / 60 / 60 / 24);
            int interval = Integer.parseInt(freq);
            int days = spanDays / interval;
            int shift = days * interval;
            return start_time + (shift * DateUtils.DAY_MILLIS);
        }
    }

    public long addWeeks(long start_time, long end_time, String freq) {
        if (end_time <= start_time) {
            return start_time;
        } else {
            // Weeks are fixed 7-day blocks. For example, a 20-day span is 2 weeks, and with freq
            // "2" the start moves 14 days.
            long spanWeeks = (end_time - start_time) / 1000 / 60 / 60 / 24 / 7;
            int interval = Integer.parseInt(freq);
            long weeks = spanWeeks / interval;
            long shift = weeks * interval;
            return start_time + (shift * 7 * DateUtils.DAY_MILLIS);
        }
    }

    /**
     * Month count comes from DateSpan. Calendar.add uses the default time zone and clamps the day
     * of month, so Jan 31 plus 1 month gives the last day of February.
     */
    public long addMonths(long start_time, long end_time, String freq) {
        if (end_time <= start_time) {
            return start_time;
        } else {
            DateSpan span = new DateSpan(start_time, end_time);
            int spanMonths = span.monthsBetween();
            int interval = Integer.parseInt(freq);
            int months = spanMonths / interval;
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(start_time);
            cal.add(Calendar.MONTH, months * interval);
            return cal.getTime().getTime();
        }
    }

    /**
     * Same stepping by years. Calendar.add turns Feb 29 plus 1 year into Feb 28.
     */
    public long addYears(long start_time, long end_time, String freq) {
        if (end_time <= start_time) {
            return start_time;
        } else {
            DateSpan span = new DateSpan(start_time, end_time);
            int spanYears = span.yearsBetween();
            int interval = Integer.parseInt(freq);
            int years = spanYears / interval;
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(start_time);
            cal.add(Calendar.YEAR, years * interval);
            return cal.getTime().getTime();
        }
    }
}
