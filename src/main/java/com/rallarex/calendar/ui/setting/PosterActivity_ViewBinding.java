/*
 * Connects PosterActivity's banner field and its three buttons to views found by id under the
 * given root view. The constructor looks up each view and fails if one is absent. It attaches a
 * debouncing click listener to every button, and each listener forwards to the activity's onClick.
 * unbind reverses this by clearing the field and the listeners, and it may run only once.
 */
package com.rallarex.calendar.ui.setting;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallarex.basisframe.base.BaseActivity_ViewBinding;
import com.rallarex.calendar.R;
import com.rallarex.calendar.widget.banner.Banner;

public class PosterActivity_ViewBinding extends BaseActivity_ViewBinding {
  public PosterActivity target;

  /**
   * Button references are kept so that unbind can remove their listeners.
   */
  public View shareTimelineView;

  public View saveView;

  public View shareFriendView;

  @UiThread
  public PosterActivity_ViewBinding(final PosterActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    view = Utils.findRequiredView(source, R.id.btn_share_timeline, "method 'onClick'");
    shareTimelineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClick'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share_friend, "method 'onClick'");
    shareFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PosterActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;

    shareTimelineView.setOnClickListener(null);
    shareTimelineView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    shareFriendView.setOnClickListener(null);
    shareFriendView = null;

    super.unbind();
  }
}
