// Stand-in for the Baidu map SDK's SDKInitializer (com.baidu.mapapi), which no registry here serves.
// The real one loads the native map engine and checks the app key; here it only keeps the context and
// the coordinate system the app asked for.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context context;
    private static CoordType coordType = CoordType.BD09LL;

    public static void initialize(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static void setCoordType(CoordType type) {
        coordType = type;
    }

    public static CoordType getCoordType() {
        return coordType;
    }
}
