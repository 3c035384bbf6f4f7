/*
 * Builds a new MakeMoneyPresenter on each get call. The ApiService from the provider goes into the
 * constructor, then the members injector fills the new instance's injected fields, so every call
 * yields a separate, fully injected presenter.
 */
package app.promotion.presenter;

import app.network.api.ApiService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for MakeMoneyPresenter; constructor takes ApiService, then member injection fills the rest.
 */
public final class MakeMoneyPresenterFactory implements Factory<MakeMoneyPresenter> {
  public final MembersInjector<MakeMoneyPresenter> membersInjector;

  public final Provider<ApiService> apiServiceProvider;

  public MakeMoneyPresenterFactory(MembersInjector<MakeMoneyPresenter> membersInjector, Provider<ApiService> apiServiceProvider) {
    this.membersInjector = membersInjector;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public MakeMoneyPresenter get() {
    MakeMoneyPresenter instance = new MakeMoneyPresenter(apiServiceProvider.get());
    // Member injection runs only after construction, so the constructor cannot rely on any field
    // that the injector sets.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<MakeMoneyPresenter> create(
      MembersInjector<MakeMoneyPresenter> membersInjector, Provider<ApiService> apiServiceProvider) {
    return new MakeMoneyPresenterFactory(membersInjector, apiServiceProvider);
  }
}
