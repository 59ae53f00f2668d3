/*
 * Integer result codes for the SDK: zero for success and negatives counting down from -1, one per
 * failure kind. The fields are static but not final, so any code can reassign them.
 */
package xw;

/**
 * sdk errorcode
 *
 */
public class ErrorCode {
    /**
     * 成功
     */
    public static int ERR_OK = 0;
    /**
     * 一般错误
     */
    public static int ERR_COMM = -1;
    /**
     * 用户点击取消并返回
     */
    public static int ERR_USER_CANCEL = -2;
    /**
     * 发送失败
     */
    public static int ERR_SENT_FAILED = -3;
    /**
     * 授权失败
     */
    public static int ERR_AUTH_DENIED = -4;
    /**
     * 不支持错误
     */
    public static int ERR_UNSUPPORT = -5;
    /**
     * BANNED_ACC
     */
    public static int ERR_BAN = -6;
    /**
     * UNINSTALLED
     */
    public static int ERR_UNINSTALL = -7;
    /**
     * ERROR_PARAMS
     */
    public static int ERROR_PARAMS = -8;

    /**
     * Continues the descending sequence, one below ERROR_PARAMS.
     */
    public static int DOWNLOAD_FAIL = -9;


}
