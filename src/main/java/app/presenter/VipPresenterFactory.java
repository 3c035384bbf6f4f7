/*
 * Dagger factory for VipPresenter: get() builds the presenter around the provider's ApiService and
 * then applies the members injector.
 */
package app.presenter;

import app.network.api.ApiService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class VipPresenterFactory implements Factory<VipPresenter> {
    public final MembersInjector<VipPresenter> membersInjector;
    public final Provider<ApiService> provider;

    public VipPresenterFactory(MembersInjector<VipPresenter> membersInjector,
                               Provider<ApiService> provider) {
        this.membersInjector = membersInjector;
        this.provider = provider;
    }

    /**
     * Every call yields a distinct presenter, and member injection runs only after the constructor
     * has set the service.
     */
    @Override
    public VipPresenter get() {
        VipPresenter instance = new VipPresenter(provider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    /**
     * Static creator wrapping the injector and provider.
     */
    public static Factory<VipPresenter> create(MembersInjector<VipPresenter> membersInjector,
                                               Provider<ApiService> provider) {
        return new VipPresenterFactory(membersInjector, provider);
    }
}
