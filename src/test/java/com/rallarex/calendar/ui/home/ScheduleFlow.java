/*
 * Static helpers that take the event screen through the steps a user would. They sign in and seed
 * the server, open a day's list from the home month, tap rows to reach the event screen, hand
 * sub-screen results back, and read the server's state over OkHttp. Navigation relies on
 * AppRun.follow returning the activity the previous step started. Taps reset
 * AppUtils.lastClickTime, so the app's click pause never swallows one. Every request sends the
 * session id in UserStore, so it acts as whoever signed in last.
 */
package com.rallarex.calendar.ui.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rallarex.calendar.AppRun;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.EventModel;
import com.rallarex.calendar.widget.ClearTextEditText;

import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import app.calendar.CalendarDay;
import app.calendar.repository.CalendarQueryHelper;
import app.util.AppUtils;
import app.util.UserStore;
import backend.StandInServer;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** The event screen as a user reaches it from the home screen, its sub-screens, and what the server then holds. */
final class ScheduleFlow {
    private ScheduleFlow() {
    }

    /**
     * A signed-in user whose account already holds these events on the server (written from another
     * device, in the app's wire form, in the default calendar); the home screen's pull brings them in.
     */
    static MainActivity home(String phone, JsonObject... events) {
        // Sign-in comes first, because the posts below need its session id and default calendar.
        AppRun.signIn(phone);
        for (JsonObject e : events) {
            // Any calendarId the caller set is replaced.
            e.addProperty("calendarId", UserStore.getDefaultCalendarData());
            post("event/commit", e);
        }
        MainActivity home = (MainActivity) AppRun.follow(10000);
        // The local count reaching the number seeded shows the first pull has arrived. With no
        // events it holds at once.
        AppRun.waitFor(() -> new CalendarQueryHelper(home).getAllEvents().size() >= events.length, 10000);
        return home;
    }

    /** An event of one hour at this UTC time ("2026-01-05T10:00:00Z"), with this rule ("" for none). */
    static JsonObject event(String uuid, String title, String startIso, String rule) {
        JsonObject e = new JsonObject();
        e.addProperty("uuid", uuid);
        e.addProperty("title", title);
        e.addProperty("allDay", 0);
        e.addProperty("startDate", startIso);
        // The end is derived by text: "T10:00:00Z" becomes "T11:00:00Z". A start at any other hour
        // leaves the end equal to the start.
        e.addProperty("endDate", startIso.replace("T10:", "T11:"));
        e.addProperty("recurrenceRule", rule);
        e.addProperty("recurrenceEndDate", "");
        e.addProperty("exDate", "");
        e.addProperty("alarms", "");
        // The server treats this commit as a new event.
        e.addProperty("op_type", "add");
        return e;
    }

    /** The day's list, as a tap on that day of the home month opens it. */
    static DateDetailActivity day(MainActivity home, int year, int month, int day) {
        CalendarDay d = new CalendarDay();
        d.setYear(year);
        d.setMonth(month);
        d.setDay(day);
        // Clears the last-click time first, as tap does.
        calm();
        home.monthFragment.onCalendarClick(d);
        DateDetailActivity list = (DateDetailActivity) AppRun.follow(5000);
        AppRun.settle(1000);
        return list;
    }

    /** The rows of the day's list. */
    static List<?> dayList(MainActivity home, int year, int month, int day) {
        DateDetailActivity list = day(home, year, month, day);
        // A day without events may leave the adapter null; that counts as no rows.
        return list.adapter == null ? Collections.emptyList() : list.adapter.getItems();
    }

