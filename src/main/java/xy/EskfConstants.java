/*
 * Holds the shared settings of the fused-location code: string keys for reported fields and
 * experiment parameters, the defaults and sentinel values paired with them, sampling periods,
 * trace switches and source codes. Nearly every member is a compile-time constant. The three
 * public static booleans (isNeedUseEskfMinSystem, DEBUG, useHongHu) are mutable, start false and
 * can be reassigned by any class at run time, so every reader sees whatever value was last
 * written.
 */
package xy;

/**
 * Not meant for instances: every member is static and read through the class name.
 */
public class EskfConstants {

    // 是否启用对应的Eskf组合方式
    public static boolean isNeedUseEskfMinSystem = false;

    // 是否打开debug日志
    public static boolean DEBUG = false;

    public static final String OG_VDR_LOC_BEARING_ERROR = "vdr_change_gps_bearing";

    public static final String OG_VDR_FILTER_LOCTION = "vdrsdk_filter_invalid_loc";

    //********************************************** 收敛版本上报字段 ******************************************//

    public static final String KEY_FIX_SATELLITE_NUM = "didi_fix_satellite_num";

    public static final String KEY_SIGNAL_LEVEL = "didi_signal_level";

    public static final String KEY_NMEA_GGA_HDOP = "didi_nmea_gga_hdop";

    public static final String KEY_GPS_SOURCE = "didi_gps_source";

    //********************************************** 收敛版本实验字段 ******************************************//

    public static final int AB_LOCSDK_ESKF_MINI_SYSTEM_DEFAULT_TIME_DIFF_THRESHOLD = 3000;

    /**
     * Experiment name for the mini-system switch; its group parameter takes
     * AB_LOCSDK_ESKF_MINI_SYSTEM_GROUP_0 or _GROUP_1, and each numeric parameter key below has a
     * default declared next to it.
     */
    public static final String AB_LOCSDK_ESKF_MINI_SYSTEM_EXPERIMENT = "locsdk_eskf_mini_system_experiment";

    public static final String AB_LOCSDK_ESKF_MINI_SYSTEM_EXPERIMENT_PARAM_GROUP = "group";

    /**
     * 0: 不使用ERKF
     */
    public static final int AB_LOCSDK_ESKF_MINI_SYSTEM_GROUP_0 = 0;

    /**
     * 1: 使用ERKF
     */
    public static final int AB_LOCSDK_ESKF_MINI_SYSTEM_GROUP_1 = 1;

    public static final String AB_LOCSDK_ESKF_MINI_SYSTEM_EXPERIMENT_PARAM_TIME_DIFF_THRESHOLD = "time_diff_threshold";

    public static final String AB_LOCSDK_ESKF_MINI_SYSTEM_EXPERIMENT_PARAM_CONTINUOUS_FREQUENCY_THRESHOLD = "continuous_frequency_threshold";

    /**
     * Default paired by name with the continuous-frequency key above; likewise 10 below pairs with
     * the GNSS-block count key, and 3000 further up pairs with the time-difference key.
     */
    public static final int AB_LOCSDK_ESKF_MINI_SYSTEM_DEFAULT_CONTINUOUS_FREQUENCY_THRESHOLD = 5;

    public static final String AB_LOCSDK_ESKF_MINI_SYSTEM_EXPERIMENT_PARAM_GNSS_BLOCK_CONTINUOUS_COUNT_THRESHOLD = "gnss_block_continuous_count_threshold";

    public static final int AB_LOCSDK_ESKF_MINI_SYSTEM_DEFAULT_GNSS_BLOCK_CONTINUOUS_COUNT_THRESHOLD = 10;

    //IMU采样间隔(微秒)
    //100hz
    public static final int IMU_SENSOR_DELAY_100HZ = 10000;

    //200hz
    public static final int IMU_SENSOR_DELAY_200HZ = 5000;

    //50hz
    public static final int IMU_SENSOR_DELAY_50HZ = 20000;

    //********************************************** 工具化版本实验字段 ******************************************//

    public static final String AB_LOCSDK_VDR_ESKF_EXPERIMENT = "map_loc_duid_locsdk_use_eskf_experiment";

