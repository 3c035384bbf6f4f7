/*
 * Dagger factory that creates an AddressSearchPresenter with its no-argument constructor and then
 * runs the members injector on it.
 */
package app.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class AddressSearchPresenterFactory implements Factory<AddressSearchPresenter> {
    public final MembersInjector<AddressSearchPresenter> membersInjector;

    public AddressSearchPresenterFactory(MembersInjector<AddressSearchPresenter> membersInjector) {
        this.membersInjector = membersInjector;
    }

    @Override
    public AddressSearchPresenter get() {
        // The new instance has no Retrofit until setInChina is called on it.
        AddressSearchPresenter instance = new AddressSearchPresenter();
        // Member injection runs after construction, so injected fields are not yet set inside the
        // constructor.
        this.membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<AddressSearchPresenter> create(MembersInjector<AddressSearchPresenter> membersInjector) {
        return new AddressSearchPresenterFactory(membersInjector);
    }
}
