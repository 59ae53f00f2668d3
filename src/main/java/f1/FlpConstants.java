/*
 * Holds the shared constants that the rest of the program reads: JSON punctuation and short JSON
 * keys, log event names, model file names, and integer codes for location sources, filter sources,
 * coordinate systems, tunnel flags, scenes and Bluetooth result sources. It also holds experiment
 * keys with their parameter names, plus default intervals, sample times and quality window sizes.
 * The class has no methods, so there is no call order to keep. Every member is static final except
 * the four m-prefixed interval fields, which are mutable state shared by the whole process.
 */
package f1;

public class FlpConstants {
    /**
     * Single-character JSON tokens: a comma between items, brackets around arrays, braces around
     * objects, and a colon between a key and its value.
     */
    public static final String jsSepr = ",";
    public static final String jaLeft = "[", jaRight = "]";
    public static final String joLeft = "{", joRight = "}";
    public static final String jsAssi = ":";
    /**
     * The string values are the contract: renaming a Java field changes nothing outside, but
     * editing a string changes the key text wherever it is used.
     */
    public static final String js_stg_flp_strategy = "stg", js_stg_flp_fused = "fused", js_stg_flp_quality = "quality";
    /**
     * The bearing keys are shorter than their field names: vdr_b and vdr_b_conf.
     */
    public static final String js_stg_gps = "gps", js_stg_vdr_bearing = "vdr_b", js_stg_vdr_bearing_conf =
            "vdr_b_conf", js_stg_vdr_static = "vdr_static";
    /**
     * Point keys are cut to two or three letters: the field ending _accuracy maps to acy,
     * _direction to dir and _speed to spd.
     */
    public static final String js_stg_gps_lat = "lat", js_stg_gps_lon = "lon", js_stg_gps_accuracy =
            "acy", js_stg_gps_direction = "dir", js_stg_gps_ts = "ts", js_stg_gps_speed = "spd";
    /**
     * Separate defaults by value type: 2 for float and 5 for double.
     */
    public static final int defaultFloatDot = 2;
    public static final int defaultDoubleDot = 5;

    // FlpSDK log
    public static final String OG_FLP_UPDATE_GPS_ERROR = "flp_update_gps_error";
    /**
     * Like every string key here, event names are matched by exact text, so a changed letter or
     * case yields a different key.
     */
    public static final String OG_REQUEST_APOLLO = "flpsdk_request_apollo_ab";
    // Fusion Situation
    public static final String OG_VDR_LOC_ERROR = "vdr_loc_error";
    /**
     * The _bt suffix on two of these names is part of the string itself.
     */
    public static final String OG_VDR_LOC_INVALID = "vdr_loc_invalid";
    public static final String OG_ESKF_ERROR_CODE = "pub_eskf_error_code_bt";
    public static final String OG_GNSS_AND_IMU_TIME_NOT_ALIGNED = "pub_loc_gnss_and_imu_timestamps_not_aligned_bt";
    public static final String OG_USE_FUSION_LOC = "flpsdk_use_fusion_loc";
    public static final String OG_NO_FUSION_BY_GPS_BEARING = "no_fusion_by_gps_bearing";
    public static final String OG_NO_FUSION_BY_LINK_DIRECTION = "no_fusion_by_link_direction";
    public static final String OG_NO_FUSION_BY_VDR_ANGLE = "no_fusion_by_vdr_angle";

    // Model 文件名
    public static final String qualityModelName = "gps_quality_flp4.model";
    /**
     * Plain file names with no directory; qualityModelName and obsModelName share the flp4 suffix,
     * while the rank and recall models carry their own v5 and v4.
     */
    public static final String obsModelName = "obs_flp4.model";
    public static final String NEW_BAD_GPS_RANK_MODEL = "rank_link_v5.model";
    public static final String NEW_BAD_GPS_RECALL_MODEL = "recall_link_v4.model";
    /**
     * Code 0 is invalid and 1 to 8 cover the non-Bluetooth sources; no constant uses 9 or 10, so
     * the codes do not form one contiguous range.
     */
    public static final int FLP_SOURCE_INVALID = 0;
    public static final int FLP_SOURCE_GPS = 1;
    public static final int FLP_SOURCE_GPS_VDR = 2;
    public static final int FLP_SOURCE_GPS_NLP_VDR = 3;
    public static final int FLP_SOURCE_VDR = 4;
    public static final int FLP_SOURCE_VDR_NLP = 5;

