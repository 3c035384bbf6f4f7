/*
 * Checks permissions against the application context held in MyApplication.context, so the check
 * runs from code that has no activity.
 */
package app.util;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.rallarex.basisframe.MyApplication;

/**
 * Runtime permission checks that need no screen.
 */
public class PermissionUtils {

    /** Whether the app may read and write the device calendars. */
    public static boolean hasCalendarPermission() {
        // Both permissions must be granted, and either one alone gives false.
        return ContextCompat.checkSelfPermission(MyApplication.context, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(MyApplication.context, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED;
    }
}
