/*
 * Holds one month's grid and turns touches into calendar actions through the shared
 * CalendarConfig, which carries the selected day, the schemes, the listeners and the range being
 * picked. setup builds the days and the row count, onSizeChanged divides the height into rows and
 * passes the row bottoms to the config, and subclasses draw schemes and locate them through
 * findScheme and getCheckBoxWidth. A touch goes first to an active long-press drag, then to the
 * tap check, and otherwise to the base view. showActionMenu sets up the drag state, which
 * handleDrag uses and then clears on lift or cancel.
 */
package com.rallarex.calendar.widget.calendaView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import app.calendar.CalendarConfig;
import app.calendar.CalendarDay;
import app.calendar.CalendarInitializer;
import app.calendar.DensityUtils;
import app.calendar.dialog.EventPopupMenu;

/**
 * One month page: the days of the whole weeks that hold the month, rowCount rows of seven cells,
 * each row a share of the height. A tap on a scheme reports it to the action listener, a tap on
 * the day that is already selected opens it, and any other tap selects the day (MonthView.onClick).
 */
public abstract class BaseMonthView extends BaseView {

    public CalendarConfig delegate;
    public ViewPager viewPager;
    public CalendarLayout parentLayout;
    /**
     * Always whole weeks, so its size is a multiple of 7 and may start and end with days of the
     * nearby months.
     */
    public List<CalendarDay> days = new ArrayList<>();
    public int year;
    public int month;
    public int rowCount;
    public int rowHeight;
    public int cellWidth;
    /**
     * How many days at the end of the grid belong to the next month.
     */
    public int trailingDays;
    /**
     * -1 when the selected day is not on this page.
     */
    public int selectedIndex = -1;
    public CalendarDay selectedCalendar;
    public boolean clickEnabled = true;
    public int originX;
    public int originY;
    public int touchSlop;
    public boolean paintsReady;
    // A long press starts a possible drag: of a scheme to other days, or over days to pick a range.
    public EventPopupMenu actionMenu;
    /**
     * Null during a drag means the drag picks a range of days instead of moving a scheme.
     */
    public CalendarDay.Scheme dragScheme;
    /**
     * -1 means no long press is active, so onTouchEvent skips handleDrag.
     */
    public int dragStartIndex = -1;
    public int dragIndex = -1;
    /**
     * Stays false until the finger reaches a different cell; until then the long press only shows
     * its menu.
     */
    public boolean dragging;

    public Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint todayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint lunarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint currentDayTextColor = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint currentMonthTextColor = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint otherMonthTextColor = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BaseMonthView(Context context) {
        this(context, null);
    }

    public BaseMonthView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void initPaints() {
        fillPaint.setStyle(Paint.Style.FILL);
        todayPaint.setStyle(Paint.Style.FILL);
        // Text sizes are given in sp and turned into pixels for the current screen.
        textPaint.setTextSize(DensityUtils.sp2px(getContext(), 12));
        textPaint.setFakeBoldText(true);
        lunarPaint.setTextSize(DensityUtils.sp2px(getContext(), 9));
        currentDayTextColor.setColor(Color.WHITE);
        currentMonthTextColor.setColor(Color.parseColor("#161616"));
        otherMonthTextColor.setColor(Color.parseColor("#A2A2A2"));
    }

    /** Recomputes text positions before a draw; subclasses add theirs. */
    public void initMetrics() {
    }

    /** Shows the given month with the config's days, selection and schemes. */
    public void setup(CalendarConfig delegate, int year, int month) {
        this.delegate = delegate;
        this.year = year;
        this.month = month;
        // Paints are set up on the first setup only, so later months reuse them.
        if (!paintsReady) {
            paintsReady = true;
            initPaints();
        }
        days = DensityUtils.buildMonthDays(year, month, delegate);
        // Because days holds whole weeks, this division has no remainder: 35 days give 5 rows and
        // 42 give 6.
        rowCount = days.size() / 7;
        // A month with a different number of rows needs new row heights even when the view size
        // has not changed. For example, a height of 600 gives rows of 120 for 5 rows and 100 for
        // 6.
        if (getHeight() > 0) {
            onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        }
        trailingDays = 0;
        // Counting stops at the first day from the end that is in this month. For example, a last
        // row that ends with three days of the next month gives 3.
        for (int i = days.size() - 1; i >= 0 && !days.get(i).isCurrentMonth(); i--) {
            trailingDays++;
        }
        updateSelected();
        requestLayout();
    }

    /** Takes the selected day from the config. */
    public void updateSelected() {
        // indexOf relies on CalendarDay.equals, so the selected day is found by date, not by the
        // same instance.
        selectedIndex = delegate.selectedDay == null ? -1 : days.indexOf(delegate.selectedDay);
        clickEnabled = delegate.isClickEnabled();
        invalidate();
    }

