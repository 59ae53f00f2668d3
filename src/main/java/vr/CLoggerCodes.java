/*
 * String keys for four logger stages, plus the negative status codes reported under them. The
 * thousands digit marks the stage: -1xxx init, -2xxx open, -4xxx write, and -5020 for the load
 * step.
 */
package vr;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class CLoggerCodes {

    /**
     * Each key pairs with the codes of its own stage, such as CLOGGER_WRITE_STATUS with -4010 to
     * -4060.
     */
    public static final String CLOGGER_LOAD_SO = "logger_loadso";
    public static final String CLOGGER_INIT_STATUS = "clogger_init";
    public static final String CLOGGER_OPEN_STATUS = "clogger_open";
    public static final String CLOGGER_WRITE_STATUS = "clogger_write";

    public static final int CLOGGER_LOAD_SO_FAIL = -5020;
    /**
     * Init has two success codes, -1010 and -1020, and every other init code is a failure.
     */
    public static final int CLOGGER_INIT_SUCCESS_MMAP = -1010;
    public static final int CLOGGER_INIT_SUCCESS_MEMORY = -1020;
    public static final int CLOGGER_INIT_FAIL_NOCACHE = -1030;
    public static final int CLOGGER_INIT_FAIL_NOMALLOC = -1040;
    public static final int CLOGGER_INIT_FAIL_HEADER = -1050;
    public static final int CLOGGER_INIT_FAIL_JNI = -1060;
    /**
     * For open and write, only the code ending in 010 means success, and the rest of that stage
     * are failures.
     */
    public static final int CLOGGER_OPEN_SUCCESS = -2010;
    public static final int CLOGGER_OPEN_FAIL_IO = -2020;
    public static final int CLOGGER_OPEN_FAIL_ZLIB = -2030;
    public static final int CLOGGER_OPEN_FAIL_MALLOC = -2040;
    public static final int CLOGGER_OPEN_FAIL_NOINIT = -2050;
    public static final int CLOGGER_OPEN_FAIL_HEADER = -2060;
    public static final int CLOGGER_OPEN_FAIL_JNI = -2070;
    public static final int CLOGGER_WRITE_SUCCESS = -4010;
    public static final int CLOGGER_WRITE_FAIL_PARAM = -4020;
    public static final int CLOGGER_WRITE_FAIL_MAXFILE = -4030;
    public static final int CLOGGER_WRITE_FAIL_MALLOC = -4040;
    public static final int CLOGGER_WRITE_FAIL_HEADER = -4050;
    public static final int CLOGGER_WRITE_FAIL_JNI = -4060;

}
