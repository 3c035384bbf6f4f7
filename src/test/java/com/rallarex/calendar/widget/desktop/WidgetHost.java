/*
 * Plays the launcher for widget tests. It creates widget ids through Robolectric's
 * AppWidgetManager shadow, reads the view the shadow keeps for each id, binds collection adapters
 * from the app's RemoteViewsService and turns taps into clicks. It also writes events through the
 * app's repository as the editor does, and renders widget views to PNG files. A widget must be
 * placed before its id is used with the other helpers.
 */
package com.rallarex.calendar.widget.desktop;

import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.rallarex.calendar.AppRun;
import com.rallarex.calendar.db.entity.EventTb;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import app.calendar.repository.CalendarQueryHelper;
import app.calendar.repository.CalendarRepository;
import app.util.DateUtils;

/**
 * The launcher's side of the desktop widgets (placing one, its size, drawing it) and the user's own events
 * as the app's editor saves them, for the widget and reminder tests.
 */
public final class WidgetHost {
    private WidgetHost() {
    }

    /** Places a widget of this provider as a launcher does: an id bound to it, its size, a first update. */
    public static int place(Class<? extends AppWidgetProvider> provider, int layout, int widthDp) {
        AppWidgetManager manager = manager();
        int id = shadowOf(manager).createWidget(provider, layout);
        Bundle size = new Bundle();
        // Equal min and max widths give the provider one fixed width, whichever of the two it
        // reads; no height is set.
        size.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, widthDp);
        size.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH, widthDp);
        manager.updateAppWidgetOptions(id, size);
        return id;
    }

    /** The widget as the launcher shows it now. */
    public static View view(int id) {
        return shadowOf(manager()).getViewFor(id);
    }

    /**
     * What the launcher does for a collection view of the widget (a grid or list with a remote adapter):
     * binds the app's service, asks its factory for the rows and shows them. Returns the factory.
     */
    public static RemoteViewsService.RemoteViewsFactory bind(int widget, int viewId,
            Class<? extends RemoteViewsService> service, Intent intent) {
        // Robolectric's controller runs the service's onCreate before the factory is asked for.
        // The factory's onCreate is then called before any count or row, as a launcher does.
        RemoteViewsService.RemoteViewsFactory factory = Robolectric.buildService(service, intent).create().get()
                .onGetViewFactory(intent);
        factory.onCreate();
        ((AbsListView) view(widget).findViewById(viewId)).setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return factory.getCount();
            }

            @Override
            public Object getItem(int position) {
                return factory.getViewAt(position);
            }

            @Override
            public long getItemId(int position) {
                return factory.getItemId(position);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                RemoteViews row = factory.getViewAt(position);
                // The flag marks the row as a list or grid child before apply, which fill-in click
                // intents set on rows need to take effect.
                row.addFlags(RemoteViews.FLAG_WIDGET_IS_COLLECTION_CHILD);
                return row.apply(parent.getContext(), parent);
            }
        });
        return factory;
    }

    /** A tap on a view of the widget; the broadcast it sends reaches the app's receiver. */
    public static void tap(int widget, int viewId) {
        view(widget).findViewById(viewId).performClick();
        // The settle lets the click's broadcast reach the provider and its work run before the
        // caller looks at the result.
        AppRun.settle(100);
    }

    /** Saves an event in a calendar of the signed-in user the way the event editor does; returns its id. */
    public static String addEvent(String title, long start, long end) {
        Context app = RuntimeEnvironment.getApplication();
        CalendarRepository repository = new CalendarRepository(app);
        CalendarQueryHelper query = new CalendarQueryHelper(app);
        // A user with no calendar gets one first, and the wait covers its write. The event always
        // goes into the first calendar listed.
        if (query.getAllCalendars().isEmpty()) {
            repository.addCalendar("cal-work", "工作", "#FF5987FF");
            AppRun.waitFor(() -> !query.getAllCalendars().isEmpty(), 5000);
        }
        EventTb event = new EventTb();
        // The id comes from the title's hashCode, so events with equal titles get the same id.
        event.setUuid("ev-" + title.hashCode());
        event.setCalendarId(query.getAllCalendars().get(0).getUuid());
        event.setTitle(title);
        event.setStartDate(DateUtils.getInstance().formatIso(start));
        event.setEndDate(DateUtils.getInstance().formatIso(end));
        event.setRecurrenceRule("");
        repository.addEvent(event);
        // Returns only once the event reads back, so a widget update sent afterwards finds it.
        AppRun.waitFor(() -> query.getEventModel(event.getUuid()) != null, 5000);
        return event.getUuid();
    }

    /** Runs the app until the widget's background drawing has come in (condition) and is done. */
    public static void waitForDrawing(java.util.function.BooleanSupplier drawn) {
        AppRun.waitFor(drawn, 8000);
        // Once the condition holds, 300 ms more lets drawing already under way finish.
        AppRun.settle(300);
    }

    /**
     * Renders the view at an exact pixel size over a fixed backdrop colour and writes it as
     * name.png into screens.dir (target/screens by default). Measure and layout are needed because
     * a widget view has no parent to size it.
     */
    public static File save(View view, int widthPx, int heightPx, String name) {
        view.measure(View.MeasureSpec.makeMeasureSpec(widthPx, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(heightPx, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, widthPx, heightPx);
        Bitmap bitmap = Bitmap.createBitmap(widthPx, heightPx, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(0xFF7A8FA6);
        view.draw(canvas);
        return AppRun.save(bitmap, new File(System.getProperty("screens.dir", "target/screens"), name + ".png"));
    }

    private static AppWidgetManager manager() {
        return AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
    }
}
