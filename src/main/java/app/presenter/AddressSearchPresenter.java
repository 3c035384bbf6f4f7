/*
 * Searches places by keyword on either the AMap REST API or the Google Maps Places API and hands
 * the results to a SearchView. setInChina picks the host and builds the Retrofit instance from the
 * shared builder, so it must run before searchAddress. searchAddress sends the query on an IO
 * thread. Back on the main thread it converts each result's location into the map SDK's coordinate
 * system as a "lng,lat" string, gathers the results in the model's pois list for either source and
 * passes the model to the view.
 */
package app.presenter;

import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.rallarex.calendar.model.AddressModel;
import com.rallarex.calendar.model.PoisBean;

import app.config.ServerConfig;
import app.mvp.presenter.BasePresenter;
import app.network.api.ApiService;
import app.net.interceptor.HeaderInterceptor;
import app.util.DebugLog;

import app.calendar.view.SearchView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class AddressSearchPresenter extends BasePresenter<SearchView> {
    /**
     * Null until setInChina runs; searchAddress uses it directly, so searching first throws a
     * NullPointerException.
     */
    public Retrofit retrofit;
    /**
     * setInChina only swaps the base URL on this shared builder before each build. Retrofit tries
     * converters in the order added, so String and primitive bodies go to the scalars converter
     * and everything else goes to Gson. The initializer calls buildHttpClient during construction,
     * which works because that method reads no fields.
     */
    public final Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(buildHttpClient());

    /**
     * Client with full body logging, the header interceptor, a 60 s connect timeout and 20 s read
     * and write timeouts.
     */
    public final OkHttpClient buildHttpClient() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(message -> DebugLog.error("RetrofitLog", "retrofitBack = " + message));
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        HeaderInterceptor headerInterceptor = new HeaderInterceptor();
        OkHttpClient.Builder httpClient  = new OkHttpClient.Builder();
        // Application interceptors run in the order added, so the logger sees each request before
        // HeaderInterceptor handles it, and any change that interceptor makes does not appear in
        // the log.
        httpClient.addInterceptor(loggingInterceptor);
        httpClient.addInterceptor(headerInterceptor);
        httpClient.retryOnConnectionFailure(false);
        httpClient.connectTimeout(60, TimeUnit.SECONDS);
        httpClient.readTimeout(20, TimeUnit.SECONDS);
        httpClient.writeTimeout(20, TimeUnit.SECONDS);
        return httpClient.build();
    }

    /**
     * true selects the AMap base and false the Google Maps base. Each call builds a new Retrofit
     * that replaces the previous one. Both bases end in a slash, so the relative paths in
     * searchAddress resolve under them.
     */
    public void setInChina(boolean isGaode) {
        if (isGaode) {
            retrofitBuilder.baseUrl(ServerConfig.outsideBase("https://restapi.amap.com/v3/"));
        } else {
            retrofitBuilder.baseUrl(ServerConfig.outsideBase("https://maps.googleapis.com/maps/api/"));
        }
        retrofit = retrofitBuilder.build();
    }

    /**
     * isGaode must match the value last passed to setInChina, or the relative path is resolved
     * against the other host.
     */
    public void searchAddress(boolean isGaode, String cityCode, String keyword) {
        String url;
        if (isGaode) {
            // The keyword and city code are appended as given, so the caller must supply any URL
            // encoding they need.
            url = "place/text?keywords=" + keyword + "&city=" + cityCode +
                  "&output=json&offset=20&page=1&key=YOUR_AMAP_KEY&extensions=all";
        } else {
            url = "place/findplacefromtext/json?key=YOUR_GOOGLE_API_KEY" +
                  "&input=" + keyword +
                  "&inputtype=textquery&fields=formatted_address%2Cname%2Cgeometry";
        }
        // The request runs on an IO thread and its results arrive on the main thread, so the
        // callbacks can touch the view directly.
        retrofit.create(ApiService.class).getAddress(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AddressModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(AddressModel model) {
                        try {
                            List<PoisBean> pois;
                            // For the Google response, results arrive in candidates. Each one gets
                            // address from formatted_address and a converted location, and they
                            // are then stored in pois, so the view reads the same fields as for
                            // AMap.
                            if (!isGaode) {
                                pois = model.getCandidates();
                                ArrayList<PoisBean> poisList = new ArrayList<>();
                                if (pois != null && !pois.isEmpty()) {
                                    // Status becomes "1" only when at least one candidate came
                                    // back; with none, the model goes to the view unchanged.
                                    model.setStatus("1");
                                    for (PoisBean bean : pois) {
                                        // geometry.location is a raw map keyed "lat" and "lng".
                                        // Gson fills untyped maps with Double for JSON numbers,
                                        // which the casts below rely on.
                                        HashMap location = bean.getGeometry().getLocation();
                                        String locationStr = location.get("lng") + "," + location.get("lat");
                                        Log.i("old locationStr", locationStr);
                                        LatLng venueLatLng = new LatLng((double) location.get("lat"), (double) location.get("lng"));
                                        // The GPS source type treats the point as a GPS fix before
                                        // converting it into the map SDK's system.
                                        CoordinateConverter converter = new CoordinateConverter()
                                                .from(CoordinateConverter.CoordType.GPS)
                                                .coord(venueLatLng);

                                        LatLng converted = converter.convert();

                                        bean.setAddress(bean.getFormatted_address());
                                        // The location is stored longitude first, matching the
                                        // "lng,lat" order of AMap results.
                                        bean.setLocation(converted.longitude + "," + converted.latitude);
                                        poisList.add(bean);
                                    }
                                    model.setPois(poisList);
                                }
                            } else {
                                ArrayList<PoisBean> poisList = new ArrayList<>();
                                pois = model.getPois();
                                if (pois != null && !pois.isEmpty()) {
                                    for (PoisBean bean : pois) {
                                        // Expected as "lng,lat", for example "116.48,39.99" gives
                                        // lng=116.48 and lat=39.99; LatLng takes latitude first.
                                        String locationStr = bean.getLocation();
                                        // A location without a comma, or with a part that is not a
                                        // number, throws here. The catch below then skips the view
                                        // update for the whole response.
                                        double lng = Double.parseDouble(locationStr.split(",")[0]);
                                        double lat = Double.parseDouble(locationStr.split(",")[1]);
                                        LatLng venueLatLng = new LatLng(lat, lng);
                                        // The COMMON source type is used here, unlike the GPS type
                                        // used for Google results.
                                        CoordinateConverter converter = new CoordinateConverter()
                                                .from(CoordinateConverter.CoordType.COMMON)
                                                .coord(venueLatLng);
                                        LatLng converted = converter.convert();

                                        bean.setLocation(converted.longitude + "," + converted.latitude);
                                        poisList.add(bean);
                                    }
                                    model.setPois(poisList);
                                }
                            }
                            view.onAddressResult(model);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and parsing errors are printed only, and the view is not told.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }
}
