/*
 * Reads remote feature switches and experiment parameters through the Apollo SDK and turns them
 * into booleans, numbers, arrays and parameter holder objects for the location code. Each getter
 * fetches a toggle by key; when the toggle is allowed it reads named params from the toggle's
 * experiment, each with a typed default, and otherwise it returns a fixed fallback. Some getters
 * keep their first result in public static fields such as commonControl, sJammerLocParams or
 * isAllowUploadJumpGPS, so later Apollo changes show up only after that field is set back to null.
 * The other getters query Apollo on every call. Static and instance methods are mixed, and the
 * instance ones are reached through the lazily built object from getInstance.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;

import java.util.HashSet;
import java.util.Set;

/**
 * All state lives in public static fields, apart from useInnerToggle, so any code can read or
 * overwrite the cached snapshots directly, and a null field makes its getter load again from
 * Apollo.
 */
public class ApolloProxy {

    /**
     * Per-instance flag that starts false and changes only when refreshInnerToggle reads the
     * toggle named by toggleName.
     */
    public boolean useInnerToggle = false;
    /**
     * Static, so setToggleName called on any instance changes the key for every instance; the new
     * name takes effect on the next refreshInnerToggle.
     */
    public static String toggleName = "ddlocsdk_inner_toggle_demo";
    /**
     * Filled lazily by getInstance; the constructor is private, so that method is the only path
     * shown that creates it.
     */
    public static ApolloProxy instance;
    // -1 means the sample rate has not been read from apollo yet
    public static int gnssStatusSample = -1;
    /**
     * Null until the first initCommonControl call; every getter that reads it calls
     * initCommonControl first, so callers never see the null.
     */
    public static LocsdkCommonControlApollo commonControl;
    /**
     * Cached by getJammerLocParams; null means the next call reads Apollo again.
     */
    public static JammerLocParams sJammerLocParams;
    /**
     * Cached by getSysLocCacheParams; null means the next call reads Apollo again.
     */
    public static SysLocCacheParams sSysLocCacheParams;
    /**
     * Cached by getStartPointRequestWifiLocApollo; null means the next call reads Apollo again.
     */
    public static StartPointRequestWifiLocApollo sStartPointRequestWifiLocApollo;
    /**
     * Boxed so that null can mean not read yet; after isAllowUploadJumpGps runs it holds true or
     * false.
     */
    public static Boolean isAllowUploadJumpGPS;

    /**
     * Cached by getDriftWifiTraceParams; null means the next call reads Apollo again.
     */
    public static DriftWifiTraceParams sDriftWifiTraceParams;

    /**
     * Cached by getOrderPoiControlApollo; null means the next call reads Apollo again.
     */
    public static OrderPoiControlApollo sOrderPoiControlApollo;

    /**
     * Private so that instances come only from getInstance.
     */
    private ApolloProxy() {
    }

    /**
     * Reads the sample rate from Apollo once and reuses it. If the toggle is off, or allowed
     * without a sample param, the rate becomes 0 and the method returns false from then on without
     * calling OmegaUtils.
     */
    public static boolean isGnssStatusUploadAllowed() {
        if (-1 == gnssStatusSample) {
            final String GNSS_OMEGA_KEY = "gnss_status_omega_upload_control";
            IToggle toggle = Apollo.getToggle(GNSS_OMEGA_KEY);
            if (toggle.allow()) {
                // An Apollo value of -1 leaves the sentinel in place, so the toggle is read again
                // on the next call and this call returns false.
                gnssStatusSample = toggle.getExperiment().getIntParam("sample", 0);
            } else {
                gnssStatusSample = 0;
            }
        }
        // The -1 test matters only in the case where Apollo itself returned -1; for example a rate
        // of 10 reaches OmegaUtils.isSampled(10), while 0 or -1 short-circuits to false.
        return gnssStatusSample != 0 && -1 != gnssStatusSample && OmegaUtils.isSampled(gnssStatusSample);
    }

    /**
     * The value comes from the cached common-control snapshot: 0 when its toggle is off, 10 when
     * it is on but loc_permission_time_buffer is absent, otherwise the Apollo value.
     */
    public static int getLocPermissionStatusUpdateTimeBuffer() {
        initCommonControl();
        return commonControl.mLocPermissionStatusUpdateTimeBuffer;
    }

    /**
     * Not cached; each call asks Apollo, so the answer follows toggle changes at run time.
     */
    public boolean isWriteLogInDrivingRecorder() {
        return Apollo.getToggle("locsdk_write_log_in_driving_recorder").allow();
    }

    /**
     * Returns the raw toggle so that the caller can check allow() and read the experiment itself;
     * a new lookup happens on every call.
     */
    public static IToggle getRecoveryStrategyToggle() {
        final String key = "map_locsdk_recovery_strategy";
        return Apollo.getToggle(key);
    }

    /**
     * Builds a new object on every call without caching. Each count falls back to the field's own
     * initial value when its param is missing, so the defaults live only in LocsdkCacheLocParams.
     */
    @NonNull
    public static LocsdkCacheLocParams getLocsdkCacheLocParams() {
        LocsdkCacheLocParams result = new LocsdkCacheLocParams();

        final String key = "locsdk_cache_loc_params";
        IToggle toggle = Apollo.getToggle(key);
        boolean allow = false;
        if (toggle.allow()) {
            IExperiment experiment = toggle.getExperiment();
            // This differs from the class default: with the toggle off save_to_local stays true,
            // but with the toggle on and the param missing it becomes false, because 1 == 0 is
            // false.
            result.save_to_local = 1 == experiment.getIntParam("save_to_local", 0);
            result.req_nlp_cell_precells_count = experiment.getIntParam("req_nlp_cell_precells_count", result.req_nlp_cell_precells_count);
            result.req_nlp_pre_gps_count = experiment.getIntParam("req_nlp_pre_gps_count", result.req_nlp_pre_gps_count);
            result.req_nlp_pre_sys_nlp_count = experiment.getIntParam("req_nlp_pre_sys_nlp_count", result.req_nlp_pre_sys_nlp_count);
            result.req_nlp_pre_nlp_count = experiment.getIntParam("req_nlp_pre_nlp_count", result.req_nlp_pre_nlp_count);
            result.req_union_nlp_cell_precells_count = experiment.getIntParam("req_union_nlp_cell_precells_count", result.req_union_nlp_cell_precells_count);
            result.req_union_nlp_pre_gps_count = experiment.getIntParam("req_union_nlp_pre_gps_count", result.req_union_nlp_pre_gps_count);
            result.req_union_nlp_pre_sys_nlp_count = experiment.getIntParam("req_union_nlp_pre_sys_nlp_count", result.req_union_nlp_pre_sys_nlp_count);
            result.req_union_nlp_pre_nlp_count = experiment.getIntParam("req_union_nlp_pre_nlp_count", result.req_union_nlp_pre_nlp_count);
            // The Apollo key carries a _count suffix that the field name does not have, so
            // renaming one side needs the other kept in step.
            result.req_union_nlp_loc_history = experiment.getIntParam("req_union_nlp_loc_history_count", result.req_union_nlp_loc_history);
            allow = true;
        }
        // The log line records whether Apollo values were applied, together with the final field
        // values, which helps to tell defaults from remote settings.
        LogHelper.logDebug("NetUnion: Apollo getLocsdkCacheLocParams " + (allow ? "allow" : "not allow") + ":" + result.toString());
        return result;
    }

    /**
     * Plain holder whose initial field values are the fallbacks used by getLocsdkCacheLocParams,
     * both when the toggle is off and when a single param is missing.
     */
    public static class LocsdkCacheLocParams {
        public boolean save_to_local = true;
        public int req_nlp_cell_precells_count = 5;
        public int req_nlp_pre_gps_count = 5;
        public int req_nlp_pre_sys_nlp_count = 5;
        public int req_nlp_pre_nlp_count = 5;
        public int req_union_nlp_cell_precells_count = 3;
        public int req_union_nlp_pre_gps_count = 3;
        public int req_union_nlp_pre_sys_nlp_count = 3;
        public int req_union_nlp_pre_nlp_count = 2;
        public int req_union_nlp_loc_history = 20;
        /**
         * getLocsdkCacheLocParams does not assign this field, so the objects it returns carry 15
         * here.
         */
        public int req_union_wifi_cell_cache_time = 15;

