// Stand-in for the Baidu location SDK's LocationClient (com.baidu.location), which no registry here serves
// and whose positioning needs a device. A fix comes only from Android's own location service (the last
// known position of the GPS, network or passive provider, which this machine has only when it is given
// one); it is turned into BD-09 and reverse geocoded with Android's Geocoder where one is present. Without
// a position or the permission the listeners get a failure (type 62). Results arrive on the main thread.
package com.baidu.location;

import android.content.Context;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationClient {
    private final Context context;
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean started;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    /** Starts the client; like the SDK, a start delivers one result. */
    public void start() {
        if (started) {
            return;
        }
        started = true;
        requestLocation();
    }

    public void stop() {
        started = false;
    }

    /** Asks for one result; ignored while the client is stopped. */
    public void requestLocation() {
        if (!started) {
            return;
        }
        new Thread(() -> {
            BDLocation result = locate();
            mainHandler.post(() -> {
                if (!started) {
                    return;
                }
                for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(result);
                }
            });
        }, "location").start();
    }

    private BDLocation locate() {
        BDLocation result = new BDLocation();
        Location fix = lastKnownFix();
        if (fix == null) {
            // Every failure comes back as type 62 here, including a missing permission. The SDK
            // also reports other codes, such as 63 for a network failure and 167 for a server
            // failure.
            return result;
        }
        result.setLocType(LocationManager.GPS_PROVIDER.equals(fix.getProvider())
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
        LatLng bd = new CoordinateConverter().from(CoordinateConverter.CoordType.GPS)
                .coord(new LatLng(fix.getLatitude(), fix.getLongitude())).convert();
        result.setLatitude(bd.latitude);
        result.setLongitude(bd.longitude);
        String countryCode = null;
        if (Geocoder.isPresent()) {
            try {
                List<android.location.Address> found = new Geocoder(context, Locale.getDefault())
                        .getFromLocation(fix.getLatitude(), fix.getLongitude(), 5);
                if (found != null && !found.isEmpty()) {
                    android.location.Address a = found.get(0);
                    countryCode = a.getCountryCode();
                    String line = a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null;
                    result.setAddress(new Address(line, a.getCountryName(), countryCode, a.getLocality()));
                    List<Poi> pois = new ArrayList<>();
                    for (android.location.Address each : found) {
                        if (each.getFeatureName() != null) {
                            pois.add(new Poi(each.getFeatureName()));
                        }
                    }
                    result.setPoiList(pois);
                    if (a.getFeatureName() != null) {
                        result.setLocationDescribe("在" + a.getFeatureName() + "附近");
                    }
                }
            } catch (Exception ignored) {
                // No geocoding service: the fix keeps its coordinates only.
            }
        }
        if (countryCode != null) {
            result.setLocationWhere("CN".equalsIgnoreCase(countryCode)
                    ? BDLocation.LOCATION_WHERE_IN_CN : BDLocation.LOCATION_WHERE_OUT_CN);
        } else {
            result.setLocationWhere(CoordinateConverter.outOfChina(fix.getLatitude(), fix.getLongitude())
                    ? BDLocation.LOCATION_WHERE_OUT_CN : BDLocation.LOCATION_WHERE_IN_CN);
        }
        return result;
    }

    private Location lastKnownFix() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER,
                LocationManager.PASSIVE_PROVIDER}) {
            try {
                Location candidate = manager.getLastKnownLocation(provider);
                if (candidate != null && (best == null || candidate.getTime() > best.getTime())) {
                    best = candidate;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // Not permitted or no such provider: try the next one.
            }
        }
        return best;
    }
}
