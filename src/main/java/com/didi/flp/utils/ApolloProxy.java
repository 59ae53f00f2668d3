/*
 * Reads remote feature toggles and experiment parameters through the Apollo SDK and turns them
 * into typed values for the location code. Four experiment holders (GNSS calculation, jammer
 * location, Wi-Fi navigation and network status) are built on first request, filled from their
 * toggle when it is allowed, and then cached in fields, so later calls return the same object
 * without reading the toggle again. Most other getters query their toggle on every call and return
 * a boolean, a number or a parameter array in fixed index order, using hard-coded values or null
 * when the toggle is not allowed. The jammer predicates all read the cached jammer experiment
 * through the getInstance singleton.
 */
package com.didi.flp.utils;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.bigdata.dp.locsdk.common.log.LogHelper;

public class ApolloProxy {
    /**
     * Lazily created by getInstance. The experiment caches below are static as well, so one loaded
     * value is shared by every ApolloProxy object.
     */
    public static ApolloProxy instance;
    public static GnssCalculationExperiment gnssExperiment;
    public static FindJammerLocationExperiment findJammerLocationExperiment;
    public static WifiLocationNavigationExperiment sWifiLocationNavigationExperiment;
    /**
     * Unlike the static caches, this cache belongs to each ApolloProxy object, so only calls
     * through the same instance reuse a loaded config.
     */
    public NetWorkStatusConfig sNetWorkStatus = null;

    /**
     * Holds the network-status switch and minimum interval. These defaults are returned unchanged
     * when the toggle is not allowed.
     */
    public static class NetWorkStatusConfig {
        public boolean isOpen = false;
        public int minInterval = 10000;
    }

    /**
     * GNSS experiment values. isOpen becomes true only when the toggle is allowed; otherwise every
     * field keeps the default shown here.
     */
    public static class GnssCalculationExperiment {
        public boolean isOpen = false;
        public boolean isUseGnss = false;
        public boolean isOpenGnss = false;
        public boolean is84 = false;
        public long downLoadSuccessTimeInterval = 0;
        public long downLoadFailTimeInterval = 0;
        public int fusionVersion = 0;

        @Override
        public String toString() {
            // is84 is not printed, because getGnssExperiment always sets it equal to isOpenGnss.
            return "GNSSCalculationApolloExperiment{" +
                    "isOpen=" + isOpen +
                    ", isUseGnss=" + isUseGnss +
                    ", is_open_gnss=" + isOpenGnss +
                    ", downLoadSuccessTimeInterval=" + downLoadSuccessTimeInterval +
                    ", downLoadFailTimeInterval=" + downLoadFailTimeInterval +
                    ", fusionVersion=" + fusionVersion +
                    '}';
        }
    }

    /**
     * Chosen from the numeric group parameter in getFindJammerLocationExperiment; CLOSE covers
     * group 0 and any unknown group.
     */
    public enum FindJammerLocationEunm {
        ONLY_STRATEGY,
        ONLY_MODEL,
        CLOSE,
        STRATEGY_MODEL
    }

    /**
     * A non-static inner class, so each instance is bound to an enclosing ApolloProxy;
     * getFindJammerLocationExperiment creates it through the current instance.
     */
    public class FindJammerLocationExperiment {
        public boolean isOpen = false;
        public int group = 0;
        public FindJammerLocationEunm fjle = FindJammerLocationEunm.CLOSE;
        public int is_intercept = 0;
        public int is_need_sensor_trace = 0;
        public int max_trace_time = 0;
        /**
         * The default matches the fallback the getter passes, so this value is 20000 both when the
         * toggle is off and when the parameter is absent.
         */
        public int push_omega_time_buffer = 20000;

        @Override
        public String toString() {
            return "FindJammerLocationApolloExperiment{" +
                    "isOpen=" + isOpen +
                    ", group=" + group +
                    ", fjle=" + fjle +
                    ", is_intercept=" + is_intercept +
                    ", is_need_sensor_trace=" + is_need_sensor_trace +
                    ", max_trace_time=" + max_trace_time +
                    ", push_omega_time_buffer=" + push_omega_time_buffer +
                    '}';
        }
    }

    public static class WifiLocationNavigationExperiment {
        public boolean isOpen = false;
        /**
         * A group of -1 means no group was assigned, and isWifiLocationEnhanceEnabled treats it as
         * disabled.
         */
        public int group = -1;
    }

