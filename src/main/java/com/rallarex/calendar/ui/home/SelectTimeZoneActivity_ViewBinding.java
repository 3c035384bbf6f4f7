/*
 * Binds the search box, the empty-result group and the zone list of SelectTimeZoneActivity by id,
 * failing at construction if a view is missing or has the wrong type. unbind nulls all three
 * references on the activity and throws IllegalStateException when called a second time.
 */
package com.rallarex.calendar.ui.home;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.rallarex.basisframe.base.BaseActivity_ViewBinding;
import com.rallarex.calendar.R;
import com.rallarex.calendar.widget.ClearTextEditText;

public class SelectTimeZoneActivity_ViewBinding extends BaseActivity_ViewBinding {
  public SelectTimeZoneActivity target;

  @UiThread
  public SelectTimeZoneActivity_ViewBinding(SelectTimeZoneActivity target, View source) {
    super(target, source);

    this.target = target;

    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", ClearTextEditText.class);
    target.groupSearchDefault = Utils.findRequiredViewAsType(source, R.id.group_search_default, "field 'groupSearchDefault'", Group.class);
    target.rvZone = Utils.findRequiredViewAsType(source, R.id.rv_zone, "field 'rvZone'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectTimeZoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated unbind is caught by the null check
    // above.
    this.target = null;

    target.etSearch = null;
    target.groupSearchDefault = null;
    target.rvZone = null;

    super.unbind();
  }
}
