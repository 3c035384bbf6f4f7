/*
 * Adds two screen actions to BaseView: restarting the code countdown and moving to login.
 */
package app.client.main.contract;

import app.mvp.view.BaseView;

/**
 * View of the reset-password screen: the code was sent again, and the password was changed.
 */
public interface PasswordView extends BaseView {

    void restartCountDown();

    void goLogin();
}
