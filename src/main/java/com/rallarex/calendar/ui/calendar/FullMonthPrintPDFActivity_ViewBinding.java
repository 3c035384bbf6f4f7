/*
 * Binds FullMonthPrintPDFActivity's calendarView and contentView to required views in a source
 * view, throwing if either id is missing or has the wrong type. unbind clears both fields and the
 * target, then calls the parent's unbind. A second unbind throws IllegalStateException.
 */
package com.rallarex.calendar.ui.calendar;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.rallarex.basisframe.base.BaseActivity_ViewBinding;
import com.rallarex.calendar.R;
import com.rallarex.calendar.widget.calendaView.CalendarView;

public class FullMonthPrintPDFActivity_ViewBinding extends BaseActivity_ViewBinding {
  public FullMonthPrintPDFActivity target;

  @UiThread
  public FullMonthPrintPDFActivity_ViewBinding(FullMonthPrintPDFActivity target, View source) {
    super(target, source);

    this.target = target;

    target.calendarView = Utils.findRequiredViewAsType(source, R.id.cal_view, "field 'calendarView'", CalendarView.class);
    target.contentView = Utils.findRequiredView(source, R.id.content_view, "field 'contentView'");
  }

  @Override
  public void unbind() {
    FullMonthPrintPDFActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.calendarView = null;
    target.contentView = null;

    super.unbind();
  }
}
