/*
 * Runs on UpdatePresenter, which answers through showLogin and showAppUpdates. initView wires
 * every row to the single onClick dispatcher and binds the three switches to UserStore. initData
 * then asks for fresh account data and the list of other apps. The account, default-calendar and
 * time-zone labels are redrawn from UserStore in every onResume, so changes made on a child screen
 * appear when the user returns. allCalendars, taken from the launching intent and extended by
 * onActivityResult, is the only source for the default calendar's title and colour.
 */
package com.rallarex.calendar.ui.setting;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.rallarex.basisframe.base.RxBaseActivity;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.AppUpdateModel;
import com.rallarex.calendar.model.CalendarModel;
import com.rallarex.calendar.model.LoginModel;
import com.rallarex.calendar.model.TimeZoneModel;
import com.rallarex.calendar.ui.home.SelectCalendarActivity;
import com.rallarex.calendar.ui.home.SelectTimeZoneActivity;
import com.rallarex.calendar.ui.poster.SharePosterActivity;
import com.rallarex.calendar.ui.setting.adapter.OtherAppAdapter;
import com.rallarex.calendar.ui.setting.export.ExportActivity;
import com.rallarex.calendar.widget.CircleView;

import app.activity.provider.ActivityModule;
import app.calendar.view.UpdateView;
import app.di.AppComponentHolder;
import app.di.activity.ActivityComponentImpl;
import app.presenter.UpdatePresenter;
import app.util.AppExecutors;
import app.util.AppUtils;
import app.util.IntentLauncher;
import app.util.UserStore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Settings hub opened from the home screen (for a result, with the extra "allCalendars"): the
 * account header, membership, display switches, the screens of each setting, the other apps of the
 * maker and logout. It always returns RESULT_OK, so the home views re-read what may have changed.
 */
public class SettingActivity extends RxBaseActivity<UpdatePresenter> implements UpdateView, View.OnClickListener {
    /**
     * Request codes told apart in onActivityResult; both target screens are opened with the extra
     * settinggo set to 1.
     */
    private static final int REQUEST_DEFAULT_CALENDAR = 1;
    private static final int REQUEST_TIME_ZONE = 2;

