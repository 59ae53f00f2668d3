package f00;

import android.util.Log;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports a failure that the SDK caught and went on from: it is logged and tracked.
 */
public class CrashReporter {

    public static void report(Throwable error) {
        if (error == null) {
            return;
        }
        Log.w("CrashReporter", error);
        Map<String, Object> params = new HashMap<>();
        params.put("error", error.getClass().getName());
        params.put("message", error.getMessage());
        Omega.trackEvent("sdk_caught_exception", params);
    }
}
