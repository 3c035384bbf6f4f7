/*
 * Dagger factory for AppointmentPresenter3. Each get() asks the ApiService provider for an
 * instance, passes it to the constructor and then runs the members injector on the new presenter.
 */
package app.presenter;

import app.network.api.ApiService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppointmentPresenterFactory2 implements Factory<AppointmentPresenter3> {
    public final MembersInjector<AppointmentPresenter3> membersInjector;
    public final Provider<ApiService> apiProvider;

    public AppointmentPresenterFactory2(MembersInjector<AppointmentPresenter3> membersInjector, Provider<ApiService> apiProvider) {
        this.membersInjector = membersInjector;
        this.apiProvider = apiProvider;
    }

    @Override
    public AppointmentPresenter3 get() {
        // The provider is queried on every call, so whether presenters share one ApiService
        // depends on how that provider is bound.
        AppointmentPresenter3 instance = new AppointmentPresenter3(this.apiProvider.get());
        this.membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<AppointmentPresenter3> create(MembersInjector<AppointmentPresenter3> membersInjector, Provider<ApiService> apiProvider) {
        return new AppointmentPresenterFactory2(membersInjector, apiProvider);
    }
}
