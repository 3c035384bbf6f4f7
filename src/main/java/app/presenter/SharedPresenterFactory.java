/*
 * Dagger factory for SharedPresenter. get() builds a new presenter around an ApiService from the
 * provider and then runs member injection on it.
 */
package app.presenter;

import app.network.api.ApiService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SharedPresenterFactory implements Factory<SharedPresenter> {
    public final MembersInjector<SharedPresenter> membersInjector;
    /**
     * Source of the ApiService handed to each new presenter.
     */
    public final Provider<ApiService> apiProvider;

    public SharedPresenterFactory(MembersInjector<SharedPresenter> membersInjector, Provider<ApiService> apiProvider) {
        this.membersInjector = membersInjector;
        this.apiProvider = apiProvider;
    }

    @Override
    public SharedPresenter get() {
        SharedPresenter instance = new SharedPresenter(this.apiProvider.get());
        // Injection follows construction, so the presenter's constructor sees only the ApiService.
        this.membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<SharedPresenter> create(MembersInjector<SharedPresenter> membersInjector, Provider<ApiService> apiProvider) {
        return new SharedPresenterFactory(membersInjector, apiProvider);
    }
}
