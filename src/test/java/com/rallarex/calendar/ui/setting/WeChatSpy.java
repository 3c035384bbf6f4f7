/*
 * Shadows WXAPIFactory so that every IWXAPI the app creates is a dynamic proxy. The proxy records
 * each sendReq argument in the static SENT list, and last reads the requests back, newest first.
 * SENT is shared by all proxies and nothing here empties it, so it keeps requests from earlier
 * tests unless a test clears it.
 */
package com.rallarex.calendar.ui.setting;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * WeChat cannot run here: this shadow of the SDK's factory hands the app an installed-looking WeChat that
 * keeps every request the app sends (a PayReq, an auth or share request) and answers nothing, so no payment
 * is ever made. Use with @Config(shadows = WeChatSpy.class, instrumentedPackages = "com.tencent.mm.opensdk.openapi").
 */
@Implements(WXAPIFactory.class)
public class WeChatSpy {
    public static final List<BaseReq> SENT = new ArrayList<>();

    @Implementation
    protected static IWXAPI createWXAPI(Context context, String appId) {
        return api();
    }

    @Implementation
    protected static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return api();
    }

    /** The last request of this type the app sent to WeChat, or null. */
    public static <T extends BaseReq> T last(Class<T> type) {
        // Scans from the end, so the newest match is returned; isInstance also matches subclasses
        // of the type.
        for (int i = SENT.size() - 1; i >= 0; i--) {
            if (type.isInstance(SENT.get(i))) {
                return type.cast(SENT.get(i));
            }
        }
        return null;
    }

    private static IWXAPI api() {
        return (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class}, (proxy, method, args) -> {
            if (method.getName().equals("sendReq")) {
                // Only sendReq is recorded, and its first argument is assumed to be a BaseReq.
                SENT.add((BaseReq) args[0]);
            }
            // Every method answers by its return type: true for boolean, the largest int for int,
            // and null for everything else.
            Class<?> r = method.getReturnType();
            return r == boolean.class ? Boolean.TRUE : r == int.class ? Integer.MAX_VALUE : null;
        });
    }
}
