/*
 * Static helpers for departure POI selection. They cover business type from the process name,
 * normalizing and checking map operation codes, Wi-Fi info as JSON and rendering a view to a
 * bitmap. They also compare POIs by exact coordinates and display name, and convert location fixes
 * to LatLng. Comparisons treat null input as "no match" rather than throwing. getCurrentZoom
 * couples to MapLevelConfig through the manager's drag count.
 */
package ct;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.didi.common.map.model.LatLng;
import com.didi.sdk.map.mappoiselect.MapPoiSelectManager;
import com.didichuxing.bigdata.dp.locsdk.DIDILocBusinessHelper;
import com.didichuxing.bigdata.dp.locsdk.LocDataDef;
import com.sdk.poibase.model.RpcPoi;

import logging.AppLog;
import logging.LogWriter;

import ev.ValueUtils;

import rs.SourceStore;

import s40.DeviceInfo;

import xs.LocationFix;

import zs.DepartureItem;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Poi数据工具类
 *
 */
public class PoiHelper {

    /**
     * Mutable global flag checked by logDebug; false by default.
     */
    public static boolean IS_DEBUG_POI_MODEL = false;

    public static void logDebug(final String key, final String msg) {
        if (IS_DEBUG_POI_MODEL) {
            StringBuilder msgSb = new StringBuilder();
            msgSb.append("---dev2019---").append(msg);
        }
    }

    /**
     * 根据进程名获取业务类型
     * @param context
     * @return
     */
    public static String getBusinessType(Context context) {
        // A null context gives "", which is distinct from every business code. Two specific
        // process names map to "2" and "3"; any other name maps to "1".
        if (context == null) {
            return "";

        }

        String businessType = "1";
        final String processName = DeviceInfo.getProcessName(context.getApplicationContext());
        switch (processName) {
            case "com.sdu.didi.gsui":
                businessType = "2";
                break;
            case "com.didi.es.psngr":
                businessType = "3";
                break;
            default:
                businessType = "1";
                break;
        }
        return businessType;

    }

    // 将操作类型归一化
    public static String normalizeDragOp(String defaultOp, String op) {
        // Merges synonyms into one code. For example, "sug_poi" becomes "rec_poi", "back_to_loc"
        // becomes "follow_location", and "tab_to_firstpage" or "change_city" becomes "drag_map".
        // Any unlisted op returns defaultOp.
        switch (op) {
            case "sug_poi":
            case "rec_poi": {
                op = "rec_poi";
                break;
            }
            case "back_to_loc":
            case "follow_location": {
                op = "follow_location";
                break;
            }
            case "bubble_to_firstpage":
            case "tab_to_firstpage": {
                op = "drag_map";
                break;
            }
            case "drag_map":
            case "change_city": {
                op = "drag_map";
                break;
            }
            default: {
                op = defaultOp;
                break;
            }
        }
        return op;
    }

    /**
     * WIFI json
     *
     * @param info
     * @return
     */
    public static String wifiInfoToJson(LocDataDef.LocWifiInfo info) {
        JSONObject infoJson = new JSONObject();
        try {
            // The key "bssid" carries info.mac. If a put throws JSONException, the keys added
            // before it are still returned.
            infoJson.put("bssid", info.mac);
            infoJson.put("ssid", info.ssid);
            infoJson.put("level", info.level);
            infoJson.put("time_diff", info.time_diff);
        } catch (JSONException e) {
        }
        return infoJson.toString();
    }

