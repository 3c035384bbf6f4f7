/*
 * Attaches ScanResultActivity to its layout by assigning the image and description views. The next
 * button becomes mTxtnext and also forwards clicks to onClick. unbind clears these fields and the
 * listener, and throws if called a second time.
 */
package com.rallarex.calendar.ui.shared;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallarex.basisframe.base.BaseActivity_ViewBinding;
import com.rallarex.calendar.R;

public class ScanResultActivity_ViewBinding extends BaseActivity_ViewBinding {
    public ScanResultActivity target;

    public View nextView;

    @UiThread
    public ScanResultActivity_ViewBinding(ScanResultActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mImgImg = Utils.findRequiredViewAsType(source, R.id.img_img, "field 'mImgImg'", ImageView.class);
        target.mTxtDesc = Utils.findRequiredViewAsType(source, R.id.txt_desc, "field 'mTxtDesc'", TextView.class);

        View view;
        // One lookup serves both the field and the click handler; castView then checks that the
        // found view is a TextView.
        view = Utils.findRequiredView(source, R.id.txt_next, "field 'mTxtnext' and method 'onClick'");
        target.mTxtnext = Utils.castView(view, R.id.txt_next, "field 'mTxtnext'", TextView.class);
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        ScanResultActivity target = this.target;
        if (null == target) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mImgImg = null;
        target.mTxtDesc = null;
        target.mTxtnext = null;

        // The listener is removed through nextView because mTxtnext has already been set to null
        // above.
        this.nextView.setOnClickListener(null);
        this.nextView = null;

        super.unbind();
    }
}
