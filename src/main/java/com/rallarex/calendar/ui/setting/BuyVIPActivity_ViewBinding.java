package com.rallarex.calendar.ui.setting;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallarex.basisframe.base.BaseActivity_ViewBinding;

/**
 * Binds BuyVIPActivity's views and routes both clickable views to its onClick. unbind undoes every
 * step.
 */
public class BuyVIPActivity_ViewBinding extends BaseActivity_ViewBinding {
    public BuyVIPActivity target;

    public View view2131296448;

    public View view2131296445;

    @UiThread
    public BuyVIPActivity_ViewBinding(final BuyVIPActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.mTopGroup = Utils.findRequiredViewAsType(source, 2131296439, "field 'mTopGroup'", RelativeLayout.class);
        target.mRecycler = Utils.findRequiredViewAsType(source, 2131296444, "field 'mRecycler'", RecyclerView.class);
        target.mTxtTitle = Utils.findRequiredViewAsType(source, 2131298017, "field 'mTxtTitle'", TextView.class);
        // This view is both a field and a click target, so it is looked up once and then cast, not
        // found twice.
        view = Utils.findRequiredView(source, 2131296448, "field 'mTxtGoBuy' and method 'onClick'");
        target.mTxtGoBuy = Utils.castView(view, 2131296448, "field 'mTxtGoBuy'", TextView.class);
        view2131296448 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTxtAgree = Utils.findRequiredViewAsType(source, 2131296354, "field 'mTxtAgree'", TextView.class);
        // This view has no field. It is kept only so unbind can detach its listener.
        view = Utils.findRequiredView(source, 2131296445, "method 'onClick'");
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
        // A second unbind throws instead of passing silently, because target is nulled on the
        // first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopGroup = null;
        target.mRecycler = null;
        target.mTxtTitle = null;
        target.mTxtGoBuy = null;
        target.mTxtAgree = null;

        view2131296448.setOnClickListener(null);
        view2131296448 = null;
        view2131296445.setOnClickListener(null);
        view2131296445 = null;

        super.unbind();
    }
}
