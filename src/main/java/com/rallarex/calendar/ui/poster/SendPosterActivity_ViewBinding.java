/*
 * Binds SendPosterActivity's tab texts, underline views, poster images and long-poster scroll
 * group from a source view. Clicks on the two tabs and the three action buttons all go to the
 * activity's onClick, which switches on the view id. The constructor runs on the UI thread once
 * the layout exists. unbind undoes it exactly once: it clears the activity's fields, detaches the
 * five stored listeners and then calls the base unbind.
 */
package com.rallarex.calendar.ui.poster;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallarex.basisframe.base.BaseActivity_ViewBinding;
import com.rallarex.calendar.R;

public class SendPosterActivity_ViewBinding extends BaseActivity_ViewBinding {
  public SendPosterActivity target;

  public View view2131297643;

  public View view2131297639;

  public View view2131297641;

  public View view2131297642;

  public View view2131297640;

  @UiThread
  public SendPosterActivity_ViewBinding(final SendPosterActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The tab texts are both fields and click targets, so one lookup serves both; it throws with
    // the quoted description if the id is absent.
    view = Utils.findRequiredView(source, R.id.txt_short, "field 'mTxtShort' and method 'onClick'");
    target.mTxtShort = Utils.castView(view, R.id.txt_short, "field 'mTxtShort'", TextView.class);
    view2131297643 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_long, "field 'mTxtLong' and method 'onClick'");
    target.mTxtLong = Utils.castView(view, R.id.txt_long, "field 'mTxtLong'", TextView.class);
    view2131297639 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLineShort = Utils.findRequiredView(source, R.id.line_short, "field 'mLineShort'");
    target.mLineLong = Utils.findRequiredView(source, R.id.line_long, "field 'mLineLong'");
    target.mImgShort = Utils.findRequiredViewAsType(source, R.id.img_short, "field 'mImgShort'", ImageView.class);
    target.mImgLong = Utils.findRequiredViewAsType(source, R.id.img_long, "field 'mImgLong'", ImageView.class);
    target.mGroupLong = Utils.findRequiredViewAsType(source, R.id.group_long, "field 'mGroupLong'", ScrollView.class);
    // The action buttons have no field in the activity; the view is held here only so unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.action_share_true, "method 'onClick'");
    view2131297641 = view;
    // Debounced listeners keep a quick double tap from starting two shares or saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_share_false, "method 'onClick'");
    view2131297642 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_save, "method 'onClick'");
    view2131297640 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SendPosterActivity target = this.target;
    // Calling unbind twice throws, because target is cleared before anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtShort = null;
    target.mTxtLong = null;
    target.mLineShort = null;
    target.mLineLong = null;
    target.mImgShort = null;
    target.mImgLong = null;
    target.mGroupLong = null;

    view2131297643.setOnClickListener(null);
    view2131297643 = null;
    view2131297639.setOnClickListener(null);
    view2131297639 = null;
    view2131297641.setOnClickListener(null);
    view2131297641 = null;
    view2131297642.setOnClickListener(null);
    view2131297642 = null;
    view2131297640.setOnClickListener(null);
    view2131297640 = null;

    // The base class unbinds last, after this subclass has released its own views and listeners.
    super.unbind();
  }
}
