/*
 * Lets the user choose when a repeating schedule ends: either never, or on a date picked from an
 * embedded wheel time picker that slides open and shut. initView builds the picker and the number
 * wheel, and applyInitialSelection then picks the starting option from the end time passed in.
 * Option taps and picker selections all write overRepeatTime, which holds -1 for never or an end
 * time in epoch milliseconds. The title's right button returns that value as the result, and the
 * left button finishes without setting one. pickerExpanded and heightAnimator together track and
 * drive the picker's open height.
 */
package com.rallarex.calendar.ui.home;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallarex.basisframe.base.BaseActivity;
import com.rallarex.calendar.R;
import com.rallarex.calendar.widget.HomeTitleLayout;
import com.rallarex.calendar.widget.time.WheelView;

import app.picker.WheelTimePicker;
import app.util.DateUtils;
import app.util.DebugLog;

import java.util.Date;

public class SelectOverRepeatActivity extends BaseActivity {

    @BindView(R.id.title_over_repeat)
    public HomeTitleLayout titleOverRepeat;
    @BindView(R.id.group_desc)
    public Group groupDesc;
    @BindView(R.id.tv_over_repeat_describe)
    public TextView tvOverRepeatDescribe;
    @BindView(R.id.iv_never_select)
    public ImageView ivNeverSelect;
    @BindView(R.id.time_wheel_container)
    public FrameLayout timeWheelContainer;
    @BindView(R.id.iv_ondate_select)
    public ImageView ivOndateSelect;
    @BindView(R.id.iv_onfreq_select)
    public ImageView ivOnfreqSelect;
    @BindView(R.id.group_onfreq)
    public Group groupOnFreq;
    @BindView(R.id.lineWheelTop)
    public View lineWheelTop;
    @BindView(R.id.lineWheelBottom)
    public View lineWheelBottom;
    @BindView(R.id.numWheel)
    public WheelView numWheel;
    @BindView(R.id.tv_unit)
    public TextView tvUnit;

    /**
     * Flipped by togglePicker as soon as an animation starts, so it holds the state being animated
     * toward rather than the height on screen.
     */
    public boolean pickerExpanded = false;

    public WheelTimePicker timePicker;
    public View pickerView;
    public ViewGroup.LayoutParams pickerLayoutParams;

    /**
     * -1 means the schedule never ends; any other value is the end time in milliseconds that
     * onRightClick returns.
     */
    public long overRepeatTime = -1;
    public ValueAnimator heightAnimator;
    /**
     * The end time from the intent, or -1 when none was passed; only applyInitialSelection reads
     * it.
     */
    public long initialOverTime;
    /**
     * The last date from the picker. selectNever does not clear it, so choosing the date option
     * again shows the earlier pick.
     */
    private long pickedOverTime = -1;