    public static final int FLP_SOURCE_INERTIAL = 6;
    public static final int FLP_SOURCE_VDR_FISHBONE = 7;
    public static final int FLP_SOURCE_GPS_VDR_FISHBONE = 8;
    /**
     * Bluetooth codes start at 11; odd codes are ABSOLUTE and even ones RELATIVE, and each pair
     * repeats a suffix, e.g. 13 and 14 carry NLP_VDR like code 3, and 15 and 16 carry VDR_FISHBONE
     * like code 7.
     */
    public static final int FLP_SOURCE_BLUETOOTH_GPS_ABSOLUTE = 11;
    public static final int FLP_SOURCE_BLUETOOTH_GPS_RELATIVE = 12;
    public static final int FLP_SOURCE_BLUETOOTH_GPS_ABSOLUTE_NLP_VDR = 13;
    public static final int FLP_SOURCE_BLUETOOTH_GPS_RELATIVE_NLP_VDR = 14;
    public static final int FLP_SOURCE_BLUETOOTH_GPS_ABSOLUTE_VDR_FISHBONE = 15;
    public static final int FLP_SOURCE_BLUETOOTH_GPS_RELATIVE_VDR_FISHBONE = 16;
    //eskf output control
    public static final String APOLLO_LOC_LOST_ESKF_OUTPUT_CONTROL = "loc_lost_eskf_output_control";

    /**
     * This code set has its own numbering, so the same int means different things across sets: 2
     * is ESKF_SRC_FUSED here but FLP_SOURCE_GPS_VDR above.
     */
    public static final int ESKF_SRC_INVALID = 0;
    public static final int ESKF_SRC_GPS = 1;
    public static final int ESKF_SRC_FUSED = 2;
    public static final int ESKF_SRC_VDR = 3;
    public static final int ESKF_SRC_SIM = 4;
    /**
     * The two keys below are parameter names under this key, one for exiting a tunnel and one for
     * use inside a tunnel.
     */
    public static final String APOLLO_START_BLUETOOTH_LOC =
            "locsdk_start_bluetooth_transfer";
    public static final String APOLLO_START_BLUETOOTH_LOC_PARAM_USE_EXITING_TUNNEL = "flp_use_loc_exiting_tunnel";
    public static final String APOLLO_START_BLUETOOTH_LOC_PARAM_USE_IN_TUNNEL = "flp_use_loc_in_tunnel";

    /**
     * These four are not final, so any code can overwrite them for the whole process; each is 1000
     * times the matching NLPReq default below, e.g. 10000 against 10 for the fusion minimum.
     */
    public static long mFusionMinInterval = 10000L;
    public static long mFusionMaxInterval = 30000L;
    public static long mNormalMinInterval = 20000L;
    public static long mNormalMaxInterval = 60000L;
    // NLP 请求时间间隔默认值
    public static final long NLPReqFusionMinInterval = 10L;
    /**
     * Each minimum is below its maximum, fusion 10 to 30 and normal 20 to 60, so the normal bounds
     * are twice the fusion ones at both ends.
     */
    public static final long NLPReqFusionMaxInterval = 30L;
    public static final long NLPReqNormalMinInterval = 20L;
    public static final long NLPReqNormalMaxInterval = 60L;


    // start fishbone, elevated road identify strategy
    public static final String AB_VDR_ELEVATED_ROAD = "vdrsdk_elevated_road_detaction";

    // v3 策略及是否生效
    public static final String AB_FLP_SDK_V3_STRATEGY = "flp_sdk_v3_strategy_driver";
    /**
     * The text enable is reused by several experiments below, so this parameter name only
     * identifies something together with its experiment key.
     */
    public static final String AB_FLP_SDK_V3_STRATEGY_PARAM_ENABLE = "enable";

    /**
     * Network status experiment with an enable flag and a min_interval parameter.
     */
    public static final String AB_FLP_SDK_NET_WORK_STATUS = "flp_sdk_net_work_status_config";
    public static final String AB_FLP_SDK_NET_WORK_STATUS_PARAM_ENABLE = "enable";
    public static final String AB_FLP_SDK_NET_WORK_STATUS_PARAM_MIN_INTERVAL = "min_interval";