        @Override
        public String toString() {
            return "LocsdkCacheLocParams{" +
                    "save_to_local=" + save_to_local +
                    ", req_nlp_cell_precells_count=" + req_nlp_cell_precells_count +
                    ", req_nlp_pre_gps_count=" + req_nlp_pre_gps_count +
                    ", req_nlp_pre_sys_nlp_count=" + req_nlp_pre_sys_nlp_count +
                    ", req_nlp_pre_nlp_count=" + req_nlp_pre_nlp_count +
                    ", req_union_nlp_cell_precells_count=" + req_union_nlp_cell_precells_count +
                    ", req_union_nlp_pre_gps_count=" + req_union_nlp_pre_gps_count +
                    ", req_union_nlp_pre_sys_nlp_count=" + req_union_nlp_pre_sys_nlp_count +
                    ", req_union_nlp_pre_nlp_count=" + req_union_nlp_pre_nlp_count +
                    ", req_union_nlp_loc_history=" + req_union_nlp_loc_history +
                    ", req_union_wifi_cell_cache_time=" + req_union_wifi_cell_cache_time +
                    '}';
        }
    }

    /**
     * Queried from Apollo on every call, with no caching.
     */
    public boolean isUsePathLogger() {
        return Apollo.getToggle("locsdk_use_path_logger").allow();
    }

    /**
     * True when the common-control toggle is off, because of the class default; when the toggle is
     * on, true only if allow_use_wifis_cells_json is exactly 1.
     */
    public static boolean isAllowUseWifisCellsJson() {
        initCommonControl();
        return commonControl.mAllowUseWifisCellsJson;
    }

    /**
     * Snapshot of the map_locsdk_common_control experiment. It is built once by initCommonControl
     * and shared through commonControl, and its field initial values serve as defaults when the
     * toggle is off.
     */
    public static class LocsdkCommonControlApollo {
        public int mAnrCacheTimeMillis = 3000;
        public int mReqWifiCellCacheTimeSecond = 15;
        public boolean mAllowUseWifisCellsJson = true;
        public boolean isAllowLowConfidenceHelperOpen = false;
        public int mDriftAndLowConfidenceStatusOverTimeThreshold = 3000;
        public boolean mAllowControlGpsLogFrequency = false;
        /**
         * Applied by getGpsLogFrequency only when mAllowControlGpsLogFrequency is true; otherwise
         * that getter returns a fixed 15000.
         */
        public int mGpsLogFrequency = 15_000;
        public boolean mOElapsedAbnormal = false;
        /**
         * Stays 0 when the toggle is off, yet initCommonControl uses 10 as its fallback when the
         * toggle is on and the param is missing.
         */
        public int mLocPermissionStatusUpdateTimeBuffer = 0;

        @Override
        public String toString() {
            return "LocsdkCommonControlApollo{" +
                    "mAnrCacheTimeMillis=" + mAnrCacheTimeMillis +
                    ", mReqWifiCellCacheTimeSecond=" + mReqWifiCellCacheTimeSecond +
                    ", mAllowUseWifisCellsJson=" + mAllowUseWifisCellsJson +
                    ", isAllowLowConfidenceHelperOpen=" + isAllowLowConfidenceHelperOpen +
                    ", mDriftAndLowConfidenceStatusOverTimeThreshold=" + mDriftAndLowConfidenceStatusOverTimeThreshold +
                    ", mAllowControlGpsLogFrequency=" + mAllowControlGpsLogFrequency +
                    ", mGpsLogFrequency=" + mGpsLogFrequency +
                    ", mOElapsedAbnormal=" + mOElapsedAbnormal +
                    ", mLocPermissionStatusUpdateTimeBuffer=" + mLocPermissionStatusUpdateTimeBuffer +
                    '}';
        }

        /**
         * Private, but still reachable from ApolloProxy because nested class members are visible
         * to the enclosing class; initCommonControl is the only creator shown.
         */
        private LocsdkCommonControlApollo() {
        }
    }

    /**
     * Loads the common-control snapshot once. Later calls do nothing while commonControl is
     * non-null, so changes in Apollo are not picked up until it is reset. The method holds the
     * class lock, so only one snapshot is built and other callers wait until it is filled.
     */
    public static synchronized void initCommonControl() {
        // A non-null snapshot is never rebuilt here; to reload it, commonControl must be set to
        // null first.
        if (commonControl == null) {
            // commonControl is assigned before its fields are filled in. Other callers wait on
            // the lock, so they do not see the defaults in the meantime.
            commonControl = new LocsdkCommonControlApollo();
            final String key = "map_locsdk_common_control";
            IToggle toggle = Apollo.getToggle(key);
            String log = "init ";
            // When the toggle is off, every field keeps its initial value, and the log line marks
            // this as default.
            if (toggle.allow()) {
                IExperiment experiment = toggle.getExperiment();
                log += "use apollo: ";
                commonControl.mAnrCacheTimeMillis = experiment.getIntParam("anr_cache_time_millis", commonControl.mAnrCacheTimeMillis);
                commonControl.mReqWifiCellCacheTimeSecond = experiment.getIntParam("req_wifi_cell_cache_time", commonControl.mReqWifiCellCacheTimeSecond);
                // Boolean flags are stored as ints in Apollo; only exactly 1 counts as true, so 2
                // or -1 both give false.
                int allowUseWifisCellsJson = experiment.getIntParam("allow_use_wifis_cells_json", 0);
                commonControl.mAllowUseWifisCellsJson = (1 == allowUseWifisCellsJson);
                int allowLowConHelperOpen = experiment.getIntParam("low_confidence_helper_open", 0);
                commonControl.isAllowLowConfidenceHelperOpen = (allowLowConHelperOpen == 1);
                commonControl.mDriftAndLowConfidenceStatusOverTimeThreshold =
                        experiment.getIntParam("drift_low_conf_over_time_threshold", commonControl.mDriftAndLowConfidenceStatusOverTimeThreshold);
                commonControl.mAllowControlGpsLogFrequency = 1 == experiment.getIntParam("allow_control_gps_log_frequency", 0);
                commonControl.mGpsLogFrequency =
                        experiment.getIntParam("gps_log_frequency", commonControl.mGpsLogFrequency);
                commonControl.mOElapsedAbnormal =
                        experiment.getIntParam("o_elapsed_abnormal", 0) == 1;
                // Unlike the other int fields, this fallback is 10 rather than the field's initial
                // 0, so turning the toggle on without the param moves the value from 0 to 10.
                commonControl.mLocPermissionStatusUpdateTimeBuffer =
                        experiment.getIntParam("loc_permission_time_buffer", 10);
            } else {
                log += "use default: ";
            }
            // Logged once per snapshot, since this whole block runs only while commonControl is
            // null.
            LogHelper.logDebug(log + commonControl);
        }
    }

    /**
     * Thin reader over the shared snapshot: it makes sure the snapshot exists, then returns one
     * field. The next two getters follow the same pattern.
     */
    public static boolean isOElapsedAbnormal() {
        initCommonControl();
        return commonControl.mOElapsedAbnormal;
    }

    public static boolean isAllowLowConfidenceHelperOpen() {
        initCommonControl();
        return commonControl.isAllowLowConfidenceHelperOpen;
    }

    public static int getDriftAndLowConfidenceStatusOverTimeThreshold() {
        initCommonControl();
        return commonControl.mDriftAndLowConfidenceStatusOverTimeThreshold;
    }

