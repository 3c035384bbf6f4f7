/*
 * Butter Knife binding for the date detail screen: it assigns the activity's title bar and list
 * fields from the inflated layout, and clears them again on unbind.
 */
package com.rallarex.calendar.ui.home;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.rallarex.basisframe.base.BaseActivity_ViewBinding;
import com.rallarex.calendar.R;
import com.rallarex.calendar.widget.HomeTitleLayout;

public class DateDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  public DateDetailActivity target;

  @UiThread
  public DateDetailActivity_ViewBinding(DateDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or has a different view
    // type, so the activity never sees null here.
    target.titleDateDetail = Utils.findRequiredViewAsType(source, R.id.title_date_detail, "field 'titleDateDetail'", HomeTitleLayout.class);
    target.rvDateDetail = Utils.findRequiredViewAsType(source, R.id.rv_date_detail, "field 'rvDateDetail'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DateDetailActivity target = this.target;
    // Because target is nulled below, a second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleDateDetail = null;
    target.rvDateDetail = null;

    // The subclass's own fields are cleared first, then the base class releases its bindings.
    super.unbind();
  }
}
