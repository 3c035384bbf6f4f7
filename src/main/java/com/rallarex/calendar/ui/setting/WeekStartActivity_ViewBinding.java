/*
 * Connects WeekStartActivity to its layout. The Monday and Sunday text rows are each looked up
 * once, cast into the activity's fields, and given debouncing click listeners that pass the
 * clicked view to the activity's onClick. The two check-mark images are bound only as fields. The
 * row views are also kept here so that unbind can remove their listeners after clearing the
 * activity's fields.
 */
package com.rallarex.calendar.ui.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallarex.basisframe.base.BaseActivity_ViewBinding;
import com.rallarex.calendar.R;

public class WeekStartActivity_ViewBinding extends BaseActivity_ViewBinding {
  public WeekStartActivity target;

  public View mondayView;

  public View sundayView;

  @UiThread
  public WeekStartActivity_ViewBinding(WeekStartActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // One lookup serves both the field and the click binding. castView then checks that the found
    // view is a TextView, and the string names both uses in any failure message.
    view = Utils.findRequiredView(source, R.id.txt_monday, "field 'mTxtMonday' and method 'onClick'");
    target.mTxtMonday = Utils.castView(view, R.id.txt_monday, "field 'mTxtMonday'", TextView.class);
    mondayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_sunday, "field 'mTxtSunday' and method 'onClick'");
    target.mTxtSunday = Utils.castView(view, R.id.txt_sunday, "field 'mTxtSunday'", TextView.class);
    sundayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mImgSelectMonday = Utils.findRequiredViewAsType(source, R.id.img_select_monday, "field 'mImgSelectMonday'", ImageView.class);
    target.mImgSelectSunday = Utils.findRequiredViewAsType(source, R.id.img_select_sunday, "field 'mImgSelectSunday'", ImageView.class);
  }

  @Override
  public void unbind() {
    WeekStartActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtMonday = null;
    target.mTxtSunday = null;
    target.mImgSelectMonday = null;
    target.mImgSelectSunday = null;

    mondayView.setOnClickListener(null);
    mondayView = null;
    sundayView.setOnClickListener(null);
    sundayView = null;

    super.unbind();
  }
}
