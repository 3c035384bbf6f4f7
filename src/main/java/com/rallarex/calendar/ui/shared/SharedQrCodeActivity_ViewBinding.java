/*
 * Butter Knife binding for the QR code share screen. The constructor resolves the seven card views
 * into the activity's fields and attaches a debouncing click listener to each of the three action
 * buttons, all forwarding to the activity's onClick. unbind releases the fields and listeners once
 * and then lets the base binding finish.
 */
package com.rallarex.calendar.ui.shared;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallarex.basisframe.base.BaseActivity_ViewBinding;
import com.rallarex.calendar.R;

public class SharedQrCodeActivity_ViewBinding extends BaseActivity_ViewBinding {
  public SharedQrCodeActivity target;

  /**
   * The three action buttons have no activity field, so these references are kept only so unbind
   * can clear their listeners.
   */
  public View viewShareSession;

  public View viewSave;

  public View viewShareTimeline;

  @UiThread
  public SharedQrCodeActivity_ViewBinding(final SharedQrCodeActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view is not of the given class,
    // so a layout mismatch fails as soon as the activity binds.
    target.mImgUserHead = Utils.findRequiredViewAsType(source, R.id.img_user_head, "field 'mImgUserHead'", ImageView.class);
    target.mImgQrCode = Utils.findRequiredViewAsType(source, R.id.img_qr_code, "field 'mImgQrCode'", ImageView.class);
    target.mTxtUserName = Utils.findRequiredViewAsType(source, R.id.txt_user_name, "field 'mTxtUserName'", TextView.class);
    target.mTxtSharedDesc = Utils.findRequiredViewAsType(source, R.id.txt_shared_desc, "field 'mTxtSharedDesc'", TextView.class);
    target.mTxtSharedTitle = Utils.findRequiredViewAsType(source, R.id.txt_shared_title, "field 'mTxtSharedTitle'", TextView.class);
    target.mTxtSharedEndTime = Utils.findRequiredViewAsType(source, R.id.txt_shared_end_time, "field 'mTxtSharedEndTime'", TextView.class);
    target.mGroupSharedView = Utils.findRequiredViewAsType(source, R.id.group_shared_view, "field 'mGroupSharedView'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_share_session, "method 'onClick'");
    viewShareSession = view;
    // The debouncing listener ignores a second tap that comes right after the first, so a fast
    // double tap captures and shares the card only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_save, "method 'onClick'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_share_timeline, "method 'onClick'");
    viewShareTimeline = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SharedQrCodeActivity target = this.target;
    // Calling unbind a second time throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgUserHead = null;
    target.mImgQrCode = null;
    target.mTxtUserName = null;
    target.mTxtSharedDesc = null;
    target.mTxtSharedTitle = null;
    target.mTxtSharedEndTime = null;
    target.mGroupSharedView = null;

    viewShareSession.setOnClickListener(null);
    viewShareSession = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewShareTimeline.setOnClickListener(null);
    viewShareTimeline = null;

    super.unbind();
  }
}
