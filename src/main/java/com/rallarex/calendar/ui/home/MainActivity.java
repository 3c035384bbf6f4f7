/*
 * Runs the home screen. It shows a month, week, day, list or subscription view in one container
 * and swaps them with fragment hide and show transactions. A side drawer lists the user's
 * calendars in groups that can be collapsed. onCalendarsLoaded merges calendars from a live query
 * into the group layout saved in UserStore, and every edit to a group saves the tree back. The
 * presenter pulls server data at startup, on swipe refresh, on a broadcast and after the home key
 * is pressed; results come back through the HomeView callbacks. Importing device calendars
 * rewrites sync columns in the system calendar provider and inserts copies into the app
 * repository.
 */
package com.rallarex.calendar.ui.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.billy.android.swipe.SmartSwipeWrapper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.rallarex.basisframe.MyApplication;
import com.rallarex.basisframe.base.RxBaseActivity;
import app.di.AppComponentHolder;
import app.di.activity.ActivityComponentImpl;
import app.activity.provider.ActivityModule;
import com.rallarex.calendar.R;
import app.calendar.view.HomeView;
import app.calendar.repository.CalendarQueryHelper;
import app.calendar.repository.CalendarRepository;
import app.calendar.repository.EventEditor;
import app.calendar.repository.EventSyncManager;
import app.calendar.network.JobQueueHolder;
import com.rallarex.calendar.model.AppUpdateModel;
import com.rallarex.calendar.model.BatchModel;
import com.rallarex.calendar.model.CalendarGroupModel;
import com.rallarex.calendar.model.CalendarModel;
import com.rallarex.calendar.model.EventModel;
import com.rallarex.calendar.model.H5ActivityModel;
import com.rallarex.calendar.model.LoginModel;
import com.rallarex.calendar.model.PullDatasModel;
import com.rallarex.calendar.model.PullEventModel;
import com.rallarex.calendar.model.shared.NoticeDataModel;
import app.presenter.HomePresenter;
import com.rallarex.calendar.ui.RequestScanQrPermissionActivity;
import com.rallarex.calendar.ui.activity.H5Activity;
import com.rallarex.calendar.ui.home.adapter.CalendarNodeAdapter;
import com.rallarex.calendar.ui.home.fragment.HomeDayFragment;
import com.rallarex.calendar.ui.home.fragment.HomeListFragment;
import com.rallarex.calendar.ui.home.fragment.HomeMonthFragment;
import com.rallarex.calendar.ui.home.fragment.HomeWeekFragment;
import com.rallarex.calendar.ui.home.fragment.SubscribeFragment;
import com.rallarex.calendar.ui.promotion.MakeMoneyActivity;
import com.rallarex.calendar.ui.setting.NoticeActivity;
import com.rallarex.calendar.ui.setting.ScanQrCodeActivity;
import com.rallarex.calendar.ui.setting.SearchActivity;
import com.rallarex.calendar.ui.setting.SettingActivity;
import app.util.AlarmUtils;
import app.util.AppUtils;
import app.util.DebugLog;
import app.calendar.DensityUtils;
import app.util.IdGenerator;
import app.util.IntentLauncher;
import app.util.OverlayPermission;
import app.util.UserStore;
import app.util.WidgetStore;
import app.calendar.sync.CalendarReader;
import com.rallarex.calendar.view.DatePickerDialog;
import app.calendar.CalendarDay;
import app.calendar.dialog.ConfirmDialog;
import app.calendar.dialog.ConfirmDialog2;
import app.calendar.dialog.EventDetailDialog;
import app.calendar.dialog.GroupEditDialog;
import com.rallarex.calendar.view.dialog.GuideDialog;
import app.calendar.dialog.MessageDialog;
import app.calendar.dialog.PromoDialog;
import app.calendar.dialog.RateAppDialog;
import app.calendar.dialog.ScreenshotDialog;
import com.rallarex.calendar.widget.HomeTitleLayout;
import com.tencent.bugly.crashreport.CrashReport;

import com.billy.android.swipe.SwipeConsumerExclusiveGroup;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.yanzhenjie.permission.runtime.PermissionRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.joda.time.Days;
import org.joda.time.LocalDate;

/**
 * The activity registers itself for every interface it implements. It is the view for
 * HomePresenter, the title bar click listener (set in initTitleBar), the drawer listener, the
 * group dialog listener and the swipe refresh listener (set in initRecycler).
 */
