/*
 * Static helpers for the address screens: converting between city and place records, scanning
 * route point lists for start and end points, mapping an entrance type to a page id, and small
 * screen, keyboard, click-debounce and error-type checks. The only calls between them are
 * cityToPoiInfo using trimCityName, the reset methods using hideSoftInput and isScreenOn using
 * log. The one piece of shared state is lastClickTime, read and written by isFastClick.
 */
package com.sdk.address.util;

import android.content.Context;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.sdk.address.R;
import com.sdk.poibase.SolmeLioParam;
import com.sdk.poibase.SolmeLioPointPair;
import com.sdk.poibase.WayPointDataPair;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.city.RpcCity;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

public class AddressUtil {

    /**
     * 把城市实体转换为PoiInfo对象
     *
     * @param cityEntity 实体
     * @return 对应的PoiInfo
     */
    public static RpcPoiBaseInfo cityToPoiInfo(RpcCity cityEntity, Context context) {
        // A null city gives null; otherwise only the name, id, latitude and longitude are copied,
        // and other fields keep their defaults.
        RpcPoiBaseInfo drariTixInfo = null;
        if (cityEntity != null) {
            drariTixInfo = new RpcPoiBaseInfo();
            // trimCityName reads a string resource, so a non-empty name with a null context
            // throws.
            drariTixInfo.city_name = AddressUtil.trimCityName(context, cityEntity.name);
            drariTixInfo.city_id = cityEntity.cityId;
            drariTixInfo.lat = cityEntity.lat;
            drariTixInfo.lng = cityEntity.lng;
        }
        return drariTixInfo;
    }

    /**
     * Returns null when the name is empty or the id is 0; a null drariTixInfo throws. Coordinates
     * are narrowed to float.
     */
    public static RpcCity poiInfoToCity(RpcPoiBaseInfo drariTixInfo) {
        if (TextUtils.isEmpty(drariTixInfo.city_name) || drariTixInfo.city_id == 0) {
            return null;
        }

        RpcCity city = new RpcCity();
        city.cityId = drariTixInfo.city_id;
        city.name = drariTixInfo.city_name;
        city.lat = (float) drariTixInfo.lat;
        city.lng = (float) drariTixInfo.lng;

        return city;
    }

    /**
     * 对做了分组的城市数据进行是否有未分组的城市判断
     *
     * @param cityList 输入总体城市列表对象
     * @return 判断结果
     */
    public static boolean hasUngroupedCity(ArrayList<RpcCity> cityList) {
        if (ad0.CollectionUtils.isEmpty(cityList)) {
            return false;
        }

        // Returns true at the first city whose group is null or empty; a null element in the list
        // throws.
        for (RpcCity city : cityList) {
            if (TextUtils.isEmpty(city.group)) {
                return true;
            }
        }

        return false;
    }

