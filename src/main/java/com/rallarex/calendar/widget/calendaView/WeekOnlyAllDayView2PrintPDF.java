/*
 * Reuses the all-day week strip for PDF output: after the base paint setup, text size, stroke
 * width, line width, padding, row height and time column width are replaced by multiples of
 * PdfScale.getScale(), and the today and scheme text colors are changed.
 */
package com.rallarex.calendar.widget.calendaView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import app.calendar.PdfScale;

public class WeekOnlyAllDayView2PrintPDF extends WeekOnlyAllDayView2 {
    public WeekOnlyAllDayView2PrintPDF(Context context) {
        super(context);
    }

    public WeekOnlyAllDayView2PrintPDF(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initPaints() {
        // Must run first so the assignments below replace the dp-based values.
        super.initPaints();

        schemeTextPaint.setTextSize(PdfScale.getScale() * 8);
        schemeStrokePaint.setStrokeWidth(PdfScale.getScale() * 1);

        lineWidth = PdfScale.getScale() * 1 ;
        padding = PdfScale.getScale() * 2 ;
        rowHeight = PdfScale.getScale() * 14 ;

        timeColumnWidth = PdfScale.getScale() * 35;

        todayPaint.setColor(Color.parseColor("#F4F6FA"));


        schemeTextPaint.setColor(Color.parseColor("#161616"));



    }



}
