/*
 * Screen for redeeming a code: the user types into a text field, and the exchange button is
 * enabled only while that field holds at least one character. Tapping the button hands the entered
 * text to the injected presenter, and a second view opens MyCDkeyActivity. initInjector builds the
 * dependency component and injects this activity, which supplies the presenter the click handler
 * relies on. showNoCdkeys clears the field and shows a success toast.
 */
package com.rallarex.calendar.ui.setting;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallarex.basisframe.base.RxBaseActivity;
import com.rallarex.calendar.R;

import com.gyf.immersionbar.ImmersionBar;
import app.di.AppComponentHolder;
import app.di.activity.ActivityComponentImpl;
import app.activity.provider.ActivityModule;
import app.calendar.view.CdKeyView;
import app.presenter.CdKeyPresenter;
import app.util.ToastUtils2;

public class CDkeyActivity extends RxBaseActivity<CdKeyPresenter> implements CdKeyView {

    @BindView(R.id.cdkey_btn_cdkey) public Button mBtnCdkey;
    @BindView(R.id.cdkey_edt_cdkeycontent) public EditText mEdtCdkey;

    @Override public void initView() {

        setTitleText("兑换码");
        setStatusBarColor(R.color.color_bg);

        // Light mode gets a dark status bar font and dark mode a light one, while the bar color is
        // the same in both cases.
        if (!isDarkMode(this)) {
            ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.statusBarColor).init();
        } else {
            ImmersionBar.with(this).statusBarDarkFont(false).statusBarColor(R.color.statusBarColor).init();
        }

        // The exchange button stays disabled until a code has been entered
        mBtnCdkey.setEnabled(false);
        mBtnCdkey.setAlpha(0.5F);

        mEdtCdkey.addTextChangedListener(new TextWatcher() {

            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Runs after every edit, so typing "A" gives length 1 and enables the button at full
            // opacity, and deleting it back to length 0 disables it again at half opacity.
            @Override public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    mBtnCdkey.setEnabled(true);
                    mBtnCdkey.setAlpha(1.0F);
                } else {
                    mBtnCdkey.setEnabled(false);
                    mBtnCdkey.setAlpha(0.5F);
                }
            }
        });
    }

    @Override public int getLayoutId() {
        return R.layout.activity_cdkey;
    }

    @Override public void initInjector() {
        ActivityComponentImpl
                .builder()
                .activityModule(new ActivityModule(this))
                .appComponent(AppComponentHolder.getInstance())
                .build()
                .injectCDkeyActivity(CDkeyActivity.this);
    }

    @OnClick({R.id.cdkey_btn_cdkey, R.id.cdkey_txt_mycdkey})
    public void onClick(View view) {

        switch (view.getId()) {
        case R.id.cdkey_btn_cdkey:
            // Guards the presenter against an empty code even if a click arrives while the field
            // is empty.
            if (mEdtCdkey.getText().length() > 0) {
                presenter.exchangeCdKey(mEdtCdkey.getText().toString());
            }
            break;

        case R.id.cdkey_txt_mycdkey:
            startActivity(new Intent(this, MyCDkeyActivity.class));
            break;
        }

    }

    /**
     * Clearing the field fires afterTextChanged with length 0, which disables the button again
     * until a new code is typed.
     */
    @Override public void showNoCdkeys() {
        mEdtCdkey.setText("");
        ToastUtils2.showCenterToast("兑换成功!");
    }
}
