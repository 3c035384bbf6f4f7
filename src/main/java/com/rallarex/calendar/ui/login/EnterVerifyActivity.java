/*
 * Collects an SMS verify code and sends it to the presenter action chosen by the verify_type
 * extra: register, bind phone, bind wx or change phone. initData reads the phone details, hooks
 * VerifyCodeLayout to the activity lifecycle, starts a 60-second resend countdown and wires the
 * input-finished listener to submitVerifyCode. Presenter results come back through the LoginView
 * callbacks, which either open the next screen or restart the app logged in. The resend button
 * stays disabled while ResendTimer counts down and is re-enabled when it finishes. onDestroy
 * detaches the layout observer and the timer's listener.
 */
package com.rallarex.calendar.ui.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallarex.basisframe.base.RxBaseActivity;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.LoginModel;
import com.rallarex.calendar.ui.setting.UserInfoActivity;
import com.rallarex.calendar.widget.LoginTitleLayout;
import com.rallarex.calendar.widget.VerifyCodeLayout;

import app.di.AppComponentHolder;
import app.di.activity.ActivityComponentImpl;
import app.activity.provider.ActivityModule;
import app.calendar.view.LoginView;
import app.presenter.LoginPresenter;
import app.util.DebugLog;
import app.util.IntentLauncher;
import app.util.UserStore;

