/*
 * Looks up EnterVerifyActivity's four bound views in the inflated layout and assigns them to its
 * fields. Clicks on resend_verify are routed to onViewClicked through a debounced listener. unbind
 * clears those fields and the listener once; a second call throws.
 */
package com.rallarex.calendar.ui.login;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallarex.basisframe.base.BaseActivity_ViewBinding;
import com.rallarex.calendar.R;
import com.rallarex.calendar.widget.LoginTitleLayout;
import com.rallarex.calendar.widget.VerifyCodeLayout;

public class EnterVerifyActivity_ViewBinding extends BaseActivity_ViewBinding {
  public EnterVerifyActivity target;

  public View resendVerifyView;

  @UiThread
  public EnterVerifyActivity_ViewBinding(final EnterVerifyActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.loginTitleLayout = Utils.findRequiredViewAsType(source, R.id.wetalk_login_title_layout, "field 'loginTitleLayout'", LoginTitleLayout.class);
    target.sendPhoneTv = Utils.findRequiredViewAsType(source, R.id.phone_send_tv, "field 'sendPhoneTv'", TextView.class);
    // The same view is both the resendVerify field and the click source. It is fetched once, cast,
    // and kept in resendVerifyView so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.resend_verify, "field 'resendVerify' and method 'onViewClicked'");
    target.resendVerify = Utils.castView(view, R.id.resend_verify, "field 'resendVerify'", TextView.class);
    resendVerifyView = view;
    // The debounced listener drops a click that follows another before its posted re-enable runs,
    // so a fast double tap sends one resend request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.verifyCodeLayout = Utils.findRequiredViewAsType(source, R.id.verify_code_layout, "field 'verifyCodeLayout'", VerifyCodeLayout.class);
  }

  @Override
  public void unbind() {
    // Kept in a local, so the activity's fields can still be cleared after this.target is set to
    // null.
    EnterVerifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginTitleLayout = null;
    target.sendPhoneTv = null;
    target.resendVerify = null;
    target.verifyCodeLayout = null;

    resendVerifyView.setOnClickListener(null);
    resendVerifyView = null;

    super.unbind();
  }
}
