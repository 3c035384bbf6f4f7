package app.calendar.recur;

import c.f.d_2;
import c.g.i_2;

import app.util.AssetReader;
import app.util.DateUtils;
import app.calendar.core.util.date.DateSpan;
import app.calendar.core.util.date.LunarCalendar;
import app.util.MessageUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

public class RecurrenceRule {
    public volatile static RecurrenceRule instance;
    public static RecurrenceRule getInstance(){
        if(instance==null){
            synchronized (RecurrenceRule.class){
                if(instance==null){
                    instance = new RecurrenceRule();
                }
            }
        }
        return instance;
    }

    /**
     * Review delays in ms, indexed by step minus one. Index 0 means an immediate review.
     */
    public long[] reviewDelays = {0,
            5 * 60 * 1000,
            30 * 60 * 1000,
            12 * 60 * 60 * 1000,
            2L * 24 * 60 * 60 * 1000,
            3L * 24 * 60 * 60 * 1000,
            5L * 24 * 60 * 60 * 1000,
            8L * 24 * 60 * 60 * 1000,
            16L * 24 * 60 * 60 * 1000};

    /**
     * Only "KEY=VALUE" parts are kept, and parts without '=' are skipped. A repeated key keeps its
     * last value. A value holding another '=' is cut at it.
     */
    public HashMap<String, String> parseRule(String rule) {
        HashMap<String, String> adsf = new HashMap<>();
        String[] rules = rule.split(";");
        for (int i = 0; i < rules.length; i++) {
            String[] subrule = rules[i].split("=");
            if (subrule.length < 2) {
                continue;
            } else {
                adsf.put(subrule[0], subrule[1]);
            }
        }
        return adsf;
    }

    // Walks the rule's dates from start_time and returns the first one past both times
    // that isAllowedDay does not flag (or the last date produced).
    public final long nextOccurrence(long start_time, long current_time, long user_create_time, String rule, int activeDay, int activeHoliday) {
        // Parses the rule text into a recurrence whose dates are iterated from start_time in the
        // default time zone.
        d_2 r;
        c.d.e.a.a_2<d_2> rp = new c.d.e.a.c_2();
        c.d.c_2 p = new c.d.c_2();
        p.i(c.b_2.V2_0);
        r = rp.d(rule, null, new c.e.a_2(), p);

        i_2 rrules_info = r.c();
        Iterator<Date> iterator = r.h(new Date(start_time), TimeZone.getDefault());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        long timestamp = 0;
        // Dates at or before current_time or before user_create_time are passed over. Dates that
        // isAllowedDay flags are skipped. If nothing qualifies, the last date produced is
        // returned, or 0 when there are none.
        while (iterator.hasNext()) {
            timestamp = iterator.next().getTime();
            if (timestamp != 0 && timestamp >= user_create_time && timestamp > current_time) {
                if (isAllowedDay(timestamp, activeDay, activeHoliday)) {
                    continue;
                } else
                    break;
            }
        }
        return timestamp;
    }

