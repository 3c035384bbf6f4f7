/*
 * Binds EditNickNameActivity's nickname field, and routes clicks on the finish view to the
 * activity's onClick through a debounced listener, keeping that view for unbind. unbind clears the
 * field and the listener before calling the base unbind, and throws if the bindings were already
 * cleared.
 */
package com.rallarex.calendar.ui.setting;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallarex.basisframe.base.BaseActivity_ViewBinding;
import com.rallarex.calendar.R;

public class EditNickNameActivity_ViewBinding extends BaseActivity_ViewBinding {
    public EditNickNameActivity target;

    public View view2131296692;

    @UiThread
    public EditNickNameActivity_ViewBinding(final EditNickNameActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.mEdtNickName = Utils.findRequiredViewAsType(source, R.id.editnname_edt_nickname, "field 'mEdtNickName'", EditText.class);
        view = Utils.findRequiredView(source, R.id.editnname_txt_editfinish, "method 'onClick'");
        view2131296692 = view;
        // The debouncing listener drops a repeat tap that arrives before clicks are re-enabled on
        // the next main-thread pass, so a double tap within that window sends one update.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        EditNickNameActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEdtNickName = null;

        view2131296692.setOnClickListener(null);
        view2131296692 = null;

        super.unbind();
    }
}
