/*
 * Binds FeedActivity's web view and sends clicks on the back area and close button to its onClick,
 * keeping the clicked views so unbind can detach their listeners. The constructor needs the
 * inflated layout, because a missing required view raises an error. unbind may run only once; it
 * clears the activity's field and both listeners.
 */
package com.rallarex.calendar.ui.setting;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallarex.basisframe.base.BaseActivity_ViewBinding;
import com.rallarex.calendar.R;

public class FeedActivity_ViewBinding extends BaseActivity_ViewBinding {
    public FeedActivity target;

    public View viewBackLayout;
    public View viewCloseBtn;

    @UiThread
    public FeedActivity_ViewBinding(final FeedActivity activity, View source) {
        super(activity, source);

        target = activity;

        activity.customWebView = Utils.findRequiredViewAsType(source, R.id.custom_web_view, "field 'customWebView'", WebView.class);
        View view;
        // The description string is used in the error raised if the view id is missing from the
        // layout.
        view = Utils.findRequiredView(source, R.id.back_layout, "method 'onClick'");
        viewBackLayout = view;
        // Both views share activity.onClick, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.close_btn, "method 'onClick'");
        viewCloseBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        FeedActivity activity = target;
        // A second unbind finds target already null and throws.
        if(activity == null)
            throw new IllegalStateException("Bindings already cleared.");
        target = null;

        activity.customWebView = null;
        viewBackLayout.setOnClickListener(null);
        viewBackLayout = null;
        viewCloseBtn.setOnClickListener(null);
        viewCloseBtn = null;
        super.unbind();
    }
}
