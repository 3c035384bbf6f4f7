/*
 * Screen for creating a new appointment, which collects a title, calendar, duration, reminder and
 * remark and then hands them to AddArrangedActivity. initData rounds the start time up to a
 * five-minute boundary and observes the editable calendars once to pick a default. It also
 * installs a default 15-minute reminder and watches the title text. Each row opens a picker with
 * startActivityForResult, and onActivityResult routes on request codes 2, 3, 4 and 9 to update the
 * matching fields and views. The next button's colour and goToAddArranged both require a non-empty
 * title and a chosen calendar.
 */
package com.rallarex.calendar.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallarex.basisframe.base.BaseActivity;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.CalendarModel;
import com.rallarex.calendar.model.EventDetailModel;
import com.rallarex.calendar.model.NoticeModel;
import com.rallarex.calendar.widget.CircleView;

import app.calendar.repository.CalendarQueryHelper;
import app.util.DebugLog;
import app.util.ToastUtils2;
import app.util.UserStore;

import java.util.Iterator;
import java.util.List;

public class NewsArrangedActivity extends BaseActivity {

    @BindView(R.id.tv_calendar)
    public TextView tvCalendar;
    @BindView(R.id.point_calendar)
    public CircleView pointCalendar;
    @BindView(R.id.tv_notice)
    public TextView tvNotice;
    @BindView(R.id.tv_times)
    public TextView tvTimes;
    @BindView(R.id.tv_remark)
    public TextView tvRemark;
    @BindView(R.id.et_style_title)
    public EditText etStyleTitle;
    @BindView(R.id.tv_arranged_next)
    public TextView tvArrangedNext;

    /**
     * Reused buffer for formatNoticeText, which empties it on each call.
     */
    public StringBuilder noticeBuilder;

    /**
     * Default reminder selection, matching the 15-minute noticeInterval below. It is sent to the
     * notice picker and replaced by that picker's JSON result.
     */
    public String noticeJson = "[{\"isCheck\":true,\"noticeInteval\":\"15\",\"noticeName\":\"提前15分钟\"}]";
    /**
     * Duration choice index, passed to the times picker as "mIndex" and replaced by its result.
     */
    public String timesIndex = "2";
    /**
     * Reminder interval in minutes as text; setDefaultNotice builds the initial notice from it.
     */
    public String noticeInterval = "15";
    /**
     * Forwarded to AddArrangedActivity as "minutes"; the times picker overwrites it together with
     * createMinutes.
     */
    public String durationMinutes = "1";
    public String createMinutes = "60";
    public CalendarQueryHelper calendarViewModel;
    /**
     * Chooses the calendar whose uuid matches the stored default, or else the first calendar.
     * After the first non-empty delivery it detaches itself, so later data changes never override
     * a calendar the user has picked.
     */
    public Observer<List<CalendarModel>> calendarObserver = new Observer<List<CalendarModel>>() {
        @Override
        public void onChanged(List<CalendarModel> calendars) {
            // A null or empty list is ignored and the observer stays attached until calendars
            // arrive.
            if (calendars == null || calendars.size() <= 0) return;
            CalendarModel model = null;
            String string = UserStore.getDefaultCalendarData();
            if (TextUtils.isEmpty(string)) {
                model = calendars.get(0);
            } else {
                for (CalendarModel calendar : calendars) {
                    if (TextUtils.equals(string, calendar.getUuid())) {
                        model = calendar;
                        break;
                    }
                }
                // Also falls back to the first calendar when the stored default uuid matches none
                // of the listed calendars.
                if (model == null) {
                    model = calendars.get(0);
                }
            }
            if (model != null) {
                showCalendar(model);
                if (calendarLiveData != null) {
                    calendarLiveData.removeObserver(this);
                    calendarLiveData = null;
                }
            }
        }
    };
    /**
     * Current reminder. It becomes non-null once setDefaultNotice runs in initData, which
     * openNoticePicker and goToAddArranged rely on.
     */
    public NoticeModel notice;
    public CalendarModel selectedCalendar;
    public EventDetailModel eventDetail;
    public long startTime;
    /**
     * Kept so the observer can remove itself; set to null afterwards so the removal happens only
     * once.
     */
    public LiveData<List<CalendarModel>> calendarLiveData;

    @Override
    public int getLayoutId() {
        return R.layout.activity_arranged_new;
    }

    @Override
    public void initData() {
        setStatusBarColor(R.color.c_F7F6FB);
        setTitleText("新建预约");
        // Must exist before observeCalendars asks it for the live calendar list.
        calendarViewModel = new CalendarQueryHelper(this);
        initStartTime(System.currentTimeMillis());
        observeCalendars();
        // Needs tvNotice to be bound, since setNotice writes the formatted text into it.
        setDefaultNotice();
        bindTitleWatcher();
    }

