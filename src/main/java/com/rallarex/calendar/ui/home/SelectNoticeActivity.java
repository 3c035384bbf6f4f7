/*
 * Lets the user pick one or more reminder offsets for a schedule and turn phone reminders on, then
 * returns the choice to the caller. initView reads the launch extras written by start, builds the
 * preset rows for all-day or timed schedules, marks the ones passed in, and fills the list and the
 * header text. The three transNotice overloads turn minute offsets into that header text. Turning
 * the phone switch on checks contacts permission, adds a service contact on a worker thread and,
 * when no phone reminders remain, asks the presenter for prices to show in the buy dialog. A
 * confirmed purchase goes out as a WeChat payment request in showBuyVipOrder, a local broadcast
 * then refreshes the remaining count, and the title bar's right button packs the checked rows into
 * the result intent.
 */
package com.rallarex.calendar.ui.home;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rallarex.basisframe.base.RxBaseActivity;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.BuyVipPriceModel;
import com.rallarex.calendar.model.NoticeModel;
import com.rallarex.calendar.model.PayOrderModel;
import com.rallarex.calendar.ui.home.adapter.NoticeAdapter;
import com.rallarex.calendar.widget.HomeTitleLayout;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import app.di.AppComponentHolder;
import app.di.activity.ActivityComponentImpl;
import app.activity.provider.ActivityModule;
import app.calendar.view.NoticeView;
import app.presenter.SelectNoticePresenter;
import app.util.ToastUtils2;
import app.util.ContactHelper;
import app.util.DebugLog;
import app.util.DateUtils;
import app.util.UserStore;
import app.calendar.dialog.ConfirmDialog;
import app.calendar.dialog.BuyVipDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for picking reminder offsets for one schedule and for switching phone reminders on or
 * off. Its result goes back through setResult to the activity that called start.
 */
public class SelectNoticeActivity extends RxBaseActivity<SelectNoticePresenter> implements NoticeView {

