/*
 * Runs the Room DAOs against the real database class under Robolectric. The one test seeds two
 * calendars and five events, then checks the day query, the single-event lookup, the search and a
 * delete. setUp makes LiveData deliver at once on the test thread, so observeForever fills each
 * list before the next assertion reads it. tearDown closes the database and restores the default
 * executor.
 */
package app.calendar.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.TaskExecutor;

import com.rallarex.calendar.db.CalendarDataBase;
import com.rallarex.calendar.db.entity.EventTb;
import com.rallarex.calendar.model.EventModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;


@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventDaoTest {

    private CalendarDataBase db;

    @Before
    public void setUp() {
        // Room's LiveData queries run on the test thread.
        ArchTaskExecutor.getInstance().setDelegate(new TaskExecutor() {
            @Override
            public void executeOnDiskIO(Runnable runnable) {
                runnable.run();
            }

            @Override
            public void postToMainThread(Runnable runnable) {
                runnable.run();
            }

            @Override
            public boolean isMainThread() {
                return true;
            }
        });
        db = CalendarDataBase.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        db.closeDatabase();
        // A null delegate makes ArchTaskExecutor fall back to its default executor, so later tests
        // are not left with the synchronous one.
        ArchTaskExecutor.getInstance().setDelegate(null);
    }

    /**
     * An empty rule marks a one-off event; the all-day rows here are given date-only start and end
     * values.
     */
    private static EventTb event(String uuid, String calendarId, int allDay, String start, String end, String title, String rule) {
        EventTb event = new EventTb();
        event.setUuid(uuid);
        event.setCalendarId(calendarId);
        event.setAllDay(allDay);
        event.setStartDate(start);
        event.setEndDate(end);
        event.setTitle(title);
        event.setRecurrenceRule(rule);
        return event;
    }

    /**
     * Sorted so the assertions compare sets of ids whatever order the query returns rows in.
     */
    private static List<String> uuids(List<EventModel> events) {
        List<String> list = new ArrayList<>();
        for (EventModel e : events) {
            list.add(e.getUuid());
        }
        Collections.sort(list);
        return list;
    }

    @Test
    public void eventsRoundTripThroughTheShippedSchema() {
        CalendarDao calendars = db.calendarDao();
        EventDao events = db.eventDao();
        calendars.insertCalendar("c1", "Work", "#FF0000");
        calendars.insertCalendar("c2", "Private", "#00FF00");
        // Status 2 is the one the expectations below treat as hidden: e-hidden lies in range on
        // the same day, yet it is absent from every result.
        calendars.updateShowStatus(Collections.singletonList("c2"), 2);
        events.insertEvent(event("a-lunch", "c1", 0, "2024-03-05T04:00:00Z", "2024-03-05T05:00:00Z", "Lunch with Ann", ""));
        events.insertEvent(event("b-dinner", "c1", 0, "2024-03-07T11:00:00Z", "2024-03-07T12:00:00Z", "Dinner", ""));
        events.insertEvent(event("c-holiday", "c1", 1, "2024-03-04", "2024-03-06", "Holiday", ""));
        events.insertEvent(event("d-standup", "c1", 0, "2024-01-01T01:00:00Z", "2024-01-01T01:15:00Z", "Standup", "FREQ=DAILY;INTERVAL=1"));
        events.insertEvent(event("e-hidden", "c2", 0, "2024-03-05T06:00:00Z", "2024-03-05T07:00:00Z", "Hidden lunch", ""));

        // the day 2024-03-05 in UTC+8, in the stored UTC form
        String from = "2024-03-04T16:00:00Z";
        String to = "2024-03-05T15:59:59Z";
        List<EventModel> visible = new ArrayList<>();
        // The expected ids show three ways an event qualifies. a-lunch qualifies by its timed
        // range, c-holiday as an all-day span around the date-only day given last, and d-standup
        // through its daily rule though it starts much earlier. b-dinner lies outside the range.
        events.getVisibleEventsLive(from, to, "2024-03-05").observeForever(visible::addAll);
        assertEquals(Arrays.asList("a-lunch", "c-holiday", "d-standup"), uuids(visible));
        EventModel lunch = events.getEventModel("a-lunch");
        assertEquals("#FF0000", lunch.getCalendarColor());
        // For a one-off event, the initial start is the same as its own start.
        assertEquals("2024-03-05T04:00:00Z", lunch.getInitialStartDate());

        List<EventModel> found = new ArrayList<>();
        // A SQL LIKE pattern; SQLite's LIKE ignores ASCII case, which is how it matches Lunch. It
        // leaves out e-hidden, so search also skips hidden calendars.
        events.searchEvents("%lunch%").observeForever(found::addAll);
        assertEquals(Collections.singletonList("a-lunch"), uuids(found));

        events.deleteEvent("a-lunch");
        assertNull(events.getEventModel("a-lunch"));
        // The unranged list still excludes the hidden calendar, and the deleted row is gone from
        // it.
        assertEquals(Arrays.asList("b-dinner", "c-holiday", "d-standup"), uuids(events.getVisibleEventsList()));
    }
}
