/*
 * Draws one day as a vertical timeline: hour labels and grid lines from 00:00 to 24:00, a marker
 * for the current time when the day is today, and event blocks placed side by side within overlap
 * groups. setData builds the groups with groupEvents. onDraw paints the grid, the now-line and
 * then the blocks, and groupDraw writes each block's pixel bounds back into its EventModel. Those
 * stored bounds are what onClick and startDrag hit-test, so taps and drags depend on a draw having
 * happened after setData. A long press starts a drag overlay that ACTION_MOVE slides and
 * auto-scrolls; ACTION_UP or ACTION_CANCEL turns its position into new start and end times for the
 * DragFinishListener.
 */
package com.rallarex.calendar.widget.calendar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.RequiresApi;
import androidx.viewpager2.widget.ViewPager2;

import com.rallarex.calendar.R;
import com.rallarex.calendar.model.DayEventModel;
import com.rallarex.calendar.model.DayGroupEventModel;
import com.rallarex.calendar.model.EventModel;
import com.rallarex.calendar.widget.calendaView.SchemeClickView;

import app.util.KeyboardUtil;
import app.util.DateUtils;
import app.util.DebugLog;
import app.util.UserStore;
import app.calendar.DensityUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import org.joda.time.DateTimeZone;

/**
 * The view registers itself as its own click and long-click listener in initPaints: a tap selects
 * the event under the finger and a long press starts a drag.
 */
