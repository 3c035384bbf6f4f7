// Stand-in for the JPush SDK's cn.jpush.android.api.NotificationMessage: a notification as delivered.
package cn.jpush.android.api;

/**
 * The SDK's NotificationMessage also holds ids such as msgId and notificationId; this stub keeps
 * only title, content and extras.
 */
public class NotificationMessage {
    public String notificationTitle;
    public String notificationContent;
    /** The JSON extras the sender attached. */
    public String notificationExtras;

    @Override
    public String toString() {
        return "NotificationMessage{title=" + notificationTitle + ", content=" + notificationContent
                + ", extras=" + notificationExtras + "}";
    }
}