public class MainActivity extends RxBaseActivity<HomePresenter> implements HomeView, HomeTitleLayout.OnHomeTitleClickListener, DrawerLayout.DrawerListener,
        GroupEditDialog.GroupEditListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.homeTitle)
    public HomeTitleLayout homeTitle;
    @BindView(R.id.home_container)
    public FrameLayout homeContainer;

    @BindView(R.id.drawer_home)
    public DrawerLayout mDrawerHome;
    @BindView(R.id.group_drawer)
    public ConstraintLayout mGroupDrawer;
    @BindView(R.id.swipe_refresh)
    public SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.recycler)
    public RecyclerView mRecycler;
    @BindView(R.id.group_no_calendar)
    public Group mGroupNoCalendar;
    @BindView(R.id.home_bottom_oper)
    public ConstraintLayout homeBottomOper;
    @BindView(R.id.txt_notice_num)
    public TextView mTxtNoticeNum;
    @BindView(R.id.ic_subscribe)
    public ImageView icSubscribe;
    @BindView(R.id.tv_cur_day_title)
    public TextView tvCurDayTitle;
    @BindView(R.id.tv_subscribe_title)
    public TextView tvSubscribeTitle;
    @BindView(R.id.tv_cur_day)
    public TextView tvCurDay;
    @BindView(R.id.iv_cur_day)
    public ImageView ivCurDay;

    @BindView(R.id.topView)
    public View topView;

    /**
     * Clones of the drawer's calendars taken in onDrawerOpened, with placeholder entries left out.
     * saveCalendarVisibility compares the current rows against this snapshot to find which
     * calendars changed visibility.
     */
    public ArrayList<CalendarModel> drawerCalendars = new ArrayList<>();
    /**
     * Counter read by showViewByIndex modulo 4: 0 month, 1 week, 2 day, 3 list. It starts at 1, so
     * the first right-title click shows the week view and moves the counter to 2, then day, then
     * list, then 4 % 4 = 0 month. The non-advancing path shows calendarIndex - 1, which is the
     * view shown last; at startup that is 0, the month view.
     */
    public int calendarIndex = 1;
    public HomeMonthFragment monthFragment;
    public HomeWeekFragment weekFragment;
    public HomeDayFragment dayFragment;
    public SubscribeFragment subscribeFragment;
    public HomeListFragment listFragment;
    public FragmentManager fragmentManager;
    /**
     * Latest list from the live calendar query, copied before onCalendarsLoaded removes entries
     * from its argument. It is passed to SettingActivity as an extra.
     */
    public List<CalendarModel> allCalendars = new ArrayList<>();
    /**
     * Number of calendars with caltype 1 in the last load. onPlusClick asks for VIP once this
     * reaches 3.
     */
    public int localCalendarCount = 0;
    public GroupEditDialog bottomDialog;
    public CalendarNodeAdapter calendarAdapter;

    /**
     * Created in initRecycler and handed to CalendarNodeAdapter's constructor.
     */
    public SwipeConsumerExclusiveGroup calendarNodes;

    /**
     * Makes onLoginSuccess call showRatingDialog at most once for this activity instance, even
     * when several logins succeed.
     */
    public boolean wxworkChecked = true;
    public GuideDialog guideDialog;
    public DatePickerDialog datePickerDialog;
    public int dayTextColor;
    /**
     * Set by the receiver whenever a close-system-dialogs broadcast carries a reason. onRestart
     * clears it and starts a background resync.
     */
    public boolean homeKeyPressed = false;

    public CalendarRepository calendarSyncer;
    public CalendarQueryHelper pullHelper;
    public EventEditor batchCalendarUpdater;
    public EventSyncManager tipHelper;
    public String currentUserId;
    /**
     * Arrow drawable shown to the right of the title only in the month view. The week, day, list
     * and subscribe views clear the title drawables.
     */
    public Drawable monthTitleIcon;
    /**
     * Set by handlePromotion and cleared on login when no promotion is active. onROneIvClick opens
     * it in H5Activity when promotionOpenType is 1, otherwise with an external ACTION_VIEW intent.
     * An empty value falls back to MakeMoneyActivity.
     */
    public String promotionUrl;
    public int promotionOpenType = 1;
    /**
     * Created on first use in consumeEvent and reused for later widget events.
     */
    public EventDetailDialog eventPresenter;

    //处理广播事件type逻辑
    public BroadcastReceiver systemReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            System.out.println("----------action---==-=-=-=-=-=-" + action);
            // This broadcast arrives when system dialogs close, for example on a home or recents
            // press. A null reason returns early. Any other reason marks homeKeyPressed; the two
            // reason branches below add nothing beyond that.
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra("reason");
                System.out.println("-------------==-=-=-=-=-=-");
                if (reason == null) {
                    return;
                }
                homeKeyPressed = true;
                if (reason.equals("homekey")) {
                    // 短按home
                } else if (reason.equals("recentapps")) {
                    // 长按home
                }
            } else if (TextUtils.equals(action, "zone_change")) {
                refreshFragments();
            } else if (TextUtils.equals(action, "action_need_update_pull")) {
                // Another component can ask for a fresh server pull by sending this action.
                presenter.pullData();
            }
            DebugLog.error("action", action);
        }
    };
    /**
     * Saved when switching to the subscribe view. While the subscribe view is showing no calendar
     * fragment is visible, so showViewByIndex restores the month title from this value.
     */
    public CalendarDay selectedDate;
    /**
     * ungroupDialog is created once and reused; unsubscribeDialog is created again on each
     * dissolve click.
     */
    public MessageDialog ungroupDialog, unsubscribeDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main2;
    }

    @Override
    public void initView() {
        // The user id is read once. mergeSyncIds and the "#" + currentUserId checks in
        // syncLocalCalendars use this cached value.
        currentUserId = UserStore.getUserId();

        monthTitleIcon = ContextCompat.getDrawable(this, R.drawable.tip_arrow);
        homeTitle.setTitleDrawables(null, null, monthTitleIcon, null);
        homeTitle.setTitleDrawablePadding(DensityUtils.dp2px(this, 3.0F));

        // Posting to the decor view with a 2000 ms delay runs requestPushPermission after the
        // first layout. That method only refreshes the month widget.
        getWindow().getDecorView().postDelayed(this::requestPushPermission, 2000L);

        // Order matters here. registerReceivers creates the repositories and dayTextColor.
        // initTitleBar creates the fragment manager, the fragments and the drawer adapter.
        // syncInBackground and observeCalendars need both, and onCalendarsLoaded writes into
        // calendarAdapter.
        registerReceivers();
        initTitleBar();

        syncInBackground();

        observeCalendars();

        // The app shortcuts are only published for a user with a non-empty id.
        if (!TextUtils.isEmpty(UserStore.getUserId())) {
            createShortcuts();
        }
        //Bugly保存userId
        CrashReport.setUserId(UserStore.getUserId());
        UserStore.setJPushId(JPushInterface.getRegistrationID(this));

        // The interceptor hands each event to its own empty onTouchEvent and returns false. It
        // never takes touches from the drawer list's rows.
        mRecycler.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                onTouchEvent(rv, e);
                return false;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
        // If the stored sync flag is on but calendar read or write permission is missing, the flag
        // is turned off so it matches the permissions actually held.
        if (UserStore.isSynchronous()) {
            if (!XXPermissions.isGranted(getContext(), Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)) {
                UserStore.setSynchronous(false);
            }
        }
        homeTitle.setVisibleRight0Iv(View.GONE);
        if (UserStore.getAuditStatus()) {
            homeTitle.setVisibleRight0Iv(View.VISIBLE);
            if (!OverlayPermission.canDrawOverlays(this)) {
                guideDialog = new GuideDialog(this);
                guideDialog.show();
            }
        }

        // Loading starts only after the receivers, fragments and adapter are wired up.
        presenter.loadData();
    }

    //日历刷新后,执行刷新逻辑
    public final void onCalendarsLoaded(List<CalendarModel> cals) {
        localCalendarCount = 0;
        //获取本地日历数量
        if (cals != null) {
            for (int i = 0; i < cals.size(); i++) {
                int caltype = cals.get(i).getCaltype();
                if (caltype == 1) {
                    localCalendarCount++;
                }

            }
        }
        // allCalendars is copied here, before the loop below starts removing matched entries from
        // cals.
        allCalendars.clear();
        allCalendars.addAll(cals);
        mGroupNoCalendar.setVisibility(View.GONE);

        boolean noCalFlag = false;
        if (cals == null || cals.size() == 0) {
            mGroupNoCalendar.setVisibility(View.VISIBLE);
            noCalFlag = true;
        }

        // The group tree comes from storage. The calendar lists it holds are used only as uuid
        // keys for matching.
        calendarGroups = UserStore.getHomeData();
        //首次有日历时,自动创建默认分组
        if (calendarGroups.size() == 0 && cals != null && cals.size() > 0) {
            CalendarGroupModel calendarGroup2 = new CalendarGroupModel();
            calendarGroup2.setGroupTitle("默认分组");
            calendarGroup2.setIsDefault(1);
            calendarGroup2.setIsExpand(1);
            calendarGroups.add(calendarGroup2);
        }
        //在最后一位添加一组默认分组
        if (calendarGroups != null && calendarGroups.size() > 0 &&
                calendarGroups.get(calendarGroups.size() - 1).getIsDefault() != 1) {
            CalendarGroupModel calendarGroup2 = new CalendarGroupModel();
            calendarGroup2.setGroupTitle("默认分组");
            calendarGroup2.setIsDefault(1);
            calendarGroup2.setIsExpand(1);
            calendarGroups.add(calendarGroup2);
        }

        for (int i = 0; i < calendarGroups.size(); i++) {
            CalendarGroupModel group = calendarGroups.get(i);
            // The stored int isExpand (1 or 0) is mapped to the adapter's boolean expanded state.
            if (group.getIsExpand() == 1) {
                group.setExpanded(true);
            } else {
                group.setExpanded(false);
            }

            List<BaseNode> groupCals = group.getCalendarList();
            List<BaseNode> mergeCals = new ArrayList<>();
            //为每个group重新设置group中的日历数据.
            if (groupCals == null) {
                groupCals = new ArrayList<>();
            }

            for (int j = 0; j < groupCals.size(); j++) {
                CalendarModel serverCal = (CalendarModel) groupCals.get(j);
                for (int k = 0; k < cals.size(); k++) {
                    if (TextUtils.equals(serverCal.getUuid(), cals.get(k).getUuid())) {
                        mergeCals.add(cals.get(k));
                        // Removing the match and breaking means a uuid that appears in two groups
                        // is given only to the first group that lists it.
                        cals.remove(k);
                        break;
                    }
                }
            }

            group.setCalendarList(mergeCals);
            // The last group, which is the default group by the step above, takes all calendars
            // not yet placed.
            if (calendarGroups.size() - 1 == i && cals.size() >= 0) {
                //将默认分组的日历添加进来
                mergeCals.addAll(cals);
                // If the default group is still empty it gets a placeholder with uuid "-1". The
                // check below then sees one entry and adds no second placeholder.
                if (mergeCals.size() == 0) {
                    CalendarModel placeholderCal = new CalendarModel();
                    placeholderCal.setUuid("-1");
                    mergeCals.add(placeholderCal);
                }
                group.setCalendarList(mergeCals);
            }

            //假如是空,则添加一个占位日历
            if (mergeCals.size() == 0) {
                CalendarModel placeholderCal = new CalendarModel();
                placeholderCal.setUuid("-1");
                mergeCals.add(placeholderCal);
                group.setCalendarList(mergeCals);
            }

        }

        calendarAdapter.setList(calendarGroups);
        // With no calendars the list is set and then cleared, so the drawer shows no groups; the
        // empty data is what gets saved below.
        if (noCalFlag) {
            calendarAdapter.setList(null);
        }
        UserStore.saveHomeGroups(calendarAdapter.getData());
    }

    /**
     * Reloads whichever of the month, week or day fragments is visible. The fields are used
     * without null checks, so this must only run after initFragments.
     */
    public final void refreshFragments() {
        DebugLog.error("refreshFragment", "~");
        if (monthFragment.isVisible())
            monthFragment.initData();
        if (weekFragment.isVisible())
            weekFragment.observeEvents();
        if (dayFragment.isVisible())
            dayFragment.reloadDayPages();
    }

    /**
     * The presenter reports an unfollowed calendar here. The text it passes goes to tipHelper,
     * which removes the calendar and its copy on the device.
     */
    @Override
    public void onCalendarUnfollowed(String text) {
        tipHelper.deleteCalendarAndDeviceCopy(text);
    }

    //显示通知数字到通知布局上
    @Override
    public void showNoticeCount(NoticeDataModel model) {
        if (model.getTotal() == 0) {
            mTxtNoticeNum.setVisibility(View.GONE);
        } else {
            mTxtNoticeNum.setVisibility(View.VISIBLE);
            mTxtNoticeNum.setText("" + model.getTotal());
        }
    }

    @Override
    public void onLeft3IvClick(ImageView leftIv) {
        if (!AppUtils.isClickAllowed()) {
            return;
        }

        startActivity(new Intent(this, ArrangedActivity.class));
    }

    @Override
    public void onLoadFailed() {
        observeCalendars();
        mSwipeRefresh.setRefreshing(false);
    }

    @Override
    public void onPullDatas(PullDatasModel dataModel) {
        //activity销毁了,不需要再执行该方法了
        if (isDestroyed()) {
            return;
        }

        // A stored last pull time of "0" marks the first pull. If it returns no calendars, the
        // user is offered to import system calendars. The throttled-click guard only skips the
        // dialog.
        if (UserStore.getPullDataLastTime().equals("0")) {
            if (dataModel == null || dataModel.getCals().size() == 0) {
                if (AppUtils.isClickAllowed()) {
                    showPermissionDialog();
                }
            }
        }

        // The spinner stops before the presenter processes the pulled data, including on the
        // first-pull path above.
        mSwipeRefresh.setRefreshing(false);
        presenter.handlePullDatas(dataModel);
    }

    /**
     * Runs only while a promotion is active. The launch intent's data URI is read, and when its
     * "t" query parameter is "a" the promotion URL opens: open type 1 in H5Activity, open type 2
     * through ACTION_VIEW. Any exception, such as an intent with no data URI, is caught and
     * printed. Example: data "...?t=a" with open type 2 opens an external viewer.
     */
    public final void handleDeepLink(boolean isDataShare, H5ActivityModel h5ActivityModel) {
        if (!isDataShare)
            return;

        try {
            Uri uri = getIntent().getData();
            String host = uri.getHost();
            String param = uri.getQueryParameter("t");
            Log.i("WelcomeActivity", uri.toString() + "///" + host + "///" + param);
            if ("a".equals(param)) {
                if (h5ActivityModel.getOpen_type() == 1) {
                    Intent intent = new Intent(this, H5Activity.class);
                    intent.putExtra("showUrl", h5ActivityModel.getH5_url());
                    this.startActivity(intent);
                } else if (h5ActivityModel.getOpen_type() == 2) {
                    Uri mUri = Uri.parse(h5ActivityModel.getH5_url());
                    Intent intent = new Intent(Intent.ACTION_VIEW, mUri);
                    startActivity(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The intent data is replaced with an empty URI so a later login success does not open the
        // same link again.
        getIntent().setData(Uri.parse(""));
        setIntent(getIntent());
    }

    /**
     * Asks whether to import system calendars; confirming goes on to the permission check and then
     * the import.
     */
    public final void showPermissionDialog() {
        ConfirmDialog2 dialog = new ConfirmDialog2(this);
        dialog.setOnItemClickListener(() -> {
            checkCalendarPermission();
        });
        dialog.show();
    }

    // 刷新日视图
    public void refreshDayView() {
        dayFragment.setPendingRefresh(true);
    }

    // 刷新月视图
    public void refreshMonthView() {
        monthFragment.setNeedReload(true);
    }

    // 刷新周视图
    public void refreshWeekView() {
        weekFragment.setNeedRefresh(true);
    }

    /**
     * Month and year title, formatted as year + 年 + month + 月.
     */
    public void setMonthTitle(int year, int month) {
        homeTitle.setTitle(year + "年" + month + "月");
    }

    /**
     * The year argument is not used. The title is month + 月 + day followed by the weekday text
     * given in week.
     */
    public void setDayTitle(int year, int month, int day, String week) {
        homeTitle.setTitle(month + "月" + day + week);
    }

    @OnClick({R.id.imgv_setting, R.id.imgv_scan, R.id.imgv_search, R.id.home_add_group, R.id.imgv_notice, R.id.tv_add_calendar, R.id.home_cur_day, R.id.home_enter_all, R.id.home_subscribe})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.home_enter_all:
                if (!AppUtils.isClickAllowed()) {
                    return;
                }
                Intent intent = new Intent(this, ScheduleActivity.class);
                startActivity(intent);
                break;
            case R.id.home_cur_day:
                // A second tap on the current-day button while the month view is visible opens the
                // full month screen at the selected date.
                if (ivCurDay.isSelected() && monthFragment.isVisible()) {
                    FullMonthActivity.start(this, getSelectedDate().getTimeInMillis());
                    overridePendingTransition(R.anim.activity_fade_in, 0);
                    return;
                }
                // Making the right icon visible tells changeCalendarIndex to return to a calendar
                // view instead of the subscribe view.
                homeTitle.setVisibleRightIv(View.VISIBLE);
                changeCalendarIndex(false);
                break;
            case R.id.home_subscribe:
                // The selected date is saved before the switch because getSelectedDate returns
                // null once only the subscribe fragment is visible. Hiding the right icon is the
                // flag that selects the subscribe view.
                selectedDate = getSelectedDate();
                homeTitle.setVisibleRightIv(View.GONE);
                homeTitle.setTitle("订阅日历");
                changeCalendarIndex(false);
                break;

            //通知界面
            case R.id.imgv_notice:
                if (!AppUtils.isClickAllowed()) {
                    return;
                }
                // The badge is hidden right away; showNoticeCount sets it again on the next count.
                mTxtNoticeNum.setVisibility(View.GONE);
                startActivity(new Intent(this, NoticeActivity.class));
                overridePendingTransition(R.anim.activity_fade_in, 0);
                break;

            //添加分组
            case R.id.home_add_group:
                // Creating a group needs the VIP check as well as the click throttle.
                if (!AppUtils.isClickAllowedWithVip(this)) {
                    return;
                }
                bottomDialog.showCreate();
                break;
            case R.id.tv_add_calendar:
                if (!AppUtils.isClickAllowed()) {
                    return;
                }
                // Mode 1 with no calendar opens the create screen; the edit path in
                // onNodeChildClick passes mode 2 with a calendar.
                IntentLauncher.openCalendar(this, 1, null);
                break;

            //扫一扫
            case R.id.imgv_scan:
                if (AppUtils.isClickAllowed()) {
                    // With the camera permission already granted the scanner opens at once.
                    // Otherwise an explanation dialog appears first, and its confirm runs
                    // scanQrCode, which asks for the permission.
                    if (XXPermissions.isGranted(this, Manifest.permission.CAMERA)) {
                        scanQrCode();
                        break;
                    }
                    ConfirmDialog cameraDialog = new ConfirmDialog(this);
                    cameraDialog.setMessage("需要打开相机权限才能使用扫一扫。");
                    cameraDialog.setOnConfirmListener(new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            scanQrCode();
                            return null;
                        }
                    });
                    cameraDialog.show();
                }
                break;
            case R.id.imgv_search:
                if (!AppUtils.isClickAllowed()) {
                    return;
                }
                startActivity(new Intent(this, SearchActivity.class));
                overridePendingTransition(R.anim.activity_fade_in, 0);
                break;
            case R.id.imgv_setting: {
                if (!AppUtils.isClickAllowed()) {
                    return;
                }
                Intent settingIntent = new Intent(this, SettingActivity.class);
                // The cast works because allCalendars holds the ArrayList it was created with.
                // Request code 1234 returns through onActivityResult, which passes the result to
                // the visible fragment.
                settingIntent.putExtra("allCalendars", (Serializable) allCalendars);
                startActivityForResult(settingIntent, 1234);
                overridePendingTransition(R.anim.activity_fade_in, 0);
                break;
            }
            default:
                break;
        }

    }

    //改变日历布局index
    public final void changeCalendarIndex(boolean isR) {
        if (!isR) {
            // The right icon's visibility acts as the mode flag set by the home_cur_day and
            // home_subscribe clicks.
            if (homeTitle.getVisibleRIv() == View.GONE) {
                homeTitle.setVisibleLeft2Iv(View.GONE);
                homeTitle.setTitleDrawables(null, null, null, null);
                switchFragment(subscribeFragment);
                // Switches the bottom bar highlight from the current-day button to the subscribe
                // button.
                tvCurDay.setTextColor(dayTextColor);
                ivCurDay.setSelected(false);
                tvCurDayTitle.setSelected(false);
                icSubscribe.setSelected(true);
                tvSubscribeTitle.setSelected(true);
            } else {
                showViewByIndex(calendarIndex - 1);
            }
        } else {
            showViewByIndex(calendarIndex);
            calendarIndex++;
        }
    }

    /**
     * Shows the month, week, day or list view for index % 4. The bottom bar highlight changes
     * before the switch, so an early return when the target is already visible still leaves the
     * current-day button selected. Each case sets the screen orientation, the title and the right
     * image, and passes the previously selected date to the new fragment.
     */
    public final void showViewByIndex(int index) {
        DebugLog.errorWithTrace("count--==" + index);
        homeTitle.setVisibleLeft2Iv(View.VISIBLE);
        CalendarDay selectedCal = getSelectedDate();
        if (selectedCal != null) DebugLog.error("showCalendar", selectedCal.toString());
        // Coming from the subscribe view, selectedCal is null because no calendar fragment is
        // visible. The month title is then restored from the date saved on the way in.
        if (selectedDate != null) setMonthTitle(selectedDate.getYear(), selectedDate.getMonth());
        icSubscribe.setSelected(false);
        tvSubscribeTitle.setSelected(false);
        ivCurDay.setSelected(true);
        tvCurDayTitle.setSelected(true);
        tvCurDay.setTextColor(Color.WHITE);
        switch (index % 4) {
            case 0:
                if (monthFragment.isVisible())
                    return;
                // Only the month view may rotate, and not while the drawer is open. The other
                // views are locked to portrait.
                if (mDrawerHome.isOpen()) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                }

                homeTitle.setTitleDrawables(null, null, monthTitleIcon, null);
                switchFragment(monthFragment);
                if (selectedCal != null) {
                    homeTitle.setRight2Image(R.drawable.tip_button_month);
                    setMonthTitle(selectedCal.getYear(), selectedCal.getMonth());
                    monthFragment.showCalendar(selectedCal);
                }
                break;
            case 1:
                if (weekFragment.isVisible())
                    return;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


                switchFragment(weekFragment);
                if (selectedCal != null) {
                    homeTitle.setTitleDrawables(null, null, null, null);
                    homeTitle.setRight2Image(R.drawable.tip_button_week);
                    // The week number is counted with the month fragment's first day of the week,
                    // so both views number weeks the same way.
                    setWeekTitle(selectedCal, monthFragment.getWeekStart());
                    weekFragment.setShowCalendar(selectedCal);
                }
                break;
            case 2:
                if (dayFragment.isVisible())
                    return;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


                switchFragment(dayFragment);
                if (selectedCal != null) {
                    homeTitle.setTitleDrawables(null, null, null, null);
                    homeTitle.setRight2Image(R.drawable.tip_button_date);
                    // Builds a Calendar in the user's chosen time zone from the selected year,
                    // month and day. The month is reduced by one because Calendar months start at
                    // 0; the time-of-day fields keep the current time.
                    TimeZone tz = TimeZone.getTimeZone(UserStore.getTimeZoneModel().getName());
                    Calendar calendar = Calendar.getInstance(tz);
                    calendar.set(Calendar.YEAR, selectedCal.getYear());
                    calendar.set(Calendar.MONTH, selectedCal.getMonth() - 1);
                    calendar.set(Calendar.DAY_OF_MONTH, selectedCal.getDay());
                    org.joda.time.base.AbstractDateTime date = new org.joda.time.DateTime(selectedCal.getTimeInMillis());
                    // "EE" formats the short weekday name in the default locale for the title.
                    setDayTitle(selectedCal.getYear(), selectedCal.getMonth(), selectedCal.getDay(),
                            date.toString("EE"));
                    dayFragment.setShowCalendar(calendar);
                }
                break;
            case 3:
                if (listFragment.isVisible())
                    return;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


                switchFragment(listFragment);
                if (selectedCal != null) {
                    homeTitle.setTitleDrawables(null, null, null, null);
                    homeTitle.setRight2Image(R.drawable.tip_follow);
                    TimeZone tz = TimeZone.getTimeZone(UserStore.getTimeZoneModel().getName());
                    Calendar calendar = Calendar.getInstance(tz);
                    calendar.set(Calendar.YEAR, selectedCal.getYear());
                    calendar.set(Calendar.MONTH, selectedCal.getMonth() - 1);
                    calendar.set(Calendar.DAY_OF_MONTH, selectedCal.getDay());
                    org.joda.time.base.AbstractDateTime date = new org.joda.time.DateTime(selectedCal.getTimeInMillis());
                    setDayTitle(selectedCal.getYear(), selectedCal.getMonth(), selectedCal.getDay(),
                            date.toString("EE"));
                    listFragment.setShowCalendar(calendar);
                }
                break;
        }
    }

    /**
     * Formats the title as year + 年 + week number + 周. Example: week 18 gives "<year>年18周".
     */
    public void setWeekTitle(CalendarDay returnDay, int weekStart) {
        homeTitle.setTitle(returnDay.getYear() + "年" + getWeekOfYear(returnDay, weekStart));
    }

    // 切换日历
    public final void switchFragment(Fragment targetFragment) {
        List<Fragment> allFragments = fragmentManager.getFragments();
        for (Fragment fragment : allFragments) {
            if (!fragment.equals(targetFragment) && !fragment.isHidden()) {
                fragmentManager.beginTransaction().hide(fragment).commit();
            }
        }
        if (targetFragment.isAdded()) {
            fragmentManager.beginTransaction().show(targetFragment).commit();
        } else {
            fragmentManager.beginTransaction().add(R.id.home_container, targetFragment).commit();
        }
    }

    /**
     * Despite the name, this only refreshes the month widget, two seconds after initView.
     */
    private void requestPushPermission() {
        AppUtils.refreshMonthWidget(this);
    }

    @Override
    public void initInjector() {
        ActivityComponentImpl.Builder builder = ActivityComponentImpl.builder();
        builder.activityModule(new ActivityModule(this));
        builder.appComponent(AppComponentHolder.getInstance());
        builder.build().injectMainActivity(this);
    }

    /**
     * Creates all five fragments, but only the month fragment is added now. The rest are added the
     * first time switchFragment targets them.
     */
    public final void initFragments() {
        monthFragment = new HomeMonthFragment();
        weekFragment = new HomeWeekFragment();
        dayFragment = new HomeDayFragment();
        listFragment = new HomeListFragment();
        subscribeFragment = new SubscribeFragment();
        switchFragment(monthFragment);
    }

    /**
     * With both calendar permissions held, the import runs on the calling thread between the
     * loading indicator's show and hide. Otherwise an explanation dialog leads to a runtime
     * request, and the import runs only when access is granted. A denial does nothing.
     */
    private void checkCalendarPermission() {
        boolean isGrant = XXPermissions.isGranted(this, Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        if (isGrant) {
            showLoading();
            syncLocalCalendars();
            hideLoading();
        } else {
            ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.setMessage("需要读写系统日历的权限才能同步系统数据。");
            dialog.setOnConfirmListener(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    PermissionRequest request = com.yanzhenjie.permission.AndPermission.with(getContext()).runtime()
                            .permission(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
                    request.onGranted(permissions -> {
                        //同步系统日历
                        showLoading();
                        syncLocalCalendars();
                        hideLoading();
                    });
                    request.onDenied(permissions -> {
                    });
                    request.start();
                    return null;
                }
            });
            dialog.show();
        }
    }

    /**
     * Shows ScreenshotDialog when at least reDays whole days have passed since the stored time,
     * then stores today at local midnight. Example: last shown 10 days ago with reDays 7 shows it;
     * with reDays 14 it does not.
     */
    public final void showRatingDialog(int reDays) {
        LocalDate lastDateModel = new LocalDate(UserStore.getJoinQywxDialogTime());
        LocalDate nowDateModel = new LocalDate();
        Days days = Days.daysBetween(lastDateModel, nowDateModel);
        if (days.getDays() >= reDays) {
            ScreenshotDialog dialog = new ScreenshotDialog(this);
            dialog.show();
            UserStore.setJoinQywxDialogTime(nowDateModel.toDate().getTime());
        }
    }

    @Override
    public void onLoginSuccess(LoginModel loginModel) {
        if (UserStore.getAuditStatus()) {
            homeTitle.setVisibleRight0Iv(View.VISIBLE);
        } else {
            homeTitle.setVisibleRight0Iv(View.GONE);
        }

        if (loginModel.getUserinfo().isCac_status()) {
            handlePromotion(loginModel.getUserinfo().getCac_data());
        } else {
            promotionUrl = "";
            homeTitle.setVisibleROneIv(View.GONE);
        }


        // wxwork 0 with the flag still set shows the dialog once; clearing the flag first stops
        // repeat logins from showing it again.
        if (loginModel.getUserinfo().getWxwork() == 0 && wxworkChecked) {
            wxworkChecked = false;
            showRatingDialog(loginModel.getUserinfo().getWxwork_re());

        }
        handleDeepLink(loginModel.getUserinfo().isCac_status(), loginModel.getUserinfo().getCac_data());

    }

    /**
     * Writes an empty CAL_SYNC7 and the given CAL_SYNC8 to the system calendar row whose id is
     * sysId. Sync columns can only be written by a sync adapter, hence buildSyncUri. It returns
     * the number of rows updated. A non-numeric sysId throws in Long.parseLong.
     */
    public final int updateLocalCalendarSysId(CalendarModel calendar, String syncData8) {
        long id = Long.parseLong(calendar.getSysId());
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.CAL_SYNC7, "");
        values.put(CalendarContract.Calendars.CAL_SYNC8, syncData8);
        Uri calUri = CalendarContract.Calendars.CONTENT_URI;
        Uri uri = ContentUris.withAppendedId(calUri, id);
        uri = buildSyncUri(uri, calendar.getAccount_name(), calendar.getAccount_type());
        return getContentResolver().update(uri, values, null, null);
    }

    @Override
    public void onLeftClick() {
        mDrawerHome.openDrawer(Gravity.START);
    }

    @Override
    public void onTitleClick() {
        if (monthFragment == null || !monthFragment.isVisible())
            return;

        if (datePickerDialog == null) {
            datePickerDialog = new DatePickerDialog(this, this::onDatePicked);
        }
        datePickerDialog.showPicker();

    }

    @Override
    public void onRight0IvClick() {
        if (AppUtils.isClickAllowedWithVip(this)) {
            AiCreateTodoActivity.start(this);
        }
    }

    @Override
    public void onRightClick() {
        if (!AppUtils.isClickAllowedWithVip(this)) {
            return;
        }

        changeCalendarIndex(true);
    }

    @Override
    public void onROneIvClick() {
        if (!TextUtils.isEmpty(promotionUrl)) {
            if (promotionOpenType == 1) {
                Intent intent = new Intent(this, H5Activity.class);
                intent.putExtra("showUrl", promotionUrl);
                startActivity(intent);
            } else {
                Uri uri = Uri.parse(promotionUrl);
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
        } else {
            startActivity(new Intent(this, MakeMoneyActivity.class));
        }
    }

    //回到今天
    @Override
    public void onLeft2IvClick(ImageView rightIv) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DebugLog.error("year", year + " month:" + month + " day:" + day);
        CalendarDay mCalendar = new CalendarDay();
        mCalendar.setYear(year);
        mCalendar.setMonth(month);
        mCalendar.setDay(day);
        CalendarDay selectedCal = getSelectedDate();
        if (monthFragment != null && monthFragment.isVisible()) {
            if (selectedCal.getYear() == year && selectedCal.getMonth() == month) {
                return;
            }
            monthFragment.jumpToDate(mCalendar);
        } else if (weekFragment != null && weekFragment.isVisible()) {
            weekFragment.selectDate(mCalendar);
        } else if (dayFragment != null && dayFragment.isVisible()) {
            dayFragment.setShowCalendarByDay(mCalendar);
            setDayTitle(year, month, day, new org.joda.time.DateTime(mCalendar.getTimeInMillis()).toString("EE"));
        } else if (listFragment != null && listFragment.isVisible()) {
            listFragment.smoothScrollToToday(mCalendar);
        }
    }

    //月视图跳转到选中的年月
    private void onDatePicked(@NonNull Date date, @NonNull View view) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        CalendarDay currentDate = getSelectedDate();
        if (currentDate.getYear() == year && currentDate.getMonth() == month) {
            return;
        }
        CalendarDay calendarDay = new CalendarDay();
        calendarDay.setYear(year);
        calendarDay.setMonth(month);
        calendarDay.setDay(currentDate.getDay());
        monthFragment.jumpToDate(calendarDay);


    }

    //以同步适配器身份访问系统日历
    public final Uri buildSyncUri(Uri uri, String accountName, String accountType) {
        return uri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, accountName)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, accountType)
                .build();
    }

    /**
     * Event version of updateLocalCalendarSysId: clears SYNC_DATA7 and writes SYNC_DATA8.
     * Long.parseLong runs outside the try, so a bad sysId still throws; errors from building the
     * URI or from the provider update are caught and ignored.
     */
    public final void updateEventSyncData(PullEventModel event, String syncData8) {
        long id = Long.parseLong(event.getSysId());
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.SYNC_DATA7, "");
        values.put(CalendarContract.Events.SYNC_DATA8, syncData8);
        Uri uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, id);
        try {
            uri = buildSyncUri(uri, event.getAccount_name(), event.getAccount_type());
            getContentResolver().update(uri, values, null, null);
        } catch (Exception e) {
        }
    }

    /**
     * Shows the promotion icon unless open type is 2, and stores the URL and open type for
     * onROneIvClick. pop_rule 1 shows the popup once per calendar day. Rule 2 does the same unless
     * the VIP state is 4. Rule 3 shows it once per activity id. Example: rule 1 last shown
     * yesterday gives a day difference of 1, so it shows again.
     */
    public final void handlePromotion(H5ActivityModel activityModel) {
        if (activityModel.getOpen_type() != 2) {
            homeTitle.setROneIvImg(activityModel.getIcon());
            homeTitle.setVisibleROneIv(View.VISIBLE);
        }
        promotionUrl = activityModel.getH5_url();
        promotionOpenType = activityModel.getOpen_type();
        if (activityModel.getPop_rule() == 1) {
            // For rules 1 and 2 the activity id is stored whether or not the popup shows. Rule 3
            // compares against this same stored id.
            UserStore.setH5ActivityId(activityModel.getId());
            LocalDate lastDateModel = new LocalDate(UserStore.getActivityDialogShowTime());
            LocalDate nowDateModel = new LocalDate();
            Days days = Days.daysBetween(lastDateModel, nowDateModel);
            //到第二天了,隔天弹
            if (days.getDays() != 0) {
                PromoDialog promoDialog = new PromoDialog(this, activityModel.getPop_url(), activityModel.getH5_url(), activityModel.getOpen_type());
                promoDialog.show();
                UserStore.setActivityDialogShowTime(nowDateModel.toDate().getTime());
            }


        } else if (activityModel.getPop_rule() == 2) {
            UserStore.setH5ActivityId(activityModel.getId());
            LocalDate lastDateModel = new LocalDate(UserStore.getActivityDialogShowTime());
            LocalDate nowDateModel = new LocalDate();
            Days days = Days.daysBetween(lastDateModel, nowDateModel);
            if (days.getDays() != 0 && UserStore.getVipState() != 4) {
                PromoDialog promoDialog = new PromoDialog(this, activityModel.getPop_url(), activityModel.getH5_url(), activityModel.getOpen_type());
                promoDialog.show();
                UserStore.setActivityDialogShowTime(nowDateModel.toDate().getTime());
            }

        } else if (activityModel.getPop_rule() == 3) {
            //永久只弹一次
            if (!TextUtils.equals(UserStore.getH5ActivityId(), activityModel.getId())) {
                UserStore.setH5ActivityId(activityModel.getId());
                PromoDialog promoDialog = new PromoDialog(this, activityModel.getPop_url(), activityModel.getH5_url(), activityModel.getOpen_type());
                promoDialog.show();
            }

        }
    }

    /**
     * 更新提示
     *
     * @param isForce
     * @param version
     * @param updateUrl
     */
    public final void showUpdateDialog(String isForce, String version, String updateUrl) {
        RateAppDialog dialog = new RateAppDialog(this, version, updateUrl);
        dialog.show();

        if (TextUtils.equals(isForce, "1")) {
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.hideCloseButton();
        }
    }

    //解散分组,把组内日历移到其他分组
    public final void addGroupCalendars(CalendarGroupModel group) {
        // Dissolves a group and moves its calendars into the group that owns the last row of the
        // list.
        List<BaseNode> cals = group.getCalendarList();
        //把占位日历数据清空
        if (group.getCalendarList().size() == 1 && ((CalendarModel) cals.get(0)).getUuid().equals("-1")) {
            cals = new ArrayList<>();
        }

        calendarAdapter.remove(group);

        //获取adapter中的最后一个节点
        BaseNode node = calendarAdapter.getData().get(calendarAdapter.getData().size() - 1);
        // A calendar row has no child nodes and a group does. If the last row is a calendar, its
        // parent group is the target.
        if (node.getChildNode() == null) {

            //计算该节点所属分组的index
            int defaultPosition = calendarAdapter.findParentNode(node);
            BaseNode defaultG = calendarAdapter.getData().get(defaultPosition);
            if (cals != null && cals.size() > 0) {
                // If the target group holds only its placeholder, the placeholder is replaced by
                // the moved calendars; otherwise each calendar is appended. Example: target [C]
                // plus moved [A,B] gives [C,A,B].
                if (defaultG.getChildNode().size() == 1) {
                    if (((CalendarModel) defaultG.getChildNode()
                            .get(0)).getUuid().equals("-1")) {
                        calendarAdapter.nodeReplaceChildData(defaultG,
                                cals);
                    } else {
                        for (int i = 0; i < cals.size(); i++) {
                            calendarAdapter.nodeAddData(defaultG,
                                    cals.get(i));
                        }
                    }
                } else {
                    for (int i = 0; i < cals.size(); i++) {
                        calendarAdapter.nodeAddData(defaultG,
                                cals.get(i));
                    }
                }

            }

        } else {

            if (cals != null && cals.size() > 0) {
                if (node.getChildNode().size() == 1) {
                    if (((CalendarModel) cals.get(0)).getUuid().equals("-1")) {
                        calendarAdapter.nodeReplaceChildData(node,
                                cals);
                    } else {
                        for (int i = 0; i < cals.size(); i++) {
                            calendarAdapter.nodeAddData(node, cals.get(i));
                        }
                    }

                } else {
                    for (int i = 0; i < cals.size(); i++) {
                        calendarAdapter.nodeAddData(node, cals.get(i));
                    }
                }
            }

        }

        // The new tree is saved so the next onCalendarsLoaded starts from it.
        UserStore.saveHomeGroups(calendarAdapter.getData());
    }

    /**
     * Rebuilt in every onCalendarsLoaded from the groups stored in UserStore.
     */
    public List<CalendarGroupModel> calendarGroups;

    /**
     * Footer "add calendar" button. Once three or more local calendars exist, the VIP check must
     * also pass. Example: localCalendarCount 3 without VIP returns before the create screen opens.
     */
    private void onPlusClick(View view) {
        if (!AppUtils.isClickAllowed()) {
            return;
        }
        if (localCalendarCount >= 3 && !AppUtils.ensureVip(this)) {
            return;
        }

        IntentLauncher.openCalendar(this, 1, null);
    }

    @SuppressLint("NonConstantResourceId")
    private void onNodeChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (mSwipeRefresh.isRefreshing()) {
            return;
        }

        //获取选中的数据
        List<BaseNode> data = adapter.getData();
        CalendarModel calModel;
        CalendarGroupModel groupModel;
        if (data.get(position).getChildNode() == null) {
            calModel = (CalendarModel) adapter.getData().get(position);
            groupModel = null;
        } else {
            calModel = null;
            groupModel = (CalendarGroupModel) adapter.getData().get(position);
        }

        switch (view.getId()) {
            case R.id.txt_group_name:
            case R.id.img_state:
                if (calModel == null) {
                    break;
                }

                // isShow flips between 1 (shown) and 2 (hidden) on the in-memory model only. The
                // change reaches the server when saveCalendarVisibility compares it against the
                // drawer snapshot.
                if (calModel.getIsShow() == 1) {
                    calModel.setIsShow(2);
                } else {
                    calModel.setIsShow(1);
                }

                DebugLog.error("clickPosition", position + "");
                calendarAdapter.notifyDataSetChanged();

                break;
            case R.id.img_edit:
                if (!AppUtils.isClickAllowed()) {
                    return;
                }
                adapter.notifyItemChanged(position);
                IntentLauncher.openCalendar(this, 2, calModel);
                break;
            case R.id.img_swipe_close:
                ((com.billy.android.swipe.SwipeConsumer) ((SmartSwipeWrapper) calendarAdapter.getViewByPosition(position, R.id.swipe_wrapper)).getAllConsumers().get(0)).smoothClose();
                break;
            case R.id.img_detail:
                if (!AppUtils.isClickAllowed()) {
                    return;
                }
                adapter.notifyItemChanged(position);
                //查看日历详细信息
                IntentLauncher.openCalendarDetail(this, calModel);
                break;
            case R.id.img_unfollow:
                if (!AppUtils.isClickAllowed()) {
                    return;
                }
                // The dialog is reused, but the listener is replaced on every click so it captures
                // the calendar of this row.
                if (ungroupDialog == null) {
                    ungroupDialog = new MessageDialog(this);
                }
                ungroupDialog.setOnChooseItemClickListener(new MessageDialog.ChooseListener() {
                    @Override
                    public void onConfirmClick() {
                        presenter.unfollowCalendar(calModel.getUuid());
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
                ungroupDialog.show();
                ungroupDialog.setContent("确定要退出订阅日历吗?");
                ungroupDialog.setConfirmText("退出订阅");
                break;

            //移除分组
            case R.id.txt_ungrouping:
                if (!AppUtils.isClickAllowed()) {
                    return;
                }
                // Confirming moves the group's calendars to the last group and removes the group.
                unsubscribeDialog = new MessageDialog(this);
                unsubscribeDialog.show();
                unsubscribeDialog.showTitle("解散分组后分组下的日历还在，分组消失");
                unsubscribeDialog.setOnChooseItemClickListener(new MessageDialog.ChooseListener() {
                    @Override
                    public void onConfirmClick() {
                        addGroupCalendars(groupModel);
                    }

                    @Override
                    public void onCancelClick() {
                    }
                });
                adapter.notifyItemChanged(position);
                break;

            //更新分组文本布局
            case R.id.txt_group_name_edit:
                if (!AppUtils.isClickAllowed()) {
                    return;
                }

                // The row position is passed so onConfirm can find the group to rename.
                bottomDialog.showEdit(groupModel.getGroupTitle(), position);
                adapter.notifyItemChanged(position);
                break;

            case R.id.txt_group_title:
            case R.id.img_grouping:
                if (groupModel == null) {
                    break;
                }
                //假如正在拖动日历,则无法进行分组收起/展开的操作.
                if (calendarAdapter.dragging) {
                    return;
                }

                // A group holding only the placeholder is not collapsed while it is expanded.
                if (groupModel.getChildNode().size() == 1 && ((CalendarModel) groupModel.getChildNode().get(0)).getUuid().equals("-1") && groupModel.isExpanded()) {
                    break;
                }

                // The stored isExpand flag is inverted to match the toggle and saved, so the next
                // load restores the same state.
                groupModel.setIsExpand(groupModel.isExpanded() ? (0) : (1));
                calendarAdapter.expandOrCollapse(position);

                UserStore.saveHomeGroups(calendarAdapter.getData());
                break;

            case R.id.img_switch:
                if (groupModel == null) {
                    break;
                }
                // Covers the header plus each child, and assumes the children follow the header.
                // Each calendar's visibility is inverted on its own; they are not all set to one
                // value. Example: 3 calendars refresh 4 rows starting at the header.
                int groupItemCount = groupModel.getCalendarList().size() + 1;
                for (int i = 0; i < groupModel.getCalendarList().size(); i++) {
                    CalendarModel calendar = (CalendarModel) groupModel.getCalendarList().get(i);
                    if (calendar.getIsShow() == 1) {
                        calendar.setIsShow(2);
                    } else {
                        calendar.setIsShow(1);
                    }
                }

                calendarAdapter.notifyItemRangeChanged(position, groupItemCount);
                break;

            case R.id.txt_hide_all2:
                if (groupModel == null) {
                    break;
                }
                // The label text chooses the action: when it reads "隐藏全部" every calendar in the
                // group is hidden, otherwise every one is shown.
                int groupItemCount2 = groupModel.getCalendarList().size() + 1;
                TextView textView = (TextView) adapter.getViewByPosition(position, R.id.txt_hide_all2);
                for (int i = 0; i < groupModel.getCalendarList().size(); i++) {
                    CalendarModel calendar = (CalendarModel) groupModel.getCalendarList().get(i);
                    if (textView.getText().toString().equals("隐藏全部")) {
                        calendar.setIsShow(2);
                    } else {
                        calendar.setIsShow(1);
                    }

                }

                calendarAdapter.notifyItemRangeChanged(position, groupItemCount2);

                break;
            default:
                break;
        }
    }

    @Override
    public void onConfirm(String inputText, boolean isCreate, int position) {
        if (isCreate) {
            //添加头一个header
            CalendarGroupModel group = new CalendarGroupModel();
            group.setGroupTitle(inputText);
            group.setIsExpand(1);

            List<BaseNode> calendarModels = new ArrayList<>();
            CalendarModel calendarModel = new CalendarModel();
            calendarModel.setUuid("-1");
            calendarModels.add(calendarModel);
            group.setCalendarList(calendarModels);
            //只有第一次添加分组的时候,需要同时添加默认分组
            if (calendarAdapter.getData().size() == 0) {
                CalendarGroupModel calendarGroup2 = new CalendarGroupModel();
                calendarGroup2.setGroupTitle("默认分组");
                calendarGroup2.setIsDefault(1);
                calendarGroup2.setIsExpand(1);

                List<BaseNode> calendarModels2 = new ArrayList<>();
                CalendarModel calendarModel2 = new CalendarModel();
                calendarModel2.setUuid("-1");
                calendarModels2.add(calendarModel2);
                calendarGroup2.setCalendarList(calendarModels2);
                calendarAdapter.addData(calendarGroup2);
            }
            calendarAdapter.addData(0, group);
            mGroupNoCalendar.setVisibility(View.GONE);
        } else {
            CalendarGroupModel group = (CalendarGroupModel) calendarAdapter.getData().get(position);
            group.setGroupTitle(inputText);
            calendarAdapter.notifyDataSetChanged();
        }

        UserStore.saveHomeGroups(calendarAdapter.getData());
    }

    @Override
    public void onCancel() {
        bottomDialog.dismiss();
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    public void setTitleText(String title) {
        homeTitle.setTitle(title);
    }

    @Override
    public void refreshWidget() {
        Intent refresh = new Intent();
        refresh.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        refresh.putExtra("update_widget", "param_del");
        MyApplication.context.sendBroadcast(refresh);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (monthFragment != null && monthFragment.isVisible()) {
            monthFragment.onActivityResult(requestCode, resultCode, data);
        } else if (weekFragment != null && weekFragment.isVisible()) {
            weekFragment.onActivityResult(requestCode, resultCode, data);
        } else if (dayFragment != null && dayFragment.isVisible()) {
            dayFragment.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * 日历界面横竖屏切换
     *
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // 只在月视图中切换横屏
        if (monthFragment != null && monthFragment.isVisible()) {
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {// 竖屏
                mDrawerHome.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                if (mDrawerHome.isOpen()) {
                    mDrawerHome.open();
                } else {
                    mDrawerHome.close();
                }
                monthFragment.setClickEnabled(true);
                monthFragment.setTitleVisible(true);
                homeTitle.setVisibility(View.VISIBLE);
                homeBottomOper.setVisibility(View.VISIBLE);
            } else {// 横屏
                monthFragment.setClickEnabled(false);
                monthFragment.setTitleVisible(false);
                mDrawerHome.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                homeTitle.setVisibility(View.GONE);
                homeBottomOper.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (mDrawerHome.isOpen()) {
            mDrawerHome.close();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        if (systemReceiver != null) {
            unregisterReceiver(systemReceiver);
            systemReceiver = null;
        }
        if (mDrawerHome != null) {
            mDrawerHome.removeDrawerListener(this);
        }
        super.onDestroy();
    }

    @Override
    public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerOpened(@NonNull View drawerView) {
        DebugLog.verboseWithTrace("onDrawerOpened");

        presenter.syncCalendarChanges();
        mDrawerHome.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
        if (monthFragment != null && monthFragment.isVisible()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (calendarAdapter != null) {
            //遍历calendarAdapter，保存日历的初始信息
            if (drawerCalendars.size() > 0) {
                drawerCalendars.clear();
            }

            for (BaseNode node : calendarAdapter.getData()) {
                if (node instanceof CalendarModel) {
                    // Clones are stored so later toggles on the live models do not change the
                    // snapshot.
                    CalendarModel model = ((CalendarModel) node).clone();
                    if (!TextUtils.equals(model.getUuid(), "-1")) {
                        drawerCalendars.add(model);
                    }

                }
            }
        }
    }

    @Override
    public void onDrawerClosed(@NonNull View drawerView) {
        // Unlocking the drawer and freeing orientation in the month view undoes what
        // onDrawerOpened set.
        presenter.syncCalendarChanges();
        mDrawerHome.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        // 取消竖屏锁定
        if (monthFragment != null && monthFragment.isVisible()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        DebugLog.verboseWithTrace("onDrawerClosed");
    }

    /**
     * A press on the drawer layout saves visibility changes and then closes the drawer. Returning
     * false leaves the event for other handlers.
     */
    private boolean onDrawerTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            //判断日历的是否发生变化
            saveCalendarVisibility();
            mDrawerHome.closeDrawers();
        }
        return false;
    }

    /**
     * Reused for each visibility save; cleared at the start of every saveCalendarVisibility.
     */
    public ArrayList<String> showCalendarUuids;
    public ArrayList<String> hideCalendarUuids;

    /**
     * 保存左侧日历列表的可见性设置
     */
    public final void saveCalendarVisibility() {
        ArrayList<CalendarModel> calendars = new ArrayList<>();
        if (calendarAdapter != null) {
            if (showCalendarUuids == null) {
                showCalendarUuids = new ArrayList<>();
            }

            if (showCalendarUuids.size() > 0) {
                showCalendarUuids.clear();
            }

            if (hideCalendarUuids == null) {
                hideCalendarUuids = new ArrayList<>();
            }
            if (hideCalendarUuids.size() > 0) {
                hideCalendarUuids.clear();
            }


            for (BaseNode node : calendarAdapter.getData()) {
                if (node instanceof CalendarModel) {
                    CalendarModel model = ((CalendarModel) node).clone();
                    if (!TextUtils.equals(model.getUuid(), "-1")) {
                        calendars.add(model);
                    }

                }
            }

            //遍历现在的值
            for (CalendarModel nowCal : calendars) {
                String uuid = nowCal.getUuid();
                int isShow = nowCal.getIsShow();
                for (CalendarModel oldCal : drawerCalendars) {
                    String oldCalUUid = oldCal.getUuid();
                    int oldCalIsShow = oldCal.getIsShow();
                    if (TextUtils.equals(uuid, oldCalUUid)) {
                        if (isShow != oldCalIsShow) {
                            if (isShow == 2) {
                                hideCalendarUuids.add(oldCalUUid);
                            } else if (isShow == 1) {
                                showCalendarUuids.add(oldCalUUid);
                            }
                        }

                    }
                }
            }

            if (showCalendarUuids.size() > 0 || hideCalendarUuids.size() > 0) {
                BatchModel batchModel = new BatchModel();
                batchModel.setShowList(showCalendarUuids);
                batchModel.setDontShowList(hideCalendarUuids);
                batchCalendarUpdater.updateShowStatuses(batchModel);
                DebugLog.error("showList", new Gson().toJson(showCalendarUuids) + " unShowList:" + new Gson().toJson(hideCalendarUuids));
            }
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        consumeEvent();
        DebugLog.error("onRestart", "start");
        if (UserStore.isShowTodo()) {
            if (monthFragment != null && monthFragment.isVisible()) {
                monthFragment.initData();
            } else if (weekFragment != null && weekFragment.isVisible()) {
                weekFragment.observeEvents();
            } else if (dayFragment != null && dayFragment.isVisible()) {
                dayFragment.reloadDayPages();
            }
        }
        if (homeKeyPressed) {
            homeKeyPressed = false;
            new Thread(() -> refreshSyncState()).start();
        }
    }

    @Override
    public void onDrawerStateChanged(int newState) {
        DebugLog.verboseWithTrace("onDrawerStateChanged");
    }

    /**
     * The pull check runs off the main thread.
     */
    public final void syncInBackground() {
        new Thread(() -> syncUserCalendars()).start();
    }

    /**
     * 任务队列空闲时重新拉取数据,并保存时区
     */
    private void syncUserCalendars() {
        if (JobQueueHolder.getInstance() == null) {
            return;
        }

        boolean isIdle = JobQueueHolder.getInstance().getJobManager().count() == 0;
        if (isIdle) {
            UserStore.setJobNumOrder(9999999);
            presenter.pullData();
        }
        UserStore.saveTimeZoneData(UserStore.getTimeZoneData());
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.refreshOnResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (guideDialog != null) {
            guideDialog.dismiss();
        }
    }

    /**
     * 任务队列空闲时重新拉取数据,并保存时区
     */
    private void refreshSyncState() {
        boolean isIdle = JobQueueHolder.getInstance().getJobManager().count() == 0;
        if (isIdle) {
            UserStore.setJobNumOrder(9999999);
            presenter.pullData();
        }

        UserStore.saveTimeZoneData(UserStore.getTimeZoneData());
    }

    @Override
    public void onRefresh() {
        presenter.pullData();

        presenter.syncCalendarChanges();
    }

    /**
     * 获取状态栏高度
     *
     * @return
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        result = getResources().getDimensionPixelSize(resourceId);
        return result;
    }

    /**
     * 返回日期在当年的第几周
     *
     * @param returnDay
     * @return
     */
    public final String getWeekOfYear(CalendarDay returnDay, int weekStart) {
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(weekStart);
        calendar.setTimeInMillis(returnDay.getTimeInMillis());
        return calendar.get(Calendar.WEEK_OF_YEAR) + "周";
    }

    //处理系统栏
    @SuppressLint("ClickableViewAccessibility")
    public final void initTitleBar() {
        consumeEvent();
        ViewGroup.LayoutParams ll = topView.getLayoutParams();
        // The spacer view and the title's top padding both use the status bar height, so content
        // starts below the status bar.
        ll.height = getStatusBarHeight();
        topView.setLayoutParams(ll);
        int paddingTop = getStatusBarHeight();
        homeTitle.setPadding(0, paddingTop, 0, 0);
        com.gyf.immersionbar.ImmersionBar statusBar = com.gyf.immersionbar.ImmersionBar.with(this);
        statusBar.statusBarDarkFont(false);
        statusBar.init();
        int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        tvCurDay.setText(String.valueOf(currentDay));
        tvCurDay.setTextColor(Color.WHITE);
        ivCurDay.setSelected(true);
        tvCurDayTitle.setSelected(true);
        fragmentManager = getSupportFragmentManager();
        homeTitle.setOnHomeTitleClickListener(this);
        initFragments();
        DisplayMetrics displayMetrics = getDisplayMetrics();
        int allW = displayMetrics.widthPixels;
        int width = allW - DensityUtils.dp2px(this, 35.0F);
        //设置抽屉界面的大小属性
        ViewGroup.LayoutParams layoutParams = mGroupDrawer.getLayoutParams();
        layoutParams.width = width;
        mGroupDrawer.setLayoutParams(layoutParams);
        mDrawerHome.addDrawerListener(this);
        mDrawerHome.setOnTouchListener((v, event) -> onDrawerTouch(v, event));
        initRecycler();

    }

    /**
     * Reads the event saved when a widget item was clicked, shows it in the detail dialog and
     * clears the stored value, so the same event is not shown again on the next restart.
     */
    public final void consumeEvent() {
        EventModel event = WidgetStore.getClickedEvent();
        if (event == null) return;
        if (eventPresenter == null) {
            eventPresenter = new EventDetailDialog(this);
        }
        eventPresenter.showEvent(event);
        //置空
        WidgetStore.saveClickedEvent(null);
    }

    @Override
    public void onResumeData() {
        observeCalendars();
    }

    /**
     * The observer is bound to this activity's lifecycle, and each emitted list goes through
     * onCalendarsLoaded.
     */
    public final void observeCalendars() {
        pullHelper.getCalendarsLive().observe(this, list -> onCalendarsLoaded(list));
    }

    //打开扫码
    public final void scanQrCode() {
        XXPermissions request = XXPermissions.with(this);
        request.permission(Manifest.permission.CAMERA);
        request.request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> granted, boolean isAll) {
                startActivity(new Intent(MainActivity.this, ScanQrCodeActivity.class));
                overridePendingTransition(R.anim.activity_fade_in, 0);
            }

            @Override
            public void onDenied(List denied, boolean quick) {
                OnPermissionCallback.super.onDenied(denied, quick);
            }
        });
    }

    //同步本地系统日历到APP中的数据库中
    public final void syncLocalCalendars() {
        List<CalendarModel> calendars = CalendarReader.readCalendars(this);
        List<PullEventModel> events = CalendarReader.readEvents(this);
        Map<String, String> syncIds = new HashMap<>();
        int i = 0;
        while (i < calendars.size()) {
            CalendarModel calendarModel = calendars.get(i);
            // Calendars matching this fixed account name and title pair are removed. Because of
            // the removal the index stays the same for the next item.
            if ("permission@gmail.com".equals(calendarModel.getAccount_name()) && "PERMISSION".equals(calendarModel.getTitle())) {
                calendars.remove(i);
            } else {

                String oldUuid = calendarModel.getUuid();
                String uuid = IdGenerator.newId();
                calendarModel.setUuid(uuid);
                // A stored value that already has an entry for this user is rewritten by
                // mergeSyncIds. Any other value gets this user's entry appended after a comma, and
                // an empty value becomes just this user's entry.
                if (!TextUtils.isEmpty(oldUuid)) {

                    boolean contains = oldUuid.contains("#" + currentUserId);
                    if (contains) {
                        String syncData8 = mergeSyncIds(oldUuid, uuid);
                        updateLocalCalendarSysId(calendarModel, syncData8);
                    } else {
                        String syncData8 = oldUuid + "," + AlarmUtils.buildSyncId(uuid);
                        updateLocalCalendarSysId(calendarModel, syncData8);
                    }
                } else {
                    String syncData8 = AlarmUtils.buildSyncId(uuid);
                    updateLocalCalendarSysId(calendarModel, syncData8);
                }

                syncIds.put(calendarModel.getSysId(), calendarModel.getUuid());
                i++;
            }
        }

        for (i = 0; i < events.size(); i++) {
            PullEventModel event = events.get(i);
            // Event calendar ids are system ids; the map turns them into the new uuids. Events of
            // a removed calendar get null.
            event.setCalendarId(syncIds.get(event.getCalendarId()));
            String oldUuid = event.getUuid();
            String uuid = IdGenerator.newId();
            event.setEventId(uuid);
            if (!TextUtils.isEmpty(oldUuid)) {
                boolean contains = oldUuid.contains("#" + currentUserId);
                if (contains) {
                    oldUuid = mergeSyncIds(oldUuid, uuid);
                    updateEventSyncData(event, oldUuid);
                } else {
                    oldUuid = oldUuid + "," + AlarmUtils.buildSyncId(uuid);
                    updateEventSyncData(event, oldUuid);
                }

            } else {
                String userNames = AlarmUtils.buildSyncId(uuid);
                updateEventSyncData(event, userNames);
            }

        }
        // Calendars are inserted before the events that point to them.
        calendarSyncer.insertCalendars(calendars);
        calendarSyncer.insertPulledEvents(events);
    }

    //处理账号id问题
    public final String mergeSyncIds(String syncData8OfCalendar, String uuid) {
        Map<String, String> datas = new HashMap<>();
        String[] d = syncData8OfCalendar.split(",");
        int i = 0;
        while (i < d.length) {
            String item = d[i];
            String[] strings = item.split("#");
            if (strings.length >= 2) {
                datas.put(strings[1], strings[0]);
            }
            i++;
        }

        datas.put(currentUserId, uuid);
        StringBuilder builder = new StringBuilder();
        Set<Map.Entry<String, String>> entries = datas.entrySet();
        for (Map.Entry<String, String> entry : entries) {
            if (entry.getKey().length() > 13) {
                continue;
            }

            if (builder.length() > 0) {
                builder.append(",");
            }

            builder.append(entry.getValue()).append("#").append(entry.getKey());
        }
        return builder.toString();
    }

    //获取日历数据
    public final CalendarDay getSelectedDate() {
        CalendarDay currentDate = null;
        if (monthFragment.isVisible()) {
            currentDate = monthFragment.getSelectedCalendar();
        }
        if (weekFragment.isVisible()) {
            currentDate = weekFragment.resolveSelected();
        }
        if (dayFragment.isVisible()) {
            currentDate = dayFragment.getTodayStart();
        }
        if (listFragment.isVisible()) {
            currentDate = listFragment.getSelectedDay();
        }
        return currentDate;
    }

    @Override
    public void onAppUpdate(AppUpdateModel model) {
        showUpdateDialog(model.getIs_force(), model.getVersion(), model.getDownload_url());
    }

    /**
     * Besides registering the receiver, this creates the repositories and the day text color that
     * the rest of the activity uses, so it must run before syncInBackground and observeCalendars.
     */
    public final void registerReceivers() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("zone_change");
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        filter.addAction("action_need_update_pull");
        registerReceiver(systemReceiver, filter);

        calendarSyncer = new CalendarRepository(this);
        pullHelper = new CalendarQueryHelper(this);
        batchCalendarUpdater = new EventEditor(this);
        tipHelper = new EventSyncManager(this);
        dayTextColor = ContextCompat.getColor(this, R.color.default_day_text_color);
    }

    public final void initRecycler() {
        // Sets up the drawer list: a footer with the add-calendar button, a node adapter with
        // dragging on, and child-click handling sent to onNodeChildClick. This call adds
        // img_pull_group to the child ids that report clicks.
        calendarNodes = new SwipeConsumerExclusiveGroup(true);
        mSwipeRefresh.setOnRefreshListener(this);

        bottomDialog = new GroupEditDialog(this);


        View footerView = getLayoutInflater().inflate(R.layout.item_home_no_calendar, null);
        footerView.findViewById(R.id.home_add_calendar).setOnClickListener(this::onPlusClick);
        bottomDialog.setOnDialogItemClickListener(this);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        calendarAdapter = new CalendarNodeAdapter(calendarNodes);
        mRecycler.setAdapter(calendarAdapter);
        calendarAdapter.getDraggableModule().setDragEnabled(true);
        calendarAdapter.addFooterView(footerView);

        calendarAdapter.addChildClickViewIds(R.id.img_pull_group);
        calendarAdapter.setOnItemChildClickListener((adapter, view, position) -> onNodeChildClick(adapter, view, position));

    }

    /**
     * Publishes two dynamic shortcuts with fixed ids: one opens ScheduleActivity and one opens the
     * scan permission screen. pushDynamicShortcut updates a shortcut that already has the same id,
     * so repeated launches do not add duplicates.
     */
    public final void createShortcuts() {
        //动态添加快捷键
        Intent intent = new Intent(this, ScheduleActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        ShortcutInfoCompat shortcutInfoCompat = new ShortcutInfoCompat.Builder(this, "id1")
                .setShortLabel(this.getString(R.string.first_task))
                .setLongLabel(this.getString(R.string.first_task))
                .setIcon(IconCompat.createWithResource(this, R.mipmap.shortcut_1))
                .setIntent(intent)
                .build();

        Intent scanIntent = new Intent(this, RequestScanQrPermissionActivity.class);
        scanIntent.setAction(Intent.ACTION_MAIN);
        scanIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        ShortcutInfoCompat scanShortcutInfoCompat = new ShortcutInfoCompat.Builder(this, "id2")
                .setShortLabel("扫一扫")
                .setLongLabel("扫一扫")
                .setIcon(IconCompat.createWithResource(this, R.mipmap.shortcut_3))
                .setIntent(scanIntent)
                .build();

        ShortcutManagerCompat.pushDynamicShortcut(this, shortcutInfoCompat);
        ShortcutManagerCompat.pushDynamicShortcut(this, scanShortcutInfoCompat);


    }

}
