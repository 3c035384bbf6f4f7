package app.calendar.view;

import com.rallarex.calendar.model.LoginModel;

import app.mvp.view.BaseView;

/**
 * View of the WeChat-binding screen: signed in with SMS code (showLoginSuccess) or with password
 * (showPasswordLoginSuccess); both carry the login model.
 */
public interface WechatLoginView extends BaseView {

    void showPasswordLoginSuccess(LoginModel loginModel);

    void showLoginSuccess(LoginModel loginModel);
}
