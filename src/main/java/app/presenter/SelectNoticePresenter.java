/*
 * Runs three independent requests for the NoticeView: getDialNum yields one BuyVipPriceModel,
 * getDialOrderSetting yields a list of them, and createDialOrder places an order. Each result goes
 * to its own show method, and each failure is shown as a toast with the server's message.
 */
package app.presenter;

import com.rallarex.calendar.model.BuyVipPriceModel;
import com.rallarex.calendar.model.PayOrderModel;
import com.rallarex.calendar.params.SharedParams;

import app.calendar.view.NoticeView;
import app.mvp.presenter.BasePresenter;
import app.net.observer.ApiCallback;
import app.network.api.ApiService;
import app.util.ToastUtils2;

import java.util.List;

/**
 * Presenter of the phone-reminder screens: the remaining call count, the price options and the
 * purchase order.
 */
public class SelectNoticePresenter extends BasePresenter<NoticeView> {

    public ApiService apiService;

    public SelectNoticePresenter(ApiService apiService) {
        this.apiService = apiService;
    }

    /**
     * Runs with no loading indicator, as does loadVipPriceList; the two can be called in either
     * order, since neither reads state left by the other.
     */
    public void loadVipPrice() {
        subscribeTo(apiService.getDialNum(), new ApiCallback<BuyVipPriceModel>() {
            @Override
            public void onSuccess(BuyVipPriceModel model) {
                view.showBuyVipPrice(model);
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils2.show(msg);
            }
        });
    }

    public void loadVipPriceList() {
        subscribeTo(apiService.getDialOrderSetting(), new ApiCallback<List<BuyVipPriceModel>>() {
            @Override
            public void onSuccess(List<BuyVipPriceModel> list) {
                // The list is passed on as received, so an empty list reaches the view empty, with
                // nothing filled in.
                view.showBuyVipPriceList(list);
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils2.show(msg);
            }
        });
    }

    /**
     * Both values are strings sent unchanged in SharedParams, and nothing here checks them, so a
     * count of 3 is passed as "3".
     */
    public void payOrder(String type, String num) {
        SharedParams params = new SharedParams();
        params.type = type;
        params.num = num;
        // Only the order request shows a loading indicator, and both of its callbacks hide it
        // again before showing the order or the message.
        view.showLoading();
        subscribeTo(apiService.createDialOrder(params), new ApiCallback<PayOrderModel>() {
            @Override
            public void onSuccess(PayOrderModel model) {
                view.hideLoading();
                view.showBuyVipOrder(model);
            }

            @Override
            public void onError(int code, String msg) {
                view.hideLoading();
                ToastUtils2.show(msg);
            }
        });
    }
}
