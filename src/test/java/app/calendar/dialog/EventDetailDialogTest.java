/*
 * Drives the event sheet from a signed-in home screen under Robolectric, with native graphics and
 * a fixed screen size. Each test seeds events through HomeSteps, taps the event's bar with open,
 * then checks the sheet's views and what its buttons start or write. AppRun.boot and shutDown
 * bracket every test, and AppRun.nextStarted is read to see which intent a click launched.
 */
package app.calendar.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import com.rallarex.calendar.AppRun;
import com.rallarex.calendar.R;
import com.rallarex.calendar.db.CalendarDataBase;
import com.rallarex.calendar.db.entity.EventTb;
import com.rallarex.calendar.model.EventModel;
import com.rallarex.calendar.ui.home.HomeSteps;
import com.rallarex.calendar.ui.home.MainActivity;
import com.rallarex.calendar.ui.home.ScheduleActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.calendar.dao.EventDao;
import app.util.DateUtils;

/** A tap on an event's bar opens its sheet: times, calendar, place, link and notes, with edit and delete. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class EventDetailDialogTest {

    @Before
    public void setUp() {
        AppRun.boot();
    }

    @After
    public void tearDown() {
        AppRun.shutDown();
    }

    @Test
    public void barOpensTheEventSheet() {
        MainActivity home = HomeSteps.home("13900000401");
        EventTb standup = HomeSteps.event("Standup", HomeSteps.at(0, 9), HomeSteps.at(0, 10), false, "");
        standup.setNotes("Bring the slides");
        standup.setLocation("Room 4");
        standup.setLinkUrl("meet.example/standup");
        HomeSteps.add(standup);
        EventDetailDialog sheet = open(home, "Standup");

        // Made in the user's own zone, the times are given once.
        assertEquals(2, sheet.tvTime.getText().toString().split("\n").length);
        assertEquals("我的日历", sheet.tvCalendarName.getText().toString());
        assertEquals("Room 4", sheet.tvLocation.getText().toString());
        assertEquals("Bring the slides", sheet.tvNotes.getText().toString());
        // A one-off event hides the whole repeat group.
        assertEquals(View.GONE, sheet.groupRecurrence.getVisibility());

        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.browser";
        browser.activityInfo.name = "org.browser.Main";
        // A browser is registered for the http form of the link, while the stored link has no
        // scheme. The chooser's wrapped intent is expected to carry the http form, so the sheet
        // adds the scheme before opening it.
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://meet.example/standup")), browser);
        sheet.tvLink.performClick();
        Intent chooser = AppRun.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("http://meet.example/standup",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());

        // tvRoute opens ScheduleActivity with this event's model, and the sheet closes itself on
        // the way.
        HomeSteps.click(sheet.tvRoute);
        Intent edit = AppRun.nextStarted();
        assertEquals(ScheduleActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(standup.getUuid(), ((EventModel) edit.getSerializableExtra("param_event_model")).getUuid());
        assertFalse(sheet.isShowing());
    }

    @Test
    public void repeatingEventSheetDescribesItsRepeatAndOffersThreeDeletes() {
        MainActivity home = HomeSteps.home("13900000402");
        HomeSteps.addEvent("Gym", HomeSteps.at(-7, 18), HomeSteps.at(-7, 19), false, "FREQ=WEEKLY;INTERVAL=1");
        EventDetailDialog sheet = open(home, "Gym");
        assertEquals(View.VISIBLE, sheet.groupRecurrence.getVisibility());
        assertFalse(sheet.tvRecurrence.getText().toString().isEmpty());
        // With no end on the rule, the end line shows the never-ending text.
        assertEquals("永不结束重复", sheet.tvRepeatEnd.getText().toString());
        // For a repeating event, delete does not act directly but shows recurrenceDialog with its
        // choices.
        HomeSteps.click(sheet.tvDelete);
        assertTrue(sheet.recurrenceDialog.isShowing());
    }

    @Test
    public void deletingOneOccurrenceKeepsAnExclusionStoredWhileTheSheetWasOpen() {
        MainActivity home = HomeSteps.home("13900000403");
        String uuid = HomeSteps.addEvent("Gym", HomeSteps.at(-7, 18), HomeSteps.at(-7, 19), false, "FREQ=WEEKLY;INTERVAL=1");
        EventDetailDialog sheet = open(home, "Gym");
        // Meanwhile last week's occurrence is deleted elsewhere, and the stored row gets its exclusion.
        EventDao dao = CalendarDataBase.getInstance(home).eventDao();
        // Formatted with DateUtils so it can be compared as a string with the row's exclusion list
        // later on.
        String lastWeek = DateUtils.getInstance().formatIso(HomeSteps.at(-7, 18));
        EventTb row = dao.getEventTb(uuid);
        row.setExDate(lastWeek);
        dao.updateEvent(row);
        // The open sheet must pick up the stored change by itself within 5 seconds; without this
        // wait the delete could start from a detail with no exclusion.
        AppRun.waitFor(() -> lastWeek.equals(sheet.detail.getExDate()), 5000);

        HomeSteps.click(sheet.tvDelete);
        sheet.recurrenceDialog.findViewById(R.id.tv_delete_occurrence).performClick();
        // A comma means a second date has joined the list, so this waits for the new exclusion to
        // be written.
        AppRun.waitFor(() -> dao.getEventTb(uuid).getExDate().contains(","), 5000);
        // Both dates must remain, the earlier one first; a list overwritten with only the deleted
        // occurrence would not match.
        assertEquals(lastWeek + "," + DateUtils.getInstance().formatIso(HomeSteps.at(0, 18)), dao.getEventTb(uuid).getExDate());
    }

    private static EventDetailDialog open(MainActivity home, String title) {
        // false gives the tap form of the touch; press in EventPopupMenuTest passes true to get
        // the long-press menu.
        HomeSteps.touch(HomeSteps.monthPage(home), HomeSteps.cell(home, HomeSteps.day(0), title), false);
        EventDetailDialog sheet = (EventDetailDialog) ShadowDialog.getLatestDialog();
        // The sheet fills detail after it is shown, so reading its views before that could see
        // empty text.
        AppRun.waitFor(() -> sheet.detail != null, 5000);
        assertTrue(sheet.isShowing());
        assertEquals(title, sheet.tvTitle.getText().toString());
        return sheet;
    }
}
