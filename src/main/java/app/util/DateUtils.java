/*
 * Converts between stored date strings, epoch milliseconds, Calendar and Joda objects, and display
 * text. Parsing funnels into parseInstant (any instant) or parseDayStart (a local day), and
 * formatting funnels into the private format with an explicit zone. Day arithmetic goes through
 * startOfDay, endOfDay and daysBetween. The only shared state is the lazily created singleton, and
 * the device's default zone is read on every call, so a zone change takes effect at once.
 */
package app.util;

import app.calendar.CalendarDay;

import com.rallarex.calendar.model.WeekModel;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Days;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date helper of the whole app. Events keep their dates as strings: a timed event as an instant in
 * UTC, "yyyy-MM-dd'T'HH:mm:ss'Z'" (ISO_PATTERN), an all-day event as the plain date "yyyy-MM-dd",
 * which stands for that day in the device's zone. Every other text and every day boundary is in the
 * device's zone. The callers reach the same few operations under many names, so most methods below
 * are one-line forms of parseInstant, parseDayStart, format, formatIso and daysBetween.
 */
public class DateUtils {

    /**
     * The Z is a literal, not a zone field, so text in this pattern is correct only when formatted
     * in UTC, as formatIso does.
     */
    public static final String ISO_PATTERN = "yyyy-MM-dd'T'HH:mm:ss'Z'";
    public static final String DAY_PATTERN = "yyyy-MM-dd";
    /** Booking slots travel as local date-times in this form. */
    public static final String LOCAL_PATTERN = "yyyy-MM-dd HH:mm:ss";
    /**
     * A fixed 24 hours, while days on a daylight-saving change have 23 or 25, which is why the day
     * boundaries below go through Calendar.
     */
    public static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus 1, so Sunday (1) comes first.
     */
    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private static volatile DateUtils instance;

    public static DateUtils getInstance() {
        if (instance == null) {
            synchronized (DateUtils.class) {
                if (instance == null) {
                    instance = new DateUtils();
                }
            }
        }
        return instance;
    }

    // ---------------------------------------------------------------- core

    private static DateTimeZone localZone() {
        // Converted on each call rather than cached, so a change of the device zone is seen at
        // once.
        return DateTimeZone.forTimeZone(TimeZone.getDefault());
    }

    private static String format(long millis, String pattern, TimeZone zone) {
        // A new SimpleDateFormat per call, since one instance must not be shared between threads.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setTimeZone(zone);
        return format.format(new Date(millis));
    }

