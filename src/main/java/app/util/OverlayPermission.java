/*
 * Reports whether the app may draw windows over other apps. It uses the public settings check
 * where the platform has one and an app-ops query otherwise.
 */
package app.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.RequiresApi;

import java.lang.reflect.Method;

public class OverlayPermission {
    public static boolean canDrawOverlays(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }
        return checkOverlayByAppOps(context);
    }

    /**
     * 仅4.4以上可用
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static boolean checkOverlayByAppOps(Context context) {
        boolean result = false;
        try {
            AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            Class clazz = AppOpsManager.class;
            // The int-code checkOp overload is not in the public SDK, so it is found by reflection
            // and called with the caller's uid and this package.
            Method dispatchMethod = clazz.getMethod("checkOp", new Class[]{int.class, int.class, String.class});
            //AppOpsManager.OP_SYSTEM_ALERT_WINDOW = 24
            int mode = (Integer) dispatchMethod.invoke(appOps, 24, Binder.getCallingUid(), context.getApplicationContext().getPackageName());
            result = (AppOpsManager.MODE_ALLOWED == mode);
        } catch (Exception e) {
            // Any reflection or invocation failure counts as not allowed, and so does every mode
            // other than MODE_ALLOWED.
            result = false;
        }
        return result;
    }
}
