/*
 * Butter Knife view binding for AddLinkActivity. The constructor looks up the title bar, the text
 * field and the delete group, stores them in the activity's fields, and sends debounced clicks on
 * the delete view to onViewClicked. unbind clears those fields and the listener, and it can run
 * only once per binding.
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

public class AddLinkActivity_ViewBinding extends BaseActivity_ViewBinding {
  public AddLinkActivity target;

  public View linkDelView;

  @UiThread
  public AddLinkActivity_ViewBinding(final AddLinkActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.linkTitle = Utils.findRequiredViewAsType(source, R.id.linkTitle, "field 'linkTitle'", HomeTitleLayout.class);
    target.etLinkContent = Utils.findRequiredViewAsType(source, R.id.et_link_content, "field 'etLinkContent'", EditText.class);
    target.groupDelLink = Utils.findRequiredViewAsType(source, R.id.group_del_link, "field 'groupDelLink'", Group.class);
    // The delete view is kept in a field so that unbind can detach its listener later.
    view = Utils.findRequiredView(source, R.id.link_del, "method 'onViewClicked'");
    linkDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AddLinkActivity target = this.target;
    // target is set to null on the first unbind, so a second call throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linkTitle = null;
    target.etLinkContent = null;
    target.groupDelLink = null;

    linkDelView.setOnClickListener(null);
    linkDelView = null;

    super.unbind();
  }
}
