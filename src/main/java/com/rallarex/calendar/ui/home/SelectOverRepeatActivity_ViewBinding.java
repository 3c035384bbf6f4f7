/*
 * Connects SelectOverRepeatActivity to its layout. The constructor looks up each required view by
 * id, casts it where needed and stores it in the activity's matching field. It then routes clicks
 * on the never, on-date and on-frequency rows to onViewClicked through debouncing listeners. The
 * three clicked views are kept in fields only so that unbind can detach their listeners. unbind
 * clears the activity's view fields and those listeners, then defers to the base binding.
 */
package com.rallarex.calendar.ui.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallarex.basisframe.base.BaseActivity_ViewBinding;
import com.rallarex.calendar.R;
import com.rallarex.calendar.widget.HomeTitleLayout;
import com.rallarex.calendar.widget.time.WheelView;

public class SelectOverRepeatActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set for as long as bindings are live; unbind nulls it, and a later unbind call detects the
   * null and throws.
   */
  public SelectOverRepeatActivity target;

  /**
   * Held only so unbind can remove this row's click listener.
   */
  public View viewNever;

  public View viewOndate;

  public View viewOnfreq;

  @UiThread
  public SelectOverRepeatActivity_ViewBinding(final SelectOverRepeatActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup is required: it fails when the id is absent from source, and the quoted
    // description names the field in that failure's message.
    target.titleOverRepeat = Utils.findRequiredViewAsType(source, R.id.title_over_repeat, "field 'titleOverRepeat'", HomeTitleLayout.class);
    target.groupDesc = Utils.findRequiredViewAsType(source, R.id.group_desc, "field 'groupDesc'", Group.class);
    target.tvOverRepeatDescribe = Utils.findRequiredViewAsType(source, R.id.tv_over_repeat_describe, "field 'tvOverRepeatDescribe'", TextView.class);
    target.ivNeverSelect = Utils.findRequiredViewAsType(source, R.id.iv_never_select, "field 'ivNeverSelect'", ImageView.class);
    target.timeWheelContainer = Utils.findRequiredViewAsType(source, R.id.time_wheel_container, "field 'timeWheelContainer'", FrameLayout.class);
    target.ivOndateSelect = Utils.findRequiredViewAsType(source, R.id.iv_ondate_select, "field 'ivOndateSelect'", ImageView.class);
    target.ivOnfreqSelect = Utils.findRequiredViewAsType(source, R.id.iv_onfreq_select, "field 'ivOnfreqSelect'", ImageView.class);
    target.groupOnFreq = Utils.findRequiredViewAsType(source, R.id.group_onfreq, "field 'groupOnFreq'", Group.class);
    // Bound as plain View, so no type cast is checked.
    target.lineWheelTop = Utils.findRequiredView(source, R.id.lineWheelTop, "field 'lineWheelTop'");
    target.lineWheelBottom = Utils.findRequiredView(source, R.id.lineWheelBottom, "field 'lineWheelBottom'");
    target.numWheel = Utils.findRequiredViewAsType(source, R.id.numWheel, "field 'numWheel'", WheelView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_never, "method 'onViewClicked'");
    viewNever = view;
    // The debouncing listener ignores a second click that arrives before the first is handled, so
    // a quick double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ondate, "method 'onViewClicked'");
    viewOndate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_onfreq, "method 'onViewClicked'");
    viewOnfreq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SelectOverRepeatActivity target = this.target;
    // Guards against a second unbind after the fields are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleOverRepeat = null;
    target.groupDesc = null;
    target.tvOverRepeatDescribe = null;
    target.ivNeverSelect = null;
    target.timeWheelContainer = null;
    target.ivOndateSelect = null;
    target.ivOnfreqSelect = null;
    target.groupOnFreq = null;
    target.lineWheelTop = null;
    target.lineWheelBottom = null;
    target.numWheel = null;
    target.tvUnit = null;

    // Listeners are removed before the references are dropped so the views no longer point back at
    // the activity.
    viewNever.setOnClickListener(null);
    viewNever = null;
    viewOndate.setOnClickListener(null);
    viewOndate = null;
    viewOnfreq.setOnClickListener(null);
    viewOnfreq = null;

    // The base class unbinds last, after this class's own fields.
    super.unbind();
  }
}
