/*
 * A small builder for the status bar: with() wraps an activity, the setters record choices, and
 * init() applies them through ImmersionBar.
 */
package app.widget.statusbar;

import android.app.Activity;

import com.gyf.immersionbar.ImmersionBar;

/**
 * Fluent status-bar setup: light mode means dark icons on a light bar. Applied by init().
 */
public class StatusBarUtil {

    private final Activity activity;
    private boolean lightMode;
    /**
     * 0 means no colour was set, and init then leaves the bar's colour unchanged.
     */
    private int colorRes;

    private StatusBarUtil(Activity activity) {
        this.activity = activity;
    }

    public static StatusBarUtil with(Activity activity) {
        return new StatusBarUtil(activity);
    }

    public StatusBarUtil setLightMode(boolean lightMode) {
        this.lightMode = lightMode;
        return this;
    }

    public StatusBarUtil setColor(int colorRes) {
        this.colorRes = colorRes;
        return this;
    }

    public void init() {
        ImmersionBar bar = ImmersionBar.with(activity).statusBarDarkFont(lightMode);
        if (colorRes != 0) {
            bar.statusBarColor(colorRes);
        }
        bar.init();
    }
}
