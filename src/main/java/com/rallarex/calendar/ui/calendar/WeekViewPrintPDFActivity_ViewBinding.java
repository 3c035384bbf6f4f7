/*
 * Wires the print activity's two view fields to views in the inflated layout and clears them again
 * on unbind, before the base binding does its own work.
 */
package com.rallarex.calendar.ui.calendar;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.rallarex.basisframe.base.BaseActivity_ViewBinding;
import com.rallarex.calendar.R;

public class WeekViewPrintPDFActivity_ViewBinding extends BaseActivity_ViewBinding {

  public WeekViewPrintPDFActivity target;

    @UiThread
  public WeekViewPrintPDFActivity_ViewBinding(WeekViewPrintPDFActivity target, View source) {
      super(target, source);

    this.target = target;

    // A missing view or one of the wrong type raises an error that names the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tvMonth, "field 'tvMonth'", TextView.class);
  }

  @Override
  public void unbind() {
    WeekViewPrintPDFActivity target = this.target;
      // A second unbind fails, because the target is dropped on the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
          this.target = null;

      target.recyclerView = null;
      target.tvMonth = null;

      super.unbind();
  }
}
