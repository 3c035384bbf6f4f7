/*
 * Connects the activity's view fields to the views in its layout and disconnects them again. After
 * the base binding, the constructor looks up each required view by ID with its expected type and
 * stores it in the matching field; unbind clears those fields and then the base bindings.
 */
package com.rallarex.calendar.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.rallarex.basisframe.base.BaseActivity_ViewBinding;
import com.rallarex.calendar.R;
import com.rallarex.calendar.widget.HomeTitleLayout;
import com.rallarex.calendar.widget.calendaView.CalendarView;

public class SubscribeDetailActivity_ViewBinding extends BaseActivity_ViewBinding {

    public SubscribeDetailActivity target;

    @UiThread
    public SubscribeDetailActivity_ViewBinding(SubscribeDetailActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the view is missing from the layout or has another
        // type, naming the field in its message.
        target.titleSubscribeDetail = Utils.findRequiredViewAsType(source, R.id.title_subscribe_detail, "field 'titleSubscribeDetail'", HomeTitleLayout.class);
        target.ivDetailBg = Utils.findRequiredViewAsType(source, R.id.iv_detail_bg, "field 'ivDetailBg'", ImageView.class);
        target.ivSubscribeDetail = Utils.findRequiredViewAsType(source, R.id.iv_subscribe_detail, "field 'ivSubscribeDetail'", ImageView.class);
        target.tvSubscribeTitle = Utils.findRequiredViewAsType(source, R.id.tv_subscribe_title, "field 'tvSubscribeTitle'", TextView.class);
        target.tvSubscribeDesc = Utils.findRequiredViewAsType(source, R.id.tv_subscribe_desc, "field 'tvSubscribeDesc'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.calendarSubscribe = Utils.findRequiredViewAsType(source, R.id.calendar_subscribe, "field 'calendarSubscribe'", CalendarView.class);
    }

    @Override
    public void unbind() {
        SubscribeDetailActivity target = this.target;
        // A second unbind throws, because the first one clears target; fields are nulled before
        // super.unbind runs.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleSubscribeDetail = null;
        target.ivDetailBg = null;
        target.ivSubscribeDetail = null;
        target.tvSubscribeTitle = null;
        target.tvSubscribeDesc = null;
        target.tvDate = null;
        target.calendarSubscribe = null;

        super.unbind();
    }
}
