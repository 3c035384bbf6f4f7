/*
 * Dagger factory for RequestPresenter. Each get() creates a new presenter around the provider's
 * ApiService and then completes it through the members injector before returning it.
 */
package app.presenter;

import app.network.api.ApiService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class RequestPresenterFactory implements Factory<RequestPresenter> {
  public final MembersInjector<RequestPresenter> membersInjector;

  public final Provider<ApiService> apiServiceProvider;

  public RequestPresenterFactory(
      MembersInjector<RequestPresenter> membersInjector, Provider<ApiService> apiServiceProvider) {
    this.membersInjector = membersInjector;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public RequestPresenter get() {
    // The provider is asked for an ApiService on every call, so each presenter gets whatever
    // instance the provider supplies at that moment.
    RequestPresenter presenter = new RequestPresenter(apiServiceProvider.get());
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<RequestPresenter> create(
      MembersInjector<RequestPresenter> membersInjector, Provider<ApiService> apiServiceProvider) {
    return new RequestPresenterFactory(membersInjector, apiServiceProvider);
  }
}