    /** Takes the schemes of the days again from the config. */
    public void updateScheme() {
        for (CalendarDay day : days) {
            delegate.applySchemes(day);
        }
        requestLayout();
        invalidate();
    }

    /** Builds the month again, after the date or the week start changed. */
    public void refreshView() {
        // Before the first setup there is no config, so the view is only redrawn.
        if (delegate != null) {
            setup(delegate, year, month);
        }
        invalidate();
    }

    /** Marks today again, after the date changed. */
    public void updateCurrentDate() {
        for (CalendarDay day : days) {
            CalendarInitializer.initCalendar(day);
        }
        invalidate();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Before setup, rowCount is 0 and there is nothing to divide; rowCount > 0 also means
        // delegate has been set.
        if (rowCount > 0) {
            rowHeight = h / rowCount;
            List<Integer> bottoms = new ArrayList<>();
            for (int i = 1; i <= rowCount; i++) {
                bottoms.add(i * rowHeight);
            }
            delegate.setMonthViewHeight(h);
            // The pager lays out the months beside the shown one too; only the shown month is drawn.
            if (viewPager == null || Integer.valueOf(viewPager.getCurrentItem()).equals(getTag())) {
                delegate.setRowBottoms(bottoms);
            }
        }
    }

    public void setOrigin(int x, int y) {
        originX = x;
        originY = y;
    }

    /** The day of the cell that was touched last, or null. */
    public CalendarDay getIndex() {
        int index = getTouchIndex();
        return index < 0 ? null : days.get(index);
    }

    public final int getTouchIndex() {
        if (cellWidth <= 0 || rowHeight <= 0) {
            return -1;
        }
        // For example, with a padding of 10, a cell width of 100, a row height of 100 and a touch
        // at (260, 250), the column is 2 and the row is 2, so the index is 16.
        int column = (int) ((touchX - delegate.getCalendarPadding()) / cellWidth);
        int row = (int) (touchY / rowHeight);
        int index = row * 7 + column;
        // Touches in the padding, past the seventh column or below the last row give -1 rather
        // than a neighbouring day.
        if (column < 0 || column > 6 || row < 0 || index >= days.size()) {
            return -1;
        }
        return index;
    }

    public boolean isCalendarIntercepted(CalendarDay calendar) {
        return delegate.calendarInterceptListener != null && delegate.calendarInterceptListener.onCalendarIntercept(calendar);
    }

    public boolean isInRange(CalendarDay calendar) {
        return delegate.isInRange(calendar);
    }

    /**
     * The scheme drawn at (x, y) of the cell of the day at index, with its rectangle in view
     * coordinates, or null. Subclasses that draw schemes find them here.
     */
    public CalendarDay.Scheme findScheme(int index, float x, float y, RectF rect) {
        // The base view draws no schemes, so a tap never finds one unless a subclass overrides
        // this.
        return null;
    }

