/*
 * Dagger factory for SmsCodePresenter: each get() constructs the presenter with the provider's
 * ApiService, then hands it to the members injector.
 */
package app.presenter;

import app.network.api.ApiService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SmsCodePresenterFactory implements Factory<SmsCodePresenter> {
    public final MembersInjector<SmsCodePresenter> membersInjector;
    public final Provider<ApiService> provider;

    public SmsCodePresenterFactory(MembersInjector<SmsCodePresenter> membersInjector,
                                   Provider<ApiService> provider) {
        this.membersInjector = membersInjector;
        this.provider = provider;
    }

    /**
     * Member injection follows construction, so the service is already in place, and a new
     * presenter is returned per call.
     */
    @Override
    public SmsCodePresenter get() {
        SmsCodePresenter instance = new SmsCodePresenter(provider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    /**
     * Wraps the two dependencies without resolving them.
     */
    public static Factory<SmsCodePresenter> create(MembersInjector<SmsCodePresenter> membersInjector,
                                                   Provider<ApiService> provider) {
        return new SmsCodePresenterFactory(membersInjector, provider);
    }
}
