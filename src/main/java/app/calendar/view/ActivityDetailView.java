package app.calendar.view;

import com.rallarex.calendar.model.ActivityModel;

import app.mvp.view.BaseView;

/**
 * View of a campaign page: its details, and the result of joining it.
 */
public interface ActivityDetailView extends BaseView {

    void openActivitySuccess(ActivityModel activityModel);

    void showActivity(ActivityModel activityModel);
}
