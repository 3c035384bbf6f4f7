/*
 * Display-side wrapper over DateUtils. It parses stored strings with parseInstant or parseDayStart
 * and formats them in the device's zone or a named one. It also builds UTC offset labels from the
 * default TimeZone, and is a singleton created by double-checked locking.
 */
package app.util;

import java.util.TimeZone;

/**
 * Formats the stored event dates (see DateUtils) for display, and describes the device's zone.
 */
public class DateFormatter {

    private static volatile DateFormatter instance;

    public static DateFormatter getInstance() {
        if (instance == null) {
            synchronized (DateFormatter.class) {
                if (instance == null) {
                    instance = new DateFormatter();
                }
            }
        }
        return instance;
    }

    /** A local "yyyy-MM-dd HH:mm:ss" turned into the stored UTC form, so it compares with stored dates. */
    public String toUtcString(String localDateTime) {
        // In a UTC+08:00 zone, "2021-05-01 08:00:00" becomes "2021-05-01T00:00:00Z"; unparseable
        // text reads as 0 and gives "1970-01-01T00:00:00Z".
        return DateUtils.getInstance().formatIso(DateUtils.getInstance().parseMillis(localDateTime, DateUtils.LOCAL_PATTERN));
    }

    /** A stored date or date-time in the pattern, in the device's zone. */
    public String format(String stored, String pattern) {
        // Empty or unreadable text parses as 0 and shows the epoch in local time rather than
        // failing.
        return DateUtils.getInstance().format(DateUtils.parseInstant(stored), pattern);
    }

    /** The instant in the pattern, in the zone with the given id (the device's zone if empty). */
    public String format(long millis, String zoneId, String pattern) {
        return DateUtils.getInstance().formatInZone(millis, zoneId, pattern);
    }

    public String formatInTimeZone(long millis, String zoneId, String pattern) {
        return format(millis, zoneId, pattern);
    }

    /** A stored all-day date in the pattern. */
    public String formatDate(String storedDate, String pattern) {
        // parseDayStart reads a plain date as local midnight, so the day shown is the stored day
        // in any zone.
        return DateUtils.getInstance().format(DateUtils.parseDayStart(storedDate), pattern);
    }

    /** A stored date-time in the pattern, in the device's zone. */
    public String convertIsoDate(String stored, String pattern) {
        return format(stored, pattern);
    }

    /** True when both stored dates fall on the same local day. */
    public boolean isSameDay(String first, String second) {
        // Compares local calendar days, so 23:30 and 00:10 of the next day are different days
        // although only 40 minutes apart.
        return DateUtils.getInstance().daysBetween(DateUtils.parseInstant(first), DateUtils.parseInstant(second)) == 0;
    }

    /**
     * The device zone's offset from UTC: "UTC+08:00", or only "+08:00" when timeOnly. With
     * inDaylight the offset in effect now is used, otherwise the standard one.
     */
    public String getTimeZoneOffset(boolean inDaylight, boolean timeOnly) {
        TimeZone zone = TimeZone.getDefault();
        // getOffset includes daylight saving at the current instant, while getRawOffset never
        // does.
        int offset = inDaylight ? zone.getOffset(System.currentTimeMillis()) : zone.getRawOffset();
        int minutes = Math.abs(offset) / 60000;
        // An offset of -12,600,000 ms gives 210 minutes and "-03:30".
        String time = (offset < 0 ? "-" : "+") + String.format("%02d:%02d", minutes / 60, minutes % 60);
        return timeOnly ? time : "UTC" + time;
    }

    /** The label of the device's zone, "GMT+08:00". */
    public String getDefaultZoneLabel() {
        // Always uses the offset in effect now, so the label shifts with daylight saving.
        return "GMT" + getTimeZoneOffset(true, true);
    }

    public String getCurrentTimeZone() {
        return getDefaultZoneLabel();
    }
}
