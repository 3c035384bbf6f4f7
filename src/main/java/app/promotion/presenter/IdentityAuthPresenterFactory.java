/*
 * Makes an IdentityAuthPresenter whenever get is called. The ApiService comes from its provider
 * for the constructor, then the members injector sets the remaining injected fields on the new
 * instance before it is returned.
 */
package app.promotion.presenter;

import app.network.api.ApiService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for IdentityAuthPresenter; constructor takes ApiService, then member injection fills the rest.
 */
public final class IdentityAuthPresenterFactory implements Factory<IdentityAuthPresenter> {
  public final MembersInjector<IdentityAuthPresenter> membersInjector;

  public final Provider<ApiService> apiServiceProvider;

  public IdentityAuthPresenterFactory(MembersInjector<IdentityAuthPresenter> membersInjector, Provider<ApiService> apiServiceProvider) {
    this.membersInjector = membersInjector;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public IdentityAuthPresenter get() {
    // A new presenter is built per call, so no state carries over between two presenters from this
    // factory.
    IdentityAuthPresenter instance = new IdentityAuthPresenter(apiServiceProvider.get());
    // Must come after the constructor, which supplies the ApiService, and before the return, so
    // that the caller receives a completed presenter.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<IdentityAuthPresenter> create(
      MembersInjector<IdentityAuthPresenter> membersInjector, Provider<ApiService> apiServiceProvider) {
    return new IdentityAuthPresenterFactory(membersInjector, apiServiceProvider);
  }
}
