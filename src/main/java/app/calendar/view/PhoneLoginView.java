package app.calendar.view;

import com.rallarex.calendar.model.LoginModel;

import app.mvp.view.BaseView;

/**
 * View of the login screen: the SMS code was sent, and the results of the password and the
 * WeChat logins.
 */
public interface PhoneLoginView extends BaseView {

    void onAccountChecked(LoginModel loginModel);

    void sendVerifyCode();

    void onMobileChecked(LoginModel loginModel);

}
