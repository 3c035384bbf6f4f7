/*
 * Static helpers for an Android app. It has a countdown timer that turns remaining milliseconds
 * into zero-padded day, hour, minute and second strings via formatDuration, keyboard and focus
 * control, and a network check. It also has a 500 ms click throttle, a VIP gate that opens the
 * purchase screen, an MD5 hex digest and two widget refresh triggers. Both click methods read and
 * write the static lastClickTime, so a click checked by either one restarts the window for both.
 * Widget refresh either relaunches a widget activity after a delay, using an id read from
 * UserStore, or broadcasts the standard app widget update action.
 */
package app.util;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.rallarex.calendar.ui.home.MonthWidgetActivity;
import com.rallarex.calendar.ui.setting.BuyVIPActivity;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AppUtils {

    /**
     * Receives the four padded fields on each tick of createCountDownTimer, and onFinish when the
     * timer ends.
     */
    public interface CountDownCallback {
        void onFinish();

        void onTick(String days, String hours, String minutes, String seconds);
    }

    /**
     * Only builds the platform CountDownTimer; the caller still has to call start(). The callback
     * may be null, and then ticks are computed and dropped.
     */
    public static CountDownTimer createCountDownTimer(long millisInFuture, long countDownInterval, final CountDownCallback callback) {
        return new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Milliseconds are floored to whole seconds, so 59,999 ms shows as 59 seconds.
                // Under 1000 ms gives 0, which formatDuration turns into "", so that tick is
                // skipped.
                String time = formatDuration(millisUntilFinished / 1000);
                if (!TextUtils.isEmpty(time)) {
                    // A non-empty result from formatDuration always has four space-separated
                    // fields, so indexes 0 to 3 exist.
                    String[] times = time.split(" ");
                    String day = times[0];
                    String hour = times[1];
                    String min = times[2];
                    String sec = times[3];
                    if (callback != null) {
                        callback.onTick(day, hour, min, sec);
                    }
                }
            }

            @Override
            public void onFinish() {
                if (callback != null) {
                    callback.onFinish();
                }
            }
        };
    }

    /**
     * Splits a count of seconds into days, hours, minutes and seconds, each padded to at least two
     * digits. Example: 90061 s gives 1501 min and 1 s, then 25 h and 1 min, then 1 day and 1 h, so
     * the result is "01 01 01 01". Zero or negative input returns "". Days above 99 take three or
     * more digits.
     */
    public static String formatDuration(long time) {  //传递的是秒数
        if (time <= 0) {
            return "";
        }
        long hours = 0, min = 0, sec = 0;
        min = time / 60;
        sec = time % 60;
        hours = min / 60;
        min = min % 60;
        int day = (int) (hours / 24);
        hours = hours % 24;
        String day_str = day + "";
        String hour_str = hours + "";
        String min_str = min + "";
        String sec_str = sec + "";
        if (day < 10) {
            day_str = "0" + day_str;
        }
        if (hours < 10) {
            hour_str = "0" + hour_str;
        }
        if (min < 10) {
            min_str = "0" + min_str;
        }
        if (sec < 10) {
            sec_str = "0" + sec_str;
        }
        return day_str + " " + hour_str + " " + min_str + " " + sec_str;
    }

    /**
     * 隐藏软键盘
     */
    public static void hideKeyboard(Activity mActivity) {
        // peekDecorView does not create a decor view, so a window without one has nothing to hide
        // and the call is skipped.
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = mActivity.getWindow().peekDecorView();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 判断网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        // True only when there is an active network that reports itself available. A null context,
        // null manager or no active network gives false.
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isAvailable()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Shared by isClickAllowed and isClickAllowedWithVip, and public, so any caller can reset it.
     */
    public static long lastClickTime = 0;

    /**
     * 判断是否快速点击
     *
     * @return 是否允许点击
     */
    public static boolean isClickAllowed() {
        // The time is stored even when the click is rejected, so taps 300 ms apart keep extending
        // the block. With taps at 0, 300 and 600 ms, only the first is allowed.
        long currentTime = System.currentTimeMillis();
        boolean allowed = currentTime - lastClickTime >= 500;
        lastClickTime = currentTime;
        return allowed;
    }

    public static boolean isClickAllowedWithVip(Context mContext) {
        long currentTime = System.currentTimeMillis();
        boolean isSkip = false;
        // A throttled click returns false without calling ensureVip, so no purchase screen opens.
        if (currentTime - lastClickTime >= 500) {
            isSkip = ensureVip(mContext);
        }
        lastClickTime = currentTime;
        return isSkip;
    }

    /**
     * A vipState of 0 launches the purchase screen and returns false; any other value returns true
     * without starting anything.
     */
    public static boolean ensureVip(Context mContext) {
        boolean isSkip = false;
        int vipState = UserStore.getVipState();
        if (vipState == 0) {
            mContext.startActivity(new Intent(mContext, BuyVIPActivity.class));
        } else {
            isSkip = true;
        }
        return isSkip;
    }


    /**
     * 根据字符串生成MD5摘要
     *
     * @param s 需要进行的字符串
     * @return MD5摘要
     */
    public static String md5(final String s) {
        final String MD5 = "MD5";
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance(MD5);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // getBytes uses the platform default charset, so for non-ASCII input the digest follows
        // that encoding.
        byte[] bytes = messageDigest.digest(s.getBytes());
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            // b & 0xff turns the signed byte into 0 to 255. Values below 16 give one hex digit and
            // get a leading 0 (0x0a becomes "0a"), so the 16 digest bytes always give 32 lowercase
            // hex characters.
            String temp = Integer.toHexString(b & 0xff);
            if (temp.length() < 2) {
                builder.append(0);
            }
            builder.append(temp);
        }
        return builder.toString();
    }

    /**
     * Makes the field focusable in both touch and non-touch modes before requesting focus, because
     * requestFocus has no effect on a view that is not focusable. The window is then set to keep
     * the soft keyboard visible.
     */
    public static void focusInput(final Activity mActivity, final EditText mEditText) {
        mEditText.setFocusable(true);
        mEditText.setFocusableInTouchMode(true);
        mEditText.requestFocus();
        mActivity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    public static void refreshMonthWidget(Activity mActivity) {
        DebugLog.error("月视图小组件", "开始刷新 月视图小组件");
        String mWidgetId = UserStore.getMonthCalendarWidget();
        // An empty stored id means no month widget is recorded, so nothing is scheduled.
        if (mWidgetId.length() == 0) {
            return;
        }
        // Posting to the decor view runs the launch on the UI thread 1000 ms later; the widget id
        // is captured when the method is called.
        mActivity.getWindow().getDecorView().postDelayed(() -> {
            Intent intent;
            intent = new Intent(mActivity, MonthWidgetActivity.class);
            intent.putExtra("key_is_from_click", true);
            intent.putExtra("key_widget_id", mWidgetId);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            mActivity.startActivity(intent);
            DebugLog.error("月视图小组件", "刷新 月视图小组件" + mWidgetId);
        }, 1000);
    }

    /**
     * 发送更新widget的广播
     *
     * @param context 上下文
     */
    public static void sendWidgetUpdate(Context context) {
        DebugLog.error("APPTOOL", "UPDATE");
        // No target component is set, so the broadcast reaches receivers registered for the
        // standard app widget update action. The update_widget extra lets a receiver tell this
        // broadcast apart.
        Intent intent = new Intent().setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        intent.putExtra("update_widget", "updateWidget");
        context.sendBroadcast(intent);
    }



}
