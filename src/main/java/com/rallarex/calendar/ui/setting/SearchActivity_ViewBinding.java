/*
 * Wires SearchActivity to its layout: each required view is looked up by id in the source view and
 * stored in the activity's fields. The clear icon, filter text and cancel-filter button get click
 * listeners that all forward to the same onCilck method, which tells them apart by the view passed
 * in. The views that carry listeners are also kept in this binding's own fields, because unbind
 * needs them to detach those listeners. unbind then nulls the activity fields and this binding's
 * references before handing off to the base binding.
 */
package com.rallarex.calendar.ui.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallarex.basisframe.base.BaseActivity_ViewBinding;
import com.rallarex.calendar.R;

public class SearchActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set in the constructor and cleared first in unbind; a null value marks bindings as already
   * released.
   */
  public SearchActivity target;

  public View txtFilterView;

  public View cancelFilterView;

  public View imgClearView;

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mEdtSearchContent = Utils.findRequiredViewAsType(source, R.id.edt_search_content, "field 'mEdtSearchContent'", EditText.class);
    // findRequiredView throws if the id is absent from the layout, and the description string is
    // what that error reports.
    view = Utils.findRequiredView(source, R.id.img_clear, "field 'mImgClear' and method 'onCilck'");
    target.mImgClear = Utils.castView(view, R.id.img_clear, "field 'mImgClear'", ImageView.class);
    imgClearView = view;
    // The debouncing listener drops rapid repeat clicks before forwarding the view to onCilck.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCilck(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_filter, "field 'mTxtFilter' and method 'onCilck'");
    target.mTxtFilter = Utils.castView(view, R.id.txt_filter, "field 'mTxtFilter'", TextView.class);
    txtFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCilck(p0);
      }
    });
    target.mGroupFilter = Utils.findRequiredViewAsType(source, R.id.group_filter, "field 'mGroupFilter'", Group.class);
    target.mTxtFilterDate = Utils.findRequiredViewAsType(source, R.id.txt_filter_date, "field 'mTxtFilterDate'", TextView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    // btn_cancel_filter gets only a click handler and no field, so its view is kept here purely so
    // unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.btn_cancel_filter, "method 'onCilck'");
    cancelFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCilck(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // Because target is nulled on the next line, a second unbind call fails here instead of
    // touching views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtSearchContent = null;
    target.mImgClear = null;
    target.mTxtFilter = null;
    target.mGroupFilter = null;
    target.mTxtFilterDate = null;
    target.mRecycler = null;

    // Each listener is removed so the anonymous listener, which captures target, no longer
    // references the activity from the view.
    imgClearView.setOnClickListener(null);
    imgClearView = null;
    txtFilterView.setOnClickListener(null);
    txtFilterView = null;
    cancelFilterView.setOnClickListener(null);
    cancelFilterView = null;

    // The base binding is released last, after this subclass's fields and listeners.
    super.unbind();
  }
}
