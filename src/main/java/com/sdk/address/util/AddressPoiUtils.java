/*
 * Gathers helpers for the address module. These cover recommendation-response checks, conversion
 * between RpcPoi and the PoiDataBaseEntity record, coordinate-type name and number mapping, a
 * one-second throttle, distance, screen and keyboard helpers, and density-based bitmap scaling.
 * convertPoi and toRpcPoi form a round trip through the entity, reusing its rating and title
 * fields for latitude and coordinate type. The only mutable state is lastCallMillis, shared by
 * every caller of passedThrottleInterval.
 */
package com.sdk.address.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.didi.common.map.MapVendor;
import com.didi.common.map.model.LatLng;
import com.didi.sdk.util.BitmapUtil;
import com.didichuxing.apollo.sdk.Apollo;
import com.peltelin.driver.util.SystemServiceUtil;
import ad0.CollectionUtils;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.city.RpcCity;
import com.sdk.poibase.model.recsug.RpcRecSug;

import java.util.ArrayList;
import java.util.List;

import je0.PoiDataBaseEntity;

/**
 * 地址相关工具方法
 */
public class AddressPoiUtils {

    public static final int ONE_SECOND_MILLIS = 1000;
    public static final int MAX_POI_COUNT = 30;
    public static final float DEFAULT_ZOOM_LEVEL = 17.0f;
    /**
     * 5 * 60 * 1000 = 300000 milliseconds.
     */
    public static final int FIVE_MINUTES_MILLIS = 5 * 60 * 1000;

    public static final String EFFECTIVE_DISTANCE = "effective_distance";
    public static final String EFFECTIVE_TIME = "effective_time";

    public static final String START_POINT_DISTANCE_KEY = "android_startpoint_effective_distance";
    public static final String START_POINT_TIME_LIMIT_KEY = "android_startpoint_effective_time_limit";
    public static final String DEFAULT_LEVEL = "default_level";
    public static final String MAP_FIRSTPAGE_VIEWLEVEL_KEY = "android_map_firstpage_viewlevel";

    /**
     * Starts at 0, so the first throttle check passes. It is overwritten on every check, passing
     * or not.
     */
    public static long lastCallMillis = 0;

    /**
     * 判断返回对象是否为空
     *
     * @param rpcRecSug
     * @return true -> 无有效地址信息
     */
    public static boolean isRecSugEmpty(RpcRecSug rpcRecSug) {
        // Only the first element's isValid is checked, so [invalid, valid] counts as empty and
        // [valid, invalid] does not.
        if (rpcRecSug == null || CollectionUtils.isEmpty(rpcRecSug.result)
                || (!CollectionUtils.isEmpty(rpcRecSug.result) && !rpcRecSug.result.get(0).isValid())) {
            return true;
        }
        return false;
    }

    public static boolean isNewCityListEnabled() {
        // The toggle is read on every call; nothing is cached here.
        return Apollo.getToggle("map_new_city_list_page").allow();
    }

    public static String getCoordinateTypeByVendor(MapVendor vendor) {
        // Google gives "wgs84"; any other vendor, including null, gives "gcj02".
        return (MapVendor.GOOGLE == vendor) ? "wgs84" : "gcj02";
    }

    public static PoiDataBaseEntity convertPoi(RpcPoi rpcPoi, long time, String searchId, int sugType,
                                              String formatAddress) {
        PoiDataBaseEntity entity = null;
        // Returns null for a null or invalid POI. Latitude goes into setRating and coordinate_type
        // into setTitle, and toRpcPoi reads them back from getRating and getTitle, so both sides
        // must change together.
        if (rpcPoi != null && rpcPoi.isValid()) {
            entity = new PoiDataBaseEntity();
            entity.setCreateTime(time);
            entity.setCityId(rpcPoi.base_info.city_id);
            entity.setCityName(rpcPoi.base_info.city_name);
            entity.setAddress(rpcPoi.base_info.address);
            entity.setAddressAll(rpcPoi.base_info.addressAll);
            entity.setDisplayName(rpcPoi.base_info.displayname);
            entity.setFullName(rpcPoi.base_info.fullname);
            entity.setRating(rpcPoi.base_info.lat);
            entity.setLng(rpcPoi.base_info.lng);
            entity.setTitle(rpcPoi.base_info.coordinate_type);
            entity.setPoiId(rpcPoi.base_info.poi_id);
            entity.setSearchId(searchId);
            entity.setSortOrder(sugType);
            entity.setRemark(formatAddress);
        }
        return entity;
    }

