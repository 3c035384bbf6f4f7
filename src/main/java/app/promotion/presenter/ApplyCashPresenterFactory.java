/*
 * Builds a CashDetailPresenter on each get call. Construction takes the ApiService from its
 * provider, and the members injector then completes the new instance before it is returned to
 * Dagger.
 */
package app.promotion.presenter;

import app.network.api.ApiService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for CashDetailPresenter; constructor takes ApiService, then member injection fills the rest.
 */
public final class ApplyCashPresenterFactory implements Factory<CashDetailPresenter> {
  /**
   * Injects whatever members the presenter declares for injection, after the constructor has run.
   */
  public final MembersInjector<CashDetailPresenter> membersInjector;

  public final Provider<ApiService> apiServiceProvider;

  public ApplyCashPresenterFactory(MembersInjector<CashDetailPresenter> membersInjector, Provider<ApiService> apiServiceProvider) {
    this.membersInjector = membersInjector;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public CashDetailPresenter get() {
    // The provider is consulted on every call, so a new presenter is made each time with the
    // ApiService the provider hands out then.
    CashDetailPresenter instance = new CashDetailPresenter(apiServiceProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<CashDetailPresenter> create(
      MembersInjector<CashDetailPresenter> membersInjector, Provider<ApiService> apiServiceProvider) {
    return new ApplyCashPresenterFactory(membersInjector, apiServiceProvider);
  }
}
