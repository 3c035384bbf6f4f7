/*
 * Fragment counterpart of the activity injector: injectMembers fills the BaseFragment members
 * through the wrapped injector, then sets the presenter field from the provider.
 * FragmentComponentImpl builds one of these per presenter type and passes a no-op base injector.
 */
package app.base.inject;

import com.rallarex.basisframe.base.BaseFragment;
import com.rallarex.basisframe.base.RxBaseFragment;

import dagger.MembersInjector;

import app.mvp.presenter.BasePresenter;

import javax.inject.Provider;

public final class RxFragmentMembersInjector<P extends BasePresenter> implements MembersInjector<RxBaseFragment<P>> {
    public final MembersInjector<BaseFragment> baseInjector;
    public final Provider<P> presenterProvider;
    
    public static <P extends BasePresenter> MembersInjector<RxBaseFragment<P>> create(
            MembersInjector<BaseFragment> baseInjector, Provider<P> presenterProvider) {
        return new RxFragmentMembersInjector<>(baseInjector, presenterProvider);
    }
    
    public RxFragmentMembersInjector(MembersInjector<BaseFragment> baseInjector, Provider<P> presenterProvider) {
        this.baseInjector = baseInjector;
        this.presenterProvider = presenterProvider;
    }
    
    @Override
    public void injectMembers(RxBaseFragment<P> instance) {
        // Null targets fail fast with NullPointerException before anything is injected.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        baseInjector.injectMembers(instance);
        // The provider is queried on every call, so injecting the same fragment twice replaces its
        // presenter with whatever the provider returns the second time.
        instance.presenter = presenterProvider.get();
    }
}
