/*
 * Shows one calendar's details and its list of shared members, and lets the user change sharing
 * settings from that screen. initView reads the CalendarModel from the launch intent, asks the
 * presenter for the member list, and wires up the member list, the option dialog and two switches.
 * The presenter answers through the SharedSettingView callbacks. Push status is requested only
 * after onUserListLoaded reports the calendar as owned, so the switches are filled after the list
 * arrives. Permission choices come back from OptionDialog with the row position; the adapter row
 * changes locally and the change is then sent to the presenter.
 */
package com.rallarex.calendar.ui.calendar;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rallarex.basisframe.base.RxBaseActivity;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.CalendarModel;
import com.rallarex.calendar.model.PushStatusModel;
import com.rallarex.calendar.model.shared.SharedQrCodeModel;
import com.rallarex.calendar.model.shared.SharedUserListModel;
import com.rallarex.calendar.model.shared.SharedUserModel;
import com.rallarex.calendar.ui.shared.SharedSettingActivity;
import com.rallarex.calendar.ui.shared.adapter.SharedUserAdapter;
import com.rallarex.calendar.widget.CircleView;

import app.widget.statusbar.StatusBarUtil;
import app.di.AppComponentHolder;
import app.di.activity.ActivityComponentImpl;
import app.activity.provider.ActivityModule;
import app.calendar.view.SharedSettingView;
import app.calendar.repository.EventSyncManager;
import app.presenter.SharedPresenter;
import app.util.ToastUtils2;
import app.util.AppUtils;
import app.util.IntentLauncher;
import app.calendar.dialog.OptionDialog;

public class CalendarDetailActivity extends RxBaseActivity<SharedPresenter> implements SharedSettingView, OptionDialog.OptionListener{
    @BindView(R.id.civ_bg)
    public CircleView mCircleView;

    @BindView(R.id.tv_calendar_name)
    public TextView mTxtCalendarName;

    @BindView(R.id.tv_quit_shared)
    public TextView mTxtQuitShared;

    @BindView(R.id.btn_share)
    public ImageView mImgShare;

    @BindView(R.id.rcv_user)
    public RecyclerView mRecycler;

    @BindView(R.id.cl_remind_participator)
    public ConstraintLayout clRemindParticipator;
    @BindView(R.id.switch_remind_participator)
    public Switch switchRemindParticipator;

    @BindView(R.id.cl_show_members)
    public ConstraintLayout clShowMembers;
    @BindView(R.id.switch_show_members)
    public Switch switchShowMembers;

