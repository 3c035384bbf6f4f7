/*
 * Keeps the selection as three wall-clock fields (a day number, an hour, and a minute rounded down
 * to five) and derives everything else from them. build creates the wheels once and puts them in
 * the container. setRange sets the zone, the lower bound and the fields. showCurrent turns the
 * fields into wheel positions. onWheelsChanged reads the wheels back, enforces the bound and
 * reports. showCurrent does nothing before build, so fields set earlier appear when build runs.
 */
package app.picker;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.adapter.WheelAdapter;
import com.rallarex.calendar.widget.time.WheelView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import app.calendar.adapter.NumberWheelAdapter;

/**
 * Date and time wheels placed in a container of the screen: a day wheel, an hour wheel and a minute
 * wheel in five-minute steps. The wheels show the wall-clock time of the given instant in the given
 * time zone; a pick is handed on as a Date carrying those wall-clock fields in the device's zone.
 * Picks before the lower bound go back to it.
 */
public class TimePicker {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    /**
     * One day in milliseconds, used to turn day numbers into UTC instants and back.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    /**
     * Days shown after the current day, and also before it when there is no lower bound.
     */
    private static final int DAYS_AROUND = 3650;

    protected final Context context;
    private OnTimeSelectListener listener;
    private ViewGroup container;
    private LinearLayout root;
    private WheelView dayWheel;
    private WheelView hourWheel;
    private WheelView minuteWheel;

    /**
     * Stored so that a value set before build is applied when build creates the wheels.
     */
    private boolean cyclic;
    private int selectedTextColor = 0xFF2A2A2A;
    private int textColor = 0xFFA8A8A8;
    private int dividerColor = 0xFFE5E5E5;
    private int backgroundColor = Color.WHITE;
    private boolean timeShown = true;

    private long minMillis;
    private TimeZone zone = TimeZone.getDefault();
    /**
     * Day number of the day wheel's first row; row i stands for firstDay + i.
     */
    private long firstDay;
    private int dayCount;
    /**
     * Days since 1970-01-01 of the wall-clock date rather than of an instant, so offsets and
     * daylight saving never shift it.
     */
    private long currentDay;
    private int currentHour;
    private int currentMinute;

    public TimePicker(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
        long now = System.currentTimeMillis();
        // Starts on the current time in the default zone, rounded down to five minutes.
        setWallFields(now);
    }

    /**
     * Must be called before build for the wheels to be added; a later build still adds them if
     * they have no parent yet.
     */
    public void attachTo(ViewGroup container) {
        this.container = container;
    }

    public void setContainer(ViewGroup container) {
        attachTo(container);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        if (hourWheel != null) {
            hourWheel.setCyclic(cyclic);
            minuteWheel.setCyclic(cyclic);
        }
    }

    public void setLoopEnabled(boolean loop) {
        setCyclic(loop);
    }

