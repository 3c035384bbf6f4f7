/*
 * Print variant of the week header that draws each day as one line made of the weekday letter, a
 * space and month.day. Its sizes come from multiples of CalendarConfig.dp10() instead of dp
 * conversions, it reuses the parent's prepareDraw for column layout, and it measures itself at a
 * fixed height of dp10() times 22.
 */
package com.rallarex.calendar.widget.calendaView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.calendar.CalendarConfig;
import app.calendar.CalendarDay;

/**
 * pdf 周日历样式
 */
public class WeekOnlyWeekView2PrintPDF extends WeekOnlyWeekView2 {
    public WeekOnlyWeekView2PrintPDF(Context context) {
        super(context);
        initPaints();
    }

    public WeekOnlyWeekView2PrintPDF(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    /**
     * Runs the parent setup first, then replaces the date text size, gap, gutter width and
     * starting height with dp10() multiples.
     */
    @Override
    public void initPaints() {
        super.initPaints();
        //公历数字颜色
        dayTextPaint.setColor(Color.parseColor("#161616"));
        dayTextPaint.setTextSize(CalendarConfig.dp10() * 10);
        dayTextPaint.setStrokeWidth(CalendarConfig.dp10() * 10);
        gapSpacing = CalendarConfig.dp10() * 4;
        timeBarWidth = sumHeight = CalendarConfig.dp10() * 22;

    }

    /**
     * Skips the parent's sumHeight logic: the height passed in is an exact spec built from dp10()
     * times 22, and the width spec is passed through as it arrives.
     */
    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {

        setMeasuredDimension(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(CalendarConfig.dp10() * 22, View.MeasureSpec.EXACTLY));

    }

    /**
     * Joins label and date into one string, e.g. label M with month 3 and day 14 gives "M 3.14".
     * The string is measured with the same paint that draws it and starts half its width left of
     * the column centre, on the parent's label-row baseline.
     */
    @Override
    public void drawText(final Canvas canvas, CalendarDay calendar, int x, boolean hasScheme, boolean isSelected) {

        //Monday ... Sunday
        int colIndex = (x - config.getCalendarPadding()) / itemWidth;
        //get month Date
        String dateText = calendar.getMonth() + "." + calendar.getDay();

        int centerX = timeBarWidth + columnWidth * colIndex + columnWidth / 2;
        String weekTitle = getWeekLabel(colIndex, config.getWeekStart());
        float width = dayTextPaint.measureText(weekTitle + " " + dateText);
        //Monday ... Sunday
        float cx = centerX - width / 2.0F;
        canvas.drawText(weekTitle + " " + dateText, cx, dateTextHeight + gapSpacing, dayTextPaint);

    }

}