    /**
     * Same text "group" as the mini-system group key; the two constants differ only in name, so
     * both hold the same key string.
     */
    public static final String AB_LOCSDK_VDR_ESKF_EXPERIMENT_PARAM_GROUP = "group";

    /**
     *  0: 命中该实验-输入延迟数据
     */
    public static final int EXPERIMENT_GROUP_0 = 0;

    /**
     *  1: 命中该实验-输入即时数据
     */
    public static final int EXPERIMENT_GROUP_1 = 1;

    /**
     *  2: 未命中该实验-输入延迟数据
     */
    public static final int EXPERIMENT_GROUP_2 = 2;

    /**
     * Same text "sample_time" as AB_LOCSDK_VDR_SENSOR_SAMPLE_PARAM_SAMPLE_TIME further down; only
     * the constant names differ.
     */
    public static final String AB_LOCSDK_VDR_ESKF_EXPERIMENT_PARAM_SAMPLE_TIME = "sample_time";

    /**
     *  0: 匹配Android 的Gnss的timeMS 输出
     */
    public static final int FLP_ALL_SCENE_DELAY_TIME_0_SECOND = 0;

    public static final String AB_LOCSDK_VDR_ESKF_EXPERIMENT_PARAM_DELAY_TIME = "delay_time";

    /**
     *  0: 号段触发规则，使用旧eskf
     */
    public static final int LOC_ESKF_GROUP_PARAM_0 = 0;

    /**
     *  1: 号段触发规则，使用新eskf
     */
    public static final int LOC_ESKF_GROUP_PARAM_1 = 1;

    //**************************************** Gnss打点工具化实验 ***********************************************//

    public static final String AB_LOCSDK_VDR_SENSOR_SAMPLE = "loc_sdk_vdr_sensor_sample";

    public static final String AB_LOCSDK_VDR_SENSOR_SAMPLE_PARAM_SAMPLE_TIME = "sample_time";

    public static final String AB_LOCSDK_VDR_SENSOR_SAMPLE_PARAM_GNSS_ENABLE = "gnss_enable";

    public static final String AB_LOCSDK_VDR_SENSOR_SAMPLE_PARAM_NAV_RG_MAX_SIZE = "nav_rg_max_size";

    public static final String AB_LOCSDK_VDR_SENSOR_SAMPLE_PARAM_SENSOR_DELAY = "sensor_delay";

    //运营打点老版本跟新算法切流策略
    public static final String AB_LOCSDK_VDR_SENSOR_SAMPLE_PARAM_ORDER_TRACE_STRATEGY = "order_trace_strategy";

    //新健康度上报
    public static final String AB_LOCSDK_VDR_SENSOR_SAMPLE_PARAM_GNSS_STATUS_ENABLE = "gnss_status_enable";

    //丢卫轨迹上报开关
    public static final String AB_LOCSDK_VDR_SENSOR_SAMPLE_PARAM_LOST_GPS_ENABLE = "lost_gps_enable";
    public static final String AB_LOCSDK_VDR_SENSOR_SAMPLE_PARAM_NMEA_ENABLE = "nmea_enable";


    public static final String HONG_HU_URL = "https://collect-b.example/map/loc/wificell/collection";

    /**
     * Mutable switch that starts false; as a non-final static it is one value shared by the whole
     * process.
     */
    public static boolean useHongHu = false;

    public static final String URL = "https://collect-a.example/map/loc/wificell/collection";

    public static final String GNSS_URL = "https://cdn.example/static/gnss_data/";


    /**
     * Open is 1 and close is 0; the GNSS status and NMEA switches below use the same convention of
     * 0 meaning closed.
     */
    public static final int VDR_TRACE_GNSS_OPEN   = 1;
    public static final int VDR_TRACE_GNSS_CLOSE  = 0;

    public static final int VDR_TRACE_GNSS_STATUS_CLOSE  = 0;



    public static final int VDR_TRACE_NMEA_OPEN   = 1;
    public static final int VDR_TRACE_NMEA_CLOSE  = 0;

