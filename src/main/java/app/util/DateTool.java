/*
 * Parses and formats with caller-supplied patterns in the default locale and zone. Unparseable or
 * null input maps to null, "" or 0 instead of throwing, and the stored ISO form comes from
 * DateUtils.
 */
package app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Pattern parsing and formatting for the AI schedule lists.
 */
public class DateTool {

    private static volatile DateTool instance;

    public static DateTool getInstance() {
        if (instance == null) {
            synchronized (DateTool.class) {
                if (instance == null) {
                    instance = new DateTool();
                }
            }
        }
        return instance;
    }

    /** The text read with the pattern, or null when it does not match. */
    public Date parse(String text, String pattern) {
        if (text == null) {
            return null;
        }
        try {
            // A fresh SimpleDateFormat is made per call, since one instance must not be shared
            // between threads. parse(String) may stop before the end of the text, and lenient
            // parsing rolls values such as month 13 into the next year.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /** The date in the pattern; "" for null. */
    public String format(Date date, String pattern) {
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** The text read with the pattern as epoch millis, 0 when it does not match. */
    public long parseTime(String text, String pattern) {
        Date date = parse(text, pattern);
        // 0 also stands for a failed parse, so the epoch instant itself cannot be told apart from
        // failure.
        return date == null ? 0L : date.getTime();
    }

    /** The stored form of a timed event's instant (see DateUtils). */
    public String getISOTimeDate(long millis) {
        return DateUtils.getInstance().formatIso(millis);
    }
}
