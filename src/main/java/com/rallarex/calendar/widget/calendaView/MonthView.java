/*
 * Draws one page of a month calendar grid and turns taps and long presses on a cell into selection
 * callbacks. onDraw sets the cell width and metrics, paints every cell background in one pass
 * (drawBackgrounds → drawCellBackground), then draws each cell's schemes and label in a second
 * pass (drawDay → drawSchemes). Selection state is shared with the click handlers: they set
 * selectedIndex from the position in days, and drawDay compares it with each cell's running count.
 * The paint fields are shared too: drawSchemes recolors several of them for each scheme, so each
 * use sets its color right before drawing.
 */
package com.rallarex.calendar.widget.calendaView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.rallarex.calendar.R;
import com.rallarex.calendar.model.conte.TodoEntity;

import app.util.DateUtils;
import app.calendar.CalendarDay;
import app.calendar.DensityUtils;

import java.util.Collections;
import java.util.List;

public abstract class MonthView extends BaseMonthView {

    public Paint gridPaint = new Paint();
    public Paint dayTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint otherMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Full-opacity outline paint; drawSchemes sets its color per scheme and uses it for
     * current-month or in-range events.
     */
    public Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Outline paint for events outside the current month or range; drawSchemes gives it the scheme
     * color at alpha 127, half of strokePaint's.
     */
    public Paint dimStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint eventPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint schemeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint moreTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint tintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint whitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Base spacing unit of 1dp in pixels; most insets, bar gaps and text margins in drawSchemes
     * are multiples of it.
     */
    public int gapSize = DensityUtils.dipToPx(getContext(), 1);
    /**
     * Height of one scheme bar; with two gaps it forms the vertical step between stacked schemes.
     */
    public int itemHeight = DensityUtils.dipToPx(getContext(), 17f);
    public int iconOffsetY;
    public int fontHeight;
    public float strokeOffset = DensityUtils.dipToPx(getContext(), .5f);
    /**
     * Height of the band at the top of each cell that holds the day header; scheme bars start
     * below it.
     */
    public int topPadding = DensityUtils.dipToPx(getContext(), 22f);

