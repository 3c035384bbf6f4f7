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
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * downX, downY, isTapCandidate, config, days, columnWidth, subTextPaint and shadowPaint are
 * inherited and are read and written here alongside this class's own fields.
 */
public class WeekOnlyAllDayView2 extends WeekView {


    public Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint titlePaint = new Paint();
    public Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint whiteTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint dateTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint headerTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint borderPaint = new Paint();
    public Paint schemeFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint schemeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint todayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint schemeStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Paint allDayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);       // 全天背景
    public Paint allDayTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);;       // 全天文字

    public int viewHeight = 0;     // 记录 视图高度 调用当前方法前的高度
    public int lineWidth;  // 0.5dp
    public int padding;    // 1dp
    public int rowHeight = 0; // 每行高度 22dp
    /**
     * Stays 0 until drawScheme places an eligible scheme; updateMetrics zeroes it again when it
     * collapses the view.
     */
    public int allDayHeight = 0;
    /**
     * Set by drawScheme when it sees any eligible scheme, so the height is recomputed at the end
     * of that same call.
     */
    public boolean needLayout = false;
    // 每个 scheme 的点击区域 -> 对应的 Scheme
    public Map<RectF, CalendarDay.Scheme> schemeRects = new HashMap<>();
    public int gridWidth;
    public int timeColumnWidth;
    /**
     * Width of one day column: the area right of the time column split into 7 by integer division.
     */
    public int dayWidth;
    public int headerTextHeight;
    public int schemeTop;
    public int schemeStartY;
    public int bigTextHeight;
    public int subTextHeight;
    // 记录哪些行位置的 schemes 绘制过
    public List<Integer> drawnPositions = new ArrayList<>();
    /**
     * Added to a row's vertical center to get a text baseline that centers the glyph box; computed
     * in updateMetrics.
     */
    public int textBaselineOffset;
    public int todoIconSize;

    public int verticalGap;
    /**
     * Time of ACTION_DOWN in milliseconds, compared on ACTION_UP against the long-press timeout.
     */
    public long pressTime;
    /**
     * When true, every ACTION_MOVE position is logged.
     */
    public boolean logTouch = false;
    /**
     * Vertical inset that centers the checkbox bitmap within a row.
     */
    public int iconOffsetY;
    public Bitmap uncheckedBitmap;
    public Bitmap checkedBitmap;
    public int checkBoxWidth;

    public WeekOnlyAllDayView2(Context context) {
        this(context, null);
    }

    public WeekOnlyAllDayView2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    // 通知父视图
    public SchemePagerChangeListener schemePagerChangeListener;

    /**
     * Notified at the end of every drawScheme call that finds schemes for a day, so the parent can
     * react to a height change.
     */
    public interface SchemePagerChangeListener {
        void onChange();
    }

    /**
     * This override and the next three draw nothing, leaving the scheme bars as the only content.
     */
    @Override
    public void drawDayBackground(Canvas canvas, CalendarDay calendar) {
        // 空白即可
    }

    @Override
    public void drawOverlay(Canvas canvas) {
        // 空白即可
    }

    @Override
    public boolean drawSelected(Canvas canvas, CalendarDay calendar, int x, boolean hasScheme) {
        return true;
    }

    @Override
    public void drawText(Canvas canvas, CalendarDay calendar, int x, boolean hasSchemeAbove, boolean isTypeOne) {
        // 空白即可
    }

    /**
     * Sizes come from dp and text sizes from sp. rowHeight and the two bitmaps must be set before
     * iconOffsetY and checkBoxWidth, which are derived from them.
     */
    public void initPaints() {
        lineWidth = DensityUtils.dpToPx(getContext(),0.5f);
        padding = DensityUtils.dpToPx(getContext(),1f);
        // 网格线
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(lineWidth);
        gridPaint.setColor(0x88EFEFEF);

        // 顶部标题
        titlePaint.setAntiAlias(true);
        titlePaint.setStyle(Paint.Style.FILL);
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setColor(0xFFED5353);
        titlePaint.setFakeBoldText(true);
        subTextPaint.setFakeBoldText(false);

        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(getContext().getColor(R.color.calendar_bg_color));

        whiteTextPaint.setFakeBoldText(true);
        whiteTextPaint.setColor(Color.WHITE);
        whiteTextPaint.setTextSize(spToPx(10));

        dateTextPaint.setTextSize(spToPx(10));
        dateTextPaint.setColor(Color.parseColor("#161616"));

        headerTextPaint.setTextSize(spToPx(11));
        headerTextPaint.setFakeBoldText(true);
        headerTextPaint.setColor(Color.parseColor("#454545"));

        // scheme 文本
        schemeTextPaint.setTextAlign(Paint.Align.CENTER);
        schemeTextPaint.setFakeBoldText(true);
        schemeTextPaint.setTextSize(spToPx(10));
        schemeTextPaint.setColor(getContext().getColor(R.color.app_white));

        // 垂直分割线
        borderPaint.setColor(Color.parseColor("#E3E4E5"));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(lineWidth);

        allDayPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        allDayPaint.setStrokeWidth(DensityUtils.dpToPx(getContext(),1));

        allDayTextPaint.setFakeBoldText(true);
        allDayTextPaint.setTextSize(spToPx(10));

        // 今日浅色背景
        todayPaint.setColor(getContext().getColor(R.color.app_main_blue));

        schemeStrokePaint.setStyle(Paint.Style.STROKE);
        schemeStrokePaint.setStrokeWidth(DensityUtils.dpToPx(getContext(), 1));

        // Collapsed height equals timeColumnWidth (53dp); updateMetrics compares against it
        // to know when the view was grown and must shrink back.
        viewHeight = timeColumnWidth = DensityUtils.dpToPx(getContext(), 53);
        todoIconSize = DensityUtils.dpToPx(getContext(), 23);
        DensityUtils.dpToPx(getContext(), 0);
        DensityUtils.dpToPx(getContext(), 0);
        DensityUtils.dpToPx(getContext(), 0);
        DensityUtils.dpToPx(getContext(), 0);
        verticalGap = DensityUtils.dpToPx(getContext(), 4);
        rowHeight = DensityUtils.dpToPx(getContext(), 22);
        uncheckedBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_todo_checkbox);
        checkedBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_todo_selected);
        // Example: a rowHeight of 66 px with a 48 px bitmap gives an offset of 9, leaving equal
        // space above and below.
        iconOffsetY  = (rowHeight  - uncheckedBitmap.getHeight()) / 2;
        checkBoxWidth = uncheckedBitmap.getWidth() + padding  * 4;
        setLayerType(LAYER_TYPE_SOFTWARE, titlePaint);
        shadowPaint.setMaskFilter(new BlurMaskFilter(50f, BlurMaskFilter.Blur.SOLID));
    }

    /**
     * Called per day. Bars are drawn only from a scheme's start day, but every eligible scheme,
     * start or not, pushes allDayHeight down to its row so the view grows to fit.
     */
    @Override
    public void drawScheme(Canvas canvas, CalendarDay calendar, int x) {
        // 获取该天的所有 scheme 列表，不存在就不画
        List<CalendarDay.Scheme> schemes = calendar.getSchemes();
        if (schemes == null || schemes.size() == 0) return;
        // 按 position 升序排列，保证每行画到正确的位置
        sortSchemes(schemes);
        int baseY = schemeStartY + lineWidth;

        for(int i = 0; i < schemes.size(); i++) {
            CalendarDay.Scheme item = schemes.get(i);
            int row = item.getPosition();
            // Each row sits rowHeight plus 2 * padding below the previous one; e.g. baseY 1,
            // rowHeight 44, padding 2 and row 2 give 1 + 88 + 8 = 97.
            int itemTop = baseY + row * rowHeight + 2 * row * padding;
            // 只处理 type == 1 或全天事件

            if (item.getType() != 1  && item.getAllDay() != 1) continue;
            // 设置需要布局
            needLayout = true;
            boolean flag = item.isStart();
            // The initial span is the full event length; the start-day branch caps it at the week
            // end.
            int width = dayWidth * item.getDaysCount();
             if (flag) {
                int dayPos = this.days.indexOf(calendar);
                 // 计算这个事件该占多少格子（不能超出本周结束）
                 int maxDays = 7 - dayPos % 7;
                 // Example: an event starting at dayPos 4 gets maxDays 3, so a 5-day event is cut
                 // to 3 * dayWidth.
                 width = Math.min(width, maxDays * dayWidth);
                 // 将x坐标转化为列索引
                int colIndex = (x - config.getStartX()) / columnWidth;
                 // 每列占整个列宽
                 int left = timeColumnWidth + dayWidth * colIndex;
                 schemeFillPaint.setColor(item.getShcemeColor()); // 主要背景色
                 // Alpha 0x3c (60 of 255) makes the fill faint, while the stroke keeps the
                 // scheme's own color.
                 schemeFillPaint.setAlpha(0x3c);

                 // 事务名称
                 String scheduleName = item.getScheme();
                 // Records each row once per pass; updateMetrics empties the list.
                 if (!drawnPositions.contains(row)) {
                     drawnPositions.add(row); // 记录这个位置画过
                     // 裁剪区域，防止画出边界
                     canvas.save();
                     canvas.clipRect(timeColumnWidth, itemTop + lineWidth, getWidth(), itemTop + rowHeight + 2 * padding + lineWidth);
                     canvas.restore();
                 }
                 // 判断是否为TODO
                 TodoEntity todo = item.getEntity();
                 if (todo != null) {
                     drawTodo(canvas, calendar, itemTop, item, width, left, scheduleName, todo);
                 } else {
                     // 绘制普通的全天项目
                     // 绘制描边
                     schemeStrokePaint.setColor(item.getShcemeColor());
                     canvas.drawRect(new RectF(
                                     left + padding ,
                                     itemTop + lineWidth,
                                     left + width - padding,
                                     itemTop + rowHeight + lineWidth),
                             schemeStrokePaint);
                     // 填充背景
                     // 记录区域用于点击监听
                     RectF rectF = new RectF(left + padding,
                             itemTop + lineWidth,
                             left + width  - padding,
                             itemTop + rowHeight + lineWidth);
                     canvas.drawRect(rectF, schemeFillPaint);
                     // Keyed by the drawn rectangle so handleAllDayTap can map a tap point back to
                     // this scheme.
                     schemeRects.put(rectF, item);
                     int centerY = itemTop + rowHeight / 2 + textBaselineOffset;

                     // 绘制文字（可能截断）
                     String name = scheduleName;
                     float textWidth = schemeTextPaint.measureText(name);
                     // Truncates by average character width, leaving 8 paddings of margin: a 200
                     // px name of 10 characters in 120 px of room keeps 120 / 20 = 6 characters.
                     if (textWidth > width - padding * 8) {
                         float charWidth = textWidth / name.length();
                         int substringWidth = (int) ((width - padding * 8) / charWidth);
                         // If the room is smaller than 8 paddings, the length is negative,
                         // substring throws, and the full name is kept.
                         try {
                             name = name.substring(0, substringWidth);
                         } catch (Exception e) {
                             // 忽略截断错误
                         }
                     }

                     // Type 1 text starts 4 paddings into the bar: the center-aligned paint is
                     // shifted right by half the text width. Other all-day text is centered on the
                     // first day cell.
                     if (item.getType() == 1) {
                         int cx = left + padding * 4;
                         float nameWidth = schemeTextPaint.measureText(name);
                         canvas.drawText(name, cx + (nameWidth / 2), centerY, schemeTextPaint);
                     } else {
                         canvas.drawText(name, left + (dayWidth >> 1), centerY, schemeTextPaint);
                     }

                 }



            }

             // Tracks the lowest row top seen so far, plus padding, so the height fits the deepest
             // row.
             if (allDayHeight < itemTop)
                 allDayHeight = itemTop + padding;


        }

        // 如果刚才有新的全天事件 要重新调整高度
        if (needLayout) {
            // One rowHeight below the deepest row top; onMeasure then applies this height exactly.
            viewHeight = allDayHeight + rowHeight;
            requestLayout();
            needLayout = false;
        }

        // 通知父视图高度变化
        if (schemePagerChangeListener != null) {
            schemePagerChangeListener.onChange();
        }
    }

    public final void drawTodo(Canvas canvas, CalendarDay calendar, int itemTop, CalendarDay.Scheme item, int width, int left, String scheduleName, TodoEntity todo) {

        allDayPaint.setColor(getContext().getColor(R.color.timeGrid_arrows));
        RectF rectF = new RectF(left +padding ,
                itemTop + lineWidth,
                left + width - padding,
                itemTop + rowHeight + lineWidth);
        canvas.drawRect(rectF, allDayPaint);

        schemeRects.put(rectF, item);
        // 决定图标为“未完成/完成”
        int checkState = todo.getIsFinish();
        Bitmap icon = (checkState == 1) ? checkedBitmap : uncheckedBitmap;
        canvas.drawBitmap(icon,
                left + padding * 2,
                itemTop + iconOffsetY - lineWidth ,
                allDayPaint);

        // Text offset from the bar's left edge; the title is drawn a further 2 paddings to the
        // right.
        int todoTextX = padding * 2 + icon.getWidth();// padding * 2 + 图标宽度
        // TODO 标题基线
        int todoTextY = itemTop + rowHeight / 2 + textBaselineOffset;

        // 截断过长的标题
        String todoTitle = scheduleName;
        float textWidth = schemeTextPaint.measureText(todoTitle);
        if (textWidth > width - todoTextX - padding * 6) {
            float widthPerChar = textWidth / todoTitle.length();
            int maxChars = (int) ((width  - todoTextX -padding * 4 ) / widthPerChar);
            todoTitle = todoTitle.substring(0, Math.max(0, Math.min(maxChars, todoTitle.length())));
        }
        // Re-measured with the paint that draws the title, dropping at most one more character if
        // it still overflows; this width also sets the strike line's length.
        float restWeekTextWidth = allDayTextPaint.measureText(todoTitle);
        if (restWeekTextWidth > width - todoTextX - padding * 4 && todoTitle.length() > 0) {
            todoTitle = todoTitle.substring(0, todoTitle.length()-1);
            restWeekTextWidth = allDayTextPaint.measureText(todoTitle);
        }
        if (calendar.isCurrentMonth())
            allDayTextPaint.setAlpha(255);
        else
            allDayTextPaint.setAlpha(127);

        // 画下直线，如果被勾选的话
        if (checkState == 1)  {
            allDayTextPaint.setStrokeWidth(padding);
            // The line runs at the row's vertical center from the text start for the measured text
            // width, so it strikes through the title.
            canvas.drawLine(left + todoTextX + padding * 2,
                        itemTop + (rowHeight >> 1) + lineWidth,
                        left + todoTextX + padding * 2 + restWeekTextWidth,
                        itemTop + (rowHeight >> 1) + lineWidth ,
                        allDayTextPaint);
        }
        allDayTextPaint.setColor(getContext().getColor(R.color.app_white));
        canvas.drawText(todoTitle, todoTextX + padding * 2 + left, todoTextY,
                allDayTextPaint);


    }

    /**
     * Multi-pointer events return false without reaching the base handler; single-pointer events
     * update the tap state and then go to super.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = event.getPointerCount();
        if (count > 1)
            return false;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downX = event.getX();
                downY = event.getY();
                isTapCandidate = true;
                pressTime = System.currentTimeMillis();
                break;
            }
            case MotionEvent.ACTION_UP: {
                // The release point replaces the press point, so handleAllDayTap hit-tests where
                // the finger lifted.
                downX = event.getX();
                downY = event.getY();

                long elapsed = System.currentTimeMillis() - pressTime;
                // A press held past the long-press timeout is not a tap, so onClick ignores it.
                isTapCandidate = elapsed < ViewConfiguration.getLongPressTimeout();
                DebugLog.error("long MovePosition","==========================");
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                if (logTouch) {
                    DebugLog.error("long MovePosition", " moveX : " + event.getX() + " moveY : " + event.getY());
                }
                float moveX = event.getX();
                float moveY = event.getY();
                float offsetX = moveX - downX;
                float offsetY = moveY - downY;
                if (isTapCandidate ) {
                    // Any movement over 1px in either axis cancels a long press; ACTION_UP
                    // decides the click by press duration.
                    isTapCandidate = !(Math.abs(offsetY) > 1 || Math.abs(offsetX) > 1);
                }
                break;
            }
        }

        return super.onTouchEvent(event);
    }

    /**
     * Sorts in place by ascending position, so the caller's scheme list itself is reordered.
     */
    public final void sortSchemes(List<CalendarDay.Scheme> items) {
            Collections.sort(items, (o1, o2) -> Integer.compare(o1.getPosition(), o2.getPosition()));
    }

    /**
     * Resets per-pass state and recomputes the layout numbers that are derived from the view width
     * and the paints.
     */
    @Override
    public void updateMetrics() {
        // 高度已被撑开时恢复默认高度
        if (viewHeight > timeColumnWidth && allDayHeight > 0) {
            allDayHeight = 0;
            viewHeight = timeColumnWidth;
            requestLayout();
        }

        if (drawnPositions.size() > 0)
            drawnPositions.clear();

        if (schemeRects.size() > 0)
            schemeRects.clear();

        Paint.FontMetricsInt fm = dateTextPaint.getFontMetricsInt();
        headerTextHeight = fm.bottom - fm.top;

        headerTextHeight = 0;
        fm = subTextPaint.getFontMetricsInt();
        subTextHeight = fm.bottom - fm.top;

        subTextHeight = 0;

        schemeTop = 0 + headerTextHeight + verticalGap;

        // 每列宽度、格子大小等布局参数
        gridWidth = getWidth() - timeColumnWidth;
        // Example: width 1080 and a 159 px time column give gridWidth 921 and dayWidth 131,
        // leaving 4 px unused at the right.
        dayWidth = gridWidth / 7;
        int iconMargin = (timeColumnWidth - todoIconSize) / 2;

        fm = whiteTextPaint.getFontMetricsInt();
        int commentTextCenterY = (fm.bottom - fm.top) / 2;

        fm = headerTextPaint.getFontMetricsInt();
        bigTextHeight = fm.bottom - fm.top;
        int headerCenterY = bigTextHeight / 2;
        // scheme 起始Y
        schemeStartY = schemeTop  + subTextPaint.getFontMetricsInt().bottom + verticalGap;
        schemeStartY = 0;
        // scheme 文字居中偏移量
        fm = schemeTextPaint.getFontMetricsInt();
        // Example: font top -30 and bottom 8 give 19 - 8 = 11; a baseline 11 below a center puts
        // the glyph box from 19 above to 19 below it.
        textBaselineOffset = (fm.bottom - fm.top) / 2 - fm.bottom;

    }

    /**
     * Runs after the touch sequence; a press held too long leaves isTapCandidate false, and
     * nothing happens.
     */
    @Override
    public void onClick(View view) {
        if (!isTapCandidate)
            return;

        handleAllDayTap();
    }

    /**
     * Uses the stored release point. schemeRects is a HashMap, so when rectangles overlap, which
     * one wins is unspecified.
     */
    public final void handleAllDayTap() {
        RectF hitRect = null;
        CalendarDay.Scheme hitScheme = null;

        for (Map.Entry<RectF, CalendarDay.Scheme> entry : schemeRects.entrySet()) {
            RectF rect = entry.getKey();
            CalendarDay.Scheme scheme = entry.getValue();

            if (downX >= rect.left && downX <= rect.right &&
                    downY >= rect.top && downY <= rect.bottom) {
                hitRect = new RectF(rect.left, rect.top, rect.right, rect.bottom);
                hitScheme = scheme;
                break;
            }
        }
        if (hitRect != null && hitScheme != null) {
            TodoEntity hitTodo = hitScheme.getEntity();

            if (hitTodo != null) {
                // The checkbox zone spans from the bar's left edge for checkBoxWidth, over the
                // full bar height.
                boolean hitCheckbox =
                        (downX >= hitRect.left && downX <= hitRect.left + checkBoxWidth) &&
                                (downY >= hitRect.top && downY <= hitRect.bottom);

                if (hitCheckbox) {
                    // 点击复选框区域，切换完成状态
                    int newState = 1 - hitTodo.getIsFinish();
                    hitTodo.setIsFinish(newState);
                    postInvalidate();
                    onTodoChecked(hitScheme, hitTodo);
                } else {
                    onAllDayLongClick(hitScheme, hitRect);
                }
            } else {
                onAllDayClick(hitScheme, hitRect);
            }
        }
    }

    /**
     * Applies the display's font scaling and truncates the result toward zero.
     */
    public final int spToPx(float sp) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                sp,
                getResources().getDisplayMetrics()
        );
    }

    /**
     * This method and the next two forward to config.calendarActionListener only when one is set.
     */
    public final void onTodoChecked(CalendarDay.Scheme scheme, TodoEntity entity) {
        CalendarView.OnCalendarActionListener listener = config.calendarActionListener;
        if (listener != null) {
            listener.onTodoChecked(scheme, entity);
        }
    }

    public final void onAllDayClick(CalendarDay.Scheme scheme, RectF rect) {
        CalendarView.OnCalendarActionListener listener = config.calendarActionListener;
        if (listener != null) {
            listener.onSchemeClick(scheme, rect);
        }
    }

    public final void onAllDayLongClick(CalendarDay.Scheme scheme, RectF rect) {
        CalendarView.OnCalendarActionListener listener = config.calendarActionListener;
        if (listener != null) {
            listener.onTodoSchemeClick(scheme, rect);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's height constraint and measures to viewHeight, which drawScheme and
        // updateMetrics change before calling requestLayout.
        int fixedHeight = viewHeight;
        int newSpec = MeasureSpec.makeMeasureSpec(fixedHeight, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, newSpec);
    }

    // 设置监听器
    public void setOnSchemePagerChange(SchemePagerChangeListener listener) {
        this.schemePagerChangeListener = listener;
    }

    public int getAllDayHeight() {
        return allDayHeight;
    }
}
