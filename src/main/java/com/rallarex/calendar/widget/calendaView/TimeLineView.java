/*
 * Draws a 24-hour grid for a week and lays out each day's timed schemes as boxes. onDraw rebuilds
 * schemeRects, which maps each drawn box to its scheme, and the tap, long-press and drag handlers
 * look schemes up there, so hit tests always match the last draw. Box positions come from
 * calcStartPoint and calcEndPoint, which format times in the user's zone and find a column by
 * comparing date strings with the days list. A drag starts when onLongClick sets dragScheme and
 * dragRect; onTouchEvent tracks the offset while dragScheme is set, and endDrag clears the drag
 * and converts the offset into whole days and quarter hours.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.ScrollView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import app.calendar.CalendarConfig;
import app.calendar.CalendarDay;
import app.calendar.DensityUtils;
import app.calendar.dialog.EventPopupMenu;

/**
 * The hours of a week page: hour lines from 00:00 to 24:00, seven day columns and the timed
 * schemes of each day placed by their start and end times, side by side where they overlap.
 * A tap on a scheme reports it; a long press on a scheme drags it to another time or day (a
 * press without moving opens the quick menu); a long press on an empty hour opens the quick menu
 * for that hour.
 */
public class TimeLineView extends BaseWeekView {

    private static final long MINUTE = 60000L;
    /**
     * A fixed 24 h in milliseconds; drag shifts move by this length, not by calendar days.
     */
    private static final long DAY = 86400000L;

    /**
     * The 25 labels 0 to 24 bound 24 hour bands; each hour's index in the list equals the hour
     * itself.
     */
    public List<Integer> hours = new ArrayList<>();
    public int leftMargin;
    public int hourHeight;
    public int topOffset;
    public int hourTextX;
    public int schemeRadius;
    public int minSchemeHeight;
    public int bitmapX;
    public int lineHeight;
    public int hourTextBaseline;
    public int minuteTextBaseline;
    public int minuteOffset;
    public int nowTextBaseline;
    public int schemeTextOffset;

    public Paint hourTextPaint;
    public Paint minuteTextPaint;
    public Paint linePaint;
    public Paint nowTextPaint;
    public Paint nowLinePaint;
    public Paint schemeTextPaint;
    public Paint selectedTextPaint;
    public Paint strokePaint;
    public Paint eventPaint;

    /**
     * The map keeps drawing order, so findScheme's last match is the box drawn on top.
     */
    public final Map<RectF, CalendarDay.Scheme> schemeRects = new LinkedHashMap<>();
    /**
     * The last tapped scheme; it is highlighted only while config.schemeSelected is true.
     */
    public CalendarDay.Scheme selectedScheme;
    public CalendarDay.Scheme dragScheme;
    /**
     * The dragged scheme's box at the moment of the long press; the translucent copy is drawn at
     * this box shifted by dragDx and dragDy.
     */
    public RectF dragRect;
    /**
     * Offsets from the press point touchX and touchY.
     */
    public float dragDx;
    public float dragDy;

    public TimeLineView(Context context) {
        this(context, null);
    }

