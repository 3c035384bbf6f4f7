/*
 * Hands Dagger a new CashListPresenter per get call. The constructor is given the ApiService from
 * its provider, and member injection then fills the presenter's remaining fields.
 */
package app.promotion.presenter;

import app.network.api.ApiService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for CashListPresenter; constructor takes ApiService, then member injection fills the rest.
 */
public final class CashListPresenterFactory implements Factory<CashListPresenter> {
  public final MembersInjector<CashListPresenter> membersInjector;

  public final Provider<ApiService> apiServiceProvider;

  /**
   * Stores both collaborators once; they stay fixed for the factory's lifetime because the fields
   * are final.
   */
  public CashListPresenterFactory(MembersInjector<CashListPresenter> membersInjector, Provider<ApiService> apiServiceProvider) {
    this.membersInjector = membersInjector;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public CashListPresenter get() {
    CashListPresenter instance = new CashListPresenter(apiServiceProvider.get());
    // Follows construction, so the ApiService is set before the other members are injected into
    // this same instance.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<CashListPresenter> create(
      MembersInjector<CashListPresenter> membersInjector, Provider<ApiService> apiServiceProvider) {
    return new CashListPresenterFactory(membersInjector, apiServiceProvider);
  }
}
