/*
 * Holds navigation service URLs in static mutable fields, each built by appending a fixed path to
 * one of two hosts, mainHost or dolphinHost. At class load the static block picks the hosts,
 * letting the test-URL settings override them, and builds every URL. Later, switchEnv picks a host
 * and calls applyUrls or rebuildUrls. These rebuild only part of the URLs from mainHost; URLs
 * built from dolphinHost and a few others keep their class-load values. Callers must read the
 * fields after a switch rather than cache them.
 */
package navurl;

import com.didi.hawaii.log.HWLog;
import com.didi.map.common.ApolloHawaii;
import com.didi.map.constant.UrlEnv;

public class NavUrls {
    /**
     * Used for the default environments and, unlike mainHost, never replaced by the test settings.
     */
    public static final String defaultApiHost = "https://core.nav.example";
    public static final String alternateApiHost = "https://gateway.navalt.example";

    /**
     * Reassigning it alone changes no URL field; applyUrls or rebuildUrls must run afterwards.
     */
    public static String mainHost = defaultApiHost;
    /**
     * Read only by the static block; applyUrls and rebuildUrls repeat the same path as a literal.
     */
    public static String driverOrderRoutePath = "/navi/v1/driver/orderroute/";
    public static String trafficRenderHost = "https://tiles.nav.example";
    /**
     * Set only at class load and by the test branch of applyUrls, so switchEnv never changes the
     * dolphin URLs outside test mode.
     */
    public static String dolphinHost = "https://routing.nav.example";
    /**
     * Set by applyUrls and switchEnv; this class never reads it.
     */
    public static boolean isHuaXiaoZhu = true;
    public static String DiDiDrawLineRequesturl = null;
    //司机端路线规划
    public static String DidiDriverRouteRequestUrl = null;
    //一致性协议
    public static String DidiSameRouteRequestUrl = null;
    //乘客端路线规划
    public static String DidiPassengerRouteRequestUrl = null;
    //乘客端路况
    public static String DidiPassengerTrafficUrl = null;
    public static String DidiDolphinTrafficUrl = null;
    public static String DidiRouteUrl = null;
    public static String DidiPassengerRouteUrl = null;
    public static String DidiSelfDriveUrl = null;
    public static String DidiSelfDriveForHotMapUrl = null;
    //司机放大图
    public static String DiDiVecEnlargeUrl = null;
    //海豚地图
    public static String DiDiDolphinUrl = null;

    public static String DiDiNewVecEnlargeUrl = null;
    public static String DiDiNewVecEnlargeUrlV2 = null;
    /**
     * Final, so it is assigned once in the static block and later host switches leave it
     * unchanged.
     */
    public static final String DiDiNewVecEnlargeUrlV4;
    //海豚地图 单条Basic
    public static String DiDiDolphinUrlForBasic = null;
    //司机端地图
    public static String DiDi_Driver_DolphinUrl = null;
    public static String DiDi_Driver_DolphinUrlForBasic = null;
    public static String Didi_Driver_DolphinTrafficUrl = null;
    //路况底图
    public static String TrafficMapUrl = null;

    /**
     * Fixed, independent of host, environment and test settings.
     */
    public static String trafficMapTileUrl() {
        return "https://tiles.nav.example/dynamic/tile2";
    }

    /**
     * Reads mainHost at call time, so the result follows whatever host is current, e.g. the
     * default host followed by /map/enlargepic.
     */
    public static String enlargePicUrl() {
        return mainHost + "/map/enlargepic";
    }

    static {
        // With test URLs on, an empty test IP sends both hosts to staging; otherwise the test IP
        // value is used as is for both hosts, and the https and non-https branches do the same
        // thing.
        if (ApolloHawaii.isUseTestUrl()) {
            String testIp = ApolloHawaii.getTestUrlIP();
            if (testIp.equals("")) {
                mainHost = "https://staging.nav.example";
                dolphinHost = "https://staging.nav.example";
            } else {
                if (testIp.startsWith("https")) {
                    mainHost = ApolloHawaii.getTestUrlIP();
                    dolphinHost = ApolloHawaii.getTestUrlIP();
                } else {
                    mainHost = ApolloHawaii.getTestUrlIP();
                    dolphinHost = ApolloHawaii.getTestUrlIP();
                }
            }
        }
        // Runs after the host choice above, so every URL below uses the final mainHost or
        // dolphinHost.
        DiDiDrawLineRequesturl = mainHost + "/navi/drawline/";
        DidiDriverRouteRequestUrl = mainHost + driverOrderRoutePath;
        DidiSameRouteRequestUrl = mainHost + "/navi/v1/driver/orderroute/consistency/";
        DidiPassengerRouteRequestUrl = mainHost + "/navi/v1/passenger/orderroute/";
        DidiPassengerTrafficUrl = mainHost + "/navi/v1/traffic/";
        DidiDolphinTrafficUrl = dolphinHost + "/navi/v2/traffic";
        DidiRouteUrl = mainHost + "/navi/v1/driver/didiroute/";
        DidiPassengerRouteUrl = mainHost + "/navi/v1/route/";
        DidiSelfDriveUrl = mainHost + "/map/navi/";
        DidiSelfDriveForHotMapUrl = mainHost + "/navi/v1/driver/order/didiroute/";
        DiDiVecEnlargeUrl = mainHost + "/v1/DynamicEnLargePic";
        //海豚地图
        DiDiDolphinUrl = dolphinHost + "/navi/v2/selfdriving";
        DiDiNewVecEnlargeUrl = enlargePicUrl();
        // Built from the constant default host, so neither test settings nor switchEnv affect it.
        DiDiNewVecEnlargeUrlV2 = defaultApiHost + "/map/crossmap";
        // Computed once here; its own test flag can point it at staging regardless of mainHost.
        DiDiNewVecEnlargeUrlV4 = enlargePicMixUrl();
        //海豚地图 单条Basic
        DiDiDolphinUrlForBasic = dolphinHost + "/navi/v2/selfdriving/routeview";
        DiDi_Driver_DolphinUrl = dolphinHost + "/navi/v2/driver/selfdriving";
        DiDi_Driver_DolphinUrlForBasic = dolphinHost + "/navi/v2/driver/selfdriving/routeview";
        Didi_Driver_DolphinTrafficUrl = dolphinHost + "/navi/v2/driver/traffic";
        TrafficMapUrl = trafficMapTileUrl();
    }