public class DayTimeLineView extends View implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Built by setData from the day's events. It stays null until then, and onDraw, onClick and
     * startDrag iterate it, so setData must run before the view is drawn or touched.
     */
    public List<DayGroupEventModel> groupList;
    /**
     * Also read by onDraw for the day's date, so it must be set through setData before drawing.
     */
    public DayEventModel dayModel;

    public Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint selectedTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint hourPaint;           // X 坐标的文字画笔
    public Paint minutePaint;         // Y 坐标的文字画笔
    public Paint linePaint;           // 网格线的画笔
    public Paint nowLinePaint;        // 当前时间线的画笔
    public Paint bitmapPaint;
    public Paint nowPaint;
    public Paint eventTextPaint;
    public Paint borderPaint;
    public Paint eventBarPaint;
    public Paint eventBgPaint;

    /**
     * Despite the name this is in pixels: 60 dp converted once. Minute offsets use dpToPx(minute),
     * so one minute is one dp, and a full hour matches this 60 dp row.
     */
    public int hourHeightDp = dpToPx(60f);            // 每小时的高度
    /**
     * Empty margin above the 00:00 line. onMeasure reserves it again below the 24:00 line.
     */
    public int topOffset;              // 顶部偏移量
    public int labelGap;
    public int timeLabelX;
    public int iconMargin;

    /**
     * Baseline offsets are added to a line's y so that text drawn there is vertically centred on
     * that line; initDimensions computes them.
     */
    public int nowTextBaseline;
    public int hourTextBaseline;
    public int minuteTextBaseline;
    /**
     * Half the height difference between hour and minute text; onDraw subtracts it so the smaller
     * ":00" lines up with the top of the hour digits.
     */
    public int minuteTextOffset;

    /**
     * Size in sp, shared by the normal and selected event text paints, so wrapping measured with
     * one paint also fits the other.
     */
    public int eventTextSize = 10;
    public int textPadding;

    /**
     * These three are assigned only in initData, so the now-line shows the time at which the view
     * was constructed.
     */
    public int currentHour;
    public int currentMinuteOffset;
    public String currentTimeText;
    public boolean isToday = false;

    public Bitmap nowBitmap;
    /**
     * Set by onClick. isSelected compares each drawn block against it.
     */
    public EventModel selectedEvent;
    public ItemClickListener itemClickListener;

    /**
     * Holds the ACTION_DOWN position, which startDrag uses during a long press. ACTION_UP
     * overwrites it with the lift position, which onClick then tests.
     */
    public float downX;
    public float downY;
    public long downTime;

    /**
     * Set by startDrag even when no event was hit, and cleared by endDrag. ACTION_MOVE only does
     * drag work while it is true.
     */
    public boolean dragging;
    public DragFinishListener dragFinishListener;
    public SchemeClickView schemeView;
    /**
     * Top of the dragged block in this view's own y coordinates. startDrag seeds it, ACTION_MOVE
     * recomputes it and getDragEndTime converts it to a time.
     */
    public int dragTop;
    /**
     * The dragged block's bounds shifted into the overlay parent's coordinates: y plus the header
     * height minus the scroll offset at drag start. The same object is reused across drags.
     */
    public RectF dragRect;
    // 数据对应的日期可拖动。
    public boolean canDrag;
    public EventModel dragEvent;
    /**
     * ScrollView offset when the drag began. ACTION_MOVE uses it to cancel the effect of scrolling
     * on dragTop.
     */
    public int startScrollY;
    /**
     * The FrameLayout that holds the drag overlay. It is null when getLayout cannot find one, and
     * then no overlay is shown.
     */
    public ViewGroup parentLayout;
    public TimeZone timeZone;
    /**
     * X where grid lines and event blocks begin, just right of the hour labels. onDraw recomputes
     * it for every hour label before groupDraw reads it.
     */
    public float leftOffset = 0;
    /**
     * Height of the day header above the ScrollView, added so overlay coordinates line up with the
     * block on screen.
     */
    public int dayTopHeight;
    public ScrollView scrollView;

    /**
     * Holds hours 0 through 24, 25 entries, so both the 00:00 and the 24:00 lines are drawn.
     * hours.size() - 1 gives the 24 hour rows.
     */
    public ArrayList<Integer> hours;
    /**
     * Thirty minutes in milliseconds. Shorter or zero-length events are drawn and grouped as if
     * they lasted this long.
     */
    public long minDuration = 30 * 60 * 1000;
    /**
     * Decides whether onClick acts. It is cleared once the finger moves more than 1 px, then
     * replaced on ACTION_UP by a check on how long the press lasted.
     */
    public boolean clickCandidate;
    /**
     * Reused result array for getDragEndTime: index 0 is the new start, index 1 the new end.
     */
    public long[] dragTimeRange;
    public boolean hasSelection = true;
    public float dragY;

    /**
     * Finger dy recorded on each ACTION_MOVE during a drag. The last two values give the drag
     * direction for auto-scroll. It is cleared on up and cancel.
     */
    public List<Float> touchYHistory = new ArrayList<>();


    /**
     * Reused to fetch the part of this view that is on screen, in its own coordinates.
     */
    public Rect visibleRect = new Rect();

    public DayTimeLineView(Context context) {
        this(context, null);
    }

    public DayTimeLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initPaints must run before initDimensions, because the baselines are computed from the
     * paints' font metrics.
     */
    public DayTimeLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        initData();
        initPaints();
        initDimensions();
    }

    public final void initData() {
        // The zone comes from the user's stored setting and is used for the fields below it.
        timeZone = TimeZone.getTimeZone(UserStore.getTimeZoneModel().getName());
        DateTimeZone.forTimeZone(timeZone);
        hours = new ArrayList<>();
        for (int i = 0; i < 25; i++) {
            hours.add(i);
        }
        // Calendar.getInstance uses the device's default zone, not the timeZone field, for the
        // current hour and minute.
        Calendar calendar = Calendar.getInstance();
        currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        int currentMinute = calendar.get(Calendar.MINUTE);
        // Example: at 14:30 currentHour is 14 and the offset is 30 dp, half of one hour row.
        currentMinuteOffset = dpToPx(currentMinute);
        // Zero-pads both fields, so 9:05 becomes "09:05".
        currentTimeText = (currentHour < 10 ? "0" + currentHour : String.valueOf(currentHour)) + ":" + (currentMinute < 10 ? "0" + currentMinute : String.valueOf(currentMinute));
        nowBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_gray_400_arrow);
    }

    public final void initPaints() {
        // X 坐标文字画笔
        hourPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        hourPaint.setTextSize(spToPx(13));
        hourPaint.setFakeBoldText(true);
        hourPaint.setColor(getContext().getColor(R.color.gray_card_text));

        // Y 坐标文字画笔
        minutePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        minutePaint.setTextSize(spToPx(9));
        minutePaint.setColor(getContext().getColor(R.color.gray_card_text));

        // 网格线画笔
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(getContext().getColor(R.color.gray_border));
        linePaint.setStyle(Paint.Style.FILL);

        // 当前时间线画笔
        nowLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        nowLinePaint.setColor(getContext().getColor(R.color.red_tag));
        nowLinePaint.setStyle(Paint.Style.STROKE);

        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        nowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        nowPaint.setColor(Color.WHITE); // 白色文字
        nowPaint.setTextSize(spToPx(11));
        nowPaint.setFakeBoldText(true);

        selectedPaint.setStyle(Paint.Style.FILL);
        selectedTextPaint.setColor(Color.WHITE);
        selectedTextPaint.setFakeBoldText(true);
        // Matches eventTextPaint's size, so titles wrapped using eventTextPaint's widths also fit
        // when drawn in the selected style.
        selectedTextPaint.setTextSize(spToPx(eventTextSize));

        eventTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        eventTextPaint.setFakeBoldText(true);
        eventTextPaint.setTextSize(spToPx(eventTextSize));
        eventTextPaint.setColor(getContext().getColor(R.color.gray_card));

        eventBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        eventBarPaint.setStyle(Paint.Style.FILL);

        eventBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        eventBgPaint.setStyle(Paint.Style.FILL);

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(Color.CYAN);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(DensityUtils.dpToPx(getContext(), 0.5f));
        // Together with setClickable(true) in the constructor, this makes super.onTouchEvent
        // dispatch taps to onClick and long presses to onLongClick.
        setOnClickListener(this);
        setOnLongClickListener(this);
    }

    public final void initDimensions() {
        labelGap = dpToPx(11);
        timeLabelX = dpToPx(19);
        topOffset = dpToPx(26);
        iconMargin = dpToPx(8);
        textPadding = DensityUtils.dpToPx(getContext(), 1);

        Paint.FontMetricsInt hourFontMetricsInt = hourPaint.getFontMetricsInt();
        int hourTextHeight = hourFontMetricsInt.bottom - hourFontMetricsInt.top;
        // Adding height/2 - bottom to a y centres the glyphs on it. Example: top -12 and bottom 3
        // give height 15 and offset 4, so the text spans y-8 to y+7.
        hourTextBaseline = hourTextHeight / 2 - hourFontMetricsInt.bottom;

        Paint.FontMetricsInt minuteFontMetricsInt = minutePaint.getFontMetricsInt();
        int minuteTextHeight = minuteFontMetricsInt.bottom - minuteFontMetricsInt.top;
        minuteTextBaseline = minuteTextHeight / 2 - minuteFontMetricsInt.bottom;
        // Example: hour text 20 px tall and minute text 14 px give 3. Shifting the centred ":00"
        // up by 3 puts its top at the hour text's top.
        minuteTextOffset = (hourTextHeight - minuteTextHeight) / 2;

        Paint.FontMetricsInt nowPaintFontMetricsInt = nowPaint.getFontMetricsInt();
        int currentTimeTextHeight = nowPaintFontMetricsInt.bottom - nowPaintFontMetricsInt.top;
        nowTextBaseline = currentTimeTextHeight / 2 - nowPaintFontMetricsInt.bottom;
    }

    /**
     * For each group, the width right of the labels is split evenly among the group's events.
     * Example: width 1080, leftOffset 180 and 3 events give 300 px each, so j=1 spans 480 to 780.
     */
    public final void groupDraw(Canvas canvas) {
        Paint.FontMetricsInt eventTextPaintFontMetricsInt = eventTextPaint.getFontMetricsInt();
        int eventTextHeight = eventTextPaintFontMetricsInt.bottom - eventTextPaintFontMetricsInt.top;
        int eventTextBaseline = eventTextHeight / 2 - eventTextPaintFontMetricsInt.bottom;

        for (int i = 0; i < groupList.size(); i++) {
            DayGroupEventModel dayGroupEventModel = groupList.get(i);
            int groupSize = dayGroupEventModel.getModelList().size();
            float hourBlockWidth = (getWidth() - leftOffset) / groupSize;
            for (int j = 0; j < groupSize; j++) {
                EventModel eventModel = dayGroupEventModel.getModelList().get(j);
                // End times get the same minDuration padding as in groupEvents, so a drawn block
                // covers the span its group was built from.
                long dateStart = DateUtils.getInstance().toMillis(eventModel.getStartDate());
                long dateEnd = DateUtils.getInstance().toMillis(eventModel.getEndDate());
                if (dateStart == dateEnd) {
                    dateEnd = dateStart + minDuration;
                }
                if (dateEnd - dateStart < minDuration) {
                    dateEnd = dateStart + minDuration;
                }
                // timeToPoint uses only the clock time; the day-boundary checks below then clamp
                // blocks that cross midnight.
                Point startPoint = timeToPoint(dateStart);
                Point endPoint = timeToPoint(dateEnd);
                // A block that started on an earlier day starts at the top, and one that ends on
                // a later day runs to the bottom line.
                if (DateUtils.getInstance().daysBetween(dayModel.getDatetime(), dateStart) < 0) {
                    startPoint.y = topOffset;
                }
                if (DateUtils.getInstance().daysBetween(dayModel.getDatetime(), dateEnd) > 0) {
                    endPoint.y = topOffset + (hours.size() - 1) * hourHeightDp;
                }
                endPoint.x += hourHeightDp;
                // Color.parseColor throws IllegalArgumentException for a string it can't parse,
                // which would abort the draw.
                eventBarPaint.setColor(Color.parseColor(eventModel.getScheduleColor()));
                eventBgPaint.setColor(Color.parseColor(eventModel.getScheduleColor()));
                // About 24% opacity (60 of 255), a light tint of the event colour behind the bar.
                eventBgPaint.setAlpha(60);
                float leftW = leftOffset + hourBlockWidth * j;
                float rightW = getWidth() - hourBlockWidth * (groupSize - j - 1);
                float leftMiddleW = leftOffset + hourBlockWidth * j;
                // The colour bar is 2 dp wide at the block's left edge. Its right edge is also
                // where the title text starts.
                float rightMiddleW = dpToPx(2) + leftW;

                // A selected block is filled solid in its own colour, with no separate bar.
                if (isSelected(eventModel)) {
                    selectedPaint.setColor(Color.parseColor(selectedEvent.getScheduleColor()));
                    // 画事件块
                    canvas.drawRect(leftW, startPoint.y, rightW, endPoint.y, selectedPaint);
                } else {
                    // 画淡入的背景色
                    canvas.drawRect(leftW, startPoint.y, rightW, endPoint.y, eventBgPaint);
                    // 画左侧色条
                    canvas.drawRect(leftMiddleW, startPoint.y, rightMiddleW, endPoint.y, eventBarPaint);
                }
                // These bounds are what onClick and startDrag hit-test against and what isSelected
                // compares, so they reflect the most recent draw.
                eventModel.setStartX(leftW);
                eventModel.setStartY(startPoint.y);
                eventModel.setEndX(rightW);
                eventModel.setEndY(endPoint.y);
                // Resets the points' x to the block's edges, because drawEventTitle measures the
                // available width from them.
                startPoint.x = (int) leftW;
                endPoint.x = (int) rightW;

                drawEventTitle(canvas, eventModel, (int) rightMiddleW, startPoint, endPoint, eventTextHeight, eventTextBaseline);
            }
        }

    }

    /**
     * Draws the title on one centred line when it fits. Otherwise it wraps across as many lines as
     * the text needs, capped by how many lines fit in the block's height.
     */
    public final void drawEventTitle(Canvas canvas, EventModel eventModel, int rightMiddleW, Point startPoint, Point endPoint, int eventTextHeight, int eventTextBaseline) {
        // Single-line baseline, vertically centred in the block.
        int eventTextY = startPoint.y + (endPoint.y - startPoint.y) / 2 + eventTextBaseline;
        String title = eventModel.getTitle();
        int widthSpace = endPoint.x - startPoint.x - textPadding * 2;
        int heightSpace = endPoint.y - startPoint.y;

        float titleWidth = eventTextPaint.measureText(title);
        // An average character width, used only to guess how many characters fit on a line before
        // exact measuring.
        float singleTextWidth = titleWidth / title.length();

        // The text starts four paddings to the right of the colour bar.
        int textLeftX = rightMiddleW + textPadding * 4;
        // 可用于绘制文字的宽度
        float availableWidth = widthSpace - textPadding * 5;
        float paddedTextWidth = titleWidth + textPadding * 5;

        if (paddedTextWidth < availableWidth) {
            if (isSelected(eventModel)) {
                canvas.drawText(title, rightMiddleW + textPadding * 4, eventTextY, selectedTextPaint);
            } else {
                canvas.drawText(title, rightMiddleW + textPadding * 4, eventTextY, eventTextPaint);
            }
        } else {
            // 标题超过可用宽度时换行，计算绘制的行数
            int maxLines = heightSpace / eventTextHeight;
            // Needed lines is the ceiling of padded width over available width, capped by
            // maxLines. Example: 250 over 100 gives 2 with remainder 50, so 3 lines; a 60 px block
            // with 15 px lines allows 4, so 3 are used.
            int neededLines = (int) (paddedTextWidth / availableWidth);
            int lineSize = Math.min(maxLines, (int) (paddedTextWidth % availableWidth) > 0 ? neededLines + 1 : neededLines);
            // Centres the whole stack of lines in the block and then moves to the first line's
            // baseline.
            int startY = startPoint.y + eventTextBaseline + (heightSpace - eventTextHeight * lineSize) / 2 + eventTextHeight / 2;
            // First guess at the line's end index. Example: 100 px available and 8 px per
            // character give 12. When not even one character is estimated to fit, nothing is
            // drawn.
            int cutIndex = (int) (availableWidth / singleTextWidth);
            if (cutIndex <= 0) {
                return;
            }
            int titleLength = title.length();
            int lineIndex = 0;
            int cutStart = 0;
            // Stops after the planned line count or once the next baseline would fall below the
            // block.
            while (lineIndex < lineSize && startY < endPoint.y) {
                int cutEnd = Math.min(cutIndex, title.length());
                String text = title.substring(cutStart, cutEnd);
                // Drops characters one at a time until the measured line is narrower than the
                // space, correcting the average-width guess.
                while (eventTextPaint.measureText(text) >= availableWidth) {
                    cutEnd--;
                    cutEnd = Math.min(cutEnd, title.length());
                    text = title.substring(cutStart, cutEnd);
                }
                if (isSelected(eventModel)) {
                    canvas.drawText(text, textLeftX, startY, selectedTextPaint);
                } else {
                    canvas.drawText(text, textLeftX, startY, eventTextPaint);
                }
                startY += eventTextHeight;
                // 下一行的结束位置 = 本行结束位置 + 本行字符数
                cutIndex = cutEnd - cutStart + cutEnd;
                if (cutIndex > titleLength) {
                    cutIndex = titleLength;
                }
                lineIndex++;
                cutStart = cutEnd;
            }
        }
    }

    /**
     * Returns the height of the header view found beside the ScrollView when the ScrollView sits
     * in a LinearLayout, and 0 otherwise.
     */
    private int getDayTopHeight() {
        ViewParent scrollParent = getScrollView().getParent();
        if (scrollParent instanceof LinearLayout) {
            return ((LinearLayout) scrollParent).findViewById(R.id.day_top_layout).getHeight();
        }
        return 0;
    }

    /**
     * Runs from onLongClick while the finger is still down, so downX and downY still hold the
     * ACTION_DOWN position.
     */
    public final void startDrag() {
        dragEvent = null;
        schemeView = null;
        scrollView = getScrollView();
        startScrollY = scrollView.getScrollY();
        dayTopHeight = getDayTopHeight();

        // Edges count as hits here, unlike onClick. break leaves only the inner loop, so later
        // groups are still checked.
        for (int i = 0; i < groupList.size(); i++) {
            DayGroupEventModel dayGroupEventModel = groupList.get(i);
            int groupSize = dayGroupEventModel.getModelList().size();
            for (int j = 0; j < groupSize; j++) {
                EventModel eventModel = dayGroupEventModel.getModelList().get(j);
                float startX = eventModel.getStartX();
                float endX = eventModel.getEndX();
                float startY = eventModel.getStartY();
                float endY = eventModel.getEndY();
                if (downX >= startX && downX <= endX && downY >= startY && downY <= endY) {
                    dragEvent = eventModel;
                    if (dragRect == null) {
                        // Example: event top 600, header 120 and scroll 480 put the overlay's top
                        // at 240 in the parent's coordinates.
                        dragRect = new RectF(eventModel.getStartX(), eventModel.getStartY() + dayTopHeight - startScrollY, eventModel.getEndX(), eventModel.getEndY() + dayTopHeight - startScrollY);
                    } else {
                        dragRect.set(eventModel.getStartX(), eventModel.getStartY() + dayTopHeight - startScrollY, eventModel.getEndX(), eventModel.getEndY() + dayTopHeight - startScrollY);
                    }
                    dragTop = (int) eventModel.getStartY();
                    // 排除由代办任务
                    if (eventModel.getPermissions() == 1 || eventModel.getPermissions() == 3) {
                        // canDrag is set only for permission values 1 and 3. For any other value
                        // no overlay is added, though dragging still becomes true.
                        canDrag = true;
                    }
                    break;
                }
            }
        }

        if (dragRect != null && dragEvent != null && canDrag) {
            // Reset here so the next long press evaluates permissions again.
            canDrag = false;
            // 选择块
            parentLayout = getLayout();
            if (parentLayout != null) {
                KeyboardUtil.hideKeyboard(getContext());
                // The overlay is added to an ancestor FrameLayout, outside the ScrollView, so
                // scrolling does not move it.
                schemeView = new SchemeClickView(getContext(), dragRect, dragEvent);
                parentLayout.addView(schemeView);
            }
        }
        // Set even when no block was hit; ACTION_MOVE then finds schemeView null and falls back to
        // normal touch handling.
        dragging = true;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is fixed to 24 hour rows plus the top margin twice. Example at density 3: 24
        // × 180 + 2 × 78 = 4476 px. The width spec passes through unchanged.
        int defaultHeight = hourHeightDp * (hours.size() - 1) + topOffset * 2;
        int height = MeasureSpec.makeMeasureSpec(defaultHeight, MeasureSpec.EXACTLY);  // 强制为计算出来的高度
        super.onMeasure(widthMeasureSpec, height);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Scrolls the parent ScrollView so the 08:00 row is near the top, topOffset below the top
        // edge. This requires the direct parent to be a ScrollView.
        getScrollView().scrollTo(0, hourHeightDp * 8);
    }

    public final void drawNowLine(Canvas canvas) {
        // Same formula as timeToPoint: the hour row plus one dp per minute.
        int startY = currentHour * hourHeightDp + topOffset + currentMinuteOffset;
        // 绘制图标
        int iconHalfHeight = nowBitmap.getHeight() >> 1;
        canvas.drawBitmap(nowBitmap, iconMargin, startY - iconHalfHeight, bitmapPaint);

        // 绘制当前时间文本
        int currentTimeTextWidth = (int) nowPaint.measureText(currentTimeText);
        // 计算icon宽度，绘制文本
        int imageWidth = nowBitmap.getWidth();
        // Centres the time text horizontally over the icon.
        int textStartX = iconMargin + (imageWidth - currentTimeTextWidth) / 2;
        canvas.drawText(currentTimeText, textStartX, startY + nowTextBaseline, nowPaint);

        // 绘制时间线
        canvas.drawLine(imageWidth + iconMargin, startY, getWidth(), startY, nowLinePaint);
    }


    /**
     * Paint order matters: grid first, then the now-line, then events, so blocks cover the lines
     * beneath them.
     */
    @Override
    @RequiresApi(api = 24)
    public void onDraw(Canvas canvas) {
        // 绘制 X 坐标和网格线
        for (int i = 0; i < hours.size(); i++) {
            int hour = hours.get(i);
            int y = topOffset + hour * hourHeightDp;

            String hourText = String.valueOf(hour);
            hourText = hour < 10 ? "0" + hourText : hourText;
            canvas.drawText(hourText, timeLabelX, y + hourTextBaseline, hourPaint);
            float hourTextWidth = hourPaint.measureText(hourText);

            String minute = ":00";
            canvas.drawText(minute, timeLabelX + hourTextWidth, y + minuteTextBaseline - minuteTextOffset, minutePaint);
            float minuteTextWidth = minutePaint.measureText(minute);
            // Uses the same expression as the grid line start, so blocks begin exactly where the
            // lines do.
            leftOffset = timeLabelX + minuteTextWidth + hourTextWidth + labelGap;
            // 绘制网格线
            canvas.drawLine(timeLabelX + minuteTextWidth + labelGap + hourTextWidth, y, getWidth(), y, linePaint);
        }

        Calendar now = Calendar.getInstance();
        // 画时间线
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(dayModel.getDatetime());
        // Both calendars use the device's default zone when deciding whether this is today.
        isToday = isSameDay(now, day);
        if (isToday) {
            drawNowLine(canvas);
        }
        groupDraw(canvas);
    }

    /**
     * A block counts as selected when its id equals the selected event's and the sums of their
     * stored startX and startY match. Setting hasSelection to false turns all highlighting off.
     */
    public final boolean isSelected(EventModel eventModel) {
        // 事件块是否选中判断
        if (hasSelection) {
            if (selectedEvent == null) {
                return false;
            }
            if (selectedEvent.getEventId().equals(eventModel.getEventId()) && selectedEvent.getStartX() + selectedEvent.getStartY() == eventModel.getStartX() + eventModel.getStartY()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Multi-touch events return false without reaching super.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        int pointerCount = event.getPointerCount();
        // 多指操作中止
        if (pointerCount > 1) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //获取按下的坐标
                downX = event.getX();
                downY = event.getY();
                clickCandidate = true;
                downTime = System.currentTimeMillis();
                break;

            case MotionEvent.ACTION_MOVE:
                float moveX = event.getX();
                float moveY = event.getY();
                float dx = moveX - downX;
                float dy = moveY - downY;

                if (clickCandidate) {
                    // Once the finger moves more than 1 px on either axis, the gesture stops being
                    // a click candidate for the rest of the move.
                    clickCandidate = Math.abs(dx) <= 1 && Math.abs(dy) <= 1;
                }

                if (Math.abs(dx) < 10) {
                    switch (Float.compare(Math.abs(dy), (float) 10)) {
                        case -1:
                            break;
                        case 0:
                        case 1:
                            break;
                    }
                }


                if (dragging) {
                    // Records this move's offset before any other checks, so the auto-scroll
                    // direction below has history even after early returns.
                    touchYHistory.add(dy);
                    if (schemeView == null)
                        return super.onTouchEvent(event);
                    int scrollY = scrollView.getScrollY();
                    if (parentLayout == null) {
                        return false;
                    }
                    getLocalVisibleRect(visibleRect);
                    int visibleTop = visibleRect.top;
                    int visibleBottom = visibleRect.bottom;
                    int scrollDis = scrollY - startScrollY;
                    // Converts the overlay's top back to this view's coordinates, adds the current
                    // scroll and adds the finger's vertical travel.
                    dragTop = (int) (dragRect.top - dayTopHeight + scrollY + dy);
                    int dragBottom = (int) (dragRect.bottom - dragRect.top + dragTop);

                    // Both branches subtract the scroll change. The net result is dragRect.top -
                    // dayTopHeight + startScrollY + dy, the block's original top moved by the
                    // finger. Example: 240 - 120 + 480 + 60 = 660.
                    if (scrollDis > 0) {
                        dragTop -= scrollDis;
                        dragBottom -= scrollDis;
                    }

                    if (scrollDis < 0) {
                        dragTop -= scrollDis;
                        dragBottom -= scrollDis;
                    }

                    // Clamps to the part of this view currently on screen; getLocalVisibleRect
                    // gives it in this view's own y coordinates.
                    if (dragTop < visibleTop) {
                        dragTop = visibleTop;
                    }

                    if (dragBottom > visibleBottom) {
                        dragBottom = visibleBottom;
                    }

                    // The overlay is moved only while the block stays strictly inside the visible
                    // area. Its translation is the finger offset minus the scroll change since the
                    // drag began.
                    if (dragTop > visibleTop && dragBottom < visibleBottom) {
                        if (scrollDis < 0) {
                            dy = dy - scrollDis;
                        }
                        if (scrollDis > 0) {
                            dy = dy - scrollDis;
                        }
                        schemeView.setTranslationY(dy);
                    } else {
                        // At least two recorded offsets are needed to tell which way the finger is
                        // moving.
                        if (touchYHistory.size() < 2) {
                            return false;
                        }
                        Float preDy = touchYHistory.get(touchYHistory.size() - 2);
                        Float curDy = touchYHistory.get(touchYHistory.size() - 1);
                        // 自动滚动
                        if (dragTop <= visibleTop) {
                            if (preDy > curDy) {
                                scrollView.smoothScrollBy(0, -30);
                            }
                        }
                        if (dragBottom >= visibleBottom) {
                            if (preDy < curDy) {
                                scrollView.smoothScrollBy(0, 30);
                            }
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                //获取抬起的坐标
                downX = event.getX();
                downY = event.getY();
                long moving = System.currentTimeMillis() - downTime;

                // Replaces the movement test with a duration test: a press shorter than the system
                // long-press timeout counts as a click.
                clickCandidate = moving < ViewConfiguration.getLongPressTimeout();

                // Runs before super.onTouchEvent, so dragging is already false if a click is
                // dispatched.
                endDrag();
                touchYHistory.clear();
                break;
            case MotionEvent.ACTION_CANCEL:
                endDrag();
                touchYHistory.clear();
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Converts the overlay's final top into new start and end times. The event keeps its original
     * duration and, for events shorter than a day, the range stays within a single day.
     */
    private long[] getDragEndTime() {
        // Allocated once and returned on every call, so callers get the same array each time.
        if (dragTimeRange == null) {
            dragTimeRange = new long[2];
        }
        dragY = dragTop;
        float dragHeight = dragRect.bottom - dragRect.top;

        // 限制拖动范围
        float limitH = getHeight() - dragHeight-topOffset;
        if(dragY<topOffset){
            dragY=topOffset;
        }
        if(dragY>limitH){
            dragY = limitH;
        }

        // A top of 0 or less is reset to the first hour line.
        if(dragY<=0){
            dragY=topOffset;
        }

        // Turns the pixel offset below 00:00 into milliseconds. Example: 405 px with 180 px per
        // hour is 2.25 hours, 8,100,000 ms, which is 02:15.
        long minites = (long) ((dragY - topOffset) / hourHeightDp * 60.0F * 60.0F * 1000.0F);
        //还原到距离原来开始时间最靠近的5分钟时间，eg,:10,:15,...
        long alignMinitesDuration = alignToFiveMinutes(minites);
        long startday=DateUtils.getInstance().toMillis(dragEvent.getStartDate());//得到起始天
        long currEndDayMill=DateUtils.getInstance().toMillis(dragEvent.getEndDate());//得到最终天
        // The original, unpadded length of the event, which the new range keeps.
        long dayDuration = currEndDayMill
                - startday;//计算最初时间区间

        // The new start is the dropped offset counted from the start of the event's original day.
        long dragStartMillis = DateUtils.getInstance().getStartOfDay(startday) + alignMinitesDuration;//换算成时间

        // Truncates to the minute twice, once in DateUtils and once in toMinuteMillis, before the
        // end is derived.
        long newStartMillis = toMinuteMillis(DateUtils.getInstance().truncateToMinute(dragStartMillis));



        long newEndMillis = toMinuteMillis(DateUtils.getInstance().truncateToMinute(dragStartMillis + dayDuration));

        ///判断是否出界并防越界
        int comparetime = DateUtils.getInstance().daysBetween(newStartMillis, newEndMillis);
        // If an event shorter than a day ends on the next day, both times move back in 5-minute
        // steps until start and end fall on the same day.
        while (comparetime > 0 && dayDuration < 24L * 60 * 60 * 1000) {
            newStartMillis = newStartMillis - (5 * 60 * 1000);
            newEndMillis = newEndMillis - (5 * 60 * 1000);
            comparetime = DateUtils.getInstance().daysBetween(newStartMillis, newEndMillis);
        }

        dragTimeRange[0] = newStartMillis;
        dragTimeRange[1] = newEndMillis;
        DebugLog.error("newStartMillis", DateUtils.getInstance().format(newStartMillis, "yyyy-MM-dd HH:mm") + " newEndMillis:" + DateUtils.getInstance().format(newEndMillis, "yyyy-MM-dd HH:mm"));
        return dragTimeRange;

    }
    /**
     * 将时间截取到分钟，忽略秒
     */
    public final long toMinuteMillis(long timeInMillis) {
        // Rebuilds the time from year, month, day, hour and minute in the user's zone, which drops
        // seconds and milliseconds. The month gets +1 because Calendar months start at 0.
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone(UserStore.getTimeZoneModel().getName()));
        cal.setTimeInMillis(timeInMillis);
        StringBuilder stringBuilder = new StringBuilder().append(cal.get(Calendar.YEAR))
                .append("-")
                .append(cal.get(Calendar.MONTH) + 1)
                .append("-")
                .append(cal.get(Calendar.DATE))
                .append("-")
                .append(cal.get(Calendar.HOUR_OF_DAY))
                .append("-")
                .append(cal.get(Calendar.MINUTE));
        return DateUtils.getInstance().parse(stringBuilder.toString(), "yyyy-MM-dd-HH-mm");
    }

    /**
     * Acts once per drag because it clears dragging first. It removes the overlay if it is still
     * attached, then reports the new times. Without an overlay nothing is reported.
     */
    public final void endDrag() {
        if (dragging) {
            dragging = false;
            if (dragRect != null && schemeView != null && dragEvent != null) {
                if (parentLayout != null && parentLayout.indexOfChild(schemeView) >= 0) {
                    getLocalVisibleRect(visibleRect);
                    DebugLog.error("visibleRect", visibleRect.toString());
                    parentLayout.removeView(schemeView);
                }
                // 通知数据更改
                long[] dragEndTime = getDragEndTime();
                if (dragEndTime == null)
                    return;
                notifyDragFinish(dragEndTime[0], dragEndTime[1], dragEvent);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Only a short, still press that is not part of a drag selects an event.
        if (clickCandidate) {
            if (!dragging) {
                for (int i = 0; i < groupList.size(); i++) {
                    DayGroupEventModel eventModel = groupList.get(i);
                    int groupSize = eventModel.getModelList().size();
                    for (int j = 0; j < groupSize; j++) {
                        EventModel eventModel1 = eventModel.getModelList().get(j);
                        // Strict bounds, so a tap exactly on a block edge selects nothing. The
                        // lift position is tested.
                        if (downX > eventModel1.getStartX() && downX < eventModel1.getEndX() && downY > eventModel1.getStartY() && downY < eventModel1.getEndY()) {
                            // Selection and redraw happen only when a listener is set.
                            // postInvalidate triggers the redraw that shows the highlight.
                            if (itemClickListener != null) {
                                itemClickListener.onItemClick(eventModel1);
                                hasSelection = true;
                                selectedEvent = eventModel1;
                                postInvalidate();
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // Drags start only when the direct parent is a ScrollView. Blocking its intercept keeps it
        // from turning the finger's movement into a scroll.
        if (getParent() instanceof ScrollView) {
            getParent().requestDisallowInterceptTouchEvent(true);
            startDrag();
        }
        // Returning true consumes the long press, so the following ACTION_UP does not also produce
        // a click.
        return true;
    }

    /**
     * Passes the new start and end times in milliseconds, plus the dragged event, to the listener
     * when one is set.
     */
    public final void notifyDragFinish(long newStartMillis, long dragEndTime, EventModel dragEvent) {
        if (dragFinishListener != null) {
            dragFinishListener.onDragFinish(newStartMillis, dragEndTime, dragEvent);
        }
    }


    /**
     * Two calendars are the same day when era, year and day of year match, each read in its own
     * calendar's zone. A null argument gives false.
     */
    public final boolean isSameDay(Calendar calendar1, Calendar calendar2) {
        if (calendar1 != null && calendar2 != null) {
            boolean sameDay = calendar1.get(Calendar.ERA) == calendar2.get(Calendar.ERA) && calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR) && calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR);
            return sameDay;
        }
        return false;
    }

    /**
     * Rounds up to the next multiple of five minutes. Example: 7 min 20 s (440,000 ms) becomes
     * 600,000 ms (10 min); an exact 600,000 stays unchanged.
     */
    public final long alignToFiveMinutes(long timestamp) {
        long alignedMillis = timestamp / (300 * 1000) * (300 * 1000); // 对5分钟（300秒）向下取整
        if (timestamp % (300 * 1000) > 0) { // 如果原始时间戳超过上一个5分钟的倍数，则向上取整到下一个5分钟的倍数
            alignedMillis += (300 * 1000);
        }
        return alignedMillis;
    }


    /**
     * The cast truncates fractional pixels, as dpToPx does.
     */
    public final int spToPx(float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    public final int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
    }

    /**
     * Sorts the list in place by start time. A start that fails to convert makes that pair compare
     * as equal.
     */
    public final void sortByStart(List<EventModel> eventModelList) {
        Collections.sort(eventModelList, (eventModel1, eventModel2) -> {
            try {
                return Long.compare(DateUtils.getInstance().toMillis(eventModel1.getStartDate()), DateUtils.getInstance().toMillis(eventModel2.getStartDate()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;
        });
    }

    /**
     * Walks events in start order and builds overlap groups. An event joins the current group when
     * it starts strictly inside the group span or at the same time as the group, and the span grows to
     * cover it. Each group is drawn side by side.
     */
    public final List<DayGroupEventModel> groupEvents(List<EventModel> eventModelList) {
        // An empty input gives an empty list. Example: 09:00–10:00, 09:30–09:45 and 10:00–11:00
        // form two groups: the second event starts inside 09:00–10:00, while 10:00 is not strictly
        // inside.
        List<DayGroupEventModel> dayGroupEventModelList = new ArrayList<>();
        // 排序
        sortByStart(eventModelList);
        List<EventModel> groupEventModelList = new ArrayList<>();
        DayGroupEventModel dayGroupEventModel = null;

        for (int i = 0; i < eventModelList.size(); i++) {
            EventModel eventModel = eventModelList.get(i);
            long dateStart = DateUtils.getInstance().toMillis(eventModel.getStartDate());
            long dateEnd = DateUtils.getInstance().toMillis(eventModel.getEndDate());
            if (dateStart == dateEnd) {
                dateEnd = dateStart + minDuration;
            }
            if (dateEnd - dateStart < minDuration) {
                dateEnd = dateStart + minDuration;
            }

            // The first event seeds the first group's span before the join test, so it always
            // joins it.
            if (i == 0) {
                groupEventModelList = new ArrayList<>();
                dayGroupEventModel = new DayGroupEventModel();
                dayGroupEventModel.setStartTime(dateStart);
                dayGroupEventModel.setEndTime(dateEnd);
            }

            if (startsWithin(dayGroupEventModel.getStartTime(), dayGroupEventModel.getEndTime(), eventModel) || dayGroupEventModel.getStartTime() == dateStart) {
                if (dateStart < dayGroupEventModel.getStartTime()) {
                    dayGroupEventModel.setStartTime(dateStart);
                }

                if (dateEnd > dayGroupEventModel.getEndTime()) {
                    dayGroupEventModel.setEndTime(dateEnd);
                }
                groupEventModelList.add(eventModel);
                //最后一个
                if (i == eventModelList.size() - 1) {
                    dayGroupEventModel.setModelList(groupEventModelList);
                    dayGroupEventModelList.add(dayGroupEventModel);
                }
            } else {
                // A non-joining event closes the current group before starting a new one.
                if (i > 0) {
                    dayGroupEventModel.setModelList(groupEventModelList);
                    dayGroupEventModelList.add(dayGroupEventModel);
                }

                groupEventModelList = new ArrayList<>();
                dayGroupEventModel = new DayGroupEventModel();
                // A new group's span starts from the start and end times with the same
                // minDuration padding as the drawn block.
                dayGroupEventModel.setStartTime(dateStart);
                dayGroupEventModel.setEndTime(dateEnd);
                groupEventModelList.add(eventModel);

                if (eventModelList.size() - 1 == i) {
                    dayGroupEventModel.setModelList(groupEventModelList);
                    dayGroupEventModelList.add(dayGroupEventModel);
                }
            }
        }

        return dayGroupEventModelList;
    }

    /**
     * Both bounds are strict: an event starting exactly at the group's start or end is not inside.
     */
    public final boolean startsWithin(long start, long end, EventModel event) {
        return DateUtils.getInstance().toMillis(event.getStartDate()) > start && DateUtils.getInstance().toMillis(event.getStartDate()) < end;
    }

    /**
     * Formats the time as HH:mm through DateUtils and maps it to a y position. The fixed x is
     * replaced by callers. Example at density 3: 13:45 gives 78 + 13 × 180 + 135 = 2553.
     */
    public final Point timeToPoint(long time) {
        String substring = DateUtils.getInstance().format(time, "HH:mm");
        String[] split = substring.split(":");

        int hour = Integer.parseInt(split[0]);
        int minute = Integer.parseInt(split[1]);
        Point point = new Point();
        point.x = 5 * 60;
        point.y = topOffset + hour * hourHeightDp + dpToPx(minute);
        return point;
    }

    /**
     * Walks up from the ScrollView's LinearLayout parent two levels to a ViewPager2, then two
     * levels up again to a FrameLayout. Any other structure returns null.
     */
    private FrameLayout getLayout() {
        ViewPager2 viewPagerLayout = null;
        ViewParent scrollParent = getScrollView().getParent();
        if (scrollParent instanceof LinearLayout) {
            ViewParent pagerCandidate = scrollParent.getParent().getParent();
            if (pagerCandidate instanceof ViewPager2) {
                viewPagerLayout = (ViewPager2) pagerCandidate;
                return (FrameLayout) viewPagerLayout.getParent().getParent();
            }
        }
        return null;
    }

    /**
     * The cast requires the direct parent to be a ScrollView. onSizeChanged and startDrag both
     * call this.
     */
    private ScrollView getScrollView() {
        return (ScrollView) getParent();
    }

    /**
     * Called from onClick with the tapped event, just before it becomes the selection.
     */
    public interface ItemClickListener {
        void onItemClick(EventModel eventModel);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }


    /**
     * Receives the rounded new start and end in milliseconds and the event that was dragged.
     */
    public interface DragFinishListener {
        void onDragFinish(long newStartMillis, long dragEndTime, EventModel eventModel);
    }

    public void setOnDragFinishListener(DragFinishListener listener) {
        this.dragFinishListener = listener;
    }

    /**
     * Regroups the events and requests a redraw. Hit-testing bounds are refreshed only when that
     * draw runs.
     */
    public void setData(DayEventModel dayModel) {
        this.dayModel = dayModel;
        groupList = groupEvents(dayModel.getEventModelList());
        invalidate();
    }
}
