/*
 * Connects LoginActivity's fields and click handling to the inflated layout, and undoes that on
 * unbind. The constructor looks up each bound id in the source view, which fails on a missing or
 * wrongly typed view, and stores the result in the activity's public field. For clickable ids it
 * also attaches a debouncing listener that forwards to onViewClicked, and it keeps each such view
 * in its own field so unbind can detach exactly those listeners. unbind clears everything once,
 * and a second call throws.
 */
package com.rallarex.calendar.ui.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallarex.basisframe.base.BaseActivity_ViewBinding;
import com.rallarex.calendar.R;

public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null from construction until unbind; unbind uses null here to detect a repeated call.
     */
    public LoginActivity target;

    /**
     * Each of these fields holds one view whose click listener was set in the constructor; unbind
     * removes that listener and the reference.
     */
    public View view2131297622;
    public View view2131297317;
    public View view2131297623;
    public View view2131298332;
    public View view2131296589;
    public View view2131297772;
    public View view2131296809;
    public View view2131297323;
    public View view2131297322;

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        // The base class binding runs first with the same source view.
        super(target, source);

        this.target = target;

        // findRequiredViewAsType both finds and casts the view; the description string goes into
        // the error raised when the view is absent or of another type.
        target.loginTitleTv = Utils.findRequiredViewAsType(source, R.id.loginTitleTv, "field 'loginTitleTv'", TextView.class);
        View view;
        // Clickable views are found untyped first, so the same instance can be cast into the
        // field, kept here, and given a listener.
        view = Utils.findRequiredView(source, R.id.sendPresentTv, "field 'sendPresentTv' and method 'onViewClicked'");
        target.sendPresentTv = Utils.castView(view, R.id.sendPresentTv, "field 'sendPresentTv'", TextView.class);
        view2131297622 = view;
        // DebouncingOnClickListener ignores a click that arrives while another is still being
        // handled, so a rapid double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.enterPhone = Utils.findRequiredViewAsType(source, R.id.enterPhone, "field 'enterPhone'", EditText.class);
        view = Utils.findRequiredView(source, R.id.loginPhonePrefix, "field 'loginPhonePrefix' and method 'onViewClicked'");
        target.loginPhonePrefix = Utils.castView(view, R.id.loginPhonePrefix, "field 'loginPhonePrefix'", TextView.class);
        view2131297317 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sendVerifyTv, "field 'sendVerifyTv' and method 'onViewClicked'");
        target.sendVerifyTv = Utils.castView(view, R.id.sendVerifyTv, "field 'sendVerifyTv'", TextView.class);
        view2131297623 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.agreeClauseTv = Utils.findRequiredViewAsType(source, R.id.agreeClauseTv, "field 'agreeClauseTv'", CheckBox.class);
        target.thirdLoginTv = Utils.findRequiredViewAsType(source, R.id.thirdLoginTv, "field 'thirdLoginTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.wxLoginIv, "field 'wxLoginIv' and method 'onViewClicked'");
        target.wxLoginIv = Utils.castView(view, R.id.wxLoginIv, "field 'wxLoginIv'", ImageView.class);
        view2131298332 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mImgClean, "field 'mImgClean' and method 'onViewClicked'");
        target.mImgClean = Utils.castView(view, R.id.mImgClean, "field 'mImgClean'", ImageView.class);
        view2131296589 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.enterPwdEt = Utils.findRequiredViewAsType(source, R.id.enter_pwd_et, "field 'enterPwdEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.show_pwd_iv, "field 'showPwdIv' and method 'onViewClicked'");
        target.showPwdIv = Utils.castView(view, R.id.show_pwd_iv, "field 'showPwdIv'", ImageView.class);
        view2131297772 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTxtPwdPrefix = Utils.findRequiredViewAsType(source, R.id.mTxtPwdPrefix, "field 'mTxtPwdPrefix'", TextView.class);
        view = Utils.findRequiredView(source, R.id.mTxtForgetPwd, "field 'mTxtForgetPwd' and method 'onViewClicked'");
        target.mTxtForgetPwd = Utils.castView(view, R.id.mTxtForgetPwd, "field 'mTxtForgetPwd'", TextView.class);
        view2131296809 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mTxtTabYzm, "field 'mTxtTabYzm' and method 'onViewClicked'");
        target.mTxtTabYzm = Utils.castView(view, R.id.mTxtTabYzm, "field 'mTxtTabYzm'", TextView.class);
        view2131297323 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // A plain View field needs no cast, so findRequiredView is enough.
        target.mViewLineYzm = Utils.findRequiredView(source, R.id.mViewLineYzm, "field 'mViewLineYzm'");
        view = Utils.findRequiredView(source, R.id.mTxtTabPwd, "field 'mTxtTabPwd' and method 'onViewClicked'");
        target.mTxtTabPwd = Utils.castView(view, R.id.mTxtTabPwd, "field 'mTxtTabPwd'", TextView.class);
        view2131297322 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mViewLinePwd = Utils.findRequiredView(source, R.id.mViewLinePwd, "field 'mViewLinePwd'");
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // A second call fails immediately instead of working on fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields releases its references to the view tree.
        target.loginTitleTv = null;
        target.sendPresentTv = null;
        target.enterPhone = null;
        target.loginPhonePrefix = null;
        target.sendVerifyTv = null;
        target.agreeClauseTv = null;
        target.thirdLoginTv = null;
        target.wxLoginIv = null;
        target.mImgClean = null;
        target.enterPwdEt = null;
        target.showPwdIv = null;
        target.mTxtPwdPrefix = null;
        target.mTxtForgetPwd = null;
        target.mTxtTabYzm = null;
        target.mViewLineYzm = null;
        target.mTxtTabPwd = null;
        target.mViewLinePwd = null;

        // Listeners are removed from the kept views so those views no longer call back into the
        // activity.
        view2131297622.setOnClickListener(null);
        view2131297622 = null;
        view2131297317.setOnClickListener(null);
        view2131297317 = null;
        view2131297623.setOnClickListener(null);
        view2131297623 = null;
        view2131298332.setOnClickListener(null);
        view2131298332 = null;
        view2131296589.setOnClickListener(null);
        view2131296589 = null;
        view2131297772.setOnClickListener(null);
        view2131297772 = null;
        view2131296809.setOnClickListener(null);
        view2131296809 = null;
        view2131297323.setOnClickListener(null);
        view2131297323 = null;
        view2131297322.setOnClickListener(null);
        view2131297322 = null;

        // The base unbind runs last, after this class has cleared its own fields.
        super.unbind();
    }
}
