/*
 * Sorts event lists in place with the single comparator ORDER, whose time keys come from start and
 * end. sortEvents does the work, and every other public method forwards to it and returns the same
 * list object it was given.
 */
package app.util;

import com.rallarex.calendar.model.EventModel;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Puts a loaded event list in display order, in place: all-day events first, then by start, a
 * longer event before a shorter one that starts at the same time, then by title. The callers use
 * several names for this one operation.
 */
public class EventListUtils {

    /**
     * Keys are compared with < and > rather than by subtraction, so long timestamps far apart
     * cannot overflow an int result.
     */
    private static final Comparator<EventModel> ORDER = new Comparator<EventModel>() {
        @Override
        public int compare(EventModel a, EventModel b) {
            if (a.getAllDay() != b.getAllDay()) {
                return a.getAllDay() == 1 ? -1 : 1;
            }
            long aStart = start(a);
            long bStart = start(b);
            if (aStart != bStart) {
                return aStart < bStart ? -1 : 1;
            }
            // Length is end minus start. For two timed events starting at 09:00, one ending at
            // 11:00 and one at 10:00, the lengths differ and the longer one comes first.
            long aLength = end(a) - aStart;
            long bLength = end(b) - bStart;
            if (aLength != bLength) {
                return aLength > bLength ? -1 : 1;
            }
            // A null title counts as the empty string, so it sorts ahead of titled events with
            // equal keys.
            String aTitle = a.getTitle() == null ? "" : a.getTitle();
            String bTitle = b.getTitle() == null ? "" : b.getTitle();
            return aTitle.compareTo(bTitle);
        }
    };

    private static long start(EventModel event) {
        return event.getAllDay() == 1 ? DateUtils.parseDayStart(event.getStartDate()) : DateUtils.parseInstant(event.getStartDate());
    }

    private static long end(EventModel event) {
        return event.getAllDay() == 1 ? DateUtils.parseDayStart(event.getEndDate()) : DateUtils.parseInstant(event.getEndDate());
    }

    /**
     * A null list, or one with fewer than two events, is returned untouched. Collections.sort is
     * stable, so events equal on every key keep their loaded order.
     */
    public static List<EventModel> sortEvents(List<EventModel> events) {
        if (events != null && events.size() > 1) {
            Collections.sort(events, ORDER);
        }
        return events;
    }

    public static List<EventModel> normalize(List<EventModel> events) {
        return sortEvents(events);
    }

    public static List<EventModel> prepare(List<EventModel> events) {
        return sortEvents(events);
    }

    public static List<EventModel> prepareList(List<EventModel> events) {
        return sortEvents(events);
    }

    public static List<EventModel> processEvents(List<EventModel> events) {
        return sortEvents(events);
    }

    public static List<EventModel> sortEventList(List<EventModel> events) {
        return sortEvents(events);
    }
}
