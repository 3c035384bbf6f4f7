package app.calendar.view;

import com.rallarex.calendar.model.PullDatasModel;
import com.rallarex.calendar.model.shared.NoticeDataModel;

import app.mvp.view.BaseView;

/**
 * View for notice list, notice detail, an empty state and pulled notices.
 */
public interface ShareView2 extends BaseView {

    void showNoticeDetail(NoticeDataModel noticeDataModel);

    void showNoticeEmpty();

    void showNoticeList(NoticeDataModel noticeDataModel);

    void showPullNotice(PullDatasModel pullDatasModel);
}
