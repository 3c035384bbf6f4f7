/*
 * Dagger factory for SchedulePresenter. get() constructs a presenter from the provider's
 * ApiService and then runs the members injector, so each call returns a new instance with its
 * injected fields filled.
 */
package app.presenter;

import app.network.api.ApiService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SchedulePresenterFactory implements Factory<SchedulePresenter> {
  public final MembersInjector<SchedulePresenter> membersInjector;
  public final Provider<ApiService> apiServiceProvider;

  public SchedulePresenterFactory(MembersInjector<SchedulePresenter> membersInjector,
      Provider<ApiService> apiServiceProvider) {
    this.membersInjector = membersInjector;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override public SchedulePresenter get() {
    SchedulePresenter presenter = new SchedulePresenter(apiServiceProvider.get());
    // Injection has to follow construction because the members injector only sets fields on an
    // existing object.
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<SchedulePresenter> create(
      MembersInjector<SchedulePresenter> membersInjector,
      Provider<ApiService> apiServiceProvider) {
    return new SchedulePresenterFactory(membersInjector, apiServiceProvider);
  }
}