    /** Parses with the pattern in the given zone; an empty or unparseable text gives 0. */
    private static long parse(String text, String pattern, TimeZone zone) {
        if (text == null || text.trim().isEmpty()) {
            // 0 is the failure value throughout this class, so callers cannot tell the epoch
            // instant from bad input.
            return 0;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
            format.setTimeZone(zone);
            // SimpleDateFormat is lenient by default, and parse may stop before the end of the
            // text, so "2021-13-01" rolls into January of the next year instead of failing.
            return format.parse(text.trim()).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Reads any date or date-time the app stores or receives: ISO-8601 with or without a zone
     * ("2021-05-01T08:00:00Z", "2021-05-01T16:00:00.000+08:00"), the same with a space for the T,
     * the iCalendar basic form ("20210501T080000Z") and plain dates. Text without a zone is local
     * time; a plain date is local midnight. Empty or unparseable text gives 0.
     */
    public static long parseInstant(String text) {
        if (text == null) {
            return 0;
        }
        String t = text.trim();
        if (t.isEmpty()) {
            return 0;
        }
        // The compact iCalendar forms go to exact patterns before the ISO parser, which expects
        // dashes and colons: read in UTC with the Z and as local time without it.
        if (t.matches("\\d{8}T\\d{6}Z")) {
            return parse(t, "yyyyMMdd'T'HHmmss'Z'", TimeZone.getTimeZone("UTC"));
        }
        if (t.matches("\\d{8}T\\d{6}")) {
            return parse(t, "yyyyMMdd'T'HHmmss", TimeZone.getDefault());
        }
        // "20210501" becomes local midnight of 1 May.
        if (t.matches("\\d{8}")) {
            return parse(t, "yyyyMMdd", TimeZone.getDefault());
        }
        try {
            // The space becomes a T, so "2021-05-01 08:00:00" reads as ISO. An offset in the text
            // wins and the local zone applies only when there is none, so
            // "2021-05-01T16:00:00.000+08:00" and "2021-05-01T08:00:00Z" give the same millis.
            return ISODateTimeFormat.dateTimeParser().withZone(localZone()).parseMillis(t.replaceFirst(" ", "T"));
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    /**
     * Local midnight of the day a text names: for a plain date ("yyyy-MM-dd", also without zero
     * padding, or "yyyyMMdd") that date; for a date-time, the local day it falls on.
     */
    public static long parseDayStart(String text) {
        if (text == null || text.trim().isEmpty()) {
            return 0;
        }
        String t = text.trim();
        // The yyyy-MM-dd pattern also accepts a single-digit month and day, so "2021-5-1" reads as
        // local midnight of 1 May.
        if (t.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) {
            return parse(t, DAY_PATTERN, TimeZone.getDefault());
        }
        long millis = parseInstant(t);
        // In UTC+08:00, "2021-05-01T20:00:00Z" is 04:00 on 2 May locally, so the result is
        // midnight of 2 May; a failed parse stays 0 instead of becoming the start of the epoch's
        // day.
        return millis == 0 ? 0 : startOfDay(millis);
    }

    public static long startOfDay(long millis) {
        // Calendar.getInstance uses the default zone, so the day is cut at local midnight.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static long endOfDay(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startOfDay(millis));
        // Adding a calendar day keeps the wall-clock time across a 23- or 25-hour day, so the
        // result is the next local midnight minus 1 ms.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis() - 1;
    }

    /** The stored form of a timed event's instant. */
    public String formatIso(long millis) {
        return format(millis, ISO_PATTERN, TimeZone.getTimeZone("UTC"));
    }

    /** Local text of the instant in the pattern. */
    public String format(long millis, String pattern) {
        return format(millis, pattern, TimeZone.getDefault());
    }

    /** Calendar days from the local day of start to the local day of end (negative if end is earlier). */
    public int daysBetween(long start, long end) {
        DateTimeZone zone = localZone();
        // Counts whole local dates, not 24-hour spans: 23:59 and 00:01 of the next day give 1,
        // while a morning and an evening of the same day give 0.
        return Days.daysBetween(new LocalDate(start, zone), new LocalDate(end, zone)).getDays();
    }

    public DateTime toDateTime(String text) {
        // A failed parse gives a DateTime at the epoch, not null.
        return new DateTime(parseInstant(text), localZone());
    }

    // ---------------------------------------------------------------- statics used without getInstance()

    /** True for a plain date such as "2021-05-01" or "2021-5-1"; throws on text that is no date. */
    public static boolean isDateOnly(String text) {
        // "2021年5月1日" passes requireDate but is no date-only match here, and null throws
        // NullPointerException from trim.
        return requireDate(text).matches("\\d{4}-\\d{1,2}-\\d{1,2}");
    }

    /**
     * True for a date with a time of day, such as "2021-05-01 08:00" or "2021-05-01 08:00:00";
     * throws on text that is no date.
     */
    public static boolean isDateTime(String text) {
        // "2021-05-01T08:00:00Z" gives false, because the trailing Z is outside the pattern.
        return requireDate(text).matches("\\d{4}-\\d{1,2}-\\d{1,2}[ T]\\d{1,2}:\\d{1,2}(:\\d{1,2})?");
    }

    /** The trimmed text if it starts with a date ("2021-5-1", "2021年5月1日"), else an IllegalArgumentException. */
    private static String requireDate(String text) {
        // The date must be followed by nothing or by a non-digit, so "2021-05-01 08:00" passes and
        // "2021-05-012" does not.
        if (!text.trim().matches("\\d{4}(-\\d{1,2}-\\d{1,2}|年\\d{1,2}月\\d{1,2}日)(\\D.*)?")) {
            throw new IllegalArgumentException("Not a date: " + text);
        }
        return text.trim();
    }

    /** Local midnight of this week's Monday. */
    public static long getWeekStartTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startOfDay(System.currentTimeMillis()));
        // Days back to Monday: Sunday (1) gives (1 - 2 + 7) % 7 = 6, Monday gives 0 and Wednesday
        // gives 2.
        int back = (calendar.get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY + 7) % 7;
        calendar.add(Calendar.DAY_OF_MONTH, -back);
        return calendar.getTimeInMillis();
    }

    public static long getDayStartTime(long millis) {
        return startOfDay(millis);
    }

    public static long getDayEndTime(long millis) {
        return endOfDay(millis);
    }

    /** The day of month, e.g. "05". */
    public static String formatDay(Date date) {
        return new SimpleDateFormat("dd", Locale.getDefault()).format(date);
    }

    /** 1 when the day is before today, 0 for today, -1 for a later day. */
    public static int compareWithToday(long millis) {
        long today = startOfDay(System.currentTimeMillis());
        long day = startOfDay(millis);
        // Day starts are compared, so any time earlier today still counts as today.
        return day < today ? 1 : (day == today ? 0 : -1);
    }

    /** 1 for a past day, 2 for a coming day, 3 for today. */
    public static int getDayType(long millis) {
        int compare = compareWithToday(millis);
        return compare == 1 ? 1 : (compare == 0 ? 3 : 2);
    }

    public static long parseDay(String day) {
        return parseDayStart(day);
    }

    public static boolean isToday(long millis) {
        return compareWithToday(millis) == 0;
    }

    /** "MM月dd日". */
    public static String formatDate(Date date) {
        return new SimpleDateFormat("MM月dd日", Locale.getDefault()).format(date);
    }

    /** "周一" … "周日". */
    public static String formatWeekDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** "HH:mm". */
    public static String formatTime(Date date) {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
    }

    /** Hour and minute joined by "-" (e.g. "09-05"), the form the booking time line splits. */
    public static String getHourMinute(Date date) {
        return new SimpleDateFormat("HH-mm", Locale.getDefault()).format(date);
    }

    /** Reads booking slot times (LOCAL_PATTERN) in the device's zone. */
    public static DateTimeFormatter getFormatter() {
        // Built on each call, so it follows the current default zone.
        return DateTimeFormat.forPattern(LOCAL_PATTERN).withZone(localZone());
    }

    // ---------------------------------------------------------------- now

    public long getCurrentTime() {
        return System.currentTimeMillis();
    }

    public long todayMillis() {
        // Local midnight of today.
        return startOfDay(System.currentTimeMillis());
    }

    // ---------------------------------------------------------------- timed text → millis

    public long parseMillis(String text) {
        // This and the other one-argument parse names below return parseInstant unchanged,
        // including its 0 on failure.
        return parseInstant(text);
    }

    public long parseDateTime(String text) {
        return parseInstant(text);
    }

    public long parseDateTimeMillis(String text) {
        return parseInstant(text);
    }

    public long toMillis(String text) {
        return parseInstant(text);
    }

    public long parseTime(String text) {
        return parseInstant(text);
    }

    public long parseIso(String text) {
        return parseInstant(text);
    }

    /** An AI or picker date: "yyyy年MM月dd日" or any form parseInstant reads. */
    public long dateStringToMillis(String text) {
        // "2021-05-01" fails the Chinese pattern with 0 and then goes to parseInstant.
        long millis = parse(text, "yyyy年MM月dd日", TimeZone.getDefault());
        return millis != 0 ? millis : parseInstant(text);
    }

    /** UTC midnight of an all-day date, the form the system calendar keeps all-day events in. */
    public long dateToMillis(String date) {
        // Only the first ten characters are read, so "2021-05-01T08:00:00Z" gives UTC midnight of
        // 1 May, unlike parseDayStart's local midnight; a null date throws from length().
        return parse(date.length() > 10 ? date.substring(0, 10) : date, DAY_PATTERN, TimeZone.getTimeZone("UTC"));
    }

    // ---------------------------------------------------------------- all-day text → local midnight

    public long parseAllDay(String date) {
        // Every all-day alias from here down to parseFloatingMillis returns parseDayStart, the
        // local midnight of the named day.
        return parseDayStart(date);
    }

    public long parseAllDayMillis(String date) {
        return parseDayStart(date);
    }

    public long parseAllDayLocal(String date) {
        return parseDayStart(date);
    }

    public long parseAllDayFull(String date) {
        return parseDayStart(date);
    }

    public long parseAllDayNoZoneMillis(String date) {
        return parseDayStart(date);
    }

    public long parseAllDayRange(String date) {
        return parseDayStart(date);
    }

    public long parseAllDayMillisForSort(String date) {
        return parseDayStart(date);
    }

    public long parseDayMillis(String date) {
        return parseDayStart(date);
    }

    public long parseDate(String date) {
        return parseDayStart(date);
    }

    public long parseDateMillis(String date) {
        return parseDayStart(date);
    }

    public long parseFloatingMillis(String date) {
        return parseDayStart(date);
    }

    public DateTime parseAllDayDateTime(String date) {
        // Local midnight of the day, as a DateTime in the local zone.
        return new DateTime(parseDayStart(date), localZone());
    }

    public DateTime toStartOfDay(String date) {
        return parseAllDayDateTime(date);
    }

    public DateTime parseDateValue(String text) {
        return toDateTime(text);
    }

    // ---------------------------------------------------------------- text in a pattern → millis (local)

    public long parseMillis(String text, String pattern) {
        // The text is read in the device's zone with the caller's pattern; the aliases below all
        // return this.
        return parse(text, pattern, TimeZone.getDefault());
    }

    public long parseToMillis(String text, String pattern) {
        return parseMillis(text, pattern);
    }

    public long stringToMillis(String text, String pattern) {
        return parseMillis(text, pattern);
    }

    public long parseWithPattern(String text, String pattern) {
        return parseMillis(text, pattern);
    }

    public long parseDate(String text, String pattern) {
        return parseMillis(text, pattern);
    }

    public long toMillis(String text, String pattern) {
        return parseMillis(text, pattern);
    }

    public long parse(String text, String pattern) {
        return parseMillis(text, pattern);
    }

    // ---------------------------------------------------------------- millis → text in a pattern (local)

    public String formatMillis(long millis, String pattern) {
        // These formatting aliases all return format(millis, pattern) in the device's zone.
        return format(millis, pattern);
    }

    public String formatDate(long millis, String pattern) {
        return format(millis, pattern);
    }

    public String formatDate(Date date, String pattern) {
        // The Date forms call getTime, so a null date throws NullPointerException.
        return format(date.getTime(), pattern);
    }

    public String formatDateTime(long millis, String pattern) {
        return format(millis, pattern);
    }

    public String formatDisplay(long millis, String pattern) {
        return format(millis, pattern);
    }

    public String formatForDisplay(long millis, String pattern) {
        return format(millis, pattern);
    }

    public String formatInDefaultZone(long millis, String pattern) {
        return format(millis, pattern);
    }

    public String formatLocalMillis(long millis, String pattern) {
        return format(millis, pattern);
    }

    public String formatMillisLocal(long millis, String pattern) {
        return format(millis, pattern);
    }

    public String formatMillisWith(long millis, String pattern) {
        return format(millis, pattern);
    }

    public String formatMinute(long millis, String pattern) {
        return format(millis, pattern);
    }

    public String formatPattern(long millis, String pattern) {
        return format(millis, pattern);
    }

    public String formatTime(long millis, String pattern) {
        return format(millis, pattern);
    }

    public String millisToString(long millis, String pattern) {
        return format(millis, pattern);
    }

    public String dateToString(Date date, String pattern) {
        return format(date.getTime(), pattern);
    }

    /** Local text of the instant in the zone with the given id (the device's zone if it is empty). */
    public String formatInZone(long millis, String zoneId, String pattern) {
        // TimeZone.getTimeZone returns GMT for an id it does not know, so a mistyped id formats in
        // GMT rather than failing.
        TimeZone zone = zoneId == null || zoneId.isEmpty() ? TimeZone.getDefault() : TimeZone.getTimeZone(zoneId);
        return format(millis, pattern, zone);
    }

    public String formatMillisInZone(long millis, String zoneId, String pattern) {
        return formatInZone(millis, zoneId, pattern);
    }

    /** A stored date-time shown as "yyyy-MM-dd HH:mm" in the zone with the given id. */
    public String formatDateInZone(String text, String zoneId) {
        // For example, "2021-05-01T08:00:00Z" with "Asia/Shanghai" gives "2021-05-01 16:00".
        return formatInZone(parseInstant(text), zoneId, "yyyy-MM-dd HH:mm");
    }

    /** The stored form of a timed event's instant (the day view writes dragged times with it), see formatIso. */
    public String formatMillis(long millis) {
        return formatIso(millis);
    }

    /** A booking slot time, LOCAL_PATTERN. */
    public String toLocalTime(long millis) {
        // Local text with no zone, which parseMillis(text, LOCAL_PATTERN) and getFormatter read
        // back.
        return format(millis, LOCAL_PATTERN);
    }

    // ---------------------------------------------------------------- millis → stored forms

    /** The stored form of a timed event's instant, see formatIso. */
    public String formatDateTime(long millis) {
        return formatIso(millis);
    }

    public String formatStorageTime(long millis) {
        // Same result as formatIso, as is formatDefault below.
        return formatIso(millis);
    }

    public String formatDefault(long millis) {
        return formatIso(millis);
    }

    /** An iCalendar UNTIL ("20210501T080000Z" or "20210501") in the stored ISO form. */
    public String formatUntilDate(String until) {
        // A plain "20210501" is read as local midnight, so in UTC+08:00 it becomes
        // "2021-04-30T16:00:00Z", while "20210501T080000Z" stays "2021-05-01T08:00:00Z".
        return formatIso(parseInstant(until));
    }

    /** The stored form of an all-day date, "yyyy-MM-dd" of the local day. */
    public String formatAllDay(long millis) {
        // Uses the local day of the instant, so the same millis can give another date on a device
        // in a different zone.
        return format(millis, DAY_PATTERN);
    }

    public String formatAllDayLocal(long millis) {
        return formatAllDay(millis);
    }

    public String formatAllDayDate(long millis) {
        return formatAllDay(millis);
    }

    public String formatDate(long millis) {
        return formatAllDay(millis);
    }

    // ---------------------------------------------------------------- day keys

    public String formatDay(long millis) {
        // Day keys are the same local "yyyy-MM-dd" text as formatAllDay, so keys and stored
        // all-day dates compare as equal strings.
        return format(millis, DAY_PATTERN);
    }

    public String formatDayKey(long millis) {
        return format(millis, DAY_PATTERN);
    }

    public String formatDateKey(long millis) {
        return format(millis, DAY_PATTERN);
    }

    public String getDayKey(long millis) {
        return format(millis, DAY_PATTERN);
    }

    public String toDayString(long millis) {
        return format(millis, DAY_PATTERN);
    }

    /** "HH:mm" of the instant. */
    public String formatTimeOfDay(long millis) {
        return format(millis, "HH:mm");
    }

    public String formatTimeOfDay(String text) {
        // Unreadable text shows the epoch's local time, "08:00" in UTC+08:00.
        return formatTimeOfDay(parseInstant(text));
    }

    // ---------------------------------------------------------------- stored text → display text

    /** A stored date-time (or date) shown as "yyyy-MM-dd HH:mm" in the device's zone. */
    public String formatDateTime(String text) {
        // Unreadable text shows as the local epoch, "1970-01-01 08:00" in UTC+08:00, rather than
        // as an error.
        return format(parseInstant(text), "yyyy-MM-dd HH:mm");
    }

    /** A stored date shown as "yyyy-MM-dd". */
    public String formatAllDayDate(String text) {
        // Normalises padding: "2021-5-1" is shown as "2021-05-01".
        return format(parseDayStart(text), DAY_PATTERN);
    }

    // ---------------------------------------------------------------- day spans

    public int dayDiff(long start, long end) {
        // dayDiff and getDaySpan return daysBetween, which is negative when end lies on an earlier
        // day.
        return daysBetween(start, end);
    }

    public int getDaySpan(long start, long end) {
        return daysBetween(start, end);
    }

    /** True when the two instants fall on different local days. */
    public boolean isCrossDay(long start, long end) {
        // Local dates decide, so a two-hour event from 23:00 to 01:00 counts as crossing a day.
        return daysBetween(start, end) != 0;
    }

    public boolean isMultiDay(long start, long end) {
        return isCrossDay(start, end);
    }

    public boolean spansDays(long start, long end) {
        return isCrossDay(start, end);
    }

    public boolean spansMultipleDays(long start, long end) {
        return isCrossDay(start, end);
    }

    /** True when the local day of first comes before the local day of second. */
    public boolean isBefore(long first, long second) {
        // Two instants on the same local day are never before each other here, whatever their
        // times.
        return daysBetween(first, second) > 0;
    }

    // ---------------------------------------------------------------- day boundaries

    public long getStartOfDay(long millis) {
        // These are aliases of startOfDay, and the two after them are aliases of endOfDay.
        return startOfDay(millis);
    }

    public long getDayStart(long millis) {
        return startOfDay(millis);
    }

    public long getDayStartMillis(long millis) {
        return startOfDay(millis);
    }

    public long toDayStart(long millis) {
        return startOfDay(millis);
    }

    public long truncateToDay(long millis) {
        return startOfDay(millis);
    }

    public long getEndOfDay(long millis) {
        return endOfDay(millis);
    }

    public long getDayEndMillis(long millis) {
        return endOfDay(millis);
    }

    /** Drops seconds and milliseconds, so a dragged time lands on a whole minute. */
    public long truncateToMinute(long millis) {
        // For example, 90,500 ms gives 60,000.
        return millis - millis % 60000;
    }

    // ---------------------------------------------------------------- months and weeks

    /** 00:00 of the first day of the month that lies monthsBefore months before the given one. */
    public Calendar getMonthStartCalendar(long millis, int monthsBefore) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startOfDay(millis));
        // Day 1 is set before the months are subtracted, so 20 May with monthsBefore 2 gives 1
        // March 00:00 and a 31st can never spill over.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, -monthsBefore);
        return calendar;
    }

