package app.calendar.view;

import com.rallarex.calendar.model.PushStatusModel;
import com.rallarex.calendar.model.shared.SharedQrCodeModel;
import com.rallarex.calendar.model.shared.SharedUserListModel;

import app.mvp.view.BaseView;

/**
 * View with its own shared-list loading state, separate from the BaseView loading indicator.
 */
public interface SharedSettingView extends BaseView {

    void hideSharedLoading();

    void showPushStatus(PushStatusModel pushStatusModel);

    void showQrCode(SharedQrCodeModel sharedQrCodeModel);

    void showSharedEmpty();

    /**
     * Paired with hideSharedLoading.
     */
    void showSharedLoading();

    void showSharedUsers(SharedUserListModel sharedUserListModel);

}
