/*
 * Holds one Baidu LocationClient built from the given context. It passes registration, start, stop
 * and single location requests straight through, and results go to the registered
 * BaiduLocationHelper listeners.
 */
package app.calendar.core.location;

import android.content.Context;

import com.baidu.location.LocationClient;

import app.calendar.core.helper.location.BaiduLocationHelper;

/**
 * The app's location client over the Baidu SDK's: one per application (MyApplication.locationClient)
 * or per screen, with listeners registered under the app's own names.
 */
public class BaiduLocationClient {
    private final LocationClient client;

    public BaiduLocationClient(Context context) {
        client = new LocationClient(context);
    }

    /**
     * Results reach the listener through its onReceiveLocation override.
     */
    public void registerListener(BaiduLocationHelper listener) {
        client.registerLocationListener(listener);
    }

    public void unregisterListener(BaiduLocationHelper listener) {
        client.unRegisterLocationListener(listener);
    }

    public void start() {
        client.start();
    }

    public void stop() {
        client.stop();
    }

    public void requestLocation() {
        client.requestLocation();
    }
}
