package app.calendar.view;

import com.rallarex.calendar.model.ActivityModel;

import app.mvp.view.BaseView;

/**
 * View that reports a created or an edited activity.
 */
public interface ActivityView extends BaseView {

    void showActivityCreated(ActivityModel activityModel);

    void showActivityEdited(ActivityModel activityModel);
}
