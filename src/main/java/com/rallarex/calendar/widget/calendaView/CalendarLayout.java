/*
 * A vertical LinearLayout that holds the calendar's bar and pager. It keeps the selected day's
 * cell index and its week row, which the day views write and read.
 */
package com.rallarex.calendar.widget.calendaView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The vertical container of a CalendarView (week-day bar, then the month or the week pager). The
 * day views report here which grid row (from 1) and which cell hold the selected day.
 */
public class CalendarLayout extends LinearLayout {

    /**
     * Rows count from 1. A position of -1 means no cell has been reported yet.
     */
    public int selectedWeek = 1;
    public int selectedPosition = -1;

    public CalendarLayout(Context context) {
        this(context, null);
    }

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void updateSelectPosition(int position) {
        selectedPosition = position;
        // Cells fill a seven-column grid, so position 9 gives 9 / 7 + 1 = 2, the second week row.
        selectedWeek = position / 7 + 1;
    }

    public void updateSelectWeek(int week) {
        selectedWeek = week;
    }

    public void selectWeek(int week) {
        selectedWeek = week;
    }

    public void scrollToWeek(int week) {
        selectedWeek = week;
    }
}
