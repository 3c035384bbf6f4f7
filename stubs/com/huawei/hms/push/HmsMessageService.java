// Stand-in for Huawei push's com.huawei.hms.push.HmsMessageService (not served; push delivery is an
// outside service): the service a delivered data message is handed to. The app's subclass overrides the
// hook.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }
}
