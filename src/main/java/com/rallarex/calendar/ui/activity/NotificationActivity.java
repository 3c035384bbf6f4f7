/*
 * Shows a reminder dialog for one calendar event whose id, name and color arrive as intent extras.
 * initView shows the name and color at once, then loads the full event on the IO executor.
 * loadEvent posts showEvent back to the UI thread, which either fills in the start and end times
 * or closes the screen if the event is not found. Confirm opens the loaded event's schedule view
 * and closes the screen; cancel only closes it.
 */
package com.rallarex.calendar.ui.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallarex.basisframe.base.BaseActivity;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.EventModel;
import com.rallarex.calendar.widget.CircleView;

import app.calendar.repository.CalendarQueryHelper;
import app.util.AppExecutors;
import app.util.DateUtils;
import app.util.IntentLauncher;

public class NotificationActivity extends BaseActivity {


    @BindView(R.id.view_color)
    public CircleView mViewColor;
    @BindView(R.id.txt_name)
    public TextView mTxtName;
    @BindView(R.id.txt_time)
    public TextView mTxtTime;

    public CalendarQueryHelper eventManager;
    public EventModel event;
    public String eventId;
    public String eventColor;
    public String eventName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_notification;
    }

    @OnClick({R.id.txt_cancel, R.id.txt_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_cancel:
                finish();
                break;
            case R.id.txt_confirm:
                IntentLauncher.openSchedule(this, event, null);
                finish();
                break;
        }
    }

    @Override
    public void initView() {
        setStatusBarColor(false, R.color.transparent);

        eventManager = new CalendarQueryHelper(this);
        eventId = getIntent().getStringExtra("eventId");
        eventName = getIntent().getStringExtra("eventName");
        eventColor = getIntent().getStringExtra("eventColor");
        mTxtName.setText(eventName);
        mTxtTime.setText("");
        // The color is parsed only when an extra was given, so a missing color leaves the view's
        // default background.
        if (TextUtils.isEmpty(eventColor) == false) {
            mViewColor.setCircleBg(Color.parseColor(eventColor));
        }
        // The database query runs off the main thread, and loadEvent posts the result back to it.
        AppExecutors.getInstance().ioExecutor().execute(this::loadEvent);
    }

    private void loadEvent() {
        // event is written on the IO thread and read by showEvent after runOnUiThread posts it.
        event = eventManager.getEventModel(eventId);
        runOnUiThread(() -> showEvent());
    }

    private void showEvent() {
        // If the event is not found, the screen closes instead of showing empty times.
        if (event == null) {
            finish();
            return;
        }
        // A null mTxtName means the views were unbound before the result arrived, so nothing is
        // updated.
        if (mTxtName == null) {
            return;
        }
        mTxtTime.setText("开始时间：" + DateUtils.getInstance().formatDateTime(event.getStartDate()) + "\n结束时间：" + DateUtils.getInstance().formatDateTime(event.getEndDate()));
        // For all-day events, the raw start and end values replace the formatted text.
        if (event.getAllDay() == 1) {
            mTxtTime.setText("开始时间：" + (event.getStartDate()) + "\n结束时间：" + (event.getEndDate()));
        }
    }
}