    /**
     * The colour setters only store the value, and the wheels get it at the next build; the
     * background is also applied at once when the root exists.
     */
    public void setSelectedTextColor(int color) {
        selectedTextColor = color;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setUnselectedTextColor(int color) {
        setTextColor(color);
    }

    public void setDividerColor(int color) {
        dividerColor = color;
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
        if (root != null) root.setBackgroundColor(color);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    public void setOnTimePickedListener(OnTimeSelectListener listener) {
        setOnTimeSelectListener(listener);
    }

    /** Creates the wheels and puts them into the container. */
    public void build() {
        // The wheels are created only on the first build; later builds only reapply colours,
        // visibility and the current fields.
        if (root == null) {
            root = new LinearLayout(context);
            root.setOrientation(LinearLayout.HORIZONTAL);
            // newWheel adds each wheel to root as it is made, so this order fixes the
            // left-to-right layout: day, hour, minute.
            dayWheel = newWheel(3f);
            hourWheel = newWheel(1f);
            minuteWheel = newWheel(1f);
            dayWheel.setCyclic(false);
            hourWheel.setIsTimeWheel(true);
            minuteWheel.setIsTimeWheel(true);
            // The code treats an hour row's index as the hour itself, 0 to 23.
            hourWheel.setAdapter(new NumberWheelAdapter(0, 23));
            List<Integer> minutes = new ArrayList<>();
            // Twelve entries (0, 5, ..., 55), so row i is minute i * 5.
            for (int m = 0; m < 60; m += 5) minutes.add(m);
            minuteWheel.setAdapter(new ArrayWheelAdapter<>(minutes));
            dayWheel.setOnItemSelectedListener(index -> onWheelsChanged());
            hourWheel.setOnItemSelectedListener(index -> onWheelsChanged());
            minuteWheel.setOnItemSelectedListener(index -> onWheelsChanged());
        }
        root.setBackgroundColor(backgroundColor);
        for (WheelView wheel : new WheelView[]{dayWheel, hourWheel, minuteWheel}) {
            wheel.setTextColorCenter(selectedTextColor);
            wheel.setTextColorOut(textColor);
            wheel.setDividerColor(dividerColor);
        }
        hourWheel.setCyclic(cyclic);
        minuteWheel.setCyclic(cyclic);
        applyTimeShown();
        // The parent check keeps repeated builds from adding root twice.
        if (container != null && root.getParent() == null) {
            container.addView(root, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        showCurrent();
    }

    public void init() {
        build();
    }

    private WheelView newWheel(float weight) {
        WheelView wheel = new WheelView(context);
        wheel.setTextSize(17);
        wheel.setItemsVisibleCount(5);
        wheel.setLineSpacingMultiplier(2.2f);
        wheel.setDividerWidth(1);
        root.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, weight));
        return wheel;
    }

    public View getView() {
        return root;
    }

    /** The height the wheels take when shown in full. */
    public int getHeight() {
        if (root == null) return 0;
        // Falls back to the screen width when the container has not been laid out yet.
        int width = container != null && container.getWidth() > 0 ? container.getWidth()
                : context.getResources().getDisplayMetrics().widthPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return root.getMeasuredHeight();
    }

    public void showTime() {
        timeShown = true;
        applyTimeShown();
    }

    public void hideTime() {
        timeShown = false;
        applyTimeShown();
    }

    public void showTimeMode() {
        showTime();
    }

    public void hideTimeMode() {
        hideTime();
    }

    private void applyTimeShown() {
        if (hourWheel != null) {
            // With both hidden, the day wheel (weight 3) takes the whole row.
            hourWheel.setVisibility(timeShown ? View.VISIBLE : View.GONE);
            minuteWheel.setVisibility(timeShown ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Shows the wall-clock time of current in timeZone; min (0 for none) is the earliest instant a
     * pick may give.
     */
    public void setRange(long min, long current, String timeZone) {
        // TimeZone.getTimeZone returns GMT for an unknown ID.
        zone = timeZone == null ? TimeZone.getDefault() : TimeZone.getTimeZone(timeZone);
        minMillis = min;
        // A current time before min is raised to min.
        setWallFields(Math.max(min, current));
        showCurrent();
    }

    /** As the three-argument form; the second zone names the zone the bound is read in, always the same here. */
    public void setRange(long min, long current, String timeZone, String minTimeZone) {
        // minTimeZone is ignored; the bound is read in timeZone.
        setRange(min, current, timeZone);
    }

    public void showStartTime(long min, long current, String timeZone) {
        setRange(min, current, timeZone);
    }

    public void showEndTime(long min, long current, String timeZone, String minTimeZone) {
        setRange(min, current, timeZone, minTimeZone);
    }

    protected long getMinMillis() {
        return minMillis;
    }

    protected void setMinMillis(long min) {
        minMillis = min;
    }

    private void setWallFields(long millis) {
        Calendar c = Calendar.getInstance(zone);
        c.setTimeInMillis(millis);
        currentDay = dayNumber(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        currentHour = c.get(Calendar.HOUR_OF_DAY);
        // Integer division rounds down to a five-minute step, so 10:37 becomes 10:35.
        currentMinute = c.get(Calendar.MINUTE) / 5 * 5;
    }

    private static long dayNumber(int year, int month, int day) {
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.clear();
        utc.set(year, month, day);
        // Example: 2 January 1970 in UTC is 86,400,000 ms, which gives day 1.
        return Math.floorDiv(utc.getTimeInMillis(), DAY);
    }

    private void showCurrent() {
        if (dayWheel == null) return;
        long minDay = Long.MIN_VALUE;
        if (minMillis > 0) {
            Calendar c = Calendar.getInstance(zone);
            c.setTimeInMillis(minMillis);
            minDay = dayNumber(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        }
        // Without a bound on current day D, the wheel runs from D - 3650 with dayCount 7301, and
        // current sits at row 3650. With a bound on day M, it runs from M to D + 3650, and current
        // sits at row D - M.
        firstDay = minMillis > 0 ? minDay : currentDay - DAYS_AROUND;
        // max keeps the count positive when the current day lies before firstDay.
        dayCount = (int) (Math.max(currentDay, firstDay) + DAYS_AROUND - firstDay + 1);
        dayWheel.setAdapter(new DayAdapter(firstDay, dayCount));
        dayWheel.setCurrentItem((int) (currentDay - firstDay));
        hourWheel.setCurrentItem(currentHour);
        minuteWheel.setCurrentItem(currentMinute / 5);
    }

    /** The instant the wheels show, read in the picker's zone. */
    private long wheelsInstant() {
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // Turns the row index back into a day number, reads that date's fields in UTC, then sets
        // them as wall-clock fields in the picker's zone.
        utc.setTimeInMillis((firstDay + dayWheel.getCurrentItem()) * DAY);
        Calendar c = Calendar.getInstance(zone);
        c.clear();
        c.set(utc.get(Calendar.YEAR), utc.get(Calendar.MONTH), utc.get(Calendar.DAY_OF_MONTH),
                hourWheel.getCurrentItem(), minuteWheel.getCurrentItem() * 5, 0);
        return c.getTimeInMillis();
    }

    private void onWheelsChanged() {
        long instant = wheelsInstant();
        if (minMillis > 0 && instant < minMillis) {
            // Adding just under five minutes before rounding down gives the first five-minute step
            // not before min: a bound of 10:32 becomes 10:35, and a bound of 10:35:00 stays 10:35.
            setWallFields(minMillis + 5 * 60 * 1000L - 1);
            // Moves the wheels back to the bound, so they show what is reported.
            dayWheel.setCurrentItem((int) (currentDay - firstDay));
            hourWheel.setCurrentItem(currentHour);
            minuteWheel.setCurrentItem(currentMinute / 5);
        } else {
            setWallFields(instant);
        }
        if (listener != null) {
            Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            // Rebuilds the same wall-clock fields in the default zone, so a pick of 9:00 in
            // another zone reaches the listener as 9:00 device time.
            utc.setTimeInMillis(currentDay * DAY);
            Calendar local = Calendar.getInstance();
            local.clear();
            local.set(utc.get(Calendar.YEAR), utc.get(Calendar.MONTH), utc.get(Calendar.DAY_OF_MONTH),
                    currentHour, currentMinute, 0);
            listener.onTimeSelect(local.getTime());
        }
    }

    /** Day rows, labelled like "2024年3月5日 周二". */
    private static final class DayAdapter implements WheelAdapter<String> {
        private final long first;
        private final int count;
        /**
         * Formatting in UTC matches dayNumber, so row i shows exactly day first + i; Locale.CHINA
         * sets the weekday names.
         */
        private final SimpleDateFormat format = new SimpleDateFormat("yyyy年M月d日 EEE", Locale.CHINA);

        DayAdapter(long first, int count) {
            this.first = first;
            this.count = count;
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
        }

        @Override
        public int getItemsCount() {
            return count;
        }

        @Override
        public String getItem(int index) {
            // Rows outside the range return null.
            if (index < 0 || index >= count) return null;
            return format.format(new Date((first + index) * DAY));
        }
    }
}