    /**
     * Builds the parameters in a local object and stores them in sJammerLocParams only once every
     * field is set, then returns the cached object on later calls.
     */
    public static JammerLocParams getJammerLocParams() {
        JammerLocParams params = sJammerLocParams;
        if (params == null) {
            params = new JammerLocParams();
            final String key = "locsdk_find_jammer_location";
            IToggle toggle = Apollo.getToggle(key);
            if (toggle.allow()) {
                IExperiment experiment = toggle.getExperiment();
                params.strategy = experiment.getParam("strategy", "-1");
                // Float params are read as strings and parsed through Utils.parseFloatOrDefault,
                // with the same value given as both the string default and the parse fallback, so
                // a missing param resolves to 55.6f here.
                params.speedDriftThreshold = Utils.parseFloatOrDefault(experiment.getParam("speed_drift_threshold", String.valueOf(55.6f)), 55.6f);
                params.distThreshold = experiment.getIntParam("dist_threshold", 1);
                params.jammerLocationsSizeThreshold = experiment.getIntParam("jammer_locations_size_threshold", 30);
                params.abnormalSpeedRatioThreshold = Utils.parseFloatOrDefault(experiment.getParam("abnormal_speed_ratio_threshold", String.valueOf(0.1f)), 0.1f);
                params.abnormalSpeedRatioWithWifiThreshold = Utils.parseFloatOrDefault(experiment.getParam("abnormal_speed_ratio_with_wifi_threshold", String.valueOf(0.9f)), 0.9f);
                params.distDriftThreshold = experiment.getIntParam("dist_drift_threshold", 3000);
                params.wifiValidThreshold = experiment.getIntParam("wifi_valid_threshold", 12_000);
                params.wifiDistDriftThreshold = experiment.getIntParam("wifi_dist_drift_threshold", 6000);
                params.wifiSpeedDriftThreshold = Utils.parseFloatOrDefault(experiment.getParam("wifi_speed_drift_threshold", String.valueOf(100f)), 100f);
                params.wifiAccThreshold = experiment.getIntParam("wifi_acc_threshold", 100);
                params.inertialDurationS = experiment.getIntParam("inertial_duration_s", 120);
                params.driftStatusOverTimeThreshold = experiment.getIntParam("drift_status_overtime_threshold", 3000);
                params.lastValidGpsToValidWifiDistThreshold = experiment.getIntParam("vgps_to_vwifi_dist_threshold", 0);
                params.minQpsIntervalMillis = experiment.getIntParam("min_qps_interval_millis", 8000);
                params.lastValidGpsOverTimeThreshold = experiment.getIntParam("last_valid_gps_over_time", 0);
                params.lastDriftGpsOverTimeThreshold = experiment.getIntParam("last_drift_gps_over_time", 0);
                params.lastDriftGpsDistThreshold = experiment.getIntParam("last_drift_gps_dist_threshold", 3000);
                params.lastWifiWithCurLocDistThreshold = experiment.getIntParam("last_wifi_cur_gps_dist_threshold", 1000);
                // Any strategy other than "-1" turns the feature on, including values that match
                // neither named constant. With the toggle off, strategy stays "-1" and isOpen
                // stays false.
                params.isOpen = !params.strategy.equals(JammerLocParams.STRATEGY_CLOSE);
            }
            // The object is cached even when the toggle is off, so a closed result also sticks
            // until sJammerLocParams is reset.
            sJammerLocParams = params;
            LogHelper.logDebug("[JammerLocParams] = > " + params.toString());
        }
        return sJammerLocParams;
    }

    /**
     * Same load-once pattern as getJammerLocParams: the object is built locally, cached in
     * sDriftWifiTraceParams, and reused afterwards.
     */
    public static DriftWifiTraceParams getDriftWifiTraceParams() {
        DriftWifiTraceParams params = sDriftWifiTraceParams;
        if (params == null) {
            params = new DriftWifiTraceParams();
            final String key = "loc_sdk_dirft_wifi_trace_config";
            IToggle toggle = Apollo.getToggle(key);
            if (toggle.allow()) {
                IExperiment experiment = toggle.getExperiment();
                params.longTimeDriftThreshold = experiment.getIntParam("long_time_drift_threshold", 0);
                params.longTimeDriftReqWifiTimeThreshold = experiment.getIntParam("long_time_drift_req_wifi_threshold", 900_000);
                // The feature is on only with a positive long_time_drift_threshold; with the
                // toggle allowed but that param missing, the default 0 keeps isOpen false.
                params.isOpen = params.longTimeDriftThreshold > 0;
            }
            sDriftWifiTraceParams = params;
            LogHelper.logDebug("[DriftWifiTraceParams] = > " + params.toString());
        }
        return sDriftWifiTraceParams;
    }

    /**
     * Loads once and caches in sSysLocCacheParams; the defaults passed to getIntParam match the
     * field initial values, so a missing param leaves a field unchanged.
     */
    public static SysLocCacheParams getSysLocCacheParams() {
        SysLocCacheParams params = sSysLocCacheParams;
        if (params == null) {
            params = new SysLocCacheParams();
            final String key = "locsdk_system_location_multi_cache";
            IToggle toggle = Apollo.getToggle(key);
            if (toggle.allow()) {
                // isAllow follows the toggle alone and is not affected by any param value.
                params.isAllow = true;
                IExperiment experiment = toggle.getExperiment();
                params.recentLocationsMaxSize = experiment.getIntParam("recent_locations_max_size", 20);
                params.recentLocationsHighConfidenceMinSize = experiment.getIntParam("recent_locations_high_confidence_min_size", 10);
                params.locationOvertimeThreshold = experiment.getIntParam("locations_overtime_threshold", 900000);
                params.driftLocationOvertimeThreshold = experiment.getIntParam("drift_locations_overtime_threshold", 120000);
                params.speedDriftThreshold = Utils.parseFloatOrDefault(experiment.getParam("speed_drift_threshold", String.valueOf(55.6f)), 55.6f);
                params.speedMinThreshold = Utils.parseFloatOrDefault(experiment.getParam("speed_min_threshold", String.valueOf(1f)), 1f);
                params.distThreshold = experiment.getIntParam("dist_threshold", 1);
                params.recentSystemLocationsMaxSize = experiment.getIntParam("recent_sys_locations_max_size", 30);
                params.strategyTag = experiment.getIntParam("recent_sys_locations_strategy_tag", -1);
            }
            sSysLocCacheParams = params;
            LogHelper.logDebug("[SysLocCacheParams] = > " + params.toString());
        }
        return sSysLocCacheParams;
    }

    /**
     * Unlike the jammer and drift getters, this one writes straight into the static field and
     * fills it in place, then returns the cached object on later calls.
     */
    public static StartPointRequestWifiLocApollo getStartPointRequestWifiLocApollo() {
        if (sStartPointRequestWifiLocApollo == null) {
            sStartPointRequestWifiLocApollo = new StartPointRequestWifiLocApollo();
            final String key = "map_locsdk_start_point_request_wifi_control";
            IToggle toggle = Apollo.getToggle(key);
            if (toggle.allow()) {
                IExperiment experiment = toggle.getExperiment();
                // isOpen becomes true as soon as the toggle is allowed, whatever the two
                // thresholds read below.
                sStartPointRequestWifiLocApollo.isOpen = true;
                sStartPointRequestWifiLocApollo.reqMinThreshold = experiment.getIntParam("reqMinThreshold", 30000);
                sStartPointRequestWifiLocApollo.lastValidWifiTimeThreshold = experiment.getIntParam("lastValidWifiTimeThreshold", 30000);
            }
            LogHelper.logDebug("getStartPointRequestWifiLocApollo :" + sStartPointRequestWifiLocApollo.toString());
        }
        return sStartPointRequestWifiLocApollo;
    }

    /**
     * Reads from the shared common-control snapshot, which yields 3000 when its toggle is off or
     * the param is missing.
     */
    public static int getAnrCacheTimeMillis() {
        initCommonControl();
        return commonControl.mAnrCacheTimeMillis;
    }