    @OnClick({R.id.tv_calendar, R.id.tv_times, R.id.tv_notice, R.id.tv_remark, R.id.tv_arranged_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_calendar:
                openCalendarPicker();
                break;
            case R.id.tv_times:
                openTimesPicker();
                break;
            case R.id.tv_notice:
                openNoticePicker();
                break;
            case R.id.tv_remark:
                openRemarkEditor();
                break;
            case R.id.tv_arranged_next:
                goToAddArranged();
                break;
            default:
                break;
        }
    }

    public final void openCalendarPicker() {
        Intent intent = new Intent(this, SelectCalendarActivity.class);
        intent.putExtra("param_schedule_string", getCalendarId());
        // Request code 2 is handled in onActivityResult, which reads "result_calendar_info".
        startActivityForResult(intent, 2);
    }

    public final void openTimesPicker() {
        Intent intent = new Intent(this, SelectTimesActivity.class);
        intent.putExtra("mIndex", timesIndex);
        startActivityForResult(intent, 4);
    }

    public final void openNoticePicker() {
        // Rewrites the current notice's name from its interval, with any "提醒" removed, before the
        // picker opens.
        getNotice().setNoticeName(formatNoticeText(notice.getNoticeInteval()).replace("提醒", ""));
        Intent intent = new Intent(this, SelectNoticeActivity.class);
        intent.putExtra("param_schedule_start_time", startTime);
        // The new appointment is passed as not all-day.
        intent.putExtra("param_schedule_isallday", 0);
        intent.putExtra("param_schedule_string", noticeInterval);
        intent.putExtra("param_schedule_notice_check", noticeJson);
        startActivityForResult(intent, 3);
    }

