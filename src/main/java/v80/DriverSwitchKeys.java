/*
 * Base set of switch and parameter key strings, extended by DriverFeatureToggles. The fields are
 * implicitly public static final compile-time constants, so each value is copied into every class
 * that reads it.
 */
package v80;

/**
 * Android 端运营平台AB开关类。
 */
public interface DriverSwitchKeys {

    /**
     * IDC demote
     */
    String IDC_DEGRADE = "driver_idcDegrade_toggle";
    /**
     * Keys differ in style, some prefixed and some not; keep each string exactly as stored on the
     * platform.
     */
    String API_LOG = "api_log";
    String DB_WAL_MODE_TOGGLE = "driver_db_wal_mode_toggle";

    /**
     * 时间间隔
     */
    String PARAM_TIME_INTERVAL = "time_interval";

    /**
     * 守护进程开关
     */
    String DAEMON = "driver_daemon_toggle";

    /**
     * tts超时时长参数
     */
    String DRIVER_NAV_TTS_TIMEOUT = "DComponet_Audio_play_timeout_param";

    /**
     * tts 播报速度
     */
    String DRIVER_NAV_TTS_SPEEDPARAM = "timeSpeedParam";

    /**
     * 导航上传定位点的数量
     */
    String DRIVER_UPLOAD_LOCATION_MAX_NUMBER = "driver_upload_location_max_number";

    /**
     * 更新driver中的城市id的配置。
     */
    String UPDATE_CITY_ID_CONFIG = "driver_update_city_id_config";

    /**
     * Undocumented key; like the rest, only its string value is defined here.
     */
    String PREFERENCES_OPTIMIZATION = "driver_preferences_optimization";
}
