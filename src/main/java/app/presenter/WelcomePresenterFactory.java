/*
 * Returns a new WelcomePresenter from each get call. The ApiService from its provider goes into
 * the constructor, and the members injector then sets the presenter's remaining injected fields.
 */
package app.presenter;

import app.network.api.ApiService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for WelcomePresenter; constructor takes ApiService, then member injection fills the rest.
 */
public final class WelcomePresenterFactory implements Factory<WelcomePresenter> {
  public final MembersInjector<WelcomePresenter> membersInjector;

  public final Provider<ApiService> apiServiceProvider;

  public WelcomePresenterFactory(MembersInjector<WelcomePresenter> membersInjector, Provider<ApiService> apiServiceProvider) {
    this.membersInjector = membersInjector;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public WelcomePresenter get() {
    WelcomePresenter instance = new WelcomePresenter(apiServiceProvider.get());
    // Runs after construction, because injection needs the built instance, and runs before return,
    // so the caller gets a fully injected presenter.
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Only wraps the given injector and provider; no presenter is built until get is called.
   */
  public static Factory<WelcomePresenter> create(
      MembersInjector<WelcomePresenter> membersInjector, Provider<ApiService> apiServiceProvider) {
    return new WelcomePresenterFactory(membersInjector, apiServiceProvider);
  }
}
