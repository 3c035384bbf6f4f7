/*
 * Supplies CalendarPushSettingPresenter objects to Dagger, constructing each with the ApiService
 * from the provider and then running the members injector on it.
 */
package app.presenter;

import app.network.api.ApiService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for CalendarPushSettingPresenter; every get() returns a fresh instance.
 */
public final class CardPresenterFactory implements Factory<CalendarPushSettingPresenter> {
    public final MembersInjector<CalendarPushSettingPresenter> membersInjector;
    public final Provider<ApiService> provider;

    public CardPresenterFactory(MembersInjector<CalendarPushSettingPresenter> membersInjector, Provider<ApiService> provider) {
        this.membersInjector = membersInjector;
        this.provider = provider;
    }

    /**
     * The provider is queried on each call, so each presenter receives whatever ApiService the
     * provider yields at that moment.
     */
    @Override
    public CalendarPushSettingPresenter get() {
        CalendarPushSettingPresenter instance = new CalendarPushSettingPresenter(provider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    /**
     * Static creator that wraps both dependencies in a new factory.
     */
    public static Factory<CalendarPushSettingPresenter> create(MembersInjector<CalendarPushSettingPresenter> membersInjector, Provider<ApiService> provider) {
        return new CardPresenterFactory(membersInjector, provider);
    }
}
