/*
 * Shows one month on a full page and steps it forward or back on request. start() puts a timestamp
 * under the "showTimeMillis" extra. initView reads that timestamp into calendar, places a new
 * FullMonthFragment in the container and subscribes to the "refresh" channel of LiveEventBus. Each
 * refresh event shifts calendar by one month and hands a newly built fragment to switchFragment,
 * which removes the others from the manager. onConfigurationChanged turns clicking on for the
 * visible fragment in portrait and off otherwise, and the close image finishes the activity.
 */
package com.rallarex.calendar.ui.home;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import butterknife.BindView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.rallarex.basisframe.base.BaseActivity;
import com.rallarex.calendar.R;
import com.rallarex.calendar.ui.home.fragment.FullMonthFragment;

import app.util.DebugLog;

import java.util.Calendar;
import java.util.List;

public class FullMonthActivity extends BaseActivity {
    @BindView(R.id.groupFullMonth)
    public ConstraintLayout mGroup;
    @BindView(R.id.fragmentMonthContainer)
    public FrameLayout mFrameLayout;
    @BindView(R.id.ivCloseFullMonth)
    public ImageView mImgClose;

    /**
     * Always the most recently created FullMonthFragment; it is replaced on every refresh event,
     * and it is the one onConfigurationChanged adjusts.
     */
    public FullMonthFragment fragment;
    public FragmentManager fragmentManager;
    /**
     * The month being shown, seeded from the launch timestamp and moved one month per refresh
     * event.
     */
    public Calendar calendar;

    /**
     * The extra key must stay identical to the one read in initView, or the page opens at the
     * default time.
     */
    public static void start(Context context, long showTimeMillis) {
        Intent intent = new Intent(context, FullMonthActivity.class);
        intent.putExtra("showTimeMillis", showTimeMillis);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_full_month;
    }

    @Override
    public void initView() {
        // Without the extra, the default of 0 sets calendar to the epoch instant.
        long showTimeMillis = getIntent().getLongExtra("showTimeMillis",0);
        calendar = Calendar.getInstance();
        calendar.setTimeInMillis(showTimeMillis);

        fragmentManager = getSupportFragmentManager();
        fragment = new FullMonthFragment();
        // On this first call the manager holds no fragments yet, so nothing is removed and the
        // fragment is added to the container.
        switchFragment(fragment);

        mImgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //更新日历展示
        LiveEventBus.get("refresh", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                DebugLog.errorWithTrace("refreshHomeData--------==" + s);
                // Only the exact string "next" moves forward; any other value, null included,
                // moves back. Calendar.add carries across years, so adding 1 to a December date
                // gives January of the following year.
                if(TextUtils.equals(s,"next")){
                    calendar.add(Calendar.MONTH, 1);
                    // Each step builds a new fragment instead of reusing the old one. The
                    // previous fragment is removed from the manager by switchFragment.
                    fragment = new FullMonthFragment();
                    switchFragment(fragment);
                }else {
                    calendar.add(Calendar.MONTH, -1);
                    fragment = new FullMonthFragment();
                    switchFragment(fragment);
                }

            }
        });
    }

    /**
     * This removes every fragment except the target, then shows the target, or adds it to
     * the container on its first use. Each change is a separate asynchronous commit.
     */
    private void switchFragment(Fragment targetFragment) {
        List<Fragment> fragmentList = fragmentManager.getFragments();
        for (Fragment fragment : fragmentList) {
            // The target is skipped, so switching to the fragment that is already showing does not
            // remove it.
            if (!fragment.equals(targetFragment)) {
                fragmentManager.beginTransaction().remove(fragment).commit();
            }
        }
        // A fragment constructed just before the call has not been added yet, so both callers in
        // this class reach the add branch; show() applies only when an already added fragment is
        // passed.
        if (targetFragment.isAdded()) {
            fragmentManager.beginTransaction().show(targetFragment).commit();
        } else {
            fragmentManager.beginTransaction().add(R.id.fragmentMonthContainer, targetFragment).commit();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the fragment currently visible is updated.
        if (fragment != null && fragment.isVisible()) {
            // 是否竖屏
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                // 竖屏时启用点击
                fragment.setClickEnabled(true);
                int height = mFrameLayout.getHeight();
            } else {
                // 横屏时禁用点击
                fragment.setClickEnabled(false);
                int width = mFrameLayout.getWidth();
            }
        }
    }
}
