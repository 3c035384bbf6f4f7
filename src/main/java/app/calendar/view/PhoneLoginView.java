package app.calendar.view;

import com.rallarex.calendar.model.LoginModel;

import app.mvp.view.BaseView;

/**
 * View for phone login: loading, success, and a retry path.
 */
public interface PhoneLoginView extends BaseView {

    void showUserLogin(LoginModel loginModel);

    void showUserLoading();

    void showUserLoginRetry(LoginModel loginModel);

}
