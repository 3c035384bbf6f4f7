/*
 * Dagger factory that builds Retrofit from AppModule, taking the OkHttpClient from the provider it
 * was created with. AppComponentImpl passes its memoized client provider, so every Retrofit it
 * builds uses that one client.
 */
package app.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class RetrofitFactory implements Factory<Retrofit> {
  public final AppModule module;

  public final Provider<OkHttpClient> okHttpClientProvider;

  public RetrofitFactory(AppModule module, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    // The client is fetched on every get, so the provider passed in decides whether clients are
    // reused; a null Retrofit is turned into a NullPointerException.
    Retrofit retrofit = module.provideRetrofit(okHttpClientProvider.get());
    if (retrofit == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return retrofit;
  }

  public static Factory<Retrofit> create(AppModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new RetrofitFactory(module, okHttpClientProvider);
  }
}
