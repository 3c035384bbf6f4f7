package com.rallarex.calendar.ui.home;

import android.app.Activity;

import com.rallarex.calendar.AppRun;
import com.rallarex.calendar.db.entity.EventTb;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.Calendar;

import app.calendar.repository.CalendarRepository;
import app.util.DateUtils;
import app.util.UserStore;
import backend.StandInServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class CvScratchTest {
    @Before public void setUp() { AppRun.boot(); }
    @After public void tearDown() { AppRun.shutDown(); }

    static EventTb event(String title, long start, long end, int allDay, String rule) {
        EventTb e = new EventTb();
        e.setUuid(java.util.UUID.randomUUID().toString());
        e.setTitle(title);
        e.setAllDay(allDay);
        e.setStartDate(allDay == 1 ? DateUtils.getInstance().formatAllDay(start) : DateUtils.getInstance().formatIso(start));
        e.setEndDate(allDay == 1 ? DateUtils.getInstance().formatAllDay(end) : DateUtils.getInstance().formatIso(end));
        e.setCalendarId(UserStore.getDefaultCalendarData());
        e.setColor("#FF7043");
        e.setRecurrenceRule(rule);
        e.setAlarms("");
        e.setNotes("notes here");
        return e;
    }

    void shot(Activity a, String name) {
        AppRun.settle(500);
        AppRun.save(AppRun.capture(a), new File("/tmp/screens-Cv/" + name + ".png"));
    }

    static com.rallarex.calendar.widget.calendaView.BaseMonthView page(MainActivity home) {
        return home.monthFragment.calendarView.getMonthViewPager().getMonthView();
    }

    static float[] cell(com.rallarex.calendar.widget.calendaView.BaseMonthView v, app.calendar.CalendarDay day, String title) {
        int index = v.days.indexOf(day);
        float x = v.delegate.getCalendarPadding() + (index % 7) * v.cellWidth + v.cellWidth / 2f;
        int top = (index / 7) * v.rowHeight;
        for (int y = top; y < top + v.rowHeight; y++) {
            app.calendar.CalendarDay.Scheme s = v.findScheme(index, x, y, new android.graphics.RectF());
            if (title == null ? s == null && y > top + v.rowHeight * 3 / 4 : s != null && title.equals(s.getScheme())) {
                return new float[]{x, y};
            }
        }
        throw new AssertionError("no cell " + day + " " + title);
    }

    static void touch(android.view.View v, float[] at, boolean longPress) {
        long t = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        if (longPress) {
            v.performLongClick();
        } else {
            v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, at[0], at[1], 0));
        }
    }

    static app.calendar.CalendarDay today() {
        Calendar c = Calendar.getInstance();
        app.calendar.CalendarDay d = new app.calendar.CalendarDay();
        d.setYear(c.get(Calendar.YEAR)); d.setMonth(c.get(Calendar.MONTH) + 1); d.setDay(c.get(Calendar.DAY_OF_MONTH));
        return d;
    }

    @Test
    public void explore2() throws Exception {
        AppRun.signIn("13900000078");
        MainActivity home = (MainActivity) AppRun.follow(5000);
        AppRun.settle(2000);
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 9); c.set(Calendar.MINUTE, 0);
        long t = c.getTimeInMillis();
        CalendarRepository repo = new CalendarRepository(home);
        repo.addEvent(event("Standup", t, t + 3600000, 0, ""));
        repo.addEvent(event("Gym", t - 5 * 86400000L, t - 5 * 86400000L + 3600000, 0, "FREQ=WEEKLY;INTERVAL=1"));
        AppRun.settle(2000);
        // C7 tap scheme
        Thread.sleep(600);
        AppRun.capture(home);
        AppRun.waitFor(() -> { try { cell(page(home), today(), "Standup"); return true; } catch (AssertionError e) { return false; } }, 10000);
        float[] at = cell(page(home), today(), "Standup");
        System.out.println("CV idx " + page(home).days.indexOf(today()) + " cw " + page(home).cellWidth + " rh " + page(home).rowHeight + " pad " + page(home).delegate.getCalendarPadding() + " n " + page(home).days.size() + " cls " + page(home).getClass());
        System.out.println("CV at " + at[0] + "," + at[1] + " listener " + page(home).delegate.calendarActionListener + " enabled " + page(home).clickEnabled + " shown " + page(home).isShown() + " w " + page(home).getWidth());
        touch(page(home), at, false);
        System.out.println("CV touch " + page(home).touchX + "," + page(home).touchY + " idx " + page(home).getTouchIndex() + " drag " + page(home).dragStartIndex);
        shot(home, "c7-detail");
        android.app.Dialog dd = home.monthFragment.schemeDialog;
        System.out.println("CV dialog " + dd + " showing " + (dd == null ? null : dd.isShowing()) + " latest " + org.robolectric.shadows.ShadowDialog.getLatestDialog());
        if (dd != null) { android.view.View d = dd.getWindow().getDecorView(); System.out.println("CV dw " + d.getWidth() + "x" + d.getHeight());
          android.graphics.Bitmap bb = android.graphics.Bitmap.createBitmap(Math.max(1,d.getWidth()), Math.max(1,d.getHeight()), android.graphics.Bitmap.Config.ARGB_8888); d.draw(new android.graphics.Canvas(bb)); AppRun.save(bb, new File("/tmp/screens-Cv/c7-dialog.png")); }
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        // C6 tap selected day
        Thread.sleep(600);
        touch(page(home), cell(page(home), today(), null), false);
        android.content.Intent next = AppRun.nextStarted();
        System.out.println("CV next " + next);
        Activity detail = AppRun.launch(next);
        shot(detail, "c6-datedetail");
        // C8 long press
        Thread.sleep(600);
        touch(page(home), cell(page(home), today(), "Standup"), true);
        android.widget.PopupWindow pw = page(home).actionMenu;
        System.out.println("CV popup " + pw.isShowing());
        android.view.View pv = pw.getContentView();
        pv.measure(android.view.View.MeasureSpec.makeMeasureSpec(720, android.view.View.MeasureSpec.AT_MOST), android.view.View.MeasureSpec.makeMeasureSpec(400, android.view.View.MeasureSpec.AT_MOST));
        pv.layout(0, 0, pv.getMeasuredWidth(), pv.getMeasuredHeight());
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(Math.max(1, pv.getMeasuredWidth()), Math.max(1, pv.getMeasuredHeight()), android.graphics.Bitmap.Config.ARGB_8888);
        pv.draw(new android.graphics.Canvas(b));
        AppRun.save(b, new File("/tmp/screens-Cv/c8-popup.png"));
        // C10
        com.rallarex.calendar.model.AppUpdateModel m = new com.rallarex.calendar.model.AppUpdateModel();
        home.showUpdateDialog("1", "9.9.9", "http://x/y.apk");
        shot(home, "c10-update");
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        home.showRatingDialog(0);
        shot(home, "c11-wecom");
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        Thread.sleep(600);
        home.findViewById(com.rallarex.calendar.R.id.imgv_search).performClick();
        Activity search = AppRun.launch(AppRun.nextStarted());
        shot(search, "h1-search");
    }

    @Test
    public void explore() {
        StandInServer.setVip("13900000077", true);
        AppRun.signIn("13900000077");
        MainActivity home = (MainActivity) AppRun.follow(5000);
        AppRun.settle(2000);
        System.out.println("CV default cal " + UserStore.getDefaultCalendarData());
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 9); c.set(Calendar.MINUTE, 0);
        long t = c.getTimeInMillis();
        CalendarRepository repo = new CalendarRepository(home);
        repo.addEvent(event("Standup", t, t + 3600000, 0, ""));
        repo.addEvent(event("Trip", t + 86400000L, t + 3 * 86400000L, 1, ""));
        repo.addEvent(event("Gym", t - 5 * 86400000L, t - 5 * 86400000L + 3600000, 0, "FREQ=WEEKLY;INTERVAL=1"));
        AppRun.settle(2000);
        shot(home, "month");
        home.onRightClick();
        shot(home, "week");
        home.onRightClick();
        shot(home, "day");
        home.onRightClick();
        shot(home, "list");
        home.onLeftClick();
        shot(home, "drawer");
    }
}
