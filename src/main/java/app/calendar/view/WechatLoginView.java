package app.calendar.view;

import com.rallarex.calendar.model.LoginModel;

import app.mvp.view.BaseView;

/**
 * View that receives the login model on both success and failure.
 */
public interface WechatLoginView extends BaseView {

    void showLoginFailure(LoginModel loginModel);

    void showLoginSuccess(LoginModel loginModel);
}
