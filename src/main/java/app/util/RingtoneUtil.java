/*
 * Plays notification sounds packaged as raw resources. The last started Ringtone is kept in a
 * static field so the next play or stopRingtone can silence it. The default sound name comes from
 * the user's stored remind-voice setting.
 */
package app.util;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.text.TextUtils;

import com.rallarex.basisframe.MyApplication;

public class RingtoneUtil {
    public static Ringtone ringtone;

    /**
     * 根据名称获取通知铃音uri
     *
     * @param name 音频文件名
     * @return 铃音uri
     */
    public static Uri getRingtoneUri(String name) {
        if (TextUtils.isEmpty(name) || "none".equals(name)) {
            return null;
        }
        // The name is appended to the package's raw resource path, so ding refers to the raw
        // resource named ding. An empty name or none gives null, which means no sound.
        return Uri.parse("android.resource://" + MyApplication.c.getPackageName() + "/raw/" + name);
    }

    public static void playDefaultRingtone(Context context) {
        Uri uri = getRingtoneUri(UserStore.getRemindVoice());
        if (uri == null) {
            return;
        }

        play(context, uri);
    }

    public static void play(Context context, Uri ringtoneUri) {
        stopRingtone();
        Ringtone ringtone = RingtoneManager.getRingtone(context, ringtoneUri);
        ringtone.play();
        RingtoneUtil.ringtone = ringtone;
    }

    public static void stopRingtone() {
        if (ringtone != null) {
            ringtone.stop();
        }
    }
}
