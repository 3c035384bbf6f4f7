/*
 * Butter Knife view binding for AddArrangedActivity. The constructor looks up the pager and the
 * week RecyclerView, stores them in the activity's fields, and sends debounced clicks on the
 * submit view to onClick. unbind clears those fields and the listener, and it can run only once
 * per binding.
 */
package com.rallarex.calendar.ui.home;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallarex.basisframe.base.BaseActivity_ViewBinding;
import com.rallarex.calendar.R;

public class AddArrangedActivity_ViewBinding extends BaseActivity_ViewBinding {
  public AddArrangedActivity target;

  public View submitView;

  @UiThread
  public AddArrangedActivity_ViewBinding(final AddArrangedActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.viewPager2 = Utils.findRequiredViewAsType(source, R.id.viewPager2, "field 'viewPager2'", ViewPager2.class);
    target.mRecyclerWeek = Utils.findRequiredViewAsType(source, R.id.mRecyclerWeek, "field 'mRecyclerWeek'", RecyclerView.class);
    // The submit view is kept in a field so that unbind can detach its listener later.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AddArrangedActivity target = this.target;
    // target is set to null on the first unbind, so a second call throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager2 = null;
    target.mRecyclerWeek = null;

    submitView.setOnClickListener(null);
    submitView = null;

    super.unbind();
  }
}
