/*
 * Builds VipPresenter2 objects for Dagger as a Factory. get() passes the ApiService from
 * apiServiceProvider to the constructor and then calls membersInjector.injectMembers, so any
 * injected fields are filled after the constructor has run. Each get() returns a brand-new
 * presenter. The static create() method returns a new factory holding the same injector and
 * provider.
 */
package app.presenter;

import app.network.api.ApiService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class VipPresenterFactory2
        implements Factory<VipPresenter2> {
    public final MembersInjector<VipPresenter2> membersInjector;

    public final Provider<ApiService> apiServiceProvider;

    public VipPresenterFactory2(MembersInjector<VipPresenter2> membersInjector,
                                Provider<ApiService> apiServiceProvider) {
        this.membersInjector = membersInjector;
        this.apiServiceProvider = apiServiceProvider;
    }

    @Override
    public VipPresenter2 get() {
        VipPresenter2 instance = new VipPresenter2(apiServiceProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<VipPresenter2> create(
            MembersInjector<VipPresenter2> membersInjector,
            Provider<ApiService> apiServiceProvider) {
        return new VipPresenterFactory2(membersInjector, apiServiceProvider);
    }
}
