/*
 * Attribute key names for upgrade tracking events, plus a name suffix for a file provider.
 * Interface fields are implicitly public static final.
 */
package x50;

public interface UpgradeKeys {

    /**
     * task_id
     */
    String KEY_TASK_ID = "task_id";

    /**
     * version_id
     */
    String KEY_VERSION_ID = "version_id";

    /**
     * update_type
     */
    String KEY_UPDATE_TYPE = "update_type";

    /**
     * download type
     */
    String KEY_DOWNLOAD_TYPE = "download_type";

    /**
     * network
     */
    String KEY_NETWORK = "network";

    /**
     * operator
     */
    String KEY_OPERATOR = "operator";

    /**
     * ip
     */
    String KEY_IP = "ip";

    /**
     * error_code
     */
    String KEY_ERROR_CODE = "error_code";

    /**
     * error_reason
     */
    String KEY_ERROR_REASON = "error_reason";

    /**
     * retry reason
     */
    String KEY_RETRY_REASON = "retry_reason";

    /**
     * retry times
     */
    String KEY_RETRY_TIMES = "retry_times";

    /**
     * time long
     */
    String KEY_TIME_LONG = "time_long";
    /**
     * Starts with a dot, so appending it to another name gives a dotted name with no extra
     * separator.
     */
    String APK_FILE_PROVIDER_SUFFIX = ".mas.upgrade.fileProvider";
}