    /**
     * Synchronized on the class lock, so concurrent first calls still create a single instance.
     */
    public synchronized static ApolloProxy getInstance() {
        if (instance == null) {
            instance = new ApolloProxy();
        }
        return instance;
    }

    /**
     * Builds and fills the experiment once, under this object's lock. After that the cached object
     * is returned, so later changes to the remote toggle are not picked up.
     */
    public synchronized GnssCalculationExperiment getGnssExperiment() {
        if (gnssExperiment == null) {
            gnssExperiment = new GnssCalculationExperiment();
            IToggle toggle = Apollo.getToggle("map_loc_duid_locsdk_gnss_experiment2");
            if (toggle.allow()) {
                final IExperiment experiment = toggle.getExperiment();
                gnssExperiment.isOpen = true;
                gnssExperiment.downLoadSuccessTimeInterval = experiment.getIntParam("success_time_interval", 1800000);
                gnssExperiment.downLoadFailTimeInterval = experiment.getIntParam("fail_time_interval", 180000);
                // Integer flags become booleans by a positive check: 1 gives true, while 0 or a
                // negative value gives false.
                gnssExperiment.isUseGnss = experiment.getIntParam("is_use_gnss", 0) > 0;
                gnssExperiment.isOpenGnss = experiment.getIntParam("is_open_gnss", 0) > 0;
                gnssExperiment.fusionVersion = experiment.getIntParam("fusion_version", 0);
                // is84 always mirrors isOpenGnss and has no parameter of its own.
                gnssExperiment.is84 = gnssExperiment.isOpenGnss;
            }
            // Logged only on the first build, because later calls skip this block.
            LogHelper.INSTANCE.log(gnssExperiment.toString());
        }
        return gnssExperiment;
    }


    public synchronized FindJammerLocationExperiment getFindJammerLocationExperiment() {
        if (findJammerLocationExperiment == null) {
            findJammerLocationExperiment = new FindJammerLocationExperiment();
            IToggle toggle = Apollo.getToggle("locsdk_find_jammer_location_v2");
            if (toggle.allow()) {
                final IExperiment exp = toggle.getExperiment();
                findJammerLocationExperiment.group = exp.getIntParam("group", 0);
                findJammerLocationExperiment.is_intercept = exp.getIntParam("is_intercept", 0);
                findJammerLocationExperiment.is_need_sensor_trace = exp.getIntParam("is_need_sensor_trace", 0);
                findJammerLocationExperiment.max_trace_time = exp.getIntParam("max_trace_time", 0);
                findJammerLocationExperiment.push_omega_time_buffer = exp.getIntParam("push_omega_time_buffer", 20000);
                // The group parameter selects the mode. For example, group 2 gives ONLY_MODEL,
                // group 3 gives STRATEGY_MODEL, and an unexpected group such as 7 falls to CLOSE.
                switch (findJammerLocationExperiment.group) {
                    case 0:
                        findJammerLocationExperiment.fjle = FindJammerLocationEunm.CLOSE;
                        break;
                    case 1:
                        findJammerLocationExperiment.fjle = FindJammerLocationEunm.ONLY_STRATEGY;
                        break;
                    case 2:
                        findJammerLocationExperiment.fjle = FindJammerLocationEunm.ONLY_MODEL;
                        break;
                    case 3:
                        findJammerLocationExperiment.fjle = FindJammerLocationEunm.STRATEGY_MODEL;
                        break;
                    default:
                        findJammerLocationExperiment.fjle = FindJammerLocationEunm.CLOSE;
                        break;
                }
            }
            LogHelper.INSTANCE.log("requestFindJammerLocationApolloExperiment = " + findJammerLocationExperiment);
        }
        return findJammerLocationExperiment;
    }

    /**
     * Maps a device model string to a category by case-insensitive substring match on the brand.
     * phoneModel must be non-null, since toUpperCase is called on it straight away.
     */
    public String getPhoneModelCategory(String phoneModel) {
        String model = phoneModel.toUpperCase();
        // Brands are tested in this order and the first match wins, so a string containing both
        // "NEXUS" and "HUAWEI" yields NEXUS_6P.
        if (model.indexOf("NEXUS") >= 0) {
            if (model.indexOf("NEXUS 6P") >= 0) {
                return "NEXUS_6P";
            }
            return "NEXUS_6P";
        } else if (model.indexOf("HUAWEI") >= 0) {
            if (model.indexOf("EVA") >= 0) {
                return "P9";
            } else if (model.indexOf("VTR") >= 0) {
                return "P9";
            }
            return "P9";
        } else if (model.indexOf("XIAOMI") >= 0) {
            if (model.indexOf("MI NOTE") >= 0) {
                return "MINOTE";
            } else if (model.indexOf("MI 6") >= 0) {
                return "MINOTE";
            }
            return "MINOTE";
        } else if (model.indexOf("OPPO") >= 0) {
            if (model.indexOf("OPPO R9") >= 0) {
                return "OPPO_R9M";
            }
            return "OPPO_R9M";
        } else if (model.indexOf("VIVO") >= 0) {

        }
        // Reached for any model that matches none of the four brands above, including VIVO ones.
        return "DEFAULT";
    }

