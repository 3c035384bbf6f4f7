/*
 * Connects SelectScheduleColorActivity to its layout. The constructor looks up the two color grids
 * and the custom-color heading by id, failing if any is missing or of the wrong type. It also
 * wires the save button to the activity's onClick through a debouncing listener. unbind detaches
 * that listener and nulls every bound reference; a second call throws IllegalStateException.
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

public class SelectScheduleColorActivity_ViewBinding extends BaseActivity_ViewBinding {
  public SelectScheduleColorActivity target;

  public View viewSave;

  @UiThread
  public SelectScheduleColorActivity_ViewBinding(final SelectScheduleColorActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mRecylerColor = Utils.findRequiredViewAsType(source, R.id.rv_colors, "field 'mRecylerColor'", RecyclerView.class);
    target.mTxtSelfColor = Utils.findRequiredViewAsType(source, R.id.tv_selfcolor, "field 'mTxtSelfColor'", TextView.class);
    target.mRecylerSelfColor = Utils.findRequiredViewAsType(source, R.id.rv_colors_self, "field 'mRecylerSelfColor'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClick'");
    viewSave = view;
    // The debouncing wrapper drops repeat taps that arrive before it re-arms, so a quick double
    // tap does not save and finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SelectScheduleColorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecylerColor = null;
    target.mTxtSelfColor = null;
    target.mRecylerSelfColor = null;

    viewSave.setOnClickListener(null);
    viewSave = null;

    super.unbind();
  }
}
