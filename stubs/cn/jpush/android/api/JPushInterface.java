// Stand-in for the JPush SDK's cn.jpush.android.api.JPushInterface (not served; push delivery is an
// outside service). It hands out a registration id for this install and keeps the launcher badge number.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {
    private static final String PREFS = "jpush_stand_in";

    /** The id the push service knows this install by; made once and kept. */
    public static String getRegistrationID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString("registration_id", "");
        if (id.isEmpty()) {
            // The JPush SDK gets this id from its push server after registration; this stub makes
            // a random one on the device.
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("registration_id", id).apply();
        }
        return id;
    }

    /** The number the launcher badge shows. */
    public static void setBadgeNumber(Context context, int num) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt("badge_number", num).apply();
    }
}
