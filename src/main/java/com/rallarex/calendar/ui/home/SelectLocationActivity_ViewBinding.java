/*
 * Looks up SelectLocationActivity's views from the layout and sends clicks on the clear,
 * current-location and search views to onViewClicked, which tells them apart by view id. Each
 * lookup fails if its view is missing or has the wrong type. The three clickable views are kept in
 * fields so unbind can remove their listeners after nulling the activity's view fields.
 */
package com.rallarex.calendar.ui.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallarex.basisframe.base.BaseActivity_ViewBinding;
import com.rallarex.calendar.R;
import com.rallarex.calendar.widget.ClearTextEditText;

public class SelectLocationActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SelectLocationActivity target;

  /**
   * Kept only so unbind can detach the click listeners set in the constructor.
   */
  private View clearLocationView;
  private View curLocationView;
  private View searchView;

  @UiThread
  public SelectLocationActivity_ViewBinding(final SelectLocationActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.etLocation = Utils.findRequiredViewAsType(source, R.id.et_location, "field 'etLocation'", ClearTextEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_clear_location, "field 'tvClearLocation' and method 'onViewClicked'");
    target.tvClearLocation = Utils.castView(view, R.id.tv_clear_location, "field 'tvClearLocation'", TextView.class);
    clearLocationView = view;
    // DebouncingOnClickListener ignores clicks that follow closely on another, so a quick double
    // tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.locationRv = Utils.findRequiredViewAsType(source, R.id.location_rv, "field 'locationRv'", RecyclerView.class);
    target.groupPosText = Utils.findRequiredViewAsType(source, R.id.group_pos_text, "field 'groupPosText'", Group.class);
    view = Utils.findRequiredView(source, R.id.tv_cur_location_content, "field 'tvCurLocationContent' and method 'onViewClicked'");
    target.tvCurLocationContent = Utils.castView(view, R.id.tv_cur_location_content, "field 'tvCurLocationContent'", TextView.class);
    curLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tv_search has no field in the activity; only its click is bound.
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SelectLocationActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws before touching any field or
    // listener.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etLocation = null;
    target.tvClearLocation = null;
    target.locationRv = null;
    target.groupPosText = null;
    target.tvCurLocationContent = null;

    // Listeners are removed so the views no longer refer to the activity through the anonymous
    // listeners.
    clearLocationView.setOnClickListener(null);
    clearLocationView = null;
    curLocationView.setOnClickListener(null);
    curLocationView = null;
    searchView.setOnClickListener(null);
    searchView = null;

    super.unbind();
  }
}
