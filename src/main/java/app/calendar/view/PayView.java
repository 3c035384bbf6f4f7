package app.calendar.view;

import com.rallarex.calendar.model.ActivityModel;
import com.rallarex.calendar.model.PayOrderModel;

import app.mvp.view.BaseView;

/**
 * View for an activity, its pay order and later updates.
 */
public interface PayView extends BaseView {

    void showActivity(ActivityModel activityModel);

    void showActivityPayOrder(PayOrderModel payOrderModel);

    void showActivityUpdated(ActivityModel activityModel);
}
