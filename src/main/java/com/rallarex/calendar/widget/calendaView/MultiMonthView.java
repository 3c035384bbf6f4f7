/*
 * Lays the month's days out in a seven-column grid of fixed-height rows. For each cell, onDraw
 * lets the subclass paint the selection, then the scheme, then the text, in that order. Picked
 * days live in the config's shared multiSelectCalendars list: onClick toggles it and reports to
 * the multi-select listener, while drawing only reads it. Subclasses supply the three draw methods
 * and may adjust sizes in onPrepare, which runs after the cell width is known.
 */
package com.rallarex.calendar.widget.calendaView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.List;

import app.calendar.CalendarDay;
import app.calendar.DensityUtils;

/**
 * A month page where days are picked and unpicked by taps, for choosing several days of a month.
 * Picked days of one row join into a bar: drawSelected learns whether the days before and after
 * are picked too. Only the days of the shown month inside the select range can be picked.
 */
public abstract class MultiMonthView extends BaseMonthView {

    /**
     * Cell width, recomputed from the view width on each draw; it is zero before the first draw.
     */
    public int itemWidth;
    /**
     * Row height, fixed at 45 dp; onMeasure makes the view exactly rowCount rows tall.
     */
    public int itemHeight;
    /**
     * Baseline that centres text within one row, measured from the row's top; recomputed on each
     * draw.
     */
    public float textBaseLine;
    public Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint schemePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint currentDayTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint currentMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint otherMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint selectedTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint schemeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MultiMonthView(Context context) {
        super(context);
        itemHeight = DensityUtils.dpToPx(context, 45);
        for (Paint paint : new Paint[]{currentDayTextPaint, currentMonthTextPaint, otherMonthTextPaint, selectedTextPaint, schemeTextPaint}) {
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(DensityUtils.sp2px(context, 14));
        }
        currentDayTextPaint.setColor(Color.parseColor("#5987FF"));
        currentMonthTextPaint.setColor(Color.parseColor("#161616"));
        otherMonthTextPaint.setColor(Color.parseColor("#CCCCCC"));
        selectedTextPaint.setColor(Color.WHITE);
        schemeTextPaint.setColor(Color.parseColor("#5987FF"));
        selectedPaint.setStyle(Paint.Style.FILL);
        selectedPaint.setColor(Color.parseColor("#5987FF"));
        schemePaint.setColor(Color.parseColor("#5987FF"));
        schemePaint.setStrokeWidth(DensityUtils.dpToPx(context, 1));
    }

    /** Runs before each draw, once the item width is known. */
    public void onPrepare() {
    }

    public abstract boolean drawSelected(Canvas canvas, CalendarDay calendar, int x, int y, boolean hasScheme,
                                         boolean isSelectedPre, boolean isSelectedNext);

    public abstract void drawScheme(Canvas canvas, CalendarDay calendar, int x, int y, boolean isSelected);

    public abstract void drawText(Canvas canvas, CalendarDay calendar, int x, int y, boolean hasScheme, boolean isSelected);

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height comes only from the row count; the height spec is ignored.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), rowCount * itemHeight);
    }

    /** Days outside the select range cannot be picked. */
    @Override
    public boolean isInRange(CalendarDay calendar) {
        // Falls back to the base class's range when either bound of the select range is unset.
        if (delegate.selectRangeStart == null || delegate.selectRangeEnd == null) {
            return super.isInRange(calendar);
        }
        // Both ends are inclusive.
        return calendar.compareTo(delegate.selectRangeStart) >= 0 && calendar.compareTo(delegate.selectRangeEnd) <= 0;
    }

    public boolean isDisabled(CalendarDay calendar) {
        return isCalendarIntercepted(calendar);
    }

    /**
     * Indices outside the list answer false, so neighbour checks at the list ends need no bounds
     * test. Days belonging to adjacent months are never picked, even when the list holds an equal
     * day.
     */
    public final boolean isPicked(int index) {
        return index >= 0 && index < days.size() && days.get(index).isCurrentMonth()
                && delegate.multiSelectCalendars.contains(days.get(index));
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The padding is removed from both sides and the rest split into seven; for example, a
        // 1080 px width with 15 px padding gives 150 px cells, and integer division drops any
        // remainder.
        itemWidth = (getWidth() - delegate.getCalendarPadding() * 2) / 7;
        onPrepare();
        // The base class's cellWidth and rowHeight fields receive the same sizes.
        cellWidth = itemWidth;
        rowHeight = itemHeight;
        Paint.FontMetrics metrics = currentMonthTextPaint.getFontMetrics();
        textBaseLine = itemHeight / 2f - (metrics.ascent + metrics.descent) / 2;
        for (int i = 0; i < days.size(); i++) {
            CalendarDay day = days.get(i);
            // Cell i is in column i % 7 and row i / 7; for example, index 9 is column 2 of row 1.
            int x = delegate.getCalendarPadding() + (i % 7) * itemWidth;
            int y = (i / 7) * itemHeight;
            boolean picked = isPicked(i);
            boolean hasScheme = day.hasScheme();
            boolean drawScheme = true;
            if (picked) {
                // Neighbours are checked only within the same row, so a run of picked days splits
                // into separate bars at the end of each week.
                boolean pre = i % 7 != 0 && isPicked(i - 1);
                boolean next = i % 7 != 6 && isPicked(i + 1);
                // drawSelected's return value decides whether the scheme is drawn over the
                // selection.
                drawScheme = drawSelected(canvas, day, x, y, hasScheme, pre, next);
            }
            if (hasScheme && drawScheme) {
                drawScheme(canvas, day, x, y, picked);
            }
            drawText(canvas, day, x, y, hasScheme, picked);
        }
    }

    @Override
    public void onClick(View view) {
        CalendarDay day = getIndex();
        // A tap is ignored when no cell was hit, clicks are disabled, the day is in another month,
        // the day is out of range, or the day is intercepted.
        if (day == null || !clickEnabled || !day.isCurrentMonth() || !isInRange(day) || isDisabled(day)) {
            return;
        }
        List<CalendarDay> picked = delegate.multiSelectCalendars;
        // remove returns false when the day was absent, so a tap adds an unpicked day and removes
        // a picked one.
        if (!picked.remove(day)) {
            picked.add(day);
        }
        invalidate();
        CalendarView.CalendarMultiSelectListener listener = delegate.multiSelectListener;
        if (listener != null) {
            // Both callbacks receive the list size after the toggle; onSelectionChanged gets that
            // size twice.
            listener.onDayClick(day, picked.size());
            listener.onSelectionChanged(day, picked.size(), picked.size());
        }
    }

    @Override
    public boolean onLongClick(View view) {
        CalendarDay day = getIndex();
        CalendarView.CalendarMultiSelectListener listener = delegate.multiSelectListener;
        if (day == null || listener == null) {
            // Returns false without a listener, leaving the long press unconsumed.
            return false;
        }
        listener.onDayLongClick(day);
        return true;
    }
}
