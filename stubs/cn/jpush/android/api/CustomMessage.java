// Stand-in for the JPush SDK's cn.jpush.android.api.CustomMessage: a custom (silent) message as delivered.
package cn.jpush.android.api;

/**
 * The SDK's CustomMessage also holds the message text, title and message id; this stub keeps only
 * the extras.
 */
public class CustomMessage {
    /** The JSON extras the sender attached. */
    public String extra;

    @Override
    public String toString() {
        return "CustomMessage{extra=" + extra + "}";
    }
}
