/*
 * Lets the user pick an address for a schedule: the device's current location, an entry from
 * recent history, a search suggestion, or free text. initView starts the Baidu location client and
 * SDK, asks for location permissions and loads the stored history. Once coarse location is
 * granted, a listener fills the current-location row and records the city and whether the device
 * is in China. Typing while a network is available hides the current-location group and asks the
 * presenter for suggestions, which come back through onAddressResult; empty text brings the recent
 * list back. Every exit returns RESULT_OK, with a PoisBean under "result_location_info" or the
 * typed text under "result_location_address".
 */
package com.rallarex.calendar.ui.home;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.Poi;
import com.baidu.location.PoiRegion;
import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rallarex.basisframe.base.RxBaseActivity;
import com.rallarex.calendar.R;
import com.rallarex.calendar.model.AddressModel;
import com.rallarex.calendar.model.PoisBean;
import com.rallarex.calendar.ui.home.adapter.LocationAdapter;
import com.rallarex.calendar.widget.ClearTextEditText;

import app.di.AppComponentHolder;
import app.di.activity.ActivityComponentImpl;
import app.activity.provider.ActivityModule;
import app.calendar.core.location.BaiduLocationClient;
import app.calendar.core.helper.location.BaiduLocationHelper;
import app.presenter.AddressSearchPresenter;
import app.util.AppUtils;
import app.util.ToastUtils2;
import app.util.UserStore;
import app.calendar.permission.PermissionCallback;
import app.calendar.permission.PermissionRequester;
import app.calendar.view.SearchView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 编辑事件日程添加地址，选择当前地址和搜索地址
 */

public class SelectLocationActivity extends RxBaseActivity<AddressSearchPresenter> implements SearchView, PermissionCallback {

    @BindView(R.id.tv_clear_location)
    TextView tvClearLocation;
    @BindView(R.id.et_location)
    ClearTextEditText etLocation;
    @BindView(R.id.group_pos_text)
    Group groupPosText;
    @BindView(R.id.tv_cur_location_content)
    TextView tvCurLocationContent;
    @BindView(R.id.location_rv)
    RecyclerView locationRv;

