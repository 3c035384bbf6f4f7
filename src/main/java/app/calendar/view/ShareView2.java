package app.calendar.view;

import com.rallarex.calendar.model.PullDatasModel;
import com.rallarex.calendar.model.shared.NoticeDataModel;

import app.mvp.view.BaseView;

/**
 * View of the notice list: the first page, a further page, an accepted invitation (its pulled
 * calendar), and a finished audit.
 */
public interface ShareView2 extends BaseView {

    void onMoreNotices(NoticeDataModel noticeDataModel);

    void onNoticeRequestFinished();

    void onNotices(NoticeDataModel noticeDataModel);

    void onPullDatas(PullDatasModel pullDatasModel);
}