    /**
     * Not cached: each call builds a fresh DIDISceneApollo. When the toggle is off, isAllow is
     * never set here and the other fields keep whatever that class assigns them.
     */
    public static DIDISceneHelper.DIDISceneApollo getSceneApollo() {
        DIDISceneHelper.DIDISceneApollo apollo = new DIDISceneHelper.DIDISceneApollo();
        final String key = "locsdk_loc_scene";
        IToggle toggle = Apollo.getToggle(key);
        if (toggle.allow()) {
            IExperiment experiment = toggle.getExperiment();
            apollo.isAllow = true;
            apollo.distThreshold = experiment.getIntParam("dist_threshold", 500);
            apollo.percent = experiment.getDoubleParam("percent", 0.2);
            apollo.timeThreshold = experiment.getIntParam("time_threshold", 1800000);
            apollo.orderStatus = experiment.getIntParam("order_status", 4);
            apollo.speedThreshold = experiment.getIntParam("speed_threshold", 40);
        }
        return apollo;
    }

    /**
     * Takes Apollo's frequency only when the allow_control_gps_log_frequency flag was exactly 1;
     * otherwise it returns 15000 even if gps_log_frequency was set. The int field widens to long
     * on return.
     */
    public static long getGpsLogFrequency() {
        initCommonControl();
        if (commonControl.mAllowControlGpsLogFrequency) {
            return commonControl.mGpsLogFrequency;
        }
        return 15_000L;
    }

    /**
     * Holder for the system-location cache settings; its initial values equal the fallbacks passed
     * in getSysLocCacheParams.
     */
    public static class SysLocCacheParams {
        public boolean isAllow = false;
        public int recentLocationsMaxSize = 20;
        public int recentLocationsHighConfidenceMinSize = 10;
        public int locationOvertimeThreshold = 900000;
        public int driftLocationOvertimeThreshold = 120000;
        public float speedDriftThreshold = 55.6f;
        public float speedMinThreshold = 1f;
        public int distThreshold = 1;
        public int recentSystemLocationsMaxSize = 30;
        /**
         * -1 is the value used both when the toggle is off and when
         * recent_sys_locations_strategy_tag is missing.
         */
        public int strategyTag = -1;

        @NonNull
        @Override
        public String toString() {
            return "{" +
                    " isAllow=" + isAllow +
                    " recentLocationsMaxSize=" + recentLocationsMaxSize +
                    ", recentLocationsHighConfidenceMinSize=" + recentLocationsHighConfidenceMinSize +
                    ", locationOvertimeThreshold=" + locationOvertimeThreshold +
                    ", driftLocationOvertimeThreshold=" + driftLocationOvertimeThreshold +
                    ", speedDriftThreshold=" + speedDriftThreshold +
                    ", distThreshold=" + distThreshold +
                    ", speedMinThreshold=" + speedMinThreshold +
                    ", strategyTag=" + strategyTag +
                    '}';
        }
    }


    /**
     * Holder for the jammer-location settings. Its field initial values are used whole when the
     * toggle is off, and each one is the fallback for its own param.
     */
    public static class JammerLocParams {

        /**
         * Strategy values are compared as strings; only STRATEGY_CLOSE is checked in
         * getJammerLocParams, where it decides isOpen.
         */
        public final static String STRATEGY_CLOSE = "-1";
        public final static String STRATEGY_INTERCEPT = "0";
        public final static String STRATEGY_NOT_INTERCEPT = "1";

        /**
         * Starts equal to STRATEGY_CLOSE, which is why an object built with the toggle off reports
         * isOpen false.
         */
        public String strategy = "-1";
        public float speedDriftThreshold = 55.6f;
        public int distThreshold = 1;
        public int jammerLocationsSizeThreshold = 30;

        public float abnormalSpeedRatioThreshold = 0.1f;
        public float abnormalSpeedRatioWithWifiThreshold = 0.9f;

        public int distDriftThreshold = 3000;

        public float wifiSpeedDriftThreshold = 100f;
        public int wifiDistDriftThreshold = 6000;
        public int wifiValidThreshold = 12_000;
        public int wifiAccThreshold = 100;

        public int inertialDurationS = 120;
        public int driftStatusOverTimeThreshold = 3000;
        public int lastValidGpsToValidWifiDistThreshold = 0;
        public int minQpsIntervalMillis = 8000;

        public int lastValidGpsOverTimeThreshold = 0;
        public int lastDriftGpsOverTimeThreshold = 0;
        public int lastDriftGpsDistThreshold = 3000;

        public int lastWifiWithCurLocDistThreshold = 1000;

        /**
         * Derived in getJammerLocParams from strategy, not read from Apollo.
         */
        public boolean isOpen = false;

        @Override
        public String toString() {
            return "JammerLocParams{" +
                    "strategy='" + strategy + '\'' +
                    ", jammerLocationsSizeThreshold=" + jammerLocationsSizeThreshold +
                    ", abnormalSpeedRatioThreshold=" + abnormalSpeedRatioThreshold +
                    ", abnormalSpeedRatioWithWifiThreshold=" + abnormalSpeedRatioWithWifiThreshold +
                    ", speedDriftThreshold=" + speedDriftThreshold +
                    ", distDriftThreshold=" + distDriftThreshold +
                    ", wifiSpeedDriftThreshold=" + wifiSpeedDriftThreshold +
                    ", wifiDistDriftThreshold=" + wifiDistDriftThreshold +
                    ", wifiValidThreshold=" + wifiValidThreshold +
                    ", wifiAccThreshold=" + wifiAccThreshold +
                    ", distThreshold=" + distThreshold +
                    ", inertialDurationS=" + inertialDurationS +
                    ", driftStatusOverTimeThreshold=" + driftStatusOverTimeThreshold +
                    ", lastValidGpsToValidWifiDistThreshold=" + lastValidGpsToValidWifiDistThreshold +
                    ", minQpsIntervalMillis=" + minQpsIntervalMillis +
                    ", lastValidGpsOverTimeThreshold=" + lastValidGpsOverTimeThreshold +
                    ", lastDriftGpsOverTimeThreshold=" + lastDriftGpsOverTimeThreshold +
                    ", lastDriftGpsDistThreshold=" + lastDriftGpsDistThreshold +
                    ", lastWifiWithCurLocDistThreshold=" + lastWifiWithCurLocDistThreshold +
                    ", isOpen=" + isOpen +
                    '}';
        }
    }

    /**
     * Holder for the start-point Wi-Fi request settings; isOpen mirrors whether the toggle was
     * allowed when the object was first loaded.
     */
    public static class StartPointRequestWifiLocApollo {
        public boolean isOpen = false;
        public int reqMinThreshold = 30000;
        public int lastValidWifiTimeThreshold = 30000;

        @Override
        public String toString() {
            return "StartPointRequestWifiLocApollo{" +
                    "isOpen=" + isOpen +
                    ", reqMinThreshold=" + reqMinThreshold +
                    ", lastValidWifiTimeThreshold=" + lastValidWifiTimeThreshold +
                    '}';
        }
    }

    /**
     * Holder for the long-drift Wi-Fi trace settings; isOpen is derived from
     * longTimeDriftThreshold rather than read directly.
     */
    public static class DriftWifiTraceParams {
        public boolean isOpen = false;
        public int longTimeDriftThreshold = 0;
        /**
         * 900000 is also the fallback passed to getIntParam, written there as 900_000.
         */
        public int longTimeDriftReqWifiTimeThreshold = 900000;

        @Override
        public String toString() {
            return "DriftWifiTraceParams{" +
                    "longTimeDriftThreshold=" + longTimeDriftThreshold +
                    ", longTimeDriftReqWifiTimeThreshold=" + longTimeDriftReqWifiTimeThreshold +
                    '}';
        }
    }

