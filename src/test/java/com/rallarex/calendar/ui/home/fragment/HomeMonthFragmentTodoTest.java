package com.rallarex.calendar.ui.home.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.rallarex.calendar.AppRun;
import com.rallarex.calendar.R;
import com.rallarex.calendar.ui.home.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.calendar.CalendarDay;
import app.util.UserStore;
import host.TodoTaskProvider;

/** The companion app's todos in the month view, once "show todos" is on in the settings. */
@RunWith(RobolectricTestRunner.class)
public class HomeMonthFragmentTodoTest {
    /**
     * The test and the content resolver below share this application context.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppRun.boot();
        Robolectric.setupContentProvider(TodoTaskProvider.class, "com.todolist.task.provider");
        PackageInfo companion = new PackageInfo();
        companion.packageName = "com.rallarex.todolist";
        // The companion package is installed in the package manager with nothing more than its
        // name.
        shadowOf(app.getPackageManager()).installPackage(companion);
    }

    @After
    public void tearDown() {
        AppRun.shutDown();
    }

    @Test
    public void switchingOnTodosShowsTheCompanionAppsTodoOnItsDay() {
        AppRun.signIn("13900000005");
        MainActivity home = (MainActivity) AppRun.follow(10000);
        ContentValues todo = new ContentValues();
        todo.put("userId", UserStore.getUserId());
        todo.put("todo_id", "t-1");
        todo.put("title", "交周报");
        todo.put("belong_date", new SimpleDateFormat("yyyy-MM-dd 09:00", Locale.US).format(new Date()));
        app.getContentResolver().insert(Uri.parse("content://com.todolist.task.provider/task"), todo);

        home.findViewById(R.id.imgv_setting).performClick();
        // Settings is started for a result, so Robolectric only records the intent. The test
        // launches it and later returns RESULT_OK against that same intent so home reloads.
        Intent opened = AppRun.nextStarted();
        Activity settings = AppRun.launch(opened);
        settings.findViewById(R.id.setting_sw_isshowtodo).performClick();
        settings.finish();
        shadowOf(home).receiveResult(opened, Activity.RESULT_OK, null);

        AppRun.waitFor(() -> showsTodo("交周报"), 10000);
    }

    private static boolean showsTodo(String title) {
        // The map is null until the month view has built it, which counts as not shown yet.
        if (HomeMonthFragment.schemeDateMap == null) {
            return false;
        }
        for (CalendarDay day : HomeMonthFragment.schemeDateMap.values()) {
            for (CalendarDay.Scheme scheme : day.getSchemes()) {
                if (scheme.getEntity() != null && title.equals(scheme.getEntity().getTodoTitle())) {
                    Calendar today = Calendar.getInstance();
                    // Calendar.MONTH counts from zero and CalendarDay from one, hence the + 1.
                    return day.getYear() == today.get(Calendar.YEAR) && day.getMonth() == today.get(Calendar.MONTH) + 1
                            && day.getDay() == today.get(Calendar.DAY_OF_MONTH);
                }
            }
        }
        return false;
    }
}
