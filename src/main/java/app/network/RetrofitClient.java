package app.network;

import app.network.interceptor.HeaderInterceptor;

import app.util.DebugLog;

import java.util.concurrent.TimeUnit;

import n.d0;
import n.n0.b_2;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * <br/>Describe:  Retrofit管理单例 <br/>
 */
public class RetrofitClient {

    /**
     * volatile is needed for the double-checked locking in getInstance(). Without it, another
     * thread could see a non-null reference to a client whose retrofit field is not yet fully
     * built.
     */
    public static volatile RetrofitClient instance = null;
    public Retrofit retrofit;

    public RetrofitClient() {

        // The base URL ends in "/", which Retrofit requires. Relative endpoint paths are resolved
        // under it. The scalars converter is registered before Gson because Retrofit uses the
        // first factory that accepts a type, and Gson would otherwise claim String bodies and
        // responses.
        retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example/index.php/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(createHttpClient())
                .build();

    }

    public static RetrofitClient getInstance() {
        //双锁机制

        if (instance == null) {
            synchronized (RetrofitClient.class) {
                // Checked again inside the lock so that two threads passing the outer check cannot
                // both construct a client.
                if (instance == null) {
                    instance = new RetrofitClient();
                }
            }
        }

        return instance;
    }


    /**
     * Every call returns a new proxy, but all of them share this one Retrofit configuration.
     */
    public <T> T createService(Class<T> service) {

        return retrofit.create(service);
    }


    public final d0 createHttpClient() {

        b_2 logHttpInterceptor = new b_2(new b_2.b_3() {
            @Override
            public void log(String message) {

                // Each line of HTTP traffic, including bodies at the level set below, is written
                // through DebugLog with the "RetrofitLog" tag.
                DebugLog.error("RetrofitLog","retrofitBack = " + message);

            }
        });
        logHttpInterceptor.d(b_2.a_2.BODY);

        HeaderInterceptor headerInterceptor = new HeaderInterceptor();

        d0.b_2 okBuilder = new d0.b_2();
        // Interceptors run in the order they are added, so the logging interceptor is added first,
        // ahead of the header interceptor.
        okBuilder.a(logHttpInterceptor);
        okBuilder.a(headerInterceptor);
        okBuilder.l(true);

        //超时设置（秒）
        okBuilder.e(60, TimeUnit.SECONDS);
        // All three limits are given in seconds: 60 for the first, 20 for each of the other two.
        okBuilder.k(20, TimeUnit.SECONDS);
        okBuilder.n(20, TimeUnit.SECONDS);

        return okBuilder.c();
    }


}
