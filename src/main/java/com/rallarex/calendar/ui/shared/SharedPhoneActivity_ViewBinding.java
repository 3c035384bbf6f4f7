/*
 * Butter Knife binding for the phone sharing screen. The constructor finds each required view in
 * source and stores the typed ones in the activity's fields. It also attaches debouncing click
 * listeners that all forward to the activity's single onClick, which branches on the view id.
 * unbind clears the fields and listeners and can run only once.
 */
package com.rallarex.calendar.ui.shared;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallarex.basisframe.base.BaseActivity_ViewBinding;
import com.rallarex.calendar.R;

public class SharedPhoneActivity_ViewBinding extends BaseActivity_ViewBinding {
  public SharedPhoneActivity target;

  /**
   * The close and contacts views have no activity field, so these view fields are the only
   * references unbind has for detaching their listeners.
   */
  public View viewClose;

  public View viewSend;

  public View viewMobileArea;

  public View viewClean;

  public View viewContacts;

  @UiThread
  public SharedPhoneActivity_ViewBinding(final SharedPhoneActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each findRequired call throws if the layout lacks the id, so a missing view fails here at
    // binding time and not later in the activity; the quoted text names the member in that error.
    target.mEdtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edt_phone_number, "field 'mEdtPhoneNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.txt_mobile_area, "field 'mTxtMobileArea' and method 'onClick'");
    target.mTxtMobileArea = Utils.castView(view, R.id.txt_mobile_area, "field 'mTxtMobileArea'", TextView.class);
    viewMobileArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_send, "field 'mTxtSend' and method 'onClick'");
    target.mTxtSend = Utils.castView(view, R.id.txt_send, "field 'mTxtSend'", TextView.class);
    viewSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_clean, "field 'mImgClean' and method 'onClick'");
    target.mImgClean = Utils.castView(view, R.id.img_clean, "field 'mImgClean'", ImageView.class);
    viewClean = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_contacts, "method 'onClick'");
    viewContacts = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SharedPhoneActivity target = this.target;
    // A second unbind finds target already null and throws, so the release happens exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtPhoneNumber = null;
    target.mTxtMobileArea = null;
    target.mTxtSend = null;
    target.mImgClean = null;

    // Listeners are removed before the view references are dropped, so the views no longer point
    // back to the activity.
    viewMobileArea.setOnClickListener(null);
    viewMobileArea = null;
    viewSend.setOnClickListener(null);
    viewSend = null;
    viewClean.setOnClickListener(null);
    viewClean = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewContacts.setOnClickListener(null);
    viewContacts = null;

    // The base class unbinds its own views last, after this subclass has released everything it
    // set.
    super.unbind();
  }
}
