package app.core.calendar.widget.calendar;

import app.calendar.PdfScale;

/** The scale the print layouts of the calendar views draw at (pixels per point). */
public final class CalendarUtils {

    private CalendarUtils() {
    }

    public static int getScale() {
        return PdfScale.getScale();
    }
}
