/*
 * Ties the shared-settings screen's views to the fields of SharedSettingActivity and sends clicks
 * on six of those views to the activity's one onClick method. The constructor looks up each view
 * in source by id. The Utils lookups fail with an exception when a required view is missing or has
 * the wrong type. Each clickable view is kept in its own view field so that unbind can later
 * detach its listener. Call unbind once per binding: it clears the activity's view fields, removes
 * the listeners and then hands over to the base binding.
 */
package com.rallarex.calendar.ui.shared;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallarex.basisframe.base.BaseActivity_ViewBinding;
import com.rallarex.calendar.R;

public class SharedSettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind. A null value here is how a second unbind call is detected and refused.
   */
  public SharedSettingActivity target;

  /**
   * The view fields hold the views that received click listeners, so unbind can remove each
   * listener. They are assigned only in the constructor.
   */
  public View view2131297694;

  public View view2131297695;

  public View view2131297700;

  public View view2131298006;

  public View view2131297704;

  public View view2131297701;

  @UiThread
  public SharedSettingActivity_ViewBinding(final SharedSettingActivity target, View source) {
    // The base binding runs first, so base-class views are bound before this screen's own views.
    super(target, source);

    this.target = target;

    View view;
    target.mTxtPermissions = Utils.findRequiredViewAsType(source, R.id.txt_permissions, "field 'mTxtPermissions'", TextView.class);
    target.mTxtSharedTime = Utils.findRequiredViewAsType(source, R.id.txt_shared_time, "field 'mTxtSharedTime'", TextView.class);
    target.mTxtQrCode = Utils.findRequiredViewAsType(source, R.id.txt_qr_code, "field 'mTxtQrCode'", TextView.class);
    target.mTxtPhone = Utils.findRequiredViewAsType(source, R.id.txt_phone, "field 'mTxtPhone'", TextView.class);
    // This view is both stored in a field and given a click handler. It is looked up once and then
    // cast, and the description string names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.group_qr_code, "field 'mGroupQrCode' and method 'onClick'");
    target.mGroupQrCode = Utils.castView(view, R.id.group_qr_code, "field 'mGroupQrCode'", LinearLayout.class);
    view2131297694 = view;
    // ButterKnife's debouncing listener drops clicks that arrive in quick succession, so a fast
    // double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All six listeners call the same target.onClick, so that method must tell the views apart
        // by their id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.group_phone, "field 'mGroupPhone' and method 'onClick'");
    target.mGroupPhone = Utils.castView(view, R.id.group_phone, "field 'mGroupPhone'", LinearLayout.class);
    view2131297695 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mImgQrCode = Utils.findRequiredViewAsType(source, R.id.img_qr_code, "field 'mImgQrCode'", ImageView.class);
    target.mImgPhone = Utils.findRequiredViewAsType(source, R.id.img_phone, "field 'mImgPhone'", ImageView.class);
    target.mSwitchNeedAudit = Utils.findRequiredViewAsType(source, R.id.switch_need_audit, "field 'mSwitchNeedAudit'", Switch.class);
    target.mSwitchShowMembers = Utils.findRequiredViewAsType(source, R.id.switch_show_members, "field 'mSwitchShowMembers'", Switch.class);
    view = Utils.findRequiredView(source, R.id.group_duration, "field 'mGroupDuration' and method 'onClick'");
    target.mGroupDuration = Utils.castView(view, R.id.group_duration, "field 'mGroupDuration'", LinearLayout.class);
    view2131297700 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mGroupApply = Utils.findRequiredViewAsType(source, R.id.group_apply, "field 'mGroupApply'", LinearLayout.class);
    // The back button, the next button and the permissions group are bound for clicks only, with
    // no matching activity field.
    view = Utils.findRequiredView(source, R.id.toplayout_img_back, "method 'onClick'");
    view2131298006 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.shared_txt_next, "method 'onClick'");
    view2131297704 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.group_permissions, "method 'onClick'");
    view2131297701 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SharedSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the view tree.
    target.mTxtPermissions = null;
    target.mTxtSharedTime = null;
    target.mTxtQrCode = null;
    target.mTxtPhone = null;
    target.mGroupQrCode = null;
    target.mGroupPhone = null;
    target.mImgQrCode = null;
    target.mImgPhone = null;
    target.mSwitchNeedAudit = null;
    target.mSwitchShowMembers = null;
    target.mGroupDuration = null;
    target.mGroupApply = null;

    // Each listener captures the target passed to the constructor, so detaching it releases the
    // activity. The field is cleared after its listener.
    view2131297694.setOnClickListener(null);
    view2131297694 = null;
    view2131297695.setOnClickListener(null);
    view2131297695 = null;
    view2131297700.setOnClickListener(null);
    view2131297700 = null;
    view2131298006.setOnClickListener(null);
    view2131298006 = null;
    view2131297704.setOnClickListener(null);
    view2131297704 = null;
    view2131297701.setOnClickListener(null);
    view2131297701 = null;

    // Base bindings are cleared last, after this class has released its own.
    super.unbind();
  }
}
