/*
 * Converts alarm lists between comma-joined text and integer lists, and compares two alarm strings
 * as sorted lists. Also forms the sync id from a uuid and the user id.
 */
package app.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Alarm strings and system-calendar sync ids. An event's alarms are minutes before its start,
 * comma-separated ("5,60"; negative for a time on the day of an all-day event). A sync id links a
 * system-calendar row to an app record for one user: "uuid#userId", several joined by commas.
 */
public class AlarmUtils {

    public static String toAlarmString(List<Integer> minutes) {
        // [5, 60] gives "5,60", and an empty list gives "".
        return TextUtils.join(",", minutes);
    }

    public static List<Integer> parseAlarmMinutes(String alarms) {
        List<Integer> list = new ArrayList<>();
        if (TextUtils.isEmpty(alarms)) {
            return list;
        }
        for (String part : alarms.split(",")) {
            try {
                list.add(Integer.parseInt(part.trim()));
            } catch (NumberFormatException ignored) {
            }
        }
        return list;
    }

    /** True when both strings hold the same alarms, in any order. */
    public static boolean sameAlarms(String first, String second) {
        List<Integer> a = parseAlarmMinutes(first);
        List<Integer> b = parseAlarmMinutes(second);
        Collections.sort(a);
        Collections.sort(b);
        // Duplicates count, so "5,5" and "5" are not the same.
        return a.equals(b);
    }

    /** "uuid#userId" for the signed-in user. */
    public static String buildSyncId(String uuid) {
        return uuid + "#" + UserStore.getUserId();
    }

    /**
     * toSyncId and formatId return exactly what buildSyncId returns.
     */
    public static String toSyncId(String uuid) {
        return buildSyncId(uuid);
    }

    public static String formatId(String uuid) {
        return buildSyncId(uuid);
    }
}
