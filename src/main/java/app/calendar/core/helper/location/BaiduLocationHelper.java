/*
 * Receives each Baidu SDK location result and treats only GPS and network fixes as success. It
 * forwards the outcome to whichever callback form the instance was built with.
 */
package app.calendar.core.helper.location;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;

/**
 * Listener for BaiduLocationClient that splits the SDK's results into a fix and a failure, for either
 * of the two callback forms the screens use.
 */
public class BaiduLocationHelper extends BDAbstractLocationListener {

    public interface LocationCallback {
        void onLocationReceived(BDLocation location);

        void onError();
    }

    public interface Callback {
        void onLocationSuccess(BDLocation location);

        void onLocationFailed();
    }

    /**
     * Each constructor sets exactly one of these two fields and leaves the other null, which is
     * why onReceiveLocation checks both before calling.
     */
    private LocationCallback locationCallback;
    private Callback callback;

    public BaiduLocationHelper(LocationCallback locationCallback) {
        this.locationCallback = locationCallback;
    }

    public BaiduLocationHelper(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // A null result, and any location type other than these two, counts as a failure.
        boolean fixed = location != null && (location.getLocType() == BDLocation.TypeGpsLocation
                || location.getLocType() == BDLocation.TypeNetWorkLocation);
        if (fixed) {
            if (locationCallback != null) locationCallback.onLocationReceived(location);
            if (callback != null) callback.onLocationSuccess(location);
        } else {
            if (locationCallback != null) locationCallback.onError();
            if (callback != null) callback.onLocationFailed();
        }
    }
}
