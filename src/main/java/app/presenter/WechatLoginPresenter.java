/*
 * Signs in with a phone account and attaches the given wx_code, either with an SMS verification
 * code or with a password. Both methods send mobile area, mobile and wx_code in a PhoneParams
 * through subscribeTo. They toast the server's error text on failure and report the LoginModel
 * through separate view callbacks.
 */
package app.presenter;

import com.rallarex.calendar.model.LoginModel;
import com.rallarex.calendar.params.PhoneParams;

import app.network.api.ApiService;
import app.net.observer.ApiCallback;
import app.util.ToastUtils2;

import app.mvp.presenter.BasePresenter;
import app.calendar.view.WechatLoginView;

public class WechatLoginPresenter extends BasePresenter<WechatLoginView> {
    public ApiService apiService;

    public WechatLoginPresenter(ApiService apiService) {
        this.apiService = apiService;
    }

    public void bindWxByVerifyCode(String mobile, String mobileArea, String code, String wx_code) {
        PhoneParams phoneParams = new PhoneParams();
        phoneParams.setMobile_area(mobileArea);
        phoneParams.setMobile(mobile);
        phoneParams.setCode(code);
        phoneParams.setWx_code(wx_code);
        subscribeTo(apiService.loginByCodeAndWx(phoneParams), new ApiCallback<LoginModel>() {
            @Override
            public void onError(int code, String err) {
                ToastUtils2.show(err);

            }

            @Override
            public void onSuccess(LoginModel dataModel) {
                // Success with a verification code reports through showLoginSuccess; success with
                // a password uses showPasswordLoginSuccess.
                view.showLoginSuccess(dataModel);
            }
        });
    }

    public void bindWxByPassword(String mobile, String mobileArea, String password, String wx_code) {
        PhoneParams phoneParams = new PhoneParams();
        phoneParams.setMobile_area(mobileArea);
        phoneParams.setMobile(mobile);
        // The password takes the place of the verification code; the code field stays unset.
        phoneParams.setPassword(password);
        phoneParams.setWx_code(wx_code);
        subscribeTo(apiService.loginByPasswordAndWx(phoneParams), new ApiCallback<LoginModel>() {
            @Override
            public void onError(int code, String err) {
                ToastUtils2.show(err);
            }

            @Override
            public void onSuccess(LoginModel dataModel) {
                view.showPasswordLoginSuccess(dataModel);
            }
        });
    }
}
