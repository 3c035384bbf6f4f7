/*
 * Shows a row of weekday labels whose order follows a configurable first day of the week.
 * getWeekIndex maps a day to its column, and getWeekdayName maps a column back to a name from the
 * default_name_of_week array. updateWeekNames relabels the children with those names. setup stores
 * the config and styles the children; onMeasure forces the bar's height from that config, or to 40
 * dp without one.
 */
package com.rallarex.calendar.widget.calendaView;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallarex.calendar.R;

import java.util.Calendar;

import app.calendar.CalendarConfig;
import app.calendar.CalendarDay;
import app.calendar.DensityUtils;

/**
 * 星期栏
 */
public class WeekBar extends LinearLayout {

    public CalendarConfig config;

    public WeekBar(Context context) {
        super(context);
        // Only the exact WeekBar class inflates the default layout; subclasses supply their own
        // children.
        if ("com.rallarex.calendar.widget.calendaView.WeekBar".equals(getClass().getName())) {
            LayoutInflater.from(context).inflate(R.layout.layout_week_bar, this, true);
        }
    }

    public void bindDate(CalendarDay date, int calendarId, boolean singleLine) {
    }

    /**
     * Turns calendarDay.getWeek() (w) into a column: a Sunday start returns w; a Monday start
     * returns w − 1, with 0 wrapping to 6; any other start returns w + 1, with 6 wrapping to 0.
     */
    public int getWeekIndex(CalendarDay calendarDay, int weekBegin) {
        int index = calendarDay.getWeek() + 1;
        if (weekBegin == Calendar.SUNDAY) {
            return (index - 1);
        } else if (weekBegin == Calendar.MONDAY) {
            if (index == 1) {
                index = 6;
            } else {
                index = index - 2;
            }
            return index;
        } else {
            if (index == 7) {
                index = 0;
            }
            return index;
        }

    }

    /**
     * The inverse of getWeekIndex: for column c, a Monday start reads WEEKS[c + 1] (6 wraps to 0),
     * a Sunday start reads WEEKS[c], and any other start reads WEEKS[c − 1] (0 wraps to 6).
     */
    public final String getWeekdayName(int week, int weekBegin) {
        String[] WEEKS = getContext().getResources().getStringArray(R.array.default_name_of_week);
        if (weekBegin == Calendar.MONDAY){
            week = week + 1;
            if (week == 7){
                week = 0;
            }
            return WEEKS[week];
        }else if (weekBegin == Calendar.SUNDAY){
            return WEEKS[week];
        }else {
            week = week - 1;
            if (week == -1){
                week = 6;
            }
            return WEEKS[week];
        }
    }

    /**
     * Every child must be a TextView, since each is cast to one.
     */
    public void updateWeekNames(int weekBegin) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setText(getWeekdayName(i, weekBegin));
        }
    }

    public void setup(CalendarConfig config) {
        this.config = config;
        // Styling is applied only to the exact WeekBar class; subclasses keep only the stored
        // config.
        if ("com.rallarex.calendar.widget.calendaView.WeekBar".equalsIgnoreCase(getClass().getName())) {
            setTextSize(this.config.getWeekTextSize());
            setTextColor(config.getWeekTextColor());
            setBackgroundColor(config.getWeekBackground());
            setPadding(config.getCalendarPadding(), 0, config.getCalendarPadding(), 0);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int spec;
        if (config != null) {
            spec = MeasureSpec.makeMeasureSpec(config.getWeekBarHeight(), MeasureSpec.EXACTLY);
        } else {
            spec = MeasureSpec.makeMeasureSpec(DensityUtils.dpToPx(getContext(), 40f), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, spec);
    }

    public void setTextColor( int color) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView view = (TextView) getChildAt(i);
            view.setTextColor(color);
        }
    }

    /**
     * The size is taken as raw pixels, not sp.
     */
    public void setTextSize(int size) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView view = (TextView) getChildAt(i);
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
