/*
 * Lets the user set up a custom repeat rule for a calendar event, then returns the rule to the
 * calling activity as a string. A number wheel sets the interval and a unit wheel picks day, week,
 * month or year. Each unit except day swaps a matching sub-layout into frameRepeatContainer: a
 * weekday grid, a month-day calendar with an ordinal-weekday alternative, or a grid for yearly
 * repeats. Every selection change rebuilds the rate text (tvRate) and the summary
 * (tvRepeatDescribe) from shared fields such as interval, unit, the cached day texts and
 * ordinalIndex/weekdayIndex. When the user confirms, buildRule turns the same state into an RRule
 * string through RRuleUtils. An incoming description string can be parsed back to restore the
 * wheels and selections.
 */
package com.rallarex.calendar.ui.home;

import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rallarex.basisframe.base.BaseActivity;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.RepeatModel;
import com.rallarex.calendar.ui.home.adapter.CustomRepeatAdapter;
import com.rallarex.calendar.widget.HomeTitleLayout;
import com.rallarex.calendar.widget.calendaView.CalendarView;
import com.rallarex.calendar.widget.time.WheelView;

import app.util.DebugLog;
import app.calendar.rrule.RRuleUtils;
import app.calendar.CalendarDay;
import app.calendar.DensityUtils;
import app.calendar.adapter.NumberWheelAdapter;
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import app.view.listener.WheelItemSelectedListener;

import java.util.Arrays;
import java.util.List;

public class CustomRepeatActivity extends BaseActivity {


    @BindView(R.id.title_custom_repeat)
    public HomeTitleLayout titleCustomRepeat;
    @BindView(R.id.frame_repeat_container)
    public FrameLayout frameRepeatContainer;
    /**
     * Shown by the week, month and year branches of unitWheelListener and hidden again by
     * clearRepeatContainer for daily repeats.
     */
    @BindView(R.id.line_bottom3)
    public View lineBottom3;

    @BindView(R.id.tv_rate)
    public TextView tvRate;
    @BindView(R.id.tv_repeat_describe)
    public TextView tvRepeatDescribe;
    @BindView(R.id.wheel_custom_num)
    public WheelView numWheel;

    @BindView(R.id.wheel_custom_unit)
    public WheelView unitWheel;
    @BindView(R.id.line_wheel_bottom)
    public View lineWheelBottom;
    /**
     * Both adapters are set to null by inflateRepeatLayout whenever the container is swapped.
     * buildRule returns "" for the week or year unit if the matching adapter is null.
     */
    public CustomRepeatAdapter weekAdapter;
    public CustomRepeatAdapter yearAdapter;

    /**
     * Assigned only in showMonthLayout and stays null until the month layout has been shown once;
     * buildMonthRule returns "" while it is null.
     */
    public CalendarView calendarView;
    /**
     * Always the number wheel index plus one, so it starts at 1 for index 0.
     */
    public int interval = 1;


    /**
     * Drives the switches in numWheelListener and buildRule. parseRuleString assigns it the single
     * character it extracts from the input; if that character is not one of units, no case in
     * those switches matches.
     */
    public String unit = "天";  //单位

    /**
     * These cached day texts let numWheelListener rebuild the summary when only the interval
     * changes, without querying the adapters or the calendar again.
     */
    public String yearDays = "";//按年重复 存放天（几号）信息
    public String weekDays = "";//按周重复 存放周（几）特殊形式
    public String monthDaysText = "";//按月重复（天选择的）