    /** 23:59:59.999 of the last day of the month that lies monthsAfter months after the given one. */
    public Calendar getMonthEndCalendar(long millis, int monthsAfter) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startOfDay(millis));
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, monthsAfter + 1);
        // The first of the month monthsAfter + 1 months on, minus 1 ms: 20 May with 0 gives 31 May
        // 23:59:59.999.
        calendar.setTimeInMillis(calendar.getTimeInMillis() - 1);
        return calendar;
    }

    public Calendar getMonthsBefore(long millis, int months) {
        // The aliases return the core method's Calendar unchanged, a new object on every call.
        return getMonthStartCalendar(millis, months);
    }

    public Calendar getMonthsAfter(long millis, int months) {
        return getMonthEndCalendar(millis, months);
    }

    /**
     * 00:00 of the first day of the week holding the date (month 1..12), weeksBefore weeks earlier.
     * weekStart is a Calendar.DAY_OF_WEEK value (1 Sunday, 2 Monday, 7 Saturday).
     */
    public Calendar getWeekStart(int year, int month, int day, int weekStart, int weeksBefore) {
        Calendar calendar = Calendar.getInstance();
        // clear zeroes the time fields, so the result is 00:00 of the day in the default zone.
        calendar.clear();
        // Calendar months start at 0, hence month - 1.
        calendar.set(year, month - 1, day);
        // Wednesday 5 May 2021 (DAY_OF_WEEK 4) with weekStart 2 goes back 2 days to Monday 3 May,
        // and weeksBefore 1 moves it on to 26 April.
        int back = (calendar.get(Calendar.DAY_OF_WEEK) - weekStart + 7) % 7;
        calendar.add(Calendar.DAY_OF_MONTH, -back - 7 * weeksBefore);
        return calendar;
    }

    /** 23:59:59.999 of the last day of the week holding the date, weeksAfter weeks later. */
    public Calendar getWeekEnd(int year, int month, int day, int weekStart, int weeksAfter) {
        Calendar calendar = getWeekStart(year, month, day, weekStart, 0);
        calendar.add(Calendar.DAY_OF_MONTH, 7 * (weeksAfter + 1));
        // The week's start plus 7 × (weeksAfter + 1) days, minus 1 ms; with weeksAfter 0 this is
        // the end of the same week.
        calendar.setTimeInMillis(calendar.getTimeInMillis() - 1);
        return calendar;
    }

    /** The first day of the month (1..12). */
    public CalendarDay toCalendarDay(int year, int month) {
        CalendarDay day = new CalendarDay();
        day.setYear(year);
        // The month is stored as given, 1 to 12, not 0-based like Calendar.
        day.setMonth(month);
        day.setDay(1);
        return day;
    }

    public CalendarDay getMonthCalendar(int year, int month) {
        return toCalendarDay(year, month);
    }

    public CalendarDay getMonthDay(int year, int month) {
        return toCalendarDay(year, month);
    }

    public CalendarDay getMonthFirstDay(int year, int month) {
        return toCalendarDay(year, month);
    }

    /**
     * Week weekNum (from 1, weeks start on Monday) of the year, with its dates as "MM.dd"; null past
     * the year's last week.
     */
    public WeekModel getWeekModel(int year, int weekNum) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        // Monday first with at least four days in week 1 is the ISO 8601 week rule, so 2021 has 52
        // weeks and 2020 has 53.
        calendar.setMinimalDaysInFirstWeek(4);
        calendar.set(Calendar.YEAR, year);
        if (weekNum < 1 || weekNum > calendar.getActualMaximum(Calendar.WEEK_OF_YEAR)) {
            return null;
        }
        // Week 1 can begin in the year before: week 1 of 2021 begins on Monday 4 January, and week
        // 1 of 2020 on Monday 30 December 2019.
        calendar.setWeekDate(year, weekNum, Calendar.MONDAY);
        long start = calendar.getTimeInMillis();
        calendar.add(Calendar.DAY_OF_MONTH, 7);
        // The next Monday's midnight minus 1 ms, so the week ends on Sunday at 23:59:59.999.
        long end = calendar.getTimeInMillis() - 1;
        WeekModel model = new WeekModel();
        model.setWeekNum(weekNum);
        model.setWeekStartTime(start);
        model.setWeekEndTime(end);
        model.setWeekStartDate(format(start, "MM.dd"));
        model.setWeekEndDate(format(end, "MM.dd"));
        return model;
    }

    // ---------------------------------------------------------------- poster range

    /** Today, "yyyy-MM-dd". */
    public String getBelongDate() {
        return format(System.currentTimeMillis(), DAY_PATTERN);
    }

    /** This week's Monday, "yyyy-MM-dd". */
    public String getBeginDate() {
        return format(getWeekStartTime(), DAY_PATTERN);
    }

    /** This week's Sunday, "yyyy-MM-dd". */
    public String getEndDate() {
        // Six and a half days past Monday's midnight lands mid-Sunday, so a 23- or 25-hour day
        // from a daylight-saving change cannot push the result onto Saturday or the next Monday.
        return format(getWeekStartTime() + 6 * DAY_MILLIS + DAY_MILLIS / 2, DAY_PATTERN);
    }
}