    @BindView(R.id.title_notice)
    HomeTitleLayout titleNotice;
    @BindView(R.id.group_top_notice)
    Group groupTopNotice;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.tv_phone_notice_count)
    TextView tvPhoneNoticeCount;
    @BindView(R.id.switch_is_phone)
    Switch switchIsPhone;
    @BindView(R.id.is_phone_group)
    Group isPhoneGroup;
    @BindView(R.id.rv_notice)
    RecyclerView rvNotice;
    /**
     * Adapter over list; created in initView and checked for null before the result is built.
     */
    private NoticeAdapter noticeAdapter;
    /**
     * Rows in display order: the presets for the schedule type, with any saved custom rows
     * inserted after the first row.
     */
    private ArrayList<NoticeModel> list = new ArrayList<>();
    /**
     * Interval strings split from the comma-separated launch extra; compared by exact text with
     * each preset's value, and null when that extra is empty.
     */
    private String[] selectedSet;
    private Gson gson;
    /**
     * Rows decoded from the saved JSON extra; stays null when that extra is empty, which skips the
     * merge into list.
     */
    private List<NoticeModel> existList;
    /**
     * Schedule start in epoch milliseconds; only all-day labels use it, to find the day start that
     * offsets are counted from.
     */
    private long startTime;
    private int isAllDay;
    /**
     * Set when the selection holds the zero interval, so the saved zero row is dropped before
     * merging and the zero row is not shown twice.
     */
    private boolean isFirst = false;
    //电话提醒次数
    private int phoneCount = 0;
    /**
     * 1 means phone reminders are on; read from the launch extra and rewritten from the switch
     * when the result is built.
     */
    private int isPhoneNotice = 0;
    private boolean isShowPhone = false;
    /**
     * Shared by every call of transNotice(String) and cleared at its start, so those calls must
     * not overlap.
     */
    private StringBuilder stringBuilder;
    private IWXAPI wxApi;

    /**
     * Stores the remaining phone-reminder count from getNum and shows it in the label; a null
     * model leaves both unchanged. The switch listener reads this count, so until it arrives the
     * count is 0 and turning the switch on opens the price list.
     */
    @Override
    public void showBuyVipPrice(BuyVipPriceModel data) {
        if (data != null) {
            phoneCount = data.getNum();
            tvPhoneNoticeCount.setText("电话提醒(" + phoneCount + "次)");
        }
    }

    private BuyVipDialog payDialog;

    @Override
    public void showBuyVipPriceList(List<BuyVipPriceModel> data) {
        // The dialog is created in initListeners, which runs in initView. Prices are requested
        // only after the switch is touched, so payDialog is set by the time this runs.
        if (data.size() > 0) {
            payDialog.showWithPrices(data, -1);
        }
    }

    /**
     * Passes the start time, all-day flag, phone flag, the comma-separated selected intervals
     * (contactIds) and the saved notice JSON, and always sets isShowPhoneNotice to true. The
     * result comes back to the caller with requestCode.
     */
    public static void start(Activity context, long start, int isAll, String contactIds, String noticeInfo, int phoneFlag, int requestCode) {
        Intent intent = new Intent(context, SelectNoticeActivity.class);
        intent.putExtra("param_schedule_start_time", start);
        intent.putExtra("param_schedule_isallday", isAll);
        intent.putExtra("param_schedule_isphonenotice", phoneFlag);
        intent.putExtra("param_schedule_string", contactIds);
        intent.putExtra("param_schedule_notice_check", noticeInfo);
        intent.putExtra("isShowPhoneNotice", true);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_notice;
    }

    @Override
    public void initView() {
        // The API object is kept for showBuyVipOrder, which sends the payment request through it.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        gson = new Gson();
        setStatusBarColor(true, R.color.status_bar_white);
        setTitleText(getString(R.string.notice_select_title));
        Intent intent = getIntent();
        isAllDay = intent.getIntExtra("param_schedule_isallday", 0);//是否全天
        isPhoneNotice = intent.getIntExtra("param_schedule_isphonenotice", 0);
        String noticeInfo = intent.getStringExtra("param_schedule_notice_check");
        String intervalValue = intent.getStringExtra("param_schedule_string");
        startTime = intent.getLongExtra("param_schedule_start_time", 0);
        isShowPhone = intent.getBooleanExtra("isShowPhoneNotice", false);
        // For example "0,30" gives selectedSet {"0","30"} and, in timed mode, the header
        // 在日程时间和提前30分钟提醒.
        if (!TextUtils.isEmpty(intervalValue)) {
            String[] sets = intervalValue.split(",");
            selectedSet = sets;
            if (sets.length > 0) {
                String noticeInfoName = transNotice(sets);
                tvNotice.setText(noticeInfoName);
            }
        }
        // The switch's change listener is attached later in initListeners, so setting the state
        // here does not start the permission or price flow.
        if (isPhoneNotice == 1) {
            switchIsPhone.setChecked(true);
        } else {
            switchIsPhone.setChecked(false);
        }
        if (isShowPhone) {
            isPhoneGroup.setVisibility(View.VISIBLE);
        } else {
            isPhoneGroup.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(noticeInfo)) {
            // Malformed JSON here throws Gson's JsonSyntaxException, which this method does not
            // catch; only JSONException is caught below.
            existList = gson.fromJson(noticeInfo, new TypeToken<List<NoticeModel>>() {
            }.getType());
        }
        try {
            JSONArray array;
            // All-day values are minutes counted back from the start of the schedule's day: 0
            // keeps the schedule time, -540 is 540 minutes after midnight (9:00 the same day) and
            // 900 is 900 minutes before midnight (9:00 the day before). Timed values are minutes
            // before the start.
            if (isAllDay == 1) {
                array = new JSONArray("[" +
                        "{\"label\": \"在日程时间\",\"value\": \"0\"}," +
                        "{\"label\": \"当天(上午9点)\",\"value\": \"-540\"}," +//540分钟 = 9小时
                        "{\"label\": \"1天前(上午9点)\",\"value\": \"900\"}," +
                        "{\"label\": \"2天前(上午9点)\",\"value\": \"2340\"}," +
                        "{\"label\": \"3天前(上午9点)\",\"value\": \"3780\"}," +
                        "{\"label\": \"1周前(上午9点)\",\"value\": \"9540\"}]");
            } else {
                array = new JSONArray("[" +
                        "{\"label\": \"在日程时间提醒\",\"value\": \"0\"}," +
                        "{\"label\": \"提前5分钟\",\"value\": \"5\"}," +
                        "{\"label\": \"提前10分钟\",\"value\": \"10\"}," +
                        "{\"label\": \"提前15分钟\",\"value\": \"15\"}," +
                        "{\"label\": \"提前30分钟\",\"value\": \"30\"}," +
                        "{\"label\": \"提前1小时\",\"value\": \"60\"}," +
                        "{\"label\": \"提前2小时\",\"value\": \"120\"}," +
                        "{\"label\": \"提前1天\",\"value\": \"1440\"}," +
                        "{\"label\": \"提前2天\",\"value\": \"2880\"}," +
                        "{\"label\": \"提前1周\",\"value\": \"10080\"}]");
            }

            // hasAdd records a match on a non-zero preset; when none matched, the selection is
            // taken to come from saved custom rows, which are then merged in.
            boolean hasAdd = false;
            for (int i = 0; i < array.length(); i++) {
                JSONObject value = array.optJSONObject(i);
                String name = value.optString("label");
                String inteval = value.optString("value");
                NoticeModel notice = new NoticeModel(name, inteval, false);
                if (selectedSet != null) {
                    // A row whose interval appears in selectedSet starts checked.
                    if (isSelectedInterval(notice)) {
                        if (!TextUtils.equals(notice.getNoticeInteval(), "0")) {
                            hasAdd = true;
                        } else {
                            isFirst = true;
                        }
                        notice.setCheck(true);
                    }
                }
                list.add(notice);
            }
            // Example: selection "0,45" matches only the zero preset, so hasAdd stays false and
            // isFirst is true; a saved list [0, 45] loses its zero row and the 45 row lands at
            // index 1, right after the zero preset. Only the first zero row found is removed.
            if (!hasAdd && existList != null) {
                if (isFirst) {
                    for (int i = 0; i < existList.size(); i++) {
                        NoticeModel model = existList.get(i);
                        String noticeName = model.getNoticeName();
                        String noticeInterval = model.getNoticeInteval();
                        if (TextUtils.equals("0", noticeInterval)) {
                            existList.remove(i);
                            break;
                        }
                    }
                }
                list.addAll(1, existList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        rvNotice.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        RecyclerView.ItemAnimator animator = rvNotice.getItemAnimator();
        // Change animations are turned off so toggling a row redraws it at once instead of
        // cross-fading.
        if (animator != null) {
            animator.setChangeDuration(0);
        }
        noticeAdapter = new NoticeAdapter();
        rvNotice.setAdapter(noticeAdapter);
        noticeAdapter.setList(list);
        // Each tap flips one row, then rebuilds the header from all checked rows in the adapter's
        // sorted order; an empty result shows 不提醒.
        noticeAdapter.setOnItemClickListener((adapter, view, position) -> {
            NoticeAdapter noticeAdapter = (NoticeAdapter) adapter;
            noticeAdapter.toggleNoticeAt(position);
            List<NoticeModel> checkedList = noticeAdapter.getSortedCheckedNotices();
            String title = transNotice(checkedList);
            if (TextUtils.isEmpty(title)) {
                tvNotice.setText("不提醒");
            } else if (TextUtils.equals(title, "不提醒")) {
                tvNotice.setText("不提醒");
            } else {
                tvNotice.setText(title);
            }
        });
        // The receiver is registered before the first price load and released in onDestroy, so a
        // purchase broadcast while this screen is open refreshes the count.
        initListeners();
        registerPayReceiver();
        presenter.loadVipPrice();
    }

    /**
     * Turns one interval string into a label. An empty value gives 不提醒; a non-numeric one throws
     * NumberFormatException from parseInt, which is not caught here. In timed mode a zero offset
     * keeps 在日程时间, and other offsets read as 提前 plus weeks, days, hours and minutes, leaving out
     * zero parts below the largest unit.
     */
    private String transNotice(String value) {
        if (stringBuilder == null) {
            stringBuilder = new StringBuilder();
        }
        if (stringBuilder.length() > 0) {
            stringBuilder.setLength(0);
        }
        String res = "不提醒";
        if (!TextUtils.isEmpty(value)) {
            DebugLog.error("noticeName", value);
            int offMinutes = Integer.parseInt(value);
            res = "在日程时间";
            // In all-day mode the offset is measured from the day start of startTime; daysBetween
            // between that day start and the target time picks the 当天, 天前 or 天后 wording, and the
            // hour comes from the target time.
            boolean isNow = isAllDay == 1;
            if (isNow) {
                if (offMinutes == 0) {
                    stringBuilder.append("在日程时间");
                } else {
                    long oldNoHourM = DateUtils.getInstance().getDayStart(startTime);
                    // For -540: dayStart minus -540*60*1000 is dayStart plus 32,400,000 ms, which
                    // is 9:00 the same day.
                    long timeOffset = oldNoHourM - offMinutes * 60 * 1000;
                    DebugLog.error("noHourMillis", oldNoHourM + " timeOffset:" + timeOffset);
                    int daysCount = DateUtils.getInstance().daysBetween(oldNoHourM, timeOffset);
                    String time = DateUtils.getInstance().format(timeOffset, "H");
                    String ampm = Integer.parseInt(time) > 12 ? "下午" : "上午";
                    if (daysCount == 0) {
                        stringBuilder.append("当天(").append(ampm).append(time).append("点)");
                    } else if (daysCount < 0) {
                        stringBuilder.append(Math.abs(daysCount)).append("天前(").append(ampm).append(time).append("点)");
                    } else {
                        stringBuilder.append(daysCount).append("天后(").append(ampm).append(time).append("点)");
                    }
                    DebugLog.error("daysCount", daysCount + " hour:" + time);
                }
            } else {
                stringBuilder.append("提前");
                // The sign is dropped, so a negative timed offset reads the same as a positive
                // one.
                int off = Math.abs(offMinutes);
                if (off == 0) {
                    stringBuilder.append("在日程时间");
                } else if (off < 60) {
                    stringBuilder.append(off).append("分钟");
                    DebugLog.error("noticeTime", off + "分钟");
                } else if (off < 1440) {//大于1小时，小于一天且offset需大于1小时
                    int hour = off / 60;
                    int min = off % 60;
                    stringBuilder.append(hour).append("小时");
                    if (min > 0) {
                        stringBuilder.append(min).append("分钟");
                    }
                } else if (off < 10080) {//大于一天，小于一周且offset需要大于1小时
                    int min = off % 60;
                    int hour = off / 60;
                    int day = hour / 24;
                    hour = hour % 24;
                    stringBuilder.append(day).append("天");
                    if (hour > 0) {
                        stringBuilder.append(hour).append("小时");
                    }
                    if (min > 0) {
                        stringBuilder.append(min).append("分钟");
                    }
                } else { //大于一周
                    int hour = off / 60;
                    int min = off % 60;
                    int day = hour / 24;
                    hour = hour % 24;
                    int week = day / 7;
                    day = day % 7;
                    stringBuilder.append(week).append("周");
                    if (day > 0) {
                        stringBuilder.append(day).append("天");
                    }
                    if (hour > 0) {
                        stringBuilder.append(hour).append("小时");
                    }
                    if (min > 0) {
                        stringBuilder.append(min).append("分钟");
                    }
                }
            }
            String time = stringBuilder.toString();
            // a zero offset outside all-day mode keeps the plain label
            if (isNow || offMinutes < 0 || offMinutes > 0) {
                res = time;
            }
        }
        return res;
    }

    /**
     * Joins labels with ， between items and 和 before the last, then adds 提醒, so three rows give
     * A，B和C提醒. An empty list gives an empty string, which the click listener shows as 不提醒.
     */
    private String transNotice(List<NoticeModel> list) {
        StringBuilder sb = new StringBuilder();
        int size = list.size();
        NoticeModel info;
        for (int i = 0; i < list.size(); i++) {
            info = list.get(i);
            String name = info.getNoticeName();
            name = transNotice(info.getNoticeInteval());
            sb.append(name);
            if (i < size - 1) {
                if (i < size - 2) {
                    sb.append("，");
                } else {
                    sb.append("和");
                }
            }
        }
        if (sb.length() > 0) {
            sb.append("提醒");
        }
        return sb.toString();
    }

    /**
     * Same joining as the list version but over raw interval strings; initView uses it for the
     * header before any row is toggled.
     */
    private String transNotice(String[] list) {
        StringBuilder sb = new StringBuilder();
        int size = list.length;
        String name;
        for (int i = 0; i < list.length; i++) {
            name = list[i];
            name = transNotice(name);
            sb.append(name);
            if (i < size - 1) {
                if (i < size - 2) {
                    sb.append("，");
                } else {
                    sb.append("和");
                }
            }
        }
        if (sb.length() > 0) {
            sb.append("提醒");
        }
        return sb.toString();
    }

    /**
     * Runs on the local "phonenoticebuysuccess" broadcast. It refreshes the remaining
     * phone-reminder count and resets the stored pay state that showBuyVipOrder sets to 101.
     */
    private BroadcastReceiver payResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ToastUtils2.show("购买成功");
            presenter.loadVipPrice();
            UserStore.setPayType(0);
        }
    };


    /**
     * Not exported, so only broadcasts sent from within this app are delivered; the sender's
     * action string must match exactly.
     */
    private void registerPayReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("phonenoticebuysuccess");
        registerReceiver(payResultReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Creates the pay dialog and wires the title bar and the phone switch; initView calls it once,
     * after the rows are set up.
     */
    private void initListeners() {
        payDialog = new BuyVipDialog(this);
        payDialog.setOnItemClickListener(new BuyVipDialog.BuyVipClickListener() {
            @Override
            public void onConfirm(String noticeName, String noticePrice) {
                // Confirming a price hands the chosen name and price to the presenter to place an
                // order.
                presenter.payOrder(noticeName, noticePrice);
            }

            @Override
            public void onCancel() {

            }
        });
        titleNotice.setOnHomeTitleClickListener(new HomeTitleLayout.HomeTitleClickAdapter() {

            @Override
            public void onLeftClick() {
                finish();
            }

            // Builds the result: the header text, the switch state as 1 or 0, the joined interval
            // string and, only when at least one row is checked, the checked rows as JSON. With
            // nothing checked the caller gets no JSON extra.
            @Override
            public void onRightClick() {
                if (noticeAdapter != null) {
                    Intent intent = new Intent();
                    String name = tvNotice.getText().toString();
                    if (!TextUtils.isEmpty(name)) {
                        intent.putExtra("result_notice_info_name", name);
                    }
                    if (switchIsPhone.isChecked()) {
                        isPhoneNotice = 1;
                    } else {
                        isPhoneNotice = 0;
                    }
                    intent.putExtra("param_schedule_isphonenotice", isPhoneNotice);
                    String time = noticeAdapter.joinNoticeIntervals();
                    DebugLog.error("noticeTime", time);
                    intent.putExtra("result_notice_time", time);
                    List<NoticeModel> noticeModels = noticeAdapter.getSortedCheckedNotices();
                    if (noticeModels.size() > 0) {
                        String json = gson.toJson(noticeModels);
                        intent.putExtra("result_notice_info_json", json);
                    }
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        // This runs on every change, including the programmatic setChecked(false) below. Only a
        // change to on does the permission check and the price request.
        switchIsPhone.setOnCheckedChangeListener((CompoundButton compoundButton, boolean isChecked) -> {
            if (!isChecked) {
                return;
            }
            // With contacts permission the service contact is added at once; otherwise a confirm
            // dialog explains why and requests it, and the contact is added only if it is granted.
            if (XXPermissions.isGranted(this, Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS)) {
                addServiceContactInBackground();
            } else {
                final ConfirmDialog dialog = new ConfirmDialog(this);
                dialog.setMessage("需要打开读写通讯录权限才能更好的使用电话提醒功能。");
                dialog.setOnConfirm(() -> {
                    XXPermissions permissions = XXPermissions.with(this);
                    permissions.permission(Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS);
                    permissions.request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> granted, boolean isAll) {
                            addServiceContactInBackground();
                        }

                        @Override
                        public void onDenied(List<String> denied, boolean quick) {
                            OnPermissionCallback.super.onDenied(denied, quick);
                        }
                    });
                    return null;
                });
                dialog.show();
            }
            // This check runs right after the permission branch, even while a permission dialog is
            // still open. With no phone reminders left, the switch is turned back off, which calls
            // this listener again with false and returns at once, and the price list is requested
            // for the buy dialog.
            if (phoneCount == 0) {
                switchIsPhone.setChecked(false);
                presenter.loadVipPriceList();
            }
        });
    }

    /**
     * Exact text match, so "05" would not select the preset "5".
     */
    private boolean isSelectedInterval(NoticeModel temp) {
        if (selectedSet == null) {
            return false;
        }
        String interval = temp.getNoticeInteval();
        for (String s : selectedSet) {
            if (TextUtils.equals(s, interval)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the activity component from the app-wide component and this activity's module, then
     * injects this activity's fields.
     */
    @Override
    public void initInjector() {
        ActivityComponentImpl.Builder builder = ActivityComponentImpl.builder();
        builder.activityModule(new ActivityModule(this));
        builder.appComponent(AppComponentHolder.getInstance());
        builder.build().injectSelectNoticeActivity(this);
    }

    /**
     * Copies the order's fields into a PayReq and sends it. The order's appid replaces the value
     * set just before it. Pay type 101 stays stored until the purchase broadcast sets it back to
     * 0.
     */
    @Override
    public void showBuyVipOrder(PayOrderModel orderModel) {
        PayReq req = new PayReq();
        req.appId = "YOUR_WECHAT_APP_ID";
        req.appId = orderModel.getAppid();
        req.partnerId = orderModel.getMch_id();
        req.prepayId = orderModel.getPrepay_id();
        req.packageValue = "Sign=WXPay";
        req.nonceStr = orderModel.getNonce_str();
        req.timeStamp = orderModel.getTimestamp();
        req.sign = orderModel.getSign();
        wxApi.sendReq(req);
        UserStore.setPayType(101);
    }

    /**
     * Releases the receiver registered in initView.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(payResultReceiver);
    }

    /**
     * Contact provider work runs on a new thread so the UI thread is not blocked; nothing waits
     * for it or reports back.
     */
    private void addServiceContactInBackground() {
        new Thread(this::addServiceContact).start();
    }

    /**
     * Adds the service number as a contact only when hasContact reports it missing, so turning the
     * switch on again does not add duplicates; any exception is logged and dropped.
     */
    private void addServiceContact() {
        try {
            ContactHelper contactUtils = new ContactHelper(this);
            String number = "02155550123";
            if (!contactUtils.hasContact(number)) {
                contactUtils.addContact("私人助理-小安", number);
            }
        } catch (Exception e) {
            DebugLog.errorWithTrace(e.toString());
        }
    }
}
