/*
 * Paints each day cell of MultiMonthView. A selected day gets a filled circle, and bars join
 * consecutive selected days into a band. A day with a scheme gets a ring of the same radius. The
 * day number is drawn with a paint chosen from selection, scheme, today, month, range and disabled
 * state. onPrepare sets the cell height, the radius and the scheme stroke before the draw methods
 * use them.
 */
package com.rallarex.calendar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.rallarex.calendar.widget.calendaView.MultiMonthView;

import app.calendar.CalendarDay;
import app.calendar.DensityUtils;

/**
 * DESC：日历中每个Item的样式View，圆形Item样式
 */

public class CustomMultiMonthView extends MultiMonthView {
    //圆形背景的半径
    public int circleRadius;

    public CustomMultiMonthView(Context context) {
        super(context);
    }

    @Override
    public void onPrepare() {
        // The cell height is fixed at 45dp. The radius is two fifths of the smaller side, dividing
        // first: a side of 103 gives 103/5 = 20, then ×2 = 40.
        itemHeight = DensityUtils.dpToPx(getContext(), 45);
        circleRadius = Math.min(itemWidth, itemHeight) / 5 * 2;
        // A stroke style makes drawScheme draw a ring instead of a disc.
        schemePaint.setStyle(Paint.Style.STROKE);
    }


    //选中背景
    @Override
    public boolean drawSelected(Canvas canvas, CalendarDay calendar, int x, int y, boolean hasScheme, boolean isSelectedPre, boolean isSelectedNext) {
        //进行每个日期背景的绘制

        int cx = x + itemWidth / 2;
        int cy = y + itemHeight / 2;
        // Both neighbours selected gives a full-width bar. Only the previous day gives a bar to
        // the centre capped by a circle. Only the next day gives a bar from the centre plus a
        // circle. Neither gives the circle alone.
        if (isSelectedPre) {
            if (isSelectedNext) {
                canvas.drawRect(x, cy - circleRadius, x + itemWidth, cy + circleRadius, selectedPaint);
            } else {
                canvas.drawRect(x, cy - circleRadius, cx, cy + circleRadius, selectedPaint);
                canvas.drawCircle(cx, cy, circleRadius, selectedPaint);
            }
        } else {
            if (isSelectedNext) {
                canvas.drawRect(cx, cy - circleRadius, x + itemWidth, cy + circleRadius, selectedPaint);
            }
            canvas.drawCircle(cx, cy, circleRadius, selectedPaint);
        }

        return false;
    }

    //日期和其他文字
    @Override
    public void drawText(Canvas canvas, CalendarDay calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        //进行日期的绘制
        float baselineY = textBaseLine + y;
        int px = x + itemWidth / 2;

        boolean value = isInRange(calendar);
        // isInvalid is true when the day is not disabled.
        boolean isInvalid = !isDisabled(calendar);
        // Picked days use the selected text paint; days with a scheme use the scheme paint.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), px, baselineY, selectedTextPaint);
        } else if (hasScheme) {
            // Today's paint comes first. Otherwise a day in the current month that is in range and
            // enabled uses the scheme paint, and any other day uses the other-month paint.
            canvas.drawText(String.valueOf(calendar.getDay()), px, baselineY,
                    calendar.isCurrentDay() ? currentDayTextPaint
                            : calendar.isCurrentMonth() && value && isInvalid ? schemeTextPaint : otherMonthTextPaint);
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), px, baselineY,
                    calendar.isCurrentDay() ? currentDayTextPaint
                            : calendar.isCurrentMonth() && value && isInvalid ? currentMonthTextPaint : otherMonthTextPaint);
        }
    }

    @Override
    public void drawScheme(Canvas canvas, CalendarDay calendar, int x, int y, boolean value) {
        // The ring has the same centre and radius as the selection circle.
        canvas.drawCircle(x + itemWidth / 2, y + itemHeight / 2, circleRadius, schemePaint);
    }
}
