/*
 * Collects the share settings for one calendar and starts the chosen sharing route. The user picks
 * QR code (shareType 1) or phone (shareType 2), edits permission and validity in child screens,
 * and sets audit and member visibility with two switches; all of these live in the activity's int
 * fields. For QR code, next sends the values to the presenter, and onQrCodeCreated opens the QR
 * card screen; for phone, next opens SharedPhoneActivity. Every child screen is started with
 * request code 10998 and is told apart by its result code. Leaving always returns 4039 with the
 * isshared flag.
 */
package com.rallarex.calendar.ui.shared;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallarex.basisframe.base.RxBaseActivity;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.PushStatusModel;
import com.rallarex.calendar.model.shared.SharedQrCodeModel;
import com.rallarex.calendar.model.shared.SharedUserListModel;
import com.rallarex.calendar.params.SharedParams;

import com.gyf.immersionbar.ImmersionBar;
import app.di.AppComponentHolder;
import app.di.activity.ActivityComponentImpl;
import app.activity.provider.ActivityModule;
import app.calendar.view.SharedSettingView;
import app.presenter.SharedPresenter;

public class SharedSettingActivity extends RxBaseActivity<SharedPresenter> implements SharedSettingView {

    @BindView(R.id.txt_qr_code)
    public TextView mTxtQrCode;

    @BindView(R.id.txt_phone)
    public TextView mTxtPhone;

    @BindView(R.id.img_qr_code)
    public ImageView mImgQrCode;

    @BindView(R.id.img_phone)
    public ImageView mImgPhone;

    @BindView(R.id.group_qr_code)
    public LinearLayout mGroupQrCode;

    @BindView(R.id.group_phone)
    public LinearLayout mGroupPhone;

    @BindView(R.id.group_duration)
    public LinearLayout mGroupDuration;

    @BindView(R.id.group_apply)
    public LinearLayout mGroupApply;

    @BindView(R.id.txt_shared_time)
    public TextView mTxtSharedTime;

    @BindView(R.id.switch_need_audit)
    public Switch mSwitchNeedAudit;

    @BindView(R.id.switch_show_members)
    public Switch mSwitchShowMembers;

    @BindView(R.id.txt_permissions)
    public TextView mTxtPermissions;

    /**
     * Read from the "calendarId" extra; it is sent as the share uuid for QR codes and as
     * "proOrListingId" to the phone screen.
     */
    public String calendarId = "";
    public String calendarTitle = "";

    /**
     * validTime counts units of validType, where onActivityResult reads 1 as minutes, 2 as hours,
     * 3 as days and 4 as permanent, so the defaults mean 24 hours.
     */
    public int validTime = 24;
    public int permission = 2;
    public int validType = 2;
    /**
     * needAudit and showMembers are 1 for on and 0 for off; both start at 1 to match the switches
     * that initView checks.
     */
    public int needAudit = 1;
    public int showMembers = 1;
    /**
     * Becomes 1 after a QR code is created, or takes the value returned by the phone screen; it is
     * reported back when this screen closes.
     */
    public int isShared;


