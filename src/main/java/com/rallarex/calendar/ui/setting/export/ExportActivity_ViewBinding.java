/*
 * Binds ExportActivity's views: the constructor looks up each required view, stores it in the
 * activity's field and routes clicks on the pdf and time views to onclick. unbind reverses all of
 * this and can run only once.
 */
package com.rallarex.calendar.ui.setting.export;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallarex.basisframe.base.BaseActivity_ViewBinding;
import com.rallarex.calendar.R;

/**
 * @description 导出模块
 */
public class ExportActivity_ViewBinding extends BaseActivity_ViewBinding {
  public ExportActivity target;

  public View viewPdf;

  public View viewTime;

  @UiThread
  public ExportActivity_ViewBinding(ExportActivity target, View source) {
    // The base class binds the views shared by all activities before this class binds its own.
    super(target, source);

    this.target = target;

    // Each lookup throws if the view is missing or has the wrong type, so a layout change fails at
    // bind time instead of later.
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'mRadioGroup'", RadioGroup.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager2.class);
    target.mTxtPageNum = Utils.findRequiredViewAsType(source, R.id.txt_page_num, "field 'mTxtPageNum'", TextView.class);
    target.mTxtTimeValue = Utils.findRequiredViewAsType(source, R.id.txt_time_value, "field 'mTxtTimeValue'", TextView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.pdf, "method 'onclick'");
    viewPdf = view;
    // The debouncing listener ignores repeated clicks that arrive too quickly, so one tap starts
    // only one export.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.time, "method 'onclick'");
    viewTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ExportActivity target = this.target;
    // A second call throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRadioGroup = null;
    target.mViewPager = null;
    target.mTxtPageNum = null;
    target.mTxtTimeValue = null;
    target.mRecycler = null;

    // The click listeners are removed so the views stop referring to the activity.
    viewPdf.setOnClickListener(null);
    viewPdf = null;
    viewTime.setOnClickListener(null);
    viewTime = null;

    // Base-class bindings are cleared last.
    super.unbind();
  }
}
