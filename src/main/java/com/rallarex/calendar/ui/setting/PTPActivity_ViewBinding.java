/*
 * Binds PTPActivity's four text views and its bottom group from the inflated layout into the
 * activity's fields, and routes four clickable views to the activity's single onClick through
 * debouncing listeners. The constructor runs on the UI thread after the layout exists, and each
 * lookup is required, so it throws if an id is missing. unbind reverses the binding: it clears the
 * activity's fields, detaches each stored listener and drops the view references, then hands over
 * to the base binding.
 */
package com.rallarex.calendar.ui.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallarex.basisframe.base.BaseActivity_ViewBinding;
import com.rallarex.calendar.R;

public class PTPActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the binding as cleared, so a
   * second unbind throws.
   */
  public PTPActivity target;

  public View txtShareWechatView;

  public View txtSharePYView;

  public View ivWechatView;

  public View ivPengyouView;

  @UiThread
  public PTPActivity_ViewBinding(final PTPActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class, and
    // the quoted text names the field in that error.
    target.mTxtRebate = Utils.findRequiredViewAsType(source, R.id.mTxtRebate, "field 'mTxtRebate'", TextView.class);
    target.mTxtTotalMoneyNum = Utils.findRequiredViewAsType(source, R.id.mTxtTotalMoneyNum, "field 'mTxtTotalMoneyNum'", TextView.class);
    target.mTxtTodayContent = Utils.findRequiredViewAsType(source, R.id.mTxtTodayContent, "field 'mTxtTodayContent'", TextView.class);
    target.mTxtTgyqDesc = Utils.findRequiredViewAsType(source, R.id.mTxtTgyqDesc, "field 'mTxtTgyqDesc'", TextView.class);
    target.mGroupBottom = Utils.findRequiredViewAsType(source, R.id.mGroupBottom, "field 'mGroupBottom'", ConstraintLayout.class);
    // The ids must match the layout and PTPActivity.onClick. Each click view is kept in a field so unbind can
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.mTxtDefaultLink, "method 'onClick'");
    txtShareWechatView = view;
    // The debouncing listener ignores clicks that arrive before the main thread re-enables
    // clicking, so a quick double tap reaches onClick once; all four views forward the clicked
    // view to the same target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTxtPickPoster, "method 'onClick'");
    txtSharePYView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mImgScan, "method 'onClick'");
    ivWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTxtViewPosters, "method 'onClick'");
    ivPengyouView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PTPActivity target = this.target;
    // Copies target to a local before nulling the field, so the clears below still reach the
    // activity while any repeat call fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtRebate = null;
    target.mTxtTotalMoneyNum = null;
    target.mTxtTodayContent = null;
    target.mTxtTgyqDesc = null;
    target.mGroupBottom = null;

    // Removing each listener before dropping the reference stops the views from holding the
    // anonymous listeners, which capture the activity.
    txtShareWechatView.setOnClickListener(null);
    txtShareWechatView = null;
    txtSharePYView.setOnClickListener(null);
    txtSharePYView = null;
    ivWechatView.setOnClickListener(null);
    ivWechatView = null;
    ivPengyouView.setOnClickListener(null);
    ivPengyouView = null;

    // The base binding is released last, after this class's own views.
    super.unbind();
  }
}
