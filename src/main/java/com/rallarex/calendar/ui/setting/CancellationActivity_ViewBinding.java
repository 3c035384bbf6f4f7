/*
 * Routes clicks on CancellationActivity's delete-account button to its onClick through a debounced
 * listener, and keeps that view so unbind can detach it. No activity fields are bound, and unbind
 * clears target first, so a repeated call throws.
 */
package com.rallarex.calendar.ui.setting;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallarex.basisframe.base.BaseActivity_ViewBinding;
import com.rallarex.calendar.R;

public class CancellationActivity_ViewBinding extends BaseActivity_ViewBinding {
    public CancellationActivity target;

    public View view2131296468;

    @UiThread
    public CancellationActivity_ViewBinding(final CancellationActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.cancellation_txt_btn, "method 'onClick'");
        view2131296468 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Calls through the final target captured by the constructor, so detaching this
                // listener in unbind is what releases the activity.
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CancellationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        view2131296468.setOnClickListener(null);
        view2131296468 = null;

        super.unbind();
    }
}
