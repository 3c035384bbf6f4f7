/*
 * Gives the plain grid collection a CalendarRemoteViewsFactory on the application context, with
 * the flag set to false.
 */
package com.rallarex.calendar.widget.desktop;

import android.content.Intent;
import android.widget.RemoteViewsService;

import app.widget.desktop.CalendarRemoteViewsFactory;

public class GridWidgetService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new CalendarRemoteViewsFactory(getApplicationContext(), false);
    }
}
