/*
 * Checks the repeat screens reached from the schedule screen. The first test picks the weekly
 * preset and ends the repeat on a date. It expects the labels, the saved rule and an end date that
 * keeps the start's time of day. The second test picks the custom row and launches the custom-rule
 * screen by hand. It sets the number wheel and unwinds both screens, then expects an
 * every-two-days rule. Screens are closed innermost first, so each result reaches its caller.
 */
package com.rallarex.calendar.ui.home;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.rallarex.calendar.AppRun;
import com.rallarex.calendar.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.util.DateUtils;

/** How an event repeats: a preset, a custom rule, and the day the repeat ends. */
@RunWith(RobolectricTestRunner.class)
public class SelectRepeatActivityTest {

    @Before
    public void setUp() {
        AppRun.boot();
    }

    @After
    public void tearDown() {
        AppRun.shutDown();
    }

    @Test
    public void weeklyUntilADateIsSavedWithTheEvent() {
        ScheduleActivity s = ScheduleFlow.newEvent(ScheduleFlow.home("13900000061"), "Piano");
        SelectRepeatActivity repeat = (SelectRepeatActivity) ScheduleFlow.open(s, R.id.tv_repeat);
        row(repeat.rvRepeat, 3);   // 每周
        ScheduleFlow.back(s, repeat);
        assertEquals("每周", s.tvRepeat.getText().toString());
        SelectOverRepeatActivity end = (SelectOverRepeatActivity) ScheduleFlow.open(s, R.id.tv_repeat_over);
        // After only the on-date option is tapped and confirmed, the label is expected to show
        // today's date, formatted the same way as in the assertion.
        ScheduleFlow.tap(end.findViewById(R.id.tv_ondate));
        ScheduleFlow.tap(end.findViewById(R.id.right));
        ScheduleFlow.back(s, end);

        String today = DateUtils.getInstance().format(System.currentTimeMillis(), "yyyy-MM-dd");
        assertEquals(today + " 结束重复", s.tvRepeatOver.getText().toString());
        JsonObject event = ScheduleFlow.save(s, "Piano");
        assertEquals("FREQ=WEEKLY;INTERVAL=1", event.get("recurrenceRule").getAsString());
        // substring(10) drops the first ten characters, a yyyy-MM-dd date, so the end date must
        // carry the same time of day as the start.
        assertEquals(event.get("startDate").getAsString().substring(10),
                event.get("recurrenceEndDate").getAsString().substring(10));
    }

    @Test
    public void customRuleOfEveryTwoDaysComesBackAsTheCustomRow() {
        ScheduleActivity s = ScheduleFlow.newEvent(ScheduleFlow.home("13900000062"), "Water plants");
        SelectRepeatActivity repeat = (SelectRepeatActivity) ScheduleFlow.open(s, R.id.tv_repeat);
        row(repeat.rvRepeat, 6);   // 自定义
        // Robolectric records the started-for-result intent instead of opening the screen, so the
        // custom screen is launched from that intent.
        CustomRepeatActivity custom = (CustomRepeatActivity) AppRun.launch(
                org.robolectric.Shadows.shadowOf(repeat).getNextStartedActivityForResult().intent);
        // Wheel index 1 is expected to yield an interval of 2, as the label and the rule below
        // show.
        custom.numWheel.setCurrentItem(1);
        ScheduleFlow.tap(custom.findViewById(R.id.right));
        // The custom screen is unwound into the repeat screen first, then the repeat screen into
        // the schedule screen, so each result reaches its caller in order.
        ScheduleFlow.back(repeat, custom);
        ScheduleFlow.back(s, repeat);

        assertEquals("每2天", s.tvRepeat.getText().toString());
        assertEquals("FREQ=DAILY;INTERVAL=2", ScheduleFlow.save(s, "Water plants").get("recurrenceRule").getAsString());
    }

    private static void row(RecyclerView list, int position) {
        ScheduleFlow.tap(list.findViewHolderForAdapterPosition(position).itemView);
    }
}
