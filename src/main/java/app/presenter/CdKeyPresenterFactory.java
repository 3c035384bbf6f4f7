/*
 * Builds CdKeyPresenter instances through Dagger's Factory interface. get() takes an ApiService
 * from the provider to call the constructor, then runs the members injector on the new instance,
 * so field injection always comes after construction. Each get() call returns a new presenter.
 * create() only wraps the two dependencies in a new factory.
 */
package app.presenter;

import app.network.api.ApiService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class CdKeyPresenterFactory implements Factory<CdKeyPresenter> {
    public final MembersInjector<CdKeyPresenter> membersInjector;

    public final Provider<ApiService> apiServiceProvider;

    public CdKeyPresenterFactory(
        MembersInjector<CdKeyPresenter> membersInjector,
        Provider<ApiService> apiServiceProvider) {
        this.membersInjector = membersInjector;
        this.apiServiceProvider = apiServiceProvider;
    }

    @Override
    public CdKeyPresenter get() {
        CdKeyPresenter instance = new CdKeyPresenter(apiServiceProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<CdKeyPresenter> create(
        MembersInjector<CdKeyPresenter> membersInjector,
        Provider<ApiService> apiServiceProvider) {
        return new CdKeyPresenterFactory(membersInjector, apiServiceProvider);
    }
}
