package com.rallarex.basisframe;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import androidx.appcompat.app.AppCompatDelegate;

import app.calendar.core.location.BaiduLocationClient;
import app.di.AppComponentHolder;
import app.util.UserStore;
import app.util.WidgetStore;

/**
 * The application: keeps the application context for the code that reaches it statically, opens the
 * stores and the DI component, applies the saved theme, and starts what needs the user's agreement once
 * it is given.
 */
public class MyApplication extends Application {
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
        UserStore.init();
        WidgetStore.initStore();
        AppComponentHolder.init(this);
        AppCompatDelegate.setDefaultNightMode(UserStore.getThemeType());
        if (UserStore.isUsedDialogShown()) {
            initAfterAgreement();
        }
    }

    /** What may only start once the user has accepted the agreement: the location client. */
    public void initAfterAgreement() {
        if (locationClient == null) {
            locationClient = new BaiduLocationClient(this);
        }
    }

    /** Launcher badges are set through the push service on the makers whose launchers show them. */
    public static boolean isBadgeSupported() {
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        return maker.contains("huawei") || maker.contains("honor");
    }

    public int dipToPx(int dip) {
        return (int) (dip * getResources().getDisplayMetrics().density + 0.5f);
    }
}
