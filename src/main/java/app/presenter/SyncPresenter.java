/*
 * Joins a shared calendar either by token or by uuid. Both paths fill one field of a SharedParams
 * and then share the same request and callback in apply.
 */
package app.presenter;

import com.rallarex.calendar.model.PullDatasModel;
import com.rallarex.calendar.params.SharedParams;

import app.mvp.presenter.BasePresenter;
import app.network.api.ApiService;
import app.net.observer.ApiCallback;
import app.calendar.view.PullView;
import app.util.ToastUtils2;

/**
 * Pulls calendar data for a share token and reports it to PullView.
 */
public class SyncPresenter extends BasePresenter<PullView> {
    public ApiService service;

    public SyncPresenter(ApiService service) {
        this.service = service;
    }

    public void joinByToken(String token) {
        SharedParams params = new SharedParams();
        // Only token is set here; uuid stays unset in this request.
        params.token = token;
        apply(params);
    }

    public void joinByUuid(String uuid) {
        SharedParams params = new SharedParams();
        params.uuid = uuid;
        apply(params);
    }

    /**
     * Shows loading before the request and hides it on both outcomes. On success the list is shown
     * first, then loading is hidden, then the model's own message is shown as a toast.
     */
    private void apply(SharedParams params) {
        view.showLoading();
        ApiCallback callback = new ApiCallback<PullDatasModel>() {
            @Override
            public void onSuccess(PullDatasModel model) {
                view.showPullDatasList(model);
                view.hideLoading();
                ToastUtils2.show(model.getMsg());
            }

            @Override
            public void onError(int code, String msg) {
                view.hideLoading();
                ToastUtils2.show(msg);
            }
        };
        subscribeTo(service.applyCalendar(params), callback);
    }

    public void onSyncError(String msg) {

    }
}
