/*
 * Dagger factory for PosterPresenter. get() takes an ApiService from the provider, passes it to
 * the constructor and then injects the remaining fields, so each call creates a separate
 * presenter.
 */
package app.presenter;

import app.network.api.ApiService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PosterPresenterFactory implements Factory<PosterPresenter> {
  public final MembersInjector<PosterPresenter> membersInjector;

  public final Provider<ApiService> apiServiceProvider;

  public PosterPresenterFactory(
      MembersInjector<PosterPresenter> membersInjector, Provider<ApiService> apiServiceProvider) {
    this.membersInjector = membersInjector;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public PosterPresenter get() {
    PosterPresenter presenter = new PosterPresenter(apiServiceProvider.get());
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  /**
   * Static helper that stores both arguments in a new factory. Nothing is provided until get()
   * runs.
   */
  public static Factory<PosterPresenter> create(
      MembersInjector<PosterPresenter> membersInjector, Provider<ApiService> apiServiceProvider) {
    return new PosterPresenterFactory(membersInjector, apiServiceProvider);
  }
}