    /**
     * Shares the NEW_BAD_GPS naming with the rank and recall model file names declared earlier.
     */
    public static final String AB_FLP_SDK_NEW_BAD_GPS = "flp_sdk_new_bad_gps";
    public static final String AB_FLP_SDK_NEW_BAD_GPS_PARAM_ENABLE = "enable";

    /**
     * The four int constants 0 to 3 below are the defined values for this experiment's group
     * parameter.
     */
    public static final String AB_FLP_SDK_WIFI_LOCATION_NAVIGATION_EXPERIMENT= "map_loc_duid_locsdk_loc_enhance_experiment";
    public static final String AB_FLP_SDK_WIFI_LOCATION_NAVIGATION_EXPERIMENT_PARAM_GROUP = "group";
    public static final int AB_FLP_SDK_WIFI_LOCATION_NAVIGATION_EXPERIMENT_PARAM_GROUP_0 = 0;
    public static final int AB_FLP_SDK_WIFI_LOCATION_NAVIGATION_EXPERIMENT_PARAM_GROUP_1 = 1;
    public static final int AB_FLP_SDK_WIFI_LOCATION_NAVIGATION_EXPERIMENT_PARAM_GROUP_2 = 2;
    public static final int AB_FLP_SDK_WIFI_LOCATION_NAVIGATION_EXPERIMENT_PARAM_GROUP_3 = 3;

    /**
     * The forced default is seven times the plain one: 7 × 7200 = 50400.
     */
    public static final String AB_FLP_SDK_SENSOR_TRACE_FOR_TEST = "flpsdk_sensor_trace_for_test";
    public static final String AB_SENSOR_TRACE_SAMPLE_TIME = "sample_time";
    public static final long DEFAULT_SENSOR_SAMPLE_TIME = 7200;

    public static final long DEFAULT_FORCE_SENSOR_SAMPLE_TIME = 50400;

    /**
     * An enable flag plus two limits, acc_limit and mm_dist_limit.
     */
    public static final String AB_VDR_FILTER_BAD_GPS = "didi_vdr_filter_bad_gps";
    public static final String AB_VDR_FILTER_BAD_GPS_ENABLE = "enable";
    public static final String AB_VDR_FILTER_BAD_GPS_ACC_LIMIT = "acc_limit";
    public static final String AB_VDR_FILTER_BAD_GPS_MM_DIST_LIMIT = "mm_dist_limit";

    //coordinate system type
    public static final int COORDINATE_TYPE_WGS84 = 0;
    /**
     * WGS84 is 0 and GCJ02 is 1; GCJ02 shifts WGS84 positions, so a point tagged with the wrong
     * code sits away from its true place.
     */
    public static final int COORDINATE_TYPE_GCJ02 = 1;


    //tunnel flag source
    public static final int TUNNEL_FLAG_SOURCE_NAVIGATION = 0;
    /**
     * 0 when navigation set the tunnel flag, 1 when FLP did.
     */
    public static final int TUNNEL_FLAG_SOURCE_FLP = 1;

    //scene source
    public static final int SCENE_SOURCE_INVALID = 0;
    /**
     * After 0 invalid come good GPS and bad GPS, then two no-GPS scenes split by whether a tunnel
     * is present.
     */
    public static final int SCENE_SOURCE_GOODGPS = 1;
    public static final int SCENE_SOURCE_BADGPS = 2;
    public static final int SCENE_SOURCE_NOGPS_TUNNEL = 3;
    public static final int SCENE_SOURCE_NOGPS_NOTUNNEL = 4;

    //read fishbone flag
    public static final String AB_READ_FISHBONE = "flpsdk_read_fishbone";

    //filter gps using bluetooth location
    public static final String AB_FILTER_GPS_USING_BTLOC = "flpsdk_filter_gps_using_bt_loc";
    /**
     * These parameter names are upper case, unlike the lower-case names of the other experiments,
     * so lookups must match that case exactly.
     */
    public static final String AB_FILTER_GPS_USING_BTLOC_SPEED = "FILTER_SPEED_MAX";
    public static final String AB_FILTER_GPS_USING_BTLOC_ANGLE = "FILTER_ANGLE_MAX";
    public static final String AB_FILTER_GPS_USING_BTLOC_LINE_COUNT = "LOC_LINE_COUNT";
    public static final String AB_FILTER_GPS_USING_BTLOC_LINE_ANGLE = "LOC_LINE_ANGLE_CHANGED_MAX";
    public static final String AB_FILTER_GPS_USING_BTLOC_COUNT = "FILTER_COUNT_MAX";
    public static final String AB_FILTER_GPS_USING_BTLOC_HDOP = "FILTER_HDOP_MAX";

