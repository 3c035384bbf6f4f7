/*
 * Dagger factory for PayPresenter. get() constructs a presenter with the ApiService from its
 * provider, then applies the members injector, so every call returns a new instance with
 * constructor and field dependencies both set.
 */
package app.presenter;

import app.network.api.ApiService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PayPresenterFactory implements Factory<PayPresenter> {
  public final MembersInjector<PayPresenter> membersInjector;

  public final Provider<ApiService> apiServiceProvider;

  public PayPresenterFactory(
      MembersInjector<PayPresenter> membersInjector, Provider<ApiService> apiServiceProvider) {
    this.membersInjector = membersInjector;
    this.apiServiceProvider = apiServiceProvider;
  }

  /**
   * Construction must come before injectMembers, because injection works on an existing object.
   */
  @Override
  public PayPresenter get() {
    PayPresenter presenter = new PayPresenter(apiServiceProvider.get());
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<PayPresenter> create(
      MembersInjector<PayPresenter> membersInjector, Provider<ApiService> apiServiceProvider) {
    return new PayPresenterFactory(membersInjector, apiServiceProvider);
  }
}
