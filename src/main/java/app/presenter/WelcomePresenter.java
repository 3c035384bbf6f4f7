/*
 * Keeps the constructor's ApiService in a public field; no method here issues a request.
 */
package app.presenter;

import app.mvp.presenter.BasePresenter;
import app.mvp.view.BaseView;
import app.network.api.ApiService;

/**
 * Presenter of the launch screen, which makes no request of its own.
 */
public class WelcomePresenter extends BasePresenter<BaseView> {

    public ApiService apiService;

    public WelcomePresenter(ApiService apiService) {
        this.apiService = apiService;
    }
}