    /**
     * 0 means this trace is off; the other values are durations, and their units differ as worked
     * out below.
     */
    public static final int VDR_TRACE_GPS_IMU_CLOSE = 0;
    /**
     * 10*60*1000 = 600,000, ten minutes counted in milliseconds.
     */
    public static final int VDR_TRACE_GPS_IMU_10_MINUTE   = 10*60*1000;
    /**
     * 60*60 = 3,600, one hour counted in seconds rather than milliseconds as above; the next line
     * gives 2*60*60 = 7,200 seconds.
     */
    public static final int VDR_TRACE_GPS_IMU_1_HOURS = 60*60;
    public static final int VDR_TRACE_GPS_IMU_2_HOURS = 2*60*60;


    //******************************************* VDR 跟随GPS起终点过滤实验 *************************************//
    //sfc 退出隧道标识
    public static final int GPS_SOURCE_VDR = 13;

    //eskf
    public static final int GPS_SOURCE_ESKF = 14;

    //wifi
    public static final int GPS_SOURCE_WIFI = 15;

    /**
     *  0: omega默认不上传
     */
    public static final String LOCSDK_ESKF_OMEGA_UPLOAD_CONTROL = "eskf_omega_upload_control";

    /**
     * Parameter key inside the omega upload experiment; its default below is one of the
     * AOE_VERSION codes 0, 1 and 2 that follow.
     */
    public static final String LOCSDK_ESKF_OMEGA_UPLOAD_PARAM_SAMPLE = "sample";

    public static final int AOE_VERSION_ANDROID_A     = 0;

    public static final int AOE_VERSION_ANDROID_B     = 1;

    public static final int AOE_VERSION_IOS_C     = 2;


    /**
     * gnss使用 双频实验 分流参数
     */
    public static final String LOCSDK_ESKF_DEVICE_TYPE_CONTROL = "eskf_device_type_version_control";

    public static final String LOCSDK_ESKF_DEVICE_TYPE_PARAM_DEVICE_TYPE = "device_type";


    /**
     * -1 lies outside the version codes 0 to 2, so it cannot be mistaken for a real version, while
     * the default equals AOE_VERSION_ANDROID_A, which is 0.
     */
    public static final int LOCSDK_ESKF_OMEGA_UPLOAD_PARAM_SAMPLE_INVALID = -1;

    public static final int LOCSDK_ESKF_OMEGA_UPLOAD_PARAM_SAMPLE_DEFAULT = AOE_VERSION_ANDROID_A;


    //sfc 直路引导 跟随实验 VDR无过滤组合起终点模块
    public static final String AB_LOCSDK_VDR_ESKF_SFC_MAP_DRIVE2 = "sfc_map_drive2";

    /**
     * Same text "loc_eskf_group" as the SFC experiment key at the end of the class; the two
     * constants are distinct only by name.
     */
    public static final String AB_LOCSDK_VDR_ESKF_SFC_MAP_DRIVE2_PARAM_LOC_ESKF_GROUP = "loc_eskf_group";

    /**
     * -1 sits outside the non-negative group numbers used here, which keeps it apart from the
     * default 0; the SFC experiment pair at the end uses the same -1 and 0.
     */
    public static final int SFC_MAP_DRIVE2_PARAM_LOC_ESKF_GROUP_INVALID = -1;

    public static final int SFC_MAP_DRIVE2_PARAM_LOC_ESKF_GROUP_DEFAULT = 0;


    //sfc相关实验组
    public static final String AB_LOCSDK_VDR_ESKF_SFC_EXPERIMENT = "map_loc_duid_sfc_locsdk_use_eskf_experiment";

    public static final String AB_LOCSDK_VDR_ESKF_SFC_EXPERIMENT_PARAM_LOC_ESKF_GROUP = "loc_eskf_group";

    //VDR跟随GPS起终点逻辑组
    public static final int SFC_EXPERIMENT_PARAM_LOC_ESKF_GROUP_DEFAULT = 0;

    //VDR跟随GPS起终点逻辑组
    public static final int SFC_EXPERIMENT_PARAM_LOC_ESKF_GROUP_INVALID = -1;

}