    /**
     * Loads once into sOrderPoiControlApollo, fills it in place, and returns the cached object
     * afterwards; isOpen is true whenever the toggle was allowed at load time.
     */
    public static OrderPoiControlApollo getOrderPoiControlApollo() {
        if (sOrderPoiControlApollo == null) {
            sOrderPoiControlApollo = new OrderPoiControlApollo();
            final String key = "map_locsdk_order_poi_control";
            IToggle toggle = Apollo.getToggle(key);
            if (toggle.allow()) {
                IExperiment experiment = toggle.getExperiment();
                sOrderPoiControlApollo.isOpen = true;
                sOrderPoiControlApollo.driftDistThreshold = experiment.getIntParam("driftDistThreshold", 100000);
                sOrderPoiControlApollo.cacheWifiDistThreshold = experiment.getIntParam("cacheWifiDistThreshold", 30000);
                sOrderPoiControlApollo.currentWifiDistThreshold = experiment.getIntParam("currentWifiDistThreshold", 100000);
                sOrderPoiControlApollo.wifiValidThreshold = experiment.getIntParam("wifiValidThreshold", 7200000);
                sOrderPoiControlApollo.validLocDistThreshold = experiment.getIntParam("validLocDistThreshold", 3000);
                sOrderPoiControlApollo.validDistBuffer = experiment.getIntParam("validDistBuffer", 10000);
            }
            LogHelper.logDebug("getOrderPoiControlApollo :" + sOrderPoiControlApollo.toString());
        }
        return sOrderPoiControlApollo;
    }

    /**
     * Holder for the order POI settings, whose initial values match the fallbacks used in
     * getOrderPoiControlApollo.
     */
    public static class OrderPoiControlApollo {
        public boolean isOpen = false;
        public int driftDistThreshold = 100000;
        public int cacheWifiDistThreshold = 30000;
        public int currentWifiDistThreshold = 100000;
        public int wifiValidThreshold = 7200000;
        public int validLocDistThreshold = 3000;
        public int validDistBuffer = 10000;

        @Override
        public String toString() {
            return "OrderPoiControlApollo{" +
                    "isOpen=" + isOpen +
                    ", driftDistThreshold=" + driftDistThreshold +
                    ", cacheWifiDistThreshold=" + cacheWifiDistThreshold +
                    ", currentWifiDistThreshold=" + currentWifiDistThreshold +
                    ", wifiValidThreshold=" + wifiValidThreshold +
                    ", validLocDistThreshold=" + validLocDistThreshold +
                    ", validDistBuffer=" + validDistBuffer +
                    '}';
        }
    }

    /**
     * Returns a new object only when the toggle is allowed and null otherwise, so callers must
     * check for null before use. Nothing is cached.
     */
    public static LocsdkMonitorParams getLocsdkMonitorParams() {
        final String key = "locsdk_monitor_switch";
        IToggle toggle = Apollo.getToggle(key);
        if (toggle.allow()) {
            LocsdkMonitorParams result = new LocsdkMonitorParams();
            IExperiment experiment = toggle.getExperiment();
            result.loc_drift_nlp_percent = experiment.getIntParam("loc_drift_nlp_percent", 100);
            result.loc_drift_nlp_max_speed_ms = experiment.getIntParam("loc_drift_nlp_max_speed_ms", 100);
            result.loc_drift_nlp_min_gap_time = experiment.getIntParam("loc_drift_nlp_min_gap_time", 1000);
            result.loc_drift_nlp_min_gap_dis = experiment.getIntParam("loc_drift_nlp_min_gap_dis", 500);
            result.loc_drift_nlp_max_speed_ms_ngps = experiment.getIntParam("loc_drift_nlp_max_speed_ms_ngps", 200);
            result.loc_drift_nlp_min_gap_time_ngps = experiment.getIntParam("loc_drift_nlp_min_gap_time_ngps", 2000);
            result.loc_drift_nlp_min_gap_dis_ngps = experiment.getIntParam("loc_drift_nlp_min_gap_dis_ngps", 1000);
            return result;
        }
        // With the toggle off there is no object at all, rather than an object holding defaults.
        return null;
    }

    /**
     * Fields have no initializers, but every instance built in getLocsdkMonitorParams has all
     * seven set from Apollo or from their fallbacks.
     */
    public static class LocsdkMonitorParams {
        public int loc_drift_nlp_percent;
        public int loc_drift_nlp_max_speed_ms;
        public int loc_drift_nlp_min_gap_time;
        public int loc_drift_nlp_min_gap_dis;
        public int loc_drift_nlp_max_speed_ms_ngps;
        public int loc_drift_nlp_min_gap_time_ngps;
        public int loc_drift_nlp_min_gap_dis_ngps;

        @Override
        public String toString() {
            return "LocsdkMonitorParams{" +
                    "loc_drift_nlp_percent=" + loc_drift_nlp_percent +
                    ", loc_drift_nlp_max_speed_ms=" + loc_drift_nlp_max_speed_ms +
                    ", loc_drift_nlp_min_gap_time=" + loc_drift_nlp_min_gap_time +
                    ", loc_drift_nlp_min_gap_dis=" + loc_drift_nlp_min_gap_dis +
                    ", loc_drift_nlp_max_speed_ms_ngps=" + loc_drift_nlp_max_speed_ms_ngps +
                    ", loc_drift_nlp_min_gap_time_ngps=" + loc_drift_nlp_min_gap_time_ngps +
                    ", loc_drift_nlp_min_gap_dis_ngps=" + loc_drift_nlp_min_gap_dis_ngps +
                    '}';
        }
    }

    /**
     * Holder for a latitude and longitude bounding box. With isAllow false, all bounds stay 0.0
     * and omage_percent stays 0.
     */
    public static class RestrictLatLngArea {
        public boolean isAllow;
        public double min_longitude;
        public double max_longitude;
        public double min_latitude;
        public double max_latitude;
        public int omage_percent;

        @Override
        public String toString() {
            return "RestrictLatLngArea{" +
                    "isAllow=" + isAllow +
                    ", min_longitude=" + min_longitude +
                    ", max_longitude=" + max_longitude +
                    ", min_latitude=" + min_latitude +
                    ", max_latitude=" + max_latitude +
                    ", omage_percent=" + omage_percent +
                    '}';
        }
    }

    /**
     * Returns a new object on every call and never null; when the toggle is off, the caller gets
     * isAllow false with zeroed bounds.
     */
    public static RestrictLatLngArea getRestrictLatLngArea() {
        RestrictLatLngArea area = new RestrictLatLngArea();
        final String key = "locsdk_restrict_latlng_area";
        IToggle toggle = Apollo.getToggle(key);
        // Once the toggle is allowed, each bound uses its own fallback when its param is missing,
        // so a partial config mixes remote and default bounds.
        if (toggle.allow()) {
            area.isAllow = true;
            IExperiment experiment = toggle.getExperiment();
            area.min_longitude = experiment.getDoubleParam("min_longitude", 73.502355d);
            area.max_longitude = experiment.getDoubleParam("max_longitude", 135.09567d);
            area.min_latitude = experiment.getDoubleParam("min_latitude", 3.83703d);
            area.max_latitude = experiment.getDoubleParam("max_latitude", 53.563624d);
            area.omage_percent = experiment.getIntParam("omage_percent", 0);
        }
        return area;
    }

    /**
     * Synchronized on the class, so concurrent first calls create one instance; after that the
     * same object is returned.
     */
    public static synchronized ApolloProxy getInstance() {
        if (instance == null) {
            instance = new ApolloProxy();
        }
        return instance;
    }


    /**
     * Device support is checked first; on an unsupported device the method returns false without
     * reading the toggle.
     */
    public static boolean isDriverDomainNameSwitchOn(Context context) {
        if (!Const.isSupportedDevice(context)) {
            return false;
        }
        final String key = "map_driver_domain_name_switch";
        IToggle toggle = Apollo.getToggle(key);
        return toggle.allow();
    }


    /**
     * Reads the toggle on the first call only; the boxed result is then reused until
     * isAllowUploadJumpGPS is set back to null.
     */
    public static boolean isAllowUploadJumpGps() {
        if (isAllowUploadJumpGPS == null) {
            final String key = "map_locsdk_upload_jump_gps_control";
            IToggle toggle = Apollo.getToggle(key);
            isAllowUploadJumpGPS = toggle.allow();
            LogHelper.logDebug("isAllowUploadJumpGPS :" + isAllowUploadJumpGPS);
        }
        // Auto-unboxes the cached Boolean, which is non-null at this point because the branch
        // above assigns it.
        return isAllowUploadJumpGPS;
    }

    /**
     * Shared fallback for getCellRequestTimeout, used both when the toggle is off and when the
     * timeout param is missing.
     */
    private final static int DEFAULT_CELL_TIMEOUT = 500;

