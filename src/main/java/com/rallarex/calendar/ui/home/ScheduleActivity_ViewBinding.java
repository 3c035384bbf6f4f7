/*
 * Uses ButterKnife's Utils to fill ScheduleActivity's view fields from the layout. Clicks on 21
 * views (the time, calendar, colour, notice, repeat, location, link, remark, add-item, share and
 * delete views) are routed to the single method target.onViewClicked(View), which has to tell them
 * apart by id. The constructor finds each view by resource id and casts it to its field's type.
 * For clickable views it also keeps the View in a field of this class and attaches a
 * DebouncingOnClickListener, which drops repeat clicks arriving in quick succession. unbind
 * reverses all of this: it nulls the target fields, detaches and nulls every stored listener view,
 * then runs the base unbind. Once unbind has run, a second call throws IllegalStateException.
 */
package com.rallarex.calendar.ui.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallarex.basisframe.base.BaseActivity_ViewBinding;
import com.rallarex.calendar.R;
import com.rallarex.calendar.widget.CircleView;
import com.rallarex.calendar.widget.ClearTextEditText;
import com.rallarex.calendar.widget.HomeTitleLayout;

/**
 * One instance belongs to one ScheduleActivity. It holds that activity until unbind clears the
 * reference.
 */
public class ScheduleActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set by the constructor and cleared by unbind. A null here is how a repeated unbind is
     * detected.
     */
    public ScheduleActivity target;

    /**
     * Each View field below holds one clickable view, so unbind can remove its listener even after
     * the target's own fields are nulled. Each field pairs with one setOnClickListener call in the
     * constructor and one clear in unbind.
     */
    public View startTimeDateView;

    public View startTimeHourView;

    public View startTimeZoneView;

    public View endTimeDateView;

    public View endTimeHourView;

    public View endTimeZoneView;

    public View calendarView;

    public View scheduleColorView;

    public View noticeView;

    public View repeatView;

    public View repeatOverView;

    public View locationView;

    public View locationMapView;

    public View linkView;

    public View remarkView;

    public View addAddressView;

    public View addLinkView;

    public View addPicsView;

    public View addRemarkView;

    /**
     * Holds the iv_share view. The target has no field for it, so this is its only reference here.
     */
    public View shareButton;

    /**
     * Holds the tv_del view. As with shareButton, the target gets only its click and no field.
     */
    public View editButton;

    /**
     * Precondition: source must contain every id looked up here. findRequiredView throws
     * IllegalStateException when an id is missing, and castView throws when a view has the wrong
     * type. The quoted description strings are only used to name the field or method in those
     * errors.
     */
    @UiThread
    public ScheduleActivity_ViewBinding(final ScheduleActivity target, View source) {
        // The base class binds its own members first, before any ScheduleActivity field is set.
        super(target, source);

        this.target = target;

        // Reused scratch reference for each clickable lookup. Each found view is copied into its
        // own field before the next lookup overwrites it.
        View view;
        // Views with no click handling are found and cast in one call and get no listener.
        target.titleSchedule = Utils.findRequiredViewAsType(source, R.id.title_schedule, "field 'titleSchedule'", HomeTitleLayout.class);
        target.editScheduleName = Utils.findRequiredViewAsType(source, R.id.edit_schedule_name, "field 'editScheduleName'", ClearTextEditText.class);
        target.circleEventColor = Utils.findRequiredViewAsType(source, R.id.circle_event_color, "field 'circleEventColor'", CircleView.class);
        target.switchAllday = Utils.findRequiredViewAsType(source, R.id.switch_allday, "field 'switchAllday'", Switch.class);
        // Clickable views follow a fixed sequence: find, cast into the target field, keep the raw
        // View in this class, then attach the listener. The description names both the field and
        // onViewClicked for error messages.
        view = Utils.findRequiredView(source, R.id.tv_start_time_date, "field 'tvStartTimeDate' and method 'onViewClicked'");
        target.tvStartTimeDate = Utils.castView(view, R.id.tv_start_time_date, "field 'tvStartTimeDate'", TextView.class);
        startTimeDateView = view;
        // Every listener in this constructor forwards to the same onViewClicked, so that method
        // must branch on the view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_start_time_hour, "field 'tvStartTimeHour' and method 'onViewClicked'");
        target.tvStartTimeHour = Utils.castView(view, R.id.tv_start_time_hour, "field 'tvStartTimeHour'", TextView.class);
        startTimeHourView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Bound as a plain View with no type cast, since the field is declared as View.
        target.lineStartTime = Utils.findRequiredView(source, R.id.line_start_time, "field 'lineStartTime'");
        view = Utils.findRequiredView(source, R.id.tv_start_time_zone, "field 'tvStartTimeZone' and method 'onViewClicked'");
        target.tvStartTimeZone = Utils.castView(view, R.id.tv_start_time_zone, "field 'tvStartTimeZone'", TextView.class);
        startTimeZoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The end-time views repeat the start-time pattern: date, hour, a plain line view, then
        // zone.
        view = Utils.findRequiredView(source, R.id.tv_end_time_date, "field 'tvEndTimeDate' and method 'onViewClicked'");
        target.tvEndTimeDate = Utils.castView(view, R.id.tv_end_time_date, "field 'tvEndTimeDate'", TextView.class);
        endTimeDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_end_time_hour, "field 'tvEndTimeHour' and method 'onViewClicked'");
        target.tvEndTimeHour = Utils.castView(view, R.id.tv_end_time_hour, "field 'tvEndTimeHour'", TextView.class);
        endTimeHourView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.lineEndTime = Utils.findRequiredView(source, R.id.line_end_time, "field 'lineEndTime'");
        view = Utils.findRequiredView(source, R.id.tv_end_time_zone, "field 'tvEndTimeZone' and method 'onViewClicked'");
        target.tvEndTimeZone = Utils.castView(view, R.id.tv_end_time_zone, "field 'tvEndTimeZone'", TextView.class);
        endTimeZoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Time picker container and its divider line are bound without listeners. The activity
        // shows and fills them itself.
        target.timePickerContainer = Utils.findRequiredViewAsType(source, R.id.time_picker_container, "field 'timePickerContainer'", FrameLayout.class);
        target.lineTimePicker = Utils.findRequiredView(source, R.id.line_time_picker, "field 'lineTimePicker'");
        // Group views tie several views in a constraint layout together so one visibility change
        // covers the whole row. Each section below starts with its Group.
        target.groupCalendar = Utils.findRequiredViewAsType(source, R.id.group_calendar, "field 'groupCalendar'", Group.class);
        view = Utils.findRequiredView(source, R.id.tv_calendar, "field 'tvCalendar' and method 'onViewClicked'");
        target.tvCalendar = Utils.castView(view, R.id.tv_calendar, "field 'tvCalendar'", TextView.class);
        calendarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Only the calendar text view is clickable in this row. The dot and arrow are
        // display-only.
        target.pointCalendar = Utils.findRequiredViewAsType(source, R.id.point_calendar, "field 'pointCalendar'", CircleView.class);
        target.ivArrowCalendar = Utils.findRequiredViewAsType(source, R.id.iv_arrow_calendar, "field 'ivArrowCalendar'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_schedule_color, "field 'tvScheduleColor' and method 'onViewClicked'");
        target.tvScheduleColor = Utils.castView(view, R.id.tv_schedule_color, "field 'tvScheduleColor'", TextView.class);
        scheduleColorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The colour row's dot and value text have no listener; only tvScheduleColor takes clicks.
        target.pointScheduleColor = Utils.findRequiredViewAsType(source, R.id.point_sch_color, "field 'pointScheduleColor'", CircleView.class);
        target.tvScheduleColorValue = Utils.findRequiredViewAsType(source, R.id.tv_sch_color_value, "field 'tvScheduleColorValue'", TextView.class);
        target.groupNotice = Utils.findRequiredViewAsType(source, R.id.group_notice, "field 'groupNotice'", Group.class);
        view = Utils.findRequiredView(source, R.id.tv_notice, "field 'tvNotice' and method 'onViewClicked'");
        target.tvNotice = Utils.castView(view, R.id.tv_notice, "field 'tvNotice'", TextView.class);
        noticeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Icon and arrow views for notice, repeat and repeat-over are bound for display only.
        target.ivNotice = Utils.findRequiredViewAsType(source, R.id.iv_notice, "field 'ivNotice'", ImageView.class);
        target.ivArrowNotice = Utils.findRequiredViewAsType(source, R.id.iv_arrow_notice, "field 'ivArrowNotice'", ImageView.class);
        target.groupRepeat = Utils.findRequiredViewAsType(source, R.id.group_repeat, "field 'groupRepeat'", Group.class);
        view = Utils.findRequiredView(source, R.id.tv_repeat, "field 'tvRepeat' and method 'onViewClicked'");
        target.tvRepeat = Utils.castView(view, R.id.tv_repeat, "field 'tvRepeat'", TextView.class);
        repeatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivRepeat = Utils.findRequiredViewAsType(source, R.id.iv_repeat, "field 'ivRepeat'", ImageView.class);
        target.ivArrowRepeat = Utils.findRequiredViewAsType(source, R.id.iv_arrow_repeat, "field 'ivArrowRepeat'", ImageView.class);
        target.groupRepeatOver = Utils.findRequiredViewAsType(source, R.id.group_repeat_over, "field 'groupRepeatOver'", Group.class);
        view = Utils.findRequiredView(source, R.id.tv_repeat_over, "field 'tvRepeatOver' and method 'onViewClicked'");
        target.tvRepeatOver = Utils.castView(view, R.id.tv_repeat_over, "field 'tvRepeatOver'", TextView.class);
        repeatOverView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivRepeatOver = Utils.findRequiredViewAsType(source, R.id.iv_repeat_over, "field 'ivRepeatOver'", ImageView.class);
        target.ivArrowRepeatOver = Utils.findRequiredViewAsType(source, R.id.iv_arrow_repeat_over, "field 'ivArrowRepeatOver'", ImageView.class);
        target.groupLocation = Utils.findRequiredViewAsType(source, R.id.group_location, "field 'groupLocation'", Group.class);
        view = Utils.findRequiredView(source, R.id.tv_location, "field 'tvLocation' and method 'onViewClicked'");
        target.tvLocation = Utils.castView(view, R.id.tv_location, "field 'tvLocation'", TextView.class);
        locationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivLocationPrefix = Utils.findRequiredViewAsType(source, R.id.iv_location_prefix, "field 'ivLocationPrefix'", ImageView.class);
        // Unlike the other image views, the location map icon is clickable and shares the same
        // handler as the text rows.
        view = Utils.findRequiredView(source, R.id.iv_location_map, "field 'ivLocationMap' and method 'onViewClicked'");
        target.ivLocationMap = Utils.castView(view, R.id.iv_location_map, "field 'ivLocationMap'", ImageView.class);
        locationMapView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivArrowLocation = Utils.findRequiredViewAsType(source, R.id.iv_arrow_location, "field 'ivArrowLocation'", ImageView.class);
        target.groupLink = Utils.findRequiredViewAsType(source, R.id.group_link, "field 'groupLink'", Group.class);
        view = Utils.findRequiredView(source, R.id.tv_link, "field 'tvLink' and method 'onViewClicked'");
        target.tvLink = Utils.castView(view, R.id.tv_link, "field 'tvLink'", TextView.class);
        linkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivLink = Utils.findRequiredViewAsType(source, R.id.iv_link, "field 'ivLink'", ImageView.class);
        target.ivArrowLink = Utils.findRequiredViewAsType(source, R.id.iv_arrow_link, "field 'ivArrowLink'", ImageView.class);
        target.lineLink = Utils.findRequiredView(source, R.id.line_link, "field 'lineLink'");
        // rvImages and ivPic are bound without any click binding in this class.
        target.groupPic = Utils.findRequiredViewAsType(source, R.id.group_pic, "field 'groupPic'", Group.class);
        target.rvImages = Utils.findRequiredViewAsType(source, R.id.rv_images, "field 'rvImages'", RecyclerView.class);
        target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
        target.groupRemark = Utils.findRequiredViewAsType(source, R.id.group_remark, "field 'groupRemark'", Group.class);
        view = Utils.findRequiredView(source, R.id.tv_remark, "field 'tvRemark' and method 'onViewClicked'");
        target.tvRemark = Utils.castView(view, R.id.tv_remark, "field 'tvRemark'", TextView.class);
        remarkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivRemark = Utils.findRequiredViewAsType(source, R.id.iv_remark, "field 'ivRemark'", ImageView.class);
        target.ivArrowRemark = Utils.findRequiredViewAsType(source, R.id.iv_arrow_remark, "field 'ivArrowRemark'", ImageView.class);
        // The four "add" entries below each get a field, a kept View and a listener. All of them
        // forward to onViewClicked like the rows above.
        view = Utils.findRequiredView(source, R.id.tv_add_address, "field 'tvAddAddress' and method 'onViewClicked'");
        target.tvAddAddress = Utils.castView(view, R.id.tv_add_address, "field 'tvAddAddress'", TextView.class);
        addAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_add_link, "field 'tvAddLink' and method 'onViewClicked'");
        target.tvAddLink = Utils.castView(view, R.id.tv_add_link, "field 'tvAddLink'", TextView.class);
        addLinkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_add_pics, "field 'tvAddPics' and method 'onViewClicked'");
        target.tvAddPics = Utils.castView(view, R.id.tv_add_pics, "field 'tvAddPics'", TextView.class);
        addPicsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_add_remark, "field 'tvAddRemark' and method 'onViewClicked'");
        target.tvAddRemark = Utils.castView(view, R.id.tv_add_remark, "field 'tvAddRemark'", TextView.class);
        addRemarkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // vBottomOper and the share and edit groups are plain bindings used for layout and
        // visibility.
        target.vBottomOper = Utils.findRequiredView(source, R.id.view_bottom_oper, "field 'vBottomOper'");
        target.groupShare = Utils.findRequiredViewAsType(source, R.id.group_share, "field 'groupShare'", Group.class);
        target.groupEdit = Utils.findRequiredViewAsType(source, R.id.group_edit, "field 'groupEdit'", Group.class);
        // iv_share is bound only for its click. The description names just the method because no
        // target field receives it.
        view = Utils.findRequiredView(source, R.id.iv_share, "method 'onViewClicked'");
        shareButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // tv_del follows the same click-only pattern, kept in editButton so unbind can detach it.
        view = Utils.findRequiredView(source, R.id.tv_del, "method 'onViewClicked'");
        editButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Must run at most once per binding. It leaves the activity's view fields null, so nothing
     * should read them afterwards.
     */
    @Override
    public void unbind() {
        ScheduleActivity target = this.target;
        // A second call finds target already null and throws instead of touching the views again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields are nulled, so the binding is already marked as released while
        // cleanup runs.
        this.target = null;

        // Nulls every target field the constructor set, including those whose View is also kept in
        // this class.
        target.titleSchedule = null;
        target.editScheduleName = null;
        target.circleEventColor = null;
        target.switchAllday = null;
        target.tvStartTimeDate = null;
        target.tvStartTimeHour = null;
        target.lineStartTime = null;
        target.tvStartTimeZone = null;
        target.tvEndTimeDate = null;
        target.tvEndTimeHour = null;
        target.lineEndTime = null;
        target.tvEndTimeZone = null;
        target.timePickerContainer = null;
        target.lineTimePicker = null;
        target.groupCalendar = null;
        target.tvCalendar = null;
        target.pointCalendar = null;
        target.ivArrowCalendar = null;
        target.tvScheduleColor = null;
        target.pointScheduleColor = null;
        target.tvScheduleColorValue = null;
        target.groupNotice = null;
        target.tvNotice = null;
        target.ivNotice = null;
        target.ivArrowNotice = null;
        target.groupRepeat = null;
        target.tvRepeat = null;
        target.ivRepeat = null;
        target.ivArrowRepeat = null;
        target.groupRepeatOver = null;
        target.tvRepeatOver = null;
        target.ivRepeatOver = null;
        target.ivArrowRepeatOver = null;
        target.groupLocation = null;
        target.tvLocation = null;
        target.ivLocationPrefix = null;
        target.ivLocationMap = null;
        target.ivArrowLocation = null;
        target.groupLink = null;
        target.tvLink = null;
        target.ivLink = null;
        target.ivArrowLink = null;
        target.lineLink = null;
        target.groupPic = null;
        target.rvImages = null;
        target.ivPic = null;
        target.groupRemark = null;
        target.tvRemark = null;
        target.ivRemark = null;
        target.ivArrowRemark = null;
        target.tvAddAddress = null;
        target.tvAddLink = null;
        target.tvAddPics = null;
        target.tvAddRemark = null;
        target.vBottomOper = null;
        target.groupShare = null;
        target.groupEdit = null;

        // Listeners are detached through this class's own fields, because the target fields are
        // already null. Each field is then nulled so the binding stops referencing the view.
        startTimeDateView.setOnClickListener(null);
        startTimeDateView = null;
        startTimeHourView.setOnClickListener(null);
        startTimeHourView = null;
        startTimeZoneView.setOnClickListener(null);
        startTimeZoneView = null;
        endTimeDateView.setOnClickListener(null);
        endTimeDateView = null;
        endTimeHourView.setOnClickListener(null);
        endTimeHourView = null;
        endTimeZoneView.setOnClickListener(null);
        endTimeZoneView = null;
        calendarView.setOnClickListener(null);
        calendarView = null;
        scheduleColorView.setOnClickListener(null);
        scheduleColorView = null;
        noticeView.setOnClickListener(null);
        noticeView = null;
        repeatView.setOnClickListener(null);
        repeatView = null;
        repeatOverView.setOnClickListener(null);
        repeatOverView = null;
        locationView.setOnClickListener(null);
        locationView = null;
        locationMapView.setOnClickListener(null);
        locationMapView = null;
        linkView.setOnClickListener(null);
        linkView = null;
        remarkView.setOnClickListener(null);
        remarkView = null;
        addAddressView.setOnClickListener(null);
        addAddressView = null;
        addLinkView.setOnClickListener(null);
        addLinkView = null;
        addPicsView.setOnClickListener(null);
        addPicsView = null;
        addRemarkView.setOnClickListener(null);
        addRemarkView = null;
        // The share and delete views have no target field, so this is the only place their
        // listeners are removed.
        shareButton.setOnClickListener(null);
        shareButton = null;
        editButton.setOnClickListener(null);
        editButton = null;

        // The base class clears its own bindings last, after this class has finished its cleanup.
        super.unbind();
    }
}
