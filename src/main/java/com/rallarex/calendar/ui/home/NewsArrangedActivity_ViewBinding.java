/*
 * Binds seven views of the new-appointment layout into the activity's fields. Five of them get
 * debounced click listeners that forward to the activity's onClick. Those five views are also kept
 * here so unbind can detach their listeners after nulling the activity's fields. unbind may run
 * only once.
 */
package com.rallarex.calendar.ui.home;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallarex.basisframe.base.BaseActivity_ViewBinding;
import com.rallarex.calendar.R;
import com.rallarex.calendar.widget.CircleView;

public class NewsArrangedActivity_ViewBinding extends BaseActivity_ViewBinding {
    public NewsArrangedActivity target;

    /**
     * Held only so unbind can remove the click listeners; pointCalendar and etStyleTitle have no
     * listener and are not stored.
     */
    public View calendarView;
    public View timesView;
    public View noticeView;
    public View remarkView;
    public View nextView;

    @UiThread
    public NewsArrangedActivity_ViewBinding(NewsArrangedActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout, and castView throws if the
        // view is not a TextView.
        view = Utils.findRequiredView(source, R.id.tv_calendar, "field 'tvCalendar' and method 'onClick'");
        target.tvCalendar = Utils.castView(view, R.id.tv_calendar, "field 'tvCalendar'", TextView.class);
        this.calendarView = view;
        // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks, so a double tap opens
        // a picker or the next screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // Bound without a listener, because onClick handles no click from this view.
        target.pointCalendar = Utils.findRequiredViewAsType(source, R.id.point_calendar, "field 'pointCalendar'", CircleView.class);
        view = Utils.findRequiredView(source, R.id.tv_notice, "field 'tvNotice' and method 'onClick'");
        target.tvNotice = Utils.castView(view, R.id.tv_notice, "field 'tvNotice'", TextView.class);
        this.noticeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_times, "field 'tvTimes' and method 'onClick'");
        target.tvTimes = Utils.castView(view, R.id.tv_times, "field 'tvTimes'", TextView.class);
        this.timesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_remark, "field 'tvRemark' and method 'onClick'");
        target.tvRemark = Utils.castView(view, R.id.tv_remark, "field 'tvRemark'", TextView.class);
        this.remarkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // The title field gets no click listener; the activity's own text watcher reacts to its
        // edits.
        target.etStyleTitle = Utils.findRequiredViewAsType(source, R.id.et_style_title, "field 'etStyleTitle'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_arranged_next, "field 'tvArrangedNext' and method 'onClick'");
        target.tvArrangedNext = Utils.castView(view, R.id.tv_arranged_next, "field 'tvArrangedNext'", TextView.class);
        this.nextView = view;
        // The next button's clicks reach goToAddArranged through onClick's switch on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        NewsArrangedActivity target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvCalendar = null;
        target.pointCalendar = null;
        target.tvNotice = null;
        target.tvTimes = null;
        target.tvRemark = null;
        target.etStyleTitle = null;
        target.tvArrangedNext = null;

        // Listeners are removed so the views no longer hold the anonymous listeners that reference
        // the activity.
        this.calendarView.setOnClickListener(null);
        this.calendarView = null;
        this.noticeView.setOnClickListener(null);
        this.noticeView = null;
        this.timesView.setOnClickListener(null);
        this.timesView = null;
        this.remarkView.setOnClickListener(null);
        this.remarkView = null;
        this.nextView.setOnClickListener(null);
        this.nextView = null;

        super.unbind();
    }
}