    public final Bitmap unfinishedIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_schedule_unselected_uncheck);
    public final Bitmap finishedIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_schedule_unselected_check);
    /**
     * Horizontal room for a status icon plus four gap units of margin.
     */
    public final int iconSpace = unfinishedIcon.getWidth() + gapSize * 4;

    /**
     * Baseline offsets computed in initMetrics; they must be recomputed when paint text sizes
     * change.
     */
    public int dayTextY, lunarTextY, moreTextY;
    /**
     * Converts scaled pixels to whole pixels with the display metrics, cutting off the fraction;
     * 10sp at a scale of 2.0 gives 20.
     */
    public final int spToPx(float sp) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics()
        );
    }
    public MonthView(Context context) {
        super(context);
    }

    public MonthView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sorts the list in place by ascending position, so the caller's list (the day's own scheme
     * list in drawDay) is reordered.
     */
    public final void sortSchemes(List<CalendarDay.Scheme> schemes) {
        Collections.sort(schemes, (o1, o2) -> Integer.compare(o1.getPosition(), o2.getPosition()));
    }

    /**
     * Sets up styles, stroke widths, text sizes and fixed colors once. The scheme-dependent colors
     * of stroke, tint and fill paints are set later, per scheme, in drawSchemes.
     */
    @Override
    public void initPaints() {
        super.initPaints();
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(strokeOffset);
        gridPaint.setColor(getContext().getColor(R.color.color_border));

        moreTextPaint.setStyle(Paint.Style.FILL);
        moreTextPaint.setFakeBoldText(true);
        moreTextPaint.setTextSize(spToPx(10));
        moreTextPaint.setColor(Color.parseColor("#A2A2A2"));

        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(DensityUtils.dipToPx(getContext(), 1f));
        strokePaint.setAlpha(255);

        dimStrokePaint.setStyle(Paint.Style.STROKE);
        dimStrokePaint.setStrokeWidth(DensityUtils.dipToPx(getContext(), 1f));

        eventPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        eventPaint.setStrokeWidth(DensityUtils.dipToPx(getContext(), 1f));

        schemeTextPaint.setFakeBoldText(true);
        schemeTextPaint.setTextSize(spToPx(10));
        schemeTextPaint.setColor(getContext().getColor(R.color.color_text_normal));

        dayTextPaint.setTextAlign(Paint.Align.CENTER);
        dayTextPaint.setFakeBoldText(true);
        dayTextPaint.setTextSize(spToPx(10));
        dayTextPaint.setColor(getContext().getColor(R.color.color_text_normal));

        otherMonthTextPaint.setTextAlign(Paint.Align.CENTER);
        otherMonthTextPaint.setFakeBoldText(true);
        otherMonthTextPaint.setTextSize(spToPx(10));
        otherMonthTextPaint.setAlpha(127);
        otherMonthTextPaint.setColor(getContext().getColor(R.color.color_text_normal));

        tintPaint.setStyle(Paint.Style.FILL);

        whitePaint.setStyle(Paint.Style.FILL);
        whitePaint.setColor(Color.WHITE);

        rangePaint.setStyle(Paint.Style.FILL);
        rangePaint.setColor(Color.parseColor("#DCE4F7"));
    }

    /**
     * Returns true when nothing is selected. Otherwise returns false when the scheme both starts
     * and ends before the selected day, or starts after the first day of the selected month, and
     * true in every other case. Example: selected 10th, scheme from the 2nd to the 5th gives
     * false; from the 2nd to the 12th gives true.
     */
    public boolean isInCurrentRange(CalendarDay.Scheme scheme) {
        if (selectedCalendar == null) {
            return true;
        }
        long calendarStartMills = scheme.getStartDate();
        long calendarEndMills = scheme.getEndDate();
        long selectedCalendarMills = selectedCalendar.getTimeInMillis();
        CalendarDay firstDayOfMonth = DateUtils.getInstance().getMonthCalendar(selectedCalendar.getYear(), selectedCalendar.getMonth());
        long firstDayOfMonthMills = firstDayOfMonth.getTimeInMillis();
        if ((calendarStartMills < selectedCalendarMills && calendarEndMills < selectedCalendarMills) || calendarStartMills > firstDayOfMonthMills) {
            return false;
        }
        return true;
    }

    /**
     * Called from onDraw on every frame, after the base metrics, so the offsets track the current
     * paint sizes.
     */
    @Override
    public void initMetrics() {
        super.initMetrics();
        Paint.FontMetricsInt textMetrics = textPaint.getFontMetricsInt();
        Paint.FontMetricsInt fontMetrics = dayTextPaint.getFontMetricsInt();
        // Baseline that centers day text in an item of itemHeight placed right below topPadding;
        // callers subtract topPadding again and add the item's own start offset.
        dayTextY = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom + itemHeight / 2 + topPadding;

        fontMetrics = lunarPaint.getFontMetricsInt();
        fontHeight = fontMetrics.bottom - fontMetrics.top;
        lunarTextY = (fontHeight + topPadding) / 2 - fontMetrics.bottom;

        // Vertical inset that centers a status icon inside a scheme bar.
        iconOffsetY = (itemHeight - unfinishedIcon.getHeight()) / 2;

        // Half the "+N" text height minus the base text bottom; added to half of topPadding to
        // place the label in the header band.
        fontMetrics = moreTextPaint.getFontMetricsInt();
        // 偏移使用基础文字画笔的 bottom
        moreTextY = (fontMetrics.bottom - fontMetrics.top) / 2 - textMetrics.bottom;
    }

    /**
     * Guards run in order: clicks disabled, no cell under the touch, an out-of-month cell when
     * mode is 1, an intercepted date, and a date out of range. Only a date that passes all of them
     * is selected and reported to listeners.
     */
    @Override
    public void onClick(View view) {
        if (!clickEnabled) {
            return;
        }
        CalendarDay calendar = getIndex();
        if (calendar == null) {
            return;
        }
        if (delegate.getMode() == 1 && !calendar.isCurrentMonth()) {
            return;
        }
        // Intercepted dates go only to the intercept listener; this path does not check that
        // listener for null.
        if (isCalendarIntercepted(calendar)) {
            delegate.calendarInterceptListener.onCalendarInterceptClick(calendar, true);
            return;
        }
        if (!isInRange(calendar)) {
            CalendarView.OnCalendarSelectListener selectListener = delegate.calendarSelectListener;
            if (selectListener != null) {
                selectListener.onCalendarOutOfRange(calendar);
            }
            return;
        }
        // Index into days, which drawDay later compares with its running count to pick the
        // selected cell.
        selectedIndex = days.indexOf(calendar);
        // 点击非本月的日期时翻到相邻月份
        if (!calendar.isCurrentMonth()) {
            ViewPager pager = viewPager;
            if (pager != null) {
                int currentItem = pager.getCurrentItem();
                // A leading cell from another month sits in the first row (index below 7), so the
                // pager moves back one page; any later one moves forward. Index 3 on page 5 goes
                // to page 4, index 36 goes to page 6.
                int item = selectedIndex < 7 ? currentItem - 1 : currentItem + 1;
                viewPager.setCurrentItem(item);
            }
        }
        CalendarView.OnInnerDateSelectedListener innerListener = delegate.innerDateSelectedListener;
        if (innerListener != null) {
            innerListener.onDateSelected(calendar, true);
        }
        // Current-month dates update the parent by cell position; dates from other months update
        // it by week number within the month, using the configured week start.
        if (parentLayout != null) {
            if (calendar.isCurrentMonth()) {
                parentLayout.updateSelectPosition(days.indexOf(calendar));
            } else {
                parentLayout.updateSelectWeek(DensityUtils.getWeekInMonth(calendar, delegate.getWeekStart()));
            }
        }
        CalendarView.OnCalendarSelectListener selectListener = delegate.calendarSelectListener;
        if (selectListener != null) {
            selectListener.onCalendarSelect(calendar, true);
        }
    }

    /**
     * Returns false when no long-click listener is set or a guard stops the press, so the press is
     * reported as unhandled. Out-of-range and callback-only presses return true without selecting
     * anything.
     */
    @Override
    public boolean onLongClick(View view) {
        if (delegate.calendarLongClickListener == null) {
            return false;
        }
        if (!clickEnabled) {
            return false;
        }
        CalendarDay calendar = getIndex();
        if (calendar == null) {
            return false;
        }
        if (delegate.getMode() == 1 && !calendar.isCurrentMonth()) {
            return false;
        }
        if (isCalendarIntercepted(calendar)) {
            delegate.calendarInterceptListener.onCalendarInterceptClick(calendar, true);
            return false;
        }
        if (!isInRange(calendar)) {
            CalendarView.OnCalendarLongClickListener longClickListener = delegate.calendarLongClickListener;
            if (longClickListener != null) {
                longClickListener.onCalendarLongClickOutOfRange(calendar);
            }
            return true;
        }
        // 长按不选中时只回调
        if (delegate.isLongClickSelectDisabled()) {
            CalendarView.OnCalendarLongClickListener longClickListener = delegate.calendarLongClickListener;
            if (longClickListener != null) {
                longClickListener.onCalendarLongClick(calendar);
            }
            return true;
        }
        // From here the long press runs the same selection steps as onClick, then calls the
        // long-click listener and redraws.
        selectedIndex = days.indexOf(calendar);
        if (!calendar.isCurrentMonth()) {
            ViewPager pager = viewPager;
            if (pager != null) {
                int currentItem = pager.getCurrentItem();
                int item = selectedIndex < 7 ? currentItem - 1 : currentItem + 1;
                viewPager.setCurrentItem(item);
            }
        }
        CalendarView.OnInnerDateSelectedListener innerListener = delegate.innerDateSelectedListener;
        if (innerListener != null) {
            innerListener.onDateSelected(calendar, true);
        }
        if (parentLayout != null) {
            if (calendar.isCurrentMonth()) {
                parentLayout.updateSelectPosition(days.indexOf(calendar));
            } else {
                parentLayout.updateSelectWeek(DensityUtils.getWeekInMonth(calendar, delegate.getWeekStart()));
            }
        }
        CalendarView.OnCalendarSelectListener selectListener = delegate.calendarSelectListener;
        if (selectListener != null) {
            selectListener.onCalendarSelect(calendar, true);
        }
        CalendarView.OnCalendarLongClickListener longClickListener = delegate.calendarLongClickListener;
        if (longClickListener != null) {
            longClickListener.onCalendarLongClick(calendar);
        }
        invalidate();
        return true;
    }

    /**
     * Returns early for zero rows, because the loops would otherwise read from days. Width and
     * metrics are recomputed before each draw, so size changes apply on the next frame.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (rowCount == 0) {
            return;
        }

        // Each of the 7 columns gets an equal share of the width inside the horizontal padding;
        // integer division can leave a few pixels unused at the right.
        cellWidth = (getWidth() - (delegate.getPadding() * 2)) / 7;

        // 初始化参数
        initMetrics();
        int count = 0;
        int maxDayCount = rowCount * 7;
        // All backgrounds are drawn before any content, so a multi-day bar that reaches into the
        // next cells is not painted over by their backgrounds.
        drawBackgrounds(canvas, maxDayCount);
        for (int y = 0; y < rowCount; y++) {
            for (int x = 0; x < 7; x++) {
                CalendarDay calendar = days.get(count);
                // 只显示本月时跳过上月或者下月的格子
                if (delegate.getMode() == 1) {
                    // In mode 1 drawing stops once count passes the days that remain after
                    // removing trailingDays; cells from other months before that point are skipped
                    // but still counted.
                    if (count > days.size() - trailingDays) {
                        return;
                    }
                    if (calendar.isCurrentMonth()) {
                        drawDay(canvas, calendar, y * rowHeight, x, count);
                        drawCellExtras(canvas, calendar);
                    }
                } else if (delegate.getMode() == 2) {
                    if (count >= maxDayCount) {
                        return;
                    }
                    drawDay(canvas, calendar, y * rowHeight, x, count);
                    drawCellExtras(canvas, calendar);
                } else {
                    drawDay(canvas, calendar, y * rowHeight, x, count);
                    drawCellExtras(canvas, calendar);
                }
                count++;
            }
        }
    }

    /**
     * 先绘制所有格子的背景
     */
    public void drawBackgrounds(Canvas canvas, int maxDayCount) {
        // Walks the grid in the same order and with the same stop rules as onDraw, so backgrounds
        // line up with the content drawn later.
        int count = 0;
        for (int y = 0; y < rowCount; y++) {
            for (int x = 0; x < 7; x++) {
                CalendarDay calendar = days.get(count);
                if (delegate.getMode() == 1) {
                    if (count > days.size() - trailingDays) {
                        return;
                    }
                    if (calendar.isCurrentMonth()) {
                        drawCellBackground(canvas, calendar, y, x, count);
                    }
                } else {
                    if (delegate.getMode() == 2 && count >= maxDayCount) {
                        return;
                    }
                    drawCellBackground(canvas, calendar, y, x, count);
                }
                count++;
            }
        }
    }

    /**
     * Supplies the dates of a selected range; drawCellBackground reads only the first two entries.
     */
    public abstract List<CalendarDay> getSelectedCalendars();

    /**
     * Fills the cell with the current-week, current-month or other-month color, in that order of
     * priority. It then draws the right and bottom grid lines, the today header strip, and the
     * range highlight. Clipping to the cell lets drawColor fill only this cell.
     */
    public void drawCellBackground(Canvas canvas, CalendarDay calendar, int rowIndex, int columnIndex, int currentCount) {
        int cellX = delegate.getPadding() + columnIndex * cellWidth;
        int cellY = rowIndex * rowHeight;

        if (isInCurrentWeek(calendar)) {
            canvas.save();
            canvas.clipRect(cellX, cellY, cellX + cellWidth, cellY + rowHeight);
            canvas.drawColor(getContext().getColor(R.color.color_bg_week));
            canvas.restore();
        } else if (calendar.isCurrentMonth()) {
            canvas.save();
            canvas.clipRect(cellX, cellY, cellX + cellWidth, cellY + rowHeight);
            canvas.drawColor(getContext().getColor(R.color.color_bg));
            canvas.restore();
        } else {
            canvas.save();
            canvas.clipRect(cellX, cellY, cellX + cellWidth, cellY + rowHeight);
            canvas.drawColor(getContext().getColor(R.color.color_bg_other));
            canvas.restore();
        }

        // 绘制右边和底部的边界
        canvas.drawLine(cellX + cellWidth, cellY, cellX + cellWidth, cellY + rowHeight, gridPaint);
        canvas.drawLine(cellX, cellY + rowHeight, cellX + cellWidth, cellY + rowHeight, gridPaint);

        // Today's marker fills only the header band, from strokeOffset down to one gap above
        // topPadding.
        if (calendar.isCurrentMonth() && calendar.isCurrentDay()) {
            todayPaint.setColor(Color.parseColor("#5987FF"));
            todayPaint.setStrokeWidth(0);
            canvas.drawRect(cellX + strokeOffset, cellY + strokeOffset, cellX + cellWidth, cellY + topPadding - gapSize, todayPaint);
        }

        // The range needs at least two entries. The two ends are put in time order so the dates
        // can be picked in either order, and each cell is then compared with both ends inclusively
        // through their string forms.
        List<CalendarDay> list = getSelectedCalendars();
        if (list != null && list.size() > 1) {
            CalendarDay startCalendar = list.get(0);
            CalendarDay endCalendar = list.get(1);
            if (startCalendar == null || endCalendar == null) {
                return;
            }
            if (startCalendar.getTimeInMillis() > endCalendar.getTimeInMillis()) {
                CalendarDay tempCalendar = startCalendar;
                startCalendar = endCalendar;
                endCalendar = tempCalendar;
            }
            if (calendar.toString().compareTo(startCalendar.toString()) >= 0
                    && calendar.toString().compareTo(endCalendar.toString()) <= 0) {
                canvas.drawRect(cellX + strokeOffset, cellY + strokeOffset, cellX + cellWidth, cellY + rowHeight, rangePaint);
            }
        }

    }

    /**
     * 绘制自定义的典型Schemes
     *
     * @param x        日历Card 左边的位置
     * @param y        日历Card 上边的位置
     * @param schemes  当天的事项
     */
    public int drawSchemes(Canvas canvas, CalendarDay calendar, int x, int y, List<CalendarDay.Scheme> schemes) {
        // Draws the day's schemes top to bottom and returns the height used plus topPadding, or 0
        // when there are none. Once the next slot would pass the row's bottom, it draws a "+N"
        // count for the rest and stops.
        if (schemes == null || schemes.size() == 0) {
            return 0;
        }

        // 绘制事项
        int topDrawHeight = 0;
        for (int i = 0; i < schemes.size(); i++) {
            CalendarDay.Scheme scheme = schemes.get(i);
            int position = scheme.getPosition();
            int type = scheme.getType();
            int daysCount = scheme.getDaysCount();
            // Compares where the next stacked item would end with the row height. With topPadding
            // 22, itemHeight 17, gap 1 and rowHeight 80, items 0 to 2 fit (−41, −22, −3), and item
            // 3 gives 16, so five schemes show "+2".
            int drawHeight = topPadding + itemHeight + topDrawHeight - rowHeight;
            if (drawHeight >= 0 && !isDrawAllSchemes()) {
                if (calendar.isCurrentMonth() && calendar.isCurrentDay()) {
                    moreTextPaint.setColor(currentDayTextColor.getColor());
                } else if (calendar.isCurrentMonth()) {
                    moreTextPaint.setColor(currentMonthTextColor.getColor());
                } else {
                    moreTextPaint.setColor(otherMonthTextColor.getColor());
                }
                // 绘制+号
                drawText(canvas, "+" + (Math.min(schemes.size() - i, 99)), x + gapSize * 4, y + (topPadding >> 1) + moreTextY, moreTextPaint);
                // The count is capped at 99. The break ends the loop, so no further schemes are
                // drawn.
                break;
                // 如果不画全部，那么画个+
            } else {
                // Every scheme recolors the shared paints: a 60-alpha fill, an opaque stroke, a
                // 30-alpha tint and a 127-alpha dim stroke, all in the scheme's color.
                fillPaint.setColor(scheme.getShcemeColor());
                fillPaint.setAlpha(60);

                strokePaint.setColor(scheme.getShcemeColor());
                tintPaint.setColor(scheme.getShcemeColor());
                tintPaint.setAlpha(30);
                dimStrokePaint.setColor(scheme.getShcemeColor());
                dimStrokePaint.setAlpha(127);

                TodoEntity entity = scheme.getEntity();

                // The vertical slot comes from the scheme's position, not its loop index, so a
                // scheme with the same position lands at the same height in every cell it appears
                // in.
                int start = topPadding + itemHeight * position + position * 2 * gapSize;
                int iconWidth = 0;


                if (type == 0) {
                    // 单独一天
                    if (scheme.getAllDay() == 1) {
                        if (entity != null) {
                            eventPaint.setColor(getContext().getColor(R.color.color_bg_todo));
                            iconWidth = gapSize * 2;
                            // For entity schemes, iconWidth gathers the left gap and the icon
                            // width, so the text and the strike line start after the icon.
                            drawFinishBar(canvas, x + gapSize, y + start, x + cellWidth - gapSize, y + start + itemHeight, eventPaint, scheme);
                            Bitmap icon;
                            if (entity.getIsFinish() == 1) {
                                icon = finishedIcon;
                            } else {
                                icon = unfinishedIcon;
                            }
                            canvas.drawBitmap(icon, x + gapSize * 2, y + iconOffsetY + start - strokeOffset, eventPaint);
                            iconWidth += icon.getWidth();
                        } else {
                            canvas.drawRoundRect(x + gapSize + strokeOffset, y + start + strokeOffset, x + cellWidth - gapSize - strokeOffset, y + start + itemHeight - strokeOffset,
                                    gapSize, gapSize, (calendar.isCurrentMonth() ? fillPaint : tintPaint));
                            drawEventFrame(canvas, x + gapSize, y + start, x + cellWidth - gapSize, y + start + itemHeight, calendar.isCurrentMonth() ? strokePaint : dimStrokePaint, scheme, true);
                        }
                    } else {
                        drawEventFrame(canvas, x + gapSize, y + start, x + gapSize * 2, y + start + itemHeight, calendar.isCurrentMonth() ? strokePaint : dimStrokePaint, scheme, false);
                        canvas.drawRoundRect(x + gapSize, y + start - gapSize + strokeOffset, x + cellWidth - strokeOffset, y + start + itemHeight + gapSize - strokeOffset,
                                gapSize, gapSize, (calendar.isCurrentMonth() ? fillPaint : tintPaint));
                    }
                    String text = scheme.getScheme();
                    // The cut length comes from the average character width. Example: text 60px
                    // wide with 6 characters gives 10px per character; with cellWidth 50 and gap 1
                    // the limit is 42, so (50−6)/10 keeps 4 characters, which measure 40 and stay.
                    float textWidth = dayTextPaint.measureText(scheme.getScheme());
                    float oneWordWidth = textWidth / text.length();
                    if (entity == null) {
                        if (textWidth > cellWidth - gapSize * 8) {
                            int length = (int) ((cellWidth - gapSize * 6) / oneWordWidth);
                            text = text.substring(0, length);
                            // One more character is cut only when the estimate still overflows and
                            // at least two characters would remain.
                            if (dayTextPaint.measureText(text) > cellWidth - gapSize * 8 && --length > 1) {
                                text = text.substring(0, length);
                            }
                        }
                        drawSchemeText(canvas, calendar, x, y, start, text);
                    } else {
                        // Entity text is cut against the width left after the icon. It is then
                        // re-measured with schemeTextPaint and, if still too long, shortened by
                        // one character.
                        if (textWidth > cellWidth - iconWidth - gapSize * 6) {
                            text = text.substring(0, (int) ((cellWidth - iconWidth - gapSize * 4) / oneWordWidth));
                        }
                        textWidth = schemeTextPaint.measureText(text);
                        if (textWidth > cellWidth - iconWidth - gapSize * 4) {
                            text = text.substring(0, text.length() - 1);
                            textWidth = schemeTextPaint.measureText(text);
                        }
                        if (calendar.isCurrentMonth()) {
                            schemeTextPaint.setAlpha(255);
                        } else {
                            schemeTextPaint.setAlpha(127);
                        }
                        // A value of 1 draws a line through the middle of the text, as long as the
                        // measured text.
                        if (entity.getIsFinish() == 1) {
                            schemeTextPaint.setStrokeWidth(gapSize);
                            canvas.drawLine(x + iconWidth + gapSize * 2, y + start + (itemHeight >> 1) + strokeOffset, x + iconWidth + gapSize * 2 + textWidth, y + start + (itemHeight >> 1) + strokeOffset, schemeTextPaint);
                        }
                        schemeTextPaint.setColor(getContext().getColor(R.color.color_text_normal));
                        canvas.drawText(text, x + iconWidth + gapSize * 2, y + start + dayTextY - topPadding, schemeTextPaint);
                    }
                } else if (type == 1) {
                    // Type 1 is drawn only in its start cell, as one bar stretching right across
                    // the following days; its paints depend on isInCurrentRange instead of the
                    // cell's month.
                    if (scheme.isStart()) {
                        // The bar is clipped at the end of the grid row. A start at index 12
                        // (column 5) leaves 2 columns, so a 4-day scheme gets 2·cellWidth.
                        int width = Math.min(daysCount * cellWidth, (7 - days.indexOf(calendar) % 7) * cellWidth);
                        drawEventFrame(canvas, x + gapSize, y + start, x + width - gapSize, y + start + itemHeight, isInCurrentRange(scheme) ? strokePaint : dimStrokePaint, scheme, true);
                        canvas.drawRect(x + gapSize, y + start, x + width - gapSize, y + start + itemHeight, isInCurrentRange(scheme) ? fillPaint : tintPaint);
                        String text = scheme.getScheme();
                        float textWidth = dayTextPaint.measureText(scheme.getScheme());
                        // The cut keeps one character fewer than the average-width estimate
                        // allows.
                        if (textWidth > width - gapSize * 6) {
                            float oneWordWidth = textWidth / text.length();
                            text = text.substring(0, (int) ((width - gapSize * 6) / oneWordWidth) - 1);
                        }
                        drawRangeText(canvas, x, y, scheme, start, text);
                    }
                }
                // Each drawn scheme adds one slot, bar plus two gaps, whether or not it produced
                // any visible output.
                topDrawHeight += itemHeight + 2 * gapSize;
            }
        }
        return topDrawHeight + topPadding;
    }

    /**
     * Subclasses can return true to skip the "+N" cut-off and draw every scheme even when it
     * passes the row.
     */
    public boolean isDrawAllSchemes() {
        return false;
    }

    /**
     * The x is the left inset plus half the measured width, because both label paints use centered
     * alignment; the text's left edge sits four gaps in from the cell.
     */
    public void drawSchemeText(Canvas canvas, CalendarDay calendar, int x, int y, int start, String text) {
        if (calendar.isCurrentMonth()) {
            canvas.drawText(text, x + gapSize * 4 + dayTextPaint.measureText(text) / 2, y + start + dayTextY - topPadding, dayTextPaint);
        } else {
            canvas.drawText(text, x + gapSize * 4 + dayTextPaint.measureText(text) / 2, y + start + dayTextY - topPadding, otherMonthTextPaint);
        }
    }

    /**
     * Same placement as drawSchemeText, but the paint depends on whether the scheme is in the
     * current range, not on the cell's month.
     */
    public void drawRangeText(Canvas canvas,int x, int y, CalendarDay.Scheme scheme, int start, String text) {
        if (isInCurrentRange(scheme)) {
            canvas.drawText(text, x + gapSize * 4 + dayTextPaint.measureText(text) / 2, y + start + dayTextY - topPadding, dayTextPaint);
        } else {
            canvas.drawText(text, x + gapSize * 4 + dayTextPaint.measureText(text) / 2, y + start + dayTextY - topPadding, otherMonthTextPaint);
        }
    }

    /**
     * Hook for outlining an event; draws nothing in this class, so outlines appear only where a
     * subclass overrides it.
     */
    public void drawEventFrame(Canvas canvas, int startX, int startY, int endX, int endY, Paint strokePaint, CalendarDay.Scheme scheme, boolean isRound) {

    }

    public void drawFinishBar(Canvas canvas, int startX, int startY, int endX, int endY, Paint strokePaint, CalendarDay.Scheme scheme) {

    }

    public void drawText(Canvas canvas, String text, int x, int y, Paint paint) {

    }

    public void drawCellExtras(Canvas canvas, CalendarDay calendar) {

    }

    /**
     * Finds the grid row that holds today's current-month cell and reports whether the given date
     * is in that same row; with no such cell it returns false.
     */
    public boolean isInCurrentWeek(CalendarDay calendar) {
        int selectedIndex = days.indexOf(calendar);
        int y = -1;
        for (int i = 0; i < days.size(); i++) {
            CalendarDay current = days.get(i);
            if (current.isCurrentDay() && current.isCurrentMonth()) {
                y = i / 7;
                break;
            }
        }
        int calendarIndex = selectedIndex / 7;
        return y != -1 && calendarIndex == y;
    }

    /**
     * 绘制日历Card的文本
     */
    public abstract void drawDayLabel(Canvas canvas, CalendarDay calendar, int x, int y, boolean hasScheme, boolean isSelected);

    /**
     * Returns whether schemes should still be drawn on a selected cell that has schemes; drawDay
     * skips them when this returns false.
     */
    public abstract boolean drawSelectedMark(Canvas canvas, CalendarDay calendar, int x, int y, boolean isSelected);

    /**
     * Moves the origin to the cell's top-left corner and draws the selection mark and schemes,
     * then always the label last, so the label is drawn on top. Returns the height the schemes
     * used.
     */
    public int drawDay(Canvas canvas, CalendarDay calendar, int inBaseY, int index, int count) {
        int x = delegate.getPadding() + index * cellWidth;
        // 点转移到当前Item左上角的位置
        setOrigin(x, inBaseY);
        // count is the cell's position in the grid walk, matched against the index stored by the
        // click handlers.
        boolean isSelected = count == selectedIndex;
        boolean hasScheme = calendar.hasScheme();
        int topDrawHeight = 0;
        if (hasScheme) {
            // For a selected cell, drawSelectedMark is called with true, and its result decides
            // whether schemes follow. Unselected cells always draw their schemes.
            boolean isDrawSelected = isSelected && drawSelectedMark(canvas, calendar, x, inBaseY, true);
            if (isDrawSelected || !isSelected) {
                List<CalendarDay.Scheme> schemes = calendar.getSchemes();
                // 按位置排序事件
                sortSchemes(schemes);
                topDrawHeight = drawSchemes(canvas, calendar, x, inBaseY, schemes);
            }
        } else if (isSelected) {
            // 当前空白的区域也需要绘制选中区域
            drawSelectedMark(canvas, calendar, x, inBaseY, false);
        }
        // 绘制文本
        drawDayLabel(canvas, calendar, x, inBaseY, hasScheme, isSelected);
        return topDrawHeight;
    }

}