    /**
     * Returns null when the toggle is not allowed, so callers must handle a missing array rather
     * than expect defaults.
     */
    public long[] getNlpRequestIntervals() {
        IToggle apolloToggle = Apollo.getToggle("flpsdk_nlp_request_configure");
        if (apolloToggle.allow()) {
            IExperiment exp = apolloToggle.getExperiment();
            // Index order is normal min, normal max, fusion min, fusion max. Each value is
            // multiplied by 1000, so the fallback 20 for normal_min_interval becomes 20000.
            long[] nlpRequestIntervals = new long[4];
            nlpRequestIntervals[0] = exp.getParam("normal_min_interval", 20L) * 1000;
            nlpRequestIntervals[1] = exp.getParam("normal_max_interval", 60L) * 1000;
            nlpRequestIntervals[2] = exp.getParam("fusion_min_interval", 10L) * 1000;
            nlpRequestIntervals[3] = exp.getParam("fusion_max_interval", 30L) * 1000;
            return nlpRequestIntervals;
        }
        return null;
    }

    /**
     * Builds a fresh array on every call, so callers may change it without affecting later
     * results.
     */
    public static long[] getTunnelGpsFilterParams() {
        // Used when the toggle is off: index 0 is enable, 1 is nSatNum, 2 is Snr and 3 is
        // continuous_tunnel_nSatNum. The -1 entries differ from the fallbacks (3 and 20) used when
        // the toggle is on.
        long[] tunnelGpsFilterParams = new long[]{0, -1, -1, 0};
        IToggle toggle = Apollo.getToggle("flpsdk_filter_tunnel_gps_without_satellites");
        if (toggle.allow()) {
            tunnelGpsFilterParams[0] = toggle.getExperiment().getParam("enable", 0);
            tunnelGpsFilterParams[1] = toggle.getExperiment().getParam("nSatNum", 3);
            tunnelGpsFilterParams[2] = toggle.getExperiment().getParam("Snr", 20);
            tunnelGpsFilterParams[3] = toggle.getExperiment().getParam("continuous_tunnel_nSatNum", 2);
        }
        return tunnelGpsFilterParams;
    }

    /**
     * Returns null when the toggle is off. When it is on, the indexes follow the parameter order
     * below, and any absent parameter has a fallback of 0.
     */
    public int[] getBluetoothFilterParams() {
        IToggle apolloToggle = Apollo.getToggle("flpsdk_filter_gps_using_bt_loc");
        if (apolloToggle.allow()) {
            int[] btLocFilterParams = new int[6];
            IExperiment exp = apolloToggle.getExperiment();
            btLocFilterParams[0] = exp.getParam("FILTER_COUNT_MAX", 0);
            btLocFilterParams[1] = exp.getParam("FILTER_SPEED_MAX", 0);
            btLocFilterParams[2] = exp.getParam("FILTER_HDOP_MAX", 0);
            btLocFilterParams[3] = exp.getParam("LOC_LINE_ANGLE_CHANGED_MAX", 0);
            btLocFilterParams[4] = exp.getParam("LOC_LINE_COUNT", 0);
            btLocFilterParams[5] = exp.getParam("FILTER_ANGLE_MAX", 0);
            return btLocFilterParams;
        }
        return null;
    }

    public static long[] getVdrFilterBadGpsParams() {
        // Index order is enable, acc_limit, mm_dist_limit. The values match the fallbacks below,
        // so an allowed toggle with no parameters gives the same {0, 75, 100}.
        long[] disParams = {0, 75, 100};
        IToggle toggle = Apollo.getToggle("didi_vdr_filter_bad_gps");
        if (toggle.allow()) {
            disParams[0] = toggle.getExperiment().getParam("enable", 0);
            disParams[1] = toggle.getExperiment().getParam("acc_limit", 75);
            disParams[2] = toggle.getExperiment().getParam("mm_dist_limit", 100);
        }
        return disParams;
    }

