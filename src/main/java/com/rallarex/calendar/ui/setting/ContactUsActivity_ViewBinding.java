/*
 * Binds ContactUsActivity's container layout to its field, and routes clicks on the save view to
 * the activity's onClick through a debounced listener. The clicked view is kept so unbind can
 * remove its listener. unbind clears the field, detaches the listener and calls the base unbind,
 * and it throws if the bindings were already cleared.
 */
package com.rallarex.calendar.ui.setting;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallarex.basisframe.base.BaseActivity_ViewBinding;
import com.rallarex.calendar.R;

public class ContactUsActivity_ViewBinding extends BaseActivity_ViewBinding {
    public ContactUsActivity target;

    public View view2131296766;

    @UiThread
    public ContactUsActivity_ViewBinding(final ContactUsActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Throws at bind time if the id is missing or is not a LinearLayout, so the save handler
        // receives a bound view to draw.
        target.mLinearBitmap = Utils.findRequiredViewAsType(source, R.id.feedback_linear_bitmap, "field 'mLinearBitmap'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.feedback_txt_saveerweima, "method 'onClick'");
        view2131296766 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ContactUsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLinearBitmap = null;

        view2131296766.setOnClickListener(null);
        view2131296766 = null;

        super.unbind();
    }
}
