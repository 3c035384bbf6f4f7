// Stand-in for Huawei push's com.huawei.hms.push.RemoteMessage: a delivered data message.
package com.huawei.hms.push;

public class RemoteMessage {
    private final String data;

    public RemoteMessage(String data) {
        this.data = data;
    }

    /** The message's payload, as the sender wrote it. */
    public String getData() {
        return data;
    }
}
