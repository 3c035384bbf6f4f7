/*
 * Builds the network stack by hand: an OkHttpClient with logging and header interceptors, a
 * Retrofit on top of it, and the ApiService created from that Retrofit, plus the stored Context.
 * Each method makes a new object per call; sharing one instance is left to the Dagger factories
 * and DoubleCheck providers in app.di.
 */
package app.di;

import android.content.Context;

import app.network.api.ApiService;

import app.config.ServerConfig;
import app.util.DebugLog;

import app.net.interceptor.HeaderInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class AppModule {
    public Context appContext;

    public AppModule(Context context) {
        this.appContext = context;
    }

    public Context getContext() {
        return appContext;
    }

    public OkHttpClient provideOkHttpClient() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                // Every HTTP log line is routed through DebugLog.error under the RetrofitLog tag,
                // and at BODY level that includes request and response bodies.
                DebugLog.error("RetrofitLog", "retrofitBack = " + message);
            }
        });
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        HeaderInterceptor headerInterceptor = new HeaderInterceptor();

        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Application interceptors run in the order added, so the logger sees each request before
        // HeaderInterceptor gets to change it.
        builder.addInterceptor(httpLoggingInterceptor);
        builder.addInterceptor(headerInterceptor);
        builder.retryOnConnectionFailure(true);
        builder.connectTimeout(3, TimeUnit.MINUTES);
        builder.readTimeout(1, TimeUnit.MINUTES);
        builder.writeTimeout(1, TimeUnit.MINUTES);
        return builder.build();
    }

    public Retrofit provideRetrofit(OkHttpClient okHttpClient) {
        // Retrofit tries converters in the order added: the scalars converter takes String and
        // primitive bodies, and Gson handles the rest. The RxJava2 adapter lets ApiService methods
        // return Rx types.
        return new Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(ServerConfig.apiBase())
                .client(okHttpClient)
                .build();
    }

    public ApiService provideApiService(Retrofit retrofit) {
        return retrofit.create(ApiService.class);
    }

}
