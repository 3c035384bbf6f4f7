/*
 * Builds ProfilePresenter instances for Dagger. get() calls the constructor with the provider's
 * ApiService and then runs the members injector, so injected fields are always set after
 * construction. Every get() call creates a new presenter, and nothing is cached. create() returns
 * a new factory holding the given injector and provider.
 */
package app.presenter;

import app.network.api.ApiService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ProfilePresenterFactory2
    implements Factory<ProfilePresenter> {
  public final MembersInjector<ProfilePresenter> membersInjector;

  public final Provider<ApiService> apiServiceProvider;

  public ProfilePresenterFactory2(MembersInjector<ProfilePresenter> membersInjector,
      Provider<ApiService> apiServiceProvider) {
    this.membersInjector = membersInjector;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ProfilePresenter get() {
    ProfilePresenter instance = new ProfilePresenter(apiServiceProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ProfilePresenter> create(
      MembersInjector<ProfilePresenter> membersInjector,
      Provider<ApiService> apiServiceProvider) {
    return new ProfilePresenterFactory2(membersInjector, apiServiceProvider);
  }
}
