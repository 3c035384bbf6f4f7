package app.presenter;

import app.network.api.ApiService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for CardPresenter; every get() returns a fresh instance.
 */
public final class CardPresenterFactory implements Factory<CardPresenter> {
    public final MembersInjector<CardPresenter> membersInjector;
    public final Provider<ApiService> provider;

    public CardPresenterFactory(MembersInjector<CardPresenter> membersInjector, Provider<ApiService> provider) {
        this.membersInjector = membersInjector;
        this.provider = provider;
    }

    @Override
    public CardPresenter get() {
        CardPresenter instance = new CardPresenter(provider.get());
        // Injected members are set only after the constructor returns.
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<CardPresenter> create(MembersInjector<CardPresenter> membersInjector, Provider<ApiService> provider) {
        return new CardPresenterFactory(membersInjector, provider);
    }
}
