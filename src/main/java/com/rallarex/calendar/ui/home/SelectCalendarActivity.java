/*
 * Shows the user's editable calendars in a list and returns the tapped one as the activity result.
 * The list arrives through a LiveData from CalendarQueryHelper. Each emission recounts the
 * calendars with caltype 1 and marks the one whose uuid equals scheduleUuid so it is highlighted.
 * scheduleUuid comes from the launching intent, or from the stored default calendar when the
 * "settinggo" extra is 1; in that case a tap also sends the chosen uuid to the server as the new
 * default. The title's right button and the empty-list footer both open the calendar editor.
 */
package com.rallarex.calendar.ui.home;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rallarex.basisframe.base.BaseActivity;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.CalendarModel;
import com.rallarex.calendar.ui.home.adapter.CalendarAdapter;
import com.rallarex.calendar.widget.HomeTitleLayout;

import app.calendar.repository.CalendarQueryHelper;
import app.calendar.network.ServerApi;
import app.util.AppUtils;
import app.util.IntentLauncher;
import app.util.UserStore;

import java.util.List;

/**
 * 选择所属日程表
 */

public class SelectCalendarActivity extends BaseActivity {

    @BindView(R.id.title_calendar)
    HomeTitleLayout titleCalendar;
    @BindView(R.id.rv_calendar)
    RecyclerView rvCalendar;

    private CalendarAdapter calendarAdapter;
    private CalendarQueryHelper calendarPresenter;
    private String scheduleUuid;
    /**
     * 1 when opened from settings. It is read in initView before setupViews, which depends on it
     * to choose scheduleUuid and, on click, to update the default calendar.
     */
    private int fromSetting = 0;
    /**
     * Count of caltype 1 calendars in the latest emission. It stays 0 until the first emission, so
     * the VIP check in onRightClick passes until the data arrives.
     */
    private int localCalendarCount = 0;

    private LiveData<List<CalendarModel>> calendarLiveData;
    /**
     * Kept as a field so onDestroy removes the same observer instance that setupViews registered.
     */
    private Observer<List<CalendarModel>> calendarObserver = this::onCalendarsLoaded;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_calendar;
    }

    @Override
    public void initView() {
        setStatusBarColor(true, R.color.white);
        setTitleText(getString(R.string.select_from_calendar));
        //fromSetting = 1 when launched from the settings page
        fromSetting = getIntent().getIntExtra("settinggo", 0);
        calendarPresenter = new CalendarQueryHelper(this);
        setupViews();
    }

    private void setupViews() {
        scheduleUuid = getIntent().getStringExtra("param_schedule_string");
        //if launch from setting onclick, use default calendar
        if (fromSetting == 1) {
            // Replaces any uuid passed in the intent, so the stored default calendar is the one
            // highlighted.
            scheduleUuid = UserStore.getDefaultCalendarData();
        }
        titleCalendar.setOnHomeTitleClickListener(new HomeTitleLayout.HomeTitleClickAdapter() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                // Below three caltype 1 calendars the editor opens directly. For example, with 3
                // the call goes to ensureVip, and the editor opens only if it returns true.
                if (localCalendarCount < 3 || AppUtils.ensureVip(SelectCalendarActivity.this)) {
                    IntentLauncher.openCalendar(SelectCalendarActivity.this, 1, null);
                }
            }
        });

        rvCalendar.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        // On the first call the adapter is null, so it is created and attached; the else branch
        // only redraws an adapter that already exists.
        if (calendarAdapter == null) {
            calendarAdapter = new CalendarAdapter();
            rvCalendar.setAdapter(calendarAdapter);
        } else {
            calendarAdapter.notifyDataSetChanged();
        }

        View footer = getLayoutInflater().inflate(R.layout.rv_calendar_footer, null);
        footer.findViewById(R.id.tv_add_calendar).setOnClickListener(v -> {
            IntentLauncher.openCalendar(SelectCalendarActivity.this, 1, null);
        });
        // Set as the adapter's empty view, so the add-calendar link shows only while the list has
        // no items.
        calendarAdapter.setEmptyView(footer);

        // Pre-create Intent in activity scope for item clicks
        final Intent intent = new Intent();
        // Every click reuses the single Intent above and overwrites its extra before finishing.
        calendarAdapter.setOnItemClickListener((adapter, view1, position) -> {
            onCalendarItemClick(intent, adapter, view1, position);
        });

        // Observe calendars LiveData (auto-manages lifecycle)
        calendarLiveData = calendarPresenter.getEditableCalendarsLive();
        // onCalendarsLoaded runs on every emission, so later changes to the calendars recount and
        // re-highlight the list.
        calendarLiveData.observe(this, calendarObserver);
    }

    private void onCalendarsLoaded(List<CalendarModel> calendarList) {
        // Reset local calendar count for recalculation
        localCalendarCount = 0;
        for (int i = 0; i < calendarList.size(); i++) {
            CalendarModel calendarModel = calendarList.get(i);
            // Only caltype 1 counts toward the three-calendar limit that onRightClick checks.
            if (calendarModel.getCaltype() == 1) {
                localCalendarCount += 1;
            }
            //日程中已选中日历高亮显示
            if (!TextUtils.isEmpty(scheduleUuid) && TextUtils.equals(scheduleUuid, calendarModel.getUuid())) {
                calendarModel.setIsShow(1);
            } else {
                calendarModel.setIsShow(0);
            }
        }
        // The adapter gets the same list whose models were just marked.
        calendarAdapter.setList(calendarList);
    }

    private void onCalendarItemClick(Intent intent, BaseQuickAdapter adapter, View view, int position) {
        // The cast relies on the adapter holding only CalendarModel items.
        CalendarModel calendarModel = (CalendarModel) adapter.getData().get(position);
        if (calendarModel != null) {
            //从设置页进入时更新默认日程表
            if (fromSetting == 1) {
                // Sent only in the settings flow; the screen finishes right after the call is
                // made.
                ServerApi.getInstance().setDefaultCalendar(calendarModel.getUuid());
            }
            // The caller reads the chosen model under "result_calendar_info".
            intent.putExtra("result_calendar_info", calendarModel);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Cleanup LiveData reference
        if (calendarLiveData != null) {
            // Runs before super.onDestroy, while the field still refers to the LiveData that was
            // observed.
            calendarLiveData.removeObserver(calendarObserver);
            calendarLiveData = null;
        }
        super.onDestroy();
    }
}
