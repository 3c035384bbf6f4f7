/*
 * Loads pages of notices and sends audit decisions on shared items to the server. Each request
 * uses a fresh SharedParams with numbers converted to strings. Every callback, on success or
 * error, calls hideLoading, but no method here calls showLoading. Errors are shown as toasts.
 */
package app.presenter;

import com.rallarex.calendar.model.PullDatasModel;
import com.rallarex.calendar.model.shared.NoticeDataModel;
import com.rallarex.calendar.params.SharedParams;

import app.network.api.ApiService;
import app.util.ToastUtils2;

import app.net.observer.ApiCallback;
import app.mvp.presenter.BasePresenter;
import app.calendar.view.ShareView2;

import java.util.List;

public class SharePresenter2 extends BasePresenter<ShareView2> {

    public ApiService apiService;

    public SharePresenter2(ApiService apiService) {
        this.apiService = apiService;
    }

    // page 1 replaces the list, later pages are appended
    public void loadNotices(int page) {
        SharedParams params = new SharedParams();
        params.page = "" + page;
        // The page size is fixed at 20 per request and is sent as a string, as the page number is.
        params.size = "20";
        subscribeTo(apiService.getNoticeList(params), new ApiCallback<NoticeDataModel>() {
            @Override
            public void onSuccess(NoticeDataModel noticeDataModel) {
                if (page==1) {
                    view.onNotices(noticeDataModel);
                } else {
                    view.onMoreNotices(noticeDataModel);
                }
                // hideLoading runs after either branch has delivered the data.
                view.hideLoading();
            }

            @Override
            public void onError(int code, String msg) {
                view.hideLoading();
                ToastUtils2.showToast(msg);
            }
        });
    }

    /**
     * This method and updateShareStatus send the same id and audit_flg fields, but to different
     * endpoints. The status is turned into text, so 1 becomes "1". The PullDatasModel returned
     * here goes to onPullDatas.
     */
    public void auditSharedItem(String id, int status) {
        SharedParams params = new SharedParams();
        params.id = id;
        params.audit_flg = "" + status;
        subscribeTo(apiService.checkInviteByMobile(params), new ApiCallback<PullDatasModel>() {
            @Override
            public void onSuccess(PullDatasModel pullDatasModel) {
                view.onPullDatas(pullDatasModel);
                view.hideLoading();
            }

            @Override
            public void onError(int code, String msg) {
                view.hideLoading();
                ToastUtils2.showToast(msg);
            }
        });
    }

    public void updateShareStatus(String id, int status) {
        SharedParams params = new SharedParams();
        params.id = id;
        params.audit_flg = "" + status;
        // This request goes to auditCalendar. The returned list is ignored, and the view is only
        // told onNoticeRequestFinished.
        subscribeTo(apiService.auditCalendar(params), new ApiCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> list) {
                view.onNoticeRequestFinished();
                view.hideLoading();
            }

            @Override
            public void onError(int code, String msg) {
                view.hideLoading();
                ToastUtils2.showToast(msg);
            }
        });
    }


}