    //enable, 识别时长s, 有效性判断间隔  绝对距离阈值, 相对距离阈值  相对角度阈值, 相对间隔时间
    public int[] getGnssShadeParams() {
        // Returns null when the toggle is off. Otherwise the seven slots follow the order given in
        // the comment above.
        IToggle toggle = Apollo.getToggle("flpsdk_gnss_shade_identify");
        if (toggle.allow()) {
            int[] gnssParams = new int[7];
            IExperiment exp = toggle.getExperiment();
            gnssParams[0] = exp.getParam("enable", 0);
            gnssParams[1] = exp.getParam("identify_time", 30);
            gnssParams[2] = exp.getParam("gnss_info_valid_time", 2);
            gnssParams[3] = exp.getParam("gnss_absolute_threshold_value", 5);
            gnssParams[4] = exp.getParam("gnss_relative_threshold_value", 4);
            gnssParams[5] = exp.getParam("gnss_relative_line_angle", 10);
            gnssParams[6] = exp.getParam("gnss_relative_change_interval", 1);
            return gnssParams;
        }
        return null;
    }

    public boolean isFusionStrategyApplied() {
        IToggle toggle = Apollo.getToggle("flpsdk_fusion_strategy");
        if (toggle.allow()) {
            // The string comparison is exact and case-sensitive, so a value such as "TRUE" counts
            // as false.
            return toggle.getExperiment().getParam("apply_fusion", "false").equals("true");
        }
        return false;
    }

    /**
     * Shares its toggle with isUseLocExitingTunnelEnabled, and each reads its own parameter. Both
     * default to true when the toggle is off or the parameter is absent.
     */
    public boolean isUseLocInTunnelEnabled() {
        IToggle toggle = Apollo.getToggle("locsdk_start_bluetooth_transfer");
        if (toggle.allow()) {
            return toggle.getExperiment().getParam("flp_use_loc_in_tunnel", "true").equals("true");
        }
        return true;
    }

    public boolean isUseLocExitingTunnelEnabled() {
        IToggle toggle = Apollo.getToggle("locsdk_start_bluetooth_transfer");
        if (toggle.allow()) {
            return toggle.getExperiment()
                    .getParam("flp_use_loc_exiting_tunnel", "true")
                    .equals("true");
        }
        return true;
    }

    public boolean isGpsOutTunnelEnabled() {
        IToggle toggle = Apollo.getToggle("flp_sdk_gps_out_tunnel");
        if (toggle.allow()) {
            return toggle.getExperiment().getParam("enable", "false").equals("true");
        }
        return false;
    }

    /**
     * Only the toggle gate matters here; no experiment parameter is read.
     */
    public boolean isElevatedRoadDetectionEnabled() {
        return Apollo.getToggle("vdrsdk_elevated_road_detaction").allow();
    }

    /**
     * Returns true both when the toggle is off and when the parameter is absent; only an explicit
     * value other than "true" disables it.
     */
    public boolean isV3StrategyDriverEnabled() {
        IToggle toggle = Apollo.getToggle("flp_sdk_v3_strategy_driver");
        if (toggle.allow()) {
            return toggle.getExperiment().getParam("enable", "true").equals("true");
        }
        return true;
    }

    /**
     * Enabled only for groups 1 and 3 of an allowed toggle. For example, group 2 or the default -1
     * both give false.
     */
    public static boolean isWifiLocationEnhanceEnabled() {
        WifiLocationNavigationExperiment exp = ApolloProxy.getWifiLocationNavigationExperiment();
        boolean enable = exp.isOpen && (exp.group == 1 || exp.group == 3);
        return enable;
    }

    /**
     * Like the other jammer predicates below, it reads the cached experiment, so the answer
     * reflects the values loaded on first use.
     */
    public Boolean isJammerInterceptEnabled() {
        FindJammerLocationExperiment exp = ApolloProxy.getInstance().getFindJammerLocationExperiment();
        return exp.is_intercept > 0;
    }

    /**
     * True for groups 2 and 3, which map to ONLY_MODEL and STRATEGY_MODEL.
     */
    public Boolean isModelModeEnabled() {
        FindJammerLocationExperiment experiment = ApolloProxy.getInstance().getFindJammerLocationExperiment();
        return (experiment.fjle == FindJammerLocationEunm.ONLY_MODEL || experiment.fjle == FindJammerLocationEunm.STRATEGY_MODEL);
    }

