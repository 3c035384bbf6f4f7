// Stand-in for the Baidu map SDK's SDKInitializer (com.baidu.mapapi), which no registry here serves.
// The real one loads the native map engine and checks the app key; here there is neither, and nothing
// reads the coordinate system back, so both calls do nothing.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context ctx) {
    }

    public static void setCoordType(CoordType type) {
    }
}
