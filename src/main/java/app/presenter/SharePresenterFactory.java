/*
 * Supplies SharePresenter2 objects as a Dagger Factory. get() constructs one with the ApiService
 * from the provider and then runs injectMembers on it, so injected fields come after construction.
 * Each get() call returns a new instance. create() builds a factory from the two dependencies.
 */
package app.presenter;

import app.network.api.ApiService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SharePresenterFactory
    implements Factory<SharePresenter2> {
  public final MembersInjector<SharePresenter2> membersInjector;

  public final Provider<ApiService> apiServiceProvider;

  public SharePresenterFactory(MembersInjector<SharePresenter2> membersInjector,
      Provider<ApiService> apiServiceProvider) {
    this.membersInjector = membersInjector;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public SharePresenter2 get() {
    SharePresenter2 instance = new SharePresenter2(apiServiceProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<SharePresenter2> create(
      MembersInjector<SharePresenter2> membersInjector,
      Provider<ApiService> apiServiceProvider) {
    return new SharePresenterFactory(membersInjector, apiServiceProvider);
  }
}
