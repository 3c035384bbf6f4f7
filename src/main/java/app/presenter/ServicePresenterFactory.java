/*
 * Dagger factory for ServicePresenter. Every get() makes a new presenter from the ApiService
 * provider and then lets the members injector set its fields, so no instance is cached here.
 */
package app.presenter;

import app.network.api.ApiService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ServicePresenterFactory implements Factory<ServicePresenter> {
  public final MembersInjector<ServicePresenter> membersInjector;

  public final Provider<ApiService> apiServiceProvider;

  public ServicePresenterFactory(
      MembersInjector<ServicePresenter> membersInjector, Provider<ApiService> apiServiceProvider) {
    this.membersInjector = membersInjector;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ServicePresenter get() {
    ServicePresenter presenter = new ServicePresenter(apiServiceProvider.get());
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  /**
   * Static creation point that only stores the injector and provider. Neither is used until get().
   */
  public static Factory<ServicePresenter> create(
      MembersInjector<ServicePresenter> membersInjector, Provider<ApiService> apiServiceProvider) {
    return new ServicePresenterFactory(membersInjector, apiServiceProvider);
  }
}
