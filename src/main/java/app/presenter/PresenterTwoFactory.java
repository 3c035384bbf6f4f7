/*
 * Produces an AiChatPresenter whenever get is called. It builds the presenter with the ApiService
 * from the provider, then lets the members injector set the presenter's other injected fields.
 */
package app.presenter;

import app.network.api.ApiService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for AiChatPresenter; constructor takes ApiService, then member injection fills the rest.
 */
public final class PresenterTwoFactory implements Factory<AiChatPresenter> {
  public final MembersInjector<AiChatPresenter> membersInjector;

  public final Provider<ApiService> apiServiceProvider;

  public PresenterTwoFactory(MembersInjector<AiChatPresenter> membersInjector, Provider<ApiService> apiServiceProvider) {
    this.membersInjector = membersInjector;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public AiChatPresenter get() {
    // Each call makes a new presenter, so two get calls never share one instance.
    AiChatPresenter instance = new AiChatPresenter(apiServiceProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Lets generated code obtain the factory without calling the constructor; it does no work beyond
   * that.
   */
  public static Factory<AiChatPresenter> create(
      MembersInjector<AiChatPresenter> membersInjector, Provider<ApiService> apiServiceProvider) {
    return new PresenterTwoFactory(membersInjector, apiServiceProvider);
  }
}
