/*
 * Dagger factory that builds an ActivityPresenter around the ApiService from its provider, then
 * runs the members injector on it before handing it out.
 */
package app.presenter;

import app.network.api.ApiService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ActivityPresenterFactory implements Factory<ActivityPresenter> {
    public final MembersInjector<ActivityPresenter> membersInjector;
    public final Provider<ApiService> provider;

    public ActivityPresenterFactory(MembersInjector<ActivityPresenter> membersInjector, Provider<ApiService> provider) {
        this.membersInjector = membersInjector;
        this.provider = provider;
    }

    /**
     * Constructor injection comes first and member injection second, so injected fields are set on
     * an object that already holds its service. Each call returns a new presenter.
     */
    @Override
    public ActivityPresenter get() {
        ActivityPresenter instance = new ActivityPresenter(provider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<ActivityPresenter> create(MembersInjector<ActivityPresenter> membersInjector,
                                                    Provider<ApiService> provider) {
        return new ActivityPresenterFactory(membersInjector, provider);
    }
}