    /**
     * True for groups 1 and 3, which map to ONLY_STRATEGY and STRATEGY_MODEL; group 3 therefore
     * enables this predicate and isModelModeEnabled together.
     */
    public Boolean isFindJammerStrategyApplied() {
        FindJammerLocationExperiment experiment = ApolloProxy.getInstance().getFindJammerLocationExperiment();
        return experiment.fjle == FindJammerLocationEunm.ONLY_STRATEGY || experiment.fjle == FindJammerLocationEunm.STRATEGY_MODEL;
    }

    public Boolean isSensorTraceNeeded() {
        FindJammerLocationExperiment exp = ApolloProxy.getInstance().getFindJammerLocationExperiment();
        return exp.is_need_sensor_trace > 0;
    }

    /**
     * The int field is widened to long. It is 0 when the toggle is off, because the field keeps
     * its default.
     */
    public long getMaxTraceTime() {
        FindJammerLocationExperiment exp = ApolloProxy.getInstance().getFindJammerLocationExperiment();
        return exp.max_trace_time;
    }

    public static boolean isLocLostEskfOutputControlEnabled() {
        return Apollo.getToggle("loc_lost_eskf_output_control").allow();
    }

    public boolean isUseBluetoothAbsoluteLoc() {
        IToggle apolloToggle = Apollo.getToggle("flpsdk_use_bluetooth_absolute_loc");
        if (apolloToggle.allow()) {
            return apolloToggle.getExperiment()
                               .getParam("apply_loc", "false")
                               .equals("true");
        }
        return false;
    }

    /**
     * Returns false when the toggle is off but true when it is allowed without an enable
     * parameter.
     */
    public boolean isNewBadGpsEnabled() {
        IToggle toggle = Apollo.getToggle("flp_sdk_new_bad_gps");
        if (toggle.allow()) {
            return toggle.getExperiment().getParam("enable", "true").equals("true");
        }
        return false;
    }

    public boolean isUpdateTunnelEnabled() {
        IToggle toggle = Apollo.getToggle("flpsdk_update_tunnel");
        if (toggle.allow()) {
            return toggle.getExperiment().getParam("enable", "false").equals("true");
        }
        return false;
    }

    public boolean isSensorTraceForTestEnabled() {
        return Apollo.getToggle("flpsdk_sensor_trace_for_test").allow();
    }

    /**
     * Gives 300 both when the toggle is off and when time_ms is absent.
     */
    public long getBtLocRelativeTime() {
        IToggle toggle = Apollo.getToggle("flpsdk_use_bt_loc_relative_time");

        return toggle.allow()
                ? toggle.getExperiment().getParam("time_ms", 300)
                : 300;
    }

    /**
     * Builds into a local object and stores it in the static field only after it has been filled.
     * Once the field is set, the toggle is not read again.
     */
    public static WifiLocationNavigationExperiment getWifiLocationNavigationExperiment() {
        if (sWifiLocationNavigationExperiment == null) {
            WifiLocationNavigationExperiment wifiExperiment = new WifiLocationNavigationExperiment();
            IToggle toggle = Apollo.getToggle("map_loc_duid_locsdk_loc_enhance_experiment");
            if (toggle.allow()) {
                final IExperiment experiment = toggle.getExperiment();
                wifiExperiment.group = experiment.getIntParam("group", -1);
                wifiExperiment.isOpen = true;
            }
            sWifiLocationNavigationExperiment = wifiExperiment;
        }
        return sWifiLocationNavigationExperiment;
    }

    public NetWorkStatusConfig getNetWorkStatusConfig() {
        if (sNetWorkStatus == null) {
            NetWorkStatusConfig config = new NetWorkStatusConfig();
            IToggle toggle = Apollo.getToggle("flp_sdk_net_work_status_config");
            if (toggle.allow()) {
                final IExperiment experiment = toggle.getExperiment();
                config.isOpen =
                        experiment.getParam("enable", "false").equals("true");
                // Uses the same 10000 fallback as the field default, so minInterval is 10000
                // unless the parameter sets another value.
                config.minInterval =
                        experiment.getParam("min_interval", 10000);
            }
            sNetWorkStatus = config;
        }
        return sNetWorkStatus;
    }

    /**
     * The toggle gate alone decides the result; no parameter is read.
     */
    public boolean isUploadBluetoothLocationEnabled() {
        IToggle toggle = Apollo.getToggle("flpsdk_upload_bluetooth_location_4_statistics");
        return  toggle.allow();
    }
}
