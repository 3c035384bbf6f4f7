/*
 * ButterKnife-style binding for SelectTimesActivity. The constructor finds three views in the
 * given source view and stores them in the activity's fields; unbind nulls them again.
 */
package com.rallarex.calendar.ui.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.rallarex.basisframe.base.BaseActivity_ViewBinding;
import com.rallarex.calendar.R;
import com.rallarex.calendar.widget.HomeTitleLayout;

public class SelectTimesActivity_ViewBinding  extends BaseActivity_ViewBinding {
    public SelectTimesActivity target;

    @UiThread
    public SelectTimesActivity_ViewBinding(SelectTimesActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type, so a layout mismatch fails at bind time.
        target.titleNotice = Utils.findRequiredViewAsType(source, R.id.title_notice, "field 'titleNotice'", HomeTitleLayout.class);
        target.mRvTimes = Utils.findRequiredViewAsType(source, R.id.rv_times, "field 'mRvTimes'", RecyclerView.class);
        target.mTvTimesTxt = Utils.findRequiredViewAsType(source, R. id. tv_time_txt, "field 'mTvTimesTxt'", TextView.class);
    }

    @Override
    public void unbind() {
        SelectTimesActivity target = this.target;
        // A second unbind call ends here with an exception instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleNotice = null;
        target.mRvTimes = null;
        target.mTvTimesTxt = null;

        // The superclass is unbound only after this class's own fields are cleared.
        super.unbind();
    }
}
