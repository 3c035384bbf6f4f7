/*
 * Connects JointSaleActivity's bound fields and click handler to views in the inflated layout. The
 * constructor looks up each required view by id and assigns it to the activity's field with the
 * expected type. It also attaches listeners that forward clicks on the appointment, share,
 * big-gift and group views to target.onClick. It keeps those four clickable views so unbind can
 * detach their listeners, and unbind clears every field and may run only once.
 */
package com.rallarex.calendar.ui.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallarex.basisframe.base.BaseActivity_ViewBinding;
import com.rallarex.calendar.R;

public class JointSaleActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held until unbind and null after it, which is how a second unbind is detected.
   */
  public JointSaleActivity target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  public View viewAppointment;

  public View viewShare;

  public View viewBigGift;

  public View viewGroup;

  @UiThread
  public JointSaleActivity_ViewBinding(final JointSaleActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field name if the id is missing or the view has
    // a different type.
    target.mTxtActivityDate = Utils.findRequiredViewAsType(source, R.id.txt_activity_date, "field 'mTxtActivityDate'", TextView.class);
    target.mTxtBigGiftTitle = Utils.findRequiredViewAsType(source, R.id.txt_big_gift_title, "field 'mTxtBigGiftTitle'", TextView.class);
    target.mTxtBigGiftPrice = Utils.findRequiredViewAsType(source, R.id.txt_big_gift_price, "field 'mTxtBigGiftPrice'", TextView.class);
    target.mTxtBigGiftOldPrice = Utils.findRequiredViewAsType(source, R.id.txt_big_gift_old_price, "field 'mTxtBigGiftOldPrice'", TextView.class);
    target.mRGGroup = Utils.findRequiredViewAsType(source, R.id.rg_group, "field 'mRGGroup'", RadioGroup.class);
    target.mRBCt = Utils.findRequiredViewAsType(source, R.id.rb_ct, "field 'mRBCt'", RadioButton.class);
    target.mRBCr = Utils.findRequiredViewAsType(source, R.id.rb_cr, "field 'mRBCr'", RadioButton.class);
    target.mRBTr = Utils.findRequiredViewAsType(source, R.id.rb_tr, "field 'mRBTr'", RadioButton.class);
    target.mTxtGroupPrice = Utils.findRequiredViewAsType(source, R.id.txt_group_price, "field 'mTxtGroupPrice'", TextView.class);
    target.mTxtGroupOldPrice = Utils.findRequiredViewAsType(source, R.id.txt_group_old_price, "field 'mTxtGroupOldPrice'", TextView.class);
    target.mRecyclerAlone = Utils.findRequiredViewAsType(source, R.id.recycler_alone, "field 'mRecyclerAlone'", RecyclerView.class);
    // The appointment view is both a field and a click source, so it is found once, cast for the
    // field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.txt_appointment, "field 'mTxtAppointment' and method 'onClick'");
    target.mTxtAppointment = Utils.castView(view, R.id.txt_appointment, "field 'mTxtAppointment'", TextView.class);
    viewAppointment = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_share, "method 'onClick'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_big_gift, "method 'onClick'");
    viewBigGift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_group, "method 'onClick'");
    viewGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    JointSaleActivity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views, so it does not keep the
    // view tree after unbinding.
    target.mTxtActivityDate = null;
    target.mTxtBigGiftTitle = null;
    target.mTxtBigGiftPrice = null;
    target.mTxtBigGiftOldPrice = null;
    target.mRGGroup = null;
    target.mRBCt = null;
    target.mRBCr = null;
    target.mRBTr = null;
    target.mTxtGroupPrice = null;
    target.mTxtGroupOldPrice = null;
    target.mRecyclerAlone = null;
    target.mTxtAppointment = null;

    // Removing the listeners stops the views from holding callbacks into the activity.
    viewAppointment.setOnClickListener(null);
    viewAppointment = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewBigGift.setOnClickListener(null);
    viewBigGift = null;
    viewGroup.setOnClickListener(null);
    viewGroup = null;

    // The base binding clears its own references last, after this class's fields.
    super.unbind();
  }
}
