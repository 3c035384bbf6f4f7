/*
 * Shared helpers for the home-screen tests. home() signs in and waits until the default calendar
 * id and the home screen's calendar list are loaded, because event() depends on that id. Events
 * are built as EventTb rows, saved through CalendarRepository and confirmed in the database. They
 * can be read back from the app database or from the server's pull_list. cell() and find() turn a
 * title, or an empty spot, into view coordinates by probing BaseMonthView.findScheme pixel by
 * pixel. The touch helpers sleep 550 ms first so the app's double-tap guard does not drop a step,
 * then settle 300 ms.
 */
package com.rallarex.calendar.ui.home;

import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rallarex.calendar.AppRun;
import com.rallarex.calendar.UserSteps;
import com.rallarex.calendar.db.CalendarDataBase;
import com.rallarex.calendar.db.entity.EventTb;
import com.rallarex.calendar.model.EventModel;
import com.rallarex.calendar.widget.calendaView.BaseMonthView;

import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.UUID;

import app.calendar.CalendarDay;
import app.calendar.repository.CalendarRepository;
import app.util.DateUtils;
import app.util.UserStore;

/**
 * Steps of the home-screen tests: a signed-in user on the home screen, events written the way the
 * event screen writes them (CalendarRepository.addEvent into the user's default calendar), and a
 * finger on the month grid.
 */
public final class HomeSteps {
    private HomeSteps() {
    }

    /** Signs this phone in and opens the home screen on the month view. */
    public static MainActivity home(String phone) {
        AppRun.signIn(phone);
        MainActivity home = (MainActivity) AppRun.follow(5000);
        // Both conditions must hold. event() reads getDefaultCalendarData as the calendar id, so
        // adding events before it is filled would store them under no calendar.
        AppRun.waitFor(() -> !UserStore.getDefaultCalendarData().isEmpty() && home.allCalendars.size() > 0, 10000);
        return home;
    }

    /** Today (offset 0) or a day from it, at this hour, in local time. */
    public static long at(int dayOffset, int hour) {
        // Calendar.getInstance uses the default time zone, so the result is a local time. add
        // rolls over month and year, e.g. offset 1 on a month's last day gives the next month's
        // first day.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, dayOffset);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /**
     * Month is stored one-based because Calendar.MONTH counts from zero, hence the +1; the result
     * is matched against the grid's days and the screens' extras.
     */
    public static CalendarDay day(int dayOffset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, dayOffset);
        CalendarDay day = new CalendarDay();
        day.setYear(c.get(Calendar.YEAR));
        day.setMonth(c.get(Calendar.MONTH) + 1);
        day.setDay(c.get(Calendar.DAY_OF_MONTH));
        return day;
    }

    /** Adds an event to the default calendar as the event screen adds it; its uuid. */
    public static String addEvent(String title, long start, long end, boolean allDay, String rule) {
        return add(event(title, start, end, allDay, rule));
    }

    /** An event of the default calendar, not saved yet. */
    public static EventTb event(String title, long start, long end, boolean allDay, String rule) {
        EventTb e = new EventTb();
        e.setUuid(UUID.randomUUID().toString());
        e.setTitle(title);
        e.setAllDay(allDay ? 1 : 0);
        // All-day events keep both ends in formatAllDay's form and timed events in formatIso's
        // form; the one allDay flag picks the form for start and end alike.
        e.setStartDate(allDay ? DateUtils.getInstance().formatAllDay(start) : DateUtils.getInstance().formatIso(start));
        e.setEndDate(allDay ? DateUtils.getInstance().formatAllDay(end) : DateUtils.getInstance().formatIso(end));
        e.setCalendarId(UserStore.getDefaultCalendarData());
        e.setColor("");
        e.setAlarms("");
        e.setExDate("");
        e.setNotes("");
        e.setLocation("");
        e.setLinkUrl("");
        e.setRecurrenceRule(rule);
        e.setRecurrenceEndDate("");
        return e;
    }

    /** Saves the event through CalendarRepository.addEvent and waits for it to be stored; its uuid. */
    public static String add(EventTb e) {
        // The repository may store the row in the background, so the DAO is polled by uuid for up
        // to 5000 ms; on return the row exists.
        new CalendarRepository(RuntimeEnvironment.getApplication()).addEvent(e);
        AppRun.waitFor(() -> CalendarDataBase.getInstance(RuntimeEnvironment.getApplication())
                .eventDao().getEventModel(e.getUuid()) != null, 5000);
        return e.getUuid();
    }