    /** Width of the check box at the left of a to-do bar. */
    public int getCheckBoxWidth() {
        return 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While a long press is active, handleDrag goes first; it returns false until a cell
        // change starts the drag.
        if (dragStartIndex >= 0 && handleDrag(event)) {
            return true;
        }
        // A tap is an up event within the touch slop of the down point and quicker than a long
        // press; anything else goes to the base view.
        if (event.getAction() == MotionEvent.ACTION_UP && clickEnabled && delegate != null
                && Math.abs(event.getX() - touchX) < touchSlop && Math.abs(event.getY() - touchY) < touchSlop
                && event.getEventTime() - event.getDownTime() < ViewConfiguration.getLongPressTimeout()) {
            if (handleTap()) {
                // The pending long press is cancelled so a handled tap does not also open the
                // menu.
                cancelLongPress();
                setPressed(false);
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    /** Reports a tap on a scheme or on the selected day; false lets the tap select the day. */
    public boolean handleTap() {
        int index = getTouchIndex();
        CalendarView.OnCalendarActionListener listener = delegate.calendarActionListener;
        if (index < 0 || listener == null) {
            return false;
        }
        CalendarDay day = days.get(index);
        RectF rect = new RectF();
        CalendarDay.Scheme scheme = findScheme(index, touchX, touchY, rect);
        if (scheme != null) {
            // A scheme with no entity is a plain event. One with an entity is a to-do, where the
            // box at the left of its bar toggles it and the rest opens it.
            if (scheme.getEntity() == null) {
                listener.onSchemeClick(scheme, rect);
            } else if (touchX <= rect.left + getCheckBoxWidth()) {
                // 1 - value switches the state: 0 becomes 1 and 1 becomes 0. The bar is redrawn
                // before the listener is told.
                scheme.getEntity().setIsFinish(1 - scheme.getEntity().getIsFinish());
                invalidate();
                listener.onTodoChecked(scheme, scheme.getEntity());
            } else {
                listener.onTodoSchemeClick(scheme, rect);
            }
            return true;
        }
        // A second tap on the day that is already selected, in this month and in range, opens it;
        // other taps return false so the base view selects the day.
        if (day.equals(delegate.selectedDay) && day.isCurrentMonth() && isInRange(day)) {
            listener.onCalendarClick(day);
            return true;
        }
        return false;
    }

    /** Shows the quick menu of the touched day: edit, copy or delete a scheme, or add and paste. */
    public void showActionMenu(CalendarDay day) {
        RectF rect = new RectF();
        int index = days.indexOf(day);
        // If the day is not on this page, the index is -1 and no scheme is looked up.
        CalendarDay.Scheme scheme = index < 0 ? null : findScheme(index, touchX, touchY, rect);
        // Only events the user may change (permission 1 or 3) get the edit, copy and delete menu.
        if (scheme != null && (scheme.getModel() == null
                || (scheme.getModel().getPermissions() != 1 && scheme.getModel().getPermissions() != 3))) {
            return;
        }
        // The drag is set up even without a scheme, and a drag over empty days then picks a range.
        dragScheme = scheme;
        dragStartIndex = index;
        dragIndex = index;
        // Stops the pager and the other parents from taking the moves that follow, so handleDrag
        // receives them.
        getParent().requestDisallowInterceptTouchEvent(true);
        EventPopupMenu menu = new EventPopupMenu(getContext());
        actionMenu = menu;
        // The menu's time selector gets a copy of the day rather than the grid's own instance.
        CalendarDay pasteDay = CalendarConfig.copy(day);
        menu.setTimeSelector(pasteDay);
        menu.setEvent(scheme);
        int statusBarId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // If the platform has no status-bar dimension, 0 is passed as its height.
        int statusBarHeight = statusBarId > 0 ? getResources().getDimensionPixelSize(statusBarId) : 0;
        menu.showAt(this, touchX, touchY, scheme != null, statusBarHeight);
    }

    /**
     * After a long press: moving to another cell closes the quick menu and drags. A scheme moves
     * by the days between the cells; over empty days the cells passed form a range. Lifting the
     * finger reports the move or the range.
     */
    public final boolean handleDrag(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_MOVE) {
            touchX = event.getX();
            touchY = event.getY();
            int index = getTouchIndex();
            // Work is done only on entering a new cell; moves within a cell, or outside the grid
            // (-1), change nothing.
            if (index >= 0 && index != dragIndex) {
                dragIndex = index;
                if (!dragging) {
                    dragging = true;
                    if (actionMenu != null) {
                        actionMenu.dismiss();
                    }
                    if (delegate.calendarActionListener != null) {
                        delegate.calendarActionListener.onScrollStart();
                    }
                }
                if (dragScheme == null) {
                    // The range always holds two days, the cell where the press started and the
                    // current cell, in the order they were reached.
                    delegate.rangeCalendars.clear();
                    delegate.rangeCalendars.add(days.get(dragStartIndex));
                    delegate.rangeCalendars.add(days.get(index));
                }
                invalidate();
            }
            // Returning false before the first cell change lets small moves fall through to the
            // normal touch handling.
            return dragging;
        }
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
            return false;
        }
        // The result and the offsets are read before the state is reset below.
        boolean wasDragging = dragging;
        int shift = dragIndex - dragStartIndex;
        CalendarDay start = days.get(Math.min(dragStartIndex, dragIndex));
        CalendarDay end = days.get(Math.max(dragStartIndex, dragIndex));
        CalendarDay.Scheme scheme = dragScheme;
        dragScheme = null;
        // The drag state is cleared before any listener runs, so a listener that starts a new
        // gesture finds no stale state.
        dragStartIndex = dragIndex = -1;
        dragging = false;
        delegate.rangeCalendars.clear();
        invalidate();
        // A long press that ended without leaving its cell returns false, so the up event goes on
        // to the tap check and the menu stays open.
        if (!wasDragging) {
            return false;
        }
        if (delegate.calendarActionListener != null) {
            delegate.calendarActionListener.onScrollEnd();
        }
        // A cancel ends the drag without reporting a move or a range.
        if (action == MotionEvent.ACTION_UP) {
            if (scheme != null && shift != 0 && delegate.monthSchemeDragListener != null) {
                // The scheme moves by whole days. For example, dragging from index 10 to 12 gives
                // a shift of 2, and 2 * 86400000 ms is added to both its start and its end.
                long millis = shift * 86400000L;
                delegate.monthSchemeDragListener.onSchemeDrag(scheme.getStartDate() + millis, scheme.getEndDate() + millis, scheme);
            } else if (scheme == null && delegate.rangeSelectListener != null) {
                // start and end were taken with min and max, so a range dragged backwards still
                // reports the earlier day first.
                delegate.rangeSelectListener.onRangeSelect(start, end);
            }
        }
        cancelLongPress();
        setPressed(false);
        return true;
    }
}
