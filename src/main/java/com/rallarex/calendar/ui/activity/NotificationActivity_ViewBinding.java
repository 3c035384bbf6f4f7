/*
 * Binds NotificationActivity's color, name and time views, and routes clicks on the cancel and
 * confirm views to its onClick through debouncing listeners. Both clickable views are kept so
 * unbind can detach them. unbind clears the fields and throws if it is called a second time.
 */
package com.rallarex.calendar.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallarex.basisframe.base.BaseActivity_ViewBinding;
import com.rallarex.calendar.R;
import com.rallarex.calendar.widget.CircleView;

public class NotificationActivity_ViewBinding extends BaseActivity_ViewBinding {
  public NotificationActivity target;

  public View viewCancel;

  public View viewConfirm;

  @UiThread
  public NotificationActivity_ViewBinding(final NotificationActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup fails with the quoted field name if the view is missing or has a different type.
    target.mViewColor = Utils.findRequiredViewAsType(source, R.id.view_color, "field 'mViewColor'", CircleView.class);
    target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'mTxtName'", TextView.class);
    target.mTxtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'mTxtTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_cancel, "method 'onClick'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_confirm, "method 'onClick'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    // Reading target into a local and then nulling the field lets a repeated call be detected.
    NotificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewColor = null;
    target.mTxtName = null;
    target.mTxtTime = null;

    // Removing the listeners drops the views' references back to the activity.
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;

    super.unbind();
  }
}
