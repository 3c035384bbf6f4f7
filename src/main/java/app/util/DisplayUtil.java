/*
 * Static helpers that return the default display's width and height in pixels, read through the
 * window service, and pass through the export page scale held by PdfScale.
 */
package app.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import app.calendar.PdfScale;

public class DisplayUtil {
    /** 功能描述：获取屏幕宽度
     **/
    public static int getScreenWidth(Context context){
        DisplayMetrics dm = new DisplayMetrics();
        // The window service is taken from the application context, so the passed context is only
        // used to reach it.
        WindowManager windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * 功能描述：获取屏幕高度
     **/
    public static int getScreenHeight(Context context){
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /** Pixels per PDF point of the export pages (the print scale). */
    public static int getDpUnit() {
        return PdfScale.getScale();
    }
}
