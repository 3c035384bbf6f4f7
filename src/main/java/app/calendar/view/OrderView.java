package app.calendar.view;

import com.rallarex.calendar.model.ActivityModel;
import com.rallarex.calendar.model.PayOrderModel;

import app.mvp.view.BaseView;

/**
 * View of the joint-sale campaign: its details, the pay order, and a booked reminder.
 */
public interface OrderView extends BaseView {

    void showOrderActivity(ActivityModel activityModel);

    void showOrderEmpty();

    void showOrderStatus(PayOrderModel payOrderModel);
}
