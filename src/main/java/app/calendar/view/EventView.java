package app.calendar.view;

import com.rallarex.calendar.model.EventModel;

import java.util.List;

import app.mvp.view.BaseView;

public interface EventView extends BaseView {

    void showEvents(List<EventModel> list);

    /**
     * Like showEvents, but also passes the start and end of the range.
     */
    void showEventsInRange(List<EventModel> list, long rangeStart, long rangeEnd);

    void showEventsLoaded(List<EventModel> list);
}
