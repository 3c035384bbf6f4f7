/*
 * Dagger factory for UpdatePresenter. get() builds a new presenter around the provider's
 * ApiService, then runs the members injector so its injected fields are set before the caller
 * receives it.
 */
package app.presenter;

import app.network.api.ApiService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class UpdatePresenterFactory implements Factory<UpdatePresenter> {
  public final MembersInjector<UpdatePresenter> membersInjector;
  public final Provider<ApiService> apiServiceProvider;

  public UpdatePresenterFactory(
      MembersInjector<UpdatePresenter> membersInjector, Provider<ApiService> apiServiceProvider) {
    this.membersInjector = membersInjector;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override public UpdatePresenter get() {
    UpdatePresenter presenter = new UpdatePresenter(apiServiceProvider.get());
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  /**
   * Returns a new factory holding both arguments. The provider is only asked for an ApiService
   * inside get().
   */
  public static Factory<UpdatePresenter> create(
      MembersInjector<UpdatePresenter> membersInjector, Provider<ApiService> apiServiceProvider) {
    return new UpdatePresenterFactory(membersInjector, apiServiceProvider);
  }
}