    /**
     * Shares its toggle with getCellRequestTimeout; each method reads its own param from that
     * toggle's experiment.
     */
    public static boolean isCatchExceptionEnabled() {
        IToggle toggle = Apollo.getToggle("locsdk_request_cell_on_android_q");
        if (toggle.allow()) {
            IExperiment experiment = toggle.getExperiment();
            String value = experiment.getParam("catch_exception", "false");
            // Only the exact lowercase string "true" enables this; "TRUE" or "1" give false.
            return "true".equals(value);
        } else {
            return false;
        }
    }

    public static int getCellRequestTimeout() {
        IToggle toggle = Apollo.getToggle("locsdk_request_cell_on_android_q");
        if (toggle.allow()) {
            IExperiment experiment = toggle.getExperiment();
            // Uses the int overload of getParam, so the experiment value comes back typed to match
            // DEFAULT_CELL_TIMEOUT.
            return experiment.getParam("timeout", DEFAULT_CELL_TIMEOUT);
        } else {
            return DEFAULT_CELL_TIMEOUT;
        }
    }

    public static boolean isRefreshCellInfoOnDoubleCard() {
        IToggle toggle = Apollo.getToggle("locsdk_refresh_cell_info_on_double_card");
        return toggle.allow();
    }

    /**
     * Returns three millisecond values in the order scan, receive-expiry and scan-result-expiry,
     * or null when the toggle is off, so callers must check for null.
     */
    public static long[] getWifiScanIntervals() {
        IToggle toggle = Apollo.getToggle("locsdk_refresh_wifi");
        if (toggle.allow()) {
            IExperiment experiment = toggle.getExperiment();
            // Apollo gives seconds, and each value is multiplied by 1000; with defaults the array
            // is {15000, 120000, 0}.
            long scanIntervalMs = experiment.getParam("scan_interval", 15L) * 1000;
            long receiveIntervalMs = experiment.getParam("receive_time_expired_interval", 120L) * 1000;
            long scanResultIntervalMs = experiment.getParam("scan_result_time_expired_interval", 0L) * 1000;
            return new long[]{scanIntervalMs, receiveIntervalMs, scanResultIntervalMs};
        } else {
            return null;
        }
    }

    /**
     * Re-reads the toggle named by the static toggleName and stores the answer on this instance;
     * call it again after setToggleName for the new name to take effect.
     */
    public void refreshInnerToggle() {
        useInnerToggle = Apollo.getToggle(toggleName).allow();
        LogHelper.logInfo("-ApolloProxy- apollo toggle to use inner? " + useInnerToggle + ", toggle name=" + toggleName);
    }

    /**
     * Writes the shared static field, not an instance field, so all instances see the new name.
     */
    public void setToggleName(String toggleName) {
        ApolloProxy.toggleName = toggleName;
    }

    /**
     * 控制是否记录详细日志
     */
    public boolean isLogBamaiInDetail() {
        IToggle toggle = Apollo.getToggle("locsdk_log_bamai_in_detail");
        return toggle.allow();
    }

    /**
     * Queried from Apollo on every call, with no caching.
     */
    public boolean isUseFlp() {
        IToggle toggle = Apollo.getToggle("loc_sdk_use_flp");
        return toggle.allow();
    }

    public boolean isWriteUnencryptLog() {
        IToggle toggle = Apollo.getToggle("didisdk_write_unencrypt_log");
        return toggle.allow();
    }

    /**
     * Returns false on every call and reads no toggle.
     */
    public boolean isFeatureDisabled() {
        return false;
    }

    /**
     * Shares the locsdk_global_didinlp_strategy toggle with isCheckBearing, getReplaceWifiSet,
     * getGlobalInnerNlpStatPercent and getReplaceGoogleFlpMinDurationMs.
     */
    public boolean isReplaceGoogleFlp() {
        IToggle toggle = Apollo.getToggle("locsdk_global_didinlp_strategy");
        if (toggle.allow()) {
            IExperiment experiment = toggle.getExperiment();
            String replaceGoogleFlp = experiment.getParam("replace_googleflp", "false");
            // Compared with equalsIgnoreCase, so "TRUE" also enables it, unlike the string flags
            // elsewhere that use equals.
            return "true".equalsIgnoreCase(replaceGoogleFlp);
        } else {
            return false;
        }
    }

    /**
     * The answer depends on the toggle: off gives false, while on without check_bearing gives true
     * because the fallback is 1.
     */
    public boolean isCheckBearing() {
        IToggle toggle = Apollo.getToggle("locsdk_global_didinlp_strategy");
        if (toggle.allow()) {
            IExperiment experiment = toggle.getExperiment();
            int value = experiment.getParam("check_bearing", 1);
            return 1 == value;
        } else {
            return false;
        }
    }

    /**
     * Reads the ddlocsdk_ntp_enabled toggle, which it shares with the other NTP getters below.
     * Only the exact string "1" enables it, so "true" gives false.
     */
    public boolean isAdjustLocTime() {
        IToggle toggle = Apollo.getToggle("ddlocsdk_ntp_enabled");
        if (toggle.allow()) {
            IExperiment experiment = toggle.getExperiment();
            String value = experiment.getParam("adjust_loc_time", "0");
            return "1".equals(value);
        } else {
            return false;
        }
    }

    /**
     * Same rule as isAdjustLocTime but for the adjust_loc_time_moment param.
     */
    public boolean isAdjustLocTimeMoment() {
        IToggle toggle = Apollo.getToggle("ddlocsdk_ntp_enabled");
        if (toggle.allow()) {
            IExperiment experiment = toggle.getExperiment();
            String value = experiment.getParam("adjust_loc_time_moment", "0");
            return "1".equals(value);
        } else {
            return false;
        }
    }

    /**
     * Reports only whether the shared NTP toggle is allowed, without reading any param.
     */
    public boolean isNtpEnabled() {
        IToggle toggle = Apollo.getToggle("ddlocsdk_ntp_enabled");
        return toggle.allow();
    }

    /**
     * True only when the toggle is on and use_standard_timeref is exactly 1; the fallback 0 keeps
     * it off.
     */
    public boolean isUseStandardTimeRef() {
        IToggle toggle = Apollo.getToggle("ddlocsdk_ntp_enabled");
        if (toggle.allow()) {
            IExperiment experiment = toggle.getExperiment();
            int standardTimeRef = experiment.getParam("use_standard_timeref", 0);
            return standardTimeRef == 1;
        }
        return false;
    }

    public boolean isAllowTraceAp() {
        IToggle toggle = Apollo.getToggle("locsdk_allow_trace_ap");
        return toggle.allow();
    }

    /**
     * Gives 0 when the toggle is off, and 2 when it is on without a filter_level param.
     */
    public int getSimulateGpsFilterLevel() {
        IToggle toggle = Apollo.getToggle("locsdk_simluate_gps_filter");
        if (toggle.allow()) {
            IExperiment experiment = toggle.getExperiment();
            return experiment.getParam("filter_level", 2);
        } else {
            return 0;
        }
    }

    /**
     * A percentage read as an int, 0 when the toggle is off or stat_percent is missing.
     */
    public int getDispatchStatPercent() {
        IToggle toggle = Apollo.getToggle("ddlocsdk_stat_dispatch_enabled");
        if (toggle.allow()) {
            IExperiment experiment = toggle.getExperiment();
            return experiment.getParam("stat_percent", 0);
        } else {
            return 0;
        }
    }

    /**
     * Shares ddlocsdk_ntp_stat_enabled with getLocTimediffStatPercent and getNtpStatSampleRate;
     * each reads a different param or none.
     */
    public int getNtpStatPercent() {
        IToggle toggle = Apollo.getToggle("ddlocsdk_ntp_stat_enabled");
        if (toggle.allow()) {
            IExperiment experiment = toggle.getExperiment();
            return experiment.getParam("loctime_monotonic_stat_percent", 0);
        } else {
            return 0;
        }
    }

