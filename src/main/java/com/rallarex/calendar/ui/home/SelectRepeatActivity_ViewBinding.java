/*
 * Binds the rv_repeat RecyclerView into SelectRepeatActivity's field when constructed. unbind
 * clears that field and then defers to the base binding. A second unbind throws because the target
 * reference is already null.
 */
package com.rallarex.calendar.ui.home;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.rallarex.basisframe.base.BaseActivity_ViewBinding;
import com.rallarex.calendar.R;

public class SelectRepeatActivity_ViewBinding extends BaseActivity_ViewBinding {
  public SelectRepeatActivity target;

  @UiThread
  public SelectRepeatActivity_ViewBinding(SelectRepeatActivity target, View source) {
    super(target, source);

    this.target = target;

    // Fails when rv_repeat is missing from source or is not a RecyclerView.
    target.rvRepeat = Utils.findRequiredViewAsType(source, R.id.rv_repeat, "field 'rvRepeat'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectRepeatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRepeat = null;

    super.unbind();
  }
}
