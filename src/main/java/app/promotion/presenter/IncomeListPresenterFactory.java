/*
 * Supplies Dagger with a new IncomeListPresenter on each get. It passes the ApiService from its
 * provider to the constructor and then runs the members injector on the result to fill its other
 * injected fields.
 */
package app.promotion.presenter;

import app.network.api.ApiService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for IncomeListPresenter; constructor takes ApiService, then member injection fills the rest.
 */
public final class IncomeListPresenterFactory implements Factory<IncomeListPresenter> {
  public final MembersInjector<IncomeListPresenter> membersInjector;

  public final Provider<ApiService> apiServiceProvider;

  public IncomeListPresenterFactory(MembersInjector<IncomeListPresenter> membersInjector, Provider<ApiService> apiServiceProvider) {
    this.membersInjector = membersInjector;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public IncomeListPresenter get() {
    // The provider is asked for an ApiService on every call rather than once, so each presenter
    // receives its own lookup.
    IncomeListPresenter instance = new IncomeListPresenter(apiServiceProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Builds the factory from its two arguments without creating any presenter; presenters appear
   * only through get.
   */
  public static Factory<IncomeListPresenter> create(
      MembersInjector<IncomeListPresenter> membersInjector, Provider<ApiService> apiServiceProvider) {
    return new IncomeListPresenterFactory(membersInjector, apiServiceProvider);
  }
}
