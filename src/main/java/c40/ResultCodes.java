/*
 * Integer result codes for verification results and tracking events; all but USER_CANCEL sit in
 * the 10001 to 10007 range.
 */
package c40;

public class ResultCodes {
    public static final int USER_CANCEL = 2;
    public static final int INVALID_PARAM = 10001;
    public static final int CONFIG_ERROR = 10002;
    public static final int LOAD_H5_ERROR = 10003;
    public static final int REENTRY = 10004;
    public static final int VERIFY_RESULT_NULL = 10005;
    public static final int NOT_INIT = 10006;
    public static final int ACTIVITY_RESTORE = 10007;
}
