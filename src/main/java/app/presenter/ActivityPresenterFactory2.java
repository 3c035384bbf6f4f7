/*
 * Dagger factory for ActivityPresenter2. get() builds a new presenter with the ApiService from the
 * provider, then runs the members injector on it, so each call returns a fresh instance with both
 * constructor and field dependencies set.
 */
package app.presenter;

import app.network.api.ApiService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ActivityPresenterFactory2 implements Factory<ActivityPresenter2> {
  public final MembersInjector<ActivityPresenter2> membersInjector;
  public final Provider<ApiService> apiServiceProvider;

  public ActivityPresenterFactory2(
      MembersInjector<ActivityPresenter2> membersInjector, Provider<ApiService> apiServiceProvider) {
    this.membersInjector = membersInjector;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override public ActivityPresenter2 get() {
    ActivityPresenter2 presenter = new ActivityPresenter2(apiServiceProvider.get());
    // Field injection needs the finished object, so it runs after the constructor, which takes
    // only the ApiService.
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<ActivityPresenter2> create(
      MembersInjector<ActivityPresenter2> membersInjector,
      Provider<ApiService> apiServiceProvider) {
    return new ActivityPresenterFactory2(membersInjector, apiServiceProvider);
  }
}
