/*
 * Gives Dagger a fresh CalendarPresenter on each get call. The ApiService comes from its provider
 * for the constructor, and then the members injector runs on the result.
 */
package app.presenter;

import app.network.api.ApiService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for CalendarPresenter; constructor takes ApiService, then member injection fills the rest.
 */
public final class CalendarPresenterFactory implements Factory<CalendarPresenter> {
  /**
   * Applied only after construction; both fields are final and are set once in the constructor.
   */
  public final MembersInjector<CalendarPresenter> membersInjector;

  public final Provider<ApiService> apiServiceProvider;

  public CalendarPresenterFactory(MembersInjector<CalendarPresenter> membersInjector, Provider<ApiService> apiServiceProvider) {
    this.membersInjector = membersInjector;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public CalendarPresenter get() {
    // The provider is asked again on every get, so each presenter receives whatever ApiService the
    // provider yields at that moment.
    CalendarPresenter instance = new CalendarPresenter(apiServiceProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<CalendarPresenter> create(
      MembersInjector<CalendarPresenter> membersInjector, Provider<ApiService> apiServiceProvider) {
    return new CalendarPresenterFactory(membersInjector, apiServiceProvider);
  }
}