    /**
     * Instance method backed by the static common-control snapshot, so every instance returns the
     * same value; 15 when that toggle is off.
     */
    public int getReqWifiCellCacheTimeSecond() {
        initCommonControl();
        return commonControl.mReqWifiCellCacheTimeSecond;
    }

    /**
     * Always returns a set, empty when the toggle is off or replace_wifi is blank; entries are
     * SSIDs split on semicolons.
     */
    public Set<String> getReplaceWifiSet() {
        Set<String> set = new HashSet<>();
        IToggle toggle = Apollo.getToggle("locsdk_global_didinlp_strategy");
        if (toggle.allow()) {
            IExperiment experiment = toggle.getExperiment();
            String ssids = experiment.getParam("replace_wifi", "");
            if (!TextUtils.isEmpty(ssids)) {
                String[] parts = null;
                // A semicolon-separated value like " Home;;Office" splits into " Home", "" and
                // "Office"; the empty piece is skipped.
                parts = ssids.split(";");
                if (null != parts && parts.length > 0) {
                    for (String v : parts) {
                        if (!TextUtils.isEmpty(v)) {
                            // Entries are stored trimmed and lowercased, so callers must normalise
                            // an SSID the same way before calling contains; the example above
                            // gives {"home", "office"}.
                            set.add(v.trim().toLowerCase());
                        }
                    }
                }
            }
        }
        return set;
    }

    public boolean isReverseAddressEnabled() {
        IToggle toggle = Apollo.getToggle("locsdk_reverse_address");
        return toggle.allow();
    }

    /**
     * Apollo supplies minutes; the result is in milliseconds.
     */
    public long getGpsNoSignalThresholdMs() {
        long ts = 30;
        IToggle toggle = Apollo.getToggle("locsdk_gps_long_time_no_signal_config");
        if (toggle.allow()) {
            IExperiment experiment = toggle.getExperiment();
            ts = experiment.getParam("threshold_time", ts);
        }
        // With the default of 30 minutes this gives 30 * 60 * 1000 = 1800000 ms.
        return ts * 60 * 1000;
    }

    /**
     * Shares its toggle with isReverseAddressEnabled and returns null when that toggle is off.
     */
    public int[] getReverseAddressParams() {
        IToggle toggle = Apollo.getToggle("locsdk_reverse_address");
        if (toggle.allow()) {
            IExperiment experiment = toggle.getExperiment();
            // Array order is fixed: minimum distance, minimum time, save flag, none-GPS flag,
            // diff-city flag and restrict distance; callers index by position, so reordering
            // breaks them.
            return new int[]{experiment.getIntParam("min_dis_meter", 1_000),
                    experiment.getIntParam("min_time_second", 60),
                    experiment.getIntParam("save_to_local", 0),
                    experiment.getIntParam("use_none_gps", 0),
                    experiment.getIntParam("track_diff_city", 0),
                    experiment.getIntParam("track_restrict_distance", 0)};
        }

        return null;
    }

    public boolean isGlobalInnerNlpEnabled() {
        IToggle toggle = Apollo.getToggle("locsdk_global_didinlp_enabled");
        return toggle.allow();
    }

    /**
     * Percentage from stat_percent, 0 when the toggle is off or the param is missing.
     */
    public int getInnerNlpStatPercent() {
        IToggle toggle = Apollo.getToggle("locsdk_didinlp_stat_request");
        if (toggle.allow()) {
            IExperiment experiment = toggle.getExperiment();
            return experiment.getParam("stat_percent", 0);
        }
        return 0;
    }

    public boolean isFixLoadFromGpsCrash() {
        IToggle toggle = Apollo.getToggle("is_fix_load_from_gps_crash");
        return toggle.allow();
    }

    public boolean isAddGpsStatusInHuawei() {
        IToggle toggle = Apollo.getToggle("locsdk_add_gps_status_in_huawei");
        return toggle.allow();
    }

    public boolean isStopRequestNtpTimeDiff() {
        IToggle toggle = Apollo.getToggle("locsdk_stop_request_ntp_time_diff");
        return toggle.allow();
    }

    public boolean isGpsManagerGetGpsStatus() {
        IToggle toggle = Apollo.getToggle("locsdk_gps_manager_get_gps_status");
        return toggle.allow();
    }

    /**
     * @return double[] {gps_interrupt_time_threshold, gps_status_cache_sample_time}
     */
    public double[] getGpsInterruptParams() {
        // Returns null when the toggle is off; otherwise the two entries fall back to 6.0 and 1.0
        // when missing.
        IToggle toggle = Apollo.getToggle("gps_interrupt_omega_params_config");
        if (toggle.allow()) {
            IExperiment experiment = toggle.getExperiment();
            return new double[]{
                    experiment.getDoubleParam("gps_interrupt_time_threshold", 6.0),
                    experiment.getDoubleParam("gps_status_cache_sample_time", 1.0)
            };
        }
        return null;
    }

    /**
     * Reads loc_timediff_stat_percent from the same toggle as getNtpStatPercent, with 0 as the
     * fallback in both branches.
     */
    public int getLocTimediffStatPercent() {
        IToggle toggle = Apollo.getToggle("ddlocsdk_ntp_stat_enabled");
        if (toggle.allow()) {
            IExperiment experiment = toggle.getExperiment();
            return experiment.getParam("loc_timediff_stat_percent", 0);
        } else {
            return 0;
        }
    }

    /**
     * Long.MAX_VALUE is the fallback in both branches, so any comparison against it accepts every
     * difference unless Apollo sets a smaller bound.
     */
    public long getBootUtcToleranceMs() {
        IToggle toggle = Apollo.getToggle("ddlocsdk_ntp_enabled");
        if (toggle.allow()) {
            IExperiment experiment = toggle.getExperiment();
            return experiment.getParam("boot_utc_tolerance_ms", Long.MAX_VALUE);
        } else {
            return Long.MAX_VALUE;
        }
    }

    public boolean isCellRssiOptm() {
        IToggle toggle = Apollo.getToggle("locsdk_cell_rssi_optm");
        return toggle.allow();
    }

    /**
     * Toggle off yields true, but toggle on without optm_retry yields false, so allowing the
     * toggle with no params switches the option off.
     */
    public boolean isInnerNlpRequestRetryOptm() {
        IToggle toggle = Apollo.getToggle("locsdk_didinlp_request_optm_v2");
        if (toggle.allow()) {
            IExperiment experiment = toggle.getExperiment();
            int optmRetry = experiment.getParam("optm_retry", 0);
            return 1 == optmRetry;
        } else {
            return true;
        }
    }

    /**
     * The int fallback 0 is widened to long on return; 0 is also returned when the toggle is off.
     */
    public long getTimediffCacheToleranceMs() {
        IToggle toggle = Apollo.getToggle("ddlocsdk_ntp_enabled");
        if (toggle.allow()) {
            IExperiment experiment = toggle.getExperiment();
            return experiment.getParam("timediff_cache_tolerance_ms", 0);
        } else {
            return 0;
        }
    }

    public boolean isToastShow() {
        IToggle toggle = Apollo.getToggle("locsdk_toast_show");
        return toggle.allow();
    }

    public int getGlobalInnerNlpStatPercent() {
        IToggle toggle = Apollo.getToggle("locsdk_global_didinlp_strategy");
        if (toggle.allow()) {
            IExperiment experiment = toggle.getExperiment();
            return experiment.getParam("stat_percent", 0);
        } else {
            return 0;
        }
    }

    /**
     * This is the only getter here that checks the toggle for null before calling allow(); either
     * way the rate falls back to 0.95f.
     */
    public float getDirectNotifyIntervalRate() {
        final float DEFAULT_RATE = 0.95f;
        IToggle toggle = Apollo.getToggle("locsdk_direct_notify_interval_rate");
        if (null != toggle && toggle.allow()) {
            IExperiment experiment = toggle.getExperiment();
            return experiment.getParam("rate", DEFAULT_RATE);
        }

        return DEFAULT_RATE;
    }

    public boolean isAlwaysScanWifi() {
        IToggle toggle = Apollo.getToggle("locsdk_always_scan_wifi");
        return toggle.allow();
    }

