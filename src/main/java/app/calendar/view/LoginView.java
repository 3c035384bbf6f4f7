package app.calendar.view;

import com.rallarex.calendar.model.LoginModel;

import app.mvp.view.BaseView;

/**
 * View of the SMS-code screen: code sent, phone changed, and register or WeChat-bind results.
 */
public interface LoginView extends BaseView {

    void hideAccountInfo();

    void showAccountInfo();

    void showBindResult(LoginModel loginModel);

    void showRegisterResult(LoginModel loginModel);
}