    /**
     * Positions match the unitWheel items and the cases 0 to 3 in unitWheelListener.
     */
    public String[] units = new String[]{"天", "周", "月", "年"};
    /**
     * Parallel to ordinalValues by index: the label at index 5 corresponds to -1 in the generated
     * rule, and index 0 corresponds to 1.
     */
    public String[] ordinalNames = new String[]{"第一个", "第二个", "第三个", "第四个", "第五个", "最后一个"};
    public String[] weekdayNames = new String[]{"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    public int[] ordinalValues = new int[]{1, 2, 3, 4, 5, -1};
    /**
     * Parallel to weekdayNames, starting from Sunday. For example, weekdayIndex 1 pairs the second
     * label with "MO".
     */
    public String[] weekdayCodes = new String[]{"SU", "MO", "TU", "WE", "TH", "FR", "SA"};

    /**
     * Optional callback. buildRule notifies it with each rule it builds for the day and month
     * units, and for week and year when their adapter exists. Nothing in this class assigns it.
     */
    public RuleChangeListener ruleListener;


    @Override
    public int getLayoutId() {
        return R.layout.activity_custom_repeat;
    }

    /**
     * Shared scratch buffer for the rate text. Every user clears it with setLength(0) first. It is
     * created in initView before any wheel listener is attached.
     */
    public StringBuilder rateBuilder;//用来拼频率信息

    /**
     * Pixel spacings read once in initView and applied by the item decorations of the week and
     * year grids.
     */
    public int itemSpaceHorizontal;
    public int itemSpaceVertical;
    public int itemSpaceBottom;

    @Override
    public void initView() {
        setStatusBarColor(true, R.color.color_fff6f6f6);

        itemSpaceHorizontal = getResources().getDimensionPixelOffset(R.dimen.item_space_horizontal);
        itemSpaceVertical = getResources().getDimensionPixelOffset(R.dimen.item_space_vertical);
        itemSpaceBottom = getResources().getDimensionPixelOffset(R.dimen.item_space_bottom);

        rateBuilder = new StringBuilder();
        // The right button builds the rule and returns it with RESULT_OK. The left button finishes
        // without calling setResult, so the caller receives RESULT_CANCELED.
        titleCustomRepeat.setOnHomeTitleClickListener(new HomeTitleLayout.HomeTitleClickAdapter() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                String rule = buildRule();
                Intent intent = new Intent();
                intent.putExtra("result_repeat_rule", rule);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // With a description string, its content restores the state. Without one, the default
        // summary "每1天" matches the initial interval 1 and unit "天".
        Intent intent = getIntent();
        String scheduleString = intent.getStringExtra("param_schedule_string");
        if (!TextUtils.isEmpty(scheduleString)) {
            parseRuleString(scheduleString);
        } else {
            updateRepeatDescription("每1天", "");
        }

        // The wheels receive their adapters and listeners only after parsing has already moved
        // them with setCurrentItem.
        initNumAndUnitWheels();
    }

    //解析重复字符串
    public final void parseRuleString(String scheduleString) {
        // Input looks like "每2周的…" with comma-separated day entries after "的", or just "每3天" with
        // no day part. The unit is the character directly before "的", or the last character when
        // there is no "的".
        int indexCn = scheduleString.indexOf("的");

        String rate;
        String[] days = null;
        // indexOf returns -1 when "的" is absent, giving -2. "的" at index 0 gives -1. Both cases
        // take the else branch.
        if (indexCn - 1 >= 0) {
            // For "每2周的星期一,星期三", rate is "周" and days becomes the two entries after "的".
            rate = String.valueOf(scheduleString.charAt(indexCn - 1));
            days = scheduleString.substring(indexCn + 1).split(",");
        } else {
            // For "每3天", the last character "天" is the rate and days stays null.
            rate = String.valueOf(scheduleString.charAt(scheduleString.length() - 1));
        }
        unit = rate;
        switch (rate) {
            case "年":
                unitWheel.setCurrentItem(3);
                // Takes the text between the first "每" and the first "年"; for "每2年" that is "2".
                // Wheel index is interval minus one.
                String yearIntervalStr = scheduleString.substring(scheduleString.indexOf("每") + 1, scheduleString.indexOf("年"));
                // For input such as "每年", the interval text is empty. The method stops here with
                // only unit and the unit wheel updated.
                if (TextUtils.isEmpty(yearIntervalStr))
                    return;
                int yearInterval = Integer.parseInt(yearIntervalStr);
                numWheel.setCurrentItem(yearInterval - 1);
                interval = yearInterval;
                // Must run before the adapter is used. It replaces the container, which nulls
                // yearAdapter, and then creates a new one; otherwise the null check below would
                // skip restoring the selection.
                showMonthDaysLayout();

                if (days != null && yearAdapter != null) {
                    yearAdapter.setSelectedItems(days);
                    this.yearDays = yearAdapter.getSelectedText();

                    // Everything up to and including the first "年", e.g. "每2年".
                    String rateStr = scheduleString.substring(0, scheduleString.indexOf("年") + 1);
                    tvRate.setText(rateStr);
                    updateRepeatDescription(rateStr, yearDays);

                }
                break;
            case "月":
                unitWheel.setCurrentItem(2);
                // The month form carries "个" after the number: "每2个月…" gives "2". A string without
                // "个" makes the substring bounds invalid.
                String monthIntervalStr = scheduleString.substring(scheduleString.indexOf("每") + 1, scheduleString.indexOf("个"));
                int monthInterval = Integer.parseInt(monthIntervalStr);
                numWheel.setCurrentItem(monthInterval - 1);
                interval = monthInterval;

                String rateStr = scheduleString.substring(0, scheduleString.indexOf("月") + 1);
                tvRate.setText(rateStr);

                // Must precede restoreOrdinalWeekdaySelection and applySelectedDays, because it
                // assigns the wheels, mode icons, groups, tvLastDay and calendarView that they
                // use.
                showMonthLayout();
                if (days != null && days.length > 0) {

                    // Only the first entry decides the form: a weekday phrase restores the
                    // ordinal-weekday wheels, otherwise the entries are treated as a list of
                    // dates.
                    if (days[0].contains("星期")) {
                        String str = days[0];

                        // The first matching name wins. If nothing matches, the index keeps its
                        // previous value (0 initially).
                        for (int i = 0; i < this.ordinalNames.length; i++) {
                            if (str.contains(ordinalNames[i])) {
                                ordinalIndex = i;
                                break;
                            }
                        }
                        for (int i = 0; i < this.weekdayNames.length; i++) {
                            if (str.contains(weekdayNames[i])) {
                                weekdayIndex = i;
                                break;
                            }
                        }

                        restoreOrdinalWeekdaySelection();//回显第几个什么星期
                    } else {

                        // Entries such as "3日", "15日" or "最后一天" select calendar days or the
                        // last-day label, and the summary is then rebuilt from that selection.
                        applySelectedDays(days);
                        updateCalendarDescription(calendarView);
                    }

                }

                break;
            case "天":
                unitWheel.setCurrentItem(0);
                // For "每3天", the interval text is "3" and the wheel moves to index 2.
                String dayIntervalStr = scheduleString.substring(scheduleString.indexOf("每") + 1, scheduleString.indexOf("天"));
                int dayInterval = Integer.parseInt(dayIntervalStr);
                numWheel.setCurrentItem(dayInterval - 1);
                interval = dayInterval;

                // Daily repeats have no sub-layout, so the container is emptied.
                clearRepeatContainer();

                String dayRate = scheduleString.substring(0, scheduleString.indexOf("天") + 1);
                tvRate.setText(dayRate);
                updateRepeatDescription(dayRate, "");
                break;

            case "周":
                unitWheel.setCurrentItem(1);
                // For "每2周的星期一", the interval text is "2".
                String weekIntervalStr = scheduleString.substring(scheduleString.indexOf("每") + 1, scheduleString.indexOf("周"));
                int weekInterval = Integer.parseInt(weekIntervalStr);
                numWheel.setCurrentItem(weekInterval - 1);
                interval = weekInterval;

                // Same ordering reason as for the year grid: the layout swap nulls weekAdapter and
                // showWeekLayout creates the adapter that setSelectedItems needs.
                showWeekLayout();

                if (days != null && weekAdapter != null) {
                    weekAdapter.setSelectedItems(days);
                    this.weekDays = weekAdapter.getSelectedText();

                    String weekRate = scheduleString.substring(0, scheduleString.indexOf("周") + 1);
                    tvRate.setText(weekRate);
                    updateRepeatDescription(weekRate, weekDays);

                }

                break;
        }
    }

    /**
     * Used for the day unit. Unlike inflateRepeatLayout, it leaves the adapter and calendarView
     * references untouched.
     */
    public final void clearRepeatContainer() {
        //初始化清空
        lineBottom3.setVisibility(View.GONE);
        if (frameRepeatContainer.getChildCount() > 0) {
            frameRepeatContainer.removeAllViews();
        }
    }

    public final void updateRepeatDescription(String rate, String daysText) {
        // TextUtils.isEmpty covers both null and "", so only a real day text produces the
        // formatted rulePrefixPattern combining rate and days.
        if (!TextUtils.isEmpty(daysText)) {
            tvRepeatDescribe.setText(getString(R.string.rulePrefixPattern, rate, daysText));
        } else {
            tvRepeatDescribe.setText(rate);
        }
    }

    public final void restoreOrdinalWeekdaySelection() {
        // Relies on showMonthLayout having run, since every view touched here comes from that
        // layout. The rate comes from tvRate, which parseRuleString has just set.
        String rate = tvRate.getText().toString();
        if (ordinalWeekdayBuilder == null) {
            ordinalWeekdayBuilder = new StringBuilder();
        }
        ordinalWeekdayBuilder.setLength(0);
        // With ordinalIndex 0 and weekdayIndex 1, the built text is "第一个星期一".
        ordinalWeekdayBuilder.append(ordinalNames[ordinalIndex]);//第 n 个
        ordinalWeekdayBuilder.append(weekdayNames[weekdayIndex]);//星期？
        updateRepeatDescription(rate, ordinalWeekdayBuilder.toString());
        wheelOrdinal.setCurrentItem(ordinalIndex);
        wheelWeekday.setCurrentItem(weekdayIndex);
        // Switches to the same visual state as onMonthModeClick. buildMonthRule checks
        // groupMonthMode visibility to choose the ordinal-weekday form.
        ivMonthMode.setVisibility(View.VISIBLE);
        ivDayMode.setVisibility(View.GONE);

        groupDayMode.setVisibility(View.GONE);
        groupMonthMode.setVisibility(View.VISIBLE);

    }


    public final void applySelectedDays(String[] days) {
        // An empty array does nothing. Entries that contain neither "日" nor "最后一天" are ignored.
        if (days.length > 0) {
            for (String dayStr : days) {
                if (dayStr.contains("日")) {
                    int indexDay = dayStr.indexOf("日");
                    String day = dayStr.substring(0, indexDay);
                    CalendarDay calendarDay = new CalendarDay();
                    // The year and month are fixed to match the calendar's setSelectRange of
                    // 2020/8, so only the day number matters. "15日" selects day 15.
                    calendarDay.setYear(2020);
                    calendarDay.setMonth(8);
                    calendarDay.setDay(Integer.parseInt(day));
                    if (calendarView != null) {
                        calendarView.selectDay(calendarDay);
                    }
                } else if (dayStr.contains("最后一天")) {
                    // Uses the same selected state and color as onLastDayClick, so later
                    // description and rule building see the last day as chosen.
                    tvLastDay.setSelected(true);
                    tvLastDay.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                }
            }
        }

    }


    /**
     * Views from layout_month_mode, reassigned each time showMonthLayout inflates it.
     */
    public TextView tvLastDay;
    public ImageView ivDayMode;
    public ImageView ivMonthMode;
    public Group groupDayMode;
    public Group groupMonthMode;
    /**
     * Shared by restoreOrdinalWeekdaySelection, updateCalendarDescription and buildMonthRule; each
     * one creates it if null and clears it before use.
     */
    public StringBuilder ordinalWeekdayBuilder;//用来拼装第n个星期n的组合

    public WheelView wheelOrdinal;
    public WheelView wheelWeekday;


    /*
     * 为number与unit设置适配器与监听器
     * **/
    public WheelItemSelectedListener numWheelListener = new WheelItemSelectedListener() {
        @Override
        public void onItemSelected(int index) {
            // Index 0 means an interval of 1. The rate text is rebuilt and combined with the
            // cached day text for the current unit.
            interval = index + 1;

            switch (unit) {
                case "周":

                    rateBuilder.setLength(0);
                    rateBuilder.append("每").append(interval).append(unit);
                    tvRate.setText(rateBuilder.toString());
                    updateRepeatDescription(rateBuilder.toString(), weekDays);

                    break;
                case "天":
                    rateBuilder.setLength(0);
                    rateBuilder.append("每").append(interval).append(unit);
                    tvRate.setText(rateBuilder.toString());
                    updateRepeatDescription(rateBuilder.toString(), "");

                    break;
                case "月":
                    rateBuilder.setLength(0);
                    // The month form inserts "个", matching what parseRuleString expects; interval
                    // 3 gives "每3个月".
                    rateBuilder.append("每").append(interval).append("个").append(unit);
                    tvRate.setText(rateBuilder.toString());
                    updateRepeatDescription(rateBuilder.toString(), monthDaysText);


                    break;

                case "年":
                    rateBuilder.setLength(0);
                    rateBuilder.append("每").append(interval).append(unit);
                    tvRate.setText(rateBuilder.toString());
                    updateRepeatDescription(rateBuilder.toString(), yearDays);
                    break;
                default:
                    break;
            }
        }
    };


    public WheelItemSelectedListener unitWheelListener = index -> {
        // Each case sets unit from units[index] and resets the summary to the rate alone. The
        // cached day strings keep their old values. The week, month and year cases then inflate a
        // fresh sub-layout with new adapters or views.
        switch (index) {
            case 0:
                unit = units[index];

                if (rateBuilder != null) {
                    rateBuilder.setLength(0);
                    rateBuilder.append("每").append(interval).append(unit);
                    tvRate.setText(rateBuilder.toString());
                    // The daily case writes the rate straight into the summary, because daily
                    // repeats have no day part.
                    tvRepeatDescribe.setText(rateBuilder.toString());
                }
                clearRepeatContainer();
                break;
            case 1:
                lineBottom3.setVisibility(View.VISIBLE);
                unit = units[index];

                if (rateBuilder != null) {
                    rateBuilder.setLength(0);
                    rateBuilder.append("每").append(interval).append(unit);
                    tvRate.setText(rateBuilder.toString());
                    updateRepeatDescription(rateBuilder.toString(), "");
                }

                showWeekLayout();

                break;
            case 2:
                lineBottom3.setVisibility(View.VISIBLE);
                unit = units[index];

                if (rateBuilder != null) {
                    rateBuilder.setLength(0);
                    rateBuilder.append("每").append(interval).append("个").append(unit);
                    tvRate.setText(rateBuilder.toString());
                    updateRepeatDescription(rateBuilder.toString(), "");
                }
                showMonthLayout();
                break;
            case 3:
                lineBottom3.setVisibility(View.VISIBLE);
                unit = units[index];

                if (rateBuilder != null) {
                    rateBuilder.setLength(0);
                    rateBuilder.append("每").append(interval).append(unit);
                    tvRate.setText(rateBuilder.toString());
                    updateRepeatDescription(rateBuilder.toString(), "");
                }
                showMonthDaysLayout();

                break;
            default:
                break;
        }

        //    根据索引选择 选择单位形式 构造布局
    };
    /*
     * monthMode
     * */
    public final void initOrdinalAndWeekdayWheels() {

        // Called from showMonthLayout each time layout_month_mode is inflated, so the freshly
        // found wheels receive their style, adapters and listeners. The center color is used for
        // the selected row.
        int normalColor = ContextCompat.getColor(this, R.color.colorTV333);
        int selectedColor = ContextCompat.getColor(this,R.color.colorTV999);

        wheelOrdinal.setTextSize(20);
        wheelOrdinal.setCyclic(false);
        wheelOrdinal.setItemsVisibleCount(5);
        wheelOrdinal.setLineSpacingMultiplier(2.5f);
        wheelOrdinal.setDividerWidth(1);
        wheelOrdinal.setDividerColor(ContextCompat.getColor(this, R.color.color_fff1f1f1));
        wheelOrdinal.setTextColorOut(normalColor);
        wheelOrdinal.setTextColorCenter(selectedColor);
        wheelOrdinal.post(() -> {

        });

        wheelWeekday.setTextSize(20);
        wheelWeekday.setCyclic(false);
        wheelWeekday.setItemsVisibleCount(5);
        wheelWeekday.setLineSpacingMultiplier(2.5f);
        wheelWeekday.setDividerWidth(1);
        wheelWeekday.setDividerColor(ContextCompat.getColor(this, R.color.color_fff1f1f1));
        wheelWeekday.setTextColorOut(normalColor);
        wheelWeekday.setTextColorCenter(selectedColor);

        // Wheel positions equal array indexes. The listeners therefore store the raw index, which
        // is later used in both the name arrays and the parallel value arrays.
        wheelOrdinal.setAdapter(new ArrayWheelAdapter<>(Arrays.asList(ordinalNames)));
        wheelWeekday.setAdapter(new ArrayWheelAdapter<>(Arrays.asList(weekdayNames)));

        wheelOrdinal.setOnItemSelectedListener(ordinalWheelListener);
        wheelWeekday.setOnItemSelectedListener(weekdayWheelListener);
    }
    /**
     * Stores the new ordinal and rebuilds the texts; ordinalIndex 1 with weekdayIndex 3 and
     * interval 1 shows "每1月的第二个星期三". This path builds the rate without "个".
     */
    public WheelItemSelectedListener ordinalWheelListener = new WheelItemSelectedListener() {
        @Override
        public void onItemSelected(int index) {
            ordinalIndex = index;

            rateBuilder.setLength(0);
            rateBuilder.append("每").append(interval).append(unit);
            tvRate.setText(rateBuilder.toString());

            tvRepeatDescribe.setText(rateBuilder.toString() + "的" + ordinalNames[ordinalIndex] + weekdayNames[weekdayIndex]);
        }
    };
    /**
     * Same effect as the ordinal listener, but for the weekday index.
     */
    public WheelItemSelectedListener weekdayWheelListener = index -> onWeekdaySelected(index);

    private void onWeekdaySelected(int index) {
        weekdayIndex = index;
        rateBuilder.setLength(0);
        rateBuilder.append("每").append(interval).append(unit);
        tvRate.setText(rateBuilder.toString());

        tvRepeatDescribe.setText(rateBuilder.toString() + "的" + ordinalNames[ordinalIndex] + weekdayNames[weekdayIndex]);
    }

    /**
     * Both start at 0, the first ordinal and Sunday, until a wheel or parseRuleString changes
     * them. buildMonthRule reads them directly.
     */
    public int ordinalIndex = 0;
    public int weekdayIndex = 0;


    public final void initNumAndUnitWheels() {
        // Both wheels show three rows. The number adapter is built from 1 to 100, and every read
        // of numWheel adds one to its index.
        int normalColor = ContextCompat.getColor(this, R.color.colorTV333);
        int selectedColor = ContextCompat.getColor(this,R.color.colorTV999);

        // Captured now but changed only in the posted callback below.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) lineWheelBottom.getLayoutParams();

        numWheel.setTextSize(20);
        numWheel.setCyclic(false);
        numWheel.setItemsVisibleCount(3);
        numWheel.setLineSpacingMultiplier(2.0f);
        numWheel.setDividerWidth(1);
        numWheel.setDividerColor(ContextCompat.getColor(this, R.color.color_fff1f1f1));
        numWheel.setTextColorOut(normalColor);
        numWheel.setTextColorCenter(selectedColor);
        // Deferred through the view's message queue, so it runs after this method has configured
        // the wheel's text size and line spacing.
        numWheel.post(() -> alignWheelBottomLine(layoutParams));

        unitWheel.setTextSize(20);
        unitWheel.setCyclic(false);
        unitWheel.setItemsVisibleCount(3);
        unitWheel.setLineSpacingMultiplier(2.0f);
        unitWheel.setDividerWidth(1);
        unitWheel.setDividerColor(ContextCompat.getColor(this, R.color.color_fff1f1f1));
        unitWheel.setTextColorOut(normalColor);
        unitWheel.setTextColorCenter(selectedColor);

        numWheel.setAdapter(new NumberWheelAdapter(1, 100));

        unitWheel.setAdapter(new ArrayWheelAdapter<>(Arrays.asList(units)));

        numWheel.setOnItemSelectedListener(numWheelListener);
        unitWheel.setOnItemSelectedListener(unitWheelListener);
    }

    private void alignWheelBottomLine(ViewGroup.MarginLayoutParams layoutParams) {
        // Pushes the divider line down by one wheel item height.
        layoutParams.topMargin = (int) numWheel.getItemHeight();;
        lineWheelBottom.setLayoutParams(layoutParams);
    }


    /**
     * 根据日历选中的日期刷新重复描述
     *
     * @param calendarView
     */
    public final void updateCalendarDescription(CalendarView calendarView) {
        // With days 3 and 15 selected and the last-day label on, the summary day text becomes
        // "3日，15日和最后一天".
        String rate = tvRate.getText().toString();
        if (ordinalWeekdayBuilder == null) {
            ordinalWeekdayBuilder = new StringBuilder();
        }
        ordinalWeekdayBuilder.setLength(0);
        List<CalendarDay> multiSelectCalendars = calendarView.getMultiSelectCalendars();//获取日历选中的所有的日期
        if (multiSelectCalendars.size() > 0) {
            for (int i = 0; i < multiSelectCalendars.size(); i++) {
                CalendarDay calendarDay = multiSelectCalendars.get(i);

                if (ordinalWeekdayBuilder.length() == 0) {
                    ordinalWeekdayBuilder.append(calendarDay.getDay()).append("日");
                } else {
                    // A full-width comma separates entries after the first.
                    ordinalWeekdayBuilder.append("，").append(calendarDay.getDay()).append("日");

                }
            }

            if (tvLastDay.isSelected()) {
                //select true
                ordinalWeekdayBuilder.append("和最后一天");
            }
            // Stored only in the non-empty branch; numWheelListener reuses it when the interval
            // changes.
            monthDaysText = ordinalWeekdayBuilder.toString();
            updateRepeatDescription(rate, monthDaysText);

        } else {

            // With no calendar days, the day text is either "最后一天" or empty. monthDaysText keeps
            // its earlier value.
            if (tvLastDay.isSelected()) {
                ordinalWeekdayBuilder.append("最后一天");
            }
            updateRepeatDescription(rate, ordinalWeekdayBuilder.toString());
        }

    }


    // 在容器中填充重复方式布局
    public final void inflateRepeatLayout(@LayoutRes int layoutId) {
        // Removes the previous sub-layout before adding the new one, so the container never holds
        // more than one.
        if (frameRepeatContainer.getChildCount() > 0) {
            frameRepeatContainer.removeAllViews();
        }
        // Inflated without a parent, so full-size layout params are set explicitly before adding
        // it.
        View view = getLayoutInflater().inflate(layoutId, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (frameRepeatContainer != null) {
            frameRepeatContainer.addView(view);
        }

        // Clearing both adapters makes showWeekLayout and showMonthDaysLayout create new ones
        // bound to the freshly inflated RecyclerView.
        if (weekAdapter != null) {
            weekAdapter = null;
        }
        if (yearAdapter != null) {
            yearAdapter = null;
        }
    }

    public final void showMonthLayout() {

        //  模式切换的视图
        inflateRepeatLayout(R.layout.layout_month_mode);

        // findViewById works on these views because inflateRepeatLayout has already attached the
        // sub-layout to the activity's hierarchy.
        tvLastDay = findViewById(R.id.tv_last_day);
        calendarView = findViewById(R.id.monthView);
        tvDayMode = findViewById(R.id.tv_day_mode);
        ivDayMode = findViewById(R.id.iv_day_mode);
        tvMonthMode = findViewById(R.id.tv_month_mode);
        ivMonthMode = findViewById(R.id.iv_month_mode);

        groupDayMode = findViewById(R.id.groupDayMode);
        wheelOrdinal = findViewById(R.id.ordinalWheel);
        wheelWeekday = findViewById(R.id.weekdayWheel);

        groupMonthMode = findViewById(R.id.groupMonthMode);

        int monthViewWidth = getDisplayMetrics().widthPixels;
        int monthViewHeight = DensityUtils.dpToPx(this, 45);

        initOrdinalAndWeekdayWheels();

        //利用月视图的itemWidth 和  坐标 的差确定 偏量值 让 textView于日历视图对齐

        int itemWidth = monthViewWidth / 7;
        int itemHeight = monthViewHeight;

        // Positions the last-day label inside the calendar grid, using the cell size derived from
        // screen width over 7 columns and a 45dp row height.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tvLastDay.getLayoutParams();

        // A start margin of three cell widths puts the label at the fourth column.
        layoutParams.setMarginStart(itemWidth * 3);
        // Integer math: if widthPixels is 1080 and 45dp converts to 135, itemWidth is 154, and the
        // result is 135 / 5 * 2 = 54.
        int mRadius = Math.min(itemWidth, itemHeight) / 5 * 2;

        DebugLog.error("mRadius_activity", mRadius+"");

        int cellGap = itemHeight - mRadius;
        // Continuing that example: cellGap is 135 - 54 = 81, so the margin is 216 + 324 + 40 =
        // 580, before the 6dp subtraction below.
        int topMargin = mRadius * 4 + cellGap * 4 + cellGap / 2;
        topMargin -= DensityUtils.dpToPx(this, 6);
        DebugLog.error("topMargin", topMargin + " i: " + cellGap);

        layoutParams.topMargin = topMargin;
        tvLastDay.setLayoutParams(layoutParams);

        tvLastDay.setOnClickListener(v -> onLastDayClick(v));

        tvDayMode.setOnClickListener(v -> onDayModeClick(v));

        tvMonthMode.setOnClickListener(v -> onMonthModeClick(v));

        // The calendar is limited to one fixed 31-day month and serves only as a day-of-month
        // picker; applySelectedDays uses the same year and month.
        calendarView.setSelectRange(2020, 8, 1, 2020, 8, 31);

        calendarView.setOnCalendarMultiSelectListener(new CalendarView.CalendarMultiSelectListener() {
            @Override
            public void onDayClick(CalendarDay day, int count) {


            }

            // Every selection change rewrites the summary from the calendar's current
            // multi-selection.
            @Override
            public void onSelectionChanged(CalendarDay selectDay, int totalCount, int hlCount) {
                //同步更新底部文字描述
                updateCalendarDescription(calendarView);
            }

            @Override
            public void onDayLongClick(CalendarDay day) {

            }
        });
    }

    private void onMonthModeClick(View view) {

        ivMonthMode.setVisibility(View.VISIBLE);
        ivDayMode.setVisibility(View.GONE);

        groupDayMode.setVisibility(View.GONE);
        groupMonthMode.setVisibility(View.VISIBLE);
        //更新文字的频率信息
        rateBuilder.setLength(0);
        rateBuilder.append("每").append(interval).append(unit);
        tvRate.setText(rateBuilder.toString());

        tvRepeatDescribe.setText(rateBuilder.toString() + "的" + ordinalNames[ordinalIndex] + weekdayNames[weekdayIndex]);
    }

    private void onDayModeClick(View view) {
        // Switches to the calendar form. The summary's day part comes from the current calendar
        // selection and last-day flag.
        ivMonthMode.setVisibility(View.GONE);
        ivDayMode.setVisibility(View.VISIBLE);

        groupDayMode.setVisibility(View.VISIBLE);
        groupMonthMode.setVisibility(View.GONE);
        //选择重复 天
        //更新文字的频率信息
        rateBuilder.setLength(0);
        rateBuilder.append("每").append(interval).append(unit);
        tvRate.setText(rateBuilder.toString());
        updateCalendarDescription(calendarView);
    }


    private void onLastDayClick(View v) {
        // Toggles the selected state, which updateCalendarDescription and buildMonthRule read, and
        // sets the color to match.
        tvLastDay.setSelected(!tvLastDay.isSelected());

        if (tvLastDay.isSelected()) {
            tvLastDay.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        } else {
            tvLastDay.setTextColor(ContextCompat.getColor(this, R.color.colorTV999));
        }

        updateCalendarDescription(calendarView);
    }


    /*
     * 周 布局
     * */
    public final void showWeekLayout() {

        // The swap nulls weekAdapter, so the branch below creates a new adapter bound to this
        // RecyclerView.
        inflateRepeatLayout(R.layout.layout_week_mode);

        RecyclerView weekModeRecyclerView = findViewById(R.id.week_mode_recyclerView);
        // Seven columns, one per weekday.
        weekModeRecyclerView.setLayoutManager(new GridLayoutManager(this, 7));
        weekModeRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                // Every cell gets the same horizontal spacing and equal top and bottom spacing.
                outRect.set(itemSpaceHorizontal, itemSpaceBottom, itemSpaceHorizontal, itemSpaceBottom);
            }
        });
        if (this.weekAdapter == null) {
            weekAdapter = new CustomRepeatAdapter();
            weekModeRecyclerView.setAdapter(weekAdapter);
        } else {
            this.weekAdapter.notifyDataSetChanged();
        }

        // Selects the adapter's weekly presentation; the year grid passes 2.
        weekAdapter.setRepeatType(1);

        weekAdapter.setOnItemClickListener((adapter, view, position) -> onWeekItemClick(adapter, view, position));
    }