    /**
     * Satellite filter for tunnel GPS: an enable flag, the count nSatNum, a separate count for
     * continuous tunnels, and an Snr parameter.
     */
    public static final String AB_FILTER_TUNNEL_GPS_WITHOUT_SATELLITES = "flpsdk_filter_tunnel_gps_without_satellites";
    public static final String AB_FILTER_TUNNEL_GPS_WITHOUT_SATELLITES_ENABLE = "enable";

    public static final String AB_FILTER_TUNNEL_GPS_WITHOUT_SATELLITES_NUM = "nSatNum";
    public static final String AB_FILTER_TUNNEL_GPS_WITHOUT_SATELLITES_CONTINUOUS_TUNNEL_NUM = "continuous_tunnel_nSatNum";
    public static final String AB_FILTER_TUNNEL_GPS_WITHOUT_SATELLITES_SNR = "Snr";

    /**
     * The default window of 90000 is nine times the trace size and the judge interval, which are
     * both 10000.
     */
    public static final long QUALITY_DEFAULT_WIN_SIZE = 90000L;
    public static final long QUALITY_GPS_TRACE_SIZE = 10000L;
    /**
     * Each cache constant is named after its own value, e.g. QUALITY_ML_CACHE_60_SIZE is 60, so a
     * changed value would no longer match its name.
     */
    public static final long QUALITY_ML_CACHE_10_SIZE = 10L;
    public static final long QUALITY_ML_CACHE_15_SIZE = 15L;
    public static final long QUALITY_ML_CACHE_20_SIZE = 20L;
    public static final long QUALITY_ML_CACHE_60_SIZE = 60L;
    public static final long QUALITY_ML_CACHE_120_SIZE = 120L;
    public static final long QUALITY_ML_CACHE_150_SIZE = 150L;
    public static final long QUALITY_JUDGE_INTERVAL = 10000L;
    //location result source

    public static final byte BLUETOOTH_SOURCE_GPS = 0;
    /**
     * Typed as byte so that -1 fits for an unknown source; 0 is GPS and 1 to 4 are FLP results
     * split by origin.
     */
    public static final byte BLUETOOTH_SOURCE_FLP_GPS = 1;
    public static final byte BLUETOOTH_SOURCE_FLP_FLP = 2;
    public static final byte BLUETOOTH_SOURCE_FLP_VDR = 3;
    public static final byte BLUETOOTH_SOURCE_FLP_INERTIAL = 4;
    public static final byte BLUETOOTH_SOURCE_UNKNOWN = -1;

    //GNSS & Bluetooth location
    public static final String AB_GNSS_SHADE_IDENTIFY = "flpsdk_gnss_shade_identify";
    /**
     * Absolute and relative thresholds are separate parameters, and only the relative one has its
     * own change interval and line angle.
     */
    public static final String AB_GNSS_SHADE_IDENTIFY_ENABLE = "enable";
    public static final String AB_GNSS_SHADE_IDENTIFY_TIME = "identify_time";
    public static final String AB_GNSS_SHADE_IDENTIFY_ABS_VALUE = "gnss_absolute_threshold_value";
    public static final String AB_GNSS_SHADE_IDENTIFY_RELATIVE_VALUE = "gnss_relative_threshold_value";
    public static final String AB_GNSS_SHADE_IDENTIFY_RELATIVE_CHANGED_INTERVAL = "gnss_relative_change_interval";
    public static final String AB_GNSS_SHADE_IDENTIFY_RELATIVE_LINE_ANGLE = "gnss_relative_line_angle";
    public static final String AB_GNSS_SHADE_IDENTIFY_INFO_VALID_TIME = "gnss_info_valid_time";

    /**
     * A lone parameter name with no experiment key of its own beside it.
     */
    public static final String AB_FLP_VDR_PHONE_TYPE = "phone_type";

    /**
     * The time is read through the time_ms parameter.
     */
    public static final String AB_FLP_BLUETOOTH_RELATIVE_LOC_TIME = "flpsdk_use_bt_loc_relative_time";
    public static final String AB_FLP_BLUETOOTH_RELATIVE_LOC_TIME_PARAM = "time_ms";

