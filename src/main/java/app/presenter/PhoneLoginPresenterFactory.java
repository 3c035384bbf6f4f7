/*
 * Produces PhoneLoginPresenter instances as a Dagger Factory. get() constructs each one with an
 * ApiService from apiServiceProvider, then hands it to membersInjector, so its injected fields are
 * set only after the constructor finishes. Each call to get() returns a separate presenter.
 * create() wraps the injector and the provider in a new factory.
 */
package app.presenter;

import app.network.api.ApiService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PhoneLoginPresenterFactory
    implements Factory<PhoneLoginPresenter> {
  public final MembersInjector<PhoneLoginPresenter> membersInjector;

  public final Provider<ApiService> apiServiceProvider;

  public PhoneLoginPresenterFactory(MembersInjector<PhoneLoginPresenter> membersInjector,
      Provider<ApiService> apiServiceProvider) {
    this.membersInjector = membersInjector;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public PhoneLoginPresenter get() {
    PhoneLoginPresenter instance = new PhoneLoginPresenter(apiServiceProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<PhoneLoginPresenter> create(
      MembersInjector<PhoneLoginPresenter> membersInjector,
      Provider<ApiService> apiServiceProvider) {
    return new PhoneLoginPresenterFactory(membersInjector, apiServiceProvider);
  }
}
