/*
 * Builds a new AiCalendarPresenter on every get call. The constructor receives the ApiService
 * taken from its provider, then the members injector fills the remaining injected fields before
 * the instance is returned.
 */
package app.presenter;

import app.network.api.ApiService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for AiCalendarPresenter; constructor takes ApiService, then member injection fills the rest.
 */
public final class AiListingPresenterFactory implements Factory<AiCalendarPresenter> {
  public final MembersInjector<AiCalendarPresenter> membersInjector;

  public final Provider<ApiService> apiServiceProvider;

  public AiListingPresenterFactory(MembersInjector<AiCalendarPresenter> membersInjector, Provider<ApiService> apiServiceProvider) {
    this.membersInjector = membersInjector;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public AiCalendarPresenter get() {
    AiCalendarPresenter instance = new AiCalendarPresenter(apiServiceProvider.get());
    // Must follow construction, because injection needs the instance; a presenter returned before
    // this line would lack its injected members.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Only wraps the two arguments in a new factory, so nothing is built until get is called.
   */
  public static Factory<AiCalendarPresenter> create(
      MembersInjector<AiCalendarPresenter> membersInjector, Provider<ApiService> apiServiceProvider) {
    return new AiListingPresenterFactory(membersInjector, apiServiceProvider);
  }
}
