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
import com.rallarex.calendar.model.conte.TodoEntity;

import app.util.DebugLog;
import app.calendar.CalendarDay;
import app.calendar.DensityUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FullWeekView2 extends WeekView {

    public Paint gridLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint headerTextPaint = new Paint();
    public Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG); // 背景画笔
    public Paint whiteTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint weekTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint fullDayTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint borderPaint = new Paint();
    public Paint schemeFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint eventTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint weekBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint entityBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint entityTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Bitmap unfinishedIcon;
    public Bitmap finishedIcon;

    /**
     * Also the x where the first grid column starts and the collapsed value of layoutHeight.
     */
    public int timeColumnWidth; // 左侧列宽度
    public int gridWidth;
    public int columnWidth;
    /**
     * Exact height used by onMeasure; drawScheme raises it to eventsBottom + rowHeight, and
     * updateMetrics drops it back to timeColumnWidth after it has grown.
     */
    public int layoutHeight = 0;
    public int circleSize;
    public int weekTextHeight;
    public int dateTextHeight;
    public int headerHeight;
    public int fullDayTextHeight;
    public int fullDayTextOffset;
    /**
     * Y where bar row 0 starts, below the header text plus a gap.
     */
    public int eventsTop;
    public int eventTextOffset;
    public int gap;
    /**
     * Height of one bar; each row also takes 2 * margin of spacing, so row n starts n * (rowHeight
     * + 2 * margin) below eventsTop.
     */
    public int rowHeight = 0;  // 一行的高度

    public int lineWidth;
    public int margin;

    public boolean hasAllDayEvent;

    public int allDayLabelX;

    /**
     * Top of the lowest bar row drawn so far plus margin; zero means no bar rows have been
     * measured since the last reset.
     */
    public int eventsBottom = 0;

    /**
     * Hit areas of drawn bars, filled while drawing, scanned by handleClick and emptied in
     * updateMetrics.
     */
    public Map<RectF, CalendarDay.Scheme> eventRects = new HashMap<>();
    /**
     * Bar rows whose background band is already painted, so each band is filled once even though
     * every day column calls drawScheme.
     */
    public List<Integer> drawnPositions = new ArrayList<>();

    public boolean debugEnabled;

    /**
     * Time of ACTION_DOWN, compared on ACTION_UP with the long-press timeout.
     */
    public long touchDownTime;
    public int iconOffsetY;
    public int checkBoxWidth;

    public FullWeekView2(Context context) {
        this(context, null);
    }

    public FullWeekView2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    /**
     * Converts fixed dp and sp sizes to pixels and sets up paints and checkbox icons, once, from
     * the constructor; dateTextPaint and blurPaint are inherited from WeekView.
     */
    public final void initPaints() {
        lineWidth = DensityUtils.dpToPx(getContext(), 0.5f); // 获取线宽
        margin = DensityUtils.dpToPx(getContext(), 1);

        // 设置全天事件文字的水平偏移量
        allDayLabelX = DensityUtils.dpToPx(getContext(), 22);

        // 网格线
        gridLinePaint.setStyle(Paint.Style.STROKE);
        gridLinePaint.setStrokeWidth(lineWidth);
        gridLinePaint.setColor(0x88EFEFEF);

        // 表头文字
        headerTextPaint.setAntiAlias(true);//抗锯齿
        headerTextPaint.setStyle(Paint.Style.FILL);//参数是填充风
        headerTextPaint.setTextAlign(Paint.Align.CENTER);
        headerTextPaint.setColor(0xFFED5353);
        headerTextPaint.setFakeBoldText(true);
        dateTextPaint.setFakeBoldText(false);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(getContext().getColor(R.color.white)); // 默认背景白色

        // 白色字体
        whiteTextPaint.setFakeBoldText(true);
        whiteTextPaint.setColor(Color.WHITE);
        whiteTextPaint.setTextSize(spToPx(10));

        // 星期
        weekTextPaint.setTextSize(spToPx(10));
        weekTextPaint.setColor(Color.parseColor("#161616"));

        // "全天"
        fullDayTextPaint.setTextSize(spToPx(11));
        fullDayTextPaint.setFakeBoldText(true);
        fullDayTextPaint.setColor(Color.parseColor("#454545"));

        // 事件标题画笔
        eventTextPaint.setTextAlign(Paint.Align.CENTER);
        eventTextPaint.setFakeBoldText(true);
        eventTextPaint.setTextSize(spToPx(10));
        eventTextPaint.setColor(Color.parseColor("#161616"));

        // 分割线
        borderPaint.setColor(Color.parseColor("#E3E4E5"));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(lineWidth);

        // 事件背景填充画笔
        entityBackgroundPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        entityBackgroundPaint.setStrokeWidth(DensityUtils.dpToPx(getContext(), 1));

        // 待办标题画笔
        entityTextPaint.setFakeBoldText(true);
        entityTextPaint.setTextSize(spToPx(10));
        entityTextPaint.setColor(Color.parseColor("#161616"));

        // 全天事件行背景
        weekBackgroundPaint.setColor(Color.parseColor("#F4F6FA"));

        // 描边画笔
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(DensityUtils.dpToPx(getContext(), 1));

        // 尺寸
        timeColumnWidth = DensityUtils.dpToPx(getContext(), 53);
        // The collapsed height equals the left column width, which leaves room for the header
        // only.
        layoutHeight = timeColumnWidth;
        circleSize = DensityUtils.dpToPx(getContext(), 23);
        int circleMargin = DensityUtils.dpToPx(getContext(), 13);
        int lineMargin = DensityUtils.dpToPx(getContext(), 10);
        int textMargin = DensityUtils.dpToPx(getContext(), 12);
        int lineLenMargin = DensityUtils.dpToPx(getContext(), 10);
        gap = DensityUtils.dpToPx(getContext(), 4);
        rowHeight = DensityUtils.dpToPx(getContext(), 22);
        unfinishedIcon = BitmapFactory.decodeResource(this.getResources(), R.drawable.all_calendar_check_box_s);
        finishedIcon = BitmapFactory.decodeResource(this.getResources(), R.drawable.all_calendar_check_box_s_2);
        // Centers the checkbox in a row; e.g. a 66px row with a 48px icon gives 9px.
        iconOffsetY= (rowHeight - unfinishedIcon.getHeight()) / 2;
        // Icon width plus four margins: the icon is drawn two margins in from the bar edge, plus
        // slack on its right.
        checkBoxWidth = unfinishedIcon.getWidth() + margin * 4;
        blurPaint.setMaskFilter(new BlurMaskFilter(50, BlurMaskFilter.Blur.SOLID));
    }

    @Override
    public void drawWeekBackground(Canvas canvas) {
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height ignores the parent's spec and is always layoutHeight; the width spec passes
        // through unchanged.
        final int contentHeight = layoutHeight;
        super.onMeasure(
                widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Multi-touch gestures are refused and never reach the base handler.
        if (event.getPointerCount() > 1) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                touchDownY = event.getY();

                isClick = true;
                touchDownTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = event.getX();
                float moveY = event.getY();

                float offsetX = 0;
                float offsetY = 0;

                offsetX = moveX - touchDownX;
                offsetY = moveY - touchDownY;

                // Once movement passes 1px on either axis, isClick stays false for the rest of the
                // MOVE events.
                if (isClick) {
                    if (Math.abs(offsetY) <= 1 && Math.abs(offsetX) <= 1) {
                        isClick = true;
                    } else {
                        isClick = false;
                    }
                }


                if (Math.abs(offsetY) < 10) { //上下麻点距离
                    if (Math.abs(offsetX) < 10) { //左右判断距离

                    } else if (Math.abs(offsetX) == 10) {
                        //左右滑动

                    } else {
                        //左右滑动

                    }
                }

                if (debugEnabled) {
                    DebugLog.error("long MovePosition", " moveX : " + moveX + " moveY : " + moveY);
                }
                break;

            case MotionEvent.ACTION_UP:
                //固定点击
                touchDownX = event.getX();
                touchDownY = event.getY();
                boolean shortTap = (System.currentTimeMillis() - touchDownTime) < ViewConfiguration.getLongPressTimeout();

                isClick = shortTap;
                DebugLog.error("long MovePosition", "==========================");
                break;
        }

        // Every single-pointer event is still passed to the base View handling.
        return super.onTouchEvent(event);
    }


    @Override
    public void updateMetrics() {
        // If the view had grown for bar rows, collapse it and request layout; drawScheme grows it
        // again when rows are drawn.
        if (layoutHeight > timeColumnWidth) {
            if (eventsBottom > 0) {
                // 高度缩减时，重置调整
                layoutHeight = timeColumnWidth;
                eventsBottom = 0;
                requestLayout();
            }
        }
        // Per-pass state is cleared so stale hit areas and painted bands from the last drawing
        // don't carry over.
        if (drawnPositions.size() > 0) {
            drawnPositions.clear();
        }

        if (eventRects.size() > 0) {
            eventRects.clear();
        }

        // 计算文字基线
        Paint.FontMetricsInt fontMetrics = weekTextPaint.getFontMetricsInt();
        weekTextHeight = fontMetrics.bottom - fontMetrics.top;

        fontMetrics = dateTextPaint.getFontMetricsInt();
        dateTextHeight = fontMetrics.bottom - fontMetrics.top;

        // Header = weekday line + date line + gap; dates are drawn on this baseline.
        headerHeight = weekTextHeight + dateTextHeight + gap;

        //星期数 行
        gridWidth = getWidth() - timeColumnWidth; // 网格宽度（去掉左侧列）
        // Integer division; the gridWidth % 7 leftover pixels stay unused at the right, e.g. 1000
        // gives 142 per column with 6px left.
        columnWidth = gridWidth / 7; // 每列宽度（7等分）

        int circleOffset = (timeColumnWidth - circleSize) / 2;
        Paint.FontMetricsInt metrics = whiteTextPaint.getFontMetricsInt();
        int whiteTextHalfHeight = (metrics.bottom - metrics.top) / 2;
        Paint.FontMetricsInt textPaintFontMetricsInt = fullDayTextPaint.getFontMetricsInt();
        fullDayTextHeight = textPaintFontMetricsInt.bottom - textPaintFontMetricsInt.top;
        // Baseline shift from a vertical center: with top -30 and bottom 8, height 38 gives 19 - 8
        // = 11, so drawing at center + 11 centers the text.
        fullDayTextOffset = fullDayTextHeight / 2 - textPaintFontMetricsInt.bottom;
        // Bars start below the date baseline plus the date font's descent and a gap.
        eventsTop = headerHeight + dateTextPaint.getFontMetricsInt().bottom + gap;

        Paint.FontMetricsInt eventPaintFontMetricsInt = eventTextPaint.getFontMetricsInt();
        // Same center-to-baseline shift as above, for bar titles.
        eventTextOffset = (eventPaintFontMetricsInt.bottom - eventPaintFontMetricsInt.top) / 2 - eventPaintFontMetricsInt.bottom;
    }

    @Override
    public boolean drawSelected(Canvas canvas, CalendarDay calendar, int x, boolean hasScheme) {
        return true;
    }

    /**
     * 这里进行 绘制日期天数等数据操作
     *
     * @param canvas     画布
     * @param calendar   日历日历calendar
     * @param x          日历Card x起点坐标
     * @param hasScheme  是否是标记的日期
     * @param isSelected 是否选中
     */
    @Override
    public void drawText(Canvas canvas, CalendarDay calendar, int x,
                            boolean hasScheme, boolean isSelected) {
        boolean isCurrWeek = isCurrentWeekDay(calendar);
        // Column index from the cell's x, with base padding and dayWidth; e.g. padding 0, dayWidth
        // 150, x 450 gives 3. Drawing then uses this view's own columnWidth grid, offset by
        // timeColumnWidth.
        int index = (x - helper.getCalendarPadding()) / dayWidth; // 计算当前列位置(偏移处理)

        String calDay = calendar.getMonth() + "." + calendar.getDay(); //获取 calendar 月天

        //绘制星期
        int cx = timeColumnWidth + index * columnWidth + columnWidth / 2;//当前 单元格的中间线

        String weekDay = getWeekLabel(index, helper.getWeekStart());

        float weekWidth = dateTextPaint.measureText(weekDay);
        // weekTextPaint keeps the default left alignment, so the start x is the column center
        // minus half the measured width.
        float weekStartX = cx - weekWidth / 2f;
        // The shared paint is recolored on every call so today's highlight doesn't leak into the
        // next column.
        if (calendar.isCurrentDay()) {
            weekTextPaint.setColor(Color.parseColor("#5987FF"));
        } else {
            weekTextPaint.setColor(Color.parseColor("#161616"));
        }

        // Weekday baseline sits one text height plus a gap from the top. The date uses
        // todayTextPaint for today, dateTextPaint for a current-month day in the current week, and
        // otherMonthTextPaint for all others.
        canvas.drawText(weekDay, weekStartX, weekTextHeight + gap, weekTextPaint);

        // 绘制日期数字
        canvas.drawText(calDay, cx, headerHeight,
                calendar.isCurrentDay() ? todayTextPaint :
                        calendar.isCurrentMonth() && isCurrWeek ? dateTextPaint : otherMonthTextPaint);
    }

    /**
     * Maps a column index 0..6 to a label from week_days_one_letter, read anew on each call. With
     * a Sunday start the index is used as is. With a Monday start it is shifted by one and 6 wraps
     * to 0. Any other start shifts back by one, with 0 wrapping to 6.
     */
    public final String getWeekLabel(int index, int weekStart) {
        String[] two_letter_day_labels = getContext().getResources()
                .getStringArray(R.array.week_days_one_letter);

        if (weekStart == Calendar.SUNDAY) {
            return two_letter_day_labels[index];
        } else if (weekStart == Calendar.MONDAY) {
            return two_letter_day_labels[index == 6 ? 0 : index + 1];
        } else {
            return two_letter_day_labels[index == 0 ? 6 : index - 1];
        }
    }


    @Override
    public void drawScheme(Canvas canvas, CalendarDay calendar, int x) {
        List<CalendarDay.Scheme> events = calendar.getSchemes();
        if (events != null && events.size() > 0) {
            // 按位置排序事件
            sortSchemes(events);

            //按事件所在行，添加y坐标偏移
            for (int j = 0; j < events.size(); j++) {
                CalendarDay.Scheme entity = events.get(j);
                int row = entity.getPosition();
                // E.g. eventsTop 100, lineWidth 2, rowHeight 66, margin 3, row 2: 100 + 2 + 132 +
                // 12 = 246.
                int rowY = eventsTop
                        + lineWidth
                        + row * rowHeight + margin * row * 2;
                // Only type-1 or all-day schemes are drawn; other schemes are skipped.
                if (entity.getType() == 1 || entity.getAllDay() == 1) {
                    hasAllDayEvent = true;
                    boolean isStart = entity.isStart();
                    int width = entity.getDaysCount() * columnWidth;

                    // Only the first day of a span draws its bar; later days only add to
                    // eventsBottom.
                    if (isStart) {
                        // Clamps the bar to the columns left in this week, found by the day's
                        // place in dayList mod 7; e.g. place 5 leaves 2 columns, so a 4-day scheme
                        // is cut to 2.
                        int rest = 7 - dayList.indexOf(calendar) % 7;
                        width = Math.min(width, rest * columnWidth);
                        int curStart = ((x - helper.getCalendarPadding()) / dayWidth) * columnWidth + timeColumnWidth;
                        schemeFillPaint.setColor(entity.getShcemeColor());
                        // Set after setColor so it replaces the color's own alpha and leaves the
                        // fill translucent.
                        schemeFillPaint.setAlpha(60);
                        String text = entity.getScheme();

                        Integer targetIndex = row;
                        if (!drawnPositions.contains(targetIndex)) {
                            drawnPositions.add(targetIndex);
                            canvas.save();
                            // Clips to the row band from the grid's left edge to the view's right
                            // edge, rowHeight + 2 * margin tall, before filling it.
                            canvas.clipRect(timeColumnWidth, rowY + lineWidth, getWidth(), rowY + rowHeight + margin * 2 + lineWidth);
                            canvas.drawColor(weekBackgroundPaint.getColor());
                            canvas.restore();
                        }

                        TodoEntity todoEntity = entity.getEntity();
                        if (todoEntity != null) {
                            drawTodoEvent(canvas, calendar, rowY, entity, width, curStart, text, todoEntity);
                        } else {
                            // Outline stroke first, then a translucent fill over the same
                            // rectangle.
                            outlinePaint.setColor(entity.getShcemeColor());
                            canvas.drawRoundRect(new RectF(curStart + margin, rowY + lineWidth, curStart + width - margin, rowY + rowHeight + lineWidth),
                                    margin, margin, outlinePaint);
                            RectF rect = new RectF(curStart + margin, rowY + lineWidth, curStart + width - margin, rowY + rowHeight + lineWidth);
                            canvas.drawRoundRect(rect,
                                    margin, margin, schemeFillPaint);

                            // 日程支持点击事件
                            eventRects.put(rect, entity);

                            int baseline = rowY + rowHeight / 2 + eventTextOffset;
                            float textWidth = eventTextPaint.measureText(text);
                            // Cuts the title to the characters that fit at average width: 200px
                            // over 10 characters gives 20px each, so a 120px budget keeps 6.
                            if (textWidth > width - margin * 8) {
                                float avg = textWidth / text.length();
                                text = text.substring(0, (int) ((width - margin * 8) / avg));
                            }
                            // eventTextPaint is center-aligned, so type-1 titles are centered on
                            // half their own width, four margins in from the bar's left; other
                            // all-day titles are centered in the first column.
                            if (entity.getType() == 1) {
                                float centerX = curStart + margin * 4 + eventTextPaint.measureText(text)/2;
                                canvas.drawText(text, centerX, baseline, eventTextPaint);
                            } else {
                                canvas.drawText(text, curStart + (columnWidth >> 1), baseline, eventTextPaint);
                            }
                        }
                    }
                    // eventsBottom follows the lowest row top from both starting and continuing
                    // days.
                    if (eventsBottom < rowY) {
                        eventsBottom = rowY + margin;
                    }
                }
            }

            // Draws the all-day label in the left column, sizes the view to the lowest row plus
            // one row height, and clears the flag for the next day.
            if (hasAllDayEvent) {
                canvas.drawText("全天", allDayLabelX, timeColumnWidth + fullDayTextOffset, fullDayTextPaint);
                layoutHeight = eventsBottom + rowHeight;
                requestLayout();
                hasAllDayEvent = false;
            }
        }
    }

    // 按位置排序
    public final void sortSchemes(List<CalendarDay.Scheme> schemes) {
        // Ascending by position; Collections.sort is stable, so equal positions keep their order.
        Collections.sort(schemes, (first, second) -> Integer.compare(first.getPosition(), second.getPosition()));
    }

    /**
     * Fills the bar with the scheme color and records its hit area, then draws the checkbox and
     * the title after it, with the title cut to fit.
     */
    public final void drawTodoEvent(Canvas canvas, CalendarDay calendar, int rowY, CalendarDay.Scheme entity, int width, int curStart, String text, TodoEntity todoEntity) {
        entityBackgroundPaint.setColor(entity.getShcemeColor());
        int lineLeft = margin;
        canvas.drawRoundRect(new RectF(
                        curStart + lineLeft,
                        rowY + lineWidth,
                        curStart + width - margin,
                        rowY + lineWidth + rowHeight),
                margin, margin, entityBackgroundPaint);

        //text
        RectF rect = new RectF(
                curStart + margin,
                rowY + lineWidth,
                curStart + width - margin,
                rowY + lineWidth + rowHeight);
        eventRects.put(rect, entity);

        Bitmap icon = finishedIcon;
        int isFinish = todoEntity.getIsFinish();
        // Only 1 means finished; any other value shows the unfinished icon.
        if(isFinish == 1) {
            icon = finishedIcon;
        } else {
            icon = unfinishedIcon;
        }
        // checkbox
        canvas.drawBitmap(icon,
                curStart + margin * 2,
                rowY + iconOffsetY - lineWidth, entityBackgroundPaint);

        // todo标题文字
        int startX = curStart + margin * 2;
        // Title starts after the icon plus two margins, i.e. four margins and the icon width from
        // the bar's left.
        int textXOffset = icon.getWidth() + margin * 2;
        startX += textXOffset;
        int baseline = rowY + rowHeight / 2 + eventTextOffset;

        float textWidth = eventTextPaint.measureText(text);
        float avg = textWidth / text.length();
        int remaining = width - textXOffset - margin * 6;
        // Titles wider than the space after the icon less six margins are cut by average character
        // width to width - textXOffset - 4 * margin.
        if (textWidth > remaining) {
            int substringLength = (int) ((width - textXOffset - margin * 4) / avg);
            text = text.substring(0, substringLength);
        }
        // Remeasured with the drawing paint; one more character is dropped if it still overflows.
        textWidth = entityTextPaint.measureText(text);
        // 标题左右边界
        if (textWidth > width - textXOffset - margin * 4) {
            text = text.substring(0, text.length() - 1);
            textWidth = entityTextPaint.measureText(text);
        }
        if (calendar.isCurrentMonth()) {
            entityTextPaint.setAlpha(255);
        } else {
            entityTextPaint.setAlpha(127);
        }

        if (isFinish == 1) {
            // 删除线
            entityTextPaint.setColor(Color.parseColor("#979797"));
            entityTextPaint.setStrokeWidth(margin);
            canvas.drawLine(curStart + textXOffset + margin * 2, rowY + (rowHeight >> 1) + lineWidth,
                    curStart + textXOffset + margin * 2 + textWidth, rowY + (rowHeight >> 1) + lineWidth, entityTextPaint);
        } else {
            entityTextPaint.setColor(Color.parseColor("#161616"));
        }

        canvas.drawText(text, startX, baseline, entityTextPaint);
    }

    public final void notifySchemeClick(CalendarDay.Scheme scheme, RectF rectF) {
        // Each notify method forwards to the helper's listener and does nothing when none is set.
        CalendarView.OnCalendarActionListener listener = helper.calendarActionListener;
        if (listener != null) {
            listener.onSchemeClick(scheme, rectF);
        }
    }

    public final void notifyTodoFinishChanged(CalendarDay.Scheme scheme, TodoEntity entity) {
        CalendarView.OnCalendarActionListener listener = helper.calendarActionListener;
        if (listener != null) {
            listener.onTodoChecked(scheme, entity);
        }
    }

    public final void notifyTodoClick(CalendarDay.Scheme scheme, RectF rectF) {
        CalendarView.OnCalendarActionListener listener = helper.calendarActionListener;
        if (listener != null) {
            listener.onTodoSchemeClick(scheme, rectF);
        }
    }

    @Override
    public void drawDayBackground(Canvas canvas, CalendarDay calendar) {
    }

    /**
     * 事件(view)点击事件
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        // Acts only when the last gesture ended as a short tap, using the stored release point.
        if (isClick) {
            handleClick();
        }
    }

    /**
     * Scans the hit map for the first rectangle holding the release point; HashMap order is
     * unspecified, so which of two overlapping bars wins is not defined. A copy of the rectangle
     * is sent to listeners.
     */
    public final void handleClick() {
        RectF clickedRect = null;
        CalendarDay.Scheme clickedScheme = null;

        for (Map.Entry<RectF, CalendarDay.Scheme> entry : eventRects.entrySet()) {
            RectF rect = entry.getKey();
            CalendarDay.Scheme scheme = entry.getValue();
            if (touchDownX >= rect.left && touchDownX <= rect.right
                    && touchDownY >= rect.top && touchDownY <= rect.bottom) {
                clickedRect = new RectF(rect.left, rect.top, rect.right, rect.bottom);
                clickedScheme = scheme;
                break;
            }
        }

        if (clickedRect != null && clickedScheme != null) {
            if (clickedScheme.getEntity() != null) {
                TodoEntity entity = clickedScheme.getEntity();
                if (touchDownX >= clickedRect.left && touchDownX <= clickedRect.left + checkBoxWidth
                        && touchDownY >= clickedRect.top && touchDownY <= clickedRect.bottom) {
                    // 1 - x swaps 0 and 1, e.g. 0 becomes 1.
                    entity.setIsFinish(1 - entity.getIsFinish());
                    postInvalidate();
                    notifyTodoFinishChanged(clickedScheme, entity);
                } else {
                    notifyTodoClick(clickedScheme, clickedRect);
                }
            } else {
                notifySchemeClick(clickedScheme, clickedRect);
            }
        }
    }

    public final int spToPx(float sp) {
        // Truncated toward zero: 10sp at scale 2.75 gives 27.5, so 27.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
        return px;
    }
}