    /**
     * Both the toggle-off branch and a missing param give 120000.
     */
    public long getReplaceGoogleFlpMinDurationMs() {
        IToggle toggle = Apollo.getToggle("locsdk_global_didinlp_strategy");
        if (toggle.allow()) {
            IExperiment experiment = toggle.getExperiment();
            return experiment.getParam("replace_googleflp_min_duration_ms", 120_000L);
        }
        return 120_000L;
    }

    public boolean isAllowLowPowerGpsMode() {
        IToggle toggle = Apollo.getToggle("locsdk_allow_low_power_gps_mode");
        return toggle.allow();
    }

    /**
     * Returns 100 or 0 depending only on the toggle, without reading any experiment param.
     */
    public int getNtpStatSampleRate() {
        IToggle toggle = Apollo.getToggle("ddlocsdk_ntp_stat_enabled");
        return toggle.allow() ? 100 : 0;
    }

    public boolean isStopNtpTimeUpdateForGps() {
        IToggle toggle = Apollo.getToggle("locsdk_stop_ntp_time_update_for_gps");
        return toggle.allow();
    }

    /**
     * Same shape as isInnerNlpRequestRetryOptm on the same toggle: true when the toggle is off,
     * false when it is on and optm_queue is missing.
     */
    public boolean isInnerNlpRequestQueueOptm() {
        IToggle toggle = Apollo.getToggle("locsdk_didinlp_request_optm_v2");
        if (toggle.allow()) {
            IExperiment experiment = toggle.getExperiment();
            int optmRetry = experiment.getParam("optm_queue", 0);
            return 1 == optmRetry;
        } else {
            return true;
        }
    }

    public boolean isNlpRequestCellInfo5g() {
        IToggle toggle = Apollo.getToggle("locsdk_nlp_reqeust_cell_info_5g");
        return toggle.allow();
    }

    /**
     * Only the exact string "true" in apply_loc enables this; with the toggle off it returns
     * false.
     */
    public boolean isUseBluetoothAbsoluteLoc() {
        IToggle toggle = Apollo.getToggle("locsdk_use_bluetooth_absolute_loc");
        if (toggle.allow()) {
            IExperiment experiment = toggle.getExperiment();
            String value = experiment.getParam("apply_loc", "false");
            return value.equals("true");
        } else {
            return false;
        }
    }

    /**
     * Shares locsdk_start_bluetooth_transfer with isStartBluetoothTransfer but reads
     * force_start_at_user_off, so the two flags can differ under one toggle.
     */
    public boolean isForceStartBluetoothTransferAtUserOff() {
        IToggle toggle = Apollo.getToggle("locsdk_start_bluetooth_transfer");
        if (toggle.allow()) {
            IExperiment experiment = toggle.getExperiment();
            String value = experiment.getParam("force_start_at_user_off", "false");
            return value.equals("true");
        } else {
            return false;
        }
    }

    /**
     * Enabled only when the toggle is on and start is exactly "true".
     */
    public boolean isGpsStuckStatStart() {
        IToggle toggle = Apollo.getToggle("locsdk_gps_stuck_stat");
        if (toggle.allow()) {
            IExperiment experiment = toggle.getExperiment();
            String value = experiment.getParam("start", "false");
            return value.equals("true");
        } else {
            return false;
        }
    }

    /**
     * Reads start from the Bluetooth transfer toggle; the string must equal "true" exactly.
     */
    public boolean isStartBluetoothTransfer() {
        IToggle toggle = Apollo.getToggle("locsdk_start_bluetooth_transfer");
        if (toggle.allow()) {
            IExperiment experiment = toggle.getExperiment();
            String start = experiment.getParam("start", "false");
            return start.equals("true");
        } else {
            return false;
        }
    }

    /**
     * Returns {gps-to-network, wifi-to-cell} in milliseconds, or null when the toggle is off or
     * either value fails to parse.
     */
    public long[] getContinuousOptimizeIntervals() {
        IToggle toggle = Apollo.getToggle("location_continuous_optimize_toggle");
        if (toggle.allow()) {
            IExperiment experiment = toggle.getExperiment();
            long DEFAULT_GPS_TO_NET_SECOND = 30;
            long DEFAULT_WIFI_TO_CELL_SECOND = 0;
            // These params arrive as strings, so they are parsed here rather than through the
            // typed getParam overloads used elsewhere.
            String gps2netInterval = experiment.getParam("gps2network_interval", String.valueOf(DEFAULT_GPS_TO_NET_SECOND));
            String wifi2cellInterval = experiment.getParam("wifi2cell_interval", String.valueOf(DEFAULT_WIFI_TO_CELL_SECOND));
            long[] result = new long[2];
            try {
                int i = 0;
                // Seconds become milliseconds; the defaults give 30 * 1000 = 30000 and 0.
                result[i] = Long.parseLong(gps2netInterval) * 1000L;
                ++i;
                result[i] = Long.parseLong(wifi2cellInterval) * 1000L;
                return result; // milliseconds
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Returns null when the toggle is off; otherwise {interval_more_than_actual, jump_speed},
     * falling back to 30 * 60 * 1000 = 1800000 and 200.
     */
    public long[] getWrongTimestampJumpParams() {
        IToggle toggle = Apollo.getToggle("locsdk_filter_wrong_timestamp_jump_gps");
        if (toggle.allow()) {
            IExperiment experiment = toggle.getExperiment();
            return new long[]{experiment.getParam("interval_more_than_actual", 30 * 60 * 1000L),
                    experiment.getParam("jump_speed", 200L)};
        } else {
            return null;
        }
    }

    /**
     * -1 is returned both when the toggle is off and when valid_time is missing, so callers can
     * treat it as not configured.
     */
    public long getLastCellValidTime() {
        IToggle toggle = Apollo.getToggle("locsdk_last_cell_config");
        if (toggle.allow()) {
            IExperiment experiment = toggle.getExperiment();
            return experiment.getParam("valid_time", -1L);
        } else {
            return -1L;
        }
    }

    /**
     * Returns null when the toggle is off; otherwise {normal, fusion} in milliseconds, 20 * 1000 =
     * 20000 and 10 * 1000 = 10000 by default.
     */
    public long[] getNlpRequestIntervals() {
        IToggle toggle = Apollo.getToggle("locsdk_nlp_request_configure");
        if (toggle.allow()) {
            IExperiment experiment = toggle.getExperiment();
            long DEFAULT_NORMAL_INTERVAL = 20L;
            long DEFAULT_FUSION_INTERVAL = 10L;

            // Apollo supplies seconds, and the value is scaled to milliseconds here.
            long normalInterval = experiment.getParam("normal_interval", DEFAULT_NORMAL_INTERVAL) * 1000L;
            long fusionInterval = experiment.getParam("fusion_interval", DEFAULT_FUSION_INTERVAL) * 1000L;
            return new long[]{normalInterval, fusionInterval}; // milliseconds
        } else {
            return null;
        }
    }

    /**
     * Apollo may name another server through the server param; otherwise the built-in default host
     * is used.
     */
    public String getNtpServer() {
        String DEFAULT_NTP_SERVER = "2.android.pool.ntp.org";
        IToggle toggle = Apollo.getToggle("didilocsdk_ntp_server_config");
        if (toggle.allow()) {
            IExperiment experiment = toggle.getExperiment();
            return experiment.getParam("server", DEFAULT_NTP_SERVER);
        } else {
            return DEFAULT_NTP_SERVER;
        }
    }

    /**
     * The value is returned as stored in Apollo with no unit conversion; the fallback is 1800000.
     */
    public long getUploadTraceInterval() {
        long DEFAULT_UPLOAD_TRACE_INTERVAL = 1800000L;
        IToggle toggle = Apollo.getToggle("locsdk_upload_trace_interval");
        if (toggle.allow()) {
            IExperiment experiment = toggle.getExperiment();
            return experiment.getParam("locsdk_upload_trace_interval_value", DEFAULT_UPLOAD_TRACE_INTERVAL);
        } else {
            return DEFAULT_UPLOAD_TRACE_INTERVAL;
        }
    }

}