    private void onWeekItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Flips the tapped item, redraws only that cell, and recomputes weekDays from the adapter
        // so later interval changes reuse it.
        if (adapter instanceof CustomRepeatAdapter) {
            CustomRepeatAdapter weekAdapter = (CustomRepeatAdapter) adapter;
            String rate = tvRate.getText().toString();
            // The item is taken from the adapter's data list at the clicked position.
            Object o = adapter.getData().get(position);
            if (o instanceof RepeatModel) {
                RepeatModel  model = (RepeatModel) o;
                model.setSelected(!model.isSelected());
                adapter.notifyItemChanged(position);

                weekDays = weekAdapter.getSelectedText();

                updateRepeatDescription(rate, weekDays);
            }
        }

    }

    public TextView tvMonthMode;
    public TextView tvDayMode;

    /*
     * 月的部分视图
     * */
    public final void showMonthDaysLayout() {
        // Six columns; the swap nulls yearAdapter, so a new one is created below for this
        // RecyclerView.
        inflateRepeatLayout(R.layout.layout_recycler_month_days);

        RecyclerView rvMonthDays = findViewById(R.id.month_days_recyclerView);
        rvMonthDays.setLayoutManager(new GridLayoutManager(this, 6));
        rvMonthDays.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Spacing depends on the row: position 8 lies in row 1 and gets itemSpaceVertical
                // above and itemSpaceBottom below. Rows from 2 on keep the zero offsets set by the
                // superclass.
                int itemPosition = parent.getChildLayoutPosition(view);
                int row = itemPosition / 6;//计算当前所处的行

                if (row == 0) {
                    if (itemPosition % 6 > 0 && itemPosition % 6 < 5) {
                        outRect.set(itemSpaceHorizontal, itemSpaceBottom, itemSpaceHorizontal, 0);
                    }
                    outRect.set(itemSpaceHorizontal, itemSpaceBottom, itemSpaceHorizontal, 0);
                } else if (row == 1) {
                    if (itemPosition % 6 > 0 && itemPosition % 6 < 5) {
                        outRect.set(itemSpaceHorizontal, itemSpaceVertical, itemSpaceHorizontal, itemSpaceBottom);
                    }
                    outRect.set(itemSpaceHorizontal, itemSpaceVertical, itemSpaceHorizontal, itemSpaceBottom);
                }
            }
        });
        if (yearAdapter == null) {
            yearAdapter = new CustomRepeatAdapter();
            rvMonthDays.setAdapter(yearAdapter);

        }
        yearAdapter.setRepeatType(2);
        yearAdapter.setOnItemClickListener((adapter, view, position) -> onYearItemClick(adapter, view, position));
    }

    private void onYearItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Same toggle-and-refresh pattern as onWeekItemClick, but it caches the result in
        // yearDays.
        if (adapter instanceof CustomRepeatAdapter) {
            CustomRepeatAdapter weekAdapter = (CustomRepeatAdapter) adapter;
            String rate = tvRate.getText().toString();
            Object o = adapter.getData().get(position);
            if (o instanceof RepeatModel) {
                RepeatModel model = (RepeatModel) o;
                model.setSelected(!model.isSelected());
                adapter.notifyItemChanged(position);
                yearDays = weekAdapter.getSelectedText();
                updateRepeatDescription(rate, yearDays);
            }
        }
    }


    /**
     * Receives each rule that buildRule produces.
     */
    public interface RuleChangeListener {
        void onRuleChanged(String rule);
    }

    /**
     * Despite its name, day is the interval text from buildRule. Without calendarView, meaning the
     * month layout was never shown, the result is "".
     */
    public final String buildMonthRule(String day) {

        //创建一个String 根据下标
        if (calendarView != null) {
            if (ordinalWeekdayBuilder == null) {
                ordinalWeekdayBuilder = new StringBuilder();
            } else {
                ordinalWeekdayBuilder.setLength(0);
            }

            // Which month form is visible decides the output: the ordinal-weekday wheels or the
            // calendar days.
            if (groupMonthMode.getVisibility() == View.VISIBLE) {
                //每月模式
                ordinalWeekdayBuilder.setLength(0);
                // ordinalIndex 5 with weekdayIndex 1 gives "-1MO", passed with true for the
                // weekday form.
                ordinalWeekdayBuilder.append(ordinalValues[ordinalIndex]).append(weekdayCodes[weekdayIndex]);

                String ruleNewString = RRuleUtils.monthlyRule(day, ordinalWeekdayBuilder.toString(), true);
                return ruleNewString;
            } else {

                // Days 3 and 15 plus the last-day label give "3,15,-1". The label alone gives
                // "-1". Nothing selected leaves the text empty.
                List<CalendarDay> multiSelectCalendars = calendarView.getMultiSelectCalendars();
                if (multiSelectCalendars.size() > 0) {
                    ordinalWeekdayBuilder.setLength(0);
                    for (int i = 0; i < multiSelectCalendars.size(); i++) {
                        CalendarDay calendarDay = multiSelectCalendars.get(i);
                        if (ordinalWeekdayBuilder.length() == 0) {
                            ordinalWeekdayBuilder.append(calendarDay.getDay());
                        } else {
                            ordinalWeekdayBuilder.append(",").append(calendarDay.getDay());
                        }
                    }

                    if (tvLastDay.isSelected()) {
                        //select true
                        ordinalWeekdayBuilder.append(",").append(-1);
                    }


                } else {
                    if (tvLastDay.isSelected()) {
                        ordinalWeekdayBuilder.append(-1);
                    }
                }
            }
            // Reached only in calendar mode; false tells RRuleUtils the text is a list of day
            // numbers.
            String ruleNewString = RRuleUtils.monthlyRule(day, ordinalWeekdayBuilder.toString(), false);
            return ruleNewString;
        }
        return "";
    }

    /*
     * 构建整个规则
     *
     * */
    public final String buildRule() {
        // This value is the interval, not a day. Wheel index 0 becomes "1".
        String day = String.valueOf(numWheel.getCurrentItem() + 1);


        switch (unit) {
            case "天":


                // Daily rules need only the interval.
                String byDayStringRRule = RRuleUtils.dailyRule(day);
                DebugLog.error("RULE_byDayStringRRule", byDayStringRRule);
                if (ruleListener != null) {
                    ruleListener.onRuleChanged(byDayStringRRule);
                }
                return byDayStringRRule;
            case "周":

                // Uses the selected values of the weekday grid. If the adapter is null, control
                // falls through to the final empty result.
                if (weekAdapter != null) {
                    String byWeekStringRRule = RRuleUtils.weeklyRule(day,weekAdapter.getSelectedValues());

                    DebugLog.error("RULE_byWeekStringRRule", byWeekStringRRule);

                    if (ruleListener != null) {
                        ruleListener.onRuleChanged(byWeekStringRRule);
                    }
                    return byWeekStringRRule;
                }

                break;
            case "月":

                // The month rule is delegated, and the listener is notified even when the result
                // is "".
                String byMonthStringRRule = buildMonthRule(day);

                DebugLog.error("RULE_byMonthStringRRule", byMonthStringRRule);

                if (ruleListener != null) {
                    ruleListener.onRuleChanged(byMonthStringRRule);
                }

                return byMonthStringRRule;


            case "年":
                // Same pattern as the weekly case, using the year grid's selected values.
                if (yearAdapter != null) {
                    String byYearStringRRule = RRuleUtils.yearlyRule(day,yearAdapter.getSelectedValues());

                    DebugLog.error("RULE_byYearStringRRule", byYearStringRRule);
                    if (ruleListener != null) {
                        ruleListener.onRuleChanged(byYearStringRRule);
                    }
                    return byYearStringRRule;
                }
                break;
        }

        // Returned when no case matched or a needed adapter was missing.
        return "";
    }

}
