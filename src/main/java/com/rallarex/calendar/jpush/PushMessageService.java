/*
 * Receives JPush callbacks and turns push payloads into app actions. Custom-message extras and
 * notification extras are parsed into JPushModel by one lazily created Gson, and the model's
 * action and type fields choose the response: a broadcast asking for a data pull, an in-app or
 * external web page, the schedule detail screen, or an alarm screen with a ringtone. Each arriving
 * notification also raises a stored badge count when the launcher supports badges. The remaining
 * callbacks only log or defer to the superclass.
 */
package com.rallarex.calendar.jpush;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageService;

import com.google.gson.Gson;
import com.rallarex.basisframe.MyApplication;
import com.rallarex.calendar.model.JPushModel;
import com.rallarex.calendar.ui.activity.H5Activity;
import com.rallarex.calendar.ui.activity.NotificationActivity;
import com.rallarex.calendar.ui.home.ScheduleActivity;
import com.rallarex.calendar.ui.setting.WebViewActivity;

import app.util.DebugLog;
import app.util.RingtoneUtil;
import app.util.UserStore;

/**
 * 自定义接收器
 * 如果接收的是自定义消息，回调 onMessage，extra 存在于 message 中
 * 如果接收的是通知，回调 onNotifyMessageArrived(通知到达)、onNotifyMessageOpened(打开通知)，extra 存在于 message 中
 */
public class PushMessageService extends JPushMessageService {

    private static final String TAG = "PushMessageService";
    /**
     * Created on first use by whichever callback needs it and reused afterwards, instead of
     * building a new Gson for each message.
     */
    private Gson gson;

    /**
     * 接收自定义消息
     */
    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        DebugLog.error(TAG, "[onMessage] " + customMessage);
        try {
            if (gson == null) {
                gson = new Gson();
            }
            // If extra is null, fromJson returns null, and the toString call below then throws;
            // the broad catch absorbs this, so no broadcast is sent.
            JPushModel jPushModel = gson.fromJson(customMessage.extra, JPushModel.class);
            DebugLog.debug(TAG, jPushModel.toString());
            // Only the "calendar" and "event" actions lead to a refresh; any other action is
            // parsed, logged and otherwise ignored.
            if (TextUtils.equals("calendar", jPushModel.getAction()) || TextUtils.equals("event", jPushModel.getAction())) {
                Intent intent = new Intent();
                // An implicit broadcast with no payload; only receivers registered for this exact
                // action string will react.
                intent.setAction("action_need_update_pull");
                context.sendBroadcast(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理自定义消息
     */
    private void processCustomMessage(Context context, CustomMessage customMessage) {

    }

    /**
     * 可以打开相应界面。
     */
    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        //[onNotifyMessageOpened] 打开了通知
        DebugLog.error(TAG, "[onNotifyMessageOpened] " + message);
        String notificationExtras = message.notificationExtras;

        // Notifications with null or empty extras carry nothing to route on, so tapping them does
        // nothing beyond the log line above.
        if (null != notificationExtras && notificationExtras.length() > 0) {
            try {
                if (gson == null) {
                    gson = new Gson();
                }
                JPushModel jPushModel = gson.fromJson(message.notificationExtras, JPushModel.class);

                // Routing has two levels: action "notice" is split further by type, while action
                // "event" always opens the schedule screen; any other combination falls through
                // and nothing opens.
                if (TextUtils.equals("notice", jPushModel.getAction())) {//消息推送
                    if (TextUtils.equals("url", jPushModel.getType())) {//内部url

                        Intent intent = new Intent(context, WebViewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", message.notificationTitle);
                        bundle.putString("cn.jpush.android.ALERT", message.notificationContent);
                        // For notices, the remark field carries the target address, handed to
                        // WebViewActivity under "webviewloadUrl".
                        intent.putExtra("webviewloadUrl", jPushModel.getRemark());
                        intent.putExtras(bundle);
                        // NEW_TASK is needed because startActivity is called from a service
                        // context and not from an activity; CLEAR_TOP reuses an existing instance
                        // instead of stacking copies.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent);

                    } else if (TextUtils.equals("web_url", jPushModel.getType())) {//外部浏览器

                        // Opens the remark in whichever app handles ACTION_VIEW; a null remark or
                        // a missing handler throws, and the outer catch swallows it.
                        Uri uri = Uri.parse(jPushModel.getRemark());
                        Intent it = new Intent(Intent.ACTION_VIEW, uri);
                        Bundle bundle = new Bundle();
                        bundle.putString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", message.notificationTitle);
                        bundle.putString("cn.jpush.android.ALERT", message.notificationContent);
                        it.putExtras(bundle);
                        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(it);

                    } else if (TextUtils.equals("active", jPushModel.getType())) {//内部activity
                        Intent intent = new Intent(context, H5Activity.class);
                        Bundle bundle = new Bundle();
                        String url = jPushModel.getRemark();
                        // The token is appended only when the remark has no query string: "page"
                        // becomes "page?share_token=T&from_product=calpro", while "page?a=1" is
                        // passed through unchanged, with no token.
                        if (!TextUtils.isEmpty(url) && url.indexOf("?") == -1) {
                            url = url + "?" + "share_token=" + UserStore.getTokenByptp()
                                    + "&from_product=" + "calpro";
                        }
                        intent.putExtra("showUrl", url);
                        bundle.putString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", message.notificationTitle);
                        bundle.putString("cn.jpush.android.ALERT", message.notificationContent);
                        intent.putExtras(bundle);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent);
                    }
                } else if (TextUtils.equals("event", jPushModel.getAction())) {//日程动态
                    // 跳转到日程详情
                    Intent intent = new Intent(context, ScheduleActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", message.notificationTitle);
                    bundle.putString("cn.jpush.android.ALERT", message.notificationContent);
                    // The event's uuid reaches ScheduleActivity under "param_event_uuid", which it
                    // uses to pick the event to show.
                    intent.putExtra("param_event_uuid", jPushModel.getUuid());
                    intent.putExtras(bundle);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);

                }
            } catch (Throwable throwable) {

            }
        }
    }

    /**
     * 通知到达
     */
    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        DebugLog.error("PushMessageService", "[onNotifyMessageArrived] " + message);

        // The count is kept in UserStore and raised by one for each arriving notification; for
        // example, a stored 3 becomes 4 and is pushed to the launcher. Nothing here ever lowers
        // it.
        if (MyApplication.isBadgeSupported()) {
            int num = UserStore.getBadgeNumber() + 1;
            UserStore.setBadgeNumber(num);

            JPushInterface.setBadgeNumber(context, num);
        }

        if (gson == null) {
            gson = new Gson();
        }

        // Unlike the other handlers, this parse has no try block around it.
        JPushModel jPushModel = gson.fromJson(message.notificationExtras, JPushModel.class);
        // 通知不带 extras 时没有可解析的内容
        if (jPushModel == null) {
            return;
        }
        DebugLog.error("PushMessageService", jPushModel.getAction() + "," + jPushModel.getType());
        // The alarm screen opens only when action is "event" and type is "notice"; note this is
        // the reverse of the tap handler, where "notice" is the action.
        if (TextUtils.equals(jPushModel.getAction(), "event")
                && TextUtils.equals(jPushModel.getType(), "notice")) {
            //在线弹出闹钟界面
            Intent intent = new Intent(context, NotificationActivity.class);
            // NEW_TASK is required to start an activity from this non-activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("eventId", jPushModel.getUuid());
            // The alarm screen takes its title from the notification body and not from the model.
            intent.putExtra("eventName", message.notificationContent);
            intent.putExtra("eventColor", jPushModel.getColor());
            context.startActivity(intent);
            // The ringtone starts right after the activity launch, so it plays even if the screen
            // is slow to appear.
            RingtoneUtil.playDefaultRingtone(context);
        }
    }

    /**
     * 设置标签的回调
     */
    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        // The tag, alias and mobile-number result callbacks add no handling of their own and only
        // defer to JPushInterface's default behaviour.
        super.onTagOperatorResult(context, jPushMessage);
    }

