/*
 * Binds ArrangedDetailActivity's five annotated fields to views in its layout and sends taps on
 * the delete and share views to the activity's single onClick, which tells them apart by view id.
 * The two clicked views are kept in fields only so unbind can remove their listeners. unbind then
 * clears the activity's fields and may run only once.
 */
package com.rallarex.calendar.ui.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallarex.basisframe.base.BaseActivity_ViewBinding;
import com.rallarex.calendar.R;

public class ArrangedDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ArrangedDetailActivity target;

  private View deleteView;

  private View shareView;

  @UiThread
  public ArrangedDetailActivity_ViewBinding(final ArrangedDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails with the quoted description if the id is absent or the view has another
    // type, so the layout must contain all five.
    target.mTvDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_detail_title, "field 'mTvDetailTitle'", TextView.class);
    target.mTvDetailTimes = Utils.findRequiredViewAsType(source, R.id.tv_detail_times, "field 'mTvDetailTimes'", TextView.class);
    target.mTvDetailName = Utils.findRequiredViewAsType(source, R.id.tv_detail_name, "field 'mTvDetailName'", TextView.class);
    target.mRecyclerDetailYes = Utils.findRequiredViewAsType(source, R.id.recycler_detail_yes, "field 'mRecyclerDetailYes'", RecyclerView.class);
    target.mRecyclerDetailNo = Utils.findRequiredViewAsType(source, R.id.recycler_detail_no, "field 'mRecyclerDetailNo'", RecyclerView.class);
    View view;
    // Neither clicked view is stored on the activity; only this binding keeps a reference to them.
    view = Utils.findRequiredView(source, R.id.tv_detail_delete, "method 'onClick'");
    deleteView = view;
    // Debounced: while one click is being dispatched further debounced clicks are ignored, so a
    // quick double tap opens the confirmation dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_detail_synchronous, "method 'onClick'");
    shareView = view;
    // Same handler, so a double tap on share starts only one share.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ArrangedDetailActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDetailTitle = null;
    target.mTvDetailTimes = null;
    target.mTvDetailName = null;
    target.mRecyclerDetailYes = null;
    target.mRecyclerDetailNo = null;

    // Listeners are removed and the references dropped so the views no longer call back into the
    // activity.
    deleteView.setOnClickListener(null);
    deleteView = null;
    shareView.setOnClickListener(null);
    shareView = null;

    super.unbind();
  }
}