    /**
     * Set from each successful fix and null until then. In-China searches pass it as the region.
     */
    private String city;
    /**
     * Holds "longitude,latitude" from the latest fix.
     */
    private String coordinate;
    private BaiduLocationClient locationClient;
    private BaiduLocationHelper locationListener;
    private PermissionRequester permissionHelper;
    private PoisBean currentPoi;// 当前位置
    private ArrayList<PoisBean> recentPois; //最近地址
    private boolean inChina = true; // 搜索范围 true为中国国内
    private LocationAdapter locationAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_location;
    }

    @Override
    public void initView() {
        // The text is set before initSearchViews registers the change callback, so this prefill
        // starts no search.
        String defaultAddress = getIntent().getStringExtra("address");
        if (!TextUtils.isEmpty(defaultAddress)) {
            etLocation.setText(defaultAddress);
        }

        // 初始化定位客户端和百度地图SDK
        locationClient = new BaiduLocationClient(getApplicationContext());
        // The SDK and its coordinate type are set before any location request is made, so fixes
        // come back as BD09LL.
        SDKInitializer.initialize(getContext());
        SDKInitializer.setCoordType(CoordType.BD09LL);

        // Must exist before initLocationList fills it and before saveRecentPoi or the empty-text
        // branch use it.
        recentPois = new ArrayList<>();
        setTitleText(getString(R.string.select_from_location));
        initSearchViews();
        initLocationList();
    }

    @Override
    public void initInjector() {
        // Builds the activity component from the app component and injects this activity's
        // dependencies.
        ActivityComponentImpl.builder()
                .activityModule(new ActivityModule(this))
                .appComponent(AppComponentHolder.getInstance())
                .build().injectSelectLocationActivity(this);
    }

    private void initSearchViews() {
        tvCurLocationContent.setHint(getString(R.string.my_location));

        permissionHelper = new PermissionRequester(this, this);
        // Grants come back through onRequestPermissionsResult, which PermissionRequester turns
        // into onPermissionResult calls.
        permissionHelper.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION});

        // 搜索的框如果没有内容，要显示当前定位,和组显示当前定位
        etLocation.setOnTextChangeCallback(this::onSearchTextChanged);
    }

    private void onSearchTextChanged(CharSequence s, int start, int before, int count) {
        // The raw text is used, so text made only of spaces still starts a search.
        String trim = s.toString();
        // With no network the change is ignored, so neither the list nor the current-location
        // group changes.
        if (!AppUtils.isNetworkAvailable(this)) {
            return;
        }
        if (!TextUtils.isEmpty(trim)) {
            groupPosText.setVisibility(View.GONE);
            String region;
            //搜索范围为国内时，使用当前城市
            if (inChina) {
                region = city;
            } else {
                region = "global";
            }

            // The presenter is given the scope before every search, so a change of inChina after a
            // new fix takes effect on the next keystroke.
            presenter.setInChina(inChina);
            presenter.searchAddress(inChina, region, trim);
        } else {
            // Empty text shows the current-location group again and puts the list back to
            // recentPois.
            groupPosText.setVisibility(View.VISIBLE);
            if (locationAdapter != null) {
                locationAdapter.setList(recentPois);
            }
        }
    }

    private void initLocationList() {
        ArrayList<PoisBean> arrayList = UserStore.getLocationSearchHistory();
        // A null or empty history leaves recentPois empty.
        if (arrayList != null && arrayList.size() > 0) {
            recentPois.addAll(arrayList);
        }
        locationRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        if (locationAdapter == null) {
            locationAdapter = new LocationAdapter();
            locationRv.setAdapter(locationAdapter);
            locationAdapter.setList(recentPois);
        } else {
            locationAdapter.notifyDataSetChanged();
        }
        // One handler serves both recent entries and search results, since both are shown through
        // this adapter.
        locationAdapter.setOnItemClickListener((adapter, view, position) -> {
            onRecentItemClick(adapter, view, position);
        });
    }

    private void onRecentItemClick(BaseQuickAdapter adapter, View view, int position) {
        PoisBean poisBean = (PoisBean) adapter.getData().get(position);
        String location = poisBean.getLocation();
        // A hidden group means the list holds search results. The result's location is split on
        // the comma, parsed and rejoined, then saved to history. For example, "116.40,39.90"
        // becomes "116.4,39.9". A recent entry is returned as it is. A location without a comma or
        // with non-numeric parts throws here.
        if (isPosTextGone()) {
            String sLongitude = location.split(",")[0];
            String sLatitude = location.split(",")[1];
            double  dLongitude = Double.parseDouble(sLongitude);
            double  dLatitude = Double.parseDouble(sLatitude);
            location = dLongitude + "," + dLatitude;
            poisBean.setLocation(location);
            saveRecentPoi(poisBean);
        }
        finishWithPoi(poisBean, false);
    }

    private void saveRecentPoi(PoisBean poisBean) {
        // Under five entries the pick is appended at the end. From five on, the last entry is
        // dropped and the pick goes to index 0, so the size stays the same: [A,B,C,D,E] plus F
        // gives [F,A,B,C,D]. Duplicates are not checked.
        if (recentPois.size() < 5) {
            recentPois.add(poisBean);
        } else {
            recentPois.remove(recentPois.get(recentPois.size() - 1));
            recentPois.add(0, poisBean);
        }
        // The whole list is stored after every change.
        UserStore.saveLocationSearchHistory(recentPois);
    }

    private PoisBean getCurrentPoi() {
        return currentPoi;
    }

    private boolean isPosTextGone() {
        return groupPosText.getVisibility() == View.GONE;
    }

    //联想搜索返回结果
    @Override
    public void onAddressResult(AddressModel addressModel) {
        // A null model, or a status other than "1", leaves the current list unchanged.
        if (null == addressModel) {
            return;
        }
        if (!TextUtils.equals(addressModel.getStatus(), "1")) {
            return;
        }
        List<PoisBean> poisBeanList = addressModel.getPois();
        // No results clear the list.
        if (null == poisBeanList || poisBeanList.size() <= 0) {
            locationAdapter.setList(null);
            return;
        }
        // Entries with a null location are removed from the model's own list. The i-- keeps the
        // index on the element that shifts into the removed slot. Null entries are kept.
        for (int i = 0; i < poisBeanList.size(); i++) {
            PoisBean poisBean = poisBeanList.get(i);
            if (null != poisBean && null == poisBean.getLocation()) {
                poisBeanList.remove(poisBean);
                i--;
            }
        }
        if (locationAdapter != null) {
            locationAdapter.setList(poisBeanList);
        }
    }

    @Override
    public void onSearchEmpty(String msg) {

    }

    @Override
    public void onSearchError(String msg) {

    }

    @Override
    public void onPermissionResult(String permission) {
        onPermissionGranted(permission);
    }

    private void onPermissionGranted(@NonNull String permission) {
        // Only the coarse-location grant starts positioning; any other permission passed here does
        // nothing.
        if (permission.equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            etLocation.requestFocus();

            // 侦听之后移除先前的侦听
            if (locationListener != null) {
                // Without this, a second grant would leave two listeners writing to the row.
                locationClient.unregisterListener(locationListener);
                locationClient.stop();
                locationListener = null;
            }
            locationListener = new BaiduLocationHelper(new BaiduLocationHelper.Callback() {
                @Override
                public void onLocationFailed() {
                    tvCurLocationContent.setText(getString(R.string.loaction_fail));
                }

                @Override
                public void onLocationSuccess(BDLocation location) {
                    // Updated on every fix, so the scope of the next search follows the latest
                    // position.
                    inChina = (location.getLocationWhere() == BDLocation.LOCATION_WHERE_IN_CN);
                    updateCurrentLocation(location);
                }
            });
            // The listener is registered before start and requestLocation so it receives the first
            // fix.
            locationClient.registerListener(locationListener);
            locationClient.start();
            locationClient.requestLocation();
        }
    }

    private void updateCurrentLocation(BDLocation location) {
        currentPoi = new PoisBean();
        // Longitude comes first, the same order onRecentItemClick splits on.
        coordinate = location.getLongitude() + "," + location.getLatitude();
        String countryName = location.getCountryCode();
        currentPoi.setLocation(coordinate);
        currentPoi.setAddress(location.getAddress().address);
        // The row's name comes from the first source present. The POI region's name is used first;
        // if there is no region, the first POI with a non-empty name; if there is no POI list, the
        // location description. A region with an empty name sets no name at all.
        PoiRegion poiRegion = location.getPoiRegion();
        String markLocation = "";
        if (poiRegion != null) {
            markLocation = poiRegion.getName();
            if (!TextUtils.isEmpty(markLocation)) {
                tvCurLocationContent.setText(markLocation);
                currentPoi.setName(markLocation);
            }
        } else {
            List<Poi> poiList = location.getPoiList();
            if (poiList != null && poiList.size() > 0) {
                for (Poi poi : poiList) {
                    markLocation = poi.getName();
                    if (!TextUtils.isEmpty(poi.getName())) {
                        tvCurLocationContent.setText(markLocation);
                        currentPoi.setName(markLocation);
                        break;
                    }
                }
            } else {
                markLocation = location.getLocationDescribe();
                if (!TextUtils.isEmpty(markLocation)) {
                    tvCurLocationContent.setText(markLocation);
                    currentPoi.setName(markLocation);
                }
            }
        }
        // Updated even when no name was found, so later in-China searches use this city.
        city = location.getCity();
    }

    private void finishWithAddress(String address) {
        Intent result = new Intent();
        // The info extra is set to null and need_convert to false; the typed text is the only
        // value returned.
        result.putExtra("result_location_info", (Serializable) null);
        result.putExtra("need_convert", false);
        result.putExtra("result_location_address", address);
        setResult(RESULT_OK, result);
        finish();
    }

    private void finishWithPoi(PoisBean poisBean, boolean needConvert) {
        Intent result = new Intent();
        result.putExtra("result_location_info", poisBean);
        result.putExtra("need_convert", needConvert);
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public void onDestroy() {
        // Stops positioning only if a listener was ever registered, that is, after a
        // coarse-location grant.
        if (locationListener != null) {
            locationClient.unregisterListener(locationListener);
            locationClient.stop();
            locationListener = null;
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so PermissionRequester can call back onPermissionResult.
        permissionHelper.handlePermissionResult(requestCode, permissions, grantResults);
    }

    @OnClick({R.id.tv_clear_location, R.id.tv_cur_location_content, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_clear_location:
                // Returns RESULT_OK with a null POI, which clears the location.
                finishWithPoi(null, false);
                break;
            case R.id.tv_cur_location_content:
                // Ignored until the first successful fix has created currentPoi.
                if (currentPoi == null)
                    break;
                saveRecentPoi(getCurrentPoi());
                finishWithPoi(getCurrentPoi(), false);
                break;
            case R.id.tv_search:
                // 点击确认之后，返回该地址
                CharSequence addressEditText = etLocation.getText();
                // Empty text shows a toast and keeps the screen open.
                if (TextUtils.isEmpty(addressEditText)) {
                    ToastUtils2.showToast("请输入地址");
                    break;
                }
                finishWithAddress(etLocation.getText());
                break;
        }
    }
}
