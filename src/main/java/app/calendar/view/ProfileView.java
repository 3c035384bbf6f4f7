package app.calendar.view;

import app.mvp.view.BaseView;

/**
 * View of the profile screens. hideAllPages: the nickname was saved; showPageError: WeChat was
 * bound; showToast: the new cover (uploaded image name) was saved.
 */
public interface ProfileView extends BaseView {

    void hideAllPages();

    void showPageError();

    void showToast(String message);
}
