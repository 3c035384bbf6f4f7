/*
 * Every public method funnels into post, which drops empty text and hands the toast to the main
 * thread; only showCenterToast centres it.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.rallarex.basisframe.MyApplication;

/**
 * Short toasts on the application context; callable from any thread, empty texts are skipped.
 */
public class ToastUtils2 {

    public static void show(String msg) {
        post(msg, false);
    }

    public static void showToast(String msg) {
        post(msg, false);
    }

    public static void showShort(String msg) {
        post(msg, false);
    }

    public static void showCenterToast(String msg) {
        post(msg, true);
    }

    private static void post(String msg, boolean center) {
        // Without an application context no toast can be made, so the call is dropped silently.
        if (TextUtils.isEmpty(msg) || MyApplication.context == null) {
            return;
        }
        // A Handler on the main looper builds and shows the toast on the UI thread even when post
        // is called from a background thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            Toast toast = Toast.makeText(MyApplication.context, msg, Toast.LENGTH_SHORT);
            if (center) {
                toast.setGravity(Gravity.CENTER, 0, 0);
            }
            toast.show();
        });
    }
}
