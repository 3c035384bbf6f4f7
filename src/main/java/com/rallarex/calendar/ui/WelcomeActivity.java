/*
 * Launch screen that decides where the app goes next. If the agreement has not been accepted and
 * the user is not logged in, a dialog is shown first: agreeing records it, starts navigation and
 * runs the app's post-agreement setup, while disagreeing closes the screen. Navigation waits one
 * second. A logged-in user with a lock password goes to the password check, and request code 2 is
 * handled in onActivityResult. Any other logged-in user is restarted into the main flow, and
 * everyone else goes to LoginActivity.
 */
package com.rallarex.calendar.ui;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.rallarex.basisframe.MyApplication;
import com.rallarex.basisframe.base.RxBaseActivity;
import com.rallarex.calendar.R;
import com.rallarex.calendar.ui.login.LoginActivity;
import com.rallarex.calendar.ui.setting.EnablePasswordActivity;

import app.di.AppComponentHolder;
import app.di.activity.ActivityComponentImpl;
import app.activity.provider.ActivityModule;
import app.mvp.view.BaseView;
import app.presenter.WelcomePresenter;
import app.util.IntentLauncher;
import app.util.UserStore;
import app.calendar.dialog.AgreementDialog;

public class WelcomeActivity extends RxBaseActivity<WelcomePresenter> implements BaseView {


    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }


    @Override
    public void initData() {
        // The dialog appears only while it has never been accepted and the login state is not 1.
        if (!UserStore.isUsedDialogShown() && UserStore.getLoginState() != 1) {
            AgreementDialog agreementDialog = new AgreementDialog(this);
            agreementDialog.setOnChooseClickListener(new AgreementDialog.ChooseListener() {
                @Override
                public void onAgree() {
                    // The flag is stored before navigation so the dialog is not shown again on the
                    // next launch.
                    UserStore.setUsedDialogShown(true);
                    agreementDialog.dismiss();
                    startDelayedNavigation(WelcomeActivity.this);
                    MyApplication.instance.initAfterAgreement();
                }

                @Override
                public void onDisagree() {
                    finish();
                }
            });
            agreementDialog.show();
        } else {
            scheduleNavigation();
        }
    }

    @Override
    public void initInjector() {
        // Builds the activity's DI component from an activity module and the app component, then
        // injects this activity.
        ActivityComponentImpl.Builder builder = ActivityComponentImpl.builder();
        builder.activityModule(new ActivityModule(this));
        builder.appComponent(AppComponentHolder.getInstance());
        builder.build().injectWelcomeActivity(this);
    }

    /**
     * 倒计时完成后根据登录态跳到主页或登录页
     */
    public final void scheduleNavigation() {
        // Runs for 1000 ms with 100 ms ticks. Ticks do nothing, so this works as a one-second
        // delay before onFinish.
        CountDownTimer downTimer = new CountDownTimer(1000L, 100L) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (UserStore.getLoginState() == 1) {
                    if (UserStore.isLocked() && !TextUtils.isEmpty(UserStore.getLockPassword())) {
                        Intent intent = new Intent(WelcomeActivity.this, EnablePasswordActivity.class);
                        intent.putExtra("is_check_password", true);
                        // Request code 2 must match the check in onActivityResult.
                        startActivityForResult(intent, 2);
                    } else {
                        //跳到主页
                        IntentLauncher.restartAfterLogin(WelcomeActivity.this, null);
                    }
                } else {
                    startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
                    finish();
                }
            }
        };
        downTimer.start();
    }

    /**
     * Static helper that the agreement listener uses to start the delayed navigation.
     */
    public static void startDelayedNavigation(WelcomeActivity activity) {
        activity.scheduleNavigation();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful password check enters the app. Any other result leaves the user on
        // this screen.
        if (resultCode == RESULT_OK && requestCode == 2) {
            IntentLauncher.restartAfterLogin(WelcomeActivity.this, null);
        }
    }
}
