/*
 * Dagger factory that creates CalendarEventPresenter instances, each wired to the ApiService the
 * provider supplies when get() is called.
 */
package app.presenter;

import app.network.api.ApiService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class CalendarEventPresenterFactory implements Factory<CalendarEventPresenter> {
    public final MembersInjector<CalendarEventPresenter> membersInjector;
    public final Provider<ApiService> provider;

    public CalendarEventPresenterFactory(MembersInjector<CalendarEventPresenter> membersInjector,
                                         Provider<ApiService> provider) {
        this.membersInjector = membersInjector;
        this.provider = provider;
    }

    /**
     * Returns a fresh presenter per call, and the members injector runs once the constructor has
     * stored the service.
     */
    @Override
    public CalendarEventPresenter get() {
        CalendarEventPresenter instance = new CalendarEventPresenter(provider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }

    /**
     * Builds the factory from the injector and provider without calling either.
     */
    public static Factory<CalendarEventPresenter> create(MembersInjector<CalendarEventPresenter> membersInjector,
                                                         Provider<ApiService> provider) {
        return new CalendarEventPresenterFactory(membersInjector, provider);
    }
}
