/*
 * Static helpers for the POI code: they turn the last known device location into an
 * RpcPoiBaseInfo, serialize recent location fixes to a JSON array string, format millisecond
 * durations, map network exception text to negative codes, and check whether location providers
 * are off. Whether history may be sent is decided in two layers. The first is the in-memory
 * sendHistoryEnabled flag, set by setSendHistoryEnabled. The second is a persisted boolean that
 * setSupportSendHistory writes through StoreProvider. isSupportHistory reads the stored value only
 * while the flag is true, and reports false otherwise.
 */
package draritix.common;

import android.content.Context;
import android.text.TextUtils;

import com.didichuxing.bigdata.dp.locsdk.DIDILocBusinessHelper;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import df0.PoiLog;
import ad0.CollectionUtils;

import java.util.List;

/**
 * 通用方法工具
 */
public class DrariTixCommonUtil {

    /**
     * Key of the persisted boolean in the PoiStore that StoreProvider.getStore returns.
     */
    public static final String SUPPORT_SEND_HISTORY_KEY = "map_support_send_history_key";

    /**
     * Gate checked before the stored value is read; it lives only in memory and starts as true in
     * every new process.
     */
    public static boolean sendHistoryEnabled = true;

    /**
     * Returns null when the location manager has no last location; otherwise only lat and lng are
     * filled in.
     */
    public static RpcPoiBaseInfo getLocationInfo(Context context) {
        DIDILocation locationInfo = DIDILocationManager.getInstance(context)
                .getLastLocation();
        RpcPoiBaseInfo info = null;
        if (locationInfo != null) {
            info = new RpcPoiBaseInfo();
            info.lat = locationInfo.getLatitude();
            info.lng = locationInfo.getLongitude();
        }
        return info;
    }


    /**
     * A null context skips both the log line and the write, so the previously stored value stays
     * in effect.
     */
    public static void setSupportSendHistory(Context context, boolean isSupport) {
        if (context != null) {
            PoiLog.info("DrariTixLibCommonUtil", " setSupportSendHistory =" + isSupport);
            StoreProvider.getStore(context).putBoolean(SUPPORT_SEND_HISTORY_KEY, isSupport);
        }
    }

    public static String getRecentLocationsJson() {
        // Passes 10 as the count to the location helper; each fix becomes one object with
        // accuracy, provider, time, longitude as dlng and latitude as dlat.
        List<DIDILocation> locations = DIDILocBusinessHelper.getInstance().getRecentLocations(10);
        if (!CollectionUtils.isEmpty(locations)) {
            JsonArray array = new JsonArray();
            for (DIDILocation location : locations) {
                JsonObject object = new JsonObject();
                object.addProperty("loc_accuracy", location.getAccuracy());
                object.addProperty("loc_provider", location.getProvider());
                object.addProperty("loc_timestamp", location.getTime());
                object.addProperty("dlng", location.getLongitude());
                object.addProperty("dlat", location.getLatitude());
                array.add(object);
            }
            // String.valueOf uses JsonArray.toString, which gives compact JSON text; a list that
            // CollectionUtils reports as empty yields "" instead of "[]".
            return String.valueOf(array);
        }
        return "";
    }

    /**
     * Splits the value into whole seconds and a millisecond remainder, and pads the remainder to
     * three digits.
     */
    public static String formatMillisAsSeconds(long millis) {
        long seconds = millis / 1000;
        long remainingMillis = millis % 1000;

        StringBuilder sb = new StringBuilder();
        sb.append(seconds);
        sb.append(".");
        // Examples of the padding: 1005 ms gives remainder 5, which gets "00" and becomes "1.005";
        // 60 ms gives "0.060"; 1234 ms needs no padding and gives "1.234".
        if (remainingMillis < 10) {
            sb.append("00");
        } else if (remainingMillis < 100) {
            sb.append("0");
        }
        sb.append(remainingMillis);
        return sb.toString();
    }

    /**
     * The stored default is false, so a key that was never written reports false; the result is
     * logged on every call.
     */
    public static boolean isSupportHistory(Context context) {

        boolean isEnabled = false;
        if (context != null && sendHistoryEnabled) {
            isEnabled = StoreProvider.getStore(context).getBoolean(SUPPORT_SEND_HISTORY_KEY, false);
        }
        PoiLog.info("DrariTixLibCommonUtil", "isSupportHistory=" + isEnabled);
        return isEnabled;
    }

    public static int classifyError(Throwable e) {
        int errorCode = -1;

        if (e != null) {
            // toString includes both the class name and the message, so a match can come from
            // either, and the first branch that matches wins. For example, a ConnectException
            // whose message mentions SocketTimeoutException still yields -4. A null throwable or
            // text with no match returns -1.
            String errorString = e.toString();
            if (!TextUtils.isEmpty(errorString)) {
                if (errorString.contains("ConnectException")) {
                    errorCode = -4;
                } else if (errorString.contains("SocketTimeoutException")) {
                    errorCode = -5;
                } else if (errorString.contains("UnknownHostException")) {
                    errorCode = -6;
                } else if (errorString.contains("UnknownServiceException")) {
                    errorCode = -7;
                } else if (errorString.contains("NoRouteToHostException")) {
                    errorCode = -8;
                } else if (errorString.contains("HttpRetryException")) {
                    errorCode = -9;
                } else if (errorString.contains("PortUnreachableException")) {
                    errorCode = -10;
                } else if (errorString.contains("SocketException")) {
                    errorCode = -11;
                }
            }
        }

        return errorCode;

    }

    /**
     * Changes only the in-memory gate; the persisted value written by setSupportSendHistory is
     * left as it is.
     */
    public static void setSendHistoryEnabled(boolean enabled) {
        sendHistoryEnabled = enabled;
    }


    /** The phone's location is off: neither GPS nor the network provider is enabled. */
    public static boolean isLocationDisabled(Context context) {
        // With no context the check cannot run, so it reports the location as not disabled.
        if (context == null) {
            return false;
        }
        android.location.LocationManager manager = (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // If no LocationManager is available, the location counts as disabled.
        return manager == null || (!manager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)
                && !manager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER));
    }
}
