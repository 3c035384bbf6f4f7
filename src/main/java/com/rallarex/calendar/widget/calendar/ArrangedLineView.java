/*
 * A single-day timeline view with rows for hours 0 to 24. It draws the day's events as columns,
 * side by side within each overlapping group, and then the user's arranged time blocks on top.
 * setData stores the day model, groups its events and copies its arranged blocks. onDraw then
 * paints the past-time shading for today, the hour grid (which sets contentLeft), the event
 * columns and the arranged blocks, in that order. A tap deletes or creates a block. A long press
 * on a block calls startDrag, which adds popup and line overlays to the FrameLayout holding the
 * parent ScrollView. Touch moves then shift the overlays, and lifting the finger commits the move
 * through endTouch, finishDrag and addArrangedModel.
 */
package com.rallarex.calendar.widget.calendar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.RequiresApi;

import com.rallarex.calendar.R;
import com.rallarex.calendar.model.ArrangedModel;
import com.rallarex.calendar.model.DayGroupEventModel;
import com.rallarex.calendar.model.EventModel;
import com.rallarex.calendar.model.WeekArrangedModel;
import com.rallarex.calendar.widget.calendaView.LineView;
import com.rallarex.calendar.widget.calendaView.WeeksClickView;

import app.util.ToastUtils2;
import app.util.KeyboardUtil;
import app.util.DateUtils;
import app.util.DebugLog;
import app.util.UserStore;
import app.calendar.DensityUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.joda.time.DateTimeZone;

/**
 * The view registers itself as its own long-click listener in initPaints, so a long press reaches
 * onLongClick and starts a block drag.
 */
public class ArrangedLineView extends View implements View.OnLongClickListener {
    public TimeZone timeZone;
    /**
     * Built by groupEvents in setData; drawEvents iterates it without a null check, so setData
     * must run before the first draw.
     */
    public List<DayGroupEventModel> dayGroups;
    /**
     * Only the width of this bitmap is read, to indent the start of the current-time line in
     * drawCurrentTimeLine.
     */
    public Bitmap currentTimeBitmap;
    public Paint hourPaint;
    public Paint minutePaint;
    public Paint dividerPaint;
    public Paint currentTimePaint;
    public Paint dayLabelPaint;
    public Paint fillPaint;
    public Paint strokePaint;
    public Paint dashedPaint;
    /**
     * Holds 0 through 24, 25 entries, giving 24 hour gaps; size() - 1 is used for the measured
     * height and for the bottom line of multi-day events.
     */
    public ArrayList<Integer> hourLabels;
    //能选中
    public Paint selectedFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    //标题
    public Paint selectedTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint titlePaint;
    public Paint arrangedPaint;
    /**
     * Drawn at each arranged block's delete position; half its height is used to centre it
     * vertically on the block.
     */
    public Bitmap deleteBitmap;
    //每个小时之间的间隔
    public int hourHeight = dpToPx(60);
    //顶部偏移量
    public int topOffset;
    /**
     * Left inset of the current-time line, added to the time bitmap's width.
     */
    public int deleteInset;
    /**
     * One dp in pixels, the height of one minute, since an hour row is 60dp; formatTime and
     * getSystemY divide or multiply by it.
     */
    public float minuteHeight;
    /**
     * Roughly a quarter of an hour row (15dp of 60dp); snapToHalfHour adds one, two or three of
     * these to land on :15, :30 or :45.
     */
    public float labelOffset;
    //距离左边距
    public int leftMargin;
    /**
     * Gap between the ":00" label and the start of the divider line and event columns.
     */
    public int labelWidth;
    /**
     * Captured once in initResources from the device-default Calendar, so the current-time line
     * does not advance until the view is built again.
     */
    public int currentHour;
    public int currentMinuteOffset;
    public int textSize = 10;
    /**
     * 30 minutes in milliseconds (30 × 60 × 1000); events shorter than this are stretched to it
     * both for grouping and for drawing.
     */
    public long slotMillis = 1800000L;
    //标题左右缩进值
    public int textPadding;
    /**
     * Added to a row's y so the hour text's glyph box is centred on that row's divider line.
     */
    public int hourBaseline;
    public int minuteBaseline;
    /**
     * Half the height difference between the hour and minute fonts; subtracting it lifts the small
     * ":00" so its top lines up with the hour digits' top.
     */
    public int baselineShift;
    /**
     * Recomputed on every onDraw; addArrangedModel reads it to refuse blocks that start before the
     * current time on today's page.
     */
    public boolean isToday = false;
    /**
     * Block length in hours from the day model; a block is hourHeight × this tall, so 1.5 gives
     * 90dp.
     */
    public float timesMultiplier = 1;

    public ArrangedLineView(Context context) {
        this(context, null);
    }

