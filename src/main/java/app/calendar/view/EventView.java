package app.calendar.view;

import com.rallarex.calendar.model.EventModel;

import java.util.List;

import app.mvp.view.BaseView;

public interface EventView extends BaseView {

    void onDayEventsLoaded(List<EventModel> list);

    /**
     * Like onDayEventsLoaded, but also passes the start and end of the range.
     */
    void onRangeEventsLoaded(List<EventModel> list, long rangeStart, long rangeEnd);

    void onWeekEventsLoaded(List<EventModel> list);
}
