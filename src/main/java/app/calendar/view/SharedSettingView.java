package app.calendar.view;

import com.rallarex.calendar.model.PushStatusModel;
import com.rallarex.calendar.model.shared.SharedQrCodeModel;
import com.rallarex.calendar.model.shared.SharedUserListModel;

import app.mvp.view.BaseView;

/**
 * View of a calendar's sharing: its QR code, members and push status, and leaving the share
 * (onShareQuit). The switches already show a changed push or member setting.
 */
public interface SharedSettingView extends BaseView {

    default void onPushChanged() {
    }

    void onPushStatus(PushStatusModel pushStatusModel);

    void onQrCodeCreated(SharedQrCodeModel sharedQrCodeModel);

    void onShareQuit();

    default void onShowShareUserChanged() {
    }

    void onUserListLoaded(SharedUserListModel sharedUserListModel);

}
