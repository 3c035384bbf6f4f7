/*
 * Lets the user choose whether weeks start on Monday or Sunday. initView styles the status bar for
 * the current dark mode, sets the page title, and shows the check mark next to the day held in
 * UserStore. Tapping either row moves the check mark and stores the new value in UserStore. Only
 * after that write does it ask for the month widget to be refreshed.
 */
package com.rallarex.calendar.ui.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallarex.basisframe.base.BaseActivity;
import com.rallarex.calendar.R;

import app.util.AppUtils;
import app.util.UserStore;
import com.gyf.immersionbar.ImmersionBar;

public class WeekStartActivity extends BaseActivity {
    @BindView(R.id.txt_monday)
    public TextView mTxtMonday;

    @BindView(R.id.txt_sunday)
    public TextView mTxtSunday;

    @BindView(R.id.img_select_monday)
    public ImageView mImgSelectMonday;

    @BindView(R.id.img_select_sunday)
    public ImageView mImgSelectSunday;

    @Override
    public void initView() {
        // The two branches differ only in the flag passed to statusBarDarkFont, chosen by dark
        // mode; the other calls are the same.
        if (isDarkMode(this)) {
            ImmersionBar statusBar = ImmersionBar.with(this);
            statusBar.statusBarDarkFont(false);
            statusBar.statusBarColor(R.color.statusBarColor);
            statusBar.init();
        } else {
            ImmersionBar statusBar = ImmersionBar.with(this);
            statusBar.statusBarDarkFont(true);
            statusBar.statusBarColor(R.color.statusBarColor);
            statusBar.init();
        }
        setTitleText("每周起始日");
        setBackVisible(true);
        // 1：周一；7：周日
        if (UserStore.getWeekStartDay() == 1) {
            // Any stored value other than 1 falls to the else branch and marks Sunday.
            mImgSelectMonday.setVisibility(View.VISIBLE);
            mImgSelectSunday.setVisibility(View.GONE);
        } else {
            mImgSelectMonday.setVisibility(View.GONE);
            mImgSelectSunday.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.txt_monday, R.id.txt_sunday})
    public void onClick(View view) {
        // Only the two day rows are bound to this handler. The values it writes, 1 and 7, are the
        // same ones initView compares against.
        switch (view.getId()) {
            case R.id.txt_monday:
                mImgSelectMonday.setVisibility(View.VISIBLE);
                mImgSelectSunday.setVisibility(View.GONE);
                UserStore.setWeekStartDay(1);
                break;
            case R.id.txt_sunday:
                mImgSelectMonday.setVisibility(View.GONE);
                mImgSelectSunday.setVisibility(View.VISIBLE);
                UserStore.setWeekStartDay(7);
                break;
        }
        // Runs after either branch, so the widget is refreshed even when the day that is already
        // selected is tapped again.
        AppUtils.refreshMonthWidget(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_week_start;
    }
}