    @BindView(R.id.view_line)
    public View viewLine;
    @BindView(R.id.tv_tip)
    public TextView tvTip;
    public SharedUserAdapter sharedUserAdapter;
    public CalendarModel calendarModel;
    /**
     * Option dialog for a member row; its three choices call back into onFirstItem, onSecondItem
     * and onThirdItem on this activity.
     */
    public OptionDialog sharePresenter;
    /**
     * Used only after a successful quit, to delete the calendar's local and device copies.
     */
    public EventSyncManager quitPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_calendar_detail;
    }

    @Override
    public void initInjector() {
        // Builds the activity component with this activity's module and the app-wide component,
        // then injects this activity into it.
        ActivityComponentImpl.builder()
                .activityModule(new ActivityModule(this))
                .appComponent(AppComponentHolder.getInstance())
                .build()
                .injectCalendarDetailActivity(this);
    }

    @Override
    public void initView() {
        setTitleText("日历详情");
        setBackVisible(true);
        quitPresenter = new EventSyncManager(this);
        if (isDarkMode(this)) {
            StatusBarUtil.with(this)
                    .setLightMode(false)
                    .setColor(R.color.gray_a1a)
                    .init();
        } else {
            StatusBarUtil.with(this)
                    .setLightMode(true)
                    .setColor(R.color.gray_a1a)
                    .init();
        }
        // If the intent has no "startcalendar_data" extra, calendarModel is null and the uuid
        // lookup on the next lines throws.
        calendarModel = (CalendarModel) getIntent().getSerializableExtra("startcalendar_data");
        sharePresenter = new OptionDialog(this);
        presenter.getSharedUserList(calendarModel.getUuid());
        String calendarIconColor = calendarModel.getColor();
        // Null or empty colors are skipped, so the CircleView keeps its layout background; a
        // malformed color string makes Color.parseColor throw IllegalArgumentException.
        if (null != calendarIconColor && !TextUtils.isEmpty(calendarIconColor)){
            mCircleView.setCircleBg(Color.parseColor(calendarIconColor));
        }
        mTxtCalendarName.setText(calendarModel.getTitle());
        // For userType 2 the share button is hidden with INVISIBLE, which keeps its space in the
        // layout.
        if (calendarModel.getUserType() == 2) {
            mImgShare.setVisibility(View.INVISIBLE);
        }

        sharedUserAdapter = new SharedUserAdapter();
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(sharedUserAdapter);
        // Only taps on the tv_permission view inside a row reach the child-click listener; taps
        // elsewhere in the row are ignored.
        sharedUserAdapter.addChildClickViewIds(R.id.tv_permission);
        sharedUserAdapter.setOnItemChildClickListener((adapter, view, position)->{
            onSharedUserChildClick(adapter, view, position);
        });
        sharePresenter.setOnItemClickListener(this);

        switchRemindParticipator.setOnCheckedChangeListener((buttonView, isChecked)->{
            onRemindParticipatorChanged(buttonView, isChecked);
        });

        switchShowMembers.setOnCheckedChangeListener((buttonView, isChecked)->{
            onShowMembersChanged(buttonView, isChecked);
        });
    }

    private void onShowMembersChanged(CompoundButton buttonView, boolean isChecked) {
        // The switch state goes to the presenter as the string "1" for on and "0" for off.
        presenter.setShowShareUser(calendarModel.getUuid(), isChecked ? "1" : "0");
    }

    private void onRemindParticipatorChanged(CompoundButton buttonView, boolean isChecked) {
        presenter.setPush(calendarModel.getUuid(), isChecked ? "1" : "0");
    }

    private void onSharedUserChildClick(BaseQuickAdapter adapter, View view, int position) {
        SharedUserModel ui = (SharedUserModel)adapter.getData().get(position);
        // 只有日历创建者可以修改成员权限
        if (calendarModel.getUserType() == 1){
            // The row position passes through the dialog and comes back in the three item
            // callbacks, which use it to find the member.
            sharePresenter.showSelected(ui.getRw(),position);
        }
    }

    @OnClick({R.id.btn_action, R.id.btn_share, R.id.tv_quit_shared})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_action: {
                IntentLauncher.openCalendar(this,2,calendarModel);
                break;
            }
            case R.id.btn_share: {
                // Stops here, without opening the share settings, when
                // AppUtils.isClickAllowedWithVip refuses the click.
                if (!AppUtils.isClickAllowedWithVip(this)) return;
                Intent intent = new Intent(this, SharedSettingActivity.class);
                intent.putExtra("calendarId", calendarModel.getUuid());
                intent.putExtra("calendarTitle", calendarModel.getTitle());
                startActivity(intent);
                break;
            }
            case R.id.tv_quit_shared: {
                presenter.quitShared(calendarModel.getUuid());
                break;
            }
        }
    }

    /**
     * This screen uses no QR codes, so this callback does nothing.
     */
    @Override
    public void onQrCodeCreated(SharedQrCodeModel qrCodeInfo) {
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onUserListLoaded(SharedUserListModel userListInfo) {
        // A show_share_user_pri of 0 shows the tip; any other value hides it.
        tvTip.setVisibility(userListInfo.getShow_share_user_pri() == 0 ? View.VISIBLE : View.GONE);
        sharedUserAdapter.setList(userListInfo.getUser_list());
        // is_mine 0 means the user only joined the calendar: the push row and divider are hidden
        // and the quit entry is shown. Otherwise the members switch is shown and push status is
        // fetched. clShowMembers is not hidden in the first branch, so there it keeps its layout
        // visibility.
        if (userListInfo.getIs_mine() == 0) {
            clRemindParticipator.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
            mTxtQuitShared.setVisibility(View.VISIBLE);
        } else {
            clShowMembers.setVisibility(View.VISIBLE);
            presenter.getPushStatus(calendarModel.getUuid());
        }
    }

    @Override
    public void onShareQuit() {
        // Local cleanup runs before the toast and finish(), so the copies are removed even though
        // the screen closes at once.
        quitPresenter.deleteCalendarAndDeviceCopy(calendarModel.getUuid());
        ToastUtils2.show("退出共享成功");
        finish();
    }

    @Override
    public void onPushStatus(PushStatusModel model) {
        // Any value other than "1", including null, unchecks the switch. setChecked fires the
        // listeners from initView whenever the state changes, so this sends the same values back
        // through setPush and setShowShareUser.
        switchRemindParticipator.setChecked("1".equals(model.is_push()));
        switchShowMembers.setChecked("1".equals(model.is_show_share_user()));
    }

    @Override
    public void onFirstItem(int position) {
        // Sets the row to rw 1 and redraws only that row. It then sends the calendar uuid, the
        // member uid, "0" and the new rw as a string.
        sharedUserAdapter.getData().get(position).setRw(1);
        sharedUserAdapter.notifyItemChanged(position);
        presenter.updateSharedUser(calendarModel.getUuid(),sharedUserAdapter.getData().get(position).getUid(),"0","1");
    }

    @Override
    public void onSecondItem(int position) {
        sharedUserAdapter.getData().get(position).setRw(2);
        sharedUserAdapter.notifyItemChanged(position);
        presenter.updateSharedUser(calendarModel.getUuid(),sharedUserAdapter.getData().get(position).getUid(),"0","2");
    }

    @Override
    public void onThirdItem(int position) {
        // The uid is read before the row is removed, so the request has to come first. The "1"
        // with an empty rw marks this as a removal. After notifyItemRemoved, later rows move up
        // one position.
        presenter.updateSharedUser(calendarModel.getUuid(),sharedUserAdapter.getData().get(position).getUid(),"1","");
        sharedUserAdapter.getData().remove(position);
        sharedUserAdapter.notifyItemRemoved(position);

    }
}
