/*
 * Dagger factory that turns the Retrofit from its provider into an ApiService through
 * AppModule.provideApiService. AppComponentImpl wraps it in DoubleCheck, so get runs only once
 * there.
 */
package app.di;

import app.network.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiServiceFactory implements Factory<ApiService> {
  public final AppModule module;

  public final Provider<Retrofit> retrofitProvider;

  public ApiServiceFactory(AppModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiService get() {
    ApiService apiService = module.provideApiService(retrofitProvider.get());
    // A null from the module becomes a NullPointerException rather than a null dependency handed
    // to callers.
    if (apiService == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return apiService;
  }

  public static Factory<ApiService> create(AppModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiServiceFactory(module, retrofitProvider);
  }
}
