/*
 * Moves a recurrence start forward to the last occurrence that the unit count between startTime
 * and endTime reaches. Each method counts whole days, weeks, calendar months or calendar years
 * elapsed, rounds that count down to a multiple of the interval, and advances startTime by that
 * many units. When endTime is not after startTime, startTime is returned unchanged. The single
 * shared instance is created lazily with double-checked locking on a volatile field and holds no
 * state.
 */
package app.calendar.rrule;

import app.util.DateUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class RecurrenceCalculator {

    public volatile static RecurrenceCalculator instance;

    public static RecurrenceCalculator getInstance(){
        if (instance == null)
            synchronized (RecurrenceCalculator.class){
                if (instance == null)
                    instance = new RecurrenceCalculator();
            }
        return instance;
    }

    public long nextDaily(long startTime,long endTime,String interval){
        if (endTime>startTime){
            // Days are counted with the fixed DAY_MILLIS. For example, 10 elapsed days with
            // interval "3" give 3*(10/3) = 9 days after the start. Only this method treats a null
            // interval as 1.
            int day = (int) ((endTime - startTime) / DateUtils.DAY_MILLIS);
            int count = 1;
            if (interval != null){
                count = Integer.parseInt(interval);
            }

            return startTime + count * (day / count) * DateUtils.DAY_MILLIS;
        }else {
            return startTime;
        }

    }

    public long nextWeekly(long startTime, long endTime, String interval) {
        if (endTime > startTime) {
            // For example, 20 elapsed days make 2 whole weeks, and interval "2" advances 2*(2/2)*7
            // = 14 days.
            long week = (endTime - startTime)
                    / DateUtils.DAY_MILLIS / 7;
            int count = Integer.parseInt(interval);
            return startTime + count * (week / count) * 7 * DateUtils.DAY_MILLIS;
        } else {
            return startTime;
        }
    }

    public long nextMonthly(long startTime, long endTime, String interval) {
        if (endTime > startTime) {
            DateSpan dateSpan = new DateSpan(startTime, endTime);
            // Months are counted by calendar fields, not by elapsed time. For example, 5 months
            // with interval "2" gives 2 steps, so the start moves 4 months ahead. Calendar.add
            // clamps the day of month to the length of the target month.
            int months = dateSpan.monthsBetween();
            int count = Integer.parseInt(interval);
            int steps = months / count;

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(startTime);
            calendar.add(Calendar.MONTH, count * steps);

            Date date = calendar.getTime();

            return date.getTime();
        } else {
            return startTime;
        }
    }

    public long nextYearly(long startTime, long endTime, String interval,
                       HashMap<String, String> map) {
        if (endTime > startTime) {
            DateSpan dateSpan = new DateSpan(startTime, endTime);
            int years = dateSpan.yearsBetween();
            int count = Integer.parseInt(interval);
            // For example, 5 years with interval "2" gives 2 steps, so the start moves 4 years
            // ahead.
            int steps = years / count;

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(startTime);
            calendar.add(Calendar.YEAR, count * steps);

            // map must be non-null. When it has a BYMONTH entry, the result moves to January of
            // the computed year and keeps its day and time.
            if (map.get("BYMONTH") != null) {
                calendar.set(Calendar.MONTH, Calendar.JANUARY);
            }
            Date date = calendar.getTime();
            return date.getTime();
        } else {
            return startTime;
        }
    }
}
