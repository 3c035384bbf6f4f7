/*
 * Account deletion screen. initView computes a timestamp nonce and an MD5 signature over the user
 * id, the session id, a salt and that nonce. The button opens a confirmation dialog whose confirm
 * action sends both values to the presenter's deleteAccount. When showRefreshDone is called, two
 * dynamic shortcuts are removed, and the user is logged out and the screen finished on the disk
 * I/O executor. The nonce and signature are fixed when the screen opens, so every confirm during
 * one visit sends the same pair.
 */
package com.rallarex.calendar.ui.setting;

import android.view.View;

import androidx.core.content.pm.ShortcutManagerCompat;

import butterknife.OnClick;

import com.rallarex.basisframe.base.RxBaseActivity;
import com.rallarex.calendar.R;

import app.di.AppComponentHolder;
import app.di.activity.ActivityComponentImpl;
import app.activity.provider.ActivityModule;
import app.calendar.view.RefreshView;
import app.presenter.CancellationPresenter;
import app.util.AppExecutors;
import app.util.AppUtils;
import app.util.UserStore;
import app.calendar.dialog.ActionDialog;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class CancellationActivity extends RxBaseActivity<CancellationPresenter> implements RefreshView {

    public ActionDialog dialog;
    public String nonce = "";
    public String signature = "";

    @Override public void initView() {

        setStatusBarColor(R.color.color_bg);
        setTitleText("注销账户");

        // Request signature over user id, session, salt and timestamp
        nonce = DateTime.now().getMillis() + "";
        signature =
            AppUtils.md5(UserStore.getUserId() + UserStore.getSessionId() + "YOUR_SIGN_SALT" + nonce);
    }

    @Override public int getLayoutId() {
        return R.layout.activity_cancellation;
    }

    @Override public void initInjector() {
        ActivityComponentImpl
            .builder()
            .activityModule(new ActivityModule(this))
            .appComponent(AppComponentHolder.getInstance())
            .build()
            .injectCancellationActivity(CancellationActivity.this);
    }

    @OnClick({R.id.cancellation_txt_btn})
    public void onClick(View view) {

        switch (view.getId()) {
        case R.id.cancellation_txt_btn:

            // The dialog and its confirm listener are created on the first click and reused, so
            // repeated clicks show the same instance.
            if (dialog == null) {
                dialog = new ActionDialog(this);
                dialog.setOnClickListener(new ActionDialog.ConfirmListener() {

                    @Override public void onConfirm() {
                        presenter.deleteAccount(nonce, signature);
                    }
                });
            }

            dialog.show();

            break;

        default:
            break;
        }
    }

    @Override public void showRefreshDone() {

        List<String> longArray = new ArrayList<>();
        longArray.add("id1");
        longArray.add("id2");

        // Removes the dynamic shortcuts whose ids are listed above before the logout runs.
        ShortcutManagerCompat.removeDynamicShortcuts(this, longArray);
        // Logout and finish both run as one task on the disk I/O executor, with finish after
        // logout.
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override public void run() {
                UserStore.logout(CancellationActivity.this);
                finish();
            }
        });
    }
}