    //尝试返回bitmap
    public static Bitmap createViewBitmap(View view) {
        if (view == null) {
            return null;
        }
        view.setDrawingCacheEnabled(true);
        // Replaces the view's layout params with WRAP_CONTENT RelativeLayout params. Measuring
        // with UNSPECIFIED then lets the view take its wanted size before it is laid out at the
        // origin.
        view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(measureSpec, measureSpec);
        int w = view.getMeasuredWidth();
        int h = view.getMeasuredHeight();
        view.layout(0, 0, w, h);
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    public static float getCurrentZoom() {
        //按第几次拖动取值
        int times = MapPoiSelectManager.getInstance().getDragTimes();
        // Returns the adsorb rate for the current drag count, not a zoom level.
        return MapLevelConfig.getAdsorbRate(times);
    }

    public static boolean isSameDisplayName(RpcPoi poi, RpcPoi poi1) {
        // Missing or empty names on either side give false, so two POIs that both lack a name
        // never count as the same.
        if (poi == null || poi.base_info == null || poi1 == null || poi1.base_info == null || TextUtils.isEmpty(poi.base_info.displayname) || TextUtils.isEmpty(poi1.base_info.displayname)) {
            return false;
        }
        return poi.base_info.displayname.equals(poi1.base_info.displayname);
    }

    public static boolean hasLocationPermission(@NonNull Context context) {
        // Only coarse location permission is checked; fine permission alone would not count.
        return ContextCompat.checkSelfPermission(context.getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }


    //获取wifi 连接的wifi信息
    public static String getWifiConnectedInfo() {
        final List<LocDataDef.LocWifiInfo> lstWifiList = DIDILocBusinessHelper.getInstance().getWifiInfoList();
        String wifiInfo = "";
        // Takes the first connected entry and skips nulls. It returns "" when none is connected or
        // the list is empty.
        for (LocDataDef.LocWifiInfo i : lstWifiList) {
            if (i != null && i.connect) {
                wifiInfo = PoiHelper.wifiInfoToJson(i);
                break;
            }
        }
        return wifiInfo;
    }

    /**
     * 返回app的像素密度
     * <p>
     * 例如：正常密度的160dpi中的density=1
     * 一个160*160px的正方形大小为：160dip * 160dip
     * 一个80*80px的正方形大小为： 80dip * 80dip
     *
     * @return app的当前像素点的密度（例如：320大小的highdpi屏幕为2）
     */
    public static float getScreenDensity(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.density;
    }

    /**
     * Matches by exact coordinate equality through isSameLocation, not by GeoUtils tolerance.
     */
    public static boolean containsPoi(List<RpcPoi> pois, RpcPoi poi) {
        if (ValueUtils.isEmpty(pois) || poi == null) {
            return false;
        }
        for (RpcPoi tmpPoi : pois) {
            if (isSameLocation(tmpPoi, poi)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isSameLocation(RpcPoi poi, RpcPoi poi1) {
        // Uses exact double equality on the base_info coordinates.
        return poi != null
                && poi1 != null
                && poi.base_info.lat == poi1.base_info.lat
                && poi.base_info.lng == poi1.base_info.lng;
    }

    public static boolean containsSamePoi(List<RpcPoi> pois, RpcPoi poi) {
        if (ValueUtils.isEmpty(pois) || poi == null) {
            return false;
        }
        for (RpcPoi tmpPoi : pois) {
            // Needs both an identical position and an equal non-empty display name.
            if (isSameLocation(tmpPoi, poi) && isSameDisplayName(tmpPoi, poi)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 比较当前source与选点管理器中的source name是否相同
     *
     * @return
     */
    public static boolean isSourceSame() {
        final String sourceName = SourceStore.getInstance().getSource();
        final String sourceOrder = MapPoiSelectManager.getInstance().getSourceName();

        // True only when the stored source exactly equals the manager's source name.
        if (sourceName.equals(sourceOrder)) {
            return true;
        }
        return false;
    }

    // 游客模式下且未添加上车点标记时允许展示
    public static boolean shouldAllowVisitorMode(@NonNull Context context, boolean isVisitMode, boolean isHasAddDepartureMarker) {
        // Permission is only logged. The result is true only in visitor mode with no departure
        // marker added yet.
        AppLog.debug("departure", "isAllowDisplayInVisitorMode isVisitMode = " + isVisitMode + " ，isHasLocationPermission=" + hasLocationPermission(context) + "， isHasAddDepartureMarker= )" + isHasAddDepartureMarker);
        return isVisitMode && !isHasAddDepartureMarker;
    }

    /**
     * 判断是否需要更新逆地理Poi
     *
     * @param op
     * @param newRpcPoi
     * @param oldRpcPoi
     * @return
     */
    public static boolean shouldUpdateRgeoPoi(String op, RpcPoi newRpcPoi, RpcPoi oldRpcPoi) {

        // 记录逆地理的操作
        LogWriter.info("departurestore", "updateRgeoPoi op:" + op);
        // "default" triggers an update only when both the new and old POIs are null.
        if (newRpcPoi == null && oldRpcPoi == null && TextUtils.equals(op, "default")) {
            return true;
        }

        // Accepts both raw and normalized names from normalizeDragOp. "rec_poi" and "sug_poi"
        // return false, as does "default" when either POI is non-null.
        return TextUtils.equals(op, "follow_location") ||
                TextUtils.equals(op, "back_to_loc") ||
                TextUtils.equals(op, "drag_map") ||
                TextUtils.equals(op, "change_city") ||
                TextUtils.equals(op, "bubble_to_firstpage")
                || TextUtils.equals(op, "tab_to_firstpage");
    }

    public static LatLng toLatLng(LocationFix locationFix){

        if (locationFix == null) {
            return null;
        }

        // A null fix gives null. Altitude is carried into the LatLng along with latitude and
        // longitude.
        return new LatLng(locationFix.latitude,locationFix.longtitude,locationFix.altitude);
    }

    /**
     * 列表中是否已有与poi位置相同的项
     * @param pois
     * @param poi
     * @return
     */
    public static boolean containsMarkerPoi(List<DepartureItem> pois, RpcPoi poi) {
       if (ValueUtils.isEmpty(pois) || poi == null) {
            return false;
        }

        // Null items are skipped. Positions are compared exactly through each item's POI.
        for (DepartureItem departureItem : pois) {
            if (departureItem == null) {
                continue;
            }
            // 是否已经在
            if (isSameLocation(departureItem.getPoi(), poi)) {
                return true;
            }
        }
        return false;
    }
}
