/*
 * Drives the verification-code and password-reset flows. Each method packs its arguments into a
 * PhoneParams, calls ApiService and reacts on PasswordView, showing the server message as a toast
 * on any failure.
 */
package app.presenter;

import com.rallarex.calendar.params.PhoneParams;

import app.mvp.presenter.BasePresenter;
import app.network.api.ApiService;
import app.net.observer.ApiCallback;
import app.client.main.contract.PasswordView;
import app.util.ToastUtils2;

import java.util.List;

public class PasswordPresenter extends BasePresenter<PasswordView> {
    public ApiService service;

    public PasswordPresenter(ApiService service) {
        this.service = service;
    }

    /**
     * Requests a code for mobile, area and type. The response list is ignored, and success only
     * restarts the view's countdown.
     */
    public void sendCode(String mobile, String mobileArea, String type) {
        PhoneParams params = new PhoneParams();
        params.setMobile_area(mobileArea);
        params.setMobile(mobile);
        params.setType(type);
        ApiCallback callback = new ApiCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> s) {
                view.restartCountDown();
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils2.show(msg);
            }
        };
        subscribeTo(service.sendCode(params), callback);
    }

    /**
     * 忘记密码
     */
    public void resetPassword(String mobile, String mobileArea, String code, String password) {
        // Sends the code and new password to the changePassword endpoint, setting no type, unlike
        // sendCode. Success sends the user to login.
        PhoneParams params = new PhoneParams();
        params.setMobile_area(mobileArea);
        params.setMobile(mobile);
        params.setCode(code);
        params.setNew_password(password);
        ApiCallback callback = new ApiCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> s) {
                view.goLogin();
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils2.show(msg);
            }
        };
        subscribeTo(service.changePassword(params), callback);
    }
}
