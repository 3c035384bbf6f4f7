/*
 * Wires the purchase screen's layout into BuyVIPActivity. The constructor looks up five views and
 * stores them in the activity's fields, and attaches debounced click listeners to the buy and
 * close views, which both forward to the activity's single onClick. The two clicked views are kept
 * in fields so unbind can detach their listeners later. unbind clears the activity fields and
 * listeners, then defers to the base binding, and a second unbind call fails.
 */
package com.rallarex.calendar.ui.setting;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallarex.basisframe.base.BaseActivity_ViewBinding;
import com.rallarex.calendar.R;

public class BuyVIPActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set to null by unbind, and a null value marks the bindings as already cleared.
     */
    public BuyVIPActivity target;

    public View view2131296448;

    public View view2131296445;

    /**
     * Each required lookup throws if the id is missing from source or has the wrong type, so a
     * layout change that drops one of these ids fails here at bind time rather than at a later
     * field access.
     */
    @UiThread
    public BuyVIPActivity_ViewBinding(final BuyVIPActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.mTopGroup = Utils.findRequiredViewAsType(source, R.id.buyvip_grouptop, "field 'mTopGroup'", RelativeLayout.class);
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.buyvip_recycler_price, "field 'mRecycler'", RecyclerView.class);
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.toplayout_txt_title, "field 'mTxtTitle'", TextView.class);
        // The buy view is both a field and a click target, so it is found once as a plain View,
        // then cast for the field and also kept for the listener.
        view = Utils.findRequiredView(source, R.id.buyvip_txt_gobuy, "field 'mTxtGoBuy' and method 'onClick'");
        target.mTxtGoBuy = Utils.castView(view, R.id.buyvip_txt_gobuy, "field 'mTxtGoBuy'", TextView.class);
        view2131296448 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTxtAgree = Utils.findRequiredViewAsType(source, R.id.agree_tv, "field 'mTxtAgree'", TextView.class);
        view = Utils.findRequiredView(source, R.id.buyvip_txt_close, "method 'onClick'");
        view2131296445 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        BuyVIPActivity target = this.target;
        // Clearing target before anything else makes a repeated unbind throw here instead of
        // nulling fields a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopGroup = null;
        target.mRecycler = null;
        target.mTxtTitle = null;
        target.mTxtGoBuy = null;
        target.mTxtAgree = null;

        // Removing the listeners drops the anonymous classes that capture the final target
        // parameter, so these views stop referencing the activity.
        view2131296448.setOnClickListener(null);
        view2131296448 = null;
        view2131296445.setOnClickListener(null);
        view2131296445 = null;

        super.unbind();
    }
}
