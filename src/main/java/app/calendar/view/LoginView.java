package app.calendar.view;

import com.rallarex.calendar.model.LoginModel;

import app.mvp.view.BaseView;

/**
 * View that toggles account info and shows bind and register results.
 */
public interface LoginView extends BaseView {

    void hideAccountInfo();

    void showAccountInfo();

    void showBindResult(LoginModel loginModel);

    void showRegisterResult(LoginModel loginModel);
}
