/*
 * Fills InviteFriendActivity's web view and progress bar fields from the inflated layout, raising
 * an error if either is missing. unbind nulls both fields, which the mCWV check in
 * PosterPublishTask relies on. A second unbind throws because target is already cleared.
 */
package com.rallarex.calendar.ui.setting;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.rallarex.basisframe.base.BaseActivity_ViewBinding;
import com.rallarex.calendar.R;
import com.rallarex.calendar.widget.CustomWebView;
import com.rallarex.calendar.widget.WebProgress;

public class InviteFriendActivity_ViewBinding extends BaseActivity_ViewBinding {
    public InviteFriendActivity target;

    @UiThread
    public InviteFriendActivity_ViewBinding(InviteFriendActivity target, View source) {
        super(target, source);

        this.target = target;

        // The description strings name the fields in the error raised when a view id is missing.
        target.mCWV = Utils.findRequiredViewAsType(source, R.id.custom_wv, "field 'mCWV'", CustomWebView.class);
        target.mProgerssBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgerssBar'", WebProgress.class);
    }

    @Override
    public void unbind() {
        InviteFriendActivity t = target;
        if(t == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so any later unbind call fails fast.
        target = null;

        t.mCWV = null;
        t.mProgerssBar = null;
        super.unbind();
    }
}
