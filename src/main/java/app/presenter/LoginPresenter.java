/*
 * Handles the phone-number account flows. Each method copies its arguments into a fresh
 * PhoneParams, sends it through one ApiService call via subscribeTo, and reports success to a
 * LoginView method. Every failure shows the server's message as a toast. registerByVerifyCode and
 * bindWx both receive a LoginModel but pass it to different view methods. changePhone and
 * sendVerifyCode ignore the list the server returns.
 */
package app.presenter;

import com.rallarex.calendar.model.LoginModel;
import com.rallarex.calendar.params.PhoneParams;

import app.network.api.ApiService;
import app.util.ToastUtils2;

import app.net.observer.ApiCallback;
import app.mvp.presenter.BasePresenter;
import app.calendar.view.LoginView;

import java.util.List;

public class LoginPresenter extends BasePresenter<LoginView> {

    public ApiService apiService;

    public LoginPresenter(ApiService apiService) {
        this.apiService = apiService;
    }

    public void registerByVerifyCode(String mobile, String countryCode, String smsCode) {
        // The phone number goes in mobile, countryCode in mobile_area and the SMS code in code.
        // The LoginModel received is passed to the view and is not stored here.
        PhoneParams params = new PhoneParams();
        params.setMobile(mobile);
        params.setMobile_area(countryCode);
        params.setCode(smsCode);
        subscribeTo(apiService.loginByCodeNew(params), new ApiCallback<LoginModel>() {

            @Override
            public void onSuccess(LoginModel loginModel) {
                view.showRegisterResult(loginModel);
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils2.showToast(msg);
            }
        });
    }

    /**
     * Posts to changeMobile and reports success through showAccountInfo.
     */
    public void changePhone(String mobile, String countryCode, String smsCode) {
        // The fields are the same as in registerByVerifyCode, but the request goes to changeMobile
        // instead.
        PhoneParams params = new PhoneParams();
        params.setMobile(mobile);
        params.setMobile_area(countryCode);
        params.setCode(smsCode);
        subscribeTo(apiService.changeMobile(params), new ApiCallback<List<String>>() {

            @Override
            public void onSuccess(List<String> list) {
                view.showAccountInfo();
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils2.showToast(msg);
            }
        });
    }

    public void sendVerifyCode(String mobile, String countryCode, String type) {
        PhoneParams params = new PhoneParams();
        params.setMobile(mobile);
        params.setMobile_area(countryCode);
        // The type argument is sent together with the number. On success the view is only told
        // hideAccountInfo; the response list is not read.
        params.setType(type);
        subscribeTo(apiService.sendCode(params), new ApiCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> list) {
                view.hideAccountInfo();
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils2.showToast(msg);
            }
        });
    }

    public void bindWx(String mobile, String countryCode, String smsCode, String loginToken) {
        PhoneParams params = new PhoneParams();
        params.setMobile(mobile);
        params.setMobile_area(countryCode);
        params.setCode(smsCode);
        // loginToken travels in the wxinfo field, together with the phone number and SMS code, to
        // registerWx.
        params.setWxinfo(loginToken);
        subscribeTo(apiService.registerWx(params), new ApiCallback<LoginModel>() {

            @Override
            public void onSuccess(LoginModel loginModel) {
                // Success goes to showBindResult, not showRegisterResult, so the view can handle
                // the WeChat path apart.
                view.showBindResult(loginModel);
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils2.showToast(msg);
            }
        });
    }
}
