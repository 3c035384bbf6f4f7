package app.calendar.view;

import com.rallarex.calendar.model.AppUpdateModel;
import com.rallarex.calendar.model.LoginModel;
import com.rallarex.calendar.model.PullDatasModel;
import com.rallarex.calendar.model.shared.NoticeDataModel;

import app.mvp.view.BaseView;

/**
 * Home screen view with its own loading, empty and done states, separate from BaseView's
 * indicator.
 */
public interface HomeView extends BaseView {

    void showMainDone();

    void showMainEmpty();

    void showMainLogin(LoginModel loginModel);

    void showMainLoading();

    void showMainPullData(PullDatasModel pullDatasModel);

    void showMainTitle(String str);

    void showMainUpdate(AppUpdateModel appUpdateModel);

    /**
     * Notices arrive through their own callback, apart from pulled data.
     */
    void showNotice(NoticeDataModel noticeDataModel);
}
