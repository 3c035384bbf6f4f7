/*
 * Dagger factory for SyncPresenter that constructs each presenter around the ApiService from its
 * provider and then runs the members injector.
 */
package app.presenter;

import app.network.api.ApiService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SyncPresenterFactory implements Factory<SyncPresenter> {
    public final MembersInjector<SyncPresenter> membersInjector;
    public final Provider<ApiService> provider;

    public SyncPresenterFactory(MembersInjector<SyncPresenter> membersInjector,
                                Provider<ApiService> provider) {
        this.membersInjector = membersInjector;
        this.provider = provider;
    }

    /**
     * Builds a new presenter on every call, injecting members after the constructor has stored the
     * service.
     */
    @Override
    public SyncPresenter get() {
        SyncPresenter instance = new SyncPresenter(provider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    /**
     * Static creator returning a factory over the given injector and provider.
     */
    public static Factory<SyncPresenter> create(MembersInjector<SyncPresenter> membersInjector,
                                                Provider<ApiService> provider) {
        return new SyncPresenterFactory(membersInjector, provider);
    }
}
