/*
 * Dagger factory that builds a SharePresenter with an ApiService from the provider and then runs
 * the members injector on it.
 */
package app.presenter;

import app.network.api.ApiService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReminderPresenterFactory implements Factory<SharePresenter> {
    public final MembersInjector<SharePresenter> membersInjector;
    /**
     * Queried once per get(), not when the factory is built.
     */
    public final Provider<ApiService> apiProvider;

    public ReminderPresenterFactory(MembersInjector<SharePresenter> membersInjector, Provider<ApiService> apiProvider) {
        this.membersInjector = membersInjector;
        this.apiProvider = apiProvider;
    }

    @Override
    public SharePresenter get() {
        // A new presenter is created on every get(); the factory keeps no instance of its own.
        SharePresenter instance = new SharePresenter(this.apiProvider.get());
        this.membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<SharePresenter> create(MembersInjector<SharePresenter> membersInjector, Provider<ApiService> apiProvider) {
        return new ReminderPresenterFactory(membersInjector, apiProvider);
    }
}
