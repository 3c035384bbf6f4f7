/*
 * Static no-op bodies behind CdKeyView's default callbacks, so a screen that doesn't override one
 * gets nothing done.
 */
package app.calendar.view;

import java.util.List;

// No-op implementations of CdKeyView callbacks.
public final class CdkeyViewHelper {

    public static void showCdkeys(CdKeyView view, List cdkeys) {
    }

    public static void appendCdkeys(CdKeyView view, List cdkeys) {
    }

    public static void showCdkeyEmpty(CdKeyView view) {
    }

    public static void onListReceived(CdKeyView view, List cdkeys) {
    }
}
