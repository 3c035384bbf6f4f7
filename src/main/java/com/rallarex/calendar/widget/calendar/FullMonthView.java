/*
 * Draws a whole month as a grid of seven columns, with each cell showing its day number, a lunar
 * line and as many scheme titles as fit below them. setMonth rebuilds the day list from the
 * delegate and requests a redraw. onDraw then resets the paint colours, derives the cell sizes and
 * text offsets from the view size and fonts, and calls the draw hooks for each cell in list order.
 * Those hooks read the layout fields that onDraw sets, so subclasses can only use them during a
 * draw.
 */
package com.rallarex.calendar.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.calendar.CalendarConfig;
import app.calendar.CalendarDay;
import app.calendar.DensityUtils;

/**
 * A whole month drawn at once, for places without paging such as the desktop widgets: a grid of
 * cells, each with its day number, lunar text and the titles of its schemes on lines below.
 * Subclasses restyle it through applyThemeColors and the draw hooks.
 */
public class FullMonthView extends View {

    /**
     * Created per view; supplies the current day, the selected day, the range and the scheme data
     * that the days and draw hooks are built from.
     */
    public final CalendarConfig delegate;
    public List<CalendarDay> days = new ArrayList<>();
    public int year;
    public int month;
    /**
     * Column width in pixels, recomputed on every onDraw, so it is 0 before the first draw.
     */
    public int mItemWidth;
    public int rowHeight;
    public int cellHeight;
    public int padding;
    /**
     * Height of one line of the small text, taken from the lunar font; both the lunar line and
     * each scheme line step down by this amount.
     */
    public int textOffset;
    /**
     * Half the 1dp padding; it insets each cell's fill and sets the grid line thickness.
     */
    public float clipInset;
    /**
     * Distance from a cell's top to the day number's baseline, set in onDraw.
     */
    public float textBaseline;

    public Paint curDayTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint curMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint otherMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint selectTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint lunarTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint currentLunarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint otherLunarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint selectedLunarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint specialLunarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint restLunarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint schemeInTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint schemeOutTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint bgColorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FullMonthView(Context context) {
        super(context);
        delegate = new CalendarConfig(context);
        padding = DensityUtils.dpToPx(context, 1);
        clipInset = padding / 2f;
        // 12sp converted to pixels; the day-number paints use it in full and the small-text paints
        // use 0.75 of it, which is 9sp.
        float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        for (Paint paint : new Paint[]{curDayTextPaint, curMonthTextPaint, otherMonthTextPaint, selectTextPaint}) {
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(size);
            paint.setFakeBoldText(true);
        }
        for (Paint paint : new Paint[]{lunarTextPaint, currentLunarPaint, otherLunarPaint, selectedLunarPaint,
                specialLunarPaint, restLunarPaint, schemeInTextPaint, schemeOutTextPaint}) {
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(size * 0.75f);
        }
        linePaint.setStrokeWidth(clipInset);
        rangePaint.setColor(Color.parseColor("#DCE4F7"));
        selectedPaint.setStyle(Paint.Style.FILL);
        // Starts on the delegate's current month, so a new view has days to draw before any
        // setMonth call.
        setMonth(delegate.getCurrentDay().getYear(), delegate.getCurrentDay().getMonth());
    }

    /** Shows the month with the schemes of the delegate's scheme map. */
    public void setMonth(int year, int month) {
        this.year = year;
        this.month = month;
        days = DensityUtils.buildMonthDays(year, month, delegate);
        invalidate();
    }

    /** Sets the colours of the paints; subclasses restyle after calling it. */
    public void applyThemeColors() {
        // onDraw calls this before every frame, so a colour set directly on one of these paints is
        // lost on the next draw; a subclass should override this method instead.
        curDayTextPaint.setColor(Color.parseColor("#5987FF"));
        curMonthTextPaint.setColor(Color.parseColor("#161616"));
        otherMonthTextPaint.setColor(Color.parseColor("#A2A2A2"));
        selectTextPaint.setColor(Color.WHITE);
        lunarTextPaint.setColor(Color.parseColor("#A2A2A2"));
        currentLunarPaint.setColor(Color.parseColor("#454545"));
        otherLunarPaint.setColor(Color.parseColor("#A2A2A2"));
        selectedLunarPaint.setColor(Color.WHITE);
        schemeInTextPaint.setColor(Color.parseColor("#454545"));
        schemeOutTextPaint.setColor(Color.parseColor("#A2A2A2"));
        linePaint.setColor(Color.parseColor("#E3E4E5"));
        bgColorPaint.setColor(Color.WHITE);
        selectedPaint.setColor(Color.parseColor("#5987FF"));
    }

