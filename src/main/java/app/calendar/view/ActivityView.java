package app.calendar.view;

import com.rallarex.calendar.model.ActivityModel;

import app.mvp.view.BaseView;

/**
 * View of the coupon list: the received coupons, or the coupons to choose from for an order.
 */
public interface ActivityView extends BaseView {

    void showCouponList(ActivityModel activityModel);

    void showSelectableCouponList(ActivityModel activityModel);
}
