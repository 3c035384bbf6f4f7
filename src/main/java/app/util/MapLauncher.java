/*
 * Opens a location in the Baidu or Gaode map app by sending a VIEW intent with that app's URI
 * scheme to its package, with install checks done through the package manager. Incoming
 * coordinates go to Baidu unchanged, while the Gaode path first converts them with
 * convertCoordinate.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.rallarex.basisframe.MyApplication;

public class MapLauncher {

    // Converts BD-09 coordinates to GCJ-02.
    public static LatLng convertCoordinate(LatLng source) {
        // Removes a fixed offset, turns the point into a radius and angle, applies small sine and
        // cosine corrections to each, then converts back to Cartesian.
        double x = source.longitude - 0.0065;
        double y = source.latitude - 0.006;
        double z = Math.sqrt(x * x + y * y) - Math.sin(y * 52.35987755982988D) * 2.0E-5D;
        double theta = Math.atan2(y, x) - Math.cos(x * 52.35987755982988D) * 3.0E-6D;
        double latitude = z * Math.sin(theta);
        double longitude = z * Math.cos(theta);
        // LatLng takes latitude first.
        return new LatLng(latitude, longitude);
    }

    public static boolean isBaiduMapInstalled() {
        return isPackageInstalled("com.baidu.BaiduMap");
    }

    public static boolean isGaodeMapInstalled() {
        return isPackageInstalled("com.autonavi.minimap");
    }

    public static boolean isPackageInstalled(String packageName) {
        boolean installed = false;
        PackageInfo info = null;
        try {
            // Flags 0 asks only for basic info; NameNotFoundException leaves info null, which
            // yields false.
            info = MyApplication.context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
        }

        if (info != null) {
            installed = true;
        }

        return installed;
    }

    public static void openBaiduMap(Context context, String title, double latitude, double longitude) {
        Log.i("old locationStr now", longitude + "," + latitude);
        // The location parameter lists latitude before longitude, the reverse of the log line
        // above.
        String uriString = "baidumap://map/marker?location=" + latitude + "," + longitude + "&title=" + title + "&src=" + "andr.examplecorp.todoList";
        DebugLog.error("uriString_BaiDu", uriString);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // Restricting the intent to this package makes startActivity throw
        // ActivityNotFoundException when the app is missing, so callers should check
        // isBaiduMapInstalled first.
        intent.setPackage("com.baidu.BaiduMap");
        intent.setData(Uri.parse(uriString));
        context.startActivity(intent);
    }

    public static void openGaodeMap(Context context, String title, double latitude, double longitude) {
        // Gaode receives converted coordinates, unlike the Baidu path above.
        LatLng converted = convertCoordinate(new LatLng(latitude, longitude));
        String uriString = "androidamap://viewMap?sourceApplication=" + "maxuslife" + "&lat=" + converted.latitude + "&lon=" + converted.longitude + "&poiname=" + title + "&dev=0";
        DebugLog.error("uriString_GaoDe", uriString);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setPackage("com.autonavi.minimap");
        intent.setData(Uri.parse(uriString));
        context.startActivity(intent);
    }
}
