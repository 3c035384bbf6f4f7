/*
 * Binds CalendarDetailActivity's fields and click handler to views in a source view. The
 * constructor looks up each required view by id, casts it and assigns it to the target. The three
 * clickable views get a DebouncingOnClickListener that forwards to target.onClick, which switches
 * on the view id. The clickable views are kept in fields so unbind can later clear the target's
 * fields, remove those listeners and call the parent's unbind.
 */
package com.rallarex.calendar.ui.calendar;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallarex.basisframe.base.BaseActivity_ViewBinding;
import com.rallarex.calendar.R;
import com.rallarex.calendar.widget.CircleView;

public class CalendarDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Holds the activity until unbind; null means the bindings were already cleared.
   */
  public CalendarDetailActivity target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  public View quitSharedView;

  public View shareView;

  public View actionView;

  @UiThread
  public CalendarDetailActivity_ViewBinding(final CalendarDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type; the
    // quoted text names the field in that error.
    target.mCircleView = Utils.findRequiredViewAsType(source, R.id.civ_bg, "field 'mCircleView'", CircleView.class);
    target.mTxtCalendarName = Utils.findRequiredViewAsType(source, R.id.tv_calendar_name, "field 'mTxtCalendarName'", TextView.class);
    // One lookup serves both the field and the click handler, so the error text names both.
    view = Utils.findRequiredView(source, R.id.tv_quit_shared, "field 'mTxtQuitShared' and method 'onClick'");
    target.mTxtQuitShared = Utils.castView(view, R.id.tv_quit_shared, "field 'mTxtQuitShared'", TextView.class);
    quitSharedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'mImgShare' and method 'onClick'");
    target.mImgShare = Utils.castView(view, R.id.btn_share, "field 'mImgShare'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.rcv_user, "field 'mRecycler'", RecyclerView.class);
    target.clRemindParticipator = Utils.findRequiredViewAsType(source, R.id.cl_remind_participator, "field 'clRemindParticipator'", ConstraintLayout.class);
    target.clShowMembers = Utils.findRequiredViewAsType(source, R.id.cl_show_members, "field 'clShowMembers'", ConstraintLayout.class);
    target.switchRemindParticipator = Utils.findRequiredViewAsType(source, R.id.switch_remind_participator, "field 'switchRemindParticipator'", Switch.class);
    target.switchShowMembers = Utils.findRequiredViewAsType(source, R.id.switch_show_members, "field 'switchShowMembers'", Switch.class);
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    // btn_action has no field on the activity, so only the view reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_action, "method 'onClick'");
    actionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CalendarDetailActivity target = this.target;
    // A second unbind fails fast here instead of working on cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCircleView = null;
    target.mTxtCalendarName = null;
    target.mTxtQuitShared = null;
    target.mImgShare = null;
    target.mRecycler = null;
    target.clRemindParticipator = null;
    target.clShowMembers = null;
    target.switchRemindParticipator = null;
    target.switchShowMembers = null;
    target.viewLine = null;
    target.tvTip = null;

    // Removing the listeners lets the views drop their references to the activity.
    quitSharedView.setOnClickListener(null);
    quitSharedView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    actionView.setOnClickListener(null);
    actionView = null;

    super.unbind();
  }
}
