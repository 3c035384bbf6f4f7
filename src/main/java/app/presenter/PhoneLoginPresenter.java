/*
 * Handles phone-based sign-in: requesting an SMS code, signing in with that code, and signing in
 * with a password. Each method fills a PhoneParams and sends it through subscribeTo. It toasts the
 * server's error text on failure and reports success to the PhoneLoginView.
 */
package app.presenter;

import com.rallarex.calendar.model.LoginModel;
import com.rallarex.calendar.params.PhoneParams;

import app.network.api.ApiService;
import app.net.observer.ApiCallback;
import app.util.ToastUtils2;

import app.mvp.presenter.BasePresenter;

import app.calendar.view.PhoneLoginView;

import java.util.List;

public class PhoneLoginPresenter extends BasePresenter<PhoneLoginView> {
    public ApiService apiService;

    public PhoneLoginPresenter(ApiService apiService) {
        this.apiService = apiService;
    }

    public void sendSmsCode(String phone, String countryCode) {
        // A fresh params object is built per call, so nothing carries over between requests.
        PhoneParams phoneParams = new PhoneParams();
        phoneParams.setMobile(phone);
        phoneParams.setMobile_area(countryCode);
        // The type is always "5" for codes requested here.
        phoneParams.setType("5");
        subscribeTo(apiService.sendCode(phoneParams), new ApiCallback<List<String>>() {
            @Override
            public void onError(int code, String err) {
                ToastUtils2.show(err);
            }

            @Override
            public void onSuccess(List<String> dataModel) {
                // This only signals that the code was sent; the returned list is not read.
                view.sendVerifyCode();
            }
        });
    }

    public void loginWithCode(String code) {
        PhoneParams phoneParams = new PhoneParams();
        // Only the code is set; mobile and area are left unset in this request.
        phoneParams.setCode(code);
        subscribeTo(apiService.authNew(phoneParams), new ApiCallback<LoginModel>() {
            @Override
            public void onError(int code, String err) {
                ToastUtils2.show(err);
            }

            @Override
            public void onSuccess(LoginModel model) {
                // The LoginModel goes to onMobileChecked, while password sign-in reports through
                // onAccountChecked.
                view.onMobileChecked(model);
            }
        });
    }

    public void loginWithPassword(String mobileArea, String mobile, String password) {
        PhoneParams phoneParams = new PhoneParams();
        phoneParams.setMobile_area(mobileArea);
        phoneParams.setMobile(mobile);
        phoneParams.setPassword(password);
        subscribeTo(apiService.loginNew(phoneParams), new ApiCallback<LoginModel>() {
            @Override
            public void onError(int code, String err) {
                ToastUtils2.show(err);
            }

            @Override
            public void onSuccess(LoginModel model) {
                view.onAccountChecked(model);
            }
        });
    }
}
