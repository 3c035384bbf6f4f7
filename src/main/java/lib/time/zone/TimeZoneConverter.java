package lib.time.zone;

import org.joda.time.DateTimeZone;

import java.util.TimeZone;

/**
 * Turns a java.util time zone into the Joda-Time zone the calendar views compute with.
 */
public class TimeZoneConverter {

    public static DateTimeZone forTimeZone(TimeZone zone) {
        return DateTimeZone.forTimeZone(zone);
    }
}
