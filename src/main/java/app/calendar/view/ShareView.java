package app.calendar.view;

import app.mvp.view.BaseView;

/**
 * View of the share-by-phone screen: the invitation was sent.
 */
public interface ShareView extends BaseView {

    void onSendSuccess();
}
