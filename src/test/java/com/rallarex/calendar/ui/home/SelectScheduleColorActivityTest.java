package com.rallarex.calendar.ui.home;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.rallarex.calendar.AppRun;
import com.rallarex.calendar.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An event's own colour in place of its calendar's. */
@RunWith(RobolectricTestRunner.class)
public class SelectScheduleColorActivityTest {

    @Before
    public void setUp() {
        AppRun.boot();
    }

    @After
    public void tearDown() {
        AppRun.shutDown();
    }

    @Test
    public void presetColourIsShownAndSavedWithTheEvent() {
        ScheduleActivity s = ScheduleFlow.newEvent(ScheduleFlow.home("13900000081"), "Party");
        SelectScheduleColorActivity colours = (SelectScheduleColorActivity) ScheduleFlow.open(s, R.id.tv_schedule_color);
        RecyclerView grid = colours.findViewById(R.id.rv_colors);
        ScheduleFlow.tap(grid.findViewHolderForAdapterPosition(2).itemView);   // #F51818
        ScheduleFlow.tap(colours.findViewById(R.id.btn_save));
        ScheduleFlow.back(s, colours);

        assertEquals(android.graphics.Color.parseColor("#F51818"), s.circleEventColor.paint.getColor());
        assertEquals("#F51818", ScheduleFlow.save(s, "Party").get("color").getAsString());
    }
}
