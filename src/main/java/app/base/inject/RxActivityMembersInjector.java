/*
 * Dagger members injector for RxBaseActivity. It first runs the injector for the BaseActivity
 * part, then assigns the presenter field from a provider. It is built through create or the
 * constructor with both collaborators, and each injection call asks the provider once.
 */
package app.base.inject;

import com.rallarex.basisframe.base.BaseActivity;
import com.rallarex.basisframe.base.RxBaseActivity;

import dagger.MembersInjector;

import app.mvp.presenter.BasePresenter;

import javax.inject.Provider;

public final class RxActivityMembersInjector<P extends BasePresenter> implements MembersInjector<RxBaseActivity<P>> {
    public final MembersInjector<BaseActivity> baseInjector;
    public final Provider<P> presenterProvider;
    
    public static <P extends BasePresenter> MembersInjector<RxBaseActivity<P>> create(
            MembersInjector<BaseActivity> baseInjector, Provider<P> presenterProvider) {
        return new RxActivityMembersInjector<>(baseInjector, presenterProvider);
    }
    
    public RxActivityMembersInjector(MembersInjector<BaseActivity> baseInjector, Provider<P> presenterProvider) {
        this.baseInjector = baseInjector;
        this.presenterProvider = presenterProvider;
    }
    
    @Override
    public void injectMembers(RxBaseActivity<P> instance) {
        // A null target is rejected before either collaborator is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Base members go in first so the presenter is set last; whether each call yields a fresh
        // presenter depends on the provider passed in.
        baseInjector.injectMembers(instance);
        instance.presenter = presenterProvider.get();
    }
}
