/*
 * Customises MonthView's draw methods. initPaints resizes the text paints and prepares a stroke
 * paint for the frame around the selected day. drawDayLabel writes the number at the left and the
 * lunar text at the right of a cell's top band. drawEventFrame and drawFinishBar shape the scheme
 * bars. Selection comes from the config's rangeCalendars. isDrawAllSchemes follows the config's
 * full-month flag: while it is on, findScheme never stops at a row's bottom, and onMeasure grows
 * the rows and stores the resulting height back in the config.
 */
package com.rallarex.calendar.widget.calendaView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import app.calendar.CalendarDay;

/**
 * The month page of the home and full-screen month views: MonthView's grid with the day number
 * and lunar text in each cell's header band, a frame around the selected day, and every scheme
 * bar findable for taps. In full-month mode the rows grow until every scheme fits.
 */
public class OnlyFullMonthView extends MonthView {

    /**
     * Stroke paint for the selection frame; initPaints sets its width from gapSize.
     */
    public Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public OnlyFullMonthView(Context context) {
        super(context);
    }

    public OnlyFullMonthView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initPaints() {
        // The base paints are set up first, so the sizes below replace the base settings rather
        // than being replaced by them.
        super.initPaints();
        for (Paint paint : new Paint[]{currentDayTextColor, currentMonthTextColor, otherMonthTextColor}) {
            paint.setTextSize(spToPx(12));
            paint.setFakeBoldText(true);
        }
        lunarPaint.setTextSize(spToPx(9));
        selectedPaint.setStyle(Paint.Style.STROKE);
        selectedPaint.setStrokeWidth(gapSize * 1.5f);
        selectedPaint.setColor(Color.parseColor("#5987FF"));
    }

    @Override
    public List<CalendarDay> getSelectedCalendars() {
        return delegate.rangeCalendars;
    }

    @Override
    public boolean drawSelectedMark(Canvas canvas, CalendarDay calendar, int x, int y, boolean hasScheme) {
        // Strokes are centred on the path, so insetting by half the stroke width keeps the whole
        // frame inside the cell; a 3 px stroke gives a 1.5 px inset.
        float inset = selectedPaint.getStrokeWidth() / 2;
        canvas.drawRect(x + inset, y + inset, x + cellWidth - inset, y + rowHeight - inset, selectedPaint);
        return true;
    }

    @Override
    public void drawDayLabel(Canvas canvas, CalendarDay calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        Paint paint;
        // A day that is today but belongs to an adjacent month still gets the other-month paint.
        if (calendar.isCurrentMonth() && calendar.isCurrentDay()) {
            paint = currentDayTextColor;
        } else if (calendar.isCurrentMonth()) {
            paint = currentMonthTextColor;
        } else {
            paint = otherMonthTextColor;
        }
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        // Centres the text within the top band of height topPadding. For example, with topPadding
        // 40, top -22 and bottom 6, the baseline is (40 + 28) / 2 - 6 = 28.
        int baseline = (topPadding + metrics.bottom - metrics.top) / 2 - metrics.bottom;
        canvas.drawText(String.valueOf(calendar.getDay()), x + gapSize * 4, y + baseline, paint);
        String lunar = calendar.getLunar();
        // The lunar text is right-aligned, gapSize * 4 from the cell's right edge, and takes the
        // colour of the day number.
        if (delegate.isShowLunar() && lunar != null && !lunar.isEmpty()) {
            lunarPaint.setColor(paint.getColor());
            float width = lunarPaint.measureText(lunar);
            canvas.drawText(lunar, x + cellWidth - gapSize * 4 - width, y + lunarTextY, lunarPaint);
        }
    }

    @Override
    public void drawText(Canvas canvas, String text, int x, int y, Paint paint) {
        canvas.drawText(text, x, y, paint);
    }

    @Override
    public void drawEventFrame(Canvas canvas, int startX, int startY, int endX, int endY, Paint strokePaint, CalendarDay.Scheme scheme, boolean isRound) {
        // Round frames are inset by strokeOffset so the stroke stays inside the bar. Other frames
        // are filled and extended gapSize above and below. The caller's paint style is restored
        // afterwards, because the paint is shared.
        if (isRound) {
            canvas.drawRoundRect(startX + strokeOffset, startY + strokeOffset, endX - strokeOffset, endY - strokeOffset,
                    gapSize, gapSize, strokePaint);
        } else {
            Paint.Style style = strokePaint.getStyle();
            strokePaint.setStyle(Paint.Style.FILL);
            canvas.drawRect(startX, startY - gapSize, endX, endY + gapSize, strokePaint);
            strokePaint.setStyle(style);
        }
    }

