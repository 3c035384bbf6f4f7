/*
 * Hand-built Dagger component: initialize chains the module factories from OkHttpClient to
 * Retrofit to ApiService, wrapping each in DoubleCheck, and getApiService reads the end of that
 * chain. Construction goes through Builder, which requires an AppModule.
 */
package app.di.activity;

import app.di.AppModule;
import app.di.ApiServiceFactory;
import app.di.ContextFactory;
import app.di.OkHttpClientFactory;
import app.di.RetrofitFactory;

import app.network.api.ApiService;

import dagger.internal.DoubleCheck;

import java.util.Objects;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class AppComponentImpl implements AppComponent {
  public Provider<OkHttpClient> provideOkHttpClientProvider;

  public Provider<Retrofit> provideRetrofitProvider;

  public Provider<ApiService> provideApiServiceProvider;

  public AppComponentImpl(AppComponentImpl.Builder builder) {
    initialize(builder);
  }

  public static AppComponentImpl.Builder builder() {
    return new AppComponentImpl.Builder();
  }

  public final void initialize(final AppComponentImpl.Builder builder) {

    // The context provider is created but not kept
    DoubleCheck.provider(ContextFactory.create(builder.appModule));

    // DoubleCheck memoizes the first get thread-safely, so each component shares one client, one
    // Retrofit and one ApiService. The order matters because each provider is passed into the next
    // factory.
    this.provideOkHttpClientProvider =
        DoubleCheck.provider(OkHttpClientFactory.create(builder.appModule));

    this.provideRetrofitProvider =
        DoubleCheck.provider(
            RetrofitFactory.create(builder.appModule, provideOkHttpClientProvider));

    this.provideApiServiceProvider =
        DoubleCheck.provider(ApiServiceFactory.create(builder.appModule, provideRetrofitProvider));
  }

  @Override
  public ApiService getApiService() {
    return provideApiServiceProvider.get();
  }

  public static final class Builder {
    public AppModule appModule;

    public Builder() {}

    public AppComponentImpl.Builder setAppModule(AppModule appModule) {
      this.appModule = Objects.requireNonNull(appModule, "appModule");
      return this;
    }

    public AppComponent build() {
      // setAppModule already rejects null, so this check catches a Builder on which setAppModule
      // was never called.
      if (appModule == null) {
        throw new IllegalStateException("appModule must be set");
      }
      return new AppComponentImpl(this);
    }
  }
}
