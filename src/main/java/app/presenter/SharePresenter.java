/*
 * Presenter that invites someone to a shared item by phone. shareByPhone packs the item uuid,
 * permission, mobile number and area code into SharedParams, calls inviteByMobile and shows a
 * loading indicator while the request runs.
 */
package app.presenter;

import com.rallarex.calendar.params.SharedParams;

import app.mvp.presenter.BasePresenter;
import app.network.api.ApiService;
import app.net.observer.ApiCallback;
import app.util.ToastUtils2;
import app.calendar.view.ShareView;

import java.util.List;

public class SharePresenter extends BasePresenter<ShareView> {

    public ApiService apiService;

    public SharePresenter(ApiService apiService) {
        this.apiService = apiService;
    }

    public void shareByPhone(String id, String permission, String mobile, String mobileArea) {
        view.showLoading();
        SharedParams sharedParams = new SharedParams();
        sharedParams.uuid = id;
        sharedParams.permission = permission;
        sharedParams.mobile = mobile;
        sharedParams.mobile_area = mobileArea;
        subscribeTo(apiService.inviteByMobile(sharedParams), new ApiCallback<List<String>>() {
            @Override public void onSuccess(List<String> res) {
                view.onSendSuccess();
                view.hideLoading();
            }

            // On failure the indicator is hidden before the toast, and on success after
            // onSendSuccess, so it is cleared on both paths.
            @Override public void onError(int code, String msg) {
                view.hideLoading();
                ToastUtils2.show(msg);
            }
        });
    }

}
