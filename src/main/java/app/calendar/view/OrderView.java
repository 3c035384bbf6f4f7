package app.calendar.view;

import com.rallarex.calendar.model.ActivityModel;
import com.rallarex.calendar.model.PayOrderModel;

import app.mvp.view.BaseView;

/**
 * View for order status, its activity, and an empty state.
 */
public interface OrderView extends BaseView {

    void showOrderActivity(ActivityModel activityModel);

    void showOrderEmpty();

    void showOrderStatus(PayOrderModel payOrderModel);
}
