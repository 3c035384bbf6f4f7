/*
 * Binds SendMemberActivity's fields to views in its layout by id. The area-code text, Send text,
 * clear icon and contact row get click listeners that all call onClick, which switches on the view
 * id. The layout must contain every id, because each lookup is required. The four clickable views
 * are also held in this binding so unbind can detach their listeners after nulling the activity's
 * fields. A second unbind throws because target is cleared on the first.
 */
package com.rallarex.calendar.ui.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallarex.basisframe.base.BaseActivity_ViewBinding;
import com.rallarex.calendar.R;

public class SendMemberActivity_ViewBinding extends BaseActivity_ViewBinding {
  public SendMemberActivity target;

  /**
   * Held only so unbind can remove this view's click listener; the same goes for the three fields
   * below.
   */
  public View mobileAreaView;

  public View cleanView;

  public View contactClickView;

  public View sendView;

  @UiThread
  public SendMemberActivity_ViewBinding(final SendMemberActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mEdtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edt_phone_number, "field 'mEdtPhoneNumber'", EditText.class);
    // The lookup description names both the field and the method, so a missing id reports both
    // uses.
    view = Utils.findRequiredView(source, R.id.txt_mobile_area, "field 'mTxtMobileArea' and method 'onClick'");
    target.mTxtMobileArea = Utils.castView(view, R.id.txt_mobile_area, "field 'mTxtMobileArea'", TextView.class);
    mobileAreaView = view;
    // Repeat taps in quick succession are filtered before onClick runs, which limits duplicate
    // send or dialog actions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_send, "field 'mTxtSend' and method 'onClick'");
    target.mTxtSend = Utils.castView(view, R.id.txt_send, "field 'mTxtSend'", TextView.class);
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTxtSmsContent = Utils.findRequiredViewAsType(source, R.id.txt_sms_content, "field 'mTxtSmsContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_clean, "field 'mImgClean' and method 'onClick'");
    target.mImgClean = Utils.castView(view, R.id.img_clean, "field 'mImgClean'", ImageView.class);
    cleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    // The contact row gets a listener but no activity field, so contactClickView is its only
    // reference.
    view = Utils.findRequiredView(source, R.id.contact_click, "method 'onClick'");
    contactClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SendMemberActivity target = this.target;
    // Clearing target before releasing anything means a repeated call fails here rather than
    // nulling again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtPhoneNumber = null;
    target.mTxtMobileArea = null;
    target.mTxtSend = null;
    target.mTxtSmsContent = null;
    target.mImgClean = null;
    target.mRecycler = null;

    // Detaching each listener drops the captured activity reference from views that may outlive
    // it.
    mobileAreaView.setOnClickListener(null);
    mobileAreaView = null;
    sendView.setOnClickListener(null);
    sendView = null;
    cleanView.setOnClickListener(null);
    cleanView = null;
    contactClickView.setOnClickListener(null);
    contactClickView = null;

    super.unbind();
  }
}
