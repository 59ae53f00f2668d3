/*
 * Holds process-wide navigation settings in static fields that every instance shares. Some are
 * stored here and some are written through to the NaviBaseConfig parent's static fields.
 */
package j3;

import com.didi.hawaii.utils.HWSystem;
import com.didi.map.outer.model.LatLng;

public class NaviGlobalConfig extends ca.NaviBaseConfig {
    public static String platformTag = null;
    public static String driverId = "";
    public static String mapVersion = "";


    /**
     * Computed on the first call as "A" plus the OS version and cached. Setting platformTag back
     * to null makes the next call compute it again.
     */
    public static String getPlatformTag() {
        if (platformTag == null) {
            platformTag = "A" + HWSystem.getOSVersion();
        }
        return platformTag;
    }

    public static void setDriverId(String driverId){
        NaviGlobalConfig.driverId = driverId;
    }

    /**
     * Writes the parent's appKey, not a field of this class.
     */
    public static void setAppKey(String token) {
        ca.NaviBaseConfig.appKey = token;
    }

    public static void setCarPos(LatLng carPoint){
        ca.NaviBaseConfig.carpos=carPoint;
    }

    public static String getDriverId(){
        return driverId;
    }

    public static LatLng lastBindPos4Wayout = new LatLng(0, 0);
    public static int chooseOldRouteTimes = 0;

    public static int toastBehavior = 0;
    public static int mainSideYaw = 0;
    public static int yawToCandidaRoute = 0;
    public static long carindex4Wayout;
    public static long carBindPhoneTime4Wayout;
    public static long carBindGpsTime4Wayout;

    public NaviGlobalConfig() {

    }
}
