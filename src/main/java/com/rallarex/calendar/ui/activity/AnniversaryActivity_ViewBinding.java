/*
 * Connects AnniversaryActivity's views to its fields and its onClick handler. The constructor
 * finds each view by id in source, assigns it to the activity field, and routes clicks on the
 * appointment text and the poster image to target.onClick. unbind reverses this by clearing fields
 * and listeners, and clearing target marks the binding as used up.
 */
package com.rallarex.calendar.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallarex.basisframe.base.BaseActivity_ViewBinding;
import com.rallarex.calendar.R;

public class AnniversaryActivity_ViewBinding extends BaseActivity_ViewBinding {

    /**
     * Non-null while bound; unbind sets it to null, and a second unbind throws because of that.
     */
    public AnniversaryActivity target;

    /**
     * Kept so unbind can remove the click listeners it attached.
     */
    public View txtAppointmenView;
    public View imageKneadView;

    @UiThread
    public AnniversaryActivity_ViewBinding(final AnniversaryActivity target, View source) {
        super(target, source);
        this.target = target;

        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
        // The description string only appears in the error thrown when the id is missing from
        // source.
        View view = Utils.findRequiredView(source, R.id.txt_appointmen, "field 'mTxtAppointmen' and method 'onClick'");
        target.mTxtAppointmen = Utils.castView(view, R.id.txt_appointmen, "field 'mTxtAppointmen'", TextView.class);
        txtAppointmenView = view;
        // The debouncing listener drops a click that arrives while an earlier one is still being
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTxtAppointmenNum = Utils.findRequiredViewAsType(source, R.id.txt_appointmen_num, "field 'mTxtAppointmenNum'", TextView.class);
        target.mTxtAppointmenDay = Utils.findRequiredViewAsType(source, R.id.txt_appointmen_day, "field 'mTxtAppointmenDay'", TextView.class);
        target.mTxtAppointmenHour = Utils.findRequiredViewAsType(source, R.id.txt_appointmen_hour, "field 'mTxtAppointmenHour'", TextView.class);
        target.mTxtAppointmenMinute = Utils.findRequiredViewAsType(source, R.id.txt_appointmen_minute, "field 'mTxtAppointmenMinute'", TextView.class);
        target.mTxtAppointmenSecond = Utils.findRequiredViewAsType(source, R.id.txt_appointmen_second, "field 'mTxtAppointmenSecond'", TextView.class);
        imageKneadView = Utils.findRequiredView(source, R.id.image_knead, "method 'onClick'");
        imageKneadView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        AnniversaryActivity target = this.target;
        // Guards against a double unbind, which would otherwise fail later on the already-cleared
        // view references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecycler = null;
        target.mTxtAppointmen = null;
        target.mTxtAppointmenNum = null;
        target.mTxtAppointmenDay = null;
        target.mTxtAppointmenHour = null;
        target.mTxtAppointmenMinute = null;
        target.mTxtAppointmenSecond = null;

        txtAppointmenView.setOnClickListener(null);
        txtAppointmenView = null;
        imageKneadView.setOnClickListener(null);
        imageKneadView = null;

        // The base class is unbound last, after this class has released its own fields.
        super.unbind();
    }
}
