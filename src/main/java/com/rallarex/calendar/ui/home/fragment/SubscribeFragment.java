/*
 * Lists public calendars that can be subscribed to, using an injected SubscribePresenter for
 * loading and subscribing. initView loads the list, and showSubscribes creates the adapter and its
 * tap handlers on the first non-empty result. A subscribe-button tap asks the presenter to
 * subscribe. On success, onPullDataSuccess saves the pulled calendar and events and marks the row
 * joined. Tapping a joined row opens SubscribeDetailActivity, and an OK result marks that row not
 * joined and lowers its count.
 */
package com.rallarex.calendar.ui.home.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rallarex.basisframe.base.RxBaseFragment;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.PullCalendarModel;
import com.rallarex.calendar.model.PullDatasModel;
import com.rallarex.calendar.model.PullEventModel;
import com.rallarex.calendar.model.SubscribeModel;
import com.rallarex.calendar.ui.home.SubscribeDetailActivity;
import com.rallarex.calendar.ui.home.adapter.SubscribeAdapter;

import app.di.AppComponentHolder;
import app.di.activity.FragmentComponentImpl;
import app.activity.provider.FragmentModule;
import app.calendar.view.SubscribeView;
import app.calendar.repository.CalendarRepository;
import app.presenter.SubscribePresenter;
import app.util.AppUtils;

import java.util.List;

public class SubscribeFragment extends RxBaseFragment<SubscribePresenter> implements SubscribeView {
    /**
     * Row of the last item tap, read back in onActivityResult to update that row.
     */
    public int clickedPosition;
    /**
     * Row of the last subscribe-button tap, used when the pulled calendar cannot be matched to a
     * row.
     */
    public int clickedChildPosition;

    public RecyclerView recyclerView;
    public SubscribeAdapter adapter;
    public CalendarRepository storage;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_subscribe;
    }

    @Override
    public void initInjector() {
        // Builds the injection component and injects this fragment, which supplies the presenter
        // used in initView.
        FragmentComponentImpl.Builder builder = FragmentComponentImpl.builder();
        builder.setAppComponent(AppComponentHolder.getInstance());
        builder.setFragmentModule(new FragmentModule(this));
        builder.build().injectSubscribeFragment(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView(View view) {
        //日历数据存储
        storage = new CalendarRepository(getContext());
        recyclerView = view.findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // Rows appear without an add animation.
        recyclerView.getItemAnimator().setAddDuration(0);

        presenter.loadPublicList();
    }

    private void openSubscribeDetail(BaseQuickAdapter adapter, View view, int position) {
        // When AppUtils.isClickAllowed() refuses, the tap is dropped and the stored position stays
        // unchanged.
        if (!AppUtils.isClickAllowed()) return;
        clickedPosition = position;
        SubscribeModel schedule = (SubscribeModel) adapter.getData().get(position);
        // Only joined rows (is_join == 1) open the detail screen; other rows ignore item taps.
        if (schedule.getIs_join() == 1) {
            Intent intent = new Intent(getActivity(), SubscribeDetailActivity.class);
            // The model itself is sent as an extra, so SubscribeModel must be storable in an
            // Intent.
            intent.putExtra("param_schedule_string", schedule);
            startActivityForResult(intent, 1);
        }
    }

    private void onSubscribeChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (!AppUtils.isClickAllowed()) return;
        clickedChildPosition = position;
        // Only the subscribe button is handled; other child views do nothing.
        switch (view.getId()) {
            case R.id.btn_subscribe:
                SubscribeModel scribe = (SubscribeModel) adapter.getData().get(position);
                String scribeId = scribe.getId();
                presenter.subscribePublicCalendar(scribeId);
                break;
        }
    }

    @Override
    public void showSubscribes(List<SubscribeModel> dataList) {
        if (dataList != null && dataList.size() > 0) {
            // The first non-empty list creates the adapter. Later lists replace the adapter's
            // data. Empty or null results change nothing.
            if (adapter == null) {
                adapter = new SubscribeAdapter(dataList);
                recyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener((adapter1, view, position) -> openSubscribeDetail(adapter1, view, position));
                adapter.setOnItemChildClickListener((adapter1, view, position) -> onSubscribeChildClick(adapter1, view, position));
            } else {
                if (adapter.getData() != dataList) {
                    adapter.getData().clear();
                    adapter.getData().addAll(dataList);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onQuitSubscribeSuccess() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, and request code 1 is the one used in openSubscribeDetail.
        if (resultCode == -1) {
            if (requestCode == 1) {
                if (adapter != null) {
                    SubscribeModel schedule = (SubscribeModel) adapter.getData().get(clickedPosition);
                    schedule.setIs_join(0);
                    // The count is stored as text, so "12" becomes "11"; text that is not a whole
                    // number makes parseInt throw NumberFormatException.
                    int joinNum = Integer.parseInt(schedule.getSubcribe_num()) - 1;
                    schedule.setSubcribe_num(joinNum + "");
                    adapter.notifyItemChanged(clickedPosition);
                }
            }
        }
    }

    @Override
    public void onPullDataSuccess(PullDatasModel pullDatasModel) {
        PullCalendarModel calendarInfo = pullDatasModel.getCalendar();
        List<PullEventModel> eventList = pullDatasModel.getEvents();
        if (calendarInfo != null) {
            // Calendar and events are saved to local storage first; then the calendar's row is
            // marked joined and its count goes up by one.
            storage.addPulledCalendar(calendarInfo);
        }
        if (eventList != null && eventList.size() > 0) {
            storage.addPulledEvents(eventList);
        }
        if (adapter != null) {
            // The row is the one of the pulled calendar; another row may have been tapped since.
            int pulledPosition = clickedChildPosition;
            // When several rows share the uuid, the last match wins; with no calendar or no match,
            // the button-tap row is used.
            for (int i = 0; calendarInfo != null && i < adapter.getData().size(); i++) {
                if (TextUtils.equals(((SubscribeModel) adapter.getData().get(i)).getId(), calendarInfo.getUuid())) {
                    pulledPosition = i;
                }
            }
            SubscribeModel schedule1 = (SubscribeModel) adapter.getData().get(pulledPosition);
            schedule1.setIs_join(1);
            // The count goes up by one in text form, for example "5" to "6".
            int joinNum1 = Integer.parseInt(schedule1.getSubcribe_num()) + 1;
            schedule1.setSubcribe_num(joinNum1 + "");
            adapter.notifyItemChanged(pulledPosition);
        }
    }
}
