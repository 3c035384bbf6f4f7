/*
 * Binds the title bar and the pager of the big-picture screen into the activity's fields, and
 * clears them again on unbind.
 */
package com.rallarex.calendar.ui.home;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.internal.Utils;

import com.rallarex.basisframe.base.BaseActivity_ViewBinding;
import com.rallarex.calendar.R;
import com.rallarex.calendar.widget.HomeTitleLayout;

public class MultiBigPicActivity_ViewBinding extends BaseActivity_ViewBinding {
    public MultiBigPicActivity target;

    @UiThread
    public MultiBigPicActivity_ViewBinding(MultiBigPicActivity target, View source) {
        super(target, source);

        this.target = target;

        // ButterKnife's findRequiredViewAsType throws if the layout lacks the id or the view has
        // another type, so a layout mismatch fails at bind time.
        target.titleBigPic = Utils.findRequiredViewAsType(source, R.id.title_big_pic, "field 'titleBigPic'", HomeTitleLayout.class);
        target.pagerPic = Utils.findRequiredViewAsType(source, R.id.pager_pic, "field 'pagerPic'", ViewPager2.class);
    }

    @Override
    public void unbind() {
        MultiBigPicActivity target = this.target;
        // A second unbind throws instead of silently clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is dropped before its fields are nulled, so any later unbind call hits the
        // check above.
        this.target = null;

        target.titleBigPic = null;
        target.pagerPic = null;

        super.unbind();
    }
}
