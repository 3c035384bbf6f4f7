/*
 * Dagger factory that builds AppointmentPresenter2 with an ApiService taken from the provider and
 * then runs the members injector on it.
 */
package app.presenter;

import app.network.api.ApiService;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginPresenterFactory implements Factory<AppointmentPresenter2> {
    public final MembersInjector<AppointmentPresenter2> membersInjector;
    public final Provider<ApiService> apiProvider;

    public LoginPresenterFactory(MembersInjector<AppointmentPresenter2> membersInjector, Provider<ApiService> apiProvider) {
        this.membersInjector = membersInjector;
        this.apiProvider = apiProvider;
    }

    @Override
    public AppointmentPresenter2 get() {
        // Constructor injection comes first and member injection second, so the constructor can
        // use the ApiService but not injected fields.
        AppointmentPresenter2 instance = new AppointmentPresenter2(this.apiProvider.get());
        this.membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<AppointmentPresenter2> create(MembersInjector<AppointmentPresenter2> membersInjector, Provider<ApiService> apiProvider) {
        return new LoginPresenterFactory(membersInjector, apiProvider);
    }
}