    public static List<PoiDataBaseEntity> convertPoiList(List<RpcPoi> poiList, long time, String searchId,
                                                        int sugType, String formatAddress) {
        List<RpcPoi> filteredPoiList = new ArrayList<>();
        List<PoiDataBaseEntity> result = new ArrayList<>();

        // Invalid and null POIs are filtered before converting, so convertPoi never returns null
        // here and the result holds no nulls. Null or empty input gives an empty list, never null.
        if (!CollectionUtils.isEmpty(poiList)) {
            for (RpcPoi poi : poiList) {
                if (poi != null && poi.isValid()) {
                    filteredPoiList.add(poi);
                }
            }
        }

        for (RpcPoi poi : filteredPoiList) {
            result.add(convertPoi(poi, time, searchId, sugType, formatAddress));
        }
        return result;
    }

    public static boolean passedThrottleInterval() {
        long currentMillis = System.currentTimeMillis();
        // The timestamp updates even when the check fails, so steady calls keep failing. Calls at
        // 0 ms, 500 ms and 1200 ms (after a first pass at 0) give pass, fail, fail, because 1200 -
        // 500 = 700 is under 1000.
        boolean pass = (currentMillis - lastCallMillis) >= ONE_SECOND_MILLIS;
        lastCallMillis = currentMillis;
        return pass;
    }

    public static int coordinateTypeToInt(String coordType) {
        // Null or empty input maps to 2, the same as "gcj02".
        if (TextUtils.isEmpty(coordType)) {
            return 2;
        }

        int type;
        // Matching is exact and case-sensitive, so "WGS84" falls to the default 2.
        switch (coordType) {
            case "bd09":
                type = 1;
                break;
            case "gcj02":
                type = 2;
                break;
            case "wgs84":
                type = 3;
                break;
            default:
                type = 2;
        }
        return type;
    }

    public static boolean getBooleanFlag(String source, boolean defValue) {
        return false;
    }

    public static double calcDistance(LatLng latLng1, LatLng latLng2) {
        // distanceBetween writes the distance in meters into results[0]; a one-slot array receives
        // no bearings. Both points must be non-null.
        float[] results = new float[1];
        Location.distanceBetween(latLng1.latitude, latLng1.longitude,
                latLng2.latitude, latLng2.longitude, results);
        return results[0];
    }

