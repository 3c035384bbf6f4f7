/*
 * Keeps only the ApiService given at construction in a public field, adding no methods to
 * BasePresenter for its BaseView.
 */
package app.presenter;

import app.mvp.presenter.BasePresenter;
import app.mvp.view.BaseView;
import app.network.api.ApiService;

/**
 * Presenter built by RequestPresenterFactory; no screen makes a request through it.
 */
public class RequestPresenter extends BasePresenter<BaseView> {

    public ApiService apiService;

    public RequestPresenter(ApiService apiService) {
        this.apiService = apiService;
    }
}
