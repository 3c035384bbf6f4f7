/*
 * Connects AboutActivity to its layout. The constructor looks up the version text view and the two
 * agreement views, and gives each agreement view a click listener that calls the activity's
 * onClick. unbind must come after the constructor and reverses it: it clears the activity field
 * and both listeners, then hands over to the parent binding.
 */
package com.rallarex.calendar.ui.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallarex.basisframe.base.BaseActivity_ViewBinding;
import com.rallarex.calendar.R;

public class AboutActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind, and this marks the binding as cleared.
   */
  public AboutActivity target;

  /**
   * Kept so unbind can detach the listener from this view.
   */
  public View viewUserAgreement;

  public View viewAgencyAgreement;

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, and the quoted description
    // names the field or method in that error.
    target.mTxtVison = Utils.findRequiredViewAsType(source, R.id.txt_vison, "field 'mTxtVison'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_userAgreement, "method 'onClick'");
    viewUserAgreement = view;
    // DebouncingOnClickListener suppresses rapid repeat taps, so one burst of clicks opens a
    // single web view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_AgencyAgreement, "method 'onClick'");
    viewAgencyAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind call throws instead of clearing things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtVison = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer keep it reachable.
    viewUserAgreement.setOnClickListener(null);
    viewUserAgreement = null;
    viewAgencyAgreement.setOnClickListener(null);
    viewAgencyAgreement = null;

    // The parent binding is cleared last, after this class's own fields.
    super.unbind();
  }
}
