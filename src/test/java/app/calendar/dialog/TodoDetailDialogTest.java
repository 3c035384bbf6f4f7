package app.calendar.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.rallarex.calendar.AppRun;
import com.rallarex.calendar.OtherDevice;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.conte.TodoEntity;
import com.rallarex.calendar.ui.home.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.calendar.recur.TaskDataStore;
import app.util.UserStore;
import host.TodoTaskProvider;

/** A companion-app todo opened from a calendar view: ticking it, and editing it in the companion app. */
@RunWith(RobolectricTestRunner.class)
public class TodoDetailDialogTest {
    private static final String PHONE = "13900000006";
    /**
     * One day in milliseconds; the L makes the product a long.
     */
    private static final long DAY = 24 * 3600 * 1000L;
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity home;
    private TodoDetailDialog dialog;

    @Before
    public void setUp() {
        AppRun.boot();
        Robolectric.setupContentProvider(TodoTaskProvider.class, "com.todolist.task.provider");
        AppRun.signIn(PHONE);
        home = (MainActivity) AppRun.follow(10000);
        insert("project", "project_id", "p-1", "name", "工作清单", "image_url", "icon_work");
        insert("task", "todo_id", "t-1", "title", "晨跑", "project_id", "p-1", "belong_date", day(0) + " 07:00",
                "notice_time", day(0) + " 06:50", "recurrence_rule", "FREQ=DAILY;INTERVAL=1");
        // p_id links this row to t-1 as its child.
        insert("task", "todo_id", "c-1", "title", "拉伸", "p_id", "t-1", "belong_date", day(0) + " 07:00");
        insert("tasklabel", "todo_id", "t-1", "label_id", "l-health");
        dialog = new TodoDetailDialog(home);
        dialog.setTodo(TaskDataStore.getInstance().queryTasks(home, day(0), day(0)).get(0));
        dialog.show();
    }

    @After
    public void tearDown() {
        AppRun.shutDown();
    }

    @Test
    public void tickingADailyTodoFinishesTodayAndMovesTheSeriesToTomorrow() {
        dialog.findViewById(R.id.btn_check).performClick();

        // Ticking splits the series. t-1 itself moves on to tomorrow, unfinished, with its notice
        // time shifted a day, while today gets a new finished row without a rule.
        TaskDataStore store = TaskDataStore.getInstance();
        TodoEntity next = store.queryTasks(home, day(1), day(1)).get(0);
        assertEquals("t-1", next.getTodoId());
        assertEquals(0, next.getIsFinish());
        assertEquals(day(1) + " 06:50", next.getNoticeTime());
        TodoEntity done = store.queryTasks(home, day(0), day(0)).get(0);
        assertNotEquals("t-1", done.getTodoId());
        assertEquals(1, done.getIsFinish());
        assertEquals("", done.getRecurrenceRule());
        // The child task and the label are copied to the finished row, which is found by its new
        // id.
        assertEquals("拉伸", store.queryChildTasks(app.getContentResolver(), done.getTodoId()).get(0).getTodoTitle());
        assertEquals("l-health", store.queryTaskLabels(app.getContentResolver(), done.getTodoId()).get(0).getLabel_id());
        OtherDevice other = new OtherDevice(PHONE);
        AppRun.waitFor(() -> other.post("apis/get_long_share", "{}").getAsJsonObject("values").get("todo_num_total").getAsInt() == 2, 10000);
        assertEquals(1, other.post("apis/get_long_share", "{}").getAsJsonObject("values").get("todo_num_today").getAsInt());
    }

    @Test
    public void editOpensTheCompanionAppOnTheTodo() {
        PackageInfo companion = new PackageInfo();
        companion.packageName = "com.rallarex.todolist";
        shadowOf(app.getPackageManager()).installPackage(companion);
        dialog.findViewById(R.id.btn_edit).performClick();

        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(291, started.requestCode);
        assertEquals("com.rallarex.todolist.ui.WelcomeActivity", started.intent.getComponent().getClassName());
        assertEquals("工作清单", started.intent.getStringExtra("calendarCheckTodoListingName"));
        assertTrue(started.intent.getStringExtra("calendarCheckTodoJson").contains("\"todoId\":\"t-1\""));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void editWithoutTheCompanionAppAsksToInstallIt() {
        dialog.findViewById(R.id.btn_edit).performClick();
        AppRun.settle(100);

        assertEquals("请先安装1TodoS", ShadowToast.getTextOfLatestToast());
        // Drains every intent started for a result, so none of them, not just the first, may
        // target the companion package.
        for (ShadowActivity.IntentForResult r; (r = shadowOf(home).getNextStartedActivityForResult()) != null; ) {
            assertNotEquals("com.rallarex.todolist", r.intent.getComponent().getPackageName());
        }
    }

    private void insert(String table, String... pairs) {
        ContentValues values = new ContentValues();
        values.put("userId", UserStore.getUserId());
        // Arguments alternate key and value, and an odd count throws on pairs[i + 1]. userId is
        // put first, so a pair with the same key would replace it.
        for (int i = 0; i < pairs.length; i += 2) {
            values.put(pairs[i], pairs[i + 1]);
        }
        app.getContentResolver().insert(Uri.parse("content://com.todolist.task.provider/" + table), values);
    }

    private static String day(int fromToday) {
        // Adds whole 24-hour steps to now and formats the local date: day(1) is tomorrow's date
        // and day(-1) is yesterday's.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() + fromToday * DAY));
    }
}
