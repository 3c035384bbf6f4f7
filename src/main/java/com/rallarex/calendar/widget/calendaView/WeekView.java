/*
 * Abstract seven-cell week row that lays out days, hands the drawing of each day to subclass hooks
 * and turns clicks and long clicks into day selection. onDraw splits the padded width into seven
 * itemWidth cells and calls prepareDraw once. It then draws each day's selection, scheme mark,
 * background and text in that order, so later layers cover earlier ones. onClick and onLongClick
 * act only when isTapCandidate is set and resolve the touched day through getIndex. They then
 * report an intercepted or out-of-range day to its listener, or select the day, tell the parent
 * layout its week and invalidate.
 */
package com.rallarex.calendar.widget.calendaView;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.calendar.CalendarDay;
import app.calendar.DensityUtils;

@SuppressWarnings("unused")
public abstract class WeekView extends BaseWeekView {
    public WeekView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WeekView(Context context) {
        super(context);
    }

    /**
     * 点击周视图
     */
    @Override
    public void onClick(View view) {
        // A gesture that moved or was held past the tap rules is not treated as a tap.
        if(!isTapCandidate)
            return;
        CalendarDay index = getIndex();
        if (index == null) {
            return;
        }

        // Interception is checked before range, so an intercepted day never reaches the range or
        // selection callbacks.
        if (isIntercepted(index)) {
            config.calendarInterceptListener.onCalendarInterceptClick(index, true);
            return;
        }

        if (!isInRange(index)) {
            if (config.calendarSelectListener != null) {
                config.calendarSelectListener.onCalendarOutOfRange(index);
            }
            return;
        }
        // indexOf gives -1 when the day is not among items, and then no cell is drawn as selected.
        selectedIndex = items.indexOf(index);
        if (config.innerDateSelectedListener != null) {
            config.innerDateSelectedListener.onDateSelected(index, true);
        }
        if (parentLayout != null) {
            // The parent layout is told which week the chosen day belongs to, counted from the
            // configured week start.
            int y = DensityUtils.getWeekIndex(index, config.getWeekStart());
            parentLayout.selectWeek(y);
        }
        if (config.calendarSelectListener != null) {
            config.calendarSelectListener.onCalendarSelect(index, true);
        }
        // Redraws so onDraw marks the newly chosen selectedIndex.
        invalidate();
    }

    /**
     * 长按周视图
     */
    @Override
    public boolean onLongClick(View view) {
        // Without a long-click listener the press is left unconsumed, so the release can still be
        // handled as a click.
        if (config.calendarLongClickListener == null) {
            return false;
        }

        if (!isTapCandidate)
            return false;
        CalendarDay index = getIndex();
        if (index == null) {
            return false;
        }

        if (isIntercepted(index)) {
            config.calendarInterceptListener.onCalendarInterceptClick(index, true);
            return true;
        }
        if (!isInRange(index)) {
            if (config.calendarLongClickListener != null) {
                config.calendarLongClickListener.onCalendarLongClickOutOfRange(index);
            }
            return true;
        }
        // With long-click selection disabled only the long-click callback fires; otherwise the day
        // is selected as in onClick and the long-click callback fires last.
        if (config.isLongClickSelectDisabled()) {
            if (config.calendarLongClickListener != null) {
                config.calendarLongClickListener.onCalendarLongClick(index);
            }
            return true;
        } else {
            selectedIndex = items.indexOf(index);
            // Copies the config's selected day into indexDay before any listener runs.
            config.indexDay = config.selectedDay;
            if (config.innerDateSelectedListener != null) {
                config.innerDateSelectedListener.onDateSelected(index, true);
            }
            if (parentLayout != null) {
                int y = DensityUtils.getWeekIndex(index, config.getWeekStart());
                parentLayout.selectWeek(y);
            }
            if (config.calendarSelectListener != null) {
                config.calendarSelectListener.onCalendarSelect(index, true);
            }
            if (config.calendarLongClickListener != null) {
                config.calendarLongClickListener.onCalendarLongClick(index);
            }
            invalidate();
            return true;
        }
    }

    /**
     * 周视图日期选择
     *
     * @param canvas    Canvas
     * @param calendar  日历日历calendar
     * @param x         日历Card x起点坐标
     * @param hasScheme hasSchme
     */
    public abstract boolean drawSelected(Canvas canvas, CalendarDay calendar, int x, boolean hasScheme);

    /**
     * 绘制标记的事件
     *
     * @param canvas   canvas
     * @param calendar 日历calendar
     * @param x        日历Card x起点坐标
     */
    public abstract void drawScheme(Canvas canvas, CalendarDay calendar, int x);

    /**
     * 绘制Scheme下面的文字
     *
     * @param canvas    canvas
     * @param calendar  日历calendar
     * @param x         日历Card x起点坐标
     * @param hasScheme 是否有标记
     * @param isSelected 是否选中
     */
    public abstract void drawText(Canvas canvas, CalendarDay calendar, int x, boolean hasScheme, boolean isSelected);

    /**
     * 在周视图背景之后绘制
     *
     * @param canvas canvas
     */
    public void drawOverlay(Canvas canvas) {

    }

    /**
     * 绘制周视图背景
     *
     * @param canvas canvas
     */
    public void drawWeekBackground(final Canvas canvas) {
    }

    public void drawDayBackground(Canvas canvas, CalendarDay calendar) {
    }

    @Override
    public void onDraw(Canvas canvas) {
        // An empty week draws nothing and skips prepareDraw.
        if (items.size() == 0) {
            return;
        }
        // Cells divide the width minus padding on both sides, e.g. (1080 - 2 * 0) / 7 = 154, and
        // the pixels lost to truncation stay empty at the right.
        itemWidth = (getWidth() - 2 * config.getCalendarPadding()) / 7;
        // Runs before any drawing, so subclasses can size text and columns from the current width.
        prepareDraw();
        drawWeekBackground(canvas);
        drawOverlay(canvas);

        for (int i = 0; i < items.size(); i++) {
            int x = config.getCalendarPadding() + i * itemWidth;
            // prepareItem receives the cell's left edge before that day's hooks run.
            prepareItem(x);
            CalendarDay calendar = items.get(i);
            boolean isSelected = i == selectedIndex;
            boolean hasScheme = calendar.hasScheme();
            // A selected day has its selection drawn first, so the scheme mark drawn next paints
            // over it.
            if (hasScheme) {
                if (isSelected) {
                    drawSelected(canvas, calendar, x, true);
                }
                //绘制标记信息
                schemePaint.setColor(calendar.getSchemeColor() != 0 ?
                        calendar.getSchemeColor() : config.getSchemeColor());
                // schemePaint was just set from the day's own colour, or from the config default
                // when the day's colour is 0.
                drawScheme(canvas, calendar, x);
            } else {
                //没有标记，查看是否选中
                if (isSelected) {
                    drawSelected(canvas, calendar, x, false);
                }
            }
            drawDayBackground(canvas, calendar);
            // Text is drawn last, on top of the backgrounds, the selection and the scheme mark.
            drawText(canvas, calendar, x, hasScheme, isSelected);

        }
    }
}
