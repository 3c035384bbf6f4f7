/*
 * Handles VIP purchase and gifting against ApiService for a SendMemberView: creating a gift order
 * for payment, loading the price list, and sending a gift to a phone number. Every request shows
 * the loading state first and hides it on both success and error. On error the server message is
 * shown as a toast.
 */
package app.presenter;

import com.rallarex.calendar.model.BuyVipPriceModel;
import com.rallarex.calendar.model.PayOrderModel;
import com.rallarex.calendar.params.SharedParams;

import app.mvp.presenter.BasePresenter;
import app.network.api.ApiService;
import app.net.observer.ApiCallback;
import app.calendar.view.SendMemberView;
import app.util.ToastUtils2;

import java.util.List;

public class VipPresenter extends BasePresenter<SendMemberView> {

    public ApiService service;

    public VipPresenter(ApiService service) {
        this.service = service;
    }

    /**
     * Creates a gift order of the given type and count, then passes the PayOrderModel to
     * view.startWxPay before hiding the loading state.
     */
    public void payOrder(String type,String num ) {
        view.showLoading();
        SharedParams params = new SharedParams();
        params.type = type;
        // Concatenating with an empty string leaves a String unchanged, and a null num becomes the
        // text null.
        params.num  = "" + num;

        ApiCallback callback = new ApiCallback<PayOrderModel>() {

            @Override
            public void onSuccess(PayOrderModel model) {
                view.startWxPay(model);
                view.hideLoading();
            }

            @Override
            public void onError(int code, String msg) {
                view.hideLoading();
                ToastUtils2.show(msg);

            }
        };
        subscribeTo(service.createGiftOrder(params), callback);
    }

    /**
     * Fetches the price list from the getMyGiftList endpoint and shows it with showVipPrices.
     */
    public void loadVipPrices() {
        view.showLoading();
        ApiCallback callback = new ApiCallback<List<BuyVipPriceModel>>() {
            @Override
            public void onSuccess(List<BuyVipPriceModel> vipMonthModels) {
                view.showVipPrices(vipMonthModels);
                view.hideLoading();
            }

            @Override
            public void onError(int code, String msg) {
                view.hideLoading();
                ToastUtils2.show(msg);
            }
        };
        subscribeTo(service.getMyGiftList(), callback);
    }

    /**
     * Sends a VIP gift to the given mobile number; the response is a price list delivered to
     * onSendSuccess.
     */
    public void sendVipGift(String mobile,String mobile_area,String type) {
        view.showLoading();
        SharedParams params = new SharedParams();
        params.mobile = mobile;
        params.mobile_area =mobile_area;
        params.type = type;
        // Uses the same model type as loadVipPrices, but the list goes to onSendSuccess instead of
        // showVipPrices.
        ApiCallback callback = new ApiCallback<List<BuyVipPriceModel>>() {
            @Override
            public void onSuccess(List<BuyVipPriceModel> vipMonthModels) {
                view.onSendSuccess(vipMonthModels);
                view.hideLoading();
            }

            @Override
            public void onError(int code, String msg) {
                view.hideLoading();
                ToastUtils2.show(msg);
            }
        };
        subscribeTo(service.sendVipGift(params), callback);
    }

}
