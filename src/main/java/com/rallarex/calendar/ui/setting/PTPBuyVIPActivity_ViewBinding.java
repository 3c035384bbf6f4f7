/*
 * Binds PTPBuyVIPActivity's header group and price list from the layout, and routes the submit
 * button's clicks through a debouncing listener to the activity's onClick. unbind clears those
 * fields, removes the button's listener and then lets the base binding release its own state;
 * calling it twice throws.
 */
package com.rallarex.calendar.ui.setting;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallarex.basisframe.base.BaseActivity_ViewBinding;
import com.rallarex.calendar.R;

public class PTPBuyVIPActivity_ViewBinding extends BaseActivity_ViewBinding {
  public PTPBuyVIPActivity target;

  public View btnSubmitView;

  @UiThread
  public PTPBuyVIPActivity_ViewBinding(final PTPBuyVIPActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Both lookups throw if the layout lacks the id or the view has another type, so the layout
    // and the @BindView ids must agree.
    target.mTopGroup = Utils.findRequiredViewAsType(source, R.id.topGroup, "field 'mTopGroup'", RelativeLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.ptpRecycler, "field 'mRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'onClick'");
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PTPBuyVIPActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopGroup = null;
    target.mRecycler = null;

    // The listener is removed first so the button no longer keeps the anonymous listener, and
    // through it the activity, reachable.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;

    super.unbind();
  }
}
