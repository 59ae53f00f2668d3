/*
 * Gathers shared constants: preference keys, config names and bit masks, integer codes for
 * warnings, risks, results, sources and devices, plus storage names and retry defaults. Nested
 * interfaces keep each code group in its own namespace, so equal numbers in different groups stay
 * apart.
 */
package d50;

public class TrackerConstants {
    public static final String VERSION_ACCELERATION_MODEL = "CJ-1.0.0";

    public static final String STR_UNKNOWN = "-1";

    /**
     * DriverProfile appends these to driverId and hashes the result to form per-driver preference
     * keys.
     */
    public static final String SP_KEY_DRIVER_COORDINATE = "SP_KEY_DRIVER_COORDINATE";
    public static final String SP_KEY_DRIVER_COUNTRY = "SP_KEY_DRIVER_COUNTRY";
    public static final String SP_DRIVER_NAME = "SP_DRIVER_NAME";
    public static final String SP_DRIVER_INFO = "SP_DRIVER_INFO";
    public static final String SP_KEY_LAST_WARN_WARNING_CITY = "SP_KEY_LAST_WARN_WARNING_CITY";
    public static final String SP_KEY_WARN_DATA_VERSION = "SP_KEY_WARN_DATA_VERSION";
    public static final String SP_KEY_WARN_DATA = "SP_KEY_WARN_DATA";

    public static final String SP_EVENT_BACKGROUND = "SP_EVENT_BACKGROUND";
    public static final String SP_EVENT_PHONE = "SP_EVENT_PHONE";
    public static final String SP_CALL_RECORD = "SP_CALL_RECORD";

    public static final String PROTOCOL_CHARSET = "UTF-8";
    public static final String COLUMN_DEVICE_ID = "COLUMN_DEVICE_ID";
    public static final String AUTHORITY_DEVICE_ID = ".provider.securitytracker.deviceid";
    public static final String PATH_DEVICE_ID = "device_id";
    /**
     * Begins and ends with a slash, so FILENAME_DEVICE_ID can follow it directly.
     */
    public static final String FILEPATH_DEVICE_ID = "/security_tracker/";
    public static final String FILENAME_DEVICE_ID = "device_id.txt";

    public interface ConfigKeys {
        String CONFIG_NAME_MODEL = "tracks_sensor_model_config";
        String CONFIG_NAME_OPEN_MAP = "tracks_open_config_map_android";
        String CONFIG_NAME_OPEN_GULF = "tracks_open_config_gulf_android";
        String CONFIG_OPEN_EXEMPT_DISTRACTION = "tracks_open_exempt_distraction";
        String CONFIG_NAME_BIZ = "tracks_biz_config_android";
        String CONFIG_LIMIT_MAP = "tracks_config_limit_map";
        String PARAM_ENABLE_NETWORK_CACHE = "enable_network_cache";
        String PARAM_ENABLE_LOG = "enable_log";

        String PARAM_OMEGA_LIMIT_COMMON = "omega_limit_common";
        String PARAM_OMEGA_LIMIT_HEART_LIMIT = "omega_limit_heart_beat";

        /**
         * Each MASK_OPEN flag is one bit of a single integer, so flags combine with OR and are
         * tested with AND: a value of 0x03 turns on sensor and GPS only. Background sits at 0x80,
         * out of numeric order with the rest.
         */
        int MASK_OPEN_BACKGROUND = 0x00000080;
        int MASK_OPEN_SENSOR = 0x00000001;
        int MASK_OPEN_GPS = 0x00000002;
        int MASK_OPEN_DISTRACTION = 0x00000004;
        int MASK_OPEN_OBD = 0x00000008;
        int MASK_OPEN_ACCELERATION = 0x00000010;
        int MASK_OPEN_SPEEDING = 0x00000020;
        int MASK_OPEN_LOCATION = 0x00000040;
        int MASK_OPEN_IMU_GPS = 0x00000100;
        int MASK_OPEN_COLLISION = 0x00000200;
        int MASK_OPEN_RIDE = 0x00000400;

        /**
         * Shares bit 0x1 with MASK_OPEN_SENSOR, so the two cannot be told apart when tested
         * against the same integer; the same holds for ENABLE_LOG and ENABLE_NETWORK_CACHE.
         */
        int MASK_WARNING_JOLT = 0x00000001;

        int MASK_RULE_VERSION_V5 = 0x00000020;

        int ENABLE_LOG = 0x00000001;
        int ENABLE_NETWORK_CACHE = 0x00000001;
    }


    public interface WarningType {
        int NONE = 0;
        int DECELERATION = 1;
        int ACCELERATION = 2;
        int SWERVE = 3;
        int LANE_CHANGING = 4;
        int NEW_ACCELERATION = 5;
    }

    public interface RiskType {
        /**
         * Uses -1 for none where WarningType uses 0, and -1 is also ResultCode.ERROR, so the same
         * number means different things across these groups; codes 1 to 4 match in all three.
         */
        int NONE = -1;
        int DECELERATION = 1;
        int ACCELERATION = 2;
        int SWERVE = 3;
        int LANE_CHANGING = 4;
    }

    public interface ResultCode {
        int TEST = -2;
        int ERROR = -1;
        int NONE = 0;
        int DECELERATION = 1;
        int ACCELERATION = 2;
        int SWERVE = 3;
        int LANE_CHANGING = 4;
    }


    public interface DataSource {
        int OBD = 1;
        int SENSOR = 2;
        int GPS = 3;
    }

    public interface CallDirection {
        int CALL_OUT = 1;
        int CALL_IN = 2;
    }

    public interface EventCategory {
        int PHONE = 1;
        int BACKGROUND = 2;
    }

    public interface BizType {
        /**
         * DriverProfile compares the business type against this to choose its storage-key prefix.
         */
        int HITCHHIKING = 259;
    }

    public interface DeviceType {
        int DEVICE_DEFAULT = 0;
        int DEVICE_BLUETOOTH = 1;
        int DEVICE_HEADSET = 2;
        int DEVICE_SPEAKER = 3;
        int DEVICE_CAR_PLAY = 4;
        int DEVICE_OTHER = 9;
    }

    public interface Priority {
        /**
         * Values sit 100 apart and are symmetric around NORMAL.
         */
        int VERY_HIGH = 200;
        int HIGH = 100;
        int NORMAL = 0;
        int LOW = -100;
        int VERY_LOW = -200;
    }

    public interface MmkvStore {
        String ID = "security_tracker_mmkv";
    }

    public interface DatabaseConfig {
        String DATABASE_NAME = "security_tracker_database";
        String TABLE_NAME = "security_tracker_requests";
    }

    public interface RetryPolicy {
        int DEFAULT_RETRY_COUNT = 3;
        int DEFAULT_RETRY_INTERVAL = 5000;
        int MAX_RETRY_NUM = 10;
    }
}
