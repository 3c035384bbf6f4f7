package app.db.local;

import android.content.Context;

import com.rallarex.calendar.model.EventModel;

import java.util.List;

import app.calendar.repository.CalendarQueryHelper;

/**
 * The local events, read through CalendarQueryHelper.
 */
public class EventDataSource extends CalendarQueryHelper {

    public EventDataSource(Context context) {
        super(context);
    }

    public List<EventModel> queryAllEvents() {
        return getAllEvents();
    }
}
