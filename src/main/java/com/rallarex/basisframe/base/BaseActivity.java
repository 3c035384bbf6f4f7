/*
 * Holds the common lifecycle for screens. onCreate sets the layout, binds views, wires the
 * optional back button, then calls the subclass hooks in order. onDestroy dismisses the loading
 * dialog and unbinds. The remaining helpers look up the shared title bar views and do nothing when
 * a layout lacks them.
 */
package com.rallarex.basisframe.base;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.gyf.immersionbar.ImmersionBar;
import com.rallarex.calendar.R;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of every screen: sets the layout of getLayoutId(), binds its views, then runs initView() and
 * initData(). Screens whose layout includes layout_top get its title and back button through the helpers.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private Unbinder unbinder;
    private Dialog loadingDialog;

    protected abstract int getLayoutId();

    protected void initView() {
    }

    protected void initData() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content must be set before binding, or ButterKnife finds no views.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        View back = findViewById(R.id.toplayout_img_back);
        if (back != null) {
            // Any layout that has the back image gets finish-on-click without code in the
            // subclass.
            back.setOnClickListener(v -> finish());
        }
        // The hooks run after binding, so initView can use the bound fields.
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Dismissing the dialog before the activity is destroyed keeps it from outliving its
        // window.
        hideLoading();
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    public Context getContext() {
        return this;
    }

    public void showLoading() {
        // Created once and reused for every later showLoading.
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this);
            loadingDialog.setContentView(new ProgressBar(this));
            // Not cancelable, so it stays up until hideLoading is called.
            loadingDialog.setCancelable(false);
            if (loadingDialog.getWindow() != null) {
                // A transparent window background leaves only the spinner visible.
                loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        // Showing is skipped while finishing, and repeated calls do not show it twice.
        if (!isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void setTitleText(String title) {
        TextView titleView = findViewById(R.id.toplayout_txt_title);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setBackVisible(boolean visible) {
        View back = findViewById(R.id.toplayout_img_back);
        if (back != null) {
            back.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setBackIcon(int drawableRes) {
        ImageView back = findViewById(R.id.toplayout_img_back);
        if (back != null) {
            back.setImageResource(drawableRes);
        }
    }

    public void setTitleBarColor(int colorRes) {
        View bar = findViewById(R.id.title_bar);
        if (bar != null) {
            bar.setBackgroundColor(ContextCompat.getColor(this, colorRes));
        }
    }

    public void setTitleBarVisible(boolean visible) {
        View bar = findViewById(R.id.title_bar);
        if (bar != null) {
            bar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void hideTitleBar() {
        setTitleBarVisible(false);
    }

    public void setStatusBarColor(int colorRes) {
        // Defaults to dark status bar text.
        setStatusBarColor(true, colorRes);
    }

    /** Colours the status bar; darkText gives it dark icons and text for a light colour. */
    public void setStatusBarColor(boolean darkText, int colorRes) {
        // fitsSystemWindows(true) keeps the content below the status bar.
        ImmersionBar.with(this).statusBarColor(colorRes).statusBarDarkFont(darkText).fitsSystemWindows(true).init();
    }

    public boolean isDarkMode(Context context) {
        // Only the night bits of uiMode are compared, so other mode flags do not change the
        // result.
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    public DisplayMetrics getDisplayMetrics() {
        return getResources().getDisplayMetrics();
    }
}
