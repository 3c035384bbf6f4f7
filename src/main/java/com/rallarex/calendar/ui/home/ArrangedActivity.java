/*
 * Shows the user's list of open time slots and reloads it from the presenter each time the screen
 * resumes, and again after every delete or clear outcome the presenter reports, whether success or
 * error. The page data is flattened into appointmentList: active entries first, then, when expired
 * entries exist, a marker item built with AppointmentModel(1), followed by the expired entries.
 * Taps inside rows delete one slot, clear expired slots, share a slot to a WeChat mini program, or
 * open ArrangedDetailActivity. Delete and clear share one confirmation dialog, and actionType must
 * be set before showChooseDialog runs.
 */
package com.rallarex.calendar.ui.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.rallarex.basisframe.base.RxBaseActivity;
import app.di.AppComponentHolder;
import app.di.activity.ActivityComponentImpl;
import app.activity.provider.ActivityModule;
import com.rallarex.calendar.R;
import app.util.WeChatShare;
import app.calendar.dialog.MessageDialog;
import app.calendar.view.AppointmentView;
import com.rallarex.calendar.model.AppointmentModel;
import com.rallarex.calendar.model.PageBaseModel;
import app.presenter.AppointmentPresenter3;
import com.rallarex.calendar.ui.home.adapter.ArrangedAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 来约我页面
 */
public class ArrangedActivity extends RxBaseActivity<AppointmentPresenter3> implements AppointmentView {

    @BindView(R.id.recyclerData)
    RecyclerView mRecyclerData;

    @BindView(R.id.tv_arranged_news)
    TextView mTvArrangedNews;

    private ArrangedAdapter arrangedAdapter;

    /**
     * Backs the adapter and is indexed with the adapter's click positions, so its order must match
     * what the adapter shows, including the expired-section marker item.
     */
    private List<AppointmentModel> appointmentList;

    private MessageDialog chooseDialog;

    // 1：删除开放时段，2：清空已过期开放时段
    private int actionType = 1;

    @Override
    public void initInjector() {
        // Wires this activity into the dependency graph through a module built on this activity,
        // which supplies the presenter used by the load, delete and clear calls.
        ActivityComponentImpl.builder()
                .activityModule(new ActivityModule(this))
                .appComponent(AppComponentHolder.getInstance())
                .build()
                .injectArrangedActivity(this);
    }

    @Override
    public void initData() {
        setStatusBarColor(R.color.white);
        setTitleText("来约我");
        // Created once and reused for both delete and clear confirmations; showChooseDialog
        // replaces its listener and texts on each use.
        chooseDialog = new MessageDialog(this);
        appointmentList = new ArrayList<>();
        // The adapter is created here but gets its first data only when onResume triggers a page
        // load.
        setupRecyclerView();

    }

    @OnClick(R.id.tv_arranged_news)
    public void onClick(View v){
        switch (v.getId()){
            case R.id.tv_arranged_news:
                    startActivity(new Intent(this,NewsArrangedActivity.class));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list after returning from the detail screen,
        // where the slot may have been deleted.
        presenter.loadAppointmentPage();
    }

    @Override
    public void showAppointmentPage(PageBaseModel<AppointmentModel> data) {
        if (appointmentList != null)
            appointmentList.clear();
        appointmentList.addAll(data.getList());

        // Example: 2 active and 3 expired entries give a 6-item list, with the 2 active ones, the
        // marker at index 2, then the 3 expired ones; with no expired entries no marker is added.
        List<AppointmentModel> historyList = data.getExpired();
        if (historyList.size() != 0) {
            appointmentList.add(new AppointmentModel(1));
            appointmentList.addAll(historyList);
        }
        arrangedAdapter.setList(appointmentList);
    }

    @Override
    public void showAppointmentIds(List<String> data) {
        // A delete or clear result reported here triggers a fresh page load instead of editing the
        // list locally.
        presenter.loadAppointmentPage();
    }

    @Override
    public void showAppointmentError(String string) {
        // Errors also reload, so the list is rebuilt from the presenter's current data even after
        // a failed action.
        presenter.loadAppointmentPage();
    }

    /**
     * index is only read in the delete case; the clear case passes 0 and the confirm branch for
     * actionType 2 ignores it.
     */
    private void showChooseDialog(int index) {
        // The listener is replaced on each call and reads actionType when confirm is pressed, not
        // when the dialog opens.
        chooseDialog.setOnChooseItemClickListener(new MessageDialog.ChooseListener() {
            @Override
            public void onConfirmClick() {
                if (actionType == 1) {
                    presenter.deleteAppointment(appointmentList.get(index).getId());
                } else if (actionType == 2) {
                    presenter.cleanExpiredAppointments();
                }
            }

            @Override
            public void onCancelClick() {

            }
        });
        chooseDialog.show();
        // Content, title and button text follow actionType: 1 asks to delete one slot, 2 asks to
        // clear all expired slots.
        if (actionType == 1) {
            chooseDialog.setContent("您即将删除该开放时段");
            chooseDialog.showTitle("删除后已分享的链接将失效，此操作无法撤销。");
            chooseDialog.setConfirmText("删除");
        } else if (actionType == 2) {
            chooseDialog.setContent("您即将清空已过期开放时段");
            chooseDialog.showTitle("清空后无法找回");
            chooseDialog.setConfirmText("清空");
        }
    }

    private void setupRecyclerView() {
        mRecyclerData.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no data, so the empty view stays visible until a page load supplies items.
        arrangedAdapter = new ArrangedAdapter(null);

        View deleteView = getLayoutInflater().inflate(R.layout.empty_data, null, true);
        arrangedAdapter.setEmptyView(deleteView);
        mRecyclerData.setAdapter(arrangedAdapter);
        arrangedAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                Intent intent;
                switch (view.getId()) {
                    case R.id.item_label_delete:
                        actionType = 1;
                        showChooseDialog(position);
                        arrangedAdapter.notifyItemChanged(position);
                        break;
                    case R.id.iv_arranged_share:
                        // The share image is decoded from a drawable and scaled to 600×481 with
                        // filtering on each tap, then sent with the row's token.
                        Bitmap inputBitmap = Bitmap.createScaledBitmap(
                                BitmapFactory.decodeResource(getResources(), R.drawable.ic_shape_arranged, null)
                                , 600, 481, true);
                        WeChatShare.shareMiniProgram(ArrangedActivity.this, inputBitmap, appointmentList.get(position).getToken());
                        break;
                    case R.id.tv_clear_list:
                        actionType = 2;
                        // Clearing acts on all expired entries, so the index passed here is never
                        // read by the confirm handler.
                        showChooseDialog(0);
                        break;
                    case R.id.cl_all:
                        intent = new Intent(ArrangedActivity.this, ArrangedDetailActivity.class);
                        // The detail screen reads this "id" extra in its initData to load the
                        // slot.
                        intent.putExtra("id", appointmentList.get(position).getId());
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_arranged;
    }

}