    /**
     * 校验标签的回调
     */
    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    /**
     * 设置别名的回调
     */
    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
    }

    /**
     * 获取手机号码的回调
     */
    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }

    /**
     * 注册回调用于获取推送设备registrationId
     */
    @Override
    public void onRegister(Context context, String registrationId) {
        DebugLog.error(TAG, "[onRegister] " + registrationId);
    }

    /**
     * 通知栏按钮点击回调
     */
    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        DebugLog.error(TAG, "[onMultiActionClicked] 用户点击了通知栏按钮");
        // The key is read exactly as spelled here, so it must match the string JPush places in the
        // intent.
        String nActionExtra = intent.getExtras().getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");
        // Buttons without an action extra are ignored.
        if (null == nActionExtra) {
            return;
        }

        //根据不同 Action 携带的 extra 字段来分配不同的动作
        if (nActionExtra.equals("my_extra1")) {
            DebugLog.error(TAG, "[onMultiActionClicked] 用户点击通知栏按钮一");
        } else if (nActionExtra.equals("my_extra2")) {
            DebugLog.error(TAG, "[onMultiActionClicked] 用户点击通知栏按钮二");
        } else if (nActionExtra.equals("my_extra3")) {
            DebugLog.error(TAG, "[onMultiActionClicked] 用户点击通知栏按钮三");
        } else {
            DebugLog.error(TAG, "[onMultiActionClicked] 用户点击通知栏按钮未定义");
        }

        if (gson == null) {
            gson = new Gson();
        }

    }

    /**
     * TCP 连接状态改变回调
     */
    @Override
    public void onConnected(Context context, boolean isConnected) {
        DebugLog.error(TAG, "[onConnected] " + isConnected);
    }

    /**
     * 通知点击取消回调
     */
    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage notificationMessage) {
        DebugLog.error(TAG, "[onNotifyMessageDismiss] " + notificationMessage);
    }

    @Override
    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
        // The superclass runs first, and then the result and its source are logged.
        super.onNotificationSettingsCheck(context, isOn, source);
        DebugLog.error(TAG, "[onNotificationSettingsCheck] :" + isOn+",source:"+source);
    }

    /**
     * 消息指令返回结果
     */
    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        DebugLog.error(TAG, "[onCommandResult] " + cmdMessage);
    }
}
