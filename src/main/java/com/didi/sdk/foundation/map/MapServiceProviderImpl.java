package com.didi.sdk.foundation.map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.map.setting.sdk.MapSettingNavigationActivity;
import com.didi.sdk.business.api.AbTestConfig;
import com.didi.sdk.business.api.AppEnv;
import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.MapConfig;
import com.didi.sdk.business.api.MapModels.LatLng;
import com.didi.sdk.business.api.MapServiceProvider;
import com.didi.sdk.business.api.SystemInfo;
import com.didi.sdk.business.api.UserManager;
import com.didi.sdk.foundation.map.navi.DMapNavi;
import com.didi.sdk.foundation.map.navi.NaviManager;
import com.didi.sdk.foundation.map.widgets.BroadOrderMapView;
import com.didi.sdk.foundation.map.widgets.ReserveOrderMapView;
import com.didi.sdk.keyreport.history.ReportHistoryParameter;
import com.didi.nav.driving.sdk.params.DrivingParamsLauncher;
import com.didi.sdk.tools.utils.ActivityUtils;
import com.didi.sdk.tools.utils.ktx.AppContextKtKt;
import com.sdk.poibase.SolmeLioParam;
import com.sdk.poibase.model.city.RpcCity;
import com.sdk.poibase.model.reversegeo.ReverseGeoParam;
import com.sdk.poibase.model.reversegeo.ReverseGeoResult;

import converter.ParamConverter;
import rpc.Callback;
import reporthistory.ReportHistoryLauncher;
import language.LanguageManager;
import language.LanguageProvider;
import spi.ServiceProvider;
import geo.GeoCallback;
import poi.PoiInput;
import poi.ReverseGeoInput;

import java.io.IOException;

@ServiceProvider(MapServiceProvider.class)
public class MapServiceProviderImpl implements MapServiceProvider {

    public static final String TAG = "MapServiceProviderImpl";

    public MapConfig mapConfig;

    public static final String FLAG_NEW_API = "1";

