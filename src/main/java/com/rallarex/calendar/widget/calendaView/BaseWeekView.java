/*
 * Draws the seven days of one week page. setup(CalendarConfig) has to run first, because nearly
 * every method here reads config. Then setup(CalendarDay) builds the days through DensityUtils,
 * finds the config's selected day among them and asks for layout and drawing. The down point
 * recorded here and in BaseView feeds getIndex(), which turns the x position into a day column.
 * scrollToCalendar writes the chosen day back into the config and can notify the select listener.
 * Subclasses read the shared paints and field aliases, and fill in updateMetrics and prepareItem.
 */
package com.rallarex.calendar.widget.calendaView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.calendar.CalendarConfig;
import app.calendar.CalendarDay;
import app.calendar.CalendarInitializer;
import app.calendar.DensityUtils;

/**
 * A view of the seven days of one week page: it holds the days (with their schemes from the
 * config), the selected column and the paints the week views share. WeekViewPager sets it up
 * with the config and the first day of its week.
 */
public abstract class BaseWeekView extends BaseView {

    public CalendarConfig config;
    public List<CalendarDay> items = new ArrayList<>();
    public CalendarLayout calendarLayout;
    public CalendarDay weekDay;
    /**
     * Column of the selected day in items, or -1 when no day on this page is selected.
     */
    public int selectedIndex = -1;
    /**
     * Column width in pixels. getIndex() returns null while it is zero or less, so taps before
     * layout find no day.
     */
    public int itemWidth;
    public boolean isTapCandidate = true;

    // The same config, days, layout, column width and touch state under the names the
    // subclasses read them by.
    public CalendarConfig helper;
    /**
     * These start as the same list object as items. After that, only setItems keeps all three
     * names pointing at one list.
     */
    public List<CalendarDay> dayList = items;
    public List<CalendarDay> days = items;
    public CalendarLayout parentLayout;
    /**
     * Copied from itemWidth only in prepareDraw, so they hold the previous width until the next
     * draw.
     */
    public int dayWidth;
    public int columnWidth;
    public boolean isClick = true;
    public float touchDownX, touchDownY, downX, downY, pressX, pressY;

    public Paint schemePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint dateTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint curDayTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint todayTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint otherMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint subTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint blurPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BaseWeekView(Context context) {
        this(context, null);
    }

