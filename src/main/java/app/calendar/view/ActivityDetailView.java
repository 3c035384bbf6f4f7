package app.calendar.view;

import com.rallarex.calendar.model.ActivityModel;

import app.mvp.view.BaseView;

/**
 * View that shows activity details and later changes to them.
 */
public interface ActivityDetailView extends BaseView {

    void showActivityChanged(ActivityModel activityModel);

    void showActivityDetail(ActivityModel activityModel);
}
