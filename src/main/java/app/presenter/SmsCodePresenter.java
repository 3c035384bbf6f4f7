/*
 * Sends an SMS verification code through ApiService.sendCode and closes the caller's dialog
 * through DismissView once the request succeeds.
 */
package app.presenter;

import com.rallarex.calendar.params.PhoneParams;

import app.mvp.presenter.BasePresenter;
import app.network.api.ApiService;
import app.net.observer.ApiCallback;
import app.calendar.view.DismissView;
import app.util.ToastUtils2;

import java.util.List;

public class SmsCodePresenter extends BasePresenter<DismissView> {
    public ApiService service;

    public SmsCodePresenter(ApiService service) {
        this.service = service;
    }

    /**
     * Mobile, area and type go into a PhoneParams, and the returned list is unused. On failure the
     * dialog stays open and the server message is shown as a toast.
     */
    public void sendSmsCode(String mobile, String mobileArea, String type) {
        PhoneParams params = new PhoneParams();
        params.setMobile_area(mobileArea);
        params.setMobile(mobile);
        params.setType(type);
        ApiCallback callback = new ApiCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> strings) {
                view.dismissDialog();
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils2.show(msg);
            }
        };
        subscribeTo(service.sendCode(params), callback);
    }
}
