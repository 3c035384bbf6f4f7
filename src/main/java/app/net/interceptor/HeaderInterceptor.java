/*
 * OkHttp interceptor that copies each outgoing request and stamps it with device, session,
 * language and app-version headers read from UserStore before passing it on down the chain.
 */
package app.net.interceptor;

import android.os.Build;

import app.util.UserStore;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {

    /**
     * The literal contains no "-debug", so this returns "1.6.5".
     */
    public final String appVersion() {
        return "1.6.5".replace("-debug", "");
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request.Builder newBuilder = chain.request().newBuilder();
        // addHeader appends, so a Content-Type already on the request stays alongside this one;
        // the header() calls below replace any existing value instead.
        newBuilder.addHeader("Content-Type", "application/json; charset=UTF-8");
        newBuilder.header("REGISTRATIONID", UserStore.getJPushId());
        newBuilder.header("DEVICEID", UserStore.getDeviceId());
        newBuilder.header("BRAND", Build.BRAND);
        newBuilder.header("DEVICEIDTYPE", "android");
        newBuilder.header("DEVICELANGUAGE", UserStore.getLanguageCode());
        newBuilder.header("SESSIONID", UserStore.getSessionId());
        newBuilder.header("APPVERSION", appVersion());
        newBuilder.header("PRODUCT", "calpro");
        return chain.proceed(newBuilder.build());
    }
}
