/*
 * Binds PhoneNoticeActivity's count text view from the layout and routes both the buy button and
 * the list button to the activity's onClick through debouncing listeners. Each button is kept in a
 * field so unbind can detach it. unbind clears the count field, removes both listeners and then
 * calls the base unbind; a second call throws because target is already null.
 */
package com.rallarex.calendar.ui.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallarex.basisframe.base.BaseActivity_ViewBinding;
import com.rallarex.calendar.R;

public class PhoneNoticeActivity_ViewBinding extends BaseActivity_ViewBinding {
  public PhoneNoticeActivity target;

  public View buyButtonView;

  public View toListButtonView;

  @UiThread
  public PhoneNoticeActivity_ViewBinding(final PhoneNoticeActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws during binding if the layout has no txtCount TextView, so a layout change must keep
    // this id and type.
    target.mTxtCount = Utils.findRequiredViewAsType(source, R.id.txtCount, "field 'mTxtCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.buyButton, "method 'onClick'");
    buyButtonView = view;
    // Debouncing lets one double tap reach onClick only once, so one double tap cannot open the
    // purchase dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.toListButton, "method 'onClick'");
    toListButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PhoneNoticeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtCount = null;

    buyButtonView.setOnClickListener(null);
    buyButtonView = null;
    toListButtonView.setOnClickListener(null);
    toListButtonView = null;

    super.unbind();
  }
}
