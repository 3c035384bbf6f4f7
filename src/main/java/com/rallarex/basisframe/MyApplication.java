/*
 * Starts the process: publishes the application context in static fields, opens UserStore and
 * WidgetStore, builds the DI component, and applies the saved night mode. Location starts only
 * after the agreement has been shown. A lifecycle callback counts started activities to tell when
 * the app left and re-entered the foreground, and asks for the PIN again when enough time has
 * passed.
 */
package com.rallarex.basisframe;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatDelegate;

import app.calendar.core.location.BaiduLocationClient;
import app.di.AppComponentHolder;
import app.util.UserStore;
import app.util.WidgetStore;
import com.rallarex.calendar.ui.WelcomeActivity;
import com.rallarex.calendar.ui.setting.EnablePasswordActivity;

/**
 * The application: keeps the application context for the code that reaches it statically, opens the
 * stores and the DI component, applies the saved theme, and starts what needs the user's agreement once
 * it is given.
 */
public class MyApplication extends Application {
    /**
     * context, c and appContext all hold the same application context from onCreate; code that
     * reads them before then gets null.
     */
    public static Context context;
    public static Context c;
    public static Context appContext;
    public static MyApplication instance;

    public BaiduLocationClient locationClient;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = c = appContext = getApplicationContext();
        // The stores are opened before the theme is read from UserStore.
        UserStore.init();
        WidgetStore.initStore();
        AppComponentHolder.init(this);
        AppCompatDelegate.setDefaultNightMode(UserStore.getThemeType());
        // On a launch before the agreement has been shown, the location client is not created
        // here.
        if (UserStore.isUsedDialogShown()) {
            initAfterAgreement();
        }
        registerActivityLifecycleCallbacks(new RelockCallbacks());
    }

    /**
     * Asks for the lock PIN again when the app comes back to the foreground after staying in the
     * background for at least the lock time the user chose (UserStore.getLockTime(), in milliseconds).
     */
    private static final class RelockCallbacks implements ActivityLifecycleCallbacks {
        /**
         * Counts started activities that are not yet stopped; it reaches 0 when the app goes to
         * the background.
         */
        private int started;
        /**
         * -1 means the app has not been in the background since the last activity start.
         */
        private long backgroundSince = -1;

        @Override
        public void onActivityStarted(Activity activity) {
            // Only the first activity back in the foreground is checked. Example: with a lock time
            // of 60000 ms and a return 90000 ms after leaving, the prompt opens, unless the
            // activity is the PIN or welcome screen.
            if (started++ == 0 && backgroundSince >= 0
                    && SystemClock.elapsedRealtime() - backgroundSince >= UserStore.getLockTime()
                    && UserStore.getLoginState() == 1 && UserStore.isLocked()
                    && !TextUtils.isEmpty(UserStore.getLockPassword())
                    && !(activity instanceof EnablePasswordActivity) && !(activity instanceof WelcomeActivity)) {
                Intent intent = new Intent(activity, EnablePasswordActivity.class);
                intent.putExtra("is_check_password", true);
                activity.startActivity(intent);
            }
            // Cleared on every start, so only the next move to the background restarts the timing.
            backgroundSince = -1;
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Elapsed real time is used so that changes to the wall clock do not affect the lock
            // timing.
            if (--started == 0) {
                backgroundSince = SystemClock.elapsedRealtime();
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    /** What may only start once the user has accepted the agreement: the location client. */
    public void initAfterAgreement() {
        // The guard makes repeated calls create the client only once.
        if (locationClient == null) {
            locationClient = new BaiduLocationClient(this);
        }
    }

    /** Launcher badges are set through the push service on the makers whose launchers show them. */
    public static boolean isBadgeSupported() {
        // A null manufacturer is treated as empty, so the check returns false.
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        return maker.contains("huawei") || maker.contains("honor");
    }

    public int dipToPx(int dip) {
        // Adding 0.5 rounds to the nearest pixel. Example: 10 dip at density 2.75 gives 27.5 +
        // 0.5, which truncates to 28.
        return (int) (dip * getResources().getDisplayMetrics().density + 0.5f);
    }
}
