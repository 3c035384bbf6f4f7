/*
 * Sends the account-deletion request to the server's destroyUser call and drives the RefreshView
 * around it. The view shows a loading state while the call runs. On success the view is told the
 * refresh is done; on failure the server's message is shown as a toast.
 */
package app.presenter;

import com.rallarex.calendar.model.LoginModel;
import com.rallarex.calendar.params.PhoneParams;

import app.calendar.view.RefreshView;
import app.mvp.presenter.BasePresenter;
import app.net.observer.ApiCallback;
import app.network.api.ApiService;
import app.util.ToastUtils2;

/**
 * Presenter of the account-cancellation screen.
 */
public class CancellationPresenter extends BasePresenter<RefreshView> {

    public ApiService apiService;

    public CancellationPresenter(ApiService apiService) {
        this.apiService = apiService;
    }

    /**
     * Asks the server to delete the account, signed with the nonce and its signature; on success
     * the view signs out.
     */
    public void deleteAccount(String nonce, String signature) {
        PhoneParams params = new PhoneParams();
        // The nonce goes in the timestamp field and the signature in check, both sent as given
        // with no validation here.
        params.timestamp = nonce;
        params.check = signature;
        view.showLoading();
        subscribeTo(apiService.destroyUser(params), new ApiCallback<LoginModel>() {
            @Override
            public void onSuccess(LoginModel model) {
                view.hideLoading();
                // This call is the view's cue to sign out; the returned LoginModel itself is not
                // read.
                view.showRefreshDone();
            }

            @Override
            public void onError(int code, String msg) {
                view.hideLoading();
                ToastUtils2.show(msg);
            }
        });
    }
}