    public final void openRemarkEditor() {
        Intent intent = new Intent(this, AddRemarkActivity.class);
        intent.putExtra("param_schedule_string", getRemarkText());
        startActivityForResult(intent, 9);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers and results without data leave every field unchanged.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case 2:
                    updateNextButton();
                    CalendarModel mode = (CalendarModel) data.getSerializableExtra("result_calendar_info");
                    selectedCalendar = mode;
                    if (mode != null) {
                        showCalendar(mode);
                    }
                    break;
                case 3:
                    NoticeModel notice = (NoticeModel) data.getSerializableExtra("result_notice_info");
                    // The notice model is replaced only when one came back, while the JSON, name
                    // and interval below are always taken from the result.
                    if (notice != null) {
                        setNotice(notice, notice.getNoticeInteval());
                    }
                    noticeJson = data.getStringExtra("result_notice_info_json");
                    String noticeName = data.getStringExtra("result_notice_info_name");
                    noticeInterval = data.getStringExtra("result_notice_time");
                    showNoticeText(noticeName);
                    break;
                case 4:
                    timesIndex = data.getStringExtra("mIndex");
                    durationMinutes = data.getStringExtra("minutes");
                    createMinutes = data.getStringExtra("crateminutes");
                    String timesName = data.getStringExtra("name");
                    // The picker's duration name is shown with the "时长" suffix appended.
                    tvTimes.setText(timesName + "时长");
                    break;
                case 9:
                    setRemark(data.getStringExtra("result_remark_text"));
                    break;
                default:
                    break;
            }
        }
    }

    public final void showNoticeText(String s) {
        // An empty name shows the "not remind" string resource instead.
        if (!TextUtils.isEmpty(s)) {
            tvNotice.setText(s);
        } else {
            tvNotice.setText(getString(R.string.arranged_not_remind));
        }
    }

    /**
     * Turns a minute count into text such as "提前1小时30分钟". The count is split into weeks, days,
     * hours and minutes by range: under 60 gives minutes only, under 1440 gives hours, under 10080
     * gives days, and anything larger gives weeks. Zero parts after the leading unit are left out.
     * For example, 90 gives "提前1小时30分钟", and 10140 (169 hours, so 7 days 1 hour) gives "提前1周1小时".
     * An empty or null interval gives "不提醒".
     */
    public final String formatNoticeText(String noticeInterval) {
        if (noticeBuilder == null) {
            noticeBuilder = new StringBuilder();
        }
        if (noticeBuilder.length() > 0) {
            noticeBuilder.setLength(0);
        }
        String s;
        if (!TextUtils.isEmpty(noticeInterval)) {
            DebugLog.error("noticeName", noticeInterval);
            // Integer.parseInt throws NumberFormatException on non-numeric text.
            int time = Integer.parseInt(noticeInterval);
            noticeBuilder.append("提前");
            // The sign is dropped, so "-15" and "15" both give "提前15分钟".
            int temp = Math.abs(time);
            if (temp == 0) {
                // Zero yields "提前在日程时间", because "提前" is already in the buffer.
                s = "在日程时间";
                noticeBuilder.append(s);
            } else {
                if (temp < 60) {
                    noticeBuilder.append(temp).append("分钟");
                    DebugLog.error("noticeTime", temp + "分钟");
                } else if (temp < 24 * 60) {
                    int hour = temp / 60;
                    int minite = temp % 60;
                    noticeBuilder.append(hour).append("小时");
                    if (minite > 0) {
                        noticeBuilder.append(minite).append("分钟");
                    }
                } else if (temp < 7 * 24 * 60) {
                    int minite = temp % 60;
                    int hour = temp / 60;
                    int day = hour / 24;
                    hour = hour % 24;
                    noticeBuilder.append(day).append("天");
                    if (hour > 0) {
                        noticeBuilder.append(hour).append("小时");
                    }
                    if (minite > 0) {
                        noticeBuilder.append(minite).append("分钟");
                    }
                } else {
                    int minite = temp % 60;
                    int hour = temp / 60;
                    int day = hour / 24;
                    hour = hour % 24;
                    int week = day / 7;
                    day = day % 7;
                    noticeBuilder.append(week).append("周");
                    if (day > 0) {
                        noticeBuilder.append(day).append("天");
                    }
                    if (hour > 0) {
                        noticeBuilder.append(hour).append("小时");
                    }
                    if (minite > 0) {
                        noticeBuilder.append(minite).append("分钟");
                    }
                }
                s = noticeBuilder.toString();
            }
        } else {
            s = "不提醒";
        }
        return s;
    }

    public final void goToAddArranged() {
        String title = etStyleTitle.getText().toString().trim();
        String calendarId = getCalendarId();
        // The remark is read from the view, where setRemark stores the editor's result.
        String remark = tvRemark.getText().toString().trim();
        String text = tvNotice.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtils2.show("标题不能为空");
            return;
        }
        // An empty id means no calendar has been chosen yet, either by the observer or by the
        // picker.
        if (TextUtils.isEmpty(calendarId)) {
            ToastUtils2.show("日历不能为空");
            return;
        }
        // "不提醒" in the view sends an empty interval (no alarm); otherwise the interval of the
        // current notice is sent.
        String noticeInterval = "不提醒".equals(text) ? "" : notice.getNoticeInteval();
        Intent intent = new Intent(this, AddArrangedActivity.class);
        intent.putExtra("minutes", durationMinutes);
        intent.putExtra("title", title);
        intent.putExtra("calendarId", calendarId);
        intent.putExtra("alarms", noticeInterval);
        intent.putExtra("remark", remark);
        intent.putExtra("crateminutes", createMinutes);
        startActivity(intent);
    }

    public final void bindTitleWatcher() {
        etStyleTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateNextButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public final String getCalendarId() {
        // Returns an empty string when no calendar is set, which keeps the next button grey and
        // fails validation.
        return selectedCalendar != null ? selectedCalendar.getUuid() : "";
    }

    public final String getRemarkText() {
        return tvRemark.getText().toString();
    }

    public final NoticeModel getNotice() {
        return notice;
    }

    public final void observeCalendars() {
        if (eventDetail == null) {
            // The observer holds this reference so it can detach after the first usable list.
            calendarLiveData = calendarViewModel.getEditableCalendarsLive();
            calendarLiveData.observe(this, calendarObserver);
        }
    }

    public final void setDefaultNotice() {
        setNotice(null, noticeInterval);
    }

    public final void initStartTime(long defaultTime) {
        long start = roundToFiveMinutes(defaultTime);
        setStartTime(start);
    }

    /**
     * Rounds up to the next five-minute boundary in milliseconds, and exact multiples stay
     * unchanged. For example, 301000 ms gives 1 × 300000 with remainder 1000, so the result is
     * 600000.
     */
    public final long roundToFiveMinutes(long time) {
        long minute = 5 * 60 * 1000L;
        long temp = time / minute;
        long result = temp * minute;
        if ((time % minute) > 0) {
            result += minute;
        }
        return result;
    }

    public final void setStartTime(long start) {
        startTime = start;
    }

    public final void showCalendar(CalendarModel model) {
        tvCalendar.setText(model.getTitle());
        // Color.parseColor throws IllegalArgumentException if the calendar's colour string cannot
        // be parsed.
        pointCalendar.setCircleBg(Color.parseColor(model.getColor()));
        selectedCalendar = model;
    }

    /**
     * Greys the next button until both a trimmed title and a calendar id are present, then shows
     * it white; goToAddArranged applies the same checks.
     */
    public final void updateNextButton() {
        String title = etStyleTitle.getText().toString().trim();
        String calendarId = getCalendarId();
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(calendarId)) {
            tvArrangedNext.setTextColor(getColor(R.color.c_FF65657D));
        } else {
            tvArrangedNext.setTextColor(getColor(R.color.c_FFFFFFFF));
        }
    }

    /**
     * The view text is always derived from the interval. A given model is kept as the current
     * notice, while null data creates a new checked NoticeModel from the formatted name and the
     * interval.
     */
    public final void setNotice(NoticeModel data, String noticeInterVal) {
        String noticeName = formatNoticeText(noticeInterVal);
        tvNotice.setText(noticeName);
        if (data != null) {
            if (data != notice) {
                notice = data;
            }
        } else {
            notice = new NoticeModel(noticeName, noticeInterVal, true);
        }
    }

    public final void setRemark(String s) {
        // Null and empty both clear the remark view.
        if (!TextUtils.isEmpty(s)) {
            tvRemark.setText(s);
        } else {
            tvRemark.setText("");
        }
    }
}