    /**
     * True when some non-null entry has addressType 2 and a POI; a null list throws. For [type 2
     * without POI, type 2 with POI] the first is skipped and the second gives true.
     */
    public static boolean hasEndPoint(ArrayList<SolmeLioPointPair> list) {
        for (int i = 0; i < list.size(); i++) {
            SolmeLioPointPair pair = list.get(i);
            if (pair != null) {
                if (pair.addressType == 2) {
                    if (pair.rpcPoi == null) {
                        continue;
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 查找第一个起点坐标
     *
     * @return 第一个起点数据
     */
    public static SolmeLioPointPair findFirstStartPoint(ArrayList<SolmeLioPointPair> list) {
        // Returns the first non-null entry with addressType 1 and a POI, or null if none; type-1
        // entries without a POI are passed over.
        SolmeLioPointPair first = null;

        for (int i = 0; i < list.size(); i++) {
            SolmeLioPointPair pair = list.get(i);
            if (pair != null) {
                if (pair.addressType == 1) {
                    if (pair.rpcPoi == null) {
                        continue;
                    }
                    first = pair;
                    break;
                }
            }
        }

        return first;
    }

    public static String getConfirmPageId(SolmeLioParam param) {
        // The param's own confirmEntrancePage is the default; types 1 to 4 replace it and any
        // other type keeps it, so type 3 gives "orderblock" while type 7 returns
        // confirmEntrancePage unchanged.
        String id = param.confirmEntrancePage;
        switch (param.entranceDepartureConfirmPageType) {
            case 1:
                id = AddressPageIds.POI_SELECT_START_END_PAGE_ID;
                break;
            case 2:
                id = "checkpage";
                break;
            case 3:
                id = "orderblock";
                break;
            case 4:
                id ="airportpage";
                break;

        }
        return id;
    }

    /**
     * 屏幕宽高是否都超过 750x1000 像素
     */
    public static boolean isLargeScreen(Context context) {
        if (context == null) {
            return false;
        }
        WindowManager windowManager = (WindowManager) com.peltelin.driver.util.SystemServiceUtil.getSystemService(context,
                Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        // Both limits are strict and follow the current orientation: 750x1000 gives false,
        // 751x1001 gives true, and a 1080x1920 screen passes in either orientation.
        return metrics.heightPixels > 1000 && metrics.widthPixels > 750;
    }

    public static boolean isScreenOn(Context context) {
        PowerManager powerManager = (PowerManager) com.peltelin.driver.util.SystemServiceUtil.getSystemService(context,
                Context.POWER_SERVICE);
        //如果为true，则表示屏幕“亮”了，否则屏幕“暗”了。
        log("screen_state", "powerManager.isScreenOn()==" + powerManager.isScreenOn());
        // log has an empty body, so the power service is queried twice and only this second result
        // matters.
        return powerManager.isScreenOn();

    }

    /**
     * One timestamp shared by every caller of isFastClick, so a click on one view can mark a click
     * on another view as fast.
     */
    public static long lastClickTime;

    public static boolean isFastClick() {
        long time = SystemClock.elapsedRealtime();
        // Only a gap over 1000 ms records the new time and reports a normal click; fast clicks
        // leave the time unchanged. After a click at 5000, both 5600 and 6000 return true, and
        // 6001 returns false.
        if (time - lastClickTime > 1000) {
            lastClickTime = time;
            return false;
        }
        return true;
    }

    /*dp与px转换*/
    public static int dpToPx(Context context, float dpVal) {
        // Adding 0.5 before the int cast rounds positive results: 10 dp at density 2.75 is 27.5 +
        // 0.5, so 28 px.
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    public static int pxToDp(Context context, float pxVal) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Truncates instead of rounding, so 28 px at density 2.75 (10.18) gives 10 but 27 px (9.8)
        // gives 9.
        return (int) (pxVal / scale);
    }

    /**
     * 是否同一城市
     */
    public static boolean isSameCity(RpcCity city1, RpcCity city2) {
        if (city1 == null || city2 == null) {
            // Two nulls count as the same city; one null does not.
            return city1 == null && city2 == null;
        }

        // Needs both the id and the name to match, the name compared ignoring case; a null name on
        // city1 throws.
        return city1.cityId == city2.cityId && city1.name.equalsIgnoreCase(city2.name);
    }

    public static void hideSoftInput(Context context, View et) {
        // No-op when either argument is null; the keyboard is closed for the window that holds the
        // given view.
        if (context != null && et != null) {
            InputMethodManager imm = (InputMethodManager) com.peltelin.driver.util.SystemServiceUtil.getSystemService(context,
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
        }
    }

    public static void showSoftInput2(Context  context, EditText et) {
        if (context != null && et != null) {
            et.setCursorVisible(true);
            // The field shows its cursor and is focused before the request, since the input method
            // opens for the focused view.
            et.requestFocus();
            InputMethodManager imm = (InputMethodManager) com.peltelin.driver.util.SystemServiceUtil.getSystemService(context,
                    Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(et, 0); //显示输入法
        }
    }

    /**
     * Puts a confirm page's header item back as it is while its panel is closed: the keyboard hidden,
     * the city box closed and the address box not editable.
     */
    public static void resetCityAddressItem(Context context,
                                            com.sdk.address.address.confirm.destination.widget.DestinationConfirmCityAndAddressItem item) {
        if (item == null) {
            return;
        }
        hideSoftInput(context, item);
        item.closeCityEdit();
        item.setAddressEditViewEnableEdit(false);
    }

    /**
     * Same steps as the destination-page overload, except that the item shows its city selector
     * instead of closing city editing.
     */
    public static void resetCityAddressItem(Context context, com.sdk.address.widget.DepartureConfirmCityAndAddressItem item) {
        if (item == null) {
            return;
        }
        hideSoftInput(context, item);
        item.showCitySelect();
        item.setAddressEditViewEnableEdit(false);
    }

    /** The place itself when it is an airport (the POI server tags it "airport"), else null. */
    public static RpcPoiBaseInfo findAirport(RpcPoiBaseInfo info) {
        return info != null && "airport".equals(info.specialPoiTag) ? info : null;
    }

    /**
     * Empty body: messages are dropped, though callers still build their strings.
     */
    public static void log(String tag, String msg) {
    }

    public static String describeWayPoints(ArrayList<WayPointDataPair> wayPointList) {
        // A null or empty list gives an empty string; each non-null point's toString is wrapped in
        // eight dashes on both sides, so points A and B give "--------A----------------B--------".
        String result = "";

        if (ad0.CollectionUtils.isEmpty(wayPointList)) {
            return result;
        }
        for (WayPointDataPair wayPoint : wayPointList) {
            if (wayPoint != null) {
                result += "--------" + wayPoint.toString() + "--------";
            }
        }
        return result;
    }

    /**
     * 地名去除【市】
     */
    public static String trimCityName(Context context, CharSequence cityName) {
        String result = "";
        if (TextUtils.isEmpty(cityName)) {
            return result;
        }
        CharSequence lastWord = cityName.subSequence(cityName.length() - 1,
                cityName.length());
        // The last character is dropped only when it matches the poi_one_address_city string and
        // the name is longer than two characters, so a three-character name loses that suffix
        // while a two-character name keeps it.
        if (context.getResources().getString(R.string.poi_one_address_city).equals(lastWord)
                && cityName.length() > 2) {
            cityName = cityName.subSequence(0, cityName.length() - 1);
        }
        result = cityName.toString();
        return result;
    }

    /**
     * 是否是网络异常
     *
     * @return true 网络异常, false 普通异常
     */
    public static boolean isNetworkException(Throwable exception) {
        // instanceof also accepts subclasses; a null exception gives false, and a network error
        // wrapped as another exception's cause is not detected.
        return exception != null
                && (exception instanceof ConnectException
                || exception instanceof SocketTimeoutException
                || exception instanceof UnknownHostException);
    }
}
