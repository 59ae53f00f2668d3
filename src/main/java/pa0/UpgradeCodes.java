/*
 * Holds int status codes for the APK upgrade flow. The positive values 1 to 5 mark steps of the
 * normal check and download sequence, and the negative values -1 to -10 mark failures, with -9 and
 * -10 grouped as OTA cases.
 */
package pa0;

/**
 * apk升级的状态码定义
 */
public final class UpgradeCodes {
    /**
     * 正常流程
     */
    public final static int MSG_CHECK_LOADING_BEGIN = 1;
    public final static int MSG_CHECK_LOADING_END = 2;
    public static final int MSG_DOWNLOAD_APK_BEGIN = 3;
    public static final int MSG_DOWNLOAD_APK_DOING = 4;
    public static final int MSG_DOWNLOAD_APK_END = 5;
    /**
     * 错误
     */
    public final static int ERROR_GET_LOCAL_APK_FILE_NAME = -1;
    /**
     * All error codes are negative and distinct from each other and from the positive step codes,
     * so the sign alone separates a progress step from a failure.
     */
    public static final int ERROR_GET_LOCAL_APK_MD5 = -2;
    public final static int ERROR_REQUEST_APK_UPGRADE_MSG = -3;
    public static final int ERROR_RESPONSE_APK_UPGRADE_MSG = -4;
    public final static int ERROR_DOWNLOAD_APK_ERROR = -5;
    public static final int ERROR_DOWNLOAD_APK_STOP = -6;
    public static final int ERROR_DOWNLOAD_APK_DELETE = -7;
    public static final int ERROR_RESPONSE_APK_UPGRADE_ERROR = -8;
    /**
     * OTA 有关的
     */
    public static final int ERROR_OTA_NO_ENOUGH_SPACE = -9;
    public static final int ERROR_OTA_JNI = -10;
}
