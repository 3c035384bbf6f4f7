/*
 * Makes a new PtpPresenter on each get. The ApiService from its provider is passed to the
 * constructor, and then member injection fills the rest of the new presenter.
 */
package app.presenter;

import app.network.api.ApiService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for PtpPresenter; constructor takes ApiService, then member injection fills the rest.
 */
public final class PtpPresenterFactory implements Factory<PtpPresenter> {
  public final MembersInjector<PtpPresenter> membersInjector;

  public final Provider<ApiService> apiServiceProvider;

  /**
   * Keeps both arguments as final fields for later get calls.
   */
  public PtpPresenterFactory(MembersInjector<PtpPresenter> membersInjector, Provider<ApiService> apiServiceProvider) {
    this.membersInjector = membersInjector;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public PtpPresenter get() {
    PtpPresenter instance = new PtpPresenter(apiServiceProvider.get());
    // Runs on the finished object, because injection needs the constructed instance, and it runs
    // before return, so callers never see a half-filled presenter.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<PtpPresenter> create(
      MembersInjector<PtpPresenter> membersInjector, Provider<ApiService> apiServiceProvider) {
    return new PtpPresenterFactory(membersInjector, apiServiceProvider);
  }
}