public class EnterVerifyActivity extends RxBaseActivity<LoginPresenter> implements LoginView {
    @BindView(R.id.wetalk_login_title_layout)
    public LoginTitleLayout loginTitleLayout;
    @BindView(R.id.phone_send_tv)
    public TextView sendPhoneTv;
    @BindView(R.id.resend_verify)
    public TextView resendVerify;
    @BindView(R.id.verify_code_layout)
    public VerifyCodeLayout verifyCodeLayout;
    public Lifecycle lifecycle;
    /**
     * Holds the last code entered, so showRegisterResult can pass it on to the bind screen.
     */
    public String verifyCode = "";
    public ResendTimer resendTimer;
    public int verifyType;
    //注册、绑定手机号、绑定微信
    public static int TYPE_REGISTER = 1, TYPE_BIND_PHONE = 2, TYPE_BIND_WX = 3, TYPE_CHANGE_PHONE = 4;
    // LoginActivity's SMS-code sign-in opens this screen to register or log in.
    public static int fromLogin = TYPE_REGISTER;
    public String phoneNum, phoneArea, wxInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_enter_verify;
    }

    @Override
    public void showRegisterResult(LoginModel loginModel) {
        if (loginModel != null) {
            // An account with has_wx 0 goes to the bind screen with the same phone, area and code,
            // and 1 as the route value. Any other has_wx value finishes the login.
            if (loginModel.getHas_wx() == 0) {
                IntentLauncher.openBindWx(this, phoneNum, phoneArea, verifyCode, 1);
            } else {
                IntentLauncher.restartAfterLogin(this, loginModel);
            }
        }
    }

    @Override
    public void showBindResult(LoginModel loginModel) {
        if (loginModel != null) {
            IntentLauncher.restartAfterLogin(this, loginModel);
        }
    }

    @Override
    public void showAccountInfo() {
        UserStore.setMobile(phoneNum);
        startActivity(new Intent(this, UserInfoActivity.class));
    }

    @Override
    public void hideAccountInfo() {
        // Starts the resend countdown again, so the button is disabled for another 60 seconds.
        startCountDown();
    }


    @Override
    public void initData() {
        Intent intent = getIntent();
        // A missing extra falls back to TYPE_REGISTER.
        verifyType = intent.getIntExtra("verify_type", TYPE_REGISTER);
        phoneNum = intent.getStringExtra("phonenum");
        phoneArea = intent.getStringExtra("phonearea");
        wxInfo = intent.getStringExtra("wxinfo");
        if (!TextUtils.isEmpty(phoneNum)) {
            sendPhoneTv.setText(getResources().getString(R.string.send_code_to_phone, phoneNum));
        }
        lifecycle = getLifecycle();
        // VerifyCodeLayout receives this activity's lifecycle events until onDestroy removes it.
        lifecycle.addObserver(verifyCodeLayout);
        if (verifyType == TYPE_CHANGE_PHONE) {
            loginTitleLayout.setLoginCenterTitle("更换手机号");
        }
        // The countdown starts as soon as the screen opens, so the first resend becomes possible
        // only after 60 seconds.
        startResendTimer();
        bindListeners();
    }

    @Override
    public void initInjector() {
        ActivityComponentImpl.Builder activityComponentBuilder = ActivityComponentImpl.builder();
        activityComponentBuilder.activityModule(new ActivityModule(this));
        activityComponentBuilder.appComponent(AppComponentHolder.getInstance());
        activityComponentBuilder.build().injectEnterVerifyActivity(this);

    }

    public final void bindListeners() {

        loginTitleLayout.setOnLoginBackListener(this::finish);

        // submitVerifyCode fires once VerifyCodeLayout reports that the input is complete.
        verifyCodeLayout.setOnInputOverListener(this::submitVerifyCode);
    }

    private void submitVerifyCode(String verifyCode) {
        DebugLog.error(getLocalClassName(), "verify code entered");
        this.verifyCode = verifyCode;
        // The bind-phone case does not call the presenter; it hands the code to ForgetPwdActivity
        // instead. An unrecognized verifyType does nothing.
        if (verifyType == TYPE_BIND_PHONE) {
            IntentLauncher.openForgetPwd(this, phoneNum, phoneArea, verifyCode, 1, "");
        } else if (verifyType == TYPE_REGISTER) {
            presenter.registerByVerifyCode(phoneNum, phoneArea, verifyCode);
        } else if (verifyType == TYPE_BIND_WX) {
            presenter.bindWx(phoneNum, phoneArea, verifyCode, wxInfo);
        } else if (verifyType == TYPE_CHANGE_PHONE) {
            presenter.changePhone(phoneNum, phoneArea, verifyCode);
        }
    }

    public final void startResendTimer() {
        // Runs 60000 ms in total, with a tick every 1000 ms.
        resendTimer = new ResendTimer(60000, 1000, new ResendTimer.ResendTimerListener() {
            @Override
            public void onTick(long time) {
                // The color is the enabled color with alpha 0x80, paired with setClickable(false)
                // so the label cannot be tapped during the countdown. Integer division shows whole
                // seconds: 59400 ms left gives "59".
                resendVerify.setTextColor(Color.parseColor("#80FC3E35"));
                resendVerify.setClickable(false);
                resendVerify.setText(getString(R.string.resend_code_after, String.valueOf(time / 1000)));
            }

            @Override
            public void onFinish() {
                resendVerify.setTextColor(Color.parseColor("#FC3E35"));
                resendVerify.setClickable(true);
                resendVerify.setText(getString(R.string.resend_code));
            }
        });
        startCountDown();
    }

    public final void startCountDown() {
        // start() returns the timer, which lets the onTick call be chained onto it. Calling this
        // again while the timer runs starts the countdown over from 60 seconds.
        if (resendTimer != null) {
            // 启动后立即刷新一次按钮状态
            resendTimer.start().onTick(1000L);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a screen opened with request code 1 returns RESULT_OK, this screen passes RESULT_OK
        // to its own caller and closes, so a finished flow unwinds the stack.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Must match the addObserver in initData. The lifecycle field is set there, so initData
        // has to have run.
        lifecycle.removeObserver(verifyCodeLayout);
        if (resendTimer != null) {
            // Only the listener is dropped. The timer keeps running, but its remaining ticks and
            // its finish become no-ops and no longer touch this activity's views.
            resendTimer.cancelListener();
            resendTimer = null;
        }
    }

    @OnClick({R.id.resend_verify})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.resend_verify) {
            // Maps the current verifyType to the type string the presenter sends with the resend
            // request; for example, TYPE_REGISTER gives "5". An unrecognized type sends "".
            String bindType = verifyType == TYPE_BIND_PHONE ? "3" : verifyType == TYPE_REGISTER ? "5" : verifyType == TYPE_BIND_WX ? "1" : verifyType == TYPE_CHANGE_PHONE ? "2" : "";
            presenter.sendVerifyCode(phoneNum, phoneArea, bindType);
        }
    }

    /**
     * CountDownTimer that forwards its ticks and its finish to a listener that can be detached, so
     * the owner can silence the callbacks before its views go away.
     */
    public static class ResendTimer extends CountDownTimer {

        public ResendTimerListener listener;

        public ResendTimer(long millisInFuture, long countDownInterval, ResendTimerListener listener) {
            super(millisInFuture, countDownInterval);
            this.listener = listener;
        }


        public void cancelListener() {
            if (listener != null) {
                listener = null;
            }
        }

        @Override
        public void onFinish() {
            // The listener is null after cancelListener, in which case the callback is ignored.
            if (listener != null) {
                listener.onFinish();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (listener != null) {
                listener.onTick(millisUntilFinished);
            }
        }

        public interface ResendTimerListener {
            void onTick(long millisUntilFinished);

            void onFinish();
        }
    }
}
