/*
 * Creates HomePresenter objects as a Dagger Factory. get() builds each presenter with an
 * ApiService taken from the provider, then calls injectMembers on it, so injected fields are
 * filled only after the constructor has run. Every get() call yields a fresh instance. The static
 * create() method returns a new factory holding the given dependencies.
 */
package app.presenter;

import app.network.api.ApiService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class HomePresenterFactory
    implements Factory<HomePresenter> {
  public final MembersInjector<HomePresenter> membersInjector;

  public final Provider<ApiService> apiServiceProvider;

  public HomePresenterFactory(MembersInjector<HomePresenter> membersInjector,
      Provider<ApiService> apiServiceProvider) {
    this.membersInjector = membersInjector;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public HomePresenter get() {
    HomePresenter instance = new HomePresenter(apiServiceProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<HomePresenter> create(
      MembersInjector<HomePresenter> membersInjector,
      Provider<ApiService> apiServiceProvider) {
    return new HomePresenterFactory(membersInjector, apiServiceProvider);
  }
}
