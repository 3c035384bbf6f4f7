// Stand-in for the XXPermissions library (com.hjq.permissions), which no registry here serves. It checks
// permissions with ContextCompat.checkSelfPermission and asks for the missing ones through Android's
// runtime-permission API from a headless fragment of the calling activity, which hands the system's answer
// to the callback: onGranted with the granted ones (all = every asked one), onDenied with the others
// (never = the system will not ask again).
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class XXPermissions {
    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String... names) {
        for (String name : names) {
            if (!permissions.contains(name)) {
                permissions.add(name);
            }
        }
        return this;
    }

    public static boolean isGranted(Context context, String... names) {
        for (String name : names) {
            if (ContextCompat.checkSelfPermission(context, name) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * This stub sends every permission through the runtime-permission dialog. XXPermissions sends
     * special ones, such as SYSTEM_ALERT_WINDOW or MANAGE_EXTERNAL_STORAGE, to their settings
     * pages instead, and in debug builds it also checks that each one is declared in the manifest.
     */
    public void request(OnPermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String name : permissions) {
            if (!isGranted(context, name)) {
                missing.add(name);
            }
        }
        if (missing.isEmpty()) {
            callback.onGranted(new ArrayList<>(permissions), true);
            return;
        }
        Activity activity = findActivity(context);
        if (activity instanceof FragmentActivity) {
            RequestFragment fragment = new RequestFragment();
            fragment.asked = missing.toArray(new String[0]);
            fragment.all = new ArrayList<>(permissions);
            fragment.callback = callback;
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                    .add(fragment, "xxpermissions").commitAllowingStateLoss();
        } else if (activity != null) {
            // No fragment host to receive the answer: ask anyway, and report the state as it is now.
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), 0x3f3f);
            callback.onDenied(missing, false);
        } else {
            callback.onDenied(missing, false);
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Asks once when attached, hands the answer on and removes itself. */
    public static final class RequestFragment extends Fragment {
        String[] asked;
        List<String> all;
        OnPermissionCallback callback;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (asked == null) {
                // Re-created by the system without a request: nothing to ask.
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(asked, 0x3f3f);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] results) {
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            for (String name : all) {
                int index = Arrays.asList(names).indexOf(name);
                boolean ok = index >= 0 && index < results.length
                        ? results[index] == PackageManager.PERMISSION_GRANTED
                        : isGranted(requireContext(), name);
                (ok ? granted : denied).add(name);
            }
            if (!granted.isEmpty()) {
                callback.onGranted(granted, denied.isEmpty());
            }
            if (!denied.isEmpty()) {
                boolean never = false;
                for (String name : denied) {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), name)) {
                        never = true;
                    }
                }
                callback.onDenied(denied, never);
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
