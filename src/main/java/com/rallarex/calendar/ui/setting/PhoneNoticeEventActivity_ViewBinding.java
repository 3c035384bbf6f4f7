/*
 * Binds PhoneNoticeEventActivity's RecyclerView from the layout into mRecycler, throwing if the
 * recycler id is missing or has another type. unbind clears that field and the target, then calls
 * the base unbind; a second call throws.
 */
package com.rallarex.calendar.ui.setting;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.rallarex.basisframe.base.BaseActivity_ViewBinding;
import com.rallarex.calendar.R;

public class PhoneNoticeEventActivity_ViewBinding extends BaseActivity_ViewBinding {
  public PhoneNoticeEventActivity target;

  @UiThread
  public PhoneNoticeEventActivity_ViewBinding(PhoneNoticeEventActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PhoneNoticeEventActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;

    super.unbind();
  }
}
