/*
 * ButterKnife binding for MainActivity. The constructor looks up the home screen's drawer, list,
 * title, container, bottom bar and notice views in source and assigns them to the activity's
 * fields. It then attaches a debouncing click listener to nine further views, and each listener
 * passes the clicked view to the activity's onViewClicked. Each clickable view is also stored in
 * one of the numbered fields, which exist only so unbind() can detach its listener. unbind() nulls
 * the activity's fields, then the listeners in turn, throws IllegalStateException when called
 * twice, and ends with the base unbind.
 */
package com.rallarex.calendar.ui.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallarex.basisframe.base.BaseActivity_ViewBinding;
import com.rallarex.calendar.R;
import com.rallarex.calendar.widget.HomeTitleLayout;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
  public MainActivity target;

  /**
   * firstClickView to ninthClickView hold, in order, the views with ids imgv_setting, imgv_scan,
   * imgv_search, home_add_group, imgv_notice, tv_add_calendar, home_cur_day, home_enter_all and
   * home_subscribe.
   */
  public View firstClickView;

  public View secondClickView;

  public View thirdClickView;

  public View fourthClickView;

  public View fifthClickView;

  public View sixthClickView;

  public View seventhClickView;

  public View eighthClickView;

  public View ninthClickView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mDrawerHome = Utils.findRequiredViewAsType(source, R.id.drawer_home, "field 'mDrawerHome'", DrawerLayout.class);
    // topView is found without a type argument, so any View class in the layout satisfies it,
    // unlike the typed lookups around it, which fail on a mismatch.
    target.topView = Utils.findRequiredView(source, R.id.topView, "field 'topView'");
    target.mGroupDrawer = Utils.findRequiredViewAsType(source, R.id.group_drawer, "field 'mGroupDrawer'", ConstraintLayout.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.homeTitle = Utils.findRequiredViewAsType(source, R.id.homeTitle, "field 'homeTitle'", HomeTitleLayout.class);
    target.homeContainer = Utils.findRequiredViewAsType(source, R.id.home_container, "field 'homeContainer'", FrameLayout.class);
    target.homeBottomOper = Utils.findRequiredViewAsType(source, R.id.home_bottom_oper, "field 'homeBottomOper'", ConstraintLayout.class);
    target.ivCurDay = Utils.findRequiredViewAsType(source, R.id.iv_cur_day, "field 'ivCurDay'", ImageView.class);
    target.tvCurDayTitle = Utils.findRequiredViewAsType(source, R.id.tv_cur_day_title, "field 'tvCurDayTitle'", TextView.class);
    target.tvCurDay = Utils.findRequiredViewAsType(source, R.id.tv_cur_day, "field 'tvCurDay'", TextView.class);
    target.icSubscribe = Utils.findRequiredViewAsType(source, R.id.ic_subscribe, "field 'icSubscribe'", ImageView.class);
    target.tvSubscribeTitle = Utils.findRequiredViewAsType(source, R.id.tv_subscribe_title, "field 'tvSubscribeTitle'", TextView.class);
    // mGroupNoCalendar is a ConstraintLayout Group, a helper that sets the visibility of the views
    // it references rather than a container that holds them.
    target.mGroupNoCalendar = Utils.findRequiredViewAsType(source, R.id.group_no_calendar, "field 'mGroupNoCalendar'", Group.class);
    target.mTxtNoticeNum = Utils.findRequiredViewAsType(source, R.id.txt_notice_num, "field 'mTxtNoticeNum'", TextView.class);
    // These nine views bind only the method and no field, so the lookup still fails when the id is
    // absent, but no cast is made.
    view = Utils.findRequiredView(source, R.id.imgv_setting, "method 'onViewClicked'");
    firstClickView = view;
    // Every handler uses the debouncing listener, so a rapid double tap on one of them runs
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All nine listeners call this same method, with the tapped view as the argument.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgv_scan, "method 'onViewClicked'");
    secondClickView = view;
    // ButterKnife's debouncing flag is shared by all its listeners, so a tap on one of these views
    // also blocks a near-simultaneous tap on any other until the main thread re-enables clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgv_search, "method 'onViewClicked'");
    thirdClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_add_group, "method 'onViewClicked'");
    fourthClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgv_notice, "method 'onViewClicked'");
    fifthClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_calendar, "method 'onViewClicked'");
    sixthClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_cur_day, "method 'onViewClicked'");
    seventhClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_enter_all, "method 'onViewClicked'");
    eighthClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_subscribe, "method 'onViewClicked'");
    ninthClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A null target marks a binding that is already cleared, which is how a repeated unbind is
    // detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDrawerHome = null;
    target.topView = null;
    target.mGroupDrawer = null;
    target.mSwipeRefresh = null;
    target.mRecycler = null;
    target.homeTitle = null;
    target.homeContainer = null;
    target.homeBottomOper = null;
    target.ivCurDay = null;
    target.tvCurDayTitle = null;
    target.tvCurDay = null;
    target.icSubscribe = null;
    target.tvSubscribeTitle = null;
    target.mGroupNoCalendar = null;
    target.mTxtNoticeNum = null;

    // Each stored view gets a null listener before its reference is dropped, so taps after unbind
    // no longer reach the activity.
    firstClickView.setOnClickListener(null);
    firstClickView = null;
    secondClickView.setOnClickListener(null);
    secondClickView = null;
    thirdClickView.setOnClickListener(null);
    thirdClickView = null;
    fourthClickView.setOnClickListener(null);
    fourthClickView = null;
    fifthClickView.setOnClickListener(null);
    fifthClickView = null;
    sixthClickView.setOnClickListener(null);
    sixthClickView = null;
    seventhClickView.setOnClickListener(null);
    seventhClickView = null;
    eighthClickView.setOnClickListener(null);
    eighthClickView = null;
    ninthClickView.setOnClickListener(null);
    ninthClickView = null;

    // The base unbind runs last, after this class has released everything it bound.
    super.unbind();
  }
}
