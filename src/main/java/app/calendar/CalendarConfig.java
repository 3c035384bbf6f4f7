/*
 * One instance is built from a Context and then read and written by the calendar views as their
 * shared holder. The constructor sizes the week bar from screen density, reads today from the
 * clock in the user's zone and selects a copy of it; refreshCalendar repeats this when the date
 * may have moved. The static density helpers serve the print layouts. setRowBottoms turns drawn
 * row bottoms into the page cut lists, so outerHeight, topOffset and viewMode must be set before
 * it runs, and applySchemes fills a day from schemeMap.
 */
package app.calendar;

import android.content.Context;
import android.graphics.Color;

import com.rallarex.calendar.widget.calendaView.CalendarView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The settings and state one CalendarView shares with its pagers and day views (the "delegate"):
 * week start (Calendar.SUNDAY or MONDAY), the date range, today, the selected day, the schemes
 * per "yyyyMMdd" key, sizes, and the listeners the views report to.
 */
public class CalendarConfig {

    /** Month pages and the week-day bar. */
    public static final int VIEW_MODE_MONTH = 0;
    /** Week pages with the all-day row and the time line. */
    public static final int VIEW_MODE_WEEK = 1;
    /** Month pages where several days are picked (CustomMultiMonthView). */
    public static final int VIEW_MODE_MULTI = 2;

    private int weekStart = Calendar.SUNDAY;
    private int mode;
    private int viewMode;
    /**
     * The default range covers the years 1971 through 2099 in full; months are 1-based, as in
     * CalendarDay.
     */
    private int startYear = 1971, startMonth = 1, startDay = 1;
    private int endYear = 2099, endMonth = 12, endDay = 31;
    /**
     * Today's date. The object is final and updated in place, so every holder of it sees the new
     * date after updateCurrentDay.
     */
    private final CalendarDay currentDay = new CalendarDay();
    private int calendarPadding;
    private int weekBarHeight;
    private int weekTextSize;
    private int weekTextColor = Color.parseColor("#454545");
    private int weekBackground = Color.WHITE;
    private int weekLineColor = Color.parseColor("#E3E4E5");
    private int schemeColor = Color.parseColor("#5987FF");
    private boolean touchEnabled = true;
    private boolean longClickSelectDisabled = true;
    private boolean clickEnabled = true;
    private boolean monthViewScrollable = true;
    private boolean fullMonth;
    private boolean showLunar = true;
    private boolean needRefresh;
    private int calendarTopOffset;
    private int monthViewHeight;
    private int fullMonthHeight;
    private int outerHeight;
    private int topOffset;
    /**
     * Filled by setRowBottoms. The getters hand out these live lists, not copies.
     */
    private final ArrayList<Integer> splitPositions = new ArrayList<>();
    private final List<Integer> splitHeights = new ArrayList<>();
    private List<CalendarDay> weekCalendars = new ArrayList<>();

    /**
     * After the constructor and after refreshSelectedCalendar, selectedDay and currentWeekDay
     * point to the same object.
     */
    public CalendarDay selectedDay;
    public CalendarDay currentWeekDay;
    public CalendarDay indexDay;
    public boolean schemeSelected;
    /** Schemes per "yyyyMMdd" key, set by CalendarView.setSchemeDate. */
    public Map<String, CalendarDay> schemeMap = new HashMap<>();
    /** The two ends of a range picked by dragging over month days. */
    public final List<CalendarDay> rangeCalendars = new ArrayList<>();
    /** Days picked in the multi-select mode, and the range they may be picked in. */
    public final List<CalendarDay> multiSelectCalendars = new ArrayList<>();
    public CalendarDay selectRangeStart;
    public CalendarDay selectRangeEnd;

    public CalendarView.OnCalendarSelectListener calendarSelectListener;
    public CalendarView.OnCalendarLongClickListener calendarLongClickListener;
    public CalendarView.OnInnerDateSelectedListener innerDateSelectedListener;
    public CalendarView.OnCalendarInterceptListener calendarInterceptListener;
    public CalendarView.OnCalendarIndexListener calendarIndexListener;
    public CalendarView.OnWeekChangeListener weekChangeListener;
    public CalendarView.OnCalendarActionListener calendarActionListener;
    public CalendarView.OnMonthChangeListener monthChangeListener;
    public CalendarView.OnDragMonthSchemeListener monthSchemeDragListener;
    public CalendarView.OnDragWeekSchemeListener weekSchemeDragListener;
    public CalendarView.OnRangeSelectChangeListener rangeSelectListener;
    public CalendarView.CalendarMultiSelectListener multiSelectListener;

