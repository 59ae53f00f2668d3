package log;

import android.util.Log;

/**
 * The network library's log, as ssl.CertificateHostnameVerifier writes it: debug and error lines
 * to the platform log under the caller's tag.
 */
public final class LogUtils {

    private LogUtils() {
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
