/*
 * Connects ArrangedActivity's annotated fields to views in its inflated layout and routes taps on
 * the news text view to the activity's onClick. unbind undoes both and may run only once.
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

public class ArrangedActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ArrangedActivity target;

  private View newsView;

  @UiThread
  public ArrangedActivity_ViewBinding(final ArrangedActivity target, View source) {
    super(target, source);

    this.target = target;

    // The lookup fails with the quoted field description if the id is missing or the view has
    // another type.
    target.mRecyclerData = Utils.findRequiredViewAsType(source, R.id.recyclerData, "field 'mRecyclerData'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_arranged_news, "field 'mTvArrangedNews' and method 'onClick'");
    target.mTvArrangedNews = Utils.castView(view, R.id.tv_arranged_news, "field 'mTvArrangedNews'", TextView.class);
    // Kept so unbind can detach the click listener after the activity's field has been cleared.
    newsView = view;
    // The debouncing listener ignores further clicks until the current one has been dispatched, so
    // a rapid double tap does not open NewsArrangedActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ArrangedActivity target = this.target;
    // A second unbind throws, because target has already been cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerData = null;
    target.mTvArrangedNews = null;

    newsView.setOnClickListener(null);
    newsView = null;

    super.unbind();
  }
}
