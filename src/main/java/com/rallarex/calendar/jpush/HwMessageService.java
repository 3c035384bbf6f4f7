/*
 * HMS push service whose only action on a received message is to log the message's data payload.
 */
package com.rallarex.calendar.jpush;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;

import app.util.DebugLog;

public class HwMessageService extends HmsMessageService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        DebugLog.error("HWMessage", "-----remoteMessage---" + remoteMessage.getData());
    }
}
