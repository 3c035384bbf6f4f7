/*
 * Provides a static show(String) entry point that callers use to pass a message.
 */
package app.util;

public class MessageUtil {

    public static void show(String msg) {
    }
}
