/*
 * Backs the CD key screen. Each public method builds a request where one is needed and passes the
 * ApiService call to subscribeTo with an ApiCallback. The callback then forwards the result, or
 * the error message, to the attached CdKeyView. The methods do not depend on each other, and none
 * keeps state between calls apart from the injected apiService.
 */
package app.presenter;

import android.text.TextUtils;

import com.rallarex.calendar.model.MyCDkeyModel;
import com.rallarex.calendar.params.PhoneParams;

import app.network.api.ApiService;
import app.util.ToastUtils2;

import app.net.observer.ApiCallback;
import app.mvp.presenter.BasePresenter;
import app.calendar.view.CdKeyView;

import java.util.List;

public class CdKeyPresenter extends BasePresenter<CdKeyView> {

    public ApiService apiService;

    public CdKeyPresenter(ApiService apiService) {
        this.apiService = apiService;
    }

    /**
     * The loading indicator is shown before the request, and both callbacks call hideLoading, so
     * it is cleared on success and on error alike. On success the returned list is not given to
     * the view; the view only gets showNoCdkeys.
     */
    public void exchangeCdKey(String key) {
        view.showLoading();
        PhoneParams params = new PhoneParams();
        params.setCode(key);
        subscribeTo(apiService.doExchange(params), new ApiCallback<List<MyCDkeyModel>>() {
            @Override
            public void onSuccess(List<MyCDkeyModel> myCDkeyModels) {
                view.showNoCdkeys();
                view.hideLoading();
            }

            @Override
            public void onError(int code, String msg) {
                view.hideLoading();
                ToastUtils2.showToast(msg);
            }
        });
    }

    public void loadMyCdkeys() {
        subscribeTo(apiService.getCodeCountByProductAndGroup(), new ApiCallback<List<MyCDkeyModel>>() {
            @Override
            public void onSuccess(List<MyCDkeyModel> myCDkeyModels) {
                view.showMyCdkeys(myCDkeyModels);
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils2.showToast(msg);
            }
        });
    }


    /**
     * productType is set only when it is non-empty, so null or "" leaves the type filter unset.
     * isUsed is assigned as given, even when it is null.
     */
    public void loadCdKeysByStatus(String isUsed, String productType) {
        PhoneParams params = new PhoneParams();
        if (!TextUtils.isEmpty(productType)) {
            params.setType(productType);
        }
        params.is_used = isUsed;
        subscribeTo(apiService.getCodeListByProductAndGroup(params), new ApiCallback<List<MyCDkeyModel>>() {
            @Override
            public void onSuccess(List<MyCDkeyModel> myCDkeyModels) {
                view.refreshCdkeys(myCDkeyModels);
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

}
