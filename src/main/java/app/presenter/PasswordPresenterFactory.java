/*
 * Dagger factory for PasswordPresenter. Each get() builds a new presenter from the ApiService
 * provider and then runs the members injector on it, so callers get a fresh, field-injected
 * instance on every request instead of a shared one.
 */
package app.presenter;

import app.network.api.ApiService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PasswordPresenterFactory implements Factory<PasswordPresenter> {
  public final MembersInjector<PasswordPresenter> membersInjector;

  public final Provider<ApiService> apiServiceProvider;

  public PasswordPresenterFactory(
      MembersInjector<PasswordPresenter> membersInjector, Provider<ApiService> apiServiceProvider) {
    this.membersInjector = membersInjector;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public PasswordPresenter get() {
    PasswordPresenter presenter = new PasswordPresenter(apiServiceProvider.get());
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  /**
   * Only wraps both arguments in a new factory. Neither provider is called until get().
   */
  public static Factory<PasswordPresenter> create(
      MembersInjector<PasswordPresenter> membersInjector, Provider<ApiService> apiServiceProvider) {
    return new PasswordPresenterFactory(membersInjector, apiServiceProvider);
  }
}
