/*
 * Checks RecurrenceRule.expandOccurrences and LunarCalendar on fixed series: event() builds one
 * series with no exceptions or end, each test adds its own limits, expand() turns the start and
 * the range into instants and asks for the occurrences, and starts() reduces the result to start
 * strings for comparison. The default time zone is pinned for every test and put back afterwards,
 * since both timed and all-day expansion depend on it.
 */
package app.calendar.recur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.rallarex.calendar.model.EventModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import app.calendar.core.util.date.LunarCalendar;
import app.util.DateUtils;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecurrenceRuleTest {

    /**
     * The JVM default zone from before the test, restored in tearDown so later test classes are
     * not left in another zone.
     */
    private TimeZone saved;

    @Before
    public void setUp() {
        saved = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(saved);
    }

    /**
     * allDay 1 takes plain day strings and 0 takes UTC instants ending in Z; the initial start is
     * set equal to the start, and the weekly test expects every occurrence to keep it.
     */
    private static EventModel event(int allDay, String start, String end, String rule) {
        EventModel event = new EventModel();
        event.setUuid("e1");
        event.setTitle("event");
        event.setAllDay(allDay);
        event.setStartDate(start);
        event.setEndDate(end);
        event.setInitialStartDate(start);
        event.setRecurrenceRule(rule);
        event.setExDate("");
        event.setRecurrenceEndDate("");
        return event;
    }

    private static List<String> starts(List<EventModel> events) {
        List<String> list = new ArrayList<>();
        for (EventModel e : events) {
            list.add(e.getStartDate());
        }
        return list;
    }

    private static List<EventModel> expand(EventModel event, String from, String to) {
        // All-day series are anchored at the start of their day and timed ones at their exact
        // instant, while the range bounds always go through parseInstant.
        long start = event.getAllDay() == 1 ? DateUtils.parseDayStart(event.getStartDate()) : DateUtils.parseInstant(event.getStartDate());
        return RecurrenceRule.getInstance().expandOccurrences(start, event, DateUtils.parseInstant(from), DateUtils.parseInstant(to));
    }

    @Test
    public void weeklyEventShowsEachOccurrenceInTheRange() {
        EventModel series = event(0, "2024-03-04T01:00:00Z", "2024-03-04T02:00:00Z", "FREQ=WEEKLY;INTERVAL=1;BYDAY=MO,WE");
        // The range begins the day after the series start, so the first Monday is left out; each
        // occurrence keeps the one-hour length and the series object keeps its own start.
        List<EventModel> list = expand(series, "2024-03-05 00:00:00", "2024-03-17 23:59:59");
        assertEquals(Arrays.asList("2024-03-06T01:00:00Z", "2024-03-11T01:00:00Z", "2024-03-13T01:00:00Z"), starts(list));
        assertEquals("2024-03-06T02:00:00Z", list.get(0).getEndDate());
        assertEquals("2024-03-04T01:00:00Z", list.get(0).getInitialStartDate());
        assertEquals("2024-03-04T01:00:00Z", series.getStartDate());
    }

    @Test
    public void countExceptionsAndEndDateLimitTheSeries() {
        // Every second day with COUNT=4 gives four dates; the excluded second one is not replaced
        // by a fifth, so three remain.
        EventModel counted = event(0, "2024-01-01T00:00:00Z", "2024-01-01T00:30:00Z", "FREQ=DAILY;INTERVAL=2;COUNT=4");
        counted.setExDate("2024-01-03T00:00:00Z");
        assertEquals(Arrays.asList("2024-01-01T00:00:00Z", "2024-01-05T00:00:00Z", "2024-01-07T00:00:00Z"),
                starts(expand(counted, "2023-12-01 00:00:00", "2024-02-01 00:00:00")));

        EventModel ended = event(0, "2024-01-01T00:00:00Z", "2024-01-01T00:30:00Z", "FREQ=DAILY;INTERVAL=1");
        // The end date is inclusive: an occurrence exactly at it is still listed.
        ended.setRecurrenceEndDate("2024-01-03T00:00:00Z");
        assertEquals(Arrays.asList("2024-01-01T00:00:00Z", "2024-01-02T00:00:00Z", "2024-01-03T00:00:00Z"),
                starts(expand(ended, "2023-12-01 00:00:00", "2024-02-01 00:00:00")));
    }

    @Test
    public void monthlyByDateOrWeekdayAndYearly() {
        // Months without a 31st are skipped rather than moved to their last day, which leaves
        // every second month in this range.
        EventModel byDate = event(1, "2024-01-31", "2024-01-31", "FREQ=MONTHLY;INTERVAL=1;BYMONTHDAY=31");
        assertEquals(Arrays.asList("2024-01-31", "2024-03-31", "2024-05-31"), starts(expand(byDate, "2024-01-01", "2024-06-15")));

        EventModel lastFriday = event(1, "2024-01-26", "2024-01-26", "FREQ=MONTHLY;INTERVAL=1;BYDAY=-1FR");
        assertEquals(Arrays.asList("2024-01-26", "2024-02-23", "2024-03-29"), starts(expand(lastFriday, "2024-01-01", "2024-04-15")));

        // The series began a year before the range, so only the occurrences inside the range come
        // back.
        EventModel yearly = event(1, "2023-05-20", "2023-05-20", "FREQ=YEARLY;INTERVAL=1");
        assertEquals(Arrays.asList("2024-05-20", "2025-05-20"), starts(expand(yearly, "2024-01-01", "2025-12-31")));
    }

    @Test
    public void allDayOccurrencesKeepTheirSpanAndSkipExceptionDays() {
        // A two-day all-day event repeated weekly: the excluded week disappears and the others
        // keep their span, ending the day after each start.
        EventModel series = event(1, "2024-03-01", "2024-03-02", "FREQ=WEEKLY;INTERVAL=1");
        series.setExDate("2024-03-08");
        List<EventModel> list = expand(series, "2024-03-01", "2024-03-22");
        assertEquals(Arrays.asList("2024-03-01", "2024-03-15", "2024-03-22"), starts(list));
        assertEquals("2024-03-16", list.get(1).getEndDate());
    }

    @Test
    public void timedEventsKeepTheirWallClockAcrossDaylightSaving() {
        // Changed inside the test; tearDown still restores the zone saved before setUp.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        EventModel local = event(0, "2024-03-04T14:00:00Z", "2024-03-04T15:00:00Z", "FREQ=WEEKLY;INTERVAL=1");
        // The same local morning hour both weeks; the UTC hour drops by one because the zone's
        // clocks go forward in between.
        assertEquals(Arrays.asList("2024-03-04T14:00:00Z", "2024-03-11T13:00:00Z"), starts(expand(local, "2024-03-01 00:00:00", "2024-03-12 00:00:00")));

        EventModel berlin = event(0, "2024-03-25T09:00:00Z", "2024-03-25T10:00:00Z", "FREQ=DAILY;INTERVAL=7");
        // The zone named on the event, not the default zone, fixes the wall clock, so the UTC hour
        // drops by one after that zone's own change to summer time.
        berlin.setStartDateZone("{\"name\":\"Europe/Berlin\", \"offsetTime\":\"+01:00\"}");
        assertEquals(Arrays.asList("2024-03-25T09:00:00Z", "2024-04-01T08:00:00Z"), starts(expand(berlin, "2024-03-20 00:00:00", "2024-04-02 00:00:00")));
    }

    @Test
    public void lunarYearlyFollowsTheLunarDateIncludingItsLeapMonth() {
        EventModel newYear = event(1, "2023-01-22", "2023-01-22", "FREQ=LUNARYEARLY;INTERVAL=1");
        assertEquals(Arrays.asList("2024-02-10", "2025-01-29"), starts(expand(newYear, "2023-06-01", "2025-12-31")));

        EventModel secondMonth = event(1, "2023-02-20", "2023-02-20", "FREQ=LUNARYEARLY;INTERVAL=1");
        // A start in lunar month two of a year that also has a leap month two repeats in that leap
        // month the same year, then in the ordinary month two the next year.
        assertEquals(Arrays.asList("2023-02-20", "2023-03-22", "2024-03-10"), starts(expand(secondMonth, "2023-01-01", "2024-12-31")));
    }

    @Test
    public void ebbinghausReviewsFollowTheReviewSteps() {
        EventModel series = event(0, "2024-01-01T00:00:00Z", "2024-01-01T00:10:00Z", "FREQ=EBBINGHAUS;STEP=1");
        // Reviews follow 5 minutes, then 30 minutes, then 12 hours after the one before; later
        // ones fall on the start day's midnight plus 2, 5, 10, 18 and 34 days, nine in all within
        // the range.
        assertEquals(Arrays.asList("2024-01-01T00:00:00Z", "2024-01-01T00:05:00Z", "2024-01-01T00:35:00Z", "2024-01-01T12:35:00Z",
                        "2024-01-03T00:00:00Z", "2024-01-06T00:00:00Z", "2024-01-11T00:00:00Z", "2024-01-19T00:00:00Z", "2024-02-04T00:00:00Z"),
                starts(expand(series, "2023-12-01 00:00:00", "2024-03-01 00:00:00")));
    }

    private static Calendar day(int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the time fields so the instant is exactly local midnight and equal across
        // calls; Calendar months are zero-based.
        calendar.clear();
        calendar.set(year, month - 1, dayOfMonth);
        return calendar;
    }

    @Test
    public void lunarConversionBothWays() {
        LunarCalendar springFestival = LunarCalendar.solar2Lunar(day(2024, 2, 10));
        assertEquals(2024, springFestival.getLunarYear());
        assertEquals(1, springFestival.getLunarMonth());
        assertEquals(1, springFestival.getDayOfLunarMonth());
        assertFalse(springFestival.isLeapMonth());

        LunarCalendar leap = LunarCalendar.solar2Lunar(day(2023, 3, 22));
        assertTrue(leap.isLeapMonth());
        assertEquals(2, leap.getLeapMonth());
        assertEquals("闰二月初一", leap.getLunar(false));

        // Converting back needs the leap flag; asking for a leap month two in a year without one
        // gives null.
        assertEquals(day(2023, 3, 22).getTimeInMillis(), LunarCalendar.lunar2Solar(2023, 2, 1, true).getTimeInMillis());
        assertNull(LunarCalendar.lunar2Solar(2024, 2, 1, true));
        // From an ordinary month-two day, the next lunar yearly time is the same day in the leap
        // month that follows, not a year later.
        assertEquals(day(2023, 3, 22).getTimeInMillis(), RecurrenceRule.getInstance().nextLunarYearTime(day(2023, 2, 20).getTimeInMillis()));
    }
}
