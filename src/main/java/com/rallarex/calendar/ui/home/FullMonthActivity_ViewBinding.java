/*
 * Binds three views of FullMonthActivity for ButterKnife: the constructor looks up each id in
 * source and stores the view in the matching public field, failing when the view is absent or of
 * another type. unbind() clears those fields and its own target reference, then defers to the base
 * binding; a second call throws IllegalStateException.
 */
package com.rallarex.calendar.ui.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.Utils;

import com.rallarex.basisframe.base.BaseActivity_ViewBinding;
import com.rallarex.calendar.R;

public class FullMonthActivity_ViewBinding extends BaseActivity_ViewBinding {
  public FullMonthActivity target;

  @UiThread
  public FullMonthActivity_ViewBinding(FullMonthActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mGroup = Utils.findRequiredViewAsType(source, R.id.groupFullMonth, "field 'mGroup'", ConstraintLayout.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.fragmentMonthContainer, "field 'mFrameLayout'", FrameLayout.class);
    target.mImgClose = Utils.findRequiredViewAsType(source, R.id.ivCloseFullMonth, "field 'mImgClose'", ImageView.class);
  }

  @Override
  public void unbind() {
    FullMonthActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGroup = null;
    target.mFrameLayout = null;
    target.mImgClose = null;

    super.unbind();
  }
}