    /**
     * 获取屏幕的高度
     *
     * @param activity activity
     * @return 屏幕高度
     */
    public static int getScreenHeight(Context activity) {
        // Returns the raw pixel height of the default display from the window manager.
        WindowManager wm = (WindowManager) SystemServiceUtil.getSystemService(activity, Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        return display.getHeight();
    }

    /**
     * 获取屏幕的宽度
     *
     * @param activity activity
     * @return 屏幕宽度
     */
    public static int getScreenWidth(Context activity) {
        // Returns the raw pixel width of the default display from the window manager.
        WindowManager wm = (WindowManager) SystemServiceUtil.getSystemService(activity, Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        return display.getWidth();
    }

    /**
     * 是否是同一个城市
     */
    public static boolean isSameCity(RpcCity rpcCity1, RpcCity rpcCity2) {
        // Two nulls count as the same city and one null as different. Otherwise cityId values are
        // compared with ==.
        if (rpcCity1 == null && rpcCity2 == null) {
            return true;
        } else if (rpcCity1 == null && rpcCity2 != null) {
            return false;
        } else if (rpcCity1 != null && rpcCity2 == null) {
            return false;
        } else if (rpcCity1 != null && rpcCity2 != null) {
            return rpcCity1.cityId == rpcCity2.cityId;
        }
        return false;
    }

    /**
     * 隐藏输入法
     *
     * @param tagActivity
     * @param focusView
     */
    public static void hideKeyboard(Context tagActivity, View focusView) {
        if (tagActivity == null || focusView == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) SystemServiceUtil.getSystemService(tagActivity, Context.INPUT_METHOD_SERVICE);
        // The window token of focusView identifies which window's input method to hide; flags 0
        // requests no special behavior.
        imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
    }

    /**
     * 判断是否为大屏幕
     *
     * @param mContext
     * @return
     */
    public static boolean isTabletScreen(Context mContext) {
        if (mContext == null) return false;
        boolean isTabletScreen = false;
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) SystemServiceUtil.getSystemService(mContext, Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // Both thresholds are strict and in physical pixels, not dp. For example, 1080x1920 gives
        // true, and 720x1280 gives false because 720 is not above 750.
        if (height > 1000 && width > 750) {
            isTabletScreen = true;
        }
        return isTabletScreen;
    }

    public static RpcPoi toRpcPoi(PoiDataBaseEntity entity) {
        if (entity != null) {
            RpcPoi rpcPoi = new RpcPoi();
            RpcPoiBaseInfo drariTixInfo = new RpcPoiBaseInfo();
            drariTixInfo.city_id = entity.getCityId();
            drariTixInfo.city_name = entity.getCityName();
            drariTixInfo.address = entity.getAddress();
            drariTixInfo.addressAll = entity.getAddressAll();
            drariTixInfo.displayname = entity.getDisplayName();
            drariTixInfo.fullname = entity.getFullName();
            // The entity stores no source tag, so a fixed string is written instead. Latitude and
            // coordinate type come back from the rating and title fields; sort order, remark and
            // create time are not restored.
            drariTixInfo.srctag = "android_recsug_na_cache_default";
            drariTixInfo.lat = entity.getRating();
            drariTixInfo.lng = entity.getLng();
            drariTixInfo.coordinate_type = entity.getTitle();
            drariTixInfo.poi_id = entity.getPoiId();
            rpcPoi.searchId = entity.getSearchId();
            rpcPoi.base_info = drariTixInfo;
            return rpcPoi;
        }
        return null;
    }

    public static List<RpcPoi> toRpcPoiList(List<PoiDataBaseEntity> entityList) {
        List<RpcPoi> rpcPoiList = new ArrayList<>();
        // Null entities are skipped. toRpcPoi never returns null for a non-null entity, so the
        // list holds no nulls.
        if (!CollectionUtils.isEmpty(entityList)) {
            for (PoiDataBaseEntity entity : entityList) {
                if (entity != null) {
                    rpcPoiList.add(toRpcPoi(entity));
                }
            }
        }
        return rpcPoiList;
    }

    /**
     * Inverse of coordinateTypeToInt for 1 to 3. Any other value falls back to "gcj02", matching
     * coordinateTypeToInt's fallback.
     */
    public static String getCoordinateTypeName(int coord_type) {
        String coordinate_type;
        switch (coord_type) {
            case 1:
                coordinate_type = "bd09";
                break;
            case 2:
                coordinate_type = "gcj02";
                break;
            case 3:
                coordinate_type = "wgs84";
                break;
            default:
                coordinate_type = "gcj02";
                break;
        }
        return coordinate_type;
    }

    /**
     * 按屏幕密度相对 3.0 的比例缩放位图
     */
    public static Bitmap scaleBitmap(Context context, Bitmap originBitmap) {
        if (context == null) return originBitmap;

        DisplayMetrics dm = context.getResources().getDisplayMetrics(); // getDisplayMetrics()  取得屏幕分辨率
        // With density 3.0 the factor is exactly 1 and the original bitmap is returned. With
        // density 2.0 the factor is about 0.667, so a 300x300 bitmap becomes about 200x200 with
        // CENTER_CROP. A null context also returns the original unchanged.
        float x = dm.density / 3.0f;
        float scaleFactor = x;

        if (Float.compare(scaleFactor, 1) != 0) {
            return BitmapUtil.resize(originBitmap, originBitmap.getWidth() * scaleFactor, originBitmap.getHeight() * scaleFactor, ImageView.ScaleType.CENTER_CROP, true);
        }
        return originBitmap;
    }


}
