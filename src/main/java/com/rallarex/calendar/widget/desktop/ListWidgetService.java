/*
 * Gives the event list collection an EventRemoteViewsFactory, passing the binding intent to it
 * unchanged.
 */
package com.rallarex.calendar.widget.desktop;

import android.content.Intent;
import android.widget.RemoteViewsService;

import app.widget.desktop.EventRemoteViewsFactory;

public class ListWidgetService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new EventRemoteViewsFactory(getApplicationContext(), intent);
    }
}