    /**
     * 1 means QR code and 2 means phone; the screen opens with the QR route selected.
     */
    public int shareType = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_shared_setting;
    }

    @Override
    public void initView() {
        calendarId = getIntent().getStringExtra("calendarId");
        calendarTitle = getIntent().getStringExtra("calendarTitle");
        isShared = getIntent().getIntExtra("isshared", 0);
        if (isDarkMode(this)) {
            ImmersionBar.with(this)
                    .statusBarDarkFont(false)
                    .statusBarColor(R.color.statusBarColor)
                    .init();
        } else {
            ImmersionBar.with(this)
                    .statusBarDarkFont(true)
                    .statusBarColor(R.color.statusBarColor)
                    .init();
        }
        setTitleText("共享日历");
        setBackVisible(true);

        // The switches are checked before their listeners are attached, so setting the starting
        // state does not call the handlers.
        mSwitchNeedAudit.setChecked(true);
        mSwitchShowMembers.setChecked(true);

        mSwitchNeedAudit.setOnCheckedChangeListener((buttonView, isChecked) -> onNeedAuditChanged(buttonView, isChecked));
        mSwitchShowMembers.setOnCheckedChangeListener((buttonView, isChecked) -> onShowMembersChanged(buttonView, isChecked));
    }


    @Override
    public void initInjector() {
        ActivityComponentImpl.builder()
                .activityModule(new ActivityModule(this))
                .appComponent(AppComponentHolder.getInstance())
                .build()
                .injectSharedSettingActivity(this);
    }

    private void onShowMembersChanged(CompoundButton buttonView, boolean isChecked) {
        showMembers = isChecked ? 1 : 0;
    }

    private void onNeedAuditChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            needAudit = 1;
        } else {
            needAudit = 0;
        }
    }


    @OnClick({R.id.toplayout_img_back, R.id.shared_txt_next, R.id.group_permissions, R.id.group_duration,
            R.id.group_qr_code, R.id.group_phone})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toplayout_img_back:
                finishWithResult();
                break;
            case R.id.shared_txt_next:
                // Every value goes into the request as a decimal string, so validTime 24 becomes
                // "24"; the result arrives through onQrCodeCreated.
                if (shareType == 1) {
                    SharedParams params = new SharedParams();
                    params.uuid = calendarId;
                    params.permission = permission + "";
                    params.time = validTime + "";
                    params.type = validType + "";
                    params.is_need_audit = needAudit + "";
                    params.is_show_share_user = showMembers + "";

                    presenter.createQrCode(params);
                } else {
                    // These extra keys are the ones SharedPhoneActivity reads, and that screen
                    // answers with result code 4019, handled in onActivityResult.
                    Intent intentPhone = new Intent(this, SharedPhoneActivity.class);
                    intentPhone.putExtra("permission", permission);
                    intentPhone.putExtra("isshared", isShared);
                    intentPhone.putExtra("proOrListingId", calendarId);
                    startActivityForResult(intentPhone, 10998);
                }
                break;
            case R.id.group_permissions:
                // Uses the same request code 10998 as the other child screens; onActivityResult
                // updates permission and its label on result code 89901.
                Intent intentPer = new Intent(this, SharedPermissionsActivity.class);
                intentPer.putExtra("permission", permission);
                startActivityForResult(intentPer, 10998);
                break;
            case R.id.group_duration:
                // The current time and type are passed in, and result code 7884 brings back the
                // new pair.
                Intent intentDurtion = new Intent(this, InviteVaildTimeActivity.class);
                intentDurtion.putExtra("time", validTime);
                intentDurtion.putExtra("type", validType);
                startActivityForResult(intentDurtion, 10998);
                break;
            case R.id.group_qr_code:
                // Selecting QR code highlights its tile and shows the duration and apply rows,
                // because only the QR route sends validity and audit values.
                shareType = 1;
                mTxtQrCode.setTextColor(Color.parseColor("#FC3E35"));
                mTxtQrCode.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.ic_shared_way_code_selected), null, null, null);
                mTxtPhone.setTextColor(Color.parseColor("#999999"));
                mTxtPhone.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.ic_shared_way_phone_normal), null, null, null);
                mGroupQrCode.setBackgroundResource(R.drawable.shape_shared_way_bg_selected);
                mGroupPhone.setBackgroundResource(R.drawable.shape_shared_way_bg_normal);
                mImgQrCode.setVisibility(View.VISIBLE);
                mImgPhone.setVisibility(View.INVISIBLE);
                mGroupDuration.setVisibility(View.VISIBLE);
                mGroupApply.setVisibility(View.VISIBLE);
                break;
            case R.id.group_phone:
                // Phone mode hides the duration and apply rows, because the phone route passes
                // only permission, isshared and the calendar id.
                shareType = 2;
                mTxtQrCode.setTextColor(Color.parseColor("#999999"));
                mTxtQrCode.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.ic_shared_way_code_normal), null, null, null);
                mTxtPhone.setTextColor(Color.parseColor("#FC3E35"));
                mTxtPhone.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.ic_shared_way_phone_selected), null, null, null);
                mGroupQrCode.setBackgroundResource(R.drawable.shape_shared_way_bg_normal);
                mGroupPhone.setBackgroundResource(R.drawable.shape_shared_way_bg_selected);
                // The tick icon is set to INVISIBLE, not GONE, so the tile keeps its layout, while
                // the rows below use GONE and collapse.
                mImgQrCode.setVisibility(View.INVISIBLE);
                mImgPhone.setVisibility(View.VISIBLE);
                mGroupDuration.setVisibility(View.GONE);
                mGroupApply.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    public final void finishWithResult() {
        Intent backIntent = new Intent();
        backIntent.putExtra("isshared", isShared);
        // Result code 4039 carries isShared back to the caller, whether the user used the back
        // arrow or the system back button.
        setResult(4039, backIntent);
        finish();
    }

    @Override
    public void onQrCodeCreated(SharedQrCodeModel m) {
        Intent intent = new Intent(this, SharedQrCodeActivity.class);
        intent.putExtra("sharedQrCodeModel", m);
        intent.putExtra("calendarTitle", calendarTitle);
        startActivity(intent);
        isShared = 1;
    }

    /**
     * @param requestCode 主要区分不同的 StartActivityForResult
     * @param resultCode  子页面中设定的 setResult
     * @param data        压回的 Intent 携带的值
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10998) {
            switch (resultCode) {
                // 89901 comes back with the new permission level and its display name.
                case 89901:
                    permission = data.getIntExtra("permission", 1);
                    mTxtPermissions.setText(data.getStringExtra("permissionsName"));
                    break;
                case 4019: //返回后刷新是否已分享状态
                    isShared = data.getIntExtra("isshared", 0);
                    break;
                // The label is built from the returned pair: time 30 with type 1 gives "30分钟",
                // time 2 with type 3 gives "2天", type 4 gives the permanent text whatever the
                // time, and any other type leaves the label empty.
                case 7884:
                    validTime = data.getIntExtra("time", 1);
                    validType = data.getIntExtra("type", 1);
                    String s = "";
                    if (validType == 1) {
                        s = validTime + "分钟";
                    } else if (validType == 2) {
                        s = validTime + "小时";
                    } else if (validType == 3) {
                        s = validTime + "天";
                    } else if (validType == 4) {
                        s = "永久";
                    }
                    mTxtSharedTime.setText(s);
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    @Override
    public void onShareQuit() {

    }


    @Override
    public void onUserListLoaded(SharedUserListModel data) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPushStatus(PushStatusModel data) {

    }

}