    public ImageView mImgUserHead;
    public TextView mTxtNickName;
    public TextView mTxtUserData;
    public ImageView mImgMemberState;
    public TextView mTxtVipEndTime;
    public TextView mTxtDefaultCalendar;
    public CircleView mCvDefaultCalendarColor;
    public TextView mTxtTimeZone;
    public Group mGroupOtherApp;
    public OtherAppAdapter otherAppAdapter;
    /**
     * Starts empty, so if the launching intent has no list, no default calendar can be matched
     * until one is picked here.
     */
    public List<CalendarModel> allCalendars = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initInjector() {
        ActivityComponentImpl.builder().activityModule(new ActivityModule(this))
                .appComponent(AppComponentHolder.getInstance())
                .build().injectSettingActivity(this);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initView() {
        setTitleText("设置");
        // Set before anything else, so leaving by back, by logout or after an error still reports
        // RESULT_OK.
        setResult(RESULT_OK);
        // Copied into a new ArrayList, so the calendars added later in onActivityResult never
        // touch the list the caller passed. An extra that is missing or is not a List leaves
        // allCalendars empty.
        Serializable calendars = getIntent().getSerializableExtra("allCalendars");
        if (calendars instanceof List) {
            allCalendars = new ArrayList<>((List<CalendarModel>) calendars);
        }
        mImgUserHead = findViewById(R.id.setting_img_userhead);
        mTxtNickName = findViewById(R.id.setting_txt_nickname);
        mTxtUserData = findViewById(R.id.setting_txt_userdate);
        mImgMemberState = findViewById(R.id.setting_img_member_state);
        mTxtVipEndTime = findViewById(R.id.setting_txt_vip_endtime);
        mTxtDefaultCalendar = findViewById(R.id.setting_txt_defaultcalendar_title);
        mCvDefaultCalendarColor = findViewById(R.id.setting_cv_defaultcalendar_color);
        mTxtTimeZone = findViewById(R.id.setting_txt_timezone);
        mGroupOtherApp = findViewById(R.id.setting_grouo_otherapp);

        // Every id here must exist in activity_setting, or findViewById returns null and
        // setOnClickListener throws. A new row needs its id in this array and a branch in onClick.
        for (int id : new int[]{R.id.setting_group_userdata, R.id.setting_txt_membercenter, R.id.setting_banner_invite_friend,
                R.id.setting_linear_defaultcalendar, R.id.setting_linear_timezone, R.id.setting_linear_weekstartingdate,
                R.id.ll_password_lock, R.id.ll_personality_setting, R.id.setting_linear_export, R.id.setting_linear_import,
                R.id.setting_linear_exchange, R.id.setting_linear_sendmember, R.id.setting_linear_phone_notice,
                R.id.setting_linear_extension, R.id.setting_linear_poster, R.id.setting_linear_feedback,
                R.id.setting_linear_opinion, R.id.setting_linear_about, R.id.setting_linear_useragreement,
                R.id.setting_linear_privacystatement, R.id.setting_txt_logout}) {
            findViewById(id).setOnClickListener(this);
        }

        bindSwitch(R.id.setting_sw_isshowlunar, UserStore.isShowLunar(), (b, on) -> UserStore.setShowLunar(on));
        bindSwitch(R.id.setting_sw_isshowtodo, UserStore.isShowTodo(), (b, on) -> UserStore.setShowTodo(on));
        // Sync goes through switchSynchronous, which can turn the switch back off when permission
        // is refused.
        bindSwitch(R.id.setting_sw_synchronous, UserStore.isSynchronous(), this::switchSynchronous);

        RecyclerView otherApps = findViewById(R.id.setting_reycler_otherapp);
        otherApps.setLayoutManager(new LinearLayoutManager(this));
        otherAppAdapter = new OtherAppAdapter();
        // An entry without a download link ignores the tap; otherwise the link is handed to any
        // app that can view it.
        otherAppAdapter.setOnItemClickListener((adapter, view, position) -> {
            String url = otherAppAdapter.getData().get(position).getDownload_url();
            if (!TextUtils.isEmpty(url)) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });
        otherApps.setAdapter(otherAppAdapter);
        // Hidden until showAppUpdates receives a non-empty list.
        mGroupOtherApp.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        // Until the presenter answers, the screen shows whatever UserStore already holds.
        presenter.loadLogin();
        presenter.loadAppUpdates();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on the first show and again each time a child screen closes, re-reading UserStore
        // every time.
        showUserInfo();
        showDefaultCalendar();
        showTimeZone();
    }

    /** Two-way sync with the system calendar needs both calendar permissions: it turns on once they are granted. */
    private void switchSynchronous(CompoundButton button, boolean on) {
        // Turning sync off needs no permission and is stored at once.
        if (!on) {
            UserStore.setSynchronous(false);
            return;
        }
        // Turning sync on is not stored yet; it waits for the outcome of the permission request.
        XXPermissions.with(this).permission(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // all is false when only one of the two permissions is granted. Then false
                        // is stored and setChecked(false) re-enters switchSynchronous with on
                        // false, which stores false again.
                        UserStore.setSynchronous(all);
                        button.setChecked(all);
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // Unchecking re-enters switchSynchronous with on false, so false is stored
                        // in UserStore.
                        button.setChecked(false);
                    }
                });
    }

    /**
     * The stored state is applied before the listener is attached, so setting the initial state
     * does not run the listener and write back to UserStore or, for sync, ask for permission.
     */
    private void bindSwitch(int id, boolean checked, CompoundButton.OnCheckedChangeListener listener) {
        CompoundButton button = findViewById(id);
        button.setChecked(checked);
        button.setOnCheckedChangeListener(listener);
    }

    public final void showUserInfo() {
        // Reads only UserStore, which is why showLogin saves the server's data there before
        // calling this.
        mTxtNickName.setText(UserStore.getNickname());
        mTxtUserData.setText(UserStore.getMobile());
        // With no head-image URL the view keeps the image it already has, such as the layout's
        // default.
        if (!TextUtils.isEmpty(UserStore.getHeadImgUrl())) {
            Glide.with(this).load(UserStore.getHeadImgUrl()).into(mImgUserHead);
        }
        // A VIP state of 0 is a user without membership.
        boolean vip = UserStore.getVipState() != 0;
        mImgMemberState.setVisibility(vip ? View.VISIBLE : View.GONE);
        if (vip) {
            String endDate = UserStore.getVipEndDate();
            // A member with no stored end date sees "已开通会员"; otherwise the date string is shown
            // exactly as stored.
            mTxtVipEndTime.setText(TextUtils.isEmpty(endDate) ? "已开通会员" : "会员到期：" + endDate);
        } else {
            mTxtVipEndTime.setText("开通会员");
        }
    }

    public final void showDefaultCalendar() {
        String uuid = UserStore.getDefaultCalendarData();
        // Cleared first, so when no calendar matches the stored uuid the row stays blank. A null
        // stored uuid matches only a calendar whose uuid is also null.
        mTxtDefaultCalendar.setText("");
        mCvDefaultCalendarColor.setVisibility(View.INVISIBLE);
        // There is no break, so if several calendars share the uuid the last one's title wins, and
        // a later match without a colour keeps the earlier match's colour.
        for (CalendarModel calendar : allCalendars) {
            if (calendar != null && TextUtils.equals(uuid, calendar.getUuid())) {
                mTxtDefaultCalendar.setText(calendar.getTitle());
                if (!TextUtils.isEmpty(calendar.getColor())) {
                    // Color.parseColor accepts forms like "#RRGGBB" and throws
                    // IllegalArgumentException on a malformed value such as "#12345".
                    mCvDefaultCalendarColor.setCircleBg(Color.parseColor(calendar.getColor()));
                    mCvDefaultCalendarColor.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public final void showTimeZone() {
        // A null zone leaves the label as it was, which on the first show is the layout's own
        // text.
        TimeZoneModel zone = UserStore.getTimeZoneModel();
        if (zone != null) {
            // Shows the short generic name, falling back to the full name when the short one is
            // empty.
            mTxtTimeZone.setText(TextUtils.isEmpty(zone.getShortGeneric()) ? zone.getName() : zone.getShortGeneric());
        }
    }

    @Override
    public void showLogin(LoginModel loginModel) {
        // An answer without user info is ignored, and the stored account is kept.
        if (loginModel != null && loginModel.getUserinfo() != null) {
            UserStore.saveUserInfo(loginModel.getUserinfo());
            showUserInfo();
        }
    }

    @Override
    public void showAppUpdates(List<AppUpdateModel> list) {
        // A null or empty list hides the whole section; the adapter still receives the list either
        // way.
        boolean any = list != null && !list.isEmpty();
        mGroupOtherApp.setVisibility(any ? View.VISIBLE : View.GONE);
        otherAppAdapter.setList(list);
    }

    @Override
    public void onClick(View view) {
        // One dispatcher for every id registered in initView; an id without a branch does nothing.
        int id = view.getId();
        if (id == R.id.setting_group_userdata) {
            startActivity(new Intent(this, UserInfoActivity.class));
        } else if (id == R.id.setting_txt_membercenter) {
            startActivity(new Intent(this, BuyVIPActivity.class));
        } else if (id == R.id.setting_banner_invite_friend) {
            startActivity(new Intent(this, InviteFriendActivity.class));
        } else if (id == R.id.setting_linear_defaultcalendar) {
            // The picked calendar comes back in onActivityResult under REQUEST_DEFAULT_CALENDAR.
            startActivityForResult(new Intent(this, SelectCalendarActivity.class).putExtra("settinggo", 1), REQUEST_DEFAULT_CALENDAR);
        } else if (id == R.id.setting_linear_timezone) {
            // onActivityResult takes no action for this code; the label is redrawn from UserStore
            // in onResume.
            startActivityForResult(new Intent(this, SelectTimeZoneActivity.class).putExtra("settinggo", 1), REQUEST_TIME_ZONE);
        } else if (id == R.id.setting_linear_weekstartingdate) {
            startActivity(new Intent(this, WeekStartActivity.class));
        } else if (id == R.id.ll_password_lock) {
            startActivity(new Intent(this, PasswordLockActivity.class));
        } else if (id == R.id.ll_personality_setting) {
            PersonalitySettingActivity.launchFrom(this);
        } else if (id == R.id.setting_linear_export) {
            // Export and import are member features: without VIP the purchase screen opens instead.
            if (AppUtils.isClickAllowedWithVip(this)) {
                startActivity(new Intent(this, ExportActivity.class));
            }
        } else if (id == R.id.setting_linear_import) {
            if (AppUtils.isClickAllowedWithVip(this)) {
                ImportIntroduceActivity.start(this);
            }
        } else if (id == R.id.setting_linear_exchange) {
            startActivity(new Intent(this, CDkeyActivity.class));
        } else if (id == R.id.setting_linear_sendmember) {
            startActivity(new Intent(this, SendMemberActivity.class));
        } else if (id == R.id.setting_linear_phone_notice) {
            startActivity(new Intent(this, PhoneNoticeActivity.class));
        } else if (id == R.id.setting_linear_extension) {
            startActivity(new Intent(this, PTPActivity.class));
        } else if (id == R.id.setting_linear_poster) {
            startActivity(new Intent(this, SharePosterActivity.class));
        } else if (id == R.id.setting_linear_feedback) {
            startActivity(new Intent(this, FeedActivity.class));
        } else if (id == R.id.setting_linear_opinion) {
            startActivity(new Intent(this, ContactUsActivity.class));
        } else if (id == R.id.setting_linear_about) {
            startActivity(new Intent(this, AboutActivity.class));
        } else if (id == R.id.setting_linear_useragreement) {
            // Both legal pages open in the app's own web view with a fixed title.
            IntentLauncher.openWebView(this, "用户协议", "https://www.legal.example/vip.html");
        } else if (id == R.id.setting_linear_privacystatement) {
            IntentLauncher.openWebView(this, "隐私条款", "https://www.legal.example/privacy.html");
        } else if (id == R.id.setting_txt_logout) {
            // Asks first; cancelling closes the dialog and changes nothing.
            new AlertDialog.Builder(this)
                    .setMessage("确定退出登录吗？")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("退出", (dialog, which) -> logout())
                    .show();
        }
    }

    /**
     * Tells the server, drops the launcher shortcuts and clears the local account off the main
     * thread; UserStore.logout then opens the sign-in screen.
     */
    public final void logout() {
        // The server is told first, before the local account is cleared.
        presenter.logout();
        ShortcutManagerCompat.removeDynamicShortcuts(this, Arrays.asList("id1", "id2"));
        AppExecutors.getInstance().diskIO().execute(() -> {
            UserStore.logout(SettingActivity.this);
            // finish comes only after UserStore.logout has returned, so the screen closes after
            // the local account is gone.
            finish();
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without data, changes nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_DEFAULT_CALENDAR) {
            // The picked calendar comes back under result_calendar_info; a missing extra is
            // ignored.
            CalendarModel calendar = (CalendarModel) data.getSerializableExtra("result_calendar_info");
            if (calendar != null) {
                UserStore.setDefaultCalendarData(calendar.getUuid());
                // Added when missing, so showDefaultCalendar can find the new default's title and
                // colour even if the launching list did not include it.
                if (!allCalendars.contains(calendar)) {
                    allCalendars.add(calendar);
                }
            }
        }
        // The labels are refreshed in onResume, which follows.
    }
}
