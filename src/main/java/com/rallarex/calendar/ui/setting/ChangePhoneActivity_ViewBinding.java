/*
 * Binds ChangePhoneActivity's current-number text view to its field, and routes clicks on the
 * change view to the activity's onClick through a debounced listener, keeping that view for
 * unbind. unbind clears the field and the listener, then calls the base unbind, and throws if it
 * runs a second time.
 */
package com.rallarex.calendar.ui.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallarex.basisframe.base.BaseActivity_ViewBinding;
import com.rallarex.calendar.R;

public class ChangePhoneActivity_ViewBinding extends BaseActivity_ViewBinding {
    public ChangePhoneActivity target;

    public View view2131296539;

    @UiThread
    public ChangePhoneActivity_ViewBinding(final ChangePhoneActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Throws at bind time if the layout lacks this id or the view is not a TextView.
        target.mTxtMobileNum = Utils.findRequiredViewAsType(source, R.id.cphone_txt_current_phone, "field 'mTxtMobileNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cphone_txt_change, "method 'onClick'");
        view2131296539 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ChangePhoneActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxtMobileNum = null;

        // Clearing the listener drops its reference to the activity through the captured target.
        view2131296539.setOnClickListener(null);
        view2131296539 = null;

        super.unbind();
    }
}
