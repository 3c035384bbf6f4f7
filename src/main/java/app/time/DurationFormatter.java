/*
 * Converts between milliseconds and duration text. parse adds signed week, day, hour, minute and
 * second counts into one millisecond total, and toString writes that total back as whole days or
 * as seconds only, so "P1DT2H30M" comes back as "PT95400S".
 */
package app.time;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * An RFC 5545 duration, the form of the system calendar's DURATION column: "P1D", "PT3600S",
 * "P1DT2H30M", "-PT15M", "P2W".
 */
public class DurationFormatter {

    /**
     * Group 1 is the sign, then 2 weeks, 3 days, 4 hours, 5 minutes and 6 seconds; every part and
     * the T are optional, so "P" alone and "P2H" both match.
     */
    private static final Pattern FORMAT = Pattern.compile(
            "([+-])?P(?:(\\d+)W)?(?:(\\d+)D)?(?:T?(?:(\\d+)H)?(?:(\\d+)M)?(?:(\\d+)S)?)?");
    private static final long SECOND = 1000L;
    private static final long DAY = 24 * 60 * 60 * SECOND;

    private final long millis;

    private DurationFormatter(long millis) {
        this.millis = millis;
    }

    public static DurationFormatter fromMillis(long millis) {
        return new DurationFormatter(millis);
    }

    /** Reads a duration; text that is not one gives a zero duration. */
    public static DurationFormatter parse(String text) {
        Matcher m = text == null ? null : FORMAT.matcher(text.trim().toUpperCase());
        if (m == null || !m.matches()) {
            return new DurationFormatter(0);
        }
        // "P1DT2H30M" gives 86,400,000 + 7,200,000 + 1,800,000 = 95,400,000 ms; a count too long
        // for a long makes Long.parseLong throw NumberFormatException.
        long total = number(m.group(2)) * 7 * DAY + number(m.group(3)) * DAY
                + number(m.group(4)) * 3600 * SECOND + number(m.group(5)) * 60 * SECOND + number(m.group(6)) * SECOND;
        return new DurationFormatter("-".equals(m.group(1)) ? -total : total);
    }

    private static long number(String group) {
        return group == null ? 0 : Long.parseLong(group);
    }

    public long toMillis() {
        return millis;
    }

    /** Whole days as "P{n}D", anything else in seconds as "PT{n}S". */
    @Override
    public String toString() {
        long abs = Math.abs(millis);
        String sign = millis < 0 ? "-" : "";
        if (abs % DAY == 0 && abs != 0) {
            return sign + "P" + (abs / DAY) + "D";
        }
        // Sub-second parts are cut off and zero becomes "PT0S"; for example, 1,500 ms gives
        // "PT1S".
        return sign + "PT" + (abs / SECOND) + "S";
    }
}