    @Override
    public void initView() {
        setStatusBarColor(true, R.color.black);
        // One animator is reused for every open and close, so each toggle restarts it with new
        // start and end values.
        heightAnimator = new ValueAnimator();

        initPicker();
        initWheel();

        //事件
        titleOverRepeat.setOnHomeTitleClickListener(new HomeTitleLayout.HomeTitleClickAdapter() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                Intent intent = new Intent();
                intent.putExtra("result_over_repeat_time", overRepeatTime);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    public final void initWheel() {
        //滚轮
        int normalTextColor = ContextCompat.getColor(this, R.color.black2);
        int selectedTextColor = ContextCompat.getColor(this, R.color.black3);
        ViewGroup.MarginLayoutParams lineLayoutParams = (ViewGroup.MarginLayoutParams) lineWheelBottom.getLayoutParams();

        numWheel.setTextSize(20f);
        numWheel.setCyclic(false);
        numWheel.setItemsVisibleCount(3);
        numWheel.setLineSpacingMultiplier(2f);
        numWheel.setDividerWidth(1);
        numWheel.setDividerColor(ContextCompat.getColor(this, R.color.line_color));
        numWheel.setTextColorOut(normalTextColor);
        numWheel.setTextColorCenter(selectedTextColor);

        // Deferred until after layout so getItemHeight returns a measured value; the bottom
        // divider is then pushed one item height down.
        numWheel.post(() -> {
            lineLayoutParams.topMargin = (int) (numWheel.getItemHeight());
            lineWheelBottom.setLayoutParams(lineLayoutParams);
        });
    }

    /**
     * 初始化时间选择器
     **/
    public final void initPicker() {
        Intent intent = getIntent();
        // Falls back to the current time when the caller passes no start time; it is handed to the
        // picker as its start time.
        long currentTime = intent.getLongExtra("param_schedule_start_time", System.currentTimeMillis());
        // -1 when absent, which makes applyInitialSelection choose the never option.
        initialOverTime = intent.getLongExtra("param_schedule_string", -1);
        pickedOverTime = initialOverTime;
        timePicker = new WheelTimePicker(this, null);
        timePicker.setEmbedded(true);
        timePicker.setBackgroundColor(getColor(R.color.view_bg));
        timePicker.setCyclic(false);
        timePicker.setStartTime(currentTime);
        timePicker.attachTo(timeWheelContainer);
        timePicker.initWheels();
        timePicker.setSelectedTime(initialOverTime);
        pickerView = timePicker.getContentView();
        pickerLayoutParams = pickerView.getLayoutParams();
        // The picker starts collapsed at height 0; togglePicker animates it from this height.
        pickerLayoutParams.height = 0;
        pickerView.setLayoutParams(pickerLayoutParams);
        timePicker.setOnTimeSelectedListener(this::onDatePicked);
        // Must come after pickerView and pickerLayoutParams are set, because selectOnDate calls
        // togglePicker, which animates those params.
        applyInitialSelection();
    }

    /**
     * 时间选择器返回监听
     **/
    private void onDatePicked(Date date) {
        long time = date.getTime();
        pickedOverTime = time;
        showDate(time);
    }

    /**
     * 已设置过截止时间时高亮「截止日期」选项。
     */
    public final void applyInitialSelection() {
        // For example, an intent without the end-time extra gives -1 and selects never; an intent
        // carrying a time opens the picker and shows that date.
        if (initialOverTime == -1) {
            selectNever();
        } else {
            selectOnDate();
        }
    }

    public final void selectNever() {
        overRepeatTime = -1;
        groupDesc.setVisibility(View.GONE);
        ivOndateSelect.setVisibility(View.GONE);
        ivNeverSelect.setVisibility(View.VISIBLE);
        // Collapses only when open, since togglePicker would otherwise expand it.
        if (pickerExpanded) {
            togglePicker();
        }
    }

    public final void selectOnDate() {
        ivNeverSelect.setVisibility(View.GONE);
        groupDesc.setVisibility(View.VISIBLE);
        ivOndateSelect.setVisibility(View.VISIBLE);
        // If pickedOverTime is still -1, showDate substitutes the current time, so overRepeatTime
        // never stays -1 on this path.
        showDate(pickedOverTime);
        // Toggles rather than opens, so tapping the date option while the picker is open closes it
        // again.
        togglePicker();
    }

    public final void showDate(long time) {
        if (time == -1){
            // Example: with nothing picked yet, the text shows today's date and overRepeatTime
            // becomes the current time in milliseconds.
            time = System.currentTimeMillis();
        }
        overRepeatTime = time;
        String format = DateUtils.getInstance().format(time, "yyyy-MM-dd");
        tvOverRepeatDescribe.setText(getString(R.string.date_day_overrepeat,format));
    }

    public final void togglePicker() {
        // Read on each toggle so the target height reflects the picker's current content; the
        // direction depends on pickerExpanded.
        int pickerHeight = timePicker.getContentHeight();
        DebugLog.error("pickerHeight", pickerHeight + "");
        if (pickerExpanded) {
            heightAnimator.setIntValues(pickerHeight, 0);
        } else {
            heightAnimator.setIntValues(0, pickerHeight);
        }
        pickerExpanded = !pickerExpanded;
        heightAnimator.addUpdateListener(this::applyAnimatedHeight);
        heightAnimator.setDuration(240L);
        heightAnimator.start();
    }

    private void applyAnimatedHeight(ValueAnimator animation) {
        // Runs on every animation frame and writes the interpolated height into the shared layout
        // params, which resizes the picker.
        int value = (int) animation.getAnimatedValue();
        pickerLayoutParams.height = value;
        pickerView.setLayoutParams(pickerLayoutParams);
    }

    @OnClick({R.id.tv_never, R.id.tv_ondate, R.id.tv_onfreq})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_never:
                selectNever();
                break;
            case R.id.tv_ondate:
                selectOnDate();
                break;
            case R.id.tv_onfreq:
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_over_repeat_select;
    }
}
