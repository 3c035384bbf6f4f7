/*
 * Requests coupon lists through ApiService and hands each ActivityModel result to ActivityView;
 * the two methods differ only in endpoint, in the type they send and in which view method receives
 * the list.
 */
package app.presenter;

import com.rallarex.calendar.model.ActivityModel;
import com.rallarex.calendar.params.PhoneParams;

import app.mvp.presenter.BasePresenter;
import app.network.api.ApiService;
import app.net.observer.ApiCallback;
import app.calendar.view.ActivityView;

public class ActivityPresenter extends BasePresenter<ActivityView> {
    public ApiService service;

    public ActivityPresenter(ApiService service) {
        this.service = service;
    }

    /**
     * Fetches the order vouchers with no parameters. Only a success reaches the view, because
     * onError leaves the screen unchanged.
     */
    public void getReceivedCoupons(){
        ApiCallback callback=new ApiCallback<ActivityModel>() {
            @Override
            public void onSuccess(ActivityModel model) {
                view.showCouponList(model);
            }

            @Override
            public void onError(int code, String msg) {
            }
        };
        subscribeTo(service.getOrderVouchers(), callback);
    }

    /**
     * Sends type inside a PhoneParams to the by-phone voucher endpoint and shows the result as a
     * selectable list.
     */
    public void getCoupons(String type) {
        PhoneParams params = new PhoneParams();
        params.setType(type);
        ApiCallback callback = new ApiCallback<ActivityModel>() {
            @Override
            public void onSuccess(ActivityModel model) {
                view.showSelectableCouponList(model);
            }

            @Override
            public void onError(int code, String msg) {

            }
        };
        subscribeTo(service.getOrderVouchersByPhone(params), callback);
    }
}
