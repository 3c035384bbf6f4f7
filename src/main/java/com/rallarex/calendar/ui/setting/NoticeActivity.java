/*
 * Shows a paged list of notices and lets the user open the event a notice links to, or answer a
 * share invitation. initView creates a CalendarRepository and a CalendarQueryHelper. It asks the
 * SharePresenter2 for page 1 only when the network is available, and always builds the list.
 * Results come back through onNotices and onMoreNotices, and onLoadMore moves page forward for
 * each later request. Tapping an event notice looks the event up on a background executor and
 * shows it in a single reused EventDetailDialog on the UI thread. The agree and reject buttons
 * send the choice to the presenter and update the row at once. onPullDatas stores pulled calendar
 * and event data in the repository.
 */
package com.rallarex.calendar.ui.setting;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.rallarex.basisframe.base.RxBaseActivity;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.EventModel;
import com.rallarex.calendar.model.PullCalendarModel;
import com.rallarex.calendar.model.PullDatasModel;
import com.rallarex.calendar.model.PullEventModel;
import com.rallarex.calendar.model.shared.NoticeDataModel;
import com.rallarex.calendar.model.shared.SharedNoticeModel;
import com.rallarex.calendar.ui.setting.adapter.NoticeAdapter;

import app.di.AppComponentHolder;
import app.di.activity.ActivityComponentImpl;
import app.activity.provider.ActivityModule;
import app.calendar.view.ShareView2;
import app.calendar.repository.CalendarRepository;
import app.calendar.repository.CalendarQueryHelper;
import app.presenter.SharePresenter2;
import app.util.ToastUtils2;
import app.util.AppExecutors;
import app.util.AppUtils;
import app.calendar.dialog.EventDetailDialog;

import java.util.List;

public class NoticeActivity extends RxBaseActivity<SharePresenter2> implements ShareView2, OnLoadMoreListener {

    @BindView(R.id.notice_recycler)
    public RecyclerView mRecycler;

    public CalendarRepository calendarRepository;
    public CalendarQueryHelper loadPresenter;
    public NoticeAdapter adapter;
    public EventDetailDialog eventDialog;
    /**
     * This is the page number sent to presenter.loadNotices, starting at 1. onLoadMore raises it
     * before each further request, and nothing in this class resets it.
     */
    public int page = 1;

    @Override
    public void initInjector() {
        ActivityComponentImpl.Builder builder = ActivityComponentImpl.builder();
        builder.activityModule(new ActivityModule(this));
        builder.appComponent(AppComponentHolder.getInstance());
        builder.build().injectNoticeActivity(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_notice_list;
    }

    /** 初始化视图*/
    @Override
    public void initView() {
        setTitleText("通知");
        setTitleBarColor(R.color.colorPrimary);

        calendarRepository = new CalendarRepository(this);
        loadPresenter = new CalendarQueryHelper(this);

        setBackIcon(R.drawable.white_back_arrow);

        // Without a network no request is sent, but initNoticeList still runs, so the empty view
        // appears.
        if (AppUtils.isNetworkAvailable(this)) {
            presenter.loadNotices(page);
        } else {
            ToastUtils2.showShort("网络不可用，请检查网络");
        }

        initNoticeList();
    }

    @Override
    public void onNoticeRequestFinished() {

    }

    @Override
    public void onPullDatas(PullDatasModel datas) {
        // The calendar and the events are stored independently: a null calendar skips only the
        // calendar insert, and a null or empty event list skips only the event insert.
        PullCalendarModel calendar = datas.getCalendar();
        List<PullEventModel> events = datas.getEvents();
        if (calendar != null) {
            calendarRepository.addPulledCalendar(calendar);
        }
        if (events != null && events.size() > 0) {
            calendarRepository.addPulledEventsAsync(events);
        }
    }

    public final void initNoticeList() {
        adapter = new NoticeAdapter();
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(adapter);
        // Reaching the end of the list calls onLoadMore on this activity, which requests the next
        // page.
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        adapter.setEmptyView(R.layout.layout_empty_view);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                SharedNoticeModel model = NoticeActivity.this.adapter.getData().get(position);
                // Only notices whose getIs_event() returns 1 react to a tap; a tap on any other
                // notice does nothing.
                if (model.getIs_event() == 1) {
                    // The event lookup runs on the background executor, and the result is shown
                    // through runOnUiThread, because dialogs must be shown on the main thread.
                    AppExecutors.getInstance().backgroundExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            EventModel event = loadPresenter.getEventModel(model.getEvent_uuid());
                            runOnUiThread(() -> {
                                showEvent(event);
                            });
                        }

                        private void showEvent(EventModel eventModel) {
                            // A notice whose event can no longer be found shows a toast and opens
                            // no dialog.
                            if (eventModel == null) {
                                ToastUtils2.showShort("该日程已被删除");
                                return;
                            }
                            // The dialog is created on the first successful tap and reused for
                            // every later one.
                            if (eventDialog == null) {
                                eventDialog = new EventDetailDialog(NoticeActivity.this);
                            }
                            eventDialog.showEvent(eventModel);
                        }
                    });
                }
            }
        });

        // Only these two child ids trigger onItemChildClick below.
        adapter.addChildClickViewIds(R.id.layout_agree, R.id.layout_reject);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                SharedNoticeModel inviteInfo = NoticeActivity.this.adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.layout_agree: {
                        // Invite type 1 goes through updateShareStatus and every other type
                        // through auditSharedItem. Both receive 2 for agree and 1 for reject, and
                        // the same number is written to the row's audit flag.
                        if (inviteInfo.getInvite_type() == 1) {
                            presenter.updateShareStatus(inviteInfo.getId(), 2);
                        } else {
                            presenter.auditSharedItem(inviteInfo.getId(), 2);
                        }
                        // The row's flag changes at once, without waiting for the presenter's
                        // result.
                        NoticeActivity.this.adapter.getData().get(position).setAudit_flg(2);
                        break;
                    }
                    case R.id.layout_reject: {
                        if (inviteInfo.getInvite_type() == 1) {
                            presenter.updateShareStatus(inviteInfo.getId(), 1);
                        } else {
                            presenter.auditSharedItem(inviteInfo.getId(), 1);
                        }

                        NoticeActivity.this.adapter.getData().get(position).setAudit_flg(1);
                        break;
                    }
                }
                // This runs after either button, redrawing the row so it shows its new audit flag.
                NoticeActivity.this.adapter.notifyItemChanged(position);
            }
        });

    }

    @Override
    public void onNotices(NoticeDataModel modelData) {
        // A non-empty page replaces the whole list and leaves loading open. A null or empty page
        // shows the empty view and stops any further onLoadMore calls.
        if (modelData != null && modelData.getList().size() > 0) {
            adapter.setList(modelData.getList());
            adapter.getLoadMoreModule().loadMoreComplete();
        } else {
            adapter.setEmptyView(R.layout.layout_empty_view);
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    @Override
    public void onMoreNotices(NoticeDataModel modelData) {
        // modelData is checked for null before its list is added.
        adapter.getLoadMoreModule().loadMoreComplete();
        if (modelData != null) {
            adapter.addData(modelData.getList());
        }

        // A page with fewer than 20 items is treated as the last one. For example, 12 items end
        // loading, while exactly 20 leave it open, so an empty next page then ends it.
        if (modelData == null || modelData.getList().size() < 20) {
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    @Override
    public void onLoadMore() {
        // page is raised before the request, so the first scroll to the bottom asks for page 2.
        page++;
        presenter.loadNotices(page);
    }
}
