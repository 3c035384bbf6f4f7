/*
 * Fragment-level component that gets its ApiService from an AppComponent and wires a presenter
 * into each of its two fragments. initialize builds, in this order, an ApiService bridge, a
 * presenter provider per fragment, an RxFragmentMembersInjector with a no-op base injector, and a
 * delegating injector per concrete fragment class. The inject methods only forward to those
 * injectors. Builder needs both the AppComponent and a FragmentModule before build.
 */
package app.di.activity;

import app.activity.provider.ActivityFactory;
import app.activity.provider.FragmentFactory;
import app.activity.provider.FragmentModule;

import app.base.inject.RxFragmentMembersInjector;

import app.network.api.ApiService;

import app.presenter.SubscribePresenterFactory;
import app.presenter.AiChatPresenter;
import app.presenter.PresenterTwoFactory;
import app.presenter.SubscribePresenter;

import com.rallarex.basisframe.base.BaseFragment;
import com.rallarex.basisframe.base.RxBaseFragment;
import com.rallarex.calendar.ui.home.AiCreateTodoFragment;
import com.rallarex.calendar.ui.home.fragment.SubscribeFragment;

import dagger.MembersInjector;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import java.util.Objects;

import javax.inject.Provider;

public final class FragmentComponentImpl implements FragmentComponent {
  public Provider<ApiService> apiServiceProvider;

  public Provider<SubscribePresenter> presenterProvider;

  public MembersInjector<RxBaseFragment<SubscribePresenter>> rxSubscribeFragmentInjector;

  public MembersInjector<SubscribeFragment> subscribeInjector;

  public Provider<AiChatPresenter> helperProvider;

  public MembersInjector<RxBaseFragment<AiChatPresenter>> rxAiCreateTodoFragmentInjector;

  public MembersInjector<AiCreateTodoFragment> aiCreateTodoInjector;

  public FragmentComponentImpl(FragmentComponentImpl.Builder builder) {
    initialize(builder);
  }

  public static FragmentComponentImpl.Builder builder() {
    return new FragmentComponentImpl.Builder();
  }

  public final void initialize(final FragmentComponentImpl.Builder builder) {

    // The module providers are created but not kept
    ActivityFactory.create(builder.fragmentModule);

    FragmentFactory.create(builder.fragmentModule);

    // Bridges to the parent component: the AppComponent is captured from the builder once, and
    // each get asks it for the ApiService again, throwing NullPointerException on null. Caching is
    // left to the parent; with AppComponentImpl every call returns the same instance.
    this.apiServiceProvider =
        new Factory<ApiService>() {
          public final AppComponent appComponent = builder.appComponent;

          @Override
          public ApiService get() {
            ApiService apiService = appComponent.getApiService();
            Objects.requireNonNull(apiService, "Cannot return null from a non-@Nullable component method");
            return apiService;
          }
        };

    // Unlike the app-level providers, this presenter provider is not wrapped in DoubleCheck. It
    // takes the ApiService bridge, so apiServiceProvider has to be assigned before this line.
    this.presenterProvider = SubscribePresenterFactory.create(MembersInjectors.<SubscribePresenter>noOp(), apiServiceProvider);

    // The base injector is a no-op, so injecting a SubscribeFragment only assigns its presenter.
    this.rxSubscribeFragmentInjector =
        RxFragmentMembersInjector.create(
            MembersInjectors.<BaseFragment>noOp(),
            presenterProvider);

    // delegatingTo lets the injector typed for RxBaseFragment serve the concrete SubscribeFragment
    // class.
    this.subscribeInjector = MembersInjectors.delegatingTo(rxSubscribeFragmentInjector);

    // Like the Subscribe presenter, a new AiChatPresenter is created for each injected fragment.
    this.helperProvider = PresenterTwoFactory.create(MembersInjectors.<AiChatPresenter>noOp(), apiServiceProvider);

    // Same wiring for AiCreateTodoFragment, with the AiChatPresenter provider in place of the
    // subscribe one.
    this.rxAiCreateTodoFragmentInjector =
        RxFragmentMembersInjector.create(
            MembersInjectors.<BaseFragment>noOp(),
            helperProvider);

    this.aiCreateTodoInjector = MembersInjectors.delegatingTo(rxAiCreateTodoFragmentInjector);
  }

  @Override
  public void injectAiCreateTodoFragment(AiCreateTodoFragment fragment) {
    aiCreateTodoInjector.injectMembers(fragment);
  }

  @Override
  public void injectSubscribeFragment(SubscribeFragment fragment) {
    subscribeInjector.injectMembers(fragment);
  }

  public static final class Builder {
    public AppComponent appComponent;

    public FragmentModule fragmentModule;

    public Builder() {}

    public FragmentComponentImpl.Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Objects.requireNonNull(appComponent, "appComponent");
      return this;
    }

    public FragmentComponentImpl.Builder setFragmentModule(FragmentModule fragmentModule) {
      this.fragmentModule = Objects.requireNonNull(fragmentModule, "fragmentModule");
      return this;
    }

    public FragmentComponent build() {
      // Both setters already reject null, so these checks catch a setter that was never called,
      // and each exception names the missing part.
      if (fragmentModule == null) {
        throw new IllegalStateException("fragmentModule must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException("appComponent must be set");
      }
      return new FragmentComponentImpl(this);
    }
  }
}
