package app.net.interceptor;

import android.os.Build;

import app.util.UserStore;

import java.io.IOException;

import n.a0;
import n.g0;
import n.i0;

public class HeaderInterceptor implements a0 {

    /**
     * Strips a "-debug" suffix, e.g. "1.6.5-debug" gives "1.6.5"; the literal here comes out
     * unchanged.
     */
    public final String appVersion() {
        return "1.6.5".replace("-debug", "");
    }

    @Override
    public i0 intercept(a0.a_2 chain) throws IOException {
        // The UserStore values are read each time intercept runs, so a changed session id appears
        // on the next request.
        g0.a_2 newBuilder = chain.request().g();
        newBuilder.a("Content-Type", "application/json; charset=UTF-8");
        newBuilder.g("REGISTRATIONID", UserStore.getJPushId());
        newBuilder.g("DEVICEID", UserStore.getDeviceId());
        newBuilder.g("BRAND", Build.BRAND);
        newBuilder.g("DEVICEIDTYPE", "android");
        newBuilder.g("DEVICELANGUAGE", UserStore.getLanguageCode());
        newBuilder.g("SESSIONID", UserStore.getSessionId());
        newBuilder.g("APPVERSION", appVersion());
        newBuilder.g("PRODUCT", "calpro");
        return chain.c(newBuilder.b());
    }
}