    /**
     * The apply_loc, apply_vdr and apply_fusion names are three separate switches.
     */
    public static final String AB_FLP_BLUETOOTH_ABSOLUTE_LOC = "flpsdk_use_bluetooth_absolute_loc";
    public static final String AB_FLP_APPLY_BLUETOOTH_ABSOLUTE_LOC = "apply_loc";

    public static final String AB_FLP_APPLY_VDR = "apply_vdr";
    public static final String AB_FLP_APPLY_FUSION = "apply_fusion";

    /**
     * Success and failure intervals are separate parameters.
     */
    public static final String AB_FLP_SDK_GNSS_EXPERIMENT = "map_loc_duid_locsdk_gnss_experiment2";
    public static final String AB_FLP_SDK_GNSS_EXPERIMENT_PARAM_SU_TM = "success_time_interval";
    public static final String AB_FLP_SDK_GNSS_EXPERIMENT_PARAM_FA_TM = "fail_time_interval";

    /**
     * The two enable keys below share their text; only AB_FLP_UPDATE_TUNNEL or
     * AB_FLP_SDK_GPS_OUT_TUNNEL tells them apart.
     */
    public static final String AB_FLP_SDK_BT_LOC_4_STATISTICS = "flpsdk_upload_bluetooth_location_4_statistics";
    public static final String AB_FLP_UPDATE_TUNNEL = "flpsdk_update_tunnel";
    public static final String AB_FLP_UPDATE_TUNNEL_PARAM_ENABLE = "enable";

    public static final String AB_FLP_SDK_GPS_OUT_TUNNEL = "flp_sdk_gps_out_tunnel";
    public static final String AB_FLP_SDK_GPS_OUT_TUNNEL_PARAM_ENABLE = "enable";

    public static final String AB_FLP_FUSION = "flpsdk_fusion_strategy";

    /**
     * Its group parameter has the same text as the one used by the wifi experiment; the other
     * parameters give a maximum trace time, intercept and sensor-trace flags, and a push buffer
     * time.
     */
    public static final String AB_FLP_SDK_FIND_JAMMER_LOCATION_EXPERIMENT  = "locsdk_find_jammer_location_v2";
    public static final String AB_FLP_SDK_FIND_JAMMER_LOCATION_EXPERIMENT_PARAM_GROUP = "group";
    public static final String AB_FLP_SDK_FIND_JAMMER_LOCATION_EXPERIMENT_PARAM_MAX_TRACE_TIME = "max_trace_time";
    public static final String AB_FLP_SDK_FIND_JAMMER_LOCATION_EXPERIMENT_PARAM_IS_INTERCEPT = "is_intercept";
    public static final String AB_FLP_SDK_FIND_JAMMER_LOCATION_EXPERIMENT_PARAM_IS_NEED_SENSOR_TRACE = "is_need_sensor_trace";
    public static final String AB_FLP_SDK_FIND_JAMMER_LOCATION_EXPERIMENT_PARAM_PUSH_OMEGA_TIME_BUFFER = "push_omega_time_buffer";

    /**
     * By name, these four parameters pair with the fusion and normal minimum and maximum intervals
     * above.
     */
    public static final String AB_NLP_REQ_CONFIG = "flpsdk_nlp_request_configure";
    public static final String AB_NLP_REQ_CONFIG_FUS_MAX_INTERVAL = "fusion_max_interval";
    public static final String AB_NLP_REQ_CONFIG_FUS_MIN_INTERVAL = "fusion_min_interval";
    public static final String AB_NLP_REQ_CONFIG_NOR_MAX_INTERVAL = "normal_max_interval";
    public static final String AB_NLP_REQ_CONFIG_NOR_MIN_INTERVAL = "normal_min_interval";

    /**
     * Keys for the Bluetooth source and its elapsed realtime, the fix satellite count, the signal
     * level and the NMEA GGA HDOP; all five values share one prefix.
     */
    public static final String KEY_BT_LOCATION_SOURCE = "didi_bt_loc_source";
    public static final String KEY_BT_LOCATION_ELAPSED_REALTIME = "didi_bt_loc_elapsed_realtime";
    public static final String KEY_FIX_SATELLITE_NUM = "didi_fix_satellite_num";
    public static final String KEY_SIGNAL_LEVEL = "didi_signal_level";
    public static final String KEY_NMEA_GGA_HDOP = "didi_nmea_gga_hdop";

}
