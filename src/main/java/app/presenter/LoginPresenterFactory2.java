/*
 * Serves LoginPresenter objects through Dagger's Factory contract. get() passes the provider's
 * ApiService into the constructor and then calls the members injector on the result, so field
 * injection happens after construction. A new presenter is returned on every call. create() builds
 * a new factory around the same two dependencies.
 */
package app.presenter;

import app.network.api.ApiService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class LoginPresenterFactory2
    implements Factory<LoginPresenter> {
  public final MembersInjector<LoginPresenter> membersInjector;

  public final Provider<ApiService> apiServiceProvider;

  public LoginPresenterFactory2(MembersInjector<LoginPresenter> membersInjector,
      Provider<ApiService> apiServiceProvider) {
    this.membersInjector = membersInjector;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public LoginPresenter get() {
    LoginPresenter instance = new LoginPresenter(apiServiceProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<LoginPresenter> create(
      MembersInjector<LoginPresenter> membersInjector,
      Provider<ApiService> apiServiceProvider) {
    return new LoginPresenterFactory2(membersInjector, apiServiceProvider);
  }
}
