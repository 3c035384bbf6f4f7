/*
 * Fetches the user's share data through getMyShare and passes the PTPModel to the PTPView, or
 * shows the server's message as a toast on failure.
 */
package app.presenter;

import com.rallarex.calendar.model.PTPModel;

import app.calendar.view.PTPView;
import app.mvp.presenter.BasePresenter;
import app.net.observer.ApiCallback;
import app.network.api.ApiService;
import app.util.ToastUtils2;

/**
 * Presenter of the share-to-earn (PTP) page: loads the user's share link and figures.
 */
public class PtpPresenter extends BasePresenter<PTPView> {

    public ApiService apiService;

    public PtpPresenter(ApiService apiService) {
        this.apiService = apiService;
    }

    public void loadPtpInfo() {
        // No loading indicator is shown here, and a failure leaves the view as it was.
        subscribeTo(apiService.getMyShare(), new ApiCallback<PTPModel>() {
            @Override
            public void onSuccess(PTPModel model) {
                view.showPtpInfo(model);
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils2.show(msg);
            }
        });
    }
}
