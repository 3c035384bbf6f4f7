/*
 * Draws a one-row week header in which each of seven columns, to the right of a fixed left gutter,
 * shows a one-letter weekday label above a month.day date, and the view sizes its own height from
 * the text metrics. The constructor runs initPaints to set paint styles, the gutter width and a
 * starting height. WeekView's onDraw then calls prepareDraw, which measures fonts, sets
 * columnWidth and recomputes sumHeight, and then calls drawText once per day. onMeasure always
 * reports sumHeight as an exact height, so the measured height follows the last prepareDraw.
 * onClick is overridden to do nothing, while the long-click handling inherited from WeekView reads
 * the isTapCandidate flag that onTouchEvent maintains.
 */
package com.rallarex.calendar.widget.calendaView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;

import com.rallarex.calendar.R;

import app.util.DebugLog;
import app.calendar.CalendarDay;
import app.calendar.DensityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeekOnlyWeekView2 extends WeekView {

    /**
     * Height forced by onMeasure; it starts at the 53dp set in initPaints and is replaced on every
     * prepareDraw by the height of the two text rows.
     */
    public int sumHeight = 0;
    public int headerHeight = 0;
    public int lineWidth;
    public int thickLineWidth;

    public WeekOnlyWeekView2(Context context) {
        this(context, null);
    }

    public WeekOnlyWeekView2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();

    }

    /**
     * Sets every paint's style, size and colour plus the dp-based spacing, converting to pixels
     * with the current display density; it runs from the constructor, so all values exist before
     * the first draw, and subclasses override it and call this version first.
     */
    public void initPaints() {
        lineWidth = DensityUtils.dpToPx(getContext(), 0.5f);
        thickLineWidth = DensityUtils.dpToPx(getContext(), 1f);
        int DefaultStroke = DensityUtils.dpToPx(getContext(), 22f);
        //格子 边界线
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(lineWidth);
        //grayColor
        gridPaint.setColor(0x88EFEFEF);

        weekTextPaint.setAntiAlias(true);
        weekTextPaint.setStyle(Paint.Style.FILL);
        weekTextPaint.setTextAlign(Paint.Align.CENTER);
        weekTextPaint.setColor(0xFFED5353);
        weekTextPaint.setFakeBoldText(true);

        //公历数字大小颜色粗体
        textPaint.setFakeBoldText(false);

        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setColor(getContext().getColor(R.color.color_theme));

        //已选中公历数字
        selectedTextPaint.setFakeBoldText(true);
        selectedTextPaint.setColor(Color.WHITE);
        selectedTextPaint.setTextSize(spToPx(10));


        dayTextPaint.setTextSize(spToPx(10));
        dayTextPaint.setColor(Color.parseColor("#161616"));

        titlePaint.setTextSize(spToPx(11));
        titlePaint.setFakeBoldText(true);
        titlePaint.setColor(Color.parseColor("#454545"));

        lunarTextPaint.setTextAlign(Paint.Align.CENTER);
        lunarTextPaint.setFakeBoldText(true);
        lunarTextPaint.setTextSize(spToPx(10));
        lunarTextPaint.setColor(Color.parseColor("#161616"));


        borderPaint.setColor(Color.parseColor("#E3E4E5"));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(lineWidth);

        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        fillPaint.setStrokeWidth(DensityUtils.dpToPx(getContext(), 1f));

        hintTextPaint.setFakeBoldText(true);
        hintTextPaint.setTextSize(spToPx(10));
        hintTextPaint.setColor(Color.parseColor("#161616"));


        cardPaint.setColor(Color.parseColor("#F4F6FA"));
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(DensityUtils.dpToPx(getContext(), 1f));


        // One 53dp value serves both as the left gutter that shifts every column right and as the
        // view height until prepareDraw recomputes it.
        timeBarWidth = sumHeight = DensityUtils.dpToPx(getContext(), 53.0f);
        iconSize = DensityUtils.dpToPx(getContext(), 23.0f);

        int timeHeight = DensityUtils.dpToPx(getContext(), 13.0f);
        int timeMargin = DensityUtils.dpToPx(getContext(), 10f);
        int timeTextWidth = DensityUtils.dpToPx(getContext(), 12f);
        int textMargin = DensityUtils.dpToPx(getContext(), 10f);

        gapSpacing = DensityUtils.dpToPx(getContext(), 4f);
        headerHeight = DensityUtils.dpToPx(getContext(), 22f);
        iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_schedule_unselected_uncheck);

        Bitmap scaleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_schedule_unselected_check);
        int iconY = (headerHeight - iconBitmap.getHeight()) / 2;

        // A software layer is used so the BlurMaskFilter on blurPaint is honoured, because
        // hardware-accelerated canvases ignore mask filters on older Android versions.
        setLayerType(LAYER_TYPE_SOFTWARE, weekTextPaint);
        this.blurPaint.setMaskFilter(new BlurMaskFilter(50f, BlurMaskFilter.Blur.SOLID));
    }

    /**
     * Converts sp to pixels with the current display metrics and truncates the fraction, e.g. 10sp
     * at a scale of 3.0 gives 30.
     */
    public final int spToPx(float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }


    /**
     * Emptied at the start of every prepareDraw, so its contents last for a single draw pass.
     */
    public List<Integer> selectedPositions = new ArrayList<>();

    /**
     * Maps a rectangle to a calendar entry; it is emptied at the start of every prepareDraw along
     * with selectedPositions.
     */
    public Map<RectF, CalendarDay.Entry> hitBoxes = new HashMap<>();

    public Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Full top-to-bottom line height of dayTextPaint, set in prepareDraw; plus gapSpacing it gives
     * the baseline of the weekday label row.
     */
    public int dateTextHeight;
    public int lunarTextHeight;
    public int gapSpacing;

    /**
     * Baseline of the month.day row, equal to both text heights plus gapSpacing.
     */
    public int dateBaseline;
    //时间label 宽度
    public int timeBarWidth;
    public int titleTextHeight;
    public int minHeight;

    /**
     * contentWidth is the view width minus the gutter, and columnWidth is one seventh of it,
     * truncated.
     */
    public int contentWidth;
    public int columnWidth;
    /**
     * Time of ACTION_DOWN, compared on ACTION_UP against the long-press timeout.
     */
    public long pressStartTime;
    /**
     * When true, every ACTION_MOVE position is logged.
     */
    public boolean debugLog;

    public Bitmap iconBitmap;
    public int iconSize;

    public Paint weekTextPaint = new Paint();

    public Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * 公历选中
     */
    public Paint selectedTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Gestures with more than one pointer are dropped, and returning early also skips super,
        // so that event produces no click or long click.
        if (event.getPointerCount() > 1) return false;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press starts a possible tap: its position and time are kept for the move and
                // release checks.
                pressX = event.getX();
                pressY = event.getY();
                isTapCandidate = true;
                pressStartTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = event.getX();
                float moveY = event.getY();
                float disDx = moveX - pressX;
                float disDy = moveY - pressY;
                //移动超过1像素则不再视为点击
                if (isTapCandidate)
                    isTapCandidate = (Math.abs(disDy) <= 1 && Math.abs(disDx) <= 1);
                if (debugLog)
                    DebugLog.error("long MovePosition", " moveX : " + moveX + " moveY : " + moveY);
                break;
            case MotionEvent.ACTION_UP:
                pressX = event.getX();
                pressY = event.getY();
                long res = (System.currentTimeMillis() - pressStartTime);
                // On release the flag is recomputed from hold time alone, replacing whatever
                // ACTION_MOVE decided; e.g. a 300ms hold with a 500ms long-press timeout gives
                // true.
                isTapCandidate = (res < ViewConfiguration.getLongPressTimeout()) ? true : false;
                DebugLog.error("long MovePosition", "==========================");
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
            default:
                break;
        }

        // Long clicks fire while the finger is still down, so they see the flag as set by
        // ACTION_DOWN and ACTION_MOVE, not the value computed on release.
        return super.onTouchEvent(event);
    }

    /**
     * No week or day background is painted, so the view shows only the text rows.
     */
    @Override
    public void drawWeekBackground(Canvas canvas) {


    }

    @Override
    public void drawDayBackground(Canvas canvas, CalendarDay calendar) {

    }

    /**
     * @param canvas
     * @param calendar calendar item
     * @param x        日历Card x起点坐标
     */
    @Override
    public void drawText(final Canvas canvas, CalendarDay calendar, int x, boolean hasScheme, boolean isSelected) {

        //是否在可选范围内
        boolean inRange = isInRange(calendar);
        //Monday ... Sunday
        int colIndex = (x - config.getCalendarPadding()) / itemWidth;
        //get month Date
        String dateText = calendar.getMonth() + "." + calendar.getDay();

        // Column centre in this view's own grid: gutter, plus whole columns, plus half a column.
        // colIndex comes from WeekView's cell grid, e.g. padding 0 and width 1080 give itemWidth
        // 154, so x 462 is column 3; with a 159px gutter columnWidth is 131 and centerX is 159 +
        // 393 + 65 = 617.
        int centerX = timeBarWidth + columnWidth * colIndex + columnWidth / 2;
        String weekTitle = getWeekLabel(colIndex, config.getWeekStart());
        // Half of this width is subtracted from centerX, so the label starts left of the column
        // centre; dayTextPaint, which draws it, keeps the default left alignment.
        float titleWidth = textPaint.measureText(weekTitle);

        //Monday ... Sunday
        float cx = centerX - titleWidth / 2.0F;

        // Today's weekday label is blue and every other label uses the normal text colour;
        // dayTextPaint keeps the colour until the next day sets it again.
        if (calendar.isCurrentDay()) {
            dayTextPaint.setColor(getContext().getColor(R.color.CalendarBlue));
        } else {
            dayTextPaint.setColor(getContext().getColor(R.color.color_text_normal));
        }

        // The label row's baseline is one date-text height plus the gap below the top of the view.
        canvas.drawText(weekTitle, cx, dateTextHeight + gapSpacing, dayTextPaint);

        textPaint.setColor(getContext().getColor(R.color.CalendarBlue));
        textPaint.setColor(getContext().getColor(R.color.color_text_date));

        // Today takes priority over the month and range check, and any day outside the current
        // month or the selectable range falls back to otherMonthTextPaint.
        Paint overallTextPaint;
        //当前的时间
        if (calendar.isCurrentDay()) {
            overallTextPaint = curDayTextPaint;
        } else if (calendar.isCurrentMonth() && inRange) {
            overallTextPaint = textPaint;
        } else {
            overallTextPaint = otherMonthTextPaint;
        }
        // The date is drawn in the second row at dateBaseline, below the label.
        canvas.drawText(dateText, centerX, dateBaseline, overallTextPaint);

    }

    /**
     * 获取对应星期显示文本
     *
     * @param colIndex：列序号 0-6
     * @param firstDay：周开始 排序
     * @return java.lang.String
     */
    public String getWeekLabel(int colIndex, int firstDay) {
        // Last valid array index, used when a shifted column wraps back past column 0.
        int weekNumber = 6;
        // The array is loaded on every call and must hold at least seven entries, or indexing
        // throws.
        String[] weekChars = getContext().getResources().getStringArray(R.array.week_days_one_letter);
        // A weekStart of 1 maps columns straight onto the array, 2 reads one slot ahead and wraps
        // column 6 to 0, and any other value reads one slot behind and wraps column 0 to 6; e.g.
        // weekStart 2 at column 0 reads index 1, and weekStart 7 at column 0 reads index 6.
        if (firstDay == 1) {
            return weekChars[colIndex];
        } else if (firstDay == 2) {
            if (colIndex == 6) {
                colIndex = 0;
            } else {
                colIndex = colIndex + 1;
            }
            return weekChars[colIndex];
        } else {
            if (colIndex == 0) {
                colIndex = weekNumber;
            } else {
                colIndex = colIndex - 1;
            }
            return weekChars[colIndex];
        }
    }

    /**
     * Reports true without drawing, so a selected day gets no highlight in this view.
     */
    @Override
    public boolean drawSelected(final Canvas canvas, final CalendarDay calendar, final int x, final boolean
            hasScheme) {
        return true;
    }

    @Override
    public void drawScheme(final Canvas canvas, final CalendarDay calendar, final int x) {

    }

    /**
     * 点击
     *
     * @param view View
     */
    @Override
    public void onClick(View view) {

    }

    public Paint borderPaint = new Paint();
    public Paint lunarTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint cardPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint dayTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint hintTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * 计算文字高度、列宽和视图总高度
     */
    @Override
    public void prepareDraw() {
        // Runs at the start of every onDraw, so the per-draw collections are emptied before
        // anything is measured.
        if (selectedPositions.size() > 0) {
            selectedPositions.clear();
        }
        if (hitBoxes.size() > 0) {
            hitBoxes.clear();
        }


        //公历字 height   日
        Paint.FontMetricsInt metrics = dayTextPaint.getFontMetricsInt();
        // Heights use the top and bottom font extents, so they cover the full ascent and descent;
        // e.g. top -30 and bottom 8 give 38.
        dateTextHeight = metrics.bottom - metrics.top;

        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        lunarTextHeight = fontMetrics.bottom - fontMetrics.top;

        // E.g. dateTextHeight 38, lunarTextHeight 38 and gapSpacing 12 give a date baseline of 88.
        dateBaseline = lunarTextHeight + dateTextHeight + gapSpacing;

        // Columns divide only the area right of the gutter, unlike WeekView's itemWidth, which
        // divides the padded full width; e.g. width 1080 and gutter 159 give contentWidth 921 and
        // columnWidth 131, leaving 4px unused at the right.
        columnWidth = (contentWidth = getWidth() - timeBarWidth) / 7;
        int iconY = (timeBarWidth - iconSize) / 2;

        Paint.FontMetricsInt selectedMetrics = selectedTextPaint.getFontMetricsInt();
        int textHeight = (selectedMetrics.bottom - selectedMetrics.top) / 2;

        Paint.FontMetricsInt titleMetrics = titlePaint.getFontMetricsInt();
        int titleHalfHeight = (titleTextHeight = titleMetrics.bottom - titleMetrics.top) / 2;


        // The height ends one gap below the descent of the date row, e.g. 88 + 8 + 12 = 108.
        sumHeight = minHeight = dateBaseline + textPaint.getFontMetricsInt().bottom + gapSpacing;
        // Asks for a new measure so onMeasure picks up the recomputed sumHeight; before the first
        // draw, layout uses the 53dp from initPaints.
        this.requestLayout();

        Paint.FontMetricsInt lunarTextAllocation = lunarTextPaint.getFontMetricsInt();
        int lunarHalfHeight = (lunarTextAllocation.bottom - lunarTextAllocation.top) / 2;


    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {

        DebugLog.error("sumHeight_onMeasure", sumHeight + "");
        // Width follows the parent's spec, while height is always exactly sumHeight, whatever the
        // parent offers.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(sumHeight, MeasureSpec.EXACTLY));
    }
}
