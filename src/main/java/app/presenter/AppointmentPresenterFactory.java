/*
 * Dagger factory for AppointmentPresenter: get() takes the ApiService from the provider,
 * constructs the presenter with it and applies the members injector.
 */
package app.presenter;

import app.network.api.ApiService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AppointmentPresenterFactory implements Factory<AppointmentPresenter> {
    public final MembersInjector<AppointmentPresenter> membersInjector;
    public final Provider<ApiService> provider;

    public AppointmentPresenterFactory(MembersInjector<AppointmentPresenter> membersInjector,
                                       Provider<ApiService> provider) {
        this.membersInjector = membersInjector;
        this.provider = provider;
    }

    /**
     * A new presenter is built on every call, and member injection runs after construction, so it
     * sees the service already set.
     */
    @Override
    public AppointmentPresenter get() {
        AppointmentPresenter instance = new AppointmentPresenter(provider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    /**
     * Static entry that only wraps the two arguments in a new factory.
     */
    public static Factory<AppointmentPresenter> create(MembersInjector<AppointmentPresenter> membersInjector,
                                                       Provider<ApiService> provider) {
        return new AppointmentPresenterFactory(membersInjector, provider);
    }
}
