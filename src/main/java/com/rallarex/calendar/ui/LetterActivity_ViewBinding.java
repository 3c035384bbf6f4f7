/*
 * Binds LetterActivity's web view and progress bar from an inflated view tree. On unbind it clears
 * them again, then runs the base binder's own cleanup.
 */
package com.rallarex.calendar.ui;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.rallarex.basisframe.base.BaseActivity_ViewBinding;
import com.rallarex.calendar.R;
import com.rallarex.calendar.widget.CustomWebView;
import com.rallarex.calendar.widget.WebProgress;

public class LetterActivity_ViewBinding extends BaseActivity_ViewBinding {
  public LetterActivity target;

  @UiThread
  public LetterActivity_ViewBinding(LetterActivity target, View source) {
    super(target, source);
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another type.
    target.mCWV = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mCWV'", CustomWebView.class);
    target.mProgerssBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgerssBar'", WebProgress.class);
  }

  @Override
  public void unbind() {
    LetterActivity target = this.target;
    // The first unbind clears target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCWV = null;
    target.mProgerssBar = null;

    super.unbind();
  }
}
