/*
 * Dagger factory that, on each get(), constructs a WechatLoginPresenter with an ApiService from
 * the provider and then runs the members injector on it.
 */
package app.presenter;

import app.network.api.ApiService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class WechatLoginPresenterFactory implements Factory<WechatLoginPresenter> {
    public final MembersInjector<WechatLoginPresenter> membersInjector;
    public final Provider<ApiService> apiProvider;

    public WechatLoginPresenterFactory(MembersInjector<WechatLoginPresenter> membersInjector, Provider<ApiService> apiProvider) {
        this.membersInjector = membersInjector;
        this.apiProvider = apiProvider;
    }

    @Override
    public WechatLoginPresenter get() {
        WechatLoginPresenter instance = new WechatLoginPresenter(this.apiProvider.get());
        // Member injection runs only after the constructor has stored the ApiService.
        this.membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<WechatLoginPresenter> create(MembersInjector<WechatLoginPresenter> membersInjector, Provider<ApiService> apiProvider) {
        // Wraps the constructor; each call yields a separate factory.
        return new WechatLoginPresenterFactory(membersInjector, apiProvider);
    }
}
