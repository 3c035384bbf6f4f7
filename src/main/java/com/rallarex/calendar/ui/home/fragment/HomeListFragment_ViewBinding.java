/*
 * Connects HomeListFragment's two annotated view fields to the inflated layout and clears them
 * again. The constructor looks up the recycler and refresh layout by id and assigns them, and
 * unbind nulls them; unbind may run only once, and a second call throws IllegalStateException.
 */
package com.rallarex.calendar.ui.home.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallarex.calendar.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class HomeListFragment_ViewBinding implements Unbinder {
  public HomeListFragment target;

  @UiThread
  public HomeListFragment_ViewBinding(HomeListFragment target, View source) {
    this.target = target;

    // A missing id or a view of another type makes this lookup fail, so the layout must keep both
    // ids.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first, so a repeated unbind hits the check above.
    this.target = null;

    target.mRecycler = null;
    target.smartRefreshLayout = null;
  }
}
