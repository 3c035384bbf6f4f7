/*
 * Runs the VIP purchase flow. Price lists come either from the general order settings or from the
 * settings for a share token. Orders are created either plainly or for a share token. Results go
 * to VipView through showVipPriceChanged or showVipPayOrder, and each error is shown as a toast.
 * Only createOrder shows and hides the loading indicator.
 */
package app.presenter;

import android.text.TextUtils;

import com.rallarex.calendar.model.BuyVipPriceModel;
import com.rallarex.calendar.model.PayOrderModel;
import com.rallarex.calendar.params.PhoneParams;

import app.network.api.ApiService;
import app.util.ToastUtils2;

import app.net.observer.ApiCallback;
import app.mvp.presenter.BasePresenter;
import app.calendar.view.VipView;

import java.util.List;

public class VipPresenter2 extends BasePresenter<VipView> {

    public ApiService apiService;

    public VipPresenter2(ApiService apiService) {
        this.apiService = apiService;
    }

    public void createOrder(String type, String uuid) {
        // The loading indicator is shown first, and both callbacks hide it after the view has
        // received the order or the toast has been shown.
        view.showLoading();
        PhoneParams params = new PhoneParams();
        params.setType(type);
        // uuid is set only when it is non-empty, so null or "" sends an order carrying the type
        // alone.
        if (!TextUtils.isEmpty(uuid)) {
            params.setUuid(uuid);
        }
        subscribeTo(apiService.createWxOrder(params), new ApiCallback<PayOrderModel>() {
            @Override
            public void onSuccess(PayOrderModel model) {
                view.showVipPayOrder(model);
                view.hideLoading();
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils2.showToast(msg);
                view.hideLoading();
            }
        });
    }

    public void createShareOrder(String type, String shareToken) {
        PhoneParams params = new PhoneParams();
        params.setType(type);
        // Unlike createOrder, no loading indicator is used, and share_token is always assigned,
        // even when it is null. The request goes to createWxOrderNew.
        params.share_token = shareToken;
        subscribeTo(apiService.createWxOrderNew(params), new ApiCallback<PayOrderModel>() {
            @Override
            public void onSuccess(PayOrderModel model) {
                view.showVipPayOrder(model);
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils2.showToast(msg);
            }
        });
    }

    /**
     * Prices go to showVipPriceChanged, the same view method that loadSharePrices uses.
     */
    public void getPriceList() {
        subscribeTo(apiService.getCommonOrderSettings(), new ApiCallback<List<BuyVipPriceModel>>() {
            @Override
            public void onSuccess(List<BuyVipPriceModel> modelList) {
                view.showVipPriceChanged(modelList);
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils2.showToast(msg);
            }
        });
    }

    public void loadSharePrices(String shareToken) {
        PhoneParams params = new PhoneParams();
        // The share token is assigned directly to the field and sent to getOrderSettings, so the
        // prices returned depend on that token.
        params.share_token = shareToken;
        subscribeTo(apiService.getOrderSettings(params), new ApiCallback<List<BuyVipPriceModel>>() {
            @Override
            public void onSuccess(List<BuyVipPriceModel> modelList) {
                view.showVipPriceChanged(modelList);
            }

            @Override
            public void onError(int code, String msg) {
               ToastUtils2.showToast(msg);
            }
        });
    }
}
