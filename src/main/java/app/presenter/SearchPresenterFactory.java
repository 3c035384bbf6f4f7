/*
 * Dagger factory that creates an OrderPresenter from an ApiService supplied by the provider and
 * then applies member injection.
 */
package app.presenter;

import app.network.api.ApiService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchPresenterFactory implements Factory<OrderPresenter> {
    public final MembersInjector<OrderPresenter> membersInjector;
    public final Provider<ApiService> apiProvider;

    public SearchPresenterFactory(MembersInjector<OrderPresenter> membersInjector, Provider<ApiService> apiProvider) {
        this.membersInjector = membersInjector;
        this.apiProvider = apiProvider;
    }

    @Override
    public OrderPresenter get() {
        // The provider is asked for an ApiService on each call, after which injectMembers fills
        // the presenter's injected fields.
        OrderPresenter instance = new OrderPresenter(this.apiProvider.get());
        this.membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<OrderPresenter> create(MembersInjector<OrderPresenter> membersInjector, Provider<ApiService> apiProvider) {
        // Only wraps the constructor.
        return new SearchPresenterFactory(membersInjector, apiProvider);
    }
}
