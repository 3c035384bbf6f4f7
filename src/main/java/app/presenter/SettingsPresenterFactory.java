/*
 * Dagger factory for SettingsPresenter that pairs constructor injection of ApiService, taken from
 * the provider, with member injection through the stored injector.
 */
package app.presenter;

import app.network.api.ApiService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SettingsPresenterFactory implements Factory<SettingsPresenter> {
    public final MembersInjector<SettingsPresenter> membersInjector;
    public final Provider<ApiService> provider;

    public SettingsPresenterFactory(MembersInjector<SettingsPresenter> membersInjector,
                                    Provider<ApiService> provider) {
        this.membersInjector = membersInjector;
        this.provider = provider;
    }

    /**
     * Each call pulls the service, builds a new presenter, injects its members and returns it.
     */
    @Override
    public SettingsPresenter get() {
        SettingsPresenter instance = new SettingsPresenter(provider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    /**
     * Static creator; neither dependency is used until get().
     */
    public static Factory<SettingsPresenter> create(MembersInjector<SettingsPresenter> membersInjector,
                                                    Provider<ApiService> provider) {
        return new SettingsPresenterFactory(membersInjector, provider);
    }
}
