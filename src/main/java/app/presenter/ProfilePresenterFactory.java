/*
 * Dagger factory whose product is SelectNoticePresenter. It builds the presenter with the
 * provider's ApiService and then lets the members injector fill the remaining fields.
 */
package app.presenter;

import app.network.api.ApiService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ProfilePresenterFactory implements Factory<SelectNoticePresenter> {
    public final MembersInjector<SelectNoticePresenter> membersInjector;
    public final Provider<ApiService> provider;

    public ProfilePresenterFactory(MembersInjector<SelectNoticePresenter> membersInjector,
                                   Provider<ApiService> provider) {
        this.membersInjector = membersInjector;
        this.provider = provider;
    }

    /**
     * Constructs first and injects second, returning a distinct presenter every time it is called.
     */
    @Override
    public SelectNoticePresenter get() {
        SelectNoticePresenter instance = new SelectNoticePresenter(provider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    /**
     * Wraps the injector and provider in a new factory.
     */
    public static Factory<SelectNoticePresenter> create(MembersInjector<SelectNoticePresenter> membersInjector,
                                                        Provider<ApiService> provider) {
        return new ProfilePresenterFactory(membersInjector, provider);
    }
}
