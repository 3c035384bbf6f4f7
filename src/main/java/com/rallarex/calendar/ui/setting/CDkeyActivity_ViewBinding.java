/*
 * Binds CDkeyActivity's code input and exchange button to its fields and routes clicks on the
 * exchange button and the my-codes view to the activity's onClick through debounced listeners.
 * Both clicked views are kept so unbind can detach their listeners, and unbind also clears the two
 * fields and may run only once.
 */
package com.rallarex.calendar.ui.setting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallarex.basisframe.base.BaseActivity_ViewBinding;
import com.rallarex.calendar.R;

public class CDkeyActivity_ViewBinding extends BaseActivity_ViewBinding {
    public CDkeyActivity target;

    public View view2131296473;

    public View view2131296476;

    @UiThread
    public CDkeyActivity_ViewBinding(final CDkeyActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.mEdtCdkey = Utils.findRequiredViewAsType(source, R.id.cdkey_edt_cdkeycontent, "field 'mEdtCdkey'", EditText.class);
        // The exchange button is both a field and a click target, so one lookup feeds the cast and
        // the listener.
        view = Utils.findRequiredView(source, R.id.cdkey_btn_cdkey, "field 'mBtnCdkey' and method 'onClick'");
        target.mBtnCdkey = Utils.castView(view, R.id.cdkey_btn_cdkey, "field 'mBtnCdkey'", Button.class);
        view2131296473 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cdkey_txt_mycdkey, "method 'onClick'");
        view2131296476 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CDkeyActivity target = this.target;
        // Target is nulled first, so a second unbind throws here instead of repeating the cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEdtCdkey = null;
        target.mBtnCdkey = null;

        // Detaching the listeners drops the anonymous classes that hold the captured target, so
        // these views stop referencing the activity.
        view2131296473.setOnClickListener(null);
        view2131296473 = null;
        view2131296476.setOnClickListener(null);
        view2131296476 = null;

        super.unbind();
    }
}
