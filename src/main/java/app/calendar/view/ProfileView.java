package app.calendar.view;

import app.mvp.view.BaseView;

/**
 * View of the profile screens: the nickname was saved, WeChat was bound, or the new cover (uploaded
 * image name) was saved.
 */
public interface ProfileView extends BaseView {

    void onNicknameChanged();

    void onWxBound();

    void onCoverChanged(String cover);
}
