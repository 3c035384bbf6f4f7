/*
 * Screen for choosing how long an invitation stays valid: a number from 1 to 60 and a unit
 * (minutes, hours or days) picked on two wheels, or a switch that hides the wheels. The caller
 * passes the current choice as the int extras "time" and "type". initView restores that choice
 * onto the wheels and the switch, and the wheel listeners keep selectedTime, selectedType and
 * selectedUnit in step with the selection. The save button and the back key both go through
 * returnResult, so leaving by either route reports the current selection.
 */
package com.rallarex.calendar.ui.shared;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallarex.basisframe.base.BaseActivity;
import com.rallarex.calendar.R;
import com.rallarex.calendar.widget.BgTextView;
import com.rallarex.calendar.widget.time.WheelView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class InviteVaildTimeActivity extends BaseActivity {


    @BindView(R.id.wv_time)
    public WheelView mWvTime;
    @BindView(R.id.wv_time_type)
    public WheelView mWvTimeType;

    /**
     * selectedTime ranges from 1 to 60, and selectedType is 1 for minutes, 2 for hours and 3 for
     * days. selectedUnit is the label appended to the number in mTxtTime; type 4 appears only in
     * the intent extras, where it stands for the switch.
     */
    public int selectedTime=1;
    public int selectedType=3;
    public String selectedUnit="小时";

    public List<String> timeValues;
    public List<String> unitValues;
    @BindView(R.id.txt_time)
    public TextView mTxtTime;
    @BindView(R.id.group_choose_time)
    public Group mGroupChooseTime;
    @BindView(R.id.view_set_time)
    public View mViewSetTime;
    @BindView(R.id.linear_set_time)
    public LinearLayout mLinearSetTime;
    @BindView(R.id.switch_time)
    public Switch mSwitchTime;
    @BindView(R.id.bg_wheel)
    public BgTextView bgWheel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_invite_vaild_time;
    }

    @Override
    public void initView() {
        setTitleText("邀请有效时长");
        if(isDarkMode(this)){
            ImmersionBar statusBar = ImmersionBar.with(this);
            statusBar.statusBarDarkFont(false);
            statusBar.statusBarColor(R.color.statusBarColor);
            statusBar.init();
        }else {
            ImmersionBar statusBar = ImmersionBar.with(this);
            statusBar.statusBarDarkFont(true);
            statusBar.statusBarColor(R.color.statusBarColor);
            statusBar.init();
        }

        setBackVisible(true);
        // An incoming type of 4 means the switch is on. It is stored as minutes because
        // setCurrentItem(selectedType-1) would otherwise get index 3, past the three units.
        selectedTime=  getIntent().getIntExtra("time",1);
        selectedType=  getIntent().getIntExtra("type",1);
        if(selectedType==4){
            selectedType=1;
            selectedUnit="分钟";
            mSwitchTime.setChecked(true);
            bgWheel.setVisibility(View.GONE);
            mLinearSetTime.setVisibility(View.GONE);
            mViewSetTime.setVisibility(View.GONE);
            mTxtTime.setVisibility(View.GONE);
            mGroupChooseTime.setVisibility(View.GONE);
        }else {
            mSwitchTime.setChecked(false);
            bgWheel.setVisibility(View.VISIBLE);
            mLinearSetTime.setVisibility(View.VISIBLE);
            mViewSetTime.setVisibility(View.VISIBLE);
            mTxtTime.setVisibility(View.VISIBLE);
            mGroupChooseTime.setVisibility(View.VISIBLE);
        }

        // The switch only toggles the wheel area's visibility and keeps the wheel selection;
        // returnResult reads the switch state to decide whether to report type 4.
        mSwitchTime.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                bgWheel.setVisibility(View.GONE);
                mLinearSetTime.setVisibility(View.GONE);
                mViewSetTime.setVisibility(View.GONE);
                mTxtTime.setVisibility(View.GONE);
                mGroupChooseTime.setVisibility(View.GONE);
            } else {
                bgWheel.setVisibility(View.VISIBLE);
                mLinearSetTime.setVisibility(View.VISIBLE);
                mViewSetTime.setVisibility(View.VISIBLE);
                mTxtTime.setVisibility(View.VISIBLE);
                mGroupChooseTime.setVisibility(View.VISIBLE);
            }

        });

        // The background strip takes its height from the wheel's item height in a posted runnable.
        // That runnable runs after initView returns, so the text size and line spacing set below
        // are already applied to mWvTime.
        ViewGroup.LayoutParams params = bgWheel.getLayoutParams();
        mWvTime.post(() -> applyWheelHeight(params));
        mWvTime.setCyclic(false);
        mWvTimeType.setCyclic(false);
        mWvTime.setItemsVisibleCount(3);
        mWvTimeType.setItemsVisibleCount(3);
        mWvTime.setTextSize(20);
        mWvTimeType.setTextSizeOut(20);
        mWvTime.setTypeface(Typeface.DEFAULT_BOLD);
        mWvTimeType.setTypeface(Typeface.DEFAULT_BOLD);
        mWvTime.setLineSpacingMultiplier(2.5f);
        mWvTimeType.setLineSpacingMultiplier(2.5f);
        mWvTime.setTextColorCenter(getColor(R.color.color_text_normal));
        mWvTimeType.setTextColorCenter(getColor(R.color.color_text_normal));
        mWvTime.setTextColorCenter(getColor(R.color.color_text_second));
        mWvTimeType.setTextColorCenter(getColor(R.color.color_text_second));
        timeValues=new ArrayList<>();
        // The labels run from "1" to "60", so wheel index i holds the value i + 1.
        for (int i=1;i<=60;i++){
            timeValues.add(i+"");
        }
        unitValues=new ArrayList<>();
        unitValues.add("分钟");
        unitValues.add("小时");
        unitValues.add("天");
        mWvTime.setAdapter(new ArrayWheelAdapter(timeValues));
        mWvTimeType.setAdapter(new ArrayWheelAdapter(unitValues));
        // Both extras are 1-based while wheel positions are 0-based. For example, time 5 with type
        // 2 selects index 4 on the number wheel and index 1 (hours) on the unit wheel.
        mWvTime.setCurrentItem(selectedTime-1);
        mWvTimeType.setCurrentItem(selectedType-1);
        mWvTime.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                selectedTime= Integer.parseInt(timeValues.get(index));
                // The summary is rebuilt with the current selectedUnit, so picking a number keeps
                // the unit chosen last.
                mTxtTime.setText(selectedTime+selectedUnit);
            }
        });
        mWvTimeType.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Units are matched by label, so these strings must stay identical to the ones
                // added to unitValues; an unmatched label leaves the previous type and unit in
                // place.
                if(unitValues.get(index).equals("分钟")){
                    selectedType=1;
                    selectedUnit="分钟";
                }else if(unitValues.get(index).equals("小时")){
                    selectedType=2;
                    selectedUnit="小时";
                }else if(unitValues.get(index).equals("天")){
                    selectedType=3;
                    selectedUnit="天";
                }
                mTxtTime.setText(selectedTime+selectedUnit);
            }
        });
    }


    public final void returnResult() {
        // When the switch is on, type 4 replaces the wheel unit, while selectedTime is still sent
        // unchanged. The caller must check result code 7884 before reading "time" and "type".
        int returnType = selectedType;
        if (mSwitchTime.isChecked()) {
            returnType = 4;
        }
        Intent data = new Intent();
        data.putExtra("time",selectedTime);
        data.putExtra("type",returnType);
        setResult(7884,data);
        finish();
    }
    @Override
    public void onBackPressed() {
        returnResult();
    }


    @OnClick({R.id.btn_holiday_calendar_save})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_holiday_calendar_save) {
            returnResult();
        }
    }

    private void applyWheelHeight(ViewGroup.LayoutParams layoutParams) {
        // The wheel's float item height is truncated to whole pixels. bgWheel gets back the same
        // layout params object that was read in initView.
        layoutParams.height = (int) mWvTime.getItemHeight();
        bgWheel.setLayoutParams(layoutParams);
    }
}
