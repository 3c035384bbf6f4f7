/*
 * Binds the views of a SetNewPwdActivity from a source view into its fields. Clicks on the
 * get-code text, the show-password icon and the submit button all go to the activity's single
 * onViewClicked handler, which receives the clicked view. The constructor runs on the UI thread
 * once the layout exists. unbind reverses it exactly once: it clears the activity's fields and
 * detaches the listeners held in the three view fields.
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

public class SetNewPwdActivity_ViewBinding extends BaseActivity_ViewBinding {
  public SetNewPwdActivity target;

  /**
   * Kept only so unbind can detach this view's click listener; the other two view fields serve the
   * same purpose for their views.
   */
  public View view2131297786;

  public View view2131297772;

  public View view2131296284;

  @UiThread
  public SetNewPwdActivity_ViewBinding(final SetNewPwdActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws with the quoted description if the id is missing from the
    // layout, so a renamed id fails at bind time rather than as a later null field.
    target.mTxtTophint = Utils.findRequiredViewAsType(source, R.id.noCodeGetTv, "field 'mTxtTophint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sendVerifyCodeBtn, "field 'mTxtGetCode' and method 'onViewClicked'");
    target.mTxtGetCode = Utils.castView(view, R.id.sendVerifyCodeBtn, "field 'mTxtGetCode'", TextView.class);
    view2131297786 = view;
    // The debounced listener keeps a rapid second tap from reaching onViewClicked twice; all three
    // listeners forward the tapped view so the handler can tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEdtVerifyCode = Utils.findRequiredViewAsType(source, R.id.verifyCodeEt, "field 'mEdtVerifyCode'", EditText.class);
    target.enterPwdEt = Utils.findRequiredViewAsType(source, R.id.enter_pwd_et, "field 'enterPwdEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.show_pwd_iv, "field 'showPwdIv' and method 'onViewClicked'");
    target.showPwdIv = Utils.castView(view, R.id.show_pwd_iv, "field 'showPwdIv'", ImageView.class);
    view2131297772 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.submitBtn, "field 'accLoginTv' and method 'onViewClicked'");
    target.accLoginTv = Utils.castView(view, R.id.submitBtn, "field 'accLoginTv'", TextView.class);
    view2131296284 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SetNewPwdActivity target = this.target;
    // A second unbind is rejected; target is cleared first, so this check catches any repeat call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTophint = null;
    target.mTxtGetCode = null;
    target.mEdtVerifyCode = null;
    target.enterPwdEt = null;
    target.showPwdIv = null;
    target.accLoginTv = null;

    view2131297786.setOnClickListener(null);
    view2131297786 = null;
    view2131297772.setOnClickListener(null);
    view2131297772 = null;
    view2131296284.setOnClickListener(null);
    view2131296284 = null;

    super.unbind();
  }
}