    /** Taps the view switch of the title bar this many times (month, week, day, list, month...). */
    public static void switchViews(MainActivity home, int times) {
        // Each tap moves one step along the cycle, e.g. four taps from month lead back to month.
        for (int i = 0; i < times; i++) {
            click(home.homeTitle.r2Iv);
        }
    }

    /** The event as the stand-in server holds it for this user (what a pull from scratch hands out), or null. */
    public static JsonObject serverEvent(String phone, String uuid) {
        // A last_time of "0" asks for every event; the scan is linear and gives null when no uuid
        // matches.
        for (JsonElement e : UserSteps.post(phone, "calendar/pull_list", "{\"last_time\":\"0\"}")
                .getAsJsonObject("values").getAsJsonArray("events")) {
            if (uuid.equals(e.getAsJsonObject().get("uuid").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The event of this title in the app's own database, or null. */
    public static EventModel storedEvent(String title) {
        // The first match by title wins, so tests rely on unique titles.
        for (EventModel e : CalendarDataBase.getInstance(RuntimeEnvironment.getApplication()).eventDao().getAllEventModels()) {
            if (title.equals(e.getTitle())) {
                return e;
            }
        }
        return null;
    }

    /** The shown page of the month grid, drawn once as the screen draws it. */
    public static BaseMonthView monthPage(MainActivity home) {
        AppRun.capture(home);
        return home.monthFragment.calendarView.getMonthViewPager().getMonthView();
    }

    /** Where on the month page the bar with this title is drawn on day (or, title null, an empty spot of the day). */
    public static float[] cell(MainActivity home, CalendarDay day, String title) {
        // A one-element array lets the lambda hand back the point, since a lambda can only capture
        // effectively final locals.
        float[][] found = new float[1][];
        // Every poll redraws the page through monthPage, so bars laid out late are still found
        // within 10000 ms.
        AppRun.waitFor(() -> (found[0] = find(monthPage(home), day, title)) != null, 10000);
        return found[0];
    }

    private static float[] find(BaseMonthView v, CalendarDay day, String title) {
        // The index within the page's days gives the grid place: index % 7 is the column and index
        // / 7 the row, e.g. index 9 is row 1, column 2.
        int index = v.days.indexOf(day);
        // A page that does not show the day, or is not measured yet (cellWidth 0), gives null, and
        // cell keeps polling.
        if (index < 0 || v.cellWidth <= 0) {
            return null;
        }
        // The horizontal center of the cell's column, shifted by the calendar padding.
        float x = v.delegate.getCalendarPadding() + (index % 7) * v.cellWidth + v.cellWidth / 2f;
        int top = (index / 7) * v.rowHeight;
        // Probes each pixel row of the cell from the top and returns the first one that matches.
        for (int y = top; y < top + v.rowHeight; y++) {
            CalendarDay.Scheme s = v.findScheme(index, x, y, new RectF());
            // With a title, the first y whose scheme text equals it. With null, the first y in the
            // bottom quarter that hits no scheme, e.g. top 200 and rowHeight 100 need y above 275.
            if (title == null ? s == null && y > top + v.rowHeight * 3 / 4 : s != null && title.equals(s.getScheme())) {
                return new float[]{x, y};
            }
        }
        return null;
    }

    /** A finger put down at this point and lifted (a tap), or held (a long press). */
    public static void touch(View v, float[] at, boolean longPress) {
        // The pause puts this touch more than half a second after the previous one.
        pause();
        long t = SystemClock.uptimeMillis();
        // Coordinates are relative to the view, and the down and up events share the down time t.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        if (longPress) {
            // The long press is fired directly after the down event, and no up event is sent.
            v.performLongClick();
        } else {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at[0], at[1], 0));
        }
        AppRun.settle(300);
    }

    /** A click as a person makes it, more than the app's half-second double-tap guard after the last one. */
    public static void click(View v) {
        pause();
        v.performClick();
        AppRun.settle(300);
    }

    private static void pause() {
        try {
            // 550 ms clears the 500 ms guard with some margin; an interruption ends the wait early
            // and sets the interrupt flag again.
            Thread.sleep(550);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
