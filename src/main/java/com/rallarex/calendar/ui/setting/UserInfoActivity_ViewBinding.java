/*
 * Wires UserInfoActivity to its layout. The constructor looks up five required display views and
 * stores them in the activity's fields. It then finds five clickable rows and gives each one a
 * debouncing listener that passes the clicked view to the activity's single onClick. The rows are
 * kept in this object's own fields, not in the activity, so that unbind can detach their listeners
 * later. unbind undoes the constructor and may run only once; after it, the activity's view fields
 * are null.
 */
package com.rallarex.calendar.ui.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallarex.basisframe.base.BaseActivity_ViewBinding;
import com.rallarex.calendar.R;

public class UserInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  public UserInfoActivity target;

  /**
   * Held only so unbind can remove this row's listener; the other four row fields follow the same
   * rule.
   */
  public View clickableRowOne;

  public View clickableRowTwo;

  public View clickableRowThree;

  public View clickableRowFour;

  public View clickableRowFive;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup is required: Utils fails if the id is not found in source or the view is not of
    // the given class, and the quoted string names the field in that failure message.
    target.mImgUserHead = Utils.findRequiredViewAsType(source, R.id.img_user_head, "field 'mImgUserHead'", ImageView.class);
    target.mTxtNickName = Utils.findRequiredViewAsType(source, R.id.txt_nick_name, "field 'mTxtNickName'", TextView.class);
    target.mTxtMobileNum = Utils.findRequiredViewAsType(source, R.id.txt_mobile_num, "field 'mTxtMobileNum'", TextView.class);
    target.mTxtBindWX = Utils.findRequiredViewAsType(source, R.id.txt_bind_wx, "field 'mTxtBindWX'", TextView.class);
    target.mTxtUID = Utils.findRequiredViewAsType(source, R.id.txt_chronos_id, "field 'mTxtUID'", TextView.class);
    View view;
    // All five rows call the same target.onClick, which receives the clicked view itself, so that
    // handler has to tell the rows apart from the view it is given.
    view = Utils.findRequiredView(source, R.id.clickable_row_1, "method 'onClick'");
    clickableRowOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.clickable_row_2, "method 'onClick'");
    clickableRowTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.clickable_row_3, "method 'onClick'");
    clickableRowThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.clickable_row_4, "method 'onClick'");
    clickableRowFour = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.clickable_row_5, "method 'onClick'");
    clickableRowFive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    // Checking target and clearing it first makes a repeated unbind fail loudly instead of
    // touching the views a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgUserHead = null;
    target.mTxtNickName = null;
    target.mTxtMobileNum = null;
    target.mTxtBindWX = null;
    target.mTxtUID = null;

    // The listener is removed before the reference is dropped, so the row no longer calls back
    // into the activity.
    clickableRowOne.setOnClickListener(null);
    clickableRowOne = null;
    clickableRowTwo.setOnClickListener(null);
    clickableRowTwo = null;
    clickableRowThree.setOnClickListener(null);
    clickableRowThree = null;
    clickableRowFour.setOnClickListener(null);
    clickableRowFour = null;
    clickableRowFive.setOnClickListener(null);
    clickableRowFive = null;

    // The base class's unbind runs last, after this class has released everything it set up.
    super.unbind();
  }
}
