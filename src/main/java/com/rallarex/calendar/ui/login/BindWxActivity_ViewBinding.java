/*
 * Connects the layout's wx_bind_view to BindWxActivity.onClick through a debounced listener, and
 * detaches it again on unbind.
 */
package com.rallarex.calendar.ui.login;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallarex.basisframe.base.BaseActivity_ViewBinding;
import com.rallarex.calendar.R;

public class BindWxActivity_ViewBinding extends BaseActivity_ViewBinding {
  public BindWxActivity target;

  public View bindWxView;

  @UiThread
  public BindWxActivity_ViewBinding(final BindWxActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws if the layout lacks wx_bind_view; the description string names the bound method in
    // that error.
    view = Utils.findRequiredView(source, R.id.wx_bind_view, "method 'onClick'");
    bindWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    bindWxView.setOnClickListener(null);
    bindWxView = null;

    super.unbind();
  }
}
