/*
 * Static helpers that build explicit intents for the app's screens, copy their arguments into
 * string-keyed extras and start them from the given Activity or Context. Each receiving screen
 * must read the same keys, which differ in case between methods, for example "phonenum" for the
 * verify and password screens but "phoneNum" for the bind screen. restartAfterLogin also stores
 * user data, broadcasts a widget update and resets the task to the main screen. openFile hands a
 * local file to another app through a FileProvider content URI.
 */
package app.util;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.FileProvider;

import com.rallarex.basisframe.MyApplication;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.CalendarModel;
import com.rallarex.calendar.model.EventDetailModel;
import com.rallarex.calendar.model.EventModel;
import com.rallarex.calendar.model.LoginModel;
import com.rallarex.calendar.ui.calendar.CalendarActivity;
import com.rallarex.calendar.ui.calendar.CalendarDetailActivity;
import com.rallarex.calendar.ui.home.MainActivity;
import com.rallarex.calendar.ui.home.ScheduleActivity;
import com.rallarex.calendar.ui.login.BindWxActivity;
import com.rallarex.calendar.ui.login.EnterVerifyActivity;
import com.rallarex.calendar.ui.login.ForgetPwdActivity;
import com.rallarex.calendar.ui.login.SetNewPwdActivity;
import com.rallarex.calendar.ui.setting.WebViewActivity;

import java.io.File;

public class IntentLauncher {

    /**
     * fromType is stored under the key "isFromType", not "fromType".
     */
    public static void openBindWx(Activity activity, String phoneNum, String phoneArea, String verifyCodeOrPassword, int fromType) {
        Intent intent = new Intent(activity, BindWxActivity.class);
        intent.putExtra("isFromType", fromType);
        intent.putExtra("phoneNum", phoneNum);
        intent.putExtra("phoneArea", phoneArea);
        intent.putExtra("verifyCodeOrPassword", verifyCodeOrPassword);
        activity.startActivity(intent);
    }

    public static void openCalendar(Activity activity, int showType, CalendarModel calendar) {
        Intent intent = new Intent(activity, CalendarActivity.class);
        intent.putExtra("startcalendar_showtype", showType);
        // Only show type 2 attaches the calendar; for example, showType 1 with a non-null calendar
        // sends no "startcalendar_data" extra, so the target must cope with it being absent.
        if (showType == 2) {
            intent.putExtra("startcalendar_data", calendar);
        }

        activity.startActivity(intent);
        // Runs right after startActivity so the fade-in replaces the enter animation of this
        // transition; zero means no exit animation for the current screen.
        activity.overridePendingTransition(R.anim.activity_fade_in, 0);
    }

    public static void openCalendarDetail(Activity activity, CalendarModel calendar) {
        Intent intent = new Intent(activity, CalendarDetailActivity.class);
        intent.putExtra("startcalendar_data", calendar);
        activity.startActivity(intent);
    }

    public static void openEnterVerify(Activity activity, String phoneNum, String phoneArea, int verifyType, String wxInfo) {
        Intent intent = new Intent(activity, EnterVerifyActivity.class);
        intent.putExtra("phonenum", phoneNum);
        intent.putExtra("phonearea", phoneArea);
        intent.putExtra("verify_type", verifyType);
        intent.putExtra("wxinfo", wxInfo);
        activity.startActivity(intent);
    }

    public static void openForgetPwd(Activity activity, String phoneNum, String phoneArea, String code, int showType, String wxInfo) {
        Intent intent = new Intent(activity, ForgetPwdActivity.class);
        intent.putExtra("show_set_newpwd_addmobile", showType);
        intent.putExtra("phonenum", phoneNum);
        intent.putExtra("phonearea", phoneArea);
        intent.putExtra("code", code);
        intent.putExtra("wxinfo", wxInfo);
        activity.startActivity(intent);
    }

    public static void restartAfterLogin(Context context, LoginModel loginModel) {
        // A null loginModel only skips saving user info; the copy scheme is still cleared, the
        // broadcast sent and the main screen restarted.
        if (loginModel != null) {
            UserStore.saveUserInfo(loginModel.getUserinfo());
        }
        UserStore.saveCopyScheme(null);

        // 发送登录广播，更新widget信息
        Intent updateIntent = (new Intent()).setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        // The action alone reaches any receiver registered for widget updates; this extra lets it
        // tell a login-triggered update apart.
        updateIntent.putExtra("update_widget", "param_login");
        context.sendBroadcast(updateIntent);

        Intent mainIntent = new Intent(context, MainActivity.class);
        // NEW_TASK is needed because context may not be an Activity, and CLEAR_TASK with it
        // removes the existing activities, so back does not return to the login screens.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(mainIntent);
    }

    public static void openFile(Context context, String path, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // setFlags replaces all flags, so it must run before addFlags; the read grant lets the
        // viewing app open the content URI.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // The authority is the package name, so a provider must be declared with that exact
        // authority; getUriForFile throws IllegalArgumentException if the path lies outside the
        // provider's configured roots.
        intent.setDataAndType(FileProvider.getUriForFile(context, MyApplication.instance.getPackageName(), new File(path)), mimeType);
        // If no installed app handles the MIME type, startActivity throws
        // ActivityNotFoundException, which is not caught here.
        context.startActivity(intent);
    }

    public static void openSchedule(Context context, EventModel event, EventDetailModel eventDetail) {
        Intent intent = new Intent(context, ScheduleActivity.class);
        intent.putExtra("param_event_model", event);
        intent.putExtra("param_event_detail", eventDetail);
        context.startActivity(intent);
    }

    public static void openSetNewPwd(Activity activity, String phoneNum, String phoneArea, int verifyType, String wxInfo) {
        Intent intent = new Intent(activity, SetNewPwdActivity.class);
        intent.putExtra("phonenum", phoneNum);
        intent.putExtra("phonearea", phoneArea);
        intent.putExtra("verify_type", verifyType);
        intent.putExtra("wxinfo", wxInfo);
        activity.startActivity(intent);
    }

    public static void openWebView(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        // WebViewActivity must read these exact key spellings.
        intent.putExtra("webviewloadTille", title);
        intent.putExtra("webviewloadUrl", url);
        context.startActivity(intent);
    }
}
