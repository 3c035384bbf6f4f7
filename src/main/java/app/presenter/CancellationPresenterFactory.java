/*
 * Creates a CancellationPresenter per get call. The ApiService is pulled from its provider for the
 * constructor, and the members injector then completes the instance before it is handed back.
 */
package app.presenter;

import app.network.api.ApiService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for CancellationPresenter; constructor takes ApiService, then member injection fills the rest.
 */
public final class CancellationPresenterFactory implements Factory<CancellationPresenter> {
  public final MembersInjector<CancellationPresenter> membersInjector;

  public final Provider<ApiService> apiServiceProvider;

  /**
   * Only stores the two collaborators; no presenter exists until get runs.
   */
  public CancellationPresenterFactory(MembersInjector<CancellationPresenter> membersInjector, Provider<ApiService> apiServiceProvider) {
    this.membersInjector = membersInjector;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public CancellationPresenter get() {
    CancellationPresenter instance = new CancellationPresenter(apiServiceProvider.get());
    // Comes after the constructor, so the ApiService is already set when the remaining members are
    // injected into the same instance that is returned.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<CancellationPresenter> create(
      MembersInjector<CancellationPresenter> membersInjector, Provider<ApiService> apiServiceProvider) {
    return new CancellationPresenterFactory(membersInjector, apiServiceProvider);
  }
}
