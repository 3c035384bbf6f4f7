/*
 * Holds the ApiService passed to its constructor in a public field, adding no methods beyond what
 * BasePresenter supplies.
 */
package app.presenter;

import app.mvp.presenter.BasePresenter;
import app.mvp.view.BaseView;
import app.network.api.ApiService;

/**
 * Presenter built by SettingsPresenterFactory; no screen makes a request through it.
 */
public class SettingsPresenter extends BasePresenter<BaseView> {

    public ApiService apiService;

    public SettingsPresenter(ApiService apiService) {
        this.apiService = apiService;
    }
}
