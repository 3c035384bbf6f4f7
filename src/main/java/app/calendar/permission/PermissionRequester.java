/*
 * Checks a batch of runtime permissions, reports the ones already granted to the callback at once,
 * and asks the system for the rest in a single request with request code 1. The host activity must
 * forward its permission-result arguments to handlePermissionResult, which passes each entry to
 * handleResult. pendingPermissions is rebuilt by every requestPermissions call and loses each
 * permission as it is granted. A denial goes to onShowRationale when the system says a rationale
 * should be shown; otherwise it goes to showDeniedMessage, which may show a toast and then calls
 * onPermissionDenied.
 */
package app.calendar.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.rallarex.basisframe.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 权限请求
 */
public class PermissionRequester {
    public Activity activity;
    public HashMap<String, String> pendingPermissions;
    public PermissionCallback callback;

    public PermissionRequester(Activity activity, PermissionCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Reads the result at index for this permission. requestPermissions must have run first,
     * because a grant removes the entry from pendingPermissions. A denied permission stays in the
     * map.
     */
    public final void handleResult(String permission, int[] grantResults, int index) {
        if (grantResults[index] == PackageManager.PERMISSION_GRANTED) {
            pendingPermissions.remove(permission);
            callback.onPermissionResult(permission);
        } else {
            // The platform returns true when the user has denied the permission before without
            // choosing not to be asked again. A false result is treated as a lasting denial.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                callback.onShowRationale(permission);
            } else {
                showDeniedMessage(permission);
            }
        }
    }

    public final void showDeniedMessage(String permission) {
        // Only these four permissions have names. For any other, no toast is shown.
        // onPermissionDenied always receives the permission itself.
        String permissionName = "";
        switch (permission) {
            case Manifest.permission.CAMERA:
                permissionName = "拍照";
                break;
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                permissionName = "读写本地文件";
                break;
            case Manifest.permission.CALL_PHONE:
                permissionName = "打电话";
                break;
            case Manifest.permission.SEND_SMS:
                permissionName = "发短信";
                break;
        }
        if (!TextUtils.isEmpty(permissionName)) {
            Toast.makeText(MyApplication.context, "请到应用管理打开" + permissionName + "权限", Toast.LENGTH_SHORT).show();
        }

        callback.onPermissionDenied(permission);
    }

    /**
     * Callback on the result of the permission request
     *
     * @param requestCode  请求码
     * @param permissions  权限
     * @param grantResults 授权结果
     */
    public void handlePermissionResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // requestCode is not checked, so results from any request are handled here. An empty
        // grantResults array, as when the request is interrupted, reports nothing to the callback.
        if (grantResults.length > 1) {
            for (int i = 0; i < permissions.length; i++) {
                handleResult(permissions[i], grantResults, i);
            }
        } else if (grantResults.length == 1) {
            handleResult(permissions[0], grantResults, 0);
        }
    }

    /**
     * 请求权限
     *
     * @param permissions 权限
     */
    public void requestPermissions(String[] permissions) {
        // Each call replaces the previous pending set. Keys and values are the same string, so a
        // permission listed twice is requested only once.
        pendingPermissions = new HashMap<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                pendingPermissions.put(permission, permission);
            } else {
                callback.onPermissionResult(permission);
            }
        }

        if (pendingPermissions.size() > 0) {
            ArrayList<String> list = new ArrayList<>();
            for (Map.Entry<String, String> entry : pendingPermissions.entrySet()) {
                list.add(entry.getValue());
            }
            // The order of the requested permissions follows HashMap iteration, not the input
            // order.
            String[] missing = list.toArray(new String[pendingPermissions.size()]);
            ActivityCompat.requestPermissions(activity, missing, 1);
        }
    }
}
