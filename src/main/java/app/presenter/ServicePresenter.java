/*
 * Stores the ApiService from its factory in a public field and adds nothing to BasePresenter for
 * its BaseView.
 */
package app.presenter;

import app.mvp.presenter.BasePresenter;
import app.mvp.view.BaseView;
import app.network.api.ApiService;

/**
 * Presenter built by ServicePresenterFactory; no screen makes a request through it.
 */
public class ServicePresenter extends BasePresenter<BaseView> {

    public ApiService apiService;

    public ServicePresenter(ApiService apiService) {
        this.apiService = apiService;
    }
}
