/*
 * Butter Knife view binding for AddRemarkActivity. The constructor looks up the title bar, the
 * text field and the delete group, stores them in the activity's fields, and sends debounced
 * clicks on the delete view to onViewClicked. unbind clears those fields and the listener, and it
 * can run only once per binding.
 */
package com.rallarex.calendar.ui.home;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallarex.basisframe.base.BaseActivity_ViewBinding;
import com.rallarex.calendar.R;
import com.rallarex.calendar.widget.HomeTitleLayout;

public class AddRemarkActivity_ViewBinding extends BaseActivity_ViewBinding {
  public AddRemarkActivity target;

  public View remarkDelView;

  @UiThread
  public AddRemarkActivity_ViewBinding(final AddRemarkActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.remarkTitle = Utils.findRequiredViewAsType(source, R.id.remarkTitle, "field 'remarkTitle'", HomeTitleLayout.class);
    target.etRemarkContent = Utils.findRequiredViewAsType(source, R.id.et_remark_content, "field 'etRemarkContent'", EditText.class);
    target.groupDelRemark = Utils.findRequiredViewAsType(source, R.id.group_del_remark, "field 'groupDelRemark'", Group.class);
    // The delete view is kept in a field so that unbind can detach its listener later.
    view = Utils.findRequiredView(source, R.id.remark_del, "method 'onViewClicked'");
    remarkDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AddRemarkActivity target = this.target;
    // target is set to null on the first unbind, so a second call throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.remarkTitle = null;
    target.etRemarkContent = null;
    target.groupDelRemark = null;

    remarkDelView.setOnClickListener(null);
    remarkDelView = null;

    super.unbind();
  }
}
