package app.calendar.view;

import com.rallarex.calendar.model.ActivityModel;
import com.rallarex.calendar.model.PayOrderModel;

import app.mvp.view.BaseView;

/**
 * View of the anniversary campaign: its details, the pay order, and the booking result.
 */
public interface PayView extends BaseView {

    void showActivityInfo(ActivityModel activityModel);

    void onPayOrderCreated(PayOrderModel payOrderModel);

    void showAppointmentResult(ActivityModel activityModel);
}
