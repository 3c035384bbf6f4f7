/*
 * Static helpers shared by the tests. Server-side actions run as another signed-in phone through
 * OtherDevice, and each post opens a fresh session. View-tree searches walk depth first and return
 * the first match. openDetail chains the screen steps: it signs in, then drawerRow opens the
 * drawer, waits for the title and climbs to its list row. freshTaps is called before those taps so
 * the first click is not swallowed.
 */
package com.rallarex.calendar;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;

import app.util.AppUtils;
import app.util.DateUtils;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Steps the calendar, sharing and booking tests take: what the other phone of a share does on the
 * stand-in server (through its HTTP endpoints), and finding a text or a row on a screen.
 */
public final class UserSteps {
    private UserSteps() {
    }

    /**
     * Lets the first taps of a test through the app's double-tap guards: AppUtils' 500 ms window and
     * ButterKnife's, whose re-enabling message an earlier test's looper may have dropped.
     */
    public static void freshTaps() {
        // A zero last-click time makes the next click count as far from any earlier one.
        AppUtils.lastClickTime = 0;
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // enabled is a static field, hence the null target; if the field is not found, the
            // reflection error is rethrown as an AssertionError.
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Posts body to path as the user of this phone number (signed in on another phone); the envelope. */
    public static JsonObject post(String mobile, String path, String body) {
        // Each call logs in again through a new OtherDevice, so every post costs one login and no
        // session is shared between posts.
        return new OtherDevice(mobile).post(path, body);
    }

    /** The owner's calendar, with one event today, made public on the server. */
    public static void publicCalendar(String owner, String uuid, String title, String event) {
        // Order matters: the calendar is committed first, an event is added to it, and only then
        // is it moved to the market.
        post(owner, "calendar/commit", "{\"op_type\":\"add\",\"uuid\":\"" + uuid + "\",\"title\":\"" + title
                + "\",\"color\":\"#1DABF1\"}");
        addEvent(owner, uuid, event);
        post(owner, "calendar/trans_to_market", "{\"uuid\":\"" + uuid + "\"}");
    }

    /** An event today, titled title, in the calendar (its uuid is the title). */
    public static void addEvent(String mobile, String calendar, String title) {
        // Start and end are both the current time in ISO form, so the event has zero length and
        // falls on today.
        String start = DateUtils.getInstance().formatIso(System.currentTimeMillis());
        post(mobile, "event/commit", "{\"op_type\":\"add\",\"uuid\":\"" + title + "\",\"title\":\"" + title
                + "\",\"calendarId\":\"" + calendar + "\",\"allDay\":0,\"startDate\":\"" + start
                + "\",\"endDate\":\"" + start + "\"}");
    }

    /** A booking page of the user with one-hour slots starting at these times; its id. */
    public static String bookingPage(String mobile, String title, long... starts) {
        StringBuilder slots = new StringBuilder();
        for (long start : starts) {
            // Each start in ms becomes one slot whose end is 3600000 ms (one hour) later. A comma
            // goes before every slot but the first, so two starts give [{...},{...}], and no
            // starts give an empty childs array.
            slots.append(slots.length() == 0 ? "" : ",").append("{\"begin_time\":\"").append(DateUtils.getInstance().toLocalTime(start))
                    .append("\",\"end_time\":\"").append(DateUtils.getInstance().toLocalTime(start + 3600000L)).append("\"}");
        }
        return post(mobile, "appointment/create_appointment", "{\"title\":\"" + title + "\",\"minutes\":\"60\",\"childs\":["
                + slots + "]}").getAsJsonObject("values").get("id").getAsString();
    }

    /** The uuid of the user's calendar with this title, as the server holds it. */
    public static String calendarUuid(String mobile, String title) {
        // Pulls with last_time 0, which is everything, and returns the uuid of the first calendar
        // whose title is equal; null when none matches.
        for (JsonElement c : post(mobile, "calendar/pull_list", "{\"last_time\":\"0\"}")
                .getAsJsonObject("values").getAsJsonArray("cals")) {
            if (title.equals(c.getAsJsonObject().get("title").getAsString())) {
                return c.getAsJsonObject().get("uuid").getAsString();
            }
        }
        return null;
    }

    /** The view under root that shows exactly this text, or null. */
    public static TextView text(View root, String text) {
        return find(root, text, true);
    }

    /** The view under root whose text contains part, or null. */
    public static TextView containing(View root, String part) {
        return find(root, part, false);
    }

    /**
     * Pre-order search: a node is tested before its children, and the first match in child order
     * wins. Only shown views can match, but the children of a hidden view are still visited.
     */
    private static TextView find(View root, String text, boolean whole) {
        if (root instanceof TextView && root.isShown()) {
            String shown = ((TextView) root).getText().toString();
            if (whole ? shown.equals(text) : shown.contains(text)) {
                return (TextView) root;
            }
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text, whole);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether a view under root, shown or not (as the list of a closed drawer), holds exactly this text. */
    public static boolean holds(View root, String text) {
        // Unlike find, this ignores visibility, so text in a closed drawer or a hidden view still
        // counts; contentEquals compares the CharSequence without converting it.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (holds(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean shows(Activity activity, String text) {
        // Searches from this activity's decor view only, so text inside a dialog's separate window
        // is not found.
        return text(activity.getWindow().getDecorView(), text) != null;
    }

    /** Signs in, and opens the detail screen of this calendar from the home drawer. */
    public static Activity openDetail(String phone, String title) {
        AppRun.signIn(phone);
        Activity home = AppRun.follow(5000);
        drawerRow(home, title).findViewById(R.id.img_detail).performClick();
        Activity detail = AppRun.follow(5000);
        AppRun.settle(1000);
        // Taps are reset once the detail screen has settled, so the test's first click on it is
        // not debounced.
        freshTaps();
        return detail;
    }

    /** The row of the home drawer's calendar list that shows this calendar's title (the drawer opened). */
    public static View drawerRow(Activity home, String title) {
        freshTaps();
        ((DrawerLayout) home.findViewById(R.id.drawer_home)).openDrawer(home.findViewById(R.id.group_drawer), false);
        RecyclerView list = home.findViewById(R.id.recycler);
        // The row may not be bound yet, so the title is waited for up to 10000 ms and then looked
        // up again.
        AppRun.waitFor(() -> text(list, title) != null, 10000);
        View row = text(list, title);
        // The match is a TextView somewhere inside a row; climbing parents until the parent is the
        // RecyclerView yields the row's item view.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        return row;
    }
}
