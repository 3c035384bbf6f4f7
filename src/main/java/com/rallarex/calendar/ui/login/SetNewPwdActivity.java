/*
 * Resets the password with an SMS code for the phone and area code passed in the starting Intent.
 * initData reads those extras, starts a 60-second resend countdown right away, fills the top hint
 * with '+area phone', and watches the password field to show the eye icon or reset it. The resend
 * button asks the presenter for a new code, and restartCountDown, a PasswordView callback,
 * restarts the same timer. The submit button sends the code and the new password through
 * resetPassword, and goLogin is the callback that opens LoginActivity.
 */
package com.rallarex.calendar.ui.login;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallarex.basisframe.base.RxBaseActivity;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.CountryCodeModel;

import app.di.AppComponentHolder;
import app.di.activity.ActivityComponentImpl;
import app.activity.provider.ActivityModule;
import app.client.main.contract.PasswordView;
import app.presenter.PasswordPresenter;
import app.util.ToastUtils2;
import app.util.AppUtils;
import app.util.AssetReader;
import app.calendar.dialog.CountryCodeDialog;

import java.util.List;

/**
 * 设置密码
 */
public class SetNewPwdActivity extends RxBaseActivity<PasswordPresenter> implements PasswordView {

    /**
     * Field names differ from the layout ids they are bound to; the id in the annotation decides
     * which view is assigned.
     */
    @BindView(R.id.noCodeGetTv)
    public TextView mTxtTophint;
    @BindView(R.id.verifyCodeEt)
    public EditText mEdtVerifyCode;
    @BindView(R.id.sendVerifyCodeBtn)
    public TextView mTxtGetCode;
    @BindView(R.id.submitBtn)
    public TextView accLoginTv;
    @BindView(R.id.enter_pwd_et)
    public EditText enterPwdEt;
    @BindView(R.id.show_pwd_iv)
    public ImageView showPwdIv;

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_new_pwd_view;
    }

    @Override
    public void initInjector() {
        ActivityComponentImpl.builder().activityModule(new ActivityModule(this))
                .appComponent(AppComponentHolder.getInstance())
                .build().injectSetNewPwdActivity(this);
    }

    /**
     * Replaced in initData by the 'phonearea' extra; getStringExtra returns null if the caller did
     * not supply it.
     */
    public String areaCode = "86";
    public String phone;
    public CountryCodeDialog countryDialog;

    @Override
    public void initData() {
        List<CountryCodeModel> countryCodes = AssetReader.readCountryCodes(this);
        countryDialog = new CountryCodeDialog(this, countryCodes);

        phone = getIntent().getStringExtra("phonenum");
        areaCode = getIntent().getStringExtra("phonearea");

        // 设置标题
        setTitleText(getResources().getString(R.string.setNewPwdTitle));
        // 开始倒计时
        startCountDown();
        // 顶部提示
        String hintPhone = "+" + areaCode + " " + phone;
        // With areaCode '86' and phone '123', the formatted argument is '+86 123'.
        String tophint = getResources().getString(R.string.set_new_tophint, hintPhone);
        mTxtTophint.setText(tophint);

        // 密码输入框监听
        enterPwdEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // When the password is cleared, the eye icon is hidden and unselected and the
                // field is masked again, so a newly typed password starts hidden.
                if (s.length() > 0) {
                    showPwdIv.setVisibility(View.VISIBLE);
                } else {
                    showPwdIv.setVisibility(View.GONE);
                    showPwdIv.setSelected(false);
                    enterPwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });
    }

    @Override
    public void goLogin() {
        // Opens a new LoginActivity on top without finishing this screen.
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    public CountDownTimer countDownTimer;

    public final void startCountDown() {
        // The timer runs 60000 ms with 1000 ms ticks. The button shows the remaining whole seconds
        // (59, 58, …) and stays unclickable until onFinish restores its colour, text and
        // clickability.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTxtGetCode.setTextColor(getColor(R.color.color_bg_60));
                mTxtGetCode.setClickable(false);
                mTxtGetCode.setText(getString(R.string.send_after, String.valueOf(millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                mTxtGetCode.setTextColor(getResources().getColor(R.color.color_management));
                mTxtGetCode.setClickable(true);
                mTxtGetCode.setText(getString(R.string.not_receive_code_hint));
            }
        };
        countDownTimer.start();
    }

    @Override
    public void restartCountDown() {
        // Reuses the timer built by startCountDown, and start() runs it again from the full 60 s.
        // Nothing happens once onDestroy has cleared the timer.
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    // 显示/隐藏密码
    public final void togglePwdVisibility() {
        // Unlike the login screen, pressing the eye with an empty field shows a hint toast instead
        // of changing state.
        if (enterPwdEt.getText().length() > 0) {
            showPwdIv.setSelected(!showPwdIv.isSelected());
            if (showPwdIv.isSelected()) {
                enterPwdEt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                enterPwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            enterPwdEt.setSelection(enterPwdEt.getText().length());
        } else {
            ToastUtils2.show(getString(R.string.password_should));
        }
    }

    public final void submitNewPwd() {
        String verifyCode = mEdtVerifyCode.getText().toString();
        String newPwd = enterPwdEt.getText().toString();
        // 验证数据合法性
        if (TextUtils.isEmpty(verifyCode) || TextUtils.isEmpty(newPwd)) {
            ToastUtils2.show("请完善您的信息");
            return;
        }

        presenter.resetPassword(phone, areaCode, verifyCode, newPwd);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countryDialog != null) {
            if (countryDialog.isShowing()) {
                countryDialog.dismiss();
                countryDialog = null;
            }
        }
        // Cancelling stops pending ticks from updating the views of a destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @OnClick({R.id.sendVerifyCodeBtn, R.id.show_pwd_iv, R.id.submitBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sendVerifyCodeBtn:
                // Requests a new code for the same phone and area code that arrived in the Intent.
                presenter.sendCode(phone, areaCode, "3");
                break;
            case R.id.show_pwd_iv:
                // 显示/隐藏密码
                togglePwdVisibility();
                break;
            case R.id.submitBtn:
                // 提交新密码
                AppUtils.hideKeyboard(this);
                submitNewPwd();
                break;
        }
    }
}