    @Override
    public void drawFinishBar(Canvas canvas, int startX, int startY, int endX, int endY, Paint strokePaint, CalendarDay.Scheme scheme) {
        canvas.drawRoundRect(startX, startY, endX, endY, gapSize, gapSize, strokePaint);
    }

    @Override
    public boolean isDrawAllSchemes() {
        return delegate != null && delegate.isFullMonth();
    }

    @Override
    public int getCheckBoxWidth() {
        return iconSpace;
    }

    /** Follows the layout of MonthView.drawSchemes to find the bar drawn under the point. */
    @Override
    public CalendarDay.Scheme findScheme(int index, float x, float y, RectF rect) {
        CalendarDay day = days.get(index);
        // When getMode() is 1, days outside the shown month never report a scheme.
        if (!day.hasScheme() || (delegate.getMode() == 1 && !day.isCurrentMonth())) {
            return null;
        }
        // Sorting a copy leaves the order of the day's own list untouched.
        List<CalendarDay.Scheme> schemes = new ArrayList<>(day.getSchemes());
        sortSchemes(schemes);
        int cellX = delegate.getCalendarPadding() + (index % 7) * cellWidth;
        int cellY = (index / 7) * rowHeight;
        int topDrawHeight = 0;
        for (CalendarDay.Scheme scheme : schemes) {
            // Without draw-all, the search stops before the first bar whose row no longer fits.
            // For example, with rowHeight 100, topPadding 30, itemHeight 20 and gapSize 2, the
            // checks give 50, 74, 98 and then 122, so only three bars are tested.
            if (topPadding + itemHeight + topDrawHeight - rowHeight >= 0 && !isDrawAllSchemes()) {
                break;
            }
            int position = scheme.getPosition();
            // The bar's vertical place comes from its position value, not from the loop order:
            // each position is itemHeight + 2 * gapSize lower.
            int start = cellY + topPadding + itemHeight * position + position * 2 * gapSize;
            int right = cellX + cellWidth - gapSize;
            if (scheme.getType() == 1 && scheme.isStart()) {
                // A bar that starts a multi-day scheme reaches across its days but stops at the
                // row's end; for example, a 6-day scheme starting in column 3 spans min(6, 4) = 4
                // cells.
                right = cellX + Math.min(scheme.getDaysCount(), 7 - index % 7) * cellWidth - gapSize;
            }
            rect.set(cellX + gapSize, start, right, start + itemHeight);
            // X is tested only against this cell, even when the bar drawn is wider; only y is
            // tested against the bar.
            if (y >= rect.top && y <= rect.bottom && x >= cellX && x <= cellX + cellWidth) {
                return scheme;
            }
            topDrawHeight += itemHeight + 2 * gapSize;
        }
        return null;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Normal sizing applies when not drawing all schemes, and also before the rows are known,
        // which avoids dividing by zero below.
        if (!isDrawAllSchemes() || rowCount == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // Before the pager has been laid out, the screen height stands in for the viewport.
        int viewport = viewPager != null && viewPager.getHeight() > 0 ? viewPager.getHeight() : getResources().getDisplayMetrics().heightPixels;
        // Each row is at least an equal share of the viewport, so the month fills the page.
        int rowNeeded = viewport / rowCount;
        for (CalendarDay day : days) {
            int rows = 0;
            for (CalendarDay.Scheme scheme : day.getSchemes()) {
                // The deepest position plus one gives the number of bar rows the day needs.
                rows = Math.max(rows, scheme.getPosition() + 1);
            }
            // For example, topPadding 30, 3 bar rows, itemHeight 20 and gapSize 2 need 30 + 3 * 24
            // + 2 = 104 px.
            rowNeeded = Math.max(rowNeeded, topPadding + rows * (itemHeight + 2 * gapSize) + gapSize);
        }
        int height = rowNeeded * rowCount;
        // The grown height is stored in the config for other components to read.
        delegate.setFullMonthHeight(height);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }
}
