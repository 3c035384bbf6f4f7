/*
 * Builds a single shared Retrofit on the first getInstance() call and turns API interfaces into
 * implementations through createService. Every request goes to the ServerConfig.apiBase() base
 * URL. It uses an OkHttp client that logs full traffic, runs HeaderInterceptor and applies fixed
 * timeouts.
 */
package app.network;

import app.net.interceptor.HeaderInterceptor;

import app.config.ServerConfig;
import app.util.DebugLog;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * <br/>Describe:  Retrofit管理单例 <br/>
 */
public class RetrofitClient {

    /**
     * volatile makes the fully built client visible to threads that read it outside the
     * synchronized block.
     */
    public static volatile RetrofitClient instance = null;
    public Retrofit retrofit;

    public RetrofitClient() {

        // Scalars is registered before Gson, so String bodies and responses pass as raw text while
        // other types go through JSON. Retrofit rejects a base URL whose path lacks a trailing
        // slash.
        retrofit = new Retrofit.Builder()
                .baseUrl(ServerConfig.apiBase())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(createHttpClient())
                .build();

    }

    public static RetrofitClient getInstance() {
        //双锁机制

        if (instance == null) {
            synchronized (RetrofitClient.class) {
                // Rechecked under the lock so that threads passing the first check together build
                // only one client.
                if (instance == null) {
                    instance = new RetrofitClient();
                }
            }
        }

        return instance;
    }


    public <T> T createService(Class<T> service) {

        return retrofit.create(service);
    }


    public final OkHttpClient createHttpClient() {

        HttpLoggingInterceptor logHttpInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {

                DebugLog.error("RetrofitLog","retrofitBack = " + message);

            }
        });
        logHttpInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        HeaderInterceptor headerInterceptor = new HeaderInterceptor();

        OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();
        // Application interceptors run in the order added, so the logger prints each request
        // before HeaderInterceptor sees it.
        okBuilder.addInterceptor(logHttpInterceptor);
        okBuilder.addInterceptor(headerInterceptor);
        okBuilder.retryOnConnectionFailure(true);

        //超时设置（秒）
        okBuilder.connectTimeout(60, TimeUnit.SECONDS);
        // These bound each wait for data, not the whole call, so a steadily trickling response can
        // run past 20 seconds.
        okBuilder.readTimeout(20, TimeUnit.SECONDS);
        okBuilder.writeTimeout(20, TimeUnit.SECONDS);

        return okBuilder.build();
    }


}
