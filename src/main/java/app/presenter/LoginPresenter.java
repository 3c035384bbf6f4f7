package app.presenter;

import com.rallarex.calendar.model.LoginModel;
import com.rallarex.calendar.params.PhoneParams;

import app.network.api.ApiService;
import app.util.ToastUtils2;

import app.net.observer.ApiCallback;
import app.mvp.presenter.BasePresenter;
import app.calendar.view.LoginView;

import java.util.List;

/**
 * Presenter for mobile login: SMS code sending and verification, code login, and WeChat
 * registration.
 */
public class LoginPresenter extends BasePresenter<LoginView> {

    public ApiService apiService;

    public LoginPresenter(ApiService apiService) {
        this.apiService = apiService;
    }

    /**
     * Mobile number, country code and SMS code go together; the server checks the code.
     */
    public void loginByMobile(String mobile, String countryCode, String smsCode) {
        PhoneParams params = new PhoneParams();
        params.setMobile(mobile);
        params.setMobile_area(countryCode);
        params.setCode(smsCode);
        subscribeTo(apiService.loginByCodeNew(params), new ApiCallback<LoginModel>() {

            @Override
            public void onSuccess(LoginModel loginModel) {
                view.onLoginSuccess(loginModel);
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils2.showToast(msg);
            }
        });
    }

    /**
     * Despite the name, this posts to changeMobile and reports success through onBindSuccess.
     */
    public void verifySmsCode(String mobile, String countryCode, String smsCode) {
        PhoneParams params = new PhoneParams();
        params.setMobile(mobile);
        params.setMobile_area(countryCode);
        params.setCode(smsCode);
        subscribeTo(apiService.changeMobile(params), new ApiCallback<List<String>>() {

            @Override
            public void onSuccess(List<String> list) {
                view.onBindSuccess();
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils2.showToast(msg);
            }
        });
    }

    /**
     * The type field tells the server what the code is for; its values come from the caller.
     */
    public void sendSmsCode(String mobile, String countryCode, String type) {
        PhoneParams params = new PhoneParams();
        params.setMobile(mobile);
        params.setMobile_area(countryCode);
        params.setType(type);
        subscribeTo(apiService.sendCode(params), new ApiCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> list) {
                view.onSmsSent();
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils2.showToast(msg);
            }
        });
    }

    /**
     * The loginToken is sent as wxinfo alongside the mobile and SMS code to registerWx.
     */
    public void loginByWechat(String mobile, String countryCode, String smsCode, String loginToken) {
        PhoneParams params = new PhoneParams();
        params.setMobile(mobile);
        params.setMobile_area(countryCode);
        params.setCode(smsCode);
        params.setWxinfo(loginToken);
        subscribeTo(apiService.registerWx(params), new ApiCallback<LoginModel>() {

            @Override
            public void onSuccess(LoginModel loginModel) {
                // Success goes to onWxLogin, not onLoginSuccess, so the view can handle the WeChat
                // path apart.
                view.onWxLogin(loginModel);
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils2.showToast(msg);
            }
        });
    }
}