    public CalendarConfig(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are in pixels: 40 dp and 12 dp, truncated, so a density of 2.75 gives 110 and 33.
        weekBarHeight = (int) (40 * density);
        weekTextSize = (int) (12 * density);
        // Today must be set before it is copied into selectedDay.
        updateCurrentDay();
        selectedDay = copy(currentDay);
        currentWeekDay = selectedDay;
    }

    /** The unit the print layouts scale by. */
    public static int getDensity() {
        return PdfScale.getScale();
    }

    /**
     * Returns the same value as getDensity, and so does getHourUnit.
     */
    public static int dp10() {
        return getDensity();
    }

    public static int getHourUnit() {
        return getDensity();
    }

    /**
     * The copy carries only the date; time, schemes and lunar text are not taken over.
     * initCalendar is then run on it, as it is on today.
     */
    public static CalendarDay copy(CalendarDay day) {
        CalendarDay copy = new CalendarDay();
        copy.setYear(day.getYear());
        copy.setMonth(day.getMonth());
        copy.setDay(day.getDay());
        CalendarInitializer.initCalendar(copy);
        return copy;
    }

    /** Sets today from the clock, in the user's time zone. */
    public void updateCurrentDay() {
        Calendar now = Calendar.getInstance(CalendarDay.userZone());
        currentDay.setYear(now.get(Calendar.YEAR));
        // Calendar months run 0..11, hence the +1 to store 1..12.
        currentDay.setMonth(now.get(Calendar.MONTH) + 1);
        currentDay.setDay(now.get(Calendar.DAY_OF_MONTH));
        CalendarInitializer.initCalendar(currentDay);
    }

    /** Takes today again and keeps the selection on a day of the range. */
    public void refreshCalendar() {
        updateCurrentDay();
        refreshSelectedCalendar();
    }

    /** Re-reads the flags of the selected day and makes it the day of the shown week. */
    public void refreshSelectedCalendar() {
        // With no selection, a copy of today becomes the selected day.
        if (selectedDay == null) {
            selectedDay = copy(currentDay);
        }
        CalendarInitializer.initCalendar(selectedDay);
        currentWeekDay = selectedDay;
    }

    public CalendarDay getCurrentDay() {
        return currentDay;
    }

    public int getWeekStart() {
        return weekStart;
    }

    public void setWeekStart(int weekStart) {
        this.weekStart = weekStart;
    }

    /** 0 draws every day of the grid, 1 only the days of the shown month. */
    public int getMode() {
        return mode;
    }

