/*
 * Splits two millisecond instants into year, month and day-of-month fields, using the default time
 * zone and locale of Calendar.getInstance, so that recurrence code can count calendar months or
 * years between them while ignoring the day and the time of day.
 */
package app.calendar.rrule;

import java.util.Calendar;

public class DateSpan {
    public Calendar startCalendar;
    public Calendar endCalendar;
    public int startYear;
    public int endYear;
    public int startMonth;
    public int endMonth;
    public int startDay;
    public int endDay;

    public DateSpan(long startTime, long endTime){
        startCalendar = Calendar.getInstance();
        startCalendar.setTimeInMillis(startTime);
        endCalendar = Calendar.getInstance();
        endCalendar.setTimeInMillis(endTime);

        startYear = startCalendar.get(Calendar.YEAR);
        endYear = endCalendar.get(Calendar.YEAR);
        startMonth = startCalendar.get(Calendar.MONTH);
        endMonth = endCalendar.get(Calendar.MONTH);
        startDay = startCalendar.get(Calendar.DAY_OF_MONTH);
        endDay = endCalendar.get(Calendar.DAY_OF_MONTH);
    }

    public int monthsBetween(){
        // Calendar months are 0-based, but the base cancels out in the difference. For example,
        // start month 10 of year Y and end month 1 of year Y+1 give (1-10)+12 = 3.
        return (endMonth - startMonth) + (endYear - startYear) * 12;
    }

    public int yearsBetween(){
        return endYear - startYear;
    }

    /**
     * Only the date fields are compared, so two instants at different times on the same day match.
     */
    public boolean isSameDay(){
        return (startYear == endYear)&&(startMonth == endMonth)&&(startDay == endDay);
    }
}
