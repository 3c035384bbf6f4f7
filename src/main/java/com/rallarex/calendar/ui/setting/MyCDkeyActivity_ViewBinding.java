/*
 * Connects MyCDkeyActivity's fields and its click handler to views in the inflated layout, and
 * disconnects them later. The constructor looks up mTxtCdkeyed and mRecycler by id and fails if
 * either one is missing. It also sends clicks on mTxtCdkeyed through a debouncing listener to
 * target.onClick. unbind undoes these steps and may run only once.
 */
package com.rallarex.calendar.ui.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallarex.basisframe.base.BaseActivity_ViewBinding;
import com.rallarex.calendar.R;

public class MyCDkeyActivity_ViewBinding extends BaseActivity_ViewBinding {
    public MyCDkeyActivity target;

    public View cdkeyedView;

    @UiThread
    public MyCDkeyActivity_ViewBinding(final MyCDkeyActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.mTxtCdkeyed, "field 'mTxtCdkeyed' and method 'onClick'");
        target.mTxtCdkeyed = Utils.castView(view, R.id.mTxtCdkeyed, "field 'mTxtCdkeyed'", TextView.class);
        // The raw view is kept in a field of its own so unbind can still remove its listener after
        // the activity's field has been set to null.
        cdkeyedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.mRecycler, "field 'mRecycler'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MyCDkeyActivity target = this.target;
        // target is null after the first unbind, so a second call throws here rather than clearing
        // the bindings twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxtCdkeyed = null;
        target.mRecycler = null;

        cdkeyedView.setOnClickListener(null);
        cdkeyedView = null;

        super.unbind();
    }
}
