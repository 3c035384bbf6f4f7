package app.calendar.recur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.rallarex.calendar.AppRun;
import com.rallarex.calendar.model.conte.TodoEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import host.TodoTaskProvider;

/** The rules of ticking a repeating todo: a series past its end, and review steps that catch up with today. */
@RunWith(RobolectricTestRunner.class)
public class TaskDataStoreTest {
    /**
     * Milliseconds in one day. day() and the Saturday search move from the current clock in whole
     * multiples of it.
     */
    private static final long DAY = 24 * 3600 * 1000L;
    private final Application app = RuntimeEnvironment.getApplication();
    private final TaskDataStore store = TaskDataStore.getInstance();
    /**
     * A one-element array lets the lambdas given to saveTask set it. JUnit makes a new test object
     * for each test, so it starts false every time.
     */
    private final boolean[] rolled = new boolean[1];

    @Before
    public void setUp() {
        AppRun.boot();
        Robolectric.setupContentProvider(TodoTaskProvider.class, "com.todolist.task.provider");
        AppRun.signIn("13900000007");
    }

    @After
    public void tearDown() {
        AppRun.shutDown();
    }

    @Test
    public void aSeriesPastItsEndIsJustFinished() {
        // The daily series began three days ago and ended at 23:00 yesterday. No later occurrence
        // fits before the end, so the tick leaves one finished row and no roll.
        store.saveTask(app, ticked("FREQ=DAILY;INTERVAL=1", day(-3), day(-1) + " 23:00"), () -> rolled[0] = true);

        List<TodoEntity> all = store.queryTasks(app, day(-30), day(30));
        assertEquals(1, all.size());
        assertEquals(1, all.get(0).getIsFinish());
        assertFalse(rolled[0]);
    }

    @Test
    public void aWeeklySeriesEndingBeforeItsNextWeekIsJustFinished() {
        // The series starts today and ends at 23:00 in three days. The next weekly occurrence
        // would be day(7), past the end, so saving only finishes it.
        store.saveTask(app, ticked("FREQ=WEEKLY;INTERVAL=1", day(0), day(3) + " 23:00"), () -> rolled[0] = true);

        List<TodoEntity> all = store.queryTasks(app, day(-30), day(30));
        assertEquals(1, all.size());
        assertEquals(1, all.get(0).getIsFinish());
        assertFalse(rolled[0]);
    }

    @Test
    public void aLateReviewStepsOnUntilItIsNoLongerInThePast() {
        // The empty end date leaves the stepped series open, and its first step lies twenty days
        // behind today.
        store.saveTask(app, ticked("FREQ=EBBINGHAUS;STEP=1", day(-20), ""), () -> rolled[0] = true);

        // From today on, the only row is the rolled-on step under the same id, unfinished. Its
        // STEP lies between 3 and 9, so more than one step was taken to get past today.
        TodoEntity next = store.queryTasks(app, day(0), day(400)).get(0);
        assertEquals("t-1", next.getTodoId());
        assertEquals(0, next.getIsFinish());
        assertTrue(next.getRecurrenceRule(), next.getRecurrenceRule().matches("FREQ=EBBINGHAUS;STEP=[3-9]"));
        // The ticked step stays on its own day as a finished row.
        assertEquals(1, store.queryTasks(app, day(-20), day(-20)).get(0).getIsFinish());
        assertTrue(rolled[0]);
    }

    @Test(timeout = 60000)
    public void aSaturdayWeeklyTodoThatSkipsWeekendsIsFinishedInsteadOfHanging() {
        int back = 1;
        // Steps back one day at a time until pattern "u" (ISO weekday, Monday = 1) gives 6,
        // Saturday. Starting at 1 never picks today, so back ends between 1 and 7; on a Monday it
        // ends at 2.
        while (!new SimpleDateFormat("u", Locale.US).format(new Date(System.currentTimeMillis() - back * DAY)).equals("6")) {
            back++;
        }
        TodoEntity todo = ticked("FREQ=WEEKLY;INTERVAL=1", day(-back), "");
        // With weekends skipped, every weekly repeat of a Saturday falls on a skipped day. The
        // timeout ends the test if the store searches forever for a next date.
        todo.setIsSkipWeekend(1);
        store.saveTask(app, todo, () -> rolled[0] = true);

        assertEquals(1, store.queryTasks(app, day(-back), day(-back)).get(0).getIsFinish());
        assertFalse(rolled[0]);
    }

    private static TodoEntity ticked(String rule, String date, String endDate) {
        TodoEntity todo = new TodoEntity();
        todo.setTodoId("t-1");
        todo.setTodoTitle("背单词");
        todo.setBelongDate(date + " 08:00");
        todo.setRecurrenceRule(rule);
        todo.setRecurrenceEndDate(endDate);
        // Already marked finished, as the user's tick, before it is saved.
        todo.setIsFinish(1);
        return todo;
    }

    private static String day(int fromToday) {
        // Today plus fromToday whole days, as yyyy-MM-dd in the default time zone; for example, -1
        // gives yesterday.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() + fromToday * DAY));
    }
}