    @Override
    public BroadOrderView createBroadOrderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        return new BroadOrderMapView(context, attrs, defStyle);
    }

    @Override
    @Nullable
    public ReserveOrderView createReserveOrderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        return new ReserveOrderMapView(context, attrs, defStyle);
    }

    @Override
    public void cleanup() {
        MapHelper.cleanup();
    }

    @Override
    public void requestLocation(double lat, double lng, @NonNull LocationCallback callback) {

    }

    @Override
    public void openSettings(Context context, String scene) {
        // Non-FragmentActivity contexts, such as an application context, are silently ignored and
        // no settings page opens.
        if (context instanceof FragmentActivity) {
            MapSettingNavigationActivity.launch((FragmentActivity) context, scene);
        }
    }

    @Override
    public void openSearchPage(@NonNull Fragment fragment, int keyCode, @Nullable String srcTag) {
        MapNavigationHelper.launchFragmentSearch(fragment, srcTag, keyCode);
    }

    @Override
    public boolean isNaviAvailable() {
        return NaviManager.getInstance().isAvailable();
    }

    @Override
    public void openFragmentPage(@NonNull Fragment fragment, int keyCode, @Nullable String srcTag, @Nullable LatLng defaultLatLng, @Nullable MapServiceProvider.SelectCallback selectCallback, @Nullable String rawCity, boolean isSearch) {
        MapNavigationHelper.launchFragmentPage(fragment, srcTag, keyCode, defaultLatLng, rawCity, isSearch, selectCallback);
    }

    @Override
    public void openSearchPageWithCallback(@NonNull Fragment fragment, int requestCode, @Nullable String srcTag, @Nullable LatLng defaultLatLng, @Nullable SelectCallback selectCallback) {
        // This is the page flow with no raw city and isSearch false.
        MapNavigationHelper.launchFragmentPage(fragment, srcTag, requestCode, defaultLatLng, null, false, selectCallback);
    }

    @Override
    public void openActivityPage(@NonNull FragmentActivity activity, int keyCode, @Nullable String srcTag, @Nullable LatLng defaultLatLng, @Nullable MapServiceProvider.SelectCallback selectCallback, @Nullable String rawCity, boolean isSearch) {
        MapNavigationHelper.launchActivityPage(activity, srcTag, keyCode, defaultLatLng, rawCity, isSearch, selectCallback);
    }

    @Override
    public void openAddressFragment(@NonNull Fragment fragment, int keyCode) {
        MapNavigationHelper.launchFragmentAddress(fragment, keyCode);
    }

    @Override
    public MapConfig getMapConfig() {
        return this.mapConfig;
    }

    @Override
    public void setMapConfig(@NonNull MapConfig mapConfig) {
        // The config is stored before MapHelper is configured, so getMapConfig already returns it
        // even if configure throws.
        this.mapConfig = mapConfig;
        MapHelper.configure(mapConfig);
    }

    @Override
    public void initNavigation() {
        // Uses the application context, so this can run without an activity.
        new DrivingParamsLauncher().init(AppContextKtKt.appContext);
    }

    @Override
    public void startNavigation(FragmentActivity fragmentActivity, NavParam param) {
        // 未知来源按 0 处理
        int naviType = 0;
        // Sources 1 to 6 map to the same navi type number; any other value, including 0 or
        // negatives, falls through and navigates with type 0.
        switch (param.source) {
            case 1:
                naviType = 1;
                break;
            case 2:
                naviType = 2;
                break;
            case 3:
                naviType = 3;
                break;
            case 4:
                naviType = 4;
                break;
            case 5:
                naviType = 5;
                break;
            case 6:
                naviType = 6;
                break;
        }
        // Coordinates are passed as-is; a missing address reaches DMapNavi unchanged, with no null
        // check here.
        DMapNavi.navigate(fragmentActivity,new LatLng(param.latitude,param.longitude),param.address,naviType);
    }

    @Override
    public void startAddressPage(@NonNull Fragment fragment, PoiInput poiInput, int launchForResultReqCode) {
        SolmeLioParam<Object, RpcCity> solmeLioParam = ParamConverter.toSolmeLioParam(poiInput);
        // The language source is replaced on every call, so the search page always reads the
        // language current at launch time rather than one cached earlier.
        LanguageManager.getInstance().setSource(new LanguageProvider() {
            @Override
            public String getLanguage() {
                return SystemInfo.getInstance().getLanguage();
            }
        });

        // Launch failures are logged and swallowed; the caller gets no result callback and no
        // signal that the page never opened.
        try {
            // A fragment that is detached returns a null activity here; the page is only launched
            // when the host activity passes this check.
            if (ActivityUtils.isActivityIllegal(fragment.getActivity())) {
                AppLogger.getInstance().error(TAG,"startAddressPage fail, activity is illegal");
                return;
            }
            // The trailing true is passed unchanged by both startAddressPage overloads; keep them
            // in step when changing it.
            new DrivingParamsLauncher().launchSearchFragment(fragment, solmeLioParam ,launchForResultReqCode, true);
        }catch (Exception e){
            AppLogger.getInstance().error(TAG, "startAddressPage:" + e);
        }
    }

    @Override
    public void reverseGeo(ReverseGeoInput input, final GeoCallback callback) {
        // A missing location fails fast through the callback, so no request is sent and onResult
        // is never called.
        if (input.getLocation() == null) {
            callback.onFailure();
            return;
        }

        ReverseGeoParam reverseGeoParam = ParamConverter.toReverseGeoParam(input);
        new DrivingParamsLauncher().searchReverseGeo(AppContextKtKt.appContext, reverseGeoParam, new Callback<ReverseGeoResult>() {
            @Override
            public void onSuccess(ReverseGeoResult result) {
                // A null result, a null list and an empty list are all reported as failure;
                // otherwise only the first reverse-geo entry is returned, and any others are
                // dropped.
                if (result == null || result.rego_result == null || result.rego_result.isEmpty()) {
                    callback.onFailure();
                } else {
                    callback.onResult(result.rego_result.get(0));
                }

            }

            @Override
            public void onFailure(IOException e) {
                // The IOException is not forwarded; callers only learn that the lookup failed.
                callback.onFailure();
            }
        });
    }

    @Override
    public void stopNavi() {
        DMapNavi.release();
    }

    @Override
    public void startAddressPage(@NonNull Activity activity, PoiInput poiInput, int launchForResultReqCode) {
        SolmeLioParam<Object, RpcCity> solmeLioParam = ParamConverter.toSolmeLioParam(poiInput);
        LanguageManager.getInstance().setSource(new LanguageProvider() {
            @Override
            public String getLanguage() {
                return SystemInfo.getInstance().getLanguage();
            }
        });

        try {
            // Same guard as the fragment overload, applied to the activity passed in directly.
            if (ActivityUtils.isActivityIllegal(activity)) {
                AppLogger.getInstance().error(TAG,"startAddressPage fail, activity is illegal");
                return;
            }
            new DrivingParamsLauncher().launchSearchActivity(activity, solmeLioParam ,launchForResultReqCode, true);
        }catch (Exception e){
            AppLogger.getInstance().error(TAG,"startAddressPage:" + e);
        }
    }

    @Override
    public void reportHistory(String orderId) {
        Context context = AppEnv.getInstance().getAppContext();
        // Phone, uid and app id are read at call time from the singletons, so a report made before
        // login carries whatever those return then.
        ReportHistoryParameter parameter = new ReportHistoryParameter.Builder()
                .setContext(context)
                .setPhone(UserManager.getInstance().getPhone())
                .setVersionName(AbTestConfig.getInstance().getVersionName())
                // 用户id
                .setUid(UserManager.getInstance().getUid())
                // 产品线id
                .setProductId(SystemInfo.getInstance().getAppId())
                // 订单id
                .setOrderId(orderId)
                .setRequestType("1")
                .build();

        ReportHistoryLauncher.launchReportHistory(parameter);
    }

    @Override
    public Poi parsePoi(Intent data) {
        return MapNavigationHelper.parsePoi(data);
    }

}
