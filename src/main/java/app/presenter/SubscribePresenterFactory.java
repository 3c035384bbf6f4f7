/*
 * Creates SubscribePresenter instances through the Dagger Factory interface. get() takes an
 * ApiService from apiServiceProvider for the constructor, then runs membersInjector on the new
 * object, so field injection always follows construction. A fresh presenter comes back on every
 * call. create() wraps both dependencies in a new factory.
 */
package app.presenter;

import app.network.api.ApiService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SubscribePresenterFactory
    implements Factory<SubscribePresenter> {
  public final MembersInjector<SubscribePresenter> membersInjector;

  public final Provider<ApiService> apiServiceProvider;

  public SubscribePresenterFactory(MembersInjector<SubscribePresenter> membersInjector,
      Provider<ApiService> apiServiceProvider) {
    this.membersInjector = membersInjector;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public SubscribePresenter get() {
    SubscribePresenter instance = new SubscribePresenter(apiServiceProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<SubscribePresenter> create(
      MembersInjector<SubscribePresenter> membersInjector,
      Provider<ApiService> apiServiceProvider) {
    return new SubscribePresenterFactory(membersInjector, apiServiceProvider);
  }
}