    /** Days inside the delegate's range count as days of the calendar. */
    public boolean isSchemeDay(CalendarDay calendar) {
        return delegate.isInRange(calendar);
    }

    public boolean isSelectedDay(CalendarDay calendar) {
        return calendar.equals(delegate.selectedDay);
    }

    /**
     * Returns the delegate's own list, not a copy, so changes made through it reach the delegate.
     */
    public List<CalendarDay> getSelectedCalendars() {
        return delegate.rangeCalendars;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // With no days, nothing is drawn and the layout fields keep their old values.
        if (days.isEmpty()) {
            return;
        }
        applyThemeColors();
        // The day list fills whole weeks, so, for example, 42 days give 6 rows and each row gets a
        // sixth of the view height.
        int rows = days.size() / 7;
        // Integer division drops the remainder: a width of 1080 with a left padding of 20 gives
        // 1040 / 7 = 148, leaving 4 pixels unused at the right.
        mItemWidth = (getWidth() - delegate.getLeftPadding() * 2) / 7;
        rowHeight = cellHeight = getHeight() / rows;
        Paint.FontMetrics metrics = curMonthTextPaint.getFontMetrics();
        // ascent is negative, so -ascent is how far the baseline sits below the cell top; two
        // paddings add a small gap above the digits.
        textBaseline = -metrics.ascent + padding * 2;
        Paint.FontMetricsInt lunarMetrics = lunarTextPaint.getFontMetricsInt();
        textOffset = lunarMetrics.bottom - lunarMetrics.top;
        for (int i = 0; i < days.size(); i++) {
            CalendarDay day = days.get(i);
            int row = i / 7;
            int column = i % 7;
            // The background goes down before this cell's text so the text stays on top; each fill
            // starts after the previous cell's edge line, so it never covers it.
            drawCellBackground(canvas, day, row, column, i);
            int x = delegate.getLeftPadding() + column * mItemWidth;
            int y = row * rowHeight;
            drawDayText(canvas, day, x, y, day.hasScheme(), isSelectedDay(day));
            // The first scheme line sits two small-text lines below the day number, leaving one
            // line for the lunar text.
            int lineY = (int) (textBaseline + textOffset * 2);
            for (CalendarDay.Scheme scheme : day.getSchemes()) {
                // Stops before a line would run past the cell: with textBaseline 20, textOffset 12
                // and rowHeight 60, the line at 44 is drawn (44 + 12 ≤ 60) and the line at 56 is
                // not (68 > 60).
                if (lineY + textOffset > rowHeight) {
                    break;
                }
                drawTextLine(canvas, scheme.getScheme(), x, y + lineY, day.isCurrentMonth() ? schemeInTextPaint : schemeOutTextPaint);
                lineY += textOffset;
            }
        }
    }

    /**
     * The fill is inset by clipInset on the top and left only; the right and bottom edges get
     * lines, so neighbouring cells share one line between them.
     */
    public void drawCellBackground(Canvas canvas, CalendarDay calendar, int y, int x, int index) {
        float left = delegate.getLeftPadding() + x * mItemWidth;
        float top = y * rowHeight;
        canvas.drawRect(left + clipInset, top + clipInset, left + mItemWidth, top + rowHeight, bgColorPaint);
        canvas.drawLine(left + mItemWidth, top, left + mItemWidth, top + rowHeight, linePaint);
        canvas.drawLine(left, top + rowHeight, left + mItemWidth, top + rowHeight, linePaint);
    }

    public void drawDayText(Canvas canvas, CalendarDay calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        // Today's paint wins over the in-month and out-of-month paints.
        Paint paint = calendar.isCurrentDay() ? curDayTextPaint : calendar.isCurrentMonth() ? curMonthTextPaint : otherMonthTextPaint;
        canvas.drawText(String.valueOf(calendar.getDay()), x + mItemWidth / 2f, y + textBaseline, paint);
        String lunar = calendar.getLunar();
        // A null or empty lunar string leaves the line blank; the scheme lines still start at the
        // same height.
        if (lunar != null && !lunar.isEmpty()) {
            canvas.drawText(lunar, x + mItemWidth / 2f, y + textBaseline + textOffset,
                    calendar.isCurrentMonth() ? currentLunarPaint : otherLunarPaint);
        }
    }

    /** Draws one scheme title, cut to the cell width. */
    public void drawTextLine(Canvas canvas, String text, int x, int y, Paint paint) {
        if (text == null || paint == null) {
            return;
        }
        // breakText counts how many leading characters fit within the cell width less a padding on
        // each side, and only that prefix is drawn, centred, with no ellipsis.
        int count = paint.breakText(text, true, mItemWidth - padding * 2, null);
        canvas.drawText(text, 0, count, x + mItemWidth / 2f, y, paint);
    }
}