    /** The day's list, then a tap on its row of that title: the event screen. */
    static ScheduleActivity openDay(MainActivity home, int year, int month, int day, String title) {
        DateDetailActivity list = day(home, year, month, day);
        int row = 0;
        // Scans the rows from the top; a title that is not there ends in an index exception from
        // get.
        while (!title.equals(((EventModel) list.adapter.getItems().get(row)).getTitle())) {
            row++;
        }
        // The child index equals the adapter row only while the list is laid out from its first
        // row.
        tap(list.rvDateDetail.getChildAt(row));
        ScheduleActivity s = (ScheduleActivity) AppRun.follow(5000);
        // The calendar label fills in once the screen has loaded its event, so waiting for it
        // avoids acting on an empty form.
        AppRun.waitFor(() -> s.tvCalendar.getText().length() > 0, 5000);
        return s;
    }

    /** A user's tap, after the pause the app asks between two taps (AppUtils.isClickAllowed, on the wall clock). */
    static void tap(View view) {
        calm();
        view.performClick();
        AppRun.settle(100);
    }

    static void calm() {
        AppRun.settle(100);
        // With lastClickTime at 0, the next click is always past the app's pause, whatever the
        // wall clock shows.
        AppUtils.lastClickTime = 0;
    }

    /** The home screen's add button: a new event, its calendar already chosen. */
    static ScheduleActivity newEvent(MainActivity home, String title) {
        tap(home.findViewById(R.id.home_enter_all));
        ScheduleActivity s = (ScheduleActivity) AppRun.follow(5000);
        AppRun.waitFor(() -> s.tvCalendar.getText().length() > 0, 5000);
        ((ClearTextEditText) s.findViewById(R.id.edit_schedule_name)).editText.setText(title);
        return s;
    }

    /** Taps a row of the screen and opens the screen it asks for (a result is expected). */
    static Activity open(Activity from, int id) {
        return open(from, from.findViewById(id));
    }

    static Activity open(Activity from, View view) {
        tap(view);
        // Takes the intent the tap started for a result and runs that screen.
        ShadowActivity.IntentForResult asked = shadowOf(from).getNextStartedActivityForResult();
        return AppRun.launch(asked.intent);
    }

    /** Hands the finished sub-screen's result back to the screen that opened it. */
    static void back(Activity from, Activity sub) {
        AppRun.settle(100);
        // A copy of the sub-screen's intent serves as the request the result answers.
        Intent request = new Intent(sub.getIntent());
        shadowOf(from).receiveResult(request, shadowOf(sub).getResultCode(), shadowOf(sub).getResultIntent());
        AppRun.settle(100);
    }

    /** The title bar's save; waits for the event to arrive on the server through the upload queue. */
    static JsonObject save(Activity s, String title) {
        tap(s.findViewById(R.id.right));
        // A one-element array carries the found event out of the lambda.
        JsonObject[] found = new JsonObject[1];
        AppRun.waitFor(() -> (found[0] = pulled(title)) != null, 10000);
        return found[0];
    }

    static JsonObject post(String path, JsonObject body) {
        // The server's base URL ends in index.php/. The SESSIONID header makes the post act for
        // the signed-in user.
        Request request = new Request.Builder().url(StandInServer.start() + path)
                .header("SESSIONID", UserStore.getSessionId())
                .post(RequestBody.create(MediaType.parse("application/json"), body.toString())).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        } catch (IOException e) {
            // Network failures fail the calling test at once.
            throw new AssertionError(e);
        }
    }

    /** Whether the server holds an uploaded file under this key. */
    static boolean served(String key) {
        // Uploaded files are served from the same base with index.php/ replaced by files/; only a
        // 200 counts as present.
        Request request = new Request.Builder().url(StandInServer.start().replace("index.php/", "files/") + key).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.code() == 200;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The server's pull since the start, as the app asks for it. */
    static JsonObject pull() {
        JsonObject since = new JsonObject();
        since.addProperty("last_time", "0");
        // last_time 0 asks for everything, so the reply holds all events and deletions.
        return post("calendar/pull_list", since).getAsJsonObject("values");
    }

    /** The event of that title in the server's pull, or null. */
    static JsonObject pulled(String title) {
        // Returns the first match, so the tests keep titles unique.
        JsonArray events = pull().getAsJsonArray("events");
        for (JsonElement e : events) {
            if (title.equals(e.getAsJsonObject().get("title").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