    // Ebbinghaus review schedule: returns "time,step" for the next step; step 9 is the last and gives time 0.
    public final String nextReviewTime(long start_time, long current_time, int review_step_counter, HashMap<String, String> rule) {

        MessageUtil.show("abhs------step-" + review_step_counter);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(start_time);

        long timestamp = 0l;
        //check if until have been set
        if (rule.get("UNTIL") != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'");
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                long c_long = sdf.parse(rule.get("UNTIL")).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Step 9 is final and returns "0,9".
        if (review_step_counter == 9) {
            MessageUtil.show("abhs-------" + timestamp + "," + review_step_counter);
            return timestamp+","+review_step_counter;
        } else {
            review_step_counter++;
        }


        // At step 5 the base is rewound by 5 min + 30 min + 12 h and then 2 days are added. This
        // places the review about 2 days after the step-1 time rather than after the previous
        // review.
        if (review_step_counter == 5) {
            start_time = start_time - reviewDelays[1] - reviewDelays[2] - reviewDelays[3];
            timestamp = start_time + reviewDelays[4];
        } else
            timestamp = start_time + reviewDelays[review_step_counter - 1];
        MessageUtil.show("abhs-------" + timestamp + "," + review_step_counter);
        return timestamp+","+review_step_counter;

    }

    // Solar time of the same lunar date in its leap month if that comes next, else in a following lunar year.
    public final long nextLunarYearTime(long start_time){
        long timestamp = 0 ;
        Calendar startCal = Calendar.getInstance();
        startCal.setTimeInMillis(start_time);
        LunarCalendar lunarCalendar = LunarCalendar.solar2Lunar(startCal);
        int lunarYear = lunarCalendar.getLunarYear();
        int lunarMonth = lunarCalendar.getLunarMonth();
        int lunarDay = lunarCalendar.getDayOfLunarMonth();
        int leapMonth = lunarCalendar.getLeapMonth();
        // The loop runs at most five times, with the counter going 2 through 6. If no conversion
        // succeeds, 0 is returned.
        int leapMonthCounter = 1 ;
        do{
            leapMonthCounter++;
            System.out.println("----d-=s-d-s-0f00-f0-ds0-fd-0df-0");
            // With no leap month, the same lunar month and day is tried in the next lunar year. A
            // null conversion moves on to the year after.
            if(leapMonth==0){
                lunarYear+=1;
                Calendar calendar = LunarCalendar.lunar2Solar(lunarYear,lunarMonth,lunarDay,false);
                if(calendar!=null){
                    timestamp = calendar.getTimeInMillis();
                    break;
                }
            }else if(!lunarCalendar.isLeapMonth() && leapMonth==lunarMonth){
                Calendar calendar = LunarCalendar.lunar2Solar(lunarYear,lunarMonth,lunarDay,true);
                if(calendar!=null){
                    timestamp = calendar.getTimeInMillis();
                    break;
                }
            } else {
                lunarYear+=1;
                Calendar calendar = LunarCalendar.lunar2Solar(lunarYear,lunarMonth,lunarDay,false);
                if(calendar!=null){
                    timestamp = calendar.getTimeInMillis();
                    break;
                }
            }
            System.out.println("-----nextYear---"+lunarYear);
        }while(leapMonthCounter<=5);
        return timestamp;
    }

    public String nextTime(long start_time, String rule, int activeWeekDays, int activeHoliday) {

        HashMap<String, String> ruleMap = parseRule(rule);

        long current_time = DateUtils.getInstance().getCurrentTime();

        String freq = ruleMap.get("FREQ");

        // A missing FREQ makes the switch throw NullPointerException, and an unknown FREQ returns
        // an empty string. The shifters require INTERVAL, and EBBINGHAUS requires STEP.
        switch (freq) {
            case "DAILY":
                long nextdaily = IntervalShifter.getInstance().addDays(start_time, current_time, ruleMap.get("INTERVAL"));
                return nextOccurrence(nextdaily, start_time, current_time, rule, activeWeekDays, activeHoliday) + "";
            case "WEEKLY":
                long nextweekly = IntervalShifter.getInstance().addWeeks(start_time, current_time, ruleMap.get("INTERVAL"));
                return nextOccurrence(nextweekly, start_time, current_time, rule, activeWeekDays, activeHoliday) + "";
            case "MONTHLY":
                long nextmonthly = IntervalShifter.getInstance().addMonths(start_time, current_time, ruleMap.get("INTERVAL"));
                return nextOccurrence(nextmonthly, start_time, current_time, rule, activeWeekDays, activeHoliday) + "";
            case "YEARLY":
                long nextyearly = IntervalShifter.getInstance().addYears(start_time, current_time, ruleMap.get("INTERVAL"));
                return nextOccurrence(nextyearly, start_time, current_time, rule, activeWeekDays, activeHoliday) + "";
            case "LUNARYEARLY":
                // The lunar rule ignores current time, interval and day filters.
                return nextLunarYearTime(start_time)+"";
            case "EBBINGHAUS":
                return nextReviewTime(start_time, current_time, Integer.parseInt(ruleMap.get("STEP")), ruleMap) + "";
            default:
                return "";
        }

    }

    // True for weekends when activeDay == 1 and for holidays when activeHoliday == 1.
    public final boolean isAllowedDay(long timetamp, int activeDay, int activeHoliday) {

        // DAY_OF_WEEK 1 is Sunday and 7 is Saturday in the default time zone.
        if (activeDay == 1) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(timetamp);
            int daynumber = c.get(Calendar.DAY_OF_WEEK);
            if (daynumber == 1 || daynumber == 7) {
               return true;
            } else {
                if (activeHoliday == 1) {
                    // The holiday list is read again on every call. A day matches if any listed
                    // time falls on the same day.
                    List<Long> holidays = AssetReader.readHolidayTimes();
                    boolean found =false;
                    for (int i=0;i< holidays.size();i++){
                        if(new DateSpan(timetamp,holidays.get(i)).isSameDay()){
                            found = true ;
                            break;
                        }
                    }
                    return found;
                } else
                    return false;
            }
        } else {
            if (activeHoliday == 1) {
                List<Long> holidays = AssetReader.readHolidayTimes();
                boolean found =false;
                for (int i=0;i< holidays.size();i++){
                    if(new DateSpan(timetamp,holidays.get(i)).isSameDay()){
                        found = true ;
                        break;
                    }
                }
                return found;
            } else
                return false;
        }

    }

}
