/*
 * Looks up SelectCalendarActivity's title bar and calendar list from the layout in the constructor
 * and assigns them to the activity's fields. Each lookup fails if its view is missing or has the
 * wrong type. unbind nulls both fields again.
 */
package com.rallarex.calendar.ui.home;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.rallarex.basisframe.base.BaseActivity_ViewBinding;
import com.rallarex.calendar.R;
import com.rallarex.calendar.widget.HomeTitleLayout;

public class SelectCalendarActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SelectCalendarActivity target;

  @UiThread
  public SelectCalendarActivity_ViewBinding(SelectCalendarActivity target, View source) {
    super(target, source);

    this.target = target;

    target.titleCalendar = Utils.findRequiredViewAsType(source, R.id.title_calendar, "field 'titleCalendar'", HomeTitleLayout.class);
    target.rvCalendar = Utils.findRequiredViewAsType(source, R.id.rv_calendar, "field 'rvCalendar'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectCalendarActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleCalendar = null;
    target.rvCalendar = null;

    super.unbind();
  }
}
