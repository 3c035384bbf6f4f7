/*
 * Wires the activity's seven view fields to the views in its layout and clears them again. The
 * constructor runs the base binding first, then looks up each id in source, checks its type and
 * assigns it to the matching field of target. unbind drops the target reference and nulls every
 * field before the base unbind, and a second call throws.
 */
package com.rallarex.calendar.ui.home;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.rallarex.basisframe.base.BaseActivity_ViewBinding;
import com.rallarex.calendar.R;
import com.rallarex.calendar.widget.HomeTitleLayout;

public class SelectNoticeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SelectNoticeActivity target;

  @UiThread
  public SelectNoticeActivity_ViewBinding(SelectNoticeActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted field name goes into that message.
    target.titleNotice = Utils.findRequiredViewAsType(source, R.id.title_notice, "field 'titleNotice'", HomeTitleLayout.class);
    target.groupTopNotice = Utils.findRequiredViewAsType(source, R.id.group_top_notice, "field 'groupTopNotice'", Group.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    target.tvPhoneNoticeCount = Utils.findRequiredViewAsType(source, R.id.tv_phone_notice_count, "field 'tvPhoneNoticeCount'", TextView.class);
    target.switchIsPhone = Utils.findRequiredViewAsType(source, R.id.switch_is_phone, "field 'switchIsPhone'", Switch.class);
    target.isPhoneGroup = Utils.findRequiredViewAsType(source, R.id.is_phone_group, "field 'isPhoneGroup'", Group.class);
    target.rvNotice = Utils.findRequiredViewAsType(source, R.id.rv_notice, "field 'rvNotice'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectNoticeActivity target = this.target;
    // Clearing target first makes a repeated unbind fail here instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleNotice = null;
    target.groupTopNotice = null;
    target.tvNotice = null;
    target.tvPhoneNoticeCount = null;
    target.switchIsPhone = null;
    target.isPhoneGroup = null;
    target.rvNotice = null;

    super.unbind();
  }
}
