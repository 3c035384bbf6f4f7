/*
 * Draws a week row as seven cells that each start at the given x and are itemWidth wide: a centred
 * day number, a small dot near the bottom of days with schemes, and a filled circle behind the
 * selected day.
 */
package com.rallarex.calendar.widget.calendaView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import app.calendar.CalendarDay;

/**
 * The plain week row used when a week page cannot be built: the seven day numbers, a dot under
 * days with schemes, and a circle behind the selected day.
 */
public class DefaultWeekView extends WeekView {

    public Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DefaultWeekView(Context context) {
        super(context);
        selectedPaint.setColor(Color.parseColor("#DCE4F7"));
    }

    @Override
    public boolean drawSelected(Canvas canvas, CalendarDay calendar, int x, boolean hasScheme) {
        // The radius is half the smaller of the cell width and the row height, less 2 px, so the
        // circle stays inside the cell; for example, a 100 px wide, 80 px high cell gives a radius
        // of 38.
        float radius = Math.min(itemWidth, getHeight()) / 2f - 2;
        canvas.drawCircle(x + itemWidth / 2f, getHeight() / 2f, radius, selectedPaint);
        return true;
    }

    @Override
    public void drawScheme(Canvas canvas, CalendarDay calendar, int x) {
        // The dot's radius is itemWidth/16 and its centre sits itemWidth/8 above the bottom; for a
        // 96 px cell that is a 6 px radius centred 12 px up.
        canvas.drawCircle(x + itemWidth / 2f, getHeight() - itemWidth / 8f, itemWidth / 16f, schemePaint);
    }

    @Override
    public void drawText(Canvas canvas, CalendarDay calendar, int x, boolean hasScheme, boolean isSelected) {
        // Today's paint takes priority over the range test, so today keeps its own colour even
        // outside the range.
        Paint paint = calendar.isCurrentDay() ? curDayTextPaint : isInRange(calendar) ? textPaint : otherMonthTextPaint;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Ascent is negative and descent positive, so subtracting half their sum moves the
        // baseline down far enough to centre the glyphs vertically.
        float baseline = getHeight() / 2f - (metrics.ascent + metrics.descent) / 2;
        canvas.drawText(String.valueOf(calendar.getDay()), x + itemWidth / 2f, baseline, paint);
    }
}
