/*
 * Binds the coupon screen's views to GetCouponsActivity's fields by id and routes clicks on the
 * share image, open image and share text to its onClick. Each required lookup throws, naming the
 * field, if the layout lacks the id or the view has another type. The three clickable views are
 * kept in fields so unbind can detach their listeners; unbind also nulls every bound field and can
 * succeed only once.
 */
package com.rallarex.calendar.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallarex.basisframe.base.BaseActivity_ViewBinding;
import com.rallarex.calendar.R;

public class GetCouponsActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Cleared by unbind; a second unbind sees null and throws.
     */
    public GetCouponsActivity target;

    public View viewImgShare;
    public View viewImgOpen;
    public View viewTxtShare;

    @UiThread
    public GetCouponsActivity_ViewBinding(final GetCouponsActivity target, View source) {
        super(target, source);

        this.target = target;

        // Reused for each clickable lookup: findRequiredView fetches the view once, castView gives
        // the typed field, and the same view keeps the listener.
        View view;
        target.mTopGroup = Utils.findRequiredViewAsType(source, R.id.top_group, "field 'mTopGroup'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.img_share, "field 'mImgShare' and method 'onClick'");
        target.mImgShare = Utils.castView(view, R.id.img_share, "field 'mImgShare'", ImageView.class);
        viewImgShare = view;
        // The debouncing listener drops a rapid second click, so a double tap reaches onClick
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Same pattern as the share image: typed field, stored view for unbind, click forwarded to
        // onClick.
        view = Utils.findRequiredView(source, R.id.img_open, "field 'mImgOpen' and method 'onClick'");
        target.mImgOpen = Utils.castView(view, R.id.img_open, "field 'mImgOpen'", ImageView.class);
        viewImgOpen = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTxthbprice = Utils.findRequiredViewAsType(source, R.id.txthbprice, "field 'mTxthbprice'", TextView.class);
        target.mTxtHelpNum = Utils.findRequiredViewAsType(source, R.id.txthbpricedesc, "field 'mTxtHelpNum'", TextView.class);
        // The share text goes to the same onClick, which tells the three sources apart by view id.
        view = Utils.findRequiredView(source, R.id.txt_share, "field 'mTxtShare' and method 'onClick'");
        target.mTxtShare = Utils.castView(view, R.id.txt_share, "field 'mTxtShare'", TextView.class);
        viewTxtShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.getmTxtSharedesc = Utils.findRequiredViewAsType(source, R.id.txt_sharedesc, "field 'getmTxtSharedesc'", TextView.class);
        target.mGroupOpenShow = Utils.findRequiredViewAsType(source, R.id.group_open_show, "field 'mGroupOpenShow'", Group.class);
        target.mImgUnopenShow = Utils.findRequiredViewAsType(source, R.id.img_unopen_show, "field 'mImgUnopenShow'", ImageView.class);
        target.mTxtHelpContent = Utils.findRequiredViewAsType(source, R.id.txt_help_content, "field 'mTxtHelpContent'", TextView.class);
        target.mHelpUserRecycler = Utils.findRequiredViewAsType(source, R.id.help_user_recycler, "field 'mHelpUserRecycler'", RecyclerView.class);
        target.mRuleRecycler = Utils.findRequiredViewAsType(source, R.id.rule_recycler, "field 'mRuleRecycler'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        GetCouponsActivity target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopGroup = null;
        target.mImgShare = null;
        target.mImgOpen = null;
        target.mTxthbprice = null;
        target.mTxtHelpNum = null;
        target.mTxtShare = null;
        target.getmTxtSharedesc = null;
        target.mGroupOpenShow = null;
        target.mImgUnopenShow = null;
        target.mTxtHelpContent = null;
        target.mHelpUserRecycler = null;
        target.mRuleRecycler = null;

        // Removing the listeners drops the views' references to the activity held by the anonymous
        // listeners.
        viewImgShare.setOnClickListener(null);
        viewImgShare = null;
        viewImgOpen.setOnClickListener(null);
        viewImgOpen = null;
        viewTxtShare.setOnClickListener(null);
        viewTxtShare = null;

        // The base class releases its own bindings after this class has cleared its own.
        super.unbind();
    }
}