    public int getViewMode() {
        return viewMode;
    }

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }

    public void setRange(int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay) {
        this.startYear = startYear;
        this.startMonth = startMonth;
        this.startDay = startDay;
        this.endYear = endYear;
        this.endMonth = endMonth;
        this.endDay = endDay;
    }

    public int getStartYear() {
        return startYear;
    }

    public int getStartMonth() {
        return startMonth;
    }

    public int getStartDay() {
        return startDay;
    }

    public int getEndYear() {
        return endYear;
    }

    public int getEndMonth() {
        return endMonth;
    }

    public int getEndDay() {
        return endDay;
    }

    /** Whether a day lies inside the date range of the views. */
    public boolean isInRange(CalendarDay day) {
        String key = day.toString();
        // Both ends are built in the same zero-padded yyyyMMdd form as CalendarDay.toString. Plain
        // string order is then date order while years have four digits, e.g. 20240305 lies between
        // 19710101 and 20991231.
        String start = startYear + (startMonth < 10 ? "0" : "") + startMonth + (startDay < 10 ? "0" : "") + startDay;
        String end = endYear + (endMonth < 10 ? "0" : "") + endMonth + (endDay < 10 ? "0" : "") + endDay;
        return key.compareTo(start) >= 0 && key.compareTo(end) <= 0;
    }

    public int getCalendarPadding() {
        return calendarPadding;
    }

    /**
     * getPadding, getLeftPadding and getStartX all return calendarPadding as well.
     */
    public int getPadding() {
        return calendarPadding;
    }

    public int getLeftPadding() {
        return calendarPadding;
    }

    public int getStartX() {
        return calendarPadding;
    }

    public int getWeekBarHeight() {
        return weekBarHeight;
    }

    /** The height above the month grid inside the CalendarView: the week-day bar. */
    public int getTitleHeight() {
        // Week pages draw no week-day bar above a grid, so they report 0.
        return viewMode == VIEW_MODE_WEEK ? 0 : weekBarHeight;
    }

    public int getCalendarTopOffset() {
        return calendarTopOffset;
    }

    public int getWeekTextSize() {
        return weekTextSize;
    }

    public int getWeekTextColor() {
        return weekTextColor;
    }

    public int getWeekBackground() {
        return weekBackground;
    }

    public void setWeekLineColor(int weekLineColor) {
        this.weekLineColor = weekLineColor;
    }

    public int getSchemeColor() {
        return schemeColor;
    }

    public boolean isTouchEnabled() {
        return touchEnabled;
    }

    public boolean isLongClickSelectDisabled() {
        return longClickSelectDisabled;
    }

    public boolean isClickEnabled() {
        return clickEnabled;
    }

    public void setClickEnabled(boolean clickEnabled) {
        this.clickEnabled = clickEnabled;
    }

    public boolean isMonthViewScrollable() {
        return monthViewScrollable;
    }

    public void setMonthViewScrollable(boolean monthViewScrollable) {
        this.monthViewScrollable = monthViewScrollable;
    }

    public boolean isFullMonth() {
        return fullMonth;
    }

    public void setFullMonth(boolean fullMonth) {
        this.fullMonth = fullMonth;
    }

    public boolean isShowLunar() {
        return showLunar;
    }

    public void setShowLunar(boolean showLunar) {
        this.showLunar = showLunar;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    public List<CalendarDay> getWeekCalendars() {
        return weekCalendars;
    }

    public void setWeekCalendars(List<CalendarDay> weekCalendars) {
        this.weekCalendars = weekCalendars;
    }

    public int getMonthViewHeight() {
        return monthViewHeight;
    }

    public void setMonthViewHeight(int monthViewHeight) {
        this.monthViewHeight = monthViewHeight;
    }

    public int getFullMonthHeight() {
        return fullMonthHeight;
    }

    public void setFullMonthHeight(int fullMonthHeight) {
        this.fullMonthHeight = fullMonthHeight;
    }

    /** The drawn height of the month grid, without what the caller draws around it. */
    public int getFinalHeight() {
        // Returns the larger of the two heights, so 600 and 900 give 900.
        return Math.max(monthViewHeight, fullMonthHeight);
    }

    public void setOuterHeight(int outerHeight) {
        this.outerHeight = outerHeight;
    }

    public void setTopOffset(int topOffset) {
        this.topOffset = topOffset;
    }

    /** The row bottoms where an exported image is cut into pages. */
    public ArrayList<Integer> getSplitPositions() {
        return splitPositions;
    }

    public List<Integer> getSplitHeights() {
        return splitHeights;
    }

    /**
     * Records the row bottoms of a drawn month grid for the split lists. An export image holds the
     * outer height (label and legend) and the week-day bar above the grid; it is cut only at the
     * bottom of the last row that still fits on an export page (595 points at the print scale).
     */
    public void setRowBottoms(List<Integer> bottoms) {
        splitPositions.clear();
        splitHeights.clear();
        // pageTop is where the current export page starts; lastBottom is the export y of the
        // previous row's bottom.
        int pageTop = 0;
        int lastBottom = 0;
        for (Integer bottom : bottoms) {
            // This is the grid y plus what the export draws above the grid.
            int y = bottom + outerHeight + getTitleHeight();
            // With a scale of 2, a page holds 1190. With outerHeight 100, a bar of 80 and bottoms
            // of 300, 600, 900 and 1200, y runs 480, 780, 1080 and 1380; only the last exceeds
            // 1190, so one cut is made at 1080. The lastBottom > pageTop test keeps a row taller
            // than a page from adding a second cut at the same place.
            if (y - pageTop > 595 * getDensity() && lastBottom > pageTop) {
                splitPositions.add(lastBottom);
                pageTop = lastBottom;
            }
            lastBottom = y;
            // splitHeights gets every row bottom shifted by topOffset, whether or not a cut was
            // made there.
            splitHeights.add(bottom + topOffset);
        }
    }

    /** The schemes of a day from the scheme map, or none. */
    public void applySchemes(CalendarDay day) {
        // Looks the day up by its yyyyMMdd key. The list is copied, so later edits to the day's
        // schemes leave the map's entry untouched, and a missing entry gives an empty list.
        CalendarDay withSchemes = schemeMap == null ? null : schemeMap.get(day.toString());
        day.setSchemes(withSchemes == null ? null : new ArrayList<>(withSchemes.getSchemes()));
    }
}
