package app.calendar.recur;

import biweekly.util.Recurrence;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rallarex.calendar.model.EventModel;

import app.util.AssetReader;
import app.util.DateUtils;
import app.calendar.rrule.DateSpan;
import app.calendar.core.util.date.LunarCalendar;
import app.util.MessageUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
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
        HashMap<String, String> parts = new HashMap<>();
        String[] rules = rule.split(";");
        for (int i = 0; i < rules.length; i++) {
            String[] pair = rules[i].split("=");
            if (pair.length < 2) {
                continue;
            } else {
                parts.put(pair[0], pair[1]);
            }
        }
        return parts;
    }

    // Walks the rule's dates from start_time and returns the first one past both times
    // that isSkippedDay does not flag (or the last date produced).
    public final long nextOccurrence(long start_time, long current_time, long user_create_time, String rule, int activeDay, int activeHoliday) {
        // Parses the rule text into a recurrence whose dates are iterated from start_time in the
        // default time zone.
        biweekly.property.RecurrenceRule parsed;
        biweekly.io.scribe.property.ICalPropertyScribe<biweekly.property.RecurrenceRule> scribe = new biweekly.io.scribe.property.RecurrenceRuleScribe();
        biweekly.io.ParseContext context = new biweekly.io.ParseContext();
        context.setVersion(biweekly.ICalVersion.V2_0);
        parsed = scribe.parseText(rule, null, new biweekly.parameter.ICalParameters(), context);

        Recurrence rrules_info = parsed.getValue();
        Iterator<Date> iterator = parsed.getDateIterator(new Date(start_time), TimeZone.getDefault());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        long timestamp = 0;
        // Dates at or before current_time or before user_create_time are passed over. Dates that
        // isSkippedDay flags are skipped. If nothing qualifies, the last date produced is
        // returned, or 0 when there are none. The search gives up, returning 0, one full Gregorian
        // cycle (400 years) after the first flagged date.
        long limit = Long.MAX_VALUE;
        while (iterator.hasNext()) {
            timestamp = iterator.next().getTime();
            if (timestamp != 0 && timestamp >= user_create_time && timestamp > current_time) {
                if (timestamp > limit) {
                    return 0;
                }
                if (isSkippedDay(timestamp, activeDay, activeHoliday)) {
                    if (limit == Long.MAX_VALUE) {
                        Calendar cycleEnd = Calendar.getInstance();
                        cycleEnd.setTimeInMillis(timestamp);
                        cycleEnd.add(Calendar.YEAR, 400);
                        limit = cycleEnd.getTimeInMillis();
                    }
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
    public final boolean isSkippedDay(long timestamp, int activeDay, int activeHoliday) {

        // DAY_OF_WEEK is read in the default time zone.
        if (activeDay == 1) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(timestamp);
            int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
            if (dayOfWeek == Calendar.SUNDAY || dayOfWeek == Calendar.SATURDAY) {
               return true;
            } else {
                if (activeHoliday == 1) {
                    // The holiday list is read again on every call. A day matches if any listed
                    // time falls on the same day.
                    List<Long> holidays = AssetReader.readHolidayTimes();
                    boolean found =false;
                    for (int i=0;i< holidays.size();i++){
                        if(new DateSpan(timestamp,holidays.get(i)).isSameDay()){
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
                    if(new DateSpan(timestamp,holidays.get(i)).isSameDay()){
                        found = true ;
                        break;
                    }
                }
                return found;
            } else
                return false;
        }

    }


    /**
     * The occurrences of a repeating event that start between rangeStart and rangeEnd (both
     * inclusive), each a copy of the event whose startDate and endDate are moved to that occurrence
     * (stored forms, see DateUtils); initialStartDate keeps the series start. eventStart is the
     * series' first start. The rule is an RFC 5545 RRULE (DAILY, WEEKLY, MONTHLY by date or
     * weekday, YEARLY, with INTERVAL, BY* parts, COUNT and UNTIL) or one of the app's own
     * FREQ=LUNARYEARLY (the same lunar date every INTERVAL lunar years, also in a leap month of
     * that number) and FREQ=EBBINGHAUS;STEP=n (the review steps of nextReviewTime, up to step 9).
     * Occurrences listed in exDate and those after recurrenceEndDate are left out. All-day events
     * repeat by local date; timed events repeat in their start zone (startDateZone, the device's
     * zone when empty), so the wall-clock time holds across daylight-saving changes.
     */
    public List<EventModel> expandOccurrences(long eventStart, EventModel event, long rangeStart, long rangeEnd) {
        List<EventModel> result = new ArrayList<>();
        String rule = event.getRecurrenceRule();
        if (TextUtils.isEmpty(rule)) {
            return result;
        }
        rule = rule.replace("RRULE:", "").trim();
        boolean allDay = event.getAllDay() == 1;
        long seriesStart = allDay ? DateUtils.parseDayStart(event.getStartDate()) : DateUtils.parseInstant(event.getStartDate());
        long seriesEnd = allDay ? DateUtils.parseDayStart(event.getEndDate()) : DateUtils.parseInstant(event.getEndDate());
        int spanDays = DateUtils.getInstance().daysBetween(seriesStart, seriesEnd);
        long duration = Math.max(0, seriesEnd - seriesStart);
        TimeZone zone = allDay ? TimeZone.getDefault() : eventZone(event.getStartDateZone());

        long until = Long.MAX_VALUE;
        if (!TextUtils.isEmpty(event.getRecurrenceEndDate())) {
            until = allDay ? DateUtils.parseDayStart(event.getRecurrenceEndDate()) : DateUtils.parseInstant(event.getRecurrenceEndDate());
        }
        List<Long> excluded = new ArrayList<>();
        if (!TextUtils.isEmpty(event.getExDate())) {
            for (String exDate : event.getExDate().split(",")) {
                if (!TextUtils.isEmpty(exDate.trim())) {
                    excluded.add(allDay ? DateUtils.parseDayStart(exDate) : DateUtils.parseInstant(exDate));
                }
            }
        }

        HashMap<String, String> ruleMap = parseRule(rule);
        String freq = ruleMap.get("FREQ");
        List<Long> starts;
        if ("LUNARYEARLY".equals(freq)) {
            starts = lunarYearlyStarts(eventStart, ruleMap, rangeEnd);
        } else if ("EBBINGHAUS".equals(freq)) {
            starts = reviewStarts(eventStart, ruleMap);
        } else {
            starts = ruleStarts(eventStart, rule, zone, rangeEnd);
        }

        for (long start : starts) {
            if (start < rangeStart || start > rangeEnd || start > until || excluded.contains(start)) {
                continue;
            }
            EventModel occurrence = event.clone();
            if (allDay) {
                Calendar end = Calendar.getInstance();
                end.setTimeInMillis(start);
                end.add(Calendar.DAY_OF_MONTH, spanDays);
                occurrence.setStartDate(DateUtils.getInstance().formatAllDay(start));
                occurrence.setEndDate(DateUtils.getInstance().formatAllDay(end.getTimeInMillis()));
            } else {
                occurrence.setStartDate(DateUtils.getInstance().formatIso(start));
                occurrence.setEndDate(DateUtils.getInstance().formatIso(start + duration));
            }
            result.add(occurrence);
        }
        return result;
    }

    /** The zone named in an event's startDateZone (a TimeZoneModel as JSON, or a zone id). */
    private static TimeZone eventZone(String startDateZone) {
        if (TextUtils.isEmpty(startDateZone)) {
            return TimeZone.getDefault();
        }
        String id = startDateZone;
        try {
            JsonObject zone = JsonParser.parseString(startDateZone).getAsJsonObject();
            if (zone.has("name")) {
                id = zone.get("name").getAsString();
            }
        } catch (RuntimeException ignored) {
        }
        return TimeZone.getTimeZone(id);
    }

    /** Starts of an RFC 5545 rule from eventStart, up to rangeEnd; empty when the rule cannot be read. */
    private static List<Long> ruleStarts(long eventStart, String rule, TimeZone zone, long rangeEnd) {
        List<Long> starts = new ArrayList<>();
        biweekly.property.RecurrenceRule parsed;
        try {
            biweekly.io.scribe.property.ICalPropertyScribe<biweekly.property.RecurrenceRule> scribe = new biweekly.io.scribe.property.RecurrenceRuleScribe();
            biweekly.io.ParseContext context = new biweekly.io.ParseContext();
            context.setVersion(biweekly.ICalVersion.V2_0);
            parsed = scribe.parseText(rule, null, new biweekly.parameter.ICalParameters(), context);
        } catch (RuntimeException e) {
            return starts;
        }
        if (parsed.getValue() == null || parsed.getValue().getFrequency() == null) {
            return starts;
        }
        Iterator<Date> iterator = parsed.getDateIterator(new Date(eventStart), zone);
        while (iterator.hasNext()) {
            long start = iterator.next().getTime();
            if (start > rangeEnd) {
                break;
            }
            starts.add(start);
        }
        return starts;
    }

    /** The same lunar date every INTERVAL lunar years (and in a leap month of that number), up to rangeEnd. */
    private static List<Long> lunarYearlyStarts(long eventStart, HashMap<String, String> ruleMap, long rangeEnd) {
        List<Long> starts = new ArrayList<>();
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(eventStart);
        long timeOfDay = eventStart - DateUtils.startOfDay(eventStart);
        LunarCalendar lunar = LunarCalendar.solar2Lunar(first);
        int interval = ruleMap.get("INTERVAL") == null ? 1 : Math.max(1, Integer.parseInt(ruleMap.get("INTERVAL")));
        int count = ruleMap.get("COUNT") == null ? Integer.MAX_VALUE : Integer.parseInt(ruleMap.get("COUNT"));
        for (int year = lunar.getLunarYear(); starts.size() < count; year += interval) {
            Calendar regular = LunarCalendar.lunar2Solar(year, lunar.getLunarMonth(), lunar.getDayOfLunarMonth(), false);
            Calendar leap = LunarCalendar.lunar2Solar(year, lunar.getLunarMonth(), lunar.getDayOfLunarMonth(), true);
            Calendar probe = regular != null ? regular : LunarCalendar.lunar2Solar(year, lunar.getLunarMonth(), 1, false);
            if (probe == null || probe.getTimeInMillis() > rangeEnd) {
                break;
            }
            for (Calendar day : new Calendar[]{regular, leap}) {
                if (day != null && day.getTimeInMillis() + timeOfDay >= eventStart && starts.size() < count) {
                    starts.add(day.getTimeInMillis() + timeOfDay);
                }
            }
        }
        return starts;
    }

    /** eventStart and the following review times of nextReviewTime, from the rule's STEP to step 9. */
    private List<Long> reviewStarts(long eventStart, HashMap<String, String> ruleMap) {
        List<Long> starts = new ArrayList<>();
        int step = ruleMap.get("STEP") == null ? 1 : Integer.parseInt(ruleMap.get("STEP"));
        long time = eventStart;
        starts.add(time);
        while (step < 9) {
            String[] next = nextReviewTime(time, time, step, ruleMap).split(",");
            step = Integer.parseInt(next[1]);
            time = Long.parseLong(next[0]);
            if (time == 0) {
                break;
            }
            starts.add(time);
        }
        return starts;
    }
}
