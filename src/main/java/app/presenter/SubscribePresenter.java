/*
 * Lists public calendars, subscribes to one and cancels a subscription through ApiService,
 * reporting each outcome to the SubscribeView. Requests go through subscribeTo. The two actions
 * that change a subscription show a loading indicator and hide it again on both success and error.
 */
package app.presenter;

import com.rallarex.calendar.model.PullDatasModel;
import com.rallarex.calendar.model.SubscribeModel;
import com.rallarex.calendar.params.UploadParams;

import app.network.api.ApiService;
import app.net.observer.ApiCallback;
import app.util.DebugLog;
import app.util.ToastUtils2;

import app.mvp.presenter.BasePresenter;

import app.calendar.view.SubscribeView;

import java.util.List;

public class SubscribePresenter extends BasePresenter<SubscribeView> {
    public ApiService apiService;

    public SubscribePresenter(ApiService apiService) {
        this.apiService = apiService;
    }

    public void loadPublicList() {
        subscribeTo(apiService.getPublicCalendarList(), new ApiCallback<List<SubscribeModel>>() {
            @Override
            public void onError(int code, String err) {
                // Failure is only logged; the view gets no toast or callback, so the list is not
                // updated.
                DebugLog.error("getPublicList_onError", err);
            }

            @Override
            public void onSuccess(List<SubscribeModel> dataModel) {
                view.showSubscribes(dataModel);
            }
        });
    }

    public void quitSubscribe(String uuid) {
        view.showLoading();
        UploadParams uploadParams = new UploadParams();
        // Cancelling identifies the calendar by uuid, while subscribing below uses cid.
        uploadParams.uuid = uuid;
        subscribeTo(apiService.cancelCalendar(uploadParams), new ApiCallback<List<String>>() {
            @Override
            public void onError(int code, String err) {
                // The error is both toasted and logged before the indicator is hidden.
                ToastUtils2.show(err);
                DebugLog.error("quitSubscribe_onError", err);
                view.hideLoading();
            }

            @Override
            public void onSuccess(List<String> dataModel) {
                view.onQuitSubscribeSuccess();
                view.hideLoading();
            }
        });
    }

    /**
     * Subscribes to the public calendar cid and returns the pulled data.
     */
    public void subscribePublicCalendar(String cid) {
        view.showLoading();
        UploadParams uploadParams = new UploadParams();
        uploadParams.cid = cid;
        subscribeTo(apiService.subscribePublicCalendar(uploadParams), new ApiCallback<PullDatasModel>() {
            @Override
            public void onError(int code, String err) {
                // No toast or log on failure; only the indicator is hidden.
                view.hideLoading();
            }

            @Override
            public void onSuccess(PullDatasModel pullDatasModel) {
                // Unlike the other callbacks here, the indicator is hidden before the view gets
                // the pulled data.
                view.hideLoading();
                view.onPullDataSuccess(pullDatasModel);
            }
        });

    }
}
