/*
 * Lays out a seven-column weekly timeline for PDF printing by overriding the sizes, paints and
 * drawing of TimeLineView. initPaints and initDimens set fixed, density-scaled text sizes, margins
 * and text baseline offsets, with hourHeight starting at zero. onMeasure then derives hourHeight
 * from the available height, so the hour rows span the frame exactly. drawTimeline draws the hour
 * labels, the six inner column dividers and a rounded frame. calcStartPoint and calcEndPoint turn
 * an event time into a point: y comes from the hour's position in hours plus the minute fraction,
 * and x from the matching day column split into equal slots.
 */
package com.rallarex.calendar.widget.calendaView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.rallarex.calendar.R;

import app.util.DebugLog;
import app.calendar.CalendarConfig;
import app.calendar.CalendarDay;

public class TimeLineViewPrintPDF extends TimeLineView {
    public TimeLineViewPrintPDF(Context context) {
        super(context);
    }

    public TimeLineViewPrintPDF(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initDimens() {
        super.initDimens();

        // Values are fixed multiples of the screen density, so the printed layout does not depend
        // on the parent's own sizes.
        minSchemeHeight = 10 * CalendarConfig.getDensity();

        hourTextX = 10 * CalendarConfig.getDensity();
        topOffset = 4 * CalendarConfig.getDensity();
        bitmapX = 8 * CalendarConfig.getDensity();
        leftMargin = 33 * CalendarConfig.getDensity();
        // Stays zero until onMeasure divides the measured height among the hours; points computed
        // before measuring all get y = 0.
        hourHeight = 0;
        schemeRadius = CalendarConfig.getDensity();

        // Each "height / 2 − bottom" value is the distance added to a line's vertical centre to
        // get its baseline. These are read from the paints as they stand, so the 7 × density sizes
        // from initPaints apply only if it has already run.
        Paint.FontMetricsInt hourFontMetrics = hourTextPaint.getFontMetricsInt();
        int hourTextHeight = hourFontMetrics.bottom - hourFontMetrics.top;
        hourTextBaseline = hourTextHeight / 2 - hourFontMetrics.bottom;

        Paint.FontMetricsInt minFontMetrics = minuteTextPaint.getFontMetricsInt();
        int minTextHeight = minFontMetrics.bottom - minFontMetrics.top;
        minuteTextBaseline = minTextHeight / 2 - minFontMetrics.bottom;

        // Half the height difference between the hour and minute fonts; drawTimeline subtracts it
        // to line up the ":00" suffix with the hour digits.
        minuteOffset = (hourTextHeight - minTextHeight) / 2;

        Paint.FontMetricsInt nowFontMetrics = nowTextPaint.getFontMetricsInt();
        int nowTextHeight = nowFontMetrics.bottom - nowFontMetrics.top;
        nowTextBaseline = nowTextHeight / 2 - nowFontMetrics.bottom;

        Paint.FontMetricsInt schemeFontMetrics = schemeTextPaint.getFontMetricsInt();
        lineHeight = schemeFontMetrics.bottom - schemeFontMetrics.top;
        schemeTextOffset = lineHeight / 2 - schemeFontMetrics.bottom;
    }

    @Override
    public void initPaints() {
        super.initPaints();
        // Hour, minute and divider paints are replaced with new ones; the other paints keep the
        // parent's set-up and only get new sizes.
        hourTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        hourTextPaint.setFakeBoldText(true);
        hourTextPaint.setColor(Color.parseColor("#454545"));

        minuteTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        minuteTextPaint.setColor(Color.parseColor("#454545"));

        linePaint = new Paint();
        linePaint.setColor(Color.parseColor("#E3E4E5"));
        linePaint.setStyle(Paint.Style.STROKE);

        hourTextPaint.setTextSize(7 * CalendarConfig.getDensity());
        minuteTextPaint.setTextSize(7 * CalendarConfig.getDensity());
        linePaint.setStrokeWidth(CalendarConfig.getDensity());

        nowTextPaint.setTextSize(11 * CalendarConfig.getDensity());

        strokePaint.setStrokeWidth(0.5f * CalendarConfig.getDensity());

        selectedTextPaint.setTextSize(10 * CalendarConfig.getDensity());

        schemeTextPaint.setTextSize(10 * CalendarConfig.getDensity());
        schemeTextPaint.setColor(getContext().getColor(R.color.black));
    }

    @Override
    public void drawTimeline(Canvas canvas) {
        // Each label's y is the hour value times hourHeight plus topOffset, so rows line up with
        // the frame's top edge when the hours run 0, 1, 2 ….
        for (int i = 0; i < hours.size(); i++) {
            int hour = hours.get(i);
            //该小时的Y坐标
            int dateY = hour * hourHeight + topOffset;
            String hourText = String.valueOf(hour);
            // Pads single-digit hours to two characters, e.g. 7 becomes "07".
            if (hour < 10) {
                hourText = "0" + hourText;
            }

            canvas.drawText(hourText, hourTextX, dateY + hourTextBaseline, hourTextPaint);
            // Starts ":00" right where the hour digits end, measured with the hour paint.
            canvas.drawText(":00", hourTextX + hourTextPaint.measureText(hourText), dateY + minuteTextBaseline - minuteOffset, minuteTextPaint);

        }
        canvas.save();
        canvas.restore();
        // Dividers are drawn first and the frame last, so the frame stroke lies over the dividers'
        // ends.
        drawColumnLines(canvas);
        drawFrame(canvas);

    }

    private void drawColumnLines(Canvas canvas) {
        // Splits the width right of leftMargin into 7 equal columns and draws only the 6 inner
        // dividers, since the frame supplies the outer edges.
        float columnLineWidth = (getWidth() - leftMargin) / 7f;
        for (int i = 1; i < 7; i++) {
            canvas.drawLine(leftMargin + columnLineWidth * i, topOffset,
                    leftMargin + columnLineWidth * i, getMeasuredHeight() - topOffset, linePaint);

        }
    }

    @Override
    public Point calcEndPoint(long dateTime, int intervalCount, int order) {
        Point position = new Point();
        String timeStr = formatTimeInZone(dateTime, "HH:mm");
        DebugLog.errorWithTrace("事件结束时间：" + timeStr);
        String[] eventNextHour = timeStr.split(":");
        int eventNextPosition = hours.indexOf(Integer.parseInt(eventNextHour[0]));
        // y is the hour's index in hours times hourHeight plus the minute fraction; e.g. index 2,
        // hourHeight 40, minute 30 gives 80 + 20 = 100. An hour missing from hours gives index −1,
        // one hourHeight above the first row.
        position.y = (int) (eventNextPosition * hourHeight + Float.parseFloat(eventNextHour[1]) / 60f * hourHeight);
        DebugLog.errorWithTrace("结束位置：" + eventNextPosition * hourHeight + "," + position.y);
        int interval = columnWidth / intervalCount;
        position.x = leftMargin;
        for (int i = 0; i < days.size(); i++) {
            CalendarDay entity = days.get(i);
            String data = formatTimeInZone(dateTime, "yyyy-MM-dd");
            String targetData = formatTime(entity.getTimeNoZoneInMillis(), "yyyy-MM-dd");
            if (TextUtils.equals(data, targetData)) {
                // With columnWidth 90, intervalCount 3 and order 1, interval is 30 and x = column
                // start + 90 − 30 × (3 − 2) = column start + 60.
                position.x = leftMargin + columnWidth * i + columnWidth - interval * (intervalCount - (order + 1));
                break;
            }
        }
        return position;
    }

    @Override
    public Point calcStartPoint(long dateTime, int intervalCount, int order) {
        Point position = new Point();
        String timeStr = formatTimeInZone(dateTime, "HH:mm");
        DebugLog.errorWithTrace("事件开始时间：" + timeStr);
        String[] eventStartHour = timeStr.split(":");
        int eventStartPosition = hours.indexOf(Integer.parseInt(eventStartHour[0]));

        DebugLog.error("HOURAND", Integer.parseInt(eventStartHour[0]) + " minute:" + Integer.parseInt(eventStartHour[1]));
        position.y = (int) (eventStartPosition * hourHeight + Float.parseFloat(eventStartHour[1]) / 60f * hourHeight);
        DebugLog.errorWithTrace("开始位置：" + eventStartPosition + "==" + (Float.parseFloat(eventStartHour[1]) / 60f) * hourHeight);
        int interval = columnWidth / intervalCount;
        position.x = leftMargin;
        for (int i = 0; i < days.size(); i++) {
            CalendarDay entity = days.get(i);
            String data = formatTimeInZone(dateTime, "yyyy-MM-dd");
            String targetData = formatTime(entity.getTimeNoZoneInMillis(), "yyyy-MM-dd");
            if (TextUtils.equals(data, targetData)) {
                // Continuing the same example, order 1 starts at column start + 30, so the event
                // spans 30..60 within its column.
                position.x = leftMargin + columnWidth * i + order * interval;
                break;
            }
        }
        return position;

    }

    /**
     * Empty on purpose to replace the parent's size-change behaviour; nothing is recomputed when
     * the size changes.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(heightMeasureSpec);
        int mode = MeasureSpec.getMode(heightMeasureSpec);

        DebugLog.errorWithTrace("测量：" + size + "," + mode);
        // Divides the height inside the top and bottom offsets into hours.size() − 1 gaps; e.g.
        // 1000 px, topOffset 12 and 13 hours give (1000 − 24) / 12 = 81. Fewer than two hours
        // divides by zero.
        hourHeight = (size - topOffset * 2) / (hours.size() - 1);
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Strokes the outer border from leftMargin to the right edge less schemeRadius, inset by
     * topOffset at the top and by topOffset plus the stroke width at the bottom, with an 8 px
     * corner radius.
     */
    public final void drawFrame(Canvas canvas) {
        RectF rectF = new RectF();
        rectF.left= leftMargin;
        rectF.right= getWidth()- schemeRadius;
        rectF.top= topOffset;
        rectF.bottom= getMeasuredHeight() - linePaint.getStrokeWidth() - topOffset;

        canvas.drawRoundRect(rectF, 8, 8, linePaint);
    }

}