    public BaseWeekView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // 12 sp is converted to pixels with the display metrics, so the text follows the font
        // scale.
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        // The five day-number paints share centred alignment, size and a base colour. The loop
        // runs before the per-paint colours below, so those later settings win.
        Paint[] datePaints = {textPaint, dateTextPaint, curDayTextPaint, todayTextPaint, otherMonthTextPaint};
        for (Paint paint : datePaints) {
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(textSize);
            paint.setColor(Color.parseColor("#161616"));
        }
        curDayTextPaint.setColor(Color.parseColor("#5987FF"));
        todayTextPaint.setColor(Color.parseColor("#5987FF"));
        todayTextPaint.setFakeBoldText(true);
        otherMonthTextPaint.setColor(Color.parseColor("#A2A2A2"));
        // Secondary text is 80% of the date size. For example, at 3 pixels per sp, 36 px becomes
        // 28.8 px.
        subTextPaint.setTextSize(textSize * 0.8f);
        subTextPaint.setColor(Color.parseColor("#A2A2A2"));
        schemePaint.setStyle(Paint.Style.FILL);
        shadowPaint.setColor(Color.parseColor("#33000000"));
        blurPaint.setColor(Color.parseColor("#33000000"));
    }

    /**
     * parentLayout takes calendarLayout as it is at this moment, so calendarLayout must be
     * assigned before this call for subclasses to see it under that name.
     */
    public void setup(CalendarConfig config) {
        this.config = config;
        this.helper = config;
        this.parentLayout = calendarLayout;
    }

    /** Shows the week that starts on the given day. */
    public void setup(CalendarDay weekDay) {
        this.weekDay = weekDay;
        // The days must exist before setSelectedCalendar searches them for the selected day.
        setItems(DensityUtils.buildWeekCalendars(weekDay, config));
        setSelectedCalendar(config.selectedDay);
        requestLayout();
        invalidate();
    }

    public final void setItems(List<CalendarDay> list) {
        // One list is shared under three names, so a subclass reading any of them sees the new
        // week.
        items = dayList = days = list;
    }

    public void setSelectedCalendar(CalendarDay calendar) {
        // indexOf relies on CalendarDay equality. A null day, or a day outside this week, gives
        // -1.
        selectedIndex = calendar == null ? -1 : items.indexOf(calendar);
        invalidate();
    }

    /**
     * Makes this page the shown week: its day in the column of the given day becomes the selected
     * day and the day of the shown week. With notify, the select listener hears of it.
     */
    public void scrollToCalendar(CalendarDay calendar, boolean notify) {
        // An empty page has no column to select, so neither the config nor the listener is
        // touched.
        if (calendar == null || items.isEmpty()) {
            return;
        }
        int index = items.indexOf(calendar);
        // When the day is not on this page, the same weekday column is used instead. clear() drops
        // the current time fields, and the month is lowered by one because Calendar counts months
        // from 0. DAY_OF_WEEK and the week start then give the column.
        if (index < 0) {
            Calendar date = Calendar.getInstance();
            date.clear();
            date.set(calendar.getYear(), calendar.getMonth() - 1, calendar.getDay());
            index = DensityUtils.getColumn(date.get(Calendar.DAY_OF_WEEK), config.getWeekStart());
        }
        CalendarDay day = items.get(index);
        config.selectedDay = day;
        config.currentWeekDay = day;
        selectedIndex = index;
        invalidate();
        // false tells the listener that this selection came from code and not from a tap.
        if (notify && config.calendarSelectListener != null) {
            config.calendarSelectListener.onCalendarSelect(day, false);
        }
    }

    /** Takes the schemes of the days again from the config. */
    public void updateSchemes() {
        // Each day is refreshed in place, so the list object and selectedIndex stay as they were.
        for (CalendarDay day : items) {
            config.applySchemes(day);
        }
        requestLayout();
        invalidate();
    }

    public void updateAllDayLayout() {
        requestLayout();
        invalidate();
    }

    /** Builds the days again, after the week start, the range or the schemes changed. */
    public void onDataChanged() {
        // Before the first setup there is no week to rebuild, so the call does nothing.
        if (weekDay != null) {
            setup(weekDay);
        }
    }

    public void updateLayout() {
        requestLayout();
    }

    /** Marks today again, after the date changed. */
    public void updateCurrentDate() {
        // Days are updated in place and not rebuilt, so the selection is kept.
        for (CalendarDay day : items) {
            CalendarInitializer.initCalendar(day);
        }
        invalidate();
    }

    /** Called when the page is dropped; it is set up again before it shows. */
    public void release() {
        // setup(CalendarDay) sets selectedIndex again, and the next down event sets isTapCandidate
        // back to true.
        selectedIndex = -1;
        isTapCandidate = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Each new single-finger down starts a fresh tap and stores the point under every alias.
        // super then runs BaseView's handler, which sets touchX and touchY too.
        if (event.getAction() == MotionEvent.ACTION_DOWN && event.getPointerCount() == 1) {
            isTapCandidate = true;
            touchDownX = downX = pressX = event.getX();
            touchDownY = downY = pressY = event.getY();
        }
        return super.onTouchEvent(event);
    }

    /** The day in the column that was touched last, or null. */
    public CalendarDay getIndex() {
        // Before layout, itemWidth is 0. Returning null here avoids a division by zero.
        if (itemWidth <= 0 || items.isEmpty()) {
            return null;
        }
        // Example: with padding 16, itemWidth 100 and touchX 250, the result is (250 - 16) / 100 =
        // 2.34, which gives column 2, the third day.
        int column = (int) ((touchX - config.getCalendarPadding()) / itemWidth);
        if (column < 0 || column >= items.size()) {
            return null;
        }
        return items.get(column);
    }

    public boolean isIntercepted(CalendarDay calendar) {
        // Without an intercept listener, no day is intercepted.
        return config.calendarInterceptListener != null && config.calendarInterceptListener.onCalendarIntercept(calendar);
    }

    public boolean isInRange(CalendarDay calendar) {
        // Returns false until setup has given the view a config.
        return config != null && config.isInRange(calendar);
    }

    /** Whether the day lies in the week that holds today. */
    public boolean isCurrentWeekDay(CalendarDay calendar) {
        // Two days are in the same week when their week-start millis are equal under the same week
        // start.
        CalendarDay today = config.getCurrentDay();
        return DensityUtils.getWeekStartMillis(today, config.getWeekStart())
                == DensityUtils.getWeekStartMillis(calendar, config.getWeekStart());
    }

    /** Runs before each draw: shares the column width and lets the view measure its text. */
    public void prepareDraw() {
        // The current column width is handed to the alias fields before updateMetrics, so
        // subclasses measure with this draw's width.
        dayWidth = itemWidth;
        columnWidth = itemWidth;
        updateMetrics();
    }

    /** Runs before each day is drawn at x. */
    public void prepareItem(int x) {
    }

    /** Recomputes text and row sizes from the current width; subclasses fill it in. */
    public void updateMetrics() {
    }
}
