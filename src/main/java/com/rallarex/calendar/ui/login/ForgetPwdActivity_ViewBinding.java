/*
 * Binds ForgetPwdActivity's six views from the inflated layout into its fields. Four of them, the
 * area prefix, send, delete and show-password views, route their clicks to onViewClicked through
 * debounced listeners. Each clickable view is also kept in its own field here, so unbind can
 * detach its listener. unbind nulls the activity's fields and these references once; a second call
 * throws.
 */
package com.rallarex.calendar.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallarex.basisframe.base.BaseActivity_ViewBinding;
import com.rallarex.calendar.R;

public class ForgetPwdActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Cleared first in unbind. Its null value is what marks the bindings as already cleared.
   */
  public ForgetPwdActivity target;

  /**
   * Kept apart from the activity's field, because unbind nulls that field before it detaches the
   * listeners.
   */
  public View findLoginPhonePrefixView;

  public View findSendVerifyView;

  public View findDelIvView;

  public View findShowPwdIvView;

  @UiThread
  public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each findRequiredView throws if the id is missing from the layout, naming the field and
    // method in the message.
    view = Utils.findRequiredView(source, R.id.wetalk_find_login_phone_prefix, "field 'findLoginPhonePrefix' and method 'onViewClicked'");
    target.findLoginPhonePrefix = Utils.castView(view, R.id.wetalk_find_login_phone_prefix, "field 'findLoginPhonePrefix'", TextView.class);
    findLoginPhonePrefixView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title and the phone field are bound without click listeners, so onViewClicked never
    // receives them.
    target.mTxtCenterTopTitle = Utils.findRequiredViewAsType(source, R.id.txt_center_top_title, "field 'mTxtCenterTopTitle'", TextView.class);
    target.findEnterPhone = Utils.findRequiredViewAsType(source, R.id.wetalk_find_enter_phone, "field 'findEnterPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.wetalk_find_send_verify, "field 'findSendVerify' and method 'onViewClicked'");
    target.findSendVerify = Utils.castView(view, R.id.wetalk_find_send_verify, "field 'findSendVerify'", TextView.class);
    findSendVerifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wetalk_find_del_iv, "field 'findDelIv' and method 'onViewClicked'");
    target.findDelIv = Utils.castView(view, R.id.wetalk_find_del_iv, "field 'findDelIv'", ImageView.class);
    findDelIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wetalk_find_show_pwd_iv, "field 'findShowPwdIv' and method 'onViewClicked'");
    target.findShowPwdIv = Utils.castView(view, R.id.wetalk_find_show_pwd_iv, "field 'findShowPwdIv'", ImageView.class);
    findShowPwdIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy lets the activity's fields be cleared after this.target is set to null.
    ForgetPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.findLoginPhonePrefix = null;
    target.mTxtCenterTopTitle = null;
    target.findEnterPhone = null;
    target.findSendVerify = null;
    target.findDelIv = null;
    target.findShowPwdIv = null;

    // The listeners are removed so these views no longer call into the unbound activity.
    findLoginPhonePrefixView.setOnClickListener(null);
    findLoginPhonePrefixView = null;
    findSendVerifyView.setOnClickListener(null);
    findSendVerifyView = null;
    findDelIvView.setOnClickListener(null);
    findDelIvView = null;
    findShowPwdIvView.setOnClickListener(null);
    findShowPwdIvView = null;

    super.unbind();
  }
}
