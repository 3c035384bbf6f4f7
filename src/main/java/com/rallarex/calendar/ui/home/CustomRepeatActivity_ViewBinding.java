/*
 * Binds eight annotated fields of CustomRepeatActivity to views in its layout and clears them
 * again on unbind. It attaches no click listeners, so unbind has only fields to release.
 */
package com.rallarex.calendar.ui.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.rallarex.basisframe.base.BaseActivity_ViewBinding;
import com.rallarex.calendar.R;
import com.rallarex.calendar.widget.HomeTitleLayout;
import com.rallarex.calendar.widget.time.WheelView;

public class CustomRepeatActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CustomRepeatActivity target;

  @UiThread
  public CustomRepeatActivity_ViewBinding(CustomRepeatActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup throws with the quoted field description if the id is missing or the
    // view has a different type, and the first failure stops the remaining fields from being
    // bound.
    target.titleCustomRepeat = Utils.findRequiredViewAsType(source, R.id.title_custom_repeat, "field 'titleCustomRepeat'", HomeTitleLayout.class);
    target.tvRepeatDescribe = Utils.findRequiredViewAsType(source, R.id.tv_repeat_describe, "field 'tvRepeatDescribe'", TextView.class);
    target.frameRepeatContainer = Utils.findRequiredViewAsType(source, R.id.frame_repeat_container, "field 'frameRepeatContainer'", FrameLayout.class);
    target.tvRate = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'tvRate'", TextView.class);
    target.numWheel = Utils.findRequiredViewAsType(source, R.id.wheel_custom_num, "field 'numWheel'", WheelView.class);
    target.unitWheel = Utils.findRequiredViewAsType(source, R.id.wheel_custom_unit, "field 'unitWheel'", WheelView.class);
    // These two are bound as plain View, so only the presence of the id is checked, not the view's
    // class.
    target.lineWheelBottom = Utils.findRequiredView(source, R.id.line_wheel_bottom, "field 'lineWheelBottom'");
    target.lineBottom3 = Utils.findRequiredView(source, R.id.line_bottom3, "field 'lineBottom3'");
  }

  @Override
  public void unbind() {
    CustomRepeatActivity target = this.target;
    // Guards against a second unbind: target is cleared here, so a repeat call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All eight fields are nulled, so the activity holds no references to layout views after
    // unbind.
    target.titleCustomRepeat = null;
    target.tvRepeatDescribe = null;
    target.frameRepeatContainer = null;
    target.tvRate = null;
    target.numWheel = null;
    target.unitWheel = null;
    target.lineWheelBottom = null;
    target.lineBottom3 = null;

    // The base binding is released last, after this class has cleared its own fields.
    super.unbind();
  }
}
