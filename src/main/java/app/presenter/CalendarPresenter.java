/*
 * Sends a calendar's uuid to the server's transToMarket call and reports back to the attached
 * PullDataView. A loading indicator shows while the request runs, then either the returned
 * PullDatasModel goes to the view or the server's message is shown as a toast.
 */
package app.presenter;

import com.rallarex.calendar.model.PullDatasModel;
import com.rallarex.calendar.params.UploadParams;

import app.calendar.view.PullDataView;
import app.mvp.presenter.BasePresenter;
import app.net.observer.ApiCallback;
import app.network.api.ApiService;
import app.util.ToastUtils2;

/**
 * Presenter of the calendar edit screen: turns a calendar into a public (subscribable) one.
 */
public class CalendarPresenter extends BasePresenter<PullDataView> {

    public ApiService apiService;

    public CalendarPresenter(ApiService apiService) {
        this.apiService = apiService;
    }

    /**
     * The server answers with the converted calendar, which the view stores.
     */
    public void transToMarket(String uuid) {
        UploadParams params = new UploadParams();
        params.uuid = uuid;
        // Shown before subscribing, and each callback hides it first, so it comes down whether the
        // request succeeds or fails.
        view.showLoading();
        subscribeTo(apiService.transToMarket(params), new ApiCallback<PullDatasModel>() {
            @Override
            public void onSuccess(PullDatasModel model) {
                view.hideLoading();
                view.showPullResult(model);
            }

            @Override
            public void onError(int code, String msg) {
                view.hideLoading();
                // The error code is ignored, and only the message reaches the user.
                ToastUtils2.show(msg);
            }
        });
    }
}