    /**
     * Any env other than the three handled values is only logged and changes nothing. The KE_QI
     * branch skips the test-URL check that applyUrls does.
     */
    public static void switchEnv(UrlEnv env) {
        logUrl("switchNavUrl:" + env);
        if (UrlEnv.HUA_XIAO_ZHU == env) {
            applyUrls(true);
        } else if (UrlEnv.HONG_HU == env) {
            applyUrls(false);
        } else if (UrlEnv.KE_QI == env) {
            mainHost = alternateApiHost;
            isHuaXiaoZhu = false;
            rebuildUrls();
        }
    }

    /**
     * Reads mainHost at call time, but the V4 field only captures it once at class load.
     */
    public static String enlargePicMixUrl() {
        if (ApolloHawaii.isUseTestUrlEnlargeV4()) {
            return "https://staging.nav.example/navi/v1/driver/enlargepicmix";
        }
        return mainHost + "/navi/v1/driver/enlargepicmix";
    }

    /**
     * Test settings take precedence over enable; otherwise mainHost becomes the default host
     * either way, and enable only sets isHuaXiaoZhu. For example, after KE_QI, switching to
     * HONG_HU restores the default host.
     */
    public static void applyUrls(boolean enable) {
        if (ApolloHawaii.isUseTestUrl()) {
            String testIp = ApolloHawaii.getTestUrlIP();
            if (testIp.equals("")) {
                mainHost = "https://staging.nav.example";
                dolphinHost = "https://staging.nav.example";
            } else {
                if (testIp.startsWith("https")) {
                    mainHost = ApolloHawaii.getTestUrlIP();
                    dolphinHost = ApolloHawaii.getTestUrlIP();
                } else {
                    mainHost = ApolloHawaii.getTestUrlIP();
                    dolphinHost = ApolloHawaii.getTestUrlIP();
                }
            }
        } else {
            if (enable) {
                mainHost = defaultApiHost;
                isHuaXiaoZhu = true;
            } else {
                mainHost = defaultApiHost;
                isHuaXiaoZhu = false;
            }
        }

        // Rebuilds the same URL set as rebuildUrls. URLs built from dolphinHost, the passenger
        // route and hot-map self-drive URLs, and the crossmap and enlarge-mix URLs keep their
        // class-load values.
        DiDiDrawLineRequesturl = mainHost + "/navi/drawline/";
        DidiDriverRouteRequestUrl = mainHost + "/navi/v1/driver/orderroute/";
        DidiSameRouteRequestUrl = mainHost + "/navi/v1/driver/orderroute/consistency/";
        DidiSameRouteRequestUrl = mainHost + "/navi/v1/driver/orderroute/consistency/";
        DidiPassengerRouteRequestUrl = mainHost + "/navi/v1/passenger/orderroute/";
        DidiPassengerTrafficUrl = mainHost + "/navi/v1/traffic/";
        DidiRouteUrl = mainHost + "/navi/v1/driver/didiroute/";
        DidiRouteUrl = mainHost + "/navi/v1/driver/didiroute/";
        DidiSelfDriveUrl = mainHost + "/map/navi/";
        DiDiVecEnlargeUrl = mainHost + "/v1/DynamicEnLargePic";
        DiDiNewVecEnlargeUrl = enlargePicUrl();
        TrafficMapUrl = trafficMapTileUrl();
    }

    /**
     * Uses whatever mainHost currently holds, without touching dolphinHost, isHuaXiaoZhu or the
     * test settings.
     */
    public static void rebuildUrls() {
        DiDiDrawLineRequesturl = mainHost + "/navi/drawline/";
        DidiDriverRouteRequestUrl = mainHost + "/navi/v1/driver/orderroute/";
        DidiSameRouteRequestUrl = mainHost + "/navi/v1/driver/orderroute/consistency/";
        DidiSameRouteRequestUrl = mainHost + "/navi/v1/driver/orderroute/consistency/";
        DidiPassengerRouteRequestUrl = mainHost + "/navi/v1/passenger/orderroute/";
        DidiPassengerTrafficUrl = mainHost + "/navi/v1/traffic/";
        DidiRouteUrl = mainHost + "/navi/v1/driver/didiroute/";
        DidiRouteUrl = mainHost + "/navi/v1/driver/didiroute/";
        DidiSelfDriveUrl = mainHost + "/map/navi/";
        DiDiVecEnlargeUrl = mainHost + "/v1/DynamicEnLargePic";
        DiDiNewVecEnlargeUrl = enlargePicUrl();
        TrafficMapUrl = trafficMapTileUrl();
    }

    /**
     * Logs under the tag NavUrls.
     */
    public static void logUrl(String env) {
        HWLog.log("NavUrls", env);
    }
}
