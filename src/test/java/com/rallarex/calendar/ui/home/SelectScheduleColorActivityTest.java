/*
 * Tests the event editor's colour screen by driving it through the ScheduleFlow helpers. Each test
 * opens ScheduleActivity, opens SelectScheduleColorActivity from its colour row and picks or keeps
 * a colour. It then saves and goes back to the editor. The checks read the colour painted on the
 * editor's circle, the colour in the event JSON or the colour pulled from the server, and the
 * chosen mark in the own-colour list (selfColorAdapter).
 */
package com.rallarex.calendar.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.rallarex.calendar.AppRun;
import com.rallarex.calendar.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.util.UserStore;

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
        // A new, unsaved event titled Party, created from the signed-in home screen; its editor is
        // the activity whose colour circle is checked at the end.
        ScheduleActivity s = ScheduleFlow.newEvent(ScheduleFlow.home("13900000081"), "Party");
        SelectScheduleColorActivity colours = (SelectScheduleColorActivity) ScheduleFlow.open(s, R.id.tv_schedule_color);
        RecyclerView grid = colours.findViewById(R.id.rv_colors);
        ScheduleFlow.tap(grid.findViewHolderForAdapterPosition(2).itemView);   // #F51818
        ScheduleFlow.tap(colours.findViewById(R.id.btn_save));
        // Going back delivers the colour screen's result to the editor, so the circle is read only
        // after this step.
        ScheduleFlow.back(s, colours);

        // Color.parseColor gives the ARGB int the paint holds; for example, #F51818 becomes
        // 0xFFF51818, with full alpha added.
        assertEquals(android.graphics.Color.parseColor("#F51818"), s.circleEventColor.paint.getColor());
        // The saved event JSON carries the colour as the same upper-case hex string that was
        // picked.
        assertEquals("#F51818", ScheduleFlow.save(s, "Party").get("color").getAsString());
    }

    @Test
    public void ownColourOfAnEventFromAnotherDeviceSurvivesTheColourScreen() {
        // An event as it would arrive from another device, carrying its own colour #123456.
        JsonObject party = ScheduleFlow.event("c1", "Party", "2026-01-05T10:00:00Z", "");
        party.addProperty("color", "#123456");
        ScheduleActivity s = ScheduleFlow.openDay(ScheduleFlow.home("13900000082", party), 2026, 1, 5, "Party");
        SelectScheduleColorActivity colours = (SelectScheduleColorActivity) ScheduleFlow.open(s, R.id.tv_schedule_color);
        // Save is tapped with no colour tapped, so the screen must hand back the event's existing
        // #123456 unchanged.
        ScheduleFlow.tap(colours.findViewById(R.id.btn_save));
        ScheduleFlow.back(s, colours);
        // Tapping the editor's right-hand control saves the event; the wait below holds for up to
        // 10000 ms until the server copy has updateTime, which shows the update arrived.
        ScheduleFlow.tap(s.findViewById(R.id.right));
        AppRun.waitFor(() -> ScheduleFlow.pulled("Party").has("updateTime"), 10000);

        assertEquals("#123456", ScheduleFlow.pulled("Party").get("color").getAsString());
    }

    @Test
    public void presetTappedAfterAnOwnColourThatIsAlsoAPresetIsChosen() {
        JsonObject party = ScheduleFlow.event("c1", "Party", "2026-01-05T10:00:00Z", "");
        // Here the event's own colour equals a preset, and UserStore also lists it as a self
        // colour, so it appears in both the grid and the own-colour list.
        party.addProperty("color", "#F51818");
        MainActivity home = ScheduleFlow.home("13900000083", party);
        UserStore.setSelfColors("#F51818");   // saved earlier through the colour picker
        ScheduleActivity s = ScheduleFlow.openDay(home, 2026, 1, 5, "Party");
        SelectScheduleColorActivity colours = (SelectScheduleColorActivity) ScheduleFlow.open(s, R.id.tv_schedule_color);
        RecyclerView grid = colours.findViewById(R.id.rv_colors);
        ScheduleFlow.tap(grid.findViewHolderForAdapterPosition(5).itemView);   // #FD9827
        // Tapping a preset must clear the own-colour entry's mark, even though that entry holds a
        // preset value.
        assertFalse(colours.selfColorAdapter.getData().get(0).isChooseed());
        ScheduleFlow.tap(colours.findViewById(R.id.btn_save));
        ScheduleFlow.back(s, colours);

        assertEquals(android.graphics.Color.parseColor("#FD9827"), s.circleEventColor.paint.getColor());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // the spectrum's pixels are drawn for real
    public void aSpectrumColourIsChosenOnConfirmAndDroppedOnCancel() {
        ScheduleActivity s = ScheduleFlow.newEvent(ScheduleFlow.home("13900000084"), "Party");
        SelectScheduleColorActivity colours = (SelectScheduleColorActivity) ScheduleFlow.open(s, R.id.tv_schedule_color);
        RecyclerView grid = colours.findViewById(R.id.rv_colors);
        // Cancel runs first and confirm second: the list must hold 0 entries after cancel and 1
        // after confirm, so the second pass's assertion depends on this order.
        for (int button : new int[]{R.id.color_picker_cancel, R.id.color_picker_confirm}) {
            // The last position in the grid opens the custom-colour dialog rather than choosing a
            // preset.
            ScheduleFlow.tap(grid.findViewHolderForAdapterPosition(grid.getAdapter().getItemCount() - 1).itemView);   // 123
            // A touch-down at (5, 5) on the picker selects the colour under that point.
            colours.colorDialog.colorPicker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
            ScheduleFlow.tap(colours.colorDialog.findViewById(button));
            assertFalse(colours.colorDialog.isShowing());
            assertEquals(button == R.id.color_picker_confirm ? 1 : 0, colours.selfColorAdapter.getData().size());
        }

        // The colour added by confirm is also the one marked chosen.
        assertTrue(colours.selfColorAdapter.getData().get(0).isChooseed());
    }
}
