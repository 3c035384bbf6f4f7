/*
 * Connects InviteVaildTimeActivity to its inflated layout. The constructor looks up each required
 * view by id in source and assigns it to the activity's public field, then wires the save button
 * to onClick. unbind reverses this, and after it runs the activity's view fields are null.
 */
package com.rallarex.calendar.ui.shared;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallarex.basisframe.base.BaseActivity_ViewBinding;
import com.rallarex.calendar.R;
import com.rallarex.calendar.widget.BgTextView;
import com.rallarex.calendar.widget.time.WheelView;

public class InviteVaildTimeActivity_ViewBinding extends BaseActivity_ViewBinding {
    public InviteVaildTimeActivity target;

    public View saveView;

    @UiThread
    public InviteVaildTimeActivity_ViewBinding(InviteVaildTimeActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view has another type, so
        // a layout mismatch shows up as soon as the screen opens.
        target.mLinearSetTime = Utils.findRequiredViewAsType(source, R.id.linear_set_time, "field 'mLinearSetTime'", LinearLayout.class);
        target.mViewSetTime = Utils.findRequiredView(source, R.id.view_set_time, "field 'mViewSetTime'");
        target.bgWheel = Utils.findRequiredViewAsType(source, R.id.bg_wheel, "field 'bgWheel'", BgTextView.class);
        target.mSwitchTime = Utils.findRequiredViewAsType(source, R.id.switch_time, "field 'mSwitchTime'", Switch.class);
        target.mWvTime = Utils.findRequiredViewAsType(source, R.id.wv_time, "field 'mWvTime'", WheelView.class);
        target.mWvTimeType = Utils.findRequiredViewAsType(source, R.id.wv_time_type, "field 'mWvTimeType'", WheelView.class);
        target.mTxtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'mTxtTime'", TextView.class);
        target.mGroupChooseTime = Utils.findRequiredViewAsType(source, R.id.group_choose_time, "field 'mGroupChooseTime'", Group.class);

        View view;
        view = Utils.findRequiredView(source, R.id.btn_holiday_calendar_save, "method 'onClick'");
        saveView = view;
        // The debouncing listener ignores a click that arrives before the previous one has been
        // handled, and then forwards to the activity's onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        InviteVaildTimeActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of running again.
        if (null == target) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mLinearSetTime = null;
        target.mViewSetTime = null;
        target.bgWheel = null;
        target.mSwitchTime = null;
        target.mWvTime = null;
        target.mWvTimeType = null;
        target.mTxtTime = null;
        target.mGroupChooseTime = null;

        // saveView is kept only so its listener can be detached here; afterwards the button no
        // longer calls into the activity.
        this.saveView.setOnClickListener(null);
        this.saveView = null;

        super.unbind();
    }
}