    public TimeLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < 25; i++) {
            hours.add(i);
        }
        // Paints must exist first, because initDimens reads their font metrics.
        initPaints();
        initDimens();
    }

    public void initPaints() {
        hourTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        hourTextPaint.setTextSize(DensityUtils.sp2px(getContext(), 12));
        hourTextPaint.setFakeBoldText(true);
        hourTextPaint.setColor(Color.parseColor("#454545"));
        minuteTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        minuteTextPaint.setTextSize(DensityUtils.sp2px(getContext(), 8));
        minuteTextPaint.setColor(Color.parseColor("#454545"));
        linePaint = new Paint();
        linePaint.setColor(Color.parseColor("#E3E4E5"));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(DensityUtils.dpToPx(getContext(), 0.5f));
        nowTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        nowTextPaint.setTextSize(DensityUtils.sp2px(getContext(), 10));
        nowTextPaint.setFakeBoldText(true);
        nowTextPaint.setColor(Color.parseColor("#FE3520"));
        nowLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        nowLinePaint.setColor(Color.parseColor("#FE3520"));
        nowLinePaint.setStrokeWidth(DensityUtils.dpToPx(getContext(), 1));
        schemeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        schemeTextPaint.setTextSize(DensityUtils.sp2px(getContext(), 10));
        schemeTextPaint.setFakeBoldText(true);
        schemeTextPaint.setColor(Color.parseColor("#161616"));
        selectedTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedTextPaint.setTextSize(DensityUtils.sp2px(getContext(), 10));
        selectedTextPaint.setFakeBoldText(true);
        selectedTextPaint.setColor(Color.WHITE);
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(DensityUtils.dpToPx(getContext(), 1));
        eventPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        eventPaint.setStyle(Paint.Style.FILL);
    }

    public void initDimens() {
        leftMargin = DensityUtils.dpToPx(getContext(), 53);
        hourHeight = DensityUtils.dpToPx(getContext(), 50);
        topOffset = DensityUtils.dpToPx(getContext(), 10);
        hourTextX = DensityUtils.dpToPx(getContext(), 6);
        schemeRadius = DensityUtils.dpToPx(getContext(), 2);
        minSchemeHeight = DensityUtils.dpToPx(getContext(), 20);
        bitmapX = DensityUtils.dpToPx(getContext(), 2);
        Paint.FontMetricsInt metrics = hourTextPaint.getFontMetricsInt();
        int hourTextHeight = metrics.bottom - metrics.top;
        // Offset from a line's y to the baseline that centres the text on that line: half the text
        // height minus the bottom.
        hourTextBaseline = hourTextHeight / 2 - metrics.bottom;
        metrics = minuteTextPaint.getFontMetricsInt();
        int minuteTextHeight = metrics.bottom - metrics.top;
        minuteTextBaseline = minuteTextHeight / 2 - metrics.bottom;
        // Lifts the smaller ':00' text by half the height difference so its top meets the top of
        // the hour text; for example, 30 px and 20 px texts give a 5 px lift.
        minuteOffset = (hourTextHeight - minuteTextHeight) / 2;
        metrics = nowTextPaint.getFontMetricsInt();
        nowTextBaseline = (metrics.bottom - metrics.top) / 2 - metrics.bottom;
        metrics = schemeTextPaint.getFontMetricsInt();
        lineHeight = metrics.bottom - metrics.top;
        schemeTextOffset = lineHeight / 2 - metrics.bottom;
    }

    public String formatTime(long millis, String pattern) {
        // Formats in the device's default zone, while formatTimeInZone uses the user's zone.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    public String formatTimeInZone(long millis, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setTimeZone(CalendarDay.userZone());
        return format.format(new Date(millis));
    }

    /** Column of the day the time falls on, or -1. */
    public final int columnOf(long dateTime) {
        // Compares the time's date in the user's zone with each day's no-zone millis formatted in
        // the default zone. This is a linear scan that returns -1 when the date is not in the days
        // list.
        String date = formatTimeInZone(dateTime, "yyyy-MM-dd");
        for (int i = 0; i < days.size(); i++) {
            if (TextUtils.equals(date, formatTime(days.get(i).getTimeNoZoneInMillis(), "yyyy-MM-dd"))) {
                return i;
            }
        }
        return -1;
    }

    /** Top left of the lane order (of intervalCount) at the time, y measured from the 00:00 line. */
    public Point calcStartPoint(long dateTime, int intervalCount, int order) {
        Point point = new Point();
        String[] time = formatTimeInZone(dateTime, "HH:mm").split(":");
        // The hour's row plus the minute fraction; for example, 09:30 with a 50 px hour gives 9 *
        // 50 + 0.5 * 50 = 475, before topOffset is added.
        point.y = (int) (hours.indexOf(Integer.parseInt(time[0])) * hourHeight + Float.parseFloat(time[1]) / 60f * hourHeight);
        // A time whose date is not in this week falls into column 0.
        int column = Math.max(0, columnOf(dateTime));
        // Lanes split the column evenly; for example, a 100 px column with 3 lanes puts lane 1 at
        // an offset of 33.
        point.x = leftMargin + columnWidth * column + order * (columnWidth / intervalCount);
        return point;
    }

    /** Bottom right of the lane order (of intervalCount) at the time. */
    public Point calcEndPoint(long dateTime, int intervalCount, int order) {
        Point point = new Point();
        String[] time = formatTimeInZone(dateTime, "HH:mm").split(":");
        point.y = (int) (hours.indexOf(Integer.parseInt(time[0])) * hourHeight + Float.parseFloat(time[1]) / 60f * hourHeight);
        int column = Math.max(0, columnOf(dateTime));
        int interval = columnWidth / intervalCount;
        // The right edge is the column's right edge minus one interval for each lane after this
        // one. With a 100 px column and 3 lanes, lanes end at 34, 67 and 100, so the last lane
        // absorbs the remainder.
        point.x = leftMargin + columnWidth * column + columnWidth - interval * (intervalCount - (order + 1));
        return point;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 24 hour bands, plus topOffset above the 00:00 line and below the 24:00 line.
        int height = hourHeight * (hours.size() - 1) + topOffset * 2;
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    /** Opens the page scrolled to 08:00. */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        ViewParent parent = getParent();
        while (parent != null && !(parent instanceof ScrollView) && !(parent instanceof NestedScrollView)) {
            parent = parent.getParent();
        }
        // oldh is 0 only on the first layout; posting lets the scroll happen after the parent's
        // own layout. The scroll ignores topOffset.
        if (parent != null && oldh == 0) {
            View scroll = (View) parent;
            scroll.post(() -> scroll.scrollTo(0, hourHeight * 8));
        }
    }

    public void drawTimeline(Canvas canvas) {
        for (int i = 0; i < hours.size(); i++) {
            int hour = hours.get(i);
            // Rows are placed by the hour value, which matches its index in hours.
            int y = hour * hourHeight + topOffset;
            String hourText = hour < 10 ? "0" + hour : String.valueOf(hour);
            canvas.drawText(hourText, hourTextX, y + hourTextBaseline, hourTextPaint);
            canvas.drawText(":00", hourTextX + hourTextPaint.measureText(hourText), y + minuteTextBaseline - minuteOffset, minuteTextPaint);
            canvas.drawLine(leftMargin, y, getWidth(), y, linePaint);
        }
        // Eight vertical lines bound the seven columns, running from the 00:00 line to the 24:00
        // line.
        for (int i = 0; i <= 7; i++) {
            float x = leftMargin + columnWidth * i;
            canvas.drawLine(x, topOffset, x, topOffset + hourHeight * (hours.size() - 1), linePaint);
        }
    }

    /** The timed schemes of a day, each with its lane and the number of lanes of its group. */
    public final List<int[]> layoutDay(List<CalendarDay.Scheme> schemes) {
        // Expects the schemes sorted by start time, as onDraw provides. Overlapping schemes form a
        // group. Each scheme takes the first lane whose last end is not after its start, and every
        // scheme in a group receives the group's lane count. Example: A 9:00–10:00 takes lane 0, B
        // 9:30–11:00 takes lane 1, C 10:00–10:30 reuses lane 0, and all three get 2; a scheme
        // starting at 11:00 begins a new group.
        List<int[]> lanes = new ArrayList<>();
        // There can never be more lanes than schemes. Entries left from an earlier group lie
        // beyond the scan limit laneCount until they are overwritten.
        long[] laneEnds = new long[schemes.size()];
        int groupStart = 0;
        long groupEnd = Long.MIN_VALUE;
        int laneCount = 0;
        for (int i = 0; i < schemes.size(); i++) {
            CalendarDay.Scheme scheme = schemes.get(i);
            long start = scheme.getStartDate();
            // A scheme ending less than 30 minutes after its start counts as 30 minutes for
            // overlap.
            long end = Math.max(scheme.getEndDate(), start + 30 * MINUTE);
            // A start at or after the group's latest end overlaps nothing before it, so the
            // previous group is closed. On the first scheme the closed group is empty.
            if (start >= groupEnd) {
                for (int j = groupStart; j < i; j++) {
                    lanes.get(j)[1] = laneCount;
                }
                groupStart = i;
                laneCount = 0;
            }
            int lane = 0;
            while (lane < laneCount && laneEnds[lane] > start) {
                lane++;
            }
            laneEnds[lane] = end;
            laneCount = Math.max(laneCount, lane + 1);
            groupEnd = Math.max(groupEnd, end);
            lanes.add(new int[]{lane, 0});
        }
        // Closes the last group, which the loop never closes itself.
        for (int j = groupStart; j < schemes.size(); j++) {
            lanes.get(j)[1] = laneCount;
        }
        return lanes;
    }

    public static boolean isTimed(CalendarDay.Scheme scheme) {
        // Type 1 schemes and all-day schemes are left out of the hour grid.
        return scheme.getType() != 1 && scheme.getAllDay() != 1;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The column width is recomputed on every draw and mirrored into itemWidth.
        columnWidth = (getWidth() - leftMargin) / 7;
        itemWidth = columnWidth;
        drawTimeline(canvas);
        // Cleared before redrawing, so boxes from an earlier layout no longer answer taps.
        schemeRects.clear();
        for (CalendarDay day : days) {
            List<CalendarDay.Scheme> timed = new ArrayList<>();
            for (CalendarDay.Scheme scheme : day.getSchemes()) {
                if (isTimed(scheme)) {
                    timed.add(scheme);
                }
            }
            // layoutDay requires the schemes in start order.
            Collections.sort(timed, (a, b) -> Long.compare(a.getStartDate(), b.getStartDate()));
            List<int[]> lanes = layoutDay(timed);
            for (int i = 0; i < timed.size(); i++) {
                drawScheme(canvas, timed.get(i), lanes.get(i)[1], lanes.get(i)[0]);
            }
        }
        drawNowLine(canvas);
        // The dragged copy is drawn last, above everything else, and is translucent.
        if (dragRect != null) {
            RectF moved = new RectF(dragRect);
            moved.offset(dragDx, dragDy);
            eventPaint.setColor(dragScheme.getShcemeColor());
            eventPaint.setAlpha(160);
            canvas.drawRoundRect(moved, schemeRadius, schemeRadius, eventPaint);
        }
    }

    public void drawScheme(Canvas canvas, CalendarDay.Scheme scheme, int intervalCount, int order) {
        Point start = calcStartPoint(scheme.getStartDate(), intervalCount, order);
        Point end = calcEndPoint(scheme.getEndDate(), intervalCount, order);
        // A scheme ending on a different day is cut at the 24:00 line. Its right edge comes from
        // the start time, so the box stays in the start column.
        if (columnOf(scheme.getEndDate()) != columnOf(scheme.getStartDate())) {
            end.y = hourHeight * (hours.size() - 1);
            end.x = calcEndPoint(scheme.getStartDate(), intervalCount, order).x;
        }
        // Boxes are never shorter than minSchemeHeight; bitmapX trims both sides so adjacent lanes
        // keep a gap between them.
        RectF rect = new RectF(start.x + bitmapX, start.y + topOffset, end.x - bitmapX,
                Math.max(end.y, start.y + minSchemeHeight) + topOffset);
        schemeRects.put(rect, scheme);
        // Clearing config.schemeSelected elsewhere removes the highlight on the next draw.
        boolean selected = config.schemeSelected && scheme == selectedScheme;
        eventPaint.setColor(scheme.getShcemeColor());
        if (!selected) {
            // An unselected box is filled at alpha 60; full alpha is restored before the left
            // strip, so the strip is always opaque.
            eventPaint.setAlpha(60);
        }
        canvas.drawRoundRect(rect, schemeRadius, schemeRadius, eventPaint);
        eventPaint.setAlpha(255);
        canvas.drawRect(rect.left, rect.top, rect.left + schemeRadius, rect.bottom, eventPaint);
        Paint paint = selected ? selectedTextPaint : schemeTextPaint;
        String text = scheme.getScheme() == null ? "" : scheme.getScheme();
        float room = rect.width() - schemeRadius * 3;
        // breakText counts how many characters fit in the width; the loop then wraps the text line
        // by line.
        int count = paint.breakText(text, true, Math.max(0, room), null);
        float y = rect.top + lineHeight / 2f + schemeTextOffset + schemeRadius;
        int startChar = 0;
        // Lines are added while the next line's bottom stays within the box, with 1 px of slack,
        // and until the text is used up.
        while (count > 0 && y - schemeTextOffset + lineHeight / 2f <= rect.bottom + 1) {
            canvas.drawText(text, startChar, startChar + count, rect.left + schemeRadius * 2, y, paint);
            startChar += count;
            y += lineHeight;
            count = paint.breakText(text, startChar, text.length(), true, Math.max(0, room), null);
        }
    }

    public void drawNowLine(Canvas canvas) {
        long now = System.currentTimeMillis();
        int column = columnOf(now);
        if (column < 0) {
            return;
        }
        // One lane with order 0 spans the whole column.
        Point point = calcStartPoint(now, 1, 0);
        float y = point.y + topOffset;
        canvas.drawLine(point.x, y, point.x + columnWidth, y, nowLinePaint);
        canvas.drawCircle(point.x, y, schemeRadius * 1.5f, nowLinePaint);
        String text = formatTimeInZone(now, "HH:mm");
        // The current time is right-aligned just left of the grid, in the hour-label margin.
        canvas.drawText(text, leftMargin - nowTextPaint.measureText(text) - bitmapX, y + nowTextBaseline, nowTextPaint);
    }

    /**
     * Overlapping boxes resolve to the last match, which is the one drawn last.
     */
    public final CalendarDay.Scheme findScheme(float x, float y, RectF out) {
        CalendarDay.Scheme found = null;
        for (Map.Entry<RectF, CalendarDay.Scheme> entry : schemeRects.entrySet()) {
            if (entry.getKey().contains(x, y)) {
                out.set(entry.getKey());
                found = entry.getValue();
            }
        }
        return found;
    }

    @Override
    public void onClick(View view) {
        RectF rect = new RectF();
        CalendarDay.Scheme scheme = findScheme(touchX, touchY, rect);
        CalendarView.OnCalendarActionListener listener = config.calendarActionListener;
        if (scheme == null || listener == null) {
            return;
        }
        // Schemes with an entity go to onTodoSchemeClick and are not marked selected.
        if (scheme.getEntity() != null) {
            listener.onTodoSchemeClick(scheme, rect);
            return;
        }
        selectedScheme = scheme;
        config.schemeSelected = true;
        invalidate();
        listener.onSchemeClick(scheme, rect);
    }

    @Override
    public boolean onLongClick(View view) {
        RectF rect = new RectF();
        CalendarDay.Scheme scheme = findScheme(touchX, touchY, rect);
        if (scheme != null) {
            // Only events the user may change (permission 1 or 3) can be dragged.
            if (scheme.getModel() == null || config.weekSchemeDragListener == null
                    || (scheme.getModel().getPermissions() != 1 && scheme.getModel().getPermissions() != 3)) {
                return false;
            }
            // Once dragScheme is set, onTouchEvent routes the following moves to the drag.
            dragScheme = scheme;
            dragRect = rect;
            dragDx = dragDy = 0;
            // Keeps the parent from intercepting, so the drag receives the move events.
            getParent().requestDisallowInterceptTouchEvent(true);
            if (config.calendarActionListener != null) {
                config.calendarActionListener.onScrollStart();
            }
            invalidate();
            return true;
        }
        // For an empty spot, the column comes from x and the hour from y. For example, leftMargin
        // 150, a 100 px column and x 380 give column 2; topOffset 30, a 150 px hour and y 1005
        // give 6.5, which becomes hour 6. Math.max guards against a zero column width before the
        // first draw.
        int column = (int) ((touchX - leftMargin) / Math.max(1, columnWidth));
        float hour = (touchY - topOffset) / hourHeight;
        // Presses outside the grid, or with no action listener, are not consumed.
        if (config.calendarActionListener == null || column < 0 || column >= days.size() || hour < 0 || hour >= 24) {
            return false;
        }
        // The touched hour is set on the day obtained from CalendarConfig.copy of the column's
        // day, and the menu opens with no scheme.
        CalendarDay day = CalendarConfig.copy(days.get(column));
        day.setHour((int) hour);
        showMenu(day, null);
        return true;
    }

    public final void showMenu(CalendarDay day, CalendarDay.Scheme scheme) {
        EventPopupMenu menu = new EventPopupMenu(getContext());
        menu.setTimeSelector(day);
        menu.setEvent(scheme);
        // The menu opens at the touch point; the flag tells it whether a scheme is attached.
        menu.showAt(this, touchX, touchY, scheme != null, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dragScheme == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Offsets are measured from the original press point, not from the previous move.
                dragDx = event.getX() - touchX;
                dragDy = event.getY() - touchY;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                endDrag(event.getAction() == MotionEvent.ACTION_UP);
                // The base view receives a synthetic cancel instead of the up, so it ends its
                // press handling without firing a click.
                super.onTouchEvent(MotionEvent.obtain(event.getDownTime(), event.getEventTime(), MotionEvent.ACTION_CANCEL, event.getX(), event.getY(), 0));
                break;
            default:
                break;
        }
        // Every event is consumed while a drag is active.
        return true;
    }

    /** Moves the dragged scheme by the whole days and quarter hours it was dragged. */
    public final void endDrag(boolean dropped) {
        CalendarDay.Scheme scheme = dragScheme;
        // Rounds to the nearest column and quarter hour; for example, a 100 px column with dx 160
        // gives 2 days, and dy 60 with a 50 px hour gives 1.2 * 4 = 4.8, which rounds to 5
        // quarters or 75 minutes.
        int dayShift = Math.round(dragDx / Math.max(1, columnWidth));
        long minutes = Math.round(dragDy / hourHeight * 4) * 15L;
        // The drag state is cleared before any listener call, so the next draw no longer shows the
        // dragged copy.
        dragScheme = null;
        dragRect = null;
        invalidate();
        if (config.calendarActionListener != null) {
            config.calendarActionListener.onScrollEnd();
        }
        // A cancelled gesture only ends the drag.
        if (!dropped) {
            return;
        }
        // A press released without moving opens the menu for the scheme, at its start time.
        if (dayShift == 0 && minutes == 0) {
            CalendarDay day = new CalendarDay();
            day.setTimeInMillisWithZone(scheme.getStartDate());
            showMenu(day, scheme);
            return;
        }
        // Start and end move by the same amount, so the duration is kept.
        long shift = dayShift * DAY + minutes * MINUTE;
        if (config.weekSchemeDragListener != null) {
            config.weekSchemeDragListener.onSchemeTimeChanged(scheme.getStartDate() + shift, scheme.getEndDate() + shift, scheme);
        }
    }
}
