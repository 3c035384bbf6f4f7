package app.calendar.view;

import app.mvp.view.BaseView;

/**
 * View that hides its pages, shows a page error, or shows a toast.
 */
public interface ProfileView extends BaseView {

    void hideAllPages();

    void showPageError();

    void showToast(String message);
}
