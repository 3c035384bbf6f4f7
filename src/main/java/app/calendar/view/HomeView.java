package app.calendar.view;

import com.rallarex.calendar.model.AppUpdateModel;
import com.rallarex.calendar.model.LoginModel;
import com.rallarex.calendar.model.PullDatasModel;
import com.rallarex.calendar.model.shared.NoticeDataModel;

import app.mvp.view.BaseView;

/**
 * Home screen view: pulled data or a failed pull, the signed-in user, notices, an app update,
 * a quit subscription (by uuid), new events and a finished sync.
 */
public interface HomeView extends BaseView {

    void onResumeData();

    void onLoadFailed();

    void onLoginSuccess(LoginModel loginModel);

    void refreshWidget();

    void onPullDatas(PullDatasModel pullDatasModel);

    void onCalendarUnfollowed(String uuid);

    void onAppUpdate(AppUpdateModel appUpdateModel);

    /**
     * Notices arrive through their own callback, apart from pulled data.
     */
    void showNoticeCount(NoticeDataModel noticeDataModel);
}