    public ArrangedLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * The init order matters: initMetrics reads hourPaint's font metrics, so initPaints must run
     * first. setClickable lets View.onTouchEvent detect long presses.
     */
    public ArrangedLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        initResources();
        initPaints();
        initMetrics();
    }

    public final void initResources() {
        // The zone comes from the name stored in UserStore, while the current hour and minute
        // below come from the device-default Calendar.
        timeZone = TimeZone.getTimeZone(UserStore.getTimeZoneModel().getName());
        DateTimeZone.forTimeZone(timeZone);
        hourLabels = new ArrayList<>();
        for (int hour = 0; hour < 25; hour++) {
            hourLabels.add(hour);
        }

        Calendar calendar = Calendar.getInstance();
        currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        int currentMinute = calendar.get(Calendar.MINUTE);
        currentMinuteOffset = dpToPx(currentMinute);
        String minuteStr = String.valueOf(currentMinute);
        String hourStr = String.valueOf(currentHour);
        if (currentMinute < 10) {
            minuteStr = "0" + minuteStr;
        }
        if (currentHour < 10) {
            hourStr = "0" + hourStr;
        }
        String timeText = hourStr + ":" + minuteStr;
        // Loaded once here and reused on every draw.
        currentTimeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_edit_red);
        //删除
        deleteBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.boundedit_delete);
    }

    public final void initPaints() {
        hourPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        hourPaint.setTextSize(spToPx(13));
        hourPaint.setFakeBoldText(true);
        hourPaint.setColor(getContext().getColor(R.color.colorAccent));

        minutePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        minutePaint.setTextSize(spToPx(9));
        minutePaint.setColor(getContext().getColor(R.color.colorAccent));

        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(getContext().getColor(R.color.line));
        dividerPaint.setStyle(Paint.Style.FILL);

        titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        titlePaint.setFakeBoldText(true);
        titlePaint.setTextSize(spToPx(textSize));
        titlePaint.setColor(getContext().getColor(R.color.text_333333));

        currentTimePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        currentTimePaint.setColor(getContext().getColor(R.color.current_time));
        currentTimePaint.setStyle(Paint.Style.FILL);

        dayLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dayLabelPaint.setColor(Color.WHITE);
        dayLabelPaint.setTextSize(spToPx(11));
        dayLabelPaint.setFakeBoldText(true);

        selectedFillPaint.setStyle(Paint.Style.FILL); //填充内部

        selectedTextPaint.setColor(Color.WHITE);
        selectedTextPaint.setFakeBoldText(true);
        selectedTextPaint.setTextSize(spToPx(textSize));

        arrangedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arrangedPaint.setStyle(Paint.Style.FILL);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);

        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        // Dashes 16px long with 12px gaps, used for the outline drawn over each arranged block.
        strokePaint.setPathEffect(new DashPathEffect(new float[]{16, 12}, 0));
        strokePaint.setColor(getContext().getColor(R.color.stroke_e5e5e5));
        strokePaint.setTypeface(Typeface.DEFAULT_BOLD);
        strokePaint.setStrokeWidth(3);

        dashedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashedPaint.setTextSize(spToPx(13));
        dashedPaint.setColor(getContext().getColor(R.color.stroke_e5e5e5));
        // Registered here so a long press, detected by View.onTouchEvent, calls onLongClick and
        // then startDrag.
        setOnLongClickListener(this);
    }

    public final void initMetrics() {
        labelWidth = dpToPx(11);
        leftMargin = dpToPx(19);
        topOffset = dpToPx(26);
        deleteInset = dpToPx(8);
        minuteHeight = dpToPxFloat(1);
        labelOffset = dpToPxFloat(15.3f);

        // Converted separately through DensityUtils rather than dpToPx; it is the unit for the
        // title text insets.
        textPadding = DensityUtils.dp2px(getContext(), 1.0F);
        Paint.FontMetricsInt hourMetrics = hourPaint.getFontMetricsInt();
        // This local shadows the hourHeight field; here it is the glyph box height of hourPaint,
        // not the row height.
        int hourHeight = hourMetrics.bottom - hourMetrics.top;
        hourBaseline = hourHeight / 2 - hourMetrics.bottom;

        Paint.FontMetricsInt minuteMetrics = minutePaint.getFontMetricsInt();
        // This local shadows the minuteHeight field and holds the minute font's glyph box height.
        int minuteHeight = minuteMetrics.bottom - minuteMetrics.top;
        minuteBaseline = minuteHeight / 2 - minuteMetrics.bottom;

        baselineShift = (hourHeight - minuteHeight) / 2;
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height ignores the parent's spec: two top offsets plus 24 hour rows; at density 2, 2
        // × 52 + 24 × 120 = 2984px. The width follows the parent's spec.
        int desiredHeight = topOffset * 2 + hourHeight * (hourLabels.size() - 1);
        int height = MeasureSpec.makeMeasureSpec(desiredHeight, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, height);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 初始滚动到8点的位置
        int scrollY = hourHeight * 8;
        getScrollView().scrollTo(0, scrollY);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void onDraw(Canvas canvas) {
        Calendar now = Calendar.getInstance();
        Calendar weeksCalendar = Calendar.getInstance();
        // weekModel.getToday() is the day this view shows; setData must have run, or this
        // dereference fails.
        weeksCalendar.setTimeInMillis(weekModel.getToday());
        isToday = isSameDay(now, weeksCalendar);
        if (isToday) {
            // Painted first so the grid, events and blocks all draw over the past-time shading.
            drawCurrentTimeLine(canvas);
        }
        for (int i = 0; i < hourLabels.size(); i++) {
            int hour = hourLabels.get(i);
            int y = topOffset + hour * hourHeight;
            String hourText = String.valueOf(hour);
            if (hour < 10) {
                hourText = "0" + hourText;
            }
            canvas.drawText(hourText, leftMargin, y + hourBaseline, hourPaint);
            float hourWidth = hourPaint.measureText(hourText);
            canvas.drawText(":00", leftMargin + hourWidth, y + minuteBaseline - baselineShift, minutePaint);
            float minuteWidth = minutePaint.measureText(":00");
            // Set on every row, always to the same value. Taps and drags before the first draw see
            // contentLeft as 0, so blocks would start at the left edge.
            contentLeft = leftMargin + hourWidth + minuteWidth + labelWidth;
            canvas.drawLine(leftMargin + hourWidth + minuteWidth + labelWidth, y, getWidth(), y, dividerPaint);
        }
        drawEvents(canvas);
        drawArrangedModels(canvas);
    }

    /**
     * Each group splits the width right of contentLeft equally among its events. Each column gets
     * a faint black fill and a 2dp coloured stripe on its left, or a single translucent fill when
     * selected. Each event's drawn bounds are written back to it.
     */
    public final void drawEvents(Canvas canvas) {
        Paint.FontMetricsInt fontMetricsInt = titlePaint.getFontMetricsInt();
        int fontHeight = fontMetricsInt.bottom - fontMetricsInt.top;
        int baseLine = fontHeight / 2 - fontMetricsInt.bottom;
        for (int z = 0; z < dayGroups.size(); z++) {
            //横向布局安排
            DayGroupEventModel dayGroupEventModel = dayGroups.get(z);
            int width = getWidth();
            // The float division gives fractional columns; for example, with width 1080,
            // contentLeft 100 and 3 events, each column is 326.67px wide.
            float columnWidth = (width - contentLeft) / dayGroupEventModel.getModelList().size();
            for (int i = 0; i < dayGroupEventModel.getModelList().size(); i++) {
                EventModel eventModel = dayGroupEventModel.getModelList().get(i);
                long start = DateUtils.getInstance().toMillis(eventModel.getStartDate());
                long end = DateUtils.getInstance().toMillis(eventModel.getEndDate());
                // Same stretch as in groupEvents: 10:00–10:10 is drawn as 10:00–10:30, so block
                // sizes match the ranges used to group events.
                if (start == end) {
                    end = start + slotMillis;
                }
                if (end - start < slotMillis) {
                    end = start + slotMillis;
                }
                // getPointForTime keeps only HH:mm and drops the date, so the two daysBetween
                // checks below clamp events that cross midnight.
                Point startPoint = getPointForTime(start);

                Point endPoint = getPointForTime(end);
                // A block that started on an earlier day starts at the top, and one that ends on
                // a later day runs to the bottom line.
                if (DateUtils.getInstance().daysBetween(weekModel.getToday(), start) < 0) {
                    startPoint.y = topOffset;
                }
                if (DateUtils.getInstance().daysBetween(weekModel.getToday(), end) > 0) {
                    endPoint.y = topOffset + hourHeight * (hourLabels.size() - 1);
                }
                endPoint.x += hourHeight;
                String color = eventModel.getColor();
                // Color.parseColor throws IllegalArgumentException on a malformed string. With no
                // colour, the stripe falls back to a fixed translucent colour in the unselected
                // branch.
                if (color != null && !TextUtils.isEmpty(color)) {
                    arrangedPaint.setColor(Color.parseColor(color));
                }
                fillPaint.setColor(getContext().getColor(R.color.black));
                fillPaint.setAlpha(20);
                float rectLeft = contentLeft + columnWidth * i;
                // Measured from the right edge, so the last column always ends exactly at
                // getWidth().
                float rectRight = getWidth()
                        - (dayGroupEventModel.getModelList().size() - i - 1)
                        * columnWidth;
                float arrangedModelRectLTX = columnWidth * i + contentLeft;
                // The stripe is 2dp wide, and its right edge is passed to drawEventText as the
                // text's left anchor.
                float arrangedModelRectRBX = rectLeft + dpToPx(2);
                //如果是选中的课程块，选中的课程块有特殊颜色
                if (isSelectedEvent(eventModel)) {
                    // A selected event gets only this translucent fill and no coloured stripe.
                    selectedFillPaint.setColor(Color.parseColor("#1A161616"));
                    canvas.drawRect(rectLeft, startPoint.y, rectRight, endPoint.y, selectedFillPaint);
                } else {
                    canvas.drawRect(rectLeft, startPoint.y, rectRight, endPoint.y, fillPaint);
                    if (TextUtils.isEmpty(color)) {
                        arrangedPaint.setColor(Color.parseColor("#1A161616"));
                    }
                    canvas.drawRect(arrangedModelRectLTX, startPoint.y, arrangedModelRectRBX, endPoint.y, arrangedPaint);
                }
                //课程列表标题
                eventModel.setStartX(rectLeft);
                // These stored bounds are what isSelectedEvent compares, so they must be set
                // before the next draw checks selection.
                eventModel.setStartY(startPoint.y);
                eventModel.setEndX(rectRight);
                eventModel.setEndY(endPoint.y);
                // The two points are reused to hand the column's left and right edges to
                // drawEventText.
                startPoint.x = (int) rectLeft;
                endPoint.x = (int) rectRight;
                drawEventText(canvas, eventModel, (int) arrangedModelRectRBX, startPoint, endPoint, fontHeight, baseLine);
            }
        }
    }

    /**
     * 课程列表标题
     */
    public final void drawEventText(Canvas canvas, EventModel eventModel, int rectRight, Point startPoint, Point endPoint, int fontHeight, int baseLine) {
        // The title goes on one line near the top if it fits the column. Otherwise it wraps by
        // characters into at most as many lines as the block height allows, and the lines are
        // centred vertically.
        int totalHeight = endPoint.y - startPoint.y;
        int cachTop = totalHeight / 2 + startPoint.y;
        String title = eventModel.getTitle();
        int eventWidth = endPoint.x - startPoint.x;
        eventWidth = eventWidth - textPadding * 2;
        int eventHeight = endPoint.y - startPoint.y;
        float textWidth = titlePaint.measureText(title);
        float textWidthChart = textWidth / title.length();
        int textXoffset = rectRight + textPadding * 4;
        // The title fits when its width plus 5 units is less than the inner width minus 5 units.
        // It is then drawn 4 units right of the stripe and 12 units below the block top.
        if (textWidth + textPadding * 5 < eventWidth - textPadding * 5) {
            canvas.drawText(title, rectRight + textPadding * 4, startPoint.y + textPadding * 12, titlePaint);
        } else {
            // For example, a 60px block with a 28px font allows 2 lines.
            int maxLine = (int) (eventHeight / fontHeight);
            // This is a ceiling division: 500px of text over 200px of usable width gives 2 with a
            // remainder, so 3 lines, then capped at maxLine.
            int lineCount = (int) ((textWidth + textPadding * 5) / (eventWidth - textPadding * 5));
            if ((int) ((textWidth + textPadding * 5) % (eventWidth - textPadding * 5)) > 0) {
                lineCount++;
            }
            if (lineCount > maxLine) {
                lineCount = maxLine;
            }
            // Centres the lines in the block; a negative margin can arise only if even one line is
            // taller than the block.
            int margin = (eventHeight - fontHeight * lineCount) / 2;
            int drawLineTextY = startPoint.y + baseLine + margin + (fontHeight / 2);
            // First guess of characters per line, from the average character width; if it is 0,
            // nothing is drawn.
            int maxLineTexCount = (int) ((eventWidth - textPadding * 5) / textWidthChart);
            if (maxLineTexCount <= 0)
                return;
            int titleLength = title.length();
            int indexStart = 0;
            for (int z = 0; z < lineCount; z++) {
                // Stops once the next baseline would reach the block's bottom edge.
                if (drawLineTextY >= endPoint.y)
                    break;
                int indexEnd = Math.min(maxLineTexCount, title.length());

                String substring = title.substring(indexStart, indexEnd);
                float measureText = titlePaint.measureText(substring);
                // Trims characters from the end until the measured line is narrower than the
                // usable width; an empty substring measures 0, so the loop ends.
                while (measureText >= (eventWidth - textPadding * 5)) {
                    indexEnd--;
                    indexEnd = Math.min(indexEnd, title.length());
                    substring = title.substring(indexStart, indexEnd);
                    measureText = titlePaint.measureText(substring);
                }
                canvas.drawText(substring, textXoffset, drawLineTextY, titlePaint);
                drawLineTextY += fontHeight;
                // The next line's end index is the current end plus this line's length; for
                // example, a first line of 0–8 makes the next guess end at 16, capped at the title
                // length.
                maxLineTexCount = indexEnd - indexStart + indexEnd;
                if (maxLineTexCount > titleLength) {
                    maxLineTexCount = titleLength;
                }
                indexStart = indexEnd;
            }
        }
    }

    /**
     * 判断两个日期是否为同一天
     */
    public final boolean isSameDay(Calendar calendar, Calendar otherCalendar) {
        // Compares era, year and day of year in each calendar's own zone; either argument being
        // null gives false.
        return calendar != null && otherCalendar != null
                && calendar.get(Calendar.ERA) == otherCalendar.get(Calendar.ERA)
                && calendar.get(Calendar.YEAR) == otherCalendar.get(Calendar.YEAR)
                && calendar.get(Calendar.DAY_OF_YEAR) == otherCalendar.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 判断当前模块是否是选中模块
     */
    public final boolean isSelectedEvent(EventModel eventModel) {
        // Matches on event id and on the sum of the stored startX and startY, so a copy with the
        // same id drawn at another position does not count as selected.
        if (selectedEvent == null) {
            return false;
        }
        return selectedEvent.getEventId().equals(eventModel.getEventId())
                && selectedEvent.getStartX() + selectedEvent.getStartY() == eventModel.getStartX() + eventModel.getStartY();
    }

    /**
     * Expects events of one day; sorts them in place by start time, then merges consecutive events
     * whose start falls inside the running group range (start inclusive, end exclusive) into one group, so they are drawn
     * side by side. An empty list returns an empty result.
     */
    public final List<DayGroupEventModel> groupEvents(List<EventModel> currentEventModelList) {
        List<DayGroupEventModel> dayGroupEventModels = new ArrayList<>();
        List<EventModel> mEventModelL = new ArrayList<>();
        DayGroupEventModel dayGroupEventModel = null;
//sort
        sortEvents(currentEventModelList);
        for (int z = 0; z < currentEventModelList.size(); z++) {
            EventModel eventModel = currentEventModelList.get(z);
            long start = DateUtils.getInstance().toMillis(eventModel.getStartDate());
            long end = DateUtils.getInstance().toMillis(eventModel.getEndDate());
            if (start == end) {
                end = start + slotMillis;
            }
            if (end - start < slotMillis) {
                end = start + slotMillis;
            }
            // The first event seeds the group range with its own stretched start and end.
            if (z == 0) {
                mEventModelL = new ArrayList<>();
                dayGroupEventModel = new DayGroupEventModel();
                dayGroupEventModel.setStartTime(start);
                dayGroupEventModel.setEndTime(end);
            }
            // An event starting outside the running range closes the current group and opens a new
            // one. Trace: 9:00–10:00 starts a group; 9:30–9:45, stretched to 10:00, joins it;
            // 10:00–11:00 starts at the exclusive end and opens a second group.
            if (!isWithinGroup(dayGroupEventModel.getStartTime(), dayGroupEventModel.getEndTime(), eventModel) && (dayGroupEventModel.getStartTime() != start || dayGroupEventModel.getEndTime() != end)) {
                if (z > 0) {
                    dayGroupEventModel.setModelList(mEventModelL);
                    dayGroupEventModels.add(dayGroupEventModel);
                }
                mEventModelL = new ArrayList<>();
                dayGroupEventModel = new DayGroupEventModel();
                // The new group range uses the same slotMillis stretch as the drawn block.
                dayGroupEventModel.setStartTime(start);
                dayGroupEventModel.setEndTime(end);
                mEventModelL.add(eventModel);
                // The last event must flush its group here, because no later event closes it.
                if (currentEventModelList.size() - 1 == z) {
                    dayGroupEventModel.setModelList(mEventModelL);
                    dayGroupEventModels.add(dayGroupEventModel);
                }
            } else {
                // After the sort, only the end normally grows; the group range widens to cover
                // each merged event's stretched end.
                if (start < dayGroupEventModel.getStartTime()) {
                    dayGroupEventModel.setStartTime(start);
                }
                if (end > dayGroupEventModel.getEndTime()) {
                    dayGroupEventModel.setEndTime(end);
                }
                mEventModelL.add(eventModel);
                if (currentEventModelList.size() - 1 == z) {
                    dayGroupEventModel.setModelList(mEventModelL);
                    dayGroupEventModels.add(dayGroupEventModel);
                }
            }
        }
        return dayGroupEventModels;
    }

    public final void drawCurrentTimeLine(Canvas canvas) {
        // Uses the hour and minute captured at construction. The filled rectangle shades
        // everything from the top down to now, and the line starts after the inset plus the bitmap
        // width.
        int topY = topOffset + (currentHour * hourHeight) + currentMinuteOffset;
        int bitmapWidth = currentTimeBitmap.getWidth();
        RectF rectF = new RectF(0, 0, getWidth(), topY);
        canvas.drawRoundRect(rectF, 0, 0, currentTimePaint);
        canvas.drawLine(deleteInset + bitmapWidth, topY, getWidth(), topY, currentTimePaint);
    }

    /**
     * 判断是否在当前组时间范围内
     */
    public final boolean isWithinGroup(long groupStartTime, long groupEndTime, EventModel eventModel) {
        // The start bound is inclusive and the end bound exclusive: an event starting exactly at
        // the group end is not counted as inside.
        return DateUtils.getInstance().toMillis(eventModel.getStartDate()) >= groupStartTime && DateUtils.getInstance().toMillis(eventModel.getStartDate()) < groupEndTime;
    }


    /**
     * 按开始时间排序
     **/
    public final void sortEvents(List<EventModel> currentEventModelList) {
        // Both branches return Long.compare, so the order is ascending by start. A parse failure
        // is logged and treated as equal; Collections.sort is stable, so such events keep their
        // relative order.
        Collections.sort(currentEventModelList, (eventModel1, eventModel2) -> {
            try {
                long startDateEventModel1 = DateUtils.getInstance().toMillis(eventModel1.getStartDate());
                long startDateEventModel2 = DateUtils.getInstance().toMillis(eventModel2.getStartDate());
                if (startDateEventModel1 > startDateEventModel2)
                    return Long.compare(startDateEventModel1, startDateEventModel2);
                else
                    return Long.compare(startDateEventModel1, startDateEventModel2);
            } catch (Exception ee) {
                ee.printStackTrace();
            }
            return 0;
        });
    }

    /**
     * The hour and minute come from DateUtils' formatted "HH:mm" string; for example, 14:30 maps
     * to topOffset + 14 × hourHeight + 30dp. The fixed x is overwritten by callers.
     */
    public final Point getPointForTime(long timeMillis) {
        String time = DateUtils.getInstance().formatMillis(timeMillis, "HH:mm");
        String[] split = time.split(":");
        int hour = Integer.parseInt(split[0]);
        int mima = Integer.parseInt(split[1]);
        Point point = new Point();
        point.x = 300;
        point.y = topOffset + hour * hourHeight + dpToPx(mima);
        return point;
    }


    /**
     * Truncates toward zero; for example, 15.3dp at density 2.75 is 42.075px, which becomes 42.
     */
    public final int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
    }

    public final float dpToPxFloat(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
    }

    public final int spToPx(float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    // 拖拽
    public float touchY;
    public float touchX;
    /**
     * True from startDrag until endTouch; ACTION_MOVE only moves overlays while it is set.
     */
    public boolean touchActive = false;
    /**
     * Set only when the block under the finger has permissions 1; startDrag then clears it when it
     * creates the overlays.
     */
    public boolean needsOverlay;
    /**
     * The FrameLayout that holds the ScrollView; the drag overlays are added to and removed from
     * it.
     */
    public ViewGroup parentLayout;
    public WeeksClickView touchPopup;
    public LineView touchLine;
    /**
     * Bounds of the hit block with the scroll offset at drag start subtracted, so it is relative
     * to the ScrollView's visible top.
     */
    public RectF selectRect;
    public ArrangedModel selectedModel;

    /**
     * Where the finger lifted; a tap creates a block at upY.
     */
    public float upY;
    public float upX;
    public ScrollView scrollView;
    /**
     * Scroll position when the drag began; ACTION_MOVE subtracts later scroll changes so the popup
     * tracks the block while the ScrollView auto-scrolls.
     */
    public int scrollOffset;

    /**
     * Index of the dragged block in arrangedModels; finishDrag checks overlaps against every other
     * index, and addArrangedModel removes this index when replacing.
     */
    public int selectedIndex = 0;

    public WeekArrangedModel weekModel;

    /**
     * The user's blocks; addArrangedModel writes this list back into weekModel after each add or
     * move.
     */
    public List<ArrangedModel> arrangedModels;

    /**
     * True only between finishDrag and the addArrangedModel it calls. It makes that call skip the
     * overlap loop and replace the selected block instead of appending.
     */
    public boolean rearranging;
    public float contentLeft = 0;
//普通点击

    public float downY;
    public float downX;
    public EventModel selectedEvent;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Multi-touch gestures are ignored entirely.
        if (event.getPointerCount() > 1) {
            return false;
        }
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                touchY = downY;
                break;
            case MotionEvent.ACTION_MOVE:
                /**
                 * 1.计算出x,y
                 * 2.move distance
                 * 3.定2个点时间线
                 */
                touchX = event.getX();
                touchY = event.getY();
                // Drag distance since ACTION_DOWN, in this view's coordinates.
                float moved = touchY - downY;
                if (touchActive) {
                    // Keeps only the two most recent deltas, enough to tell whether the finger is
                    // moving up or down at an edge.
                    if (touchYHistory.size() > 1) {
                        touchYHistory.remove(0);
                    }
                    touchYHistory.add(moved);
                    if (touchPopup != null) {
                        int scrollY = scrollView.getScrollY();
                        if (parentLayout == null) {
                            return false;
                        }
                        getLocalVisibleRect(visibleRect);
                        int visibleTop = visibleRect.top;
                        int visibleBottom = visibleRect.bottom;
                        int offset = scrollY - scrollOffset;
                        // After subtracting the scroll change, popupTop works out to the block's
                        // startY plus the drag distance, in this view's coordinates. It is
                        // compared with the visible part from getLocalVisibleRect.
                        popupTop = (int) (selectRect.top + scrollY + moved);
                        int popupBottom = (int) (popupTop + (selectRect.bottom - selectRect.top));
                        if (offset > 0) {
                            popupTop -= offset;
                            popupBottom -= offset;
                        }
                        if (offset < 0) {
                            popupTop -= offset;
                            popupBottom -= offset;
                        }
                        if (popupTop < visibleTop)
                            popupTop = visibleTop;
                        if (popupBottom > visibleBottom)
                            popupBottom = visibleBottom;
                        // Both overlays move only while the popup stays strictly inside the
                        // visible area. The line is snapped to the quarter-hour grid relative to
                        // the block's original top.
                        if (popupTop > visibleTop && popupBottom < visibleBottom) {
                            float top = moved;
                            if (offset > 0) {
                                top -= offset;
                            }
                            if (offset < 0) {
                                top -= offset;
                            }
                            touchPopup.setTranslationY(top);
                            float lineTop = arrangedModels.get(selectedIndex).getStartY();
                            float snap = snapToHalfHour(lineTop + top);
                            touchLine.setTranslationY(snap - lineTop);
                            DebugLog.error("move", touchX + "---" + touchY);
                        } else {
                            // At an edge, the ScrollView scrolls 30px in the finger's direction. A
                            // shrinking delta means the finger is moving up, so at the top it
                            // scrolls up.
                            if (touchYHistory.size() < 2) {
                                return false;
                            }
                            Float first = touchYHistory.get(touchYHistory.size() - 2);
                            Float second = touchYHistory.get(touchYHistory.size() - 1);
                            if (popupTop <= visibleTop && first > second)
                                scrollView.smoothScrollBy(0, -30);
                            if (popupBottom >= visibleBottom && first < second)
                                scrollView.smoothScrollBy(0, 30);
                        }
                        // Characters 3 to 5 of the "HH:mm" text are the minutes; formatTime always
                        // pads the hour to two digits, so the index is stable.
                        String newStarTime = formatTime(Math.max(topOffset, arrangedModels.get(selectedIndex).getStartY() + moved));
                        float newStarY = arrangedModels.get(selectedIndex).getStartY() + moved;
                        float newEndY = arrangedModels.get(selectedIndex).getEndY() + moved;
                        int minute = Integer.valueOf(newStarTime.substring(3, 5));
                        // Each branch moves the labels back to the quarter boundary below; for
                        // example, minute 37 subtracts 7 minutes of minuteHeight and shows :30.
                        if (minute >= 0 && minute < 15) {
                            updateTimeLabels(newStarY, newEndY, minute, 0);
                        } else if (minute >= 15 && minute < 30) {
                            touchPopup.setText(formatTimeAt(newStarY - minuteHeight * (minute - 15)) + "--" + formatTimeAt(newEndY - minuteHeight * (minute - 15)));
                            touchLine.setText(formatTimeAt(newStarY - minuteHeight * (minute - 15)));
                        } else if (minute >= 30 && minute < 45) {
                            touchPopup.setText(formatTimeAt(newStarY - minuteHeight * (minute - 30)) + "--" + formatTimeAt(newEndY - minuteHeight * (minute - 30)));
                            touchLine.setText(formatTimeAt(newStarY - minuteHeight * (minute - 30)));
                        } else if (minute >= 45) {
                            touchPopup.setText(formatTimeAt(newStarY - minuteHeight * (minute - 45)) + "--" + formatTimeAt(newEndY - minuteHeight * (minute - 45)));
                            touchLine.setText(formatTimeAt(newStarY - minuteHeight * (minute - 45)));
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                upY = event.getY();
                upX = event.getX();
                touchYHistory.clear();
                // Movement under 20px on both axes counts as a tap, which deletes or creates a
                // block. endTouch afterwards does nothing unless a drag was active.
                if (Math.abs(upY - downY) < 20 && Math.abs(upX - downX) < 20) {
                    handleTap();
                    invalidate();
                }
                endTouch();
                touchYHistory.clear();
                break;

            case MotionEvent.ACTION_CANCEL:
                endTouch();
                touchYHistory.clear();
                break;
        }
        // Passing the event on to View.onTouchEvent is what lets the framework detect the long
        // press that starts a drag.
        return super.onTouchEvent(event);
    }

    public void setData(WeekArrangedModel weekModel) {
        // The day model is stored first because groupEvents and every later draw read it.
        this.weekModel = weekModel;
        arrangedModels = new ArrayList<>();
        timesMultiplier = this.weekModel.getTimes();
        dayGroups = groupEvents(weekModel.getmEventModel());
        if (this.weekModel.getArrangedModel() != null) {
            // The blocks go into a new list; removals in handleTap act on this list, and
            // addArrangedModel writes it back to the model.
            arrangedModels.addAll(this.weekModel.getArrangedModel());
        }
        invalidate();
    }

    public final void startDrag() {
        scrollView = getScrollView();
        //拖动原弹框Y开始位置
        scrollOffset = scrollView.getScrollY();
        // The loop reassigns this on every pass, so without a hit it ends as the last block, or as
        // this fresh object if there are none.
        selectedModel = new ArrangedModel();
        for (int i = 0; i < arrangedModels.size(); i++) {
            ArrangedModel arrangedModel = arrangedModels.get(i);
            selectedModel = arrangedModel;
            float startX = selectedModel.getStartX();
            float endX = selectedModel.getEndX();
            float startY = selectedModel.getStartY();
            float endY = selectedModel.getEndY();
            //判断
            if (downX >= startX && downX <= endX) {
                if (downY >= startY && downY <= endY) {
                    selectedIndex = i;
                    if (selectRect == null) {
                        selectRect = new RectF(selectedModel.getStartX(), selectedModel.getStartY() - scrollOffset, selectedModel.getEndX(), selectedModel.getEndY() - scrollOffset);
                    } else {
                        selectRect.set(selectedModel.getStartX(), selectedModel.getStartY() - scrollOffset, selectedModel.getEndX(), selectedModel.getEndY() - scrollOffset);
                    }
                    int permissions = arrangedModel.getPermissions();
                    if (permissions == 1) {
                        needsOverlay = true;
                    }
                    break;
                }
            }
        }
        // Overlays are created only for a hit on a block with permissions 1. selectRect can still
        // hold bounds from an earlier drag.
        if (selectRect != null && selectedModel != null && needsOverlay) {
            needsOverlay = false;
            parentLayout = getLayout();
            if (parentLayout != null) {
                KeyboardUtil.hideKeyboard(getContext());
                touchPopup = new WeeksClickView(getContext(), selectRect, selectedModel);
                parentLayout.addView(touchPopup);
                touchLine = new LineView(getContext(), selectRect, selectedModel);
                parentLayout.addView(touchLine);
            }
        }
        // Set even when no overlay was created; ACTION_MOVE then does nothing because touchPopup
        // is null.
        touchActive = true;
    }

    /**
     * The two latest drag deltas, trimmed in ACTION_MOVE and cleared on up or cancel.
     */
    public List<Float> touchYHistory = new ArrayList<>();
    public Rect visibleRect = new Rect();
    public int popupTop;

    public final void finishDrag() {
        // The new start is the block's stored top plus the drag distance, snapped down to a
        // quarter hour. The end adds the block length from timesMultiplier.
        float upModel = arrangedModels.get(selectedIndex).getStartY() + touchY - downY;
        Point startPoint = new Point();
        startPoint.x = 300;
        startPoint.y = (int) upModel;
        Point endPoint = new Point();
        endPoint.x += hourHeight;
        startPoint.y = (int) snapToHalfHour(upModel);
        endPoint.y = (int) (startPoint.y + hourHeight * timesMultiplier);
        //初始化时间块
        boolean okInsert = false;
        for (int i = 0; i < arrangedModels.size(); i++) {
            ArrangedModel model = arrangedModels.get(i);
            if (selectedIndex == i) {
                okInsert = true;
            } else {
                // Any other block that overlaps the new range rejects the move;
                // touching edges is allowed.
                if (model.getStartY() < endPoint.y && model.getEndY() > startPoint.y) {
                    okInsert = false;
                    ToastUtils2.show("\u9009\u62e9\u65f6\u95f4\u6bb5\u4e0d\u80fd\u91cd\u53e0");
                    break;
                }
            }
        }
        // The move is committed only when no other block overlaps. addArrangedModel re-snaps the
        // same y and, with rearranging set, replaces the block at selectedIndex.
        if (okInsert) {
            rearranging = true;
            addArrangedModel(upModel);
            invalidate();
        }
    }

    /**
     * Outcome of the last overlap pass in addArrangedModel; true means the new block cleared every
     * block checked. It is a field, so its value persists between calls.
     */
    public boolean overlapFlag;
    public ArrangedModel tempModel;

    @Override
    public boolean onLongClick(View v) {
        // Dragging starts only when the direct parent is a ScrollView, which is then told not to
        // intercept, so its scrolling does not take over the drag.
        ViewParent parent = getParent();
        if (parent instanceof ScrollView) {
            parent.requestDisallowInterceptTouchEvent(true);
            startDrag();
        }
        // Returning true consumes the long press, so no click is performed when the finger lifts.
        return true;
    }

    /**
     * y > 0看下左右范围Y+-105
     */
    public final void handleTap() {
        // Deletes the block whose delete icon's top-left corner lies within 105px of the down
        // point on both axes; the last such block wins. For example, a tap at (950, 400) matches
        // an icon at (960, 380). With no match, a new block is created at the lift position.
        int delIndex = -1;
        if (arrangedModels != null) {
            for (int z = 0; z < arrangedModels.size(); z++) {
                ArrangedModel arrangedModel = arrangedModels.get(z);
                float deleteBitmapY = arrangedModel.getDeleteY();
                float deleteBitmapX = arrangedModel.getDeleteX();
                if (downY - 105 <= deleteBitmapY && deleteBitmapY <= downY + 105) {
                    if (downX - 105 <= deleteBitmapX && deleteBitmapX <= downX + 105) {
                        delIndex = z;
                    }
                }
            }
            if (delIndex != -1) {
                arrangedModels.remove(delIndex);
            } else {
                addArrangedModel(upY);
            }
        } else {
            addArrangedModel(upY);
        }

    }


    public final void updateTimeLabels(float newStarY, float newEndY, int minute, int offset) {
        // Labels are shifted back by minute − offset minutes; with offset 0 and minute 7, both
        // times move back to :00.
        touchPopup.setText(formatTimeAt(newStarY - minuteHeight * (minute - offset)) + "--" + formatTimeAt(newEndY - minuteHeight * (minute - offset)));
        touchLine.setText(formatTimeAt(newStarY - minuteHeight * (minute - offset)));
    }

    public final void addArrangedModel(float eventY) {
        Point startPoint = new Point();
        startPoint.x = 300;
        startPoint.y = (int) eventY;
        Point endPoint = new Point();
        endPoint.x += hourHeight;
        startPoint.y = (int) snapToHalfHour(eventY);
        // The block's start is snapped down to a quarter hour and its height is hourHeight ×
        // timesMultiplier.
        endPoint.y = (int) (startPoint.y + hourHeight * timesMultiplier);
        //初始化时间块
        float systemNew = getSystemY();
        // On today's page, a start above the current-time y is refused with a toast, and
        // rearranging is cleared so the next call starts fresh.
        if (startPoint.y < systemNew && isToday) {
            ToastUtils2.show("\u5f53\u524d\u65f6\u95f4\u4e0d\u80fd\u521b\u5efa");
            rearranging = false;
            return;
        }
        float startLeftX = contentLeft;
        float endRightX = getWidth();
        // Half the icon height, used to centre the delete icon on the block's vertical midpoint.
        int bitmap = deleteBitmap.getHeight() >> 1;
        tempModel = new ArrangedModel();
        String startTimeText = formatTime(startPoint.y);
        String endTimeText = formatTime(endPoint.y);
        // Refuses starts on the 24 row or above the first row. An end past midnight can still
        // format as "24:30"; the lenient Calendar below rolls that to 00:30 of the next day.
        if (Integer.valueOf(startTimeText.substring(0, 2)) > 23 || startPoint.y < topOffset) {
            ToastUtils2.show("\u5f53\u524d\u65f6\u95f4\u4e0d\u5141\u8bb8\u521b\u5efa");
            rearranging = false;
            return;
        }
        String timeForStartOrEnd = startTimeText + "--" + endTimeText;
        // The duration label is the float multiplier followed by a fixed unit suffix, so 1.0f
        // prints as "1.0".
        String ArrangedTime = timesMultiplier + "\u5c0f\u65f6";
        String[] startTimeTextHm = startTimeText.split(":");
        String[] endTimeTextHm = endTimeText.split(":");

        // Both times take the shown day's millis and replace only the hour and minute; seconds and
        // milliseconds keep that value's own.
        long weeksMonday = weekModel.getToday();
        Calendar startCalendarTime = Calendar.getInstance();
        startCalendarTime.setTime(new Date(weeksMonday));
        startCalendarTime.set(Calendar.HOUR_OF_DAY, Integer.valueOf(startTimeTextHm[0]));
        startCalendarTime.set(Calendar.MINUTE, Integer.valueOf(startTimeTextHm[1]));
        tempModel.setStarTime(DateUtils.getInstance().toLocalTime(startCalendarTime.getTimeInMillis()));

        Calendar endCalendarTime = Calendar.getInstance();
        endCalendarTime.setTime(new Date(weeksMonday));
        endCalendarTime.set(Calendar.HOUR_OF_DAY, Integer.valueOf(endTimeTextHm[0]));
        endCalendarTime.set(Calendar.MINUTE, Integer.valueOf(endTimeTextHm[1]));

        tempModel.setEndTime(DateUtils.getInstance().toLocalTime(endCalendarTime.getTimeInMillis()));
        tempModel.setStartX(startLeftX);
        tempModel.setStartY(startPoint.y);
        tempModel.setEndX(endRightX);
        tempModel.setEndY(endPoint.y);
        // The delete icon's top-left sits 120px left of the right edge, and it is vertically
        // centred on the block.
        tempModel.setDeleteX(endRightX - 120);
        tempModel.setDeleteY((startPoint.y + endPoint.y) / 2f - bitmap);
        tempModel.setText(timeForStartOrEnd);
        tempModel.setTextHour(ArrangedTime);
        // Permission 1 is what startDrag requires before it shows the drag overlays.
        tempModel.setPermissions(1);
        if (arrangedModels.size() > 0) {
            for (int z = 0; z < arrangedModels.size(); z++) {
                ArrangedModel arrangedModel = arrangedModels.get(z);
                // 判断是否 重写移动
                if (rearranging == true) {
                    continue;
                } else {
                    // Passes only when the new block lies wholly above or wholly below this block.
                    // The first conflict shows a toast and stops the loop with overlapFlag false.
                    // For example, 11:00–12:00 passes next to 10:00–11:00, while 10:30–11:30
                    // fails.
                    if (tempModel.getStartY() < arrangedModel.getStartY() && tempModel.getEndY() <= arrangedModel.getStartY() || tempModel.getStartY() >= arrangedModel.getEndY() && tempModel.getEndY() > arrangedModel.getEndY()) {
                        overlapFlag = true;
                    } else {
                        overlapFlag = false;
                        ToastUtils2.show("\u9009\u62e9\u65f6\u95f4\u6bb5\u4e0d\u80fd\u91cd\u53e0");
                        break;
                    }
                }
            }

            if (rearranging) {
                rearranging = false;
                // The moved block is taken out at selectedIndex and appended, so it ends up last
                // in the list.
                arrangedModels.remove(selectedIndex);
                arrangedModels.add(tempModel);
            } else {
                // Appended only if the last check passed; the loop breaks on the first conflict,
                // so any conflict leaves the list unchanged.
                if (overlapFlag && !rearranging) {
                    rearranging = false;
                    arrangedModels.add(tempModel);
                }
            }
        } else {
            rearranging = false;
            arrangedModels.add(tempModel);
        }
        // Shares the updated list with the day model so later reads of the model see the change.
        weekModel.setArrangedModel(arrangedModels);
    }

    private float getSystemY() {
        int y = topOffset;
        // Expects the hour and minute joined by "-"; for example, "14-05" gives topOffset + 14 ×
        // hourHeight + 5 × minuteHeight.
        String currentHHmm = DateUtils.getHourMinute(new Date(System.currentTimeMillis()));
        String[] split = currentHHmm.split("-");
        Float h = Float.valueOf(split[0]);
        Float m = Float.valueOf(split[1]);
        return y + h * hourHeight + m * minuteHeight;
    }

    public final void drawArrangedModels(Canvas canvas) {
        if (arrangedModels == null)
            return;

        for (int z = 0; z < arrangedModels.size(); z++) {
            ArrangedModel model = arrangedModels.get(z);
            // The colour is reset for each block because drawEvents leaves arrangedPaint set to an
            // event's colour.
            arrangedPaint.setColor(getContext().getColor(R.color.arranged_color));
            canvas.drawRoundRect(model.getStartX(), model.getStartY(), model.getEndX(), model.getEndY(), 1, 1, arrangedPaint);
            //删除
            canvas.drawBitmap(deleteBitmap, model.getDeleteX(), model.getDeleteY(), dashedPaint);
            //标题
            //1.宽度-图标-时间
            String text = model.getText();
            // The time range starts 10dp inside the block, and the duration text starts at three
            // quarters of the block's right x.
            canvas.drawText(text, model.getStartX() + dpToPx(10), (model.getStartY() + model.getEndY()) / 2f + dpToPx(3), dashedPaint);
            canvas.drawText(model.getTextHour(), 3f * model.getEndX() / 4f, (model.getStartY() + model.getEndY()) / 2f + dpToPx(5), dashedPaint);

            // The dashed outline is drawn last so it sits on top of the fill, the icon and the
            // text.
            canvas.drawRoundRect(model.getStartX(), model.getStartY(), model.getEndX(), model.getEndY(), 1, 1, strokePaint);
        }
    }

    public final void endTouch() {
        // The guard makes the commit run at most once per drag, even if both up and cancel arrive.
        if (!touchActive)
            return;
        touchActive = false;
        if (selectRect == null)
            return;
        // A drag is committed only when its popup is still attached to the FrameLayout. Both
        // overlays are removed before finishDrag changes the blocks.
        if (touchPopup != null && parentLayout != null && parentLayout.indexOfChild(touchPopup) >= 0) {
            getLocalVisibleRect(visibleRect);
            DebugLog.error("visibleRect", visibleRect.toString());
            parentLayout.removeView(touchPopup);
            parentLayout.removeView(touchLine);
            finishDrag();
            touchPopup = null;
        }

    }

    public final float snapToHalfHour(float eventY) {
        // Snaps down to the quarter-hour slot containing y, plus a small fixed nudge. For example,
        // 9 rows and 37 minutes in returns the 9 row plus 2 × labelOffset + 0.7.
        int hour = (int) ((eventY - topOffset) / hourHeight);
        float minuteInHour = (eventY - hour * hourHeight - topOffset) * 60f / hourHeight;
        // Points above topOffset give a negative minute value and come back unchanged, because the
        // int cast truncates toward zero.
        if (minuteInHour < 0) {
            return eventY;
        } else if (minuteInHour >= 0 && minuteInHour < 15) {
            return hour * hourHeight + topOffset + 1;
        } else if (minuteInHour >= 15 && minuteInHour < 30) {
            return hour * hourHeight + topOffset + labelOffset * 1;
        } else if (minuteInHour >= 30 && minuteInHour < 45) {
            return (float) (hour * hourHeight + topOffset + (labelOffset) * 2 + 0.7);
        } else if (minuteInHour >= 45) {
            return hour * hourHeight + topOffset + labelOffset * 3;
        }
        return eventY;
    }

    public final String formatTime(float y) {
        // Converts y to zero-padded "HH:mm" text using row height for hours and minuteHeight for
        // minutes; for example, topOffset + 9 rows + 5 minutes gives "09:05".
        int hour = (int) ((y - topOffset) / hourHeight);
        int minuteInHour = (int) ((y - hour * hourHeight - topOffset) / minuteHeight);
        if (minuteInHour < 10 && hour < 10) {
            return "0" + hour + ":0" + minuteInHour;
        } else if (minuteInHour > 9 && hour < 10) {
            return "0" + hour + ":" + minuteInHour;
        } else if (minuteInHour < 10 && hour > 9) {
            return hour + ":0" + minuteInHour;
        } else {
            return hour + ":" + minuteInHour;
        }
    }

    public final String formatTimeAt(float y) {
        // Delegates straight to formatTime.
        return formatTime(y);
    }

    private FrameLayout getLayout() {
        // Assumes the ScrollView's parent is a FrameLayout; any other parent makes this cast throw
        // ClassCastException.
        FrameLayout frameLayout = (FrameLayout) getScrollView().getParent();
        return frameLayout;
    }

    private ScrollView getScrollView() {
        // Casts the direct parent; onSizeChanged and startDrag both rely on it being a ScrollView.
        return (ScrollView) getParent();
    }
}
