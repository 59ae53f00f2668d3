package util;

import android.util.Log;

import com.didi.hawaii.log.HWLog;
import com.didi.map.common.ApolloHawaii;

import annotations.Keep;

@Keep
public class CrashReporter {
    @Keep
    public static final String OMEGA_CRASH="hawaii_crash";

    // Logs and tracks the stack trace; rethrows when crash mode is switched on.
    public static void report(Exception e) {
        // A null exception is replaced by a fresh one so a stack trace is still logged and
        // tracked.
        String loginfo = Log.getStackTraceString(e == null ? new Exception() : e);
        HWLog.error("hawaii_crash", loginfo);
        tracker.EventTracker.trackError("hawaii_crash", loginfo);
        if (ApolloHawaii.isHawaiiLogCrashOpen()) {
            // Wraps the original, so with crash mode on a null argument becomes a RuntimeException
            // with a null cause.
            throw new RuntimeException(e);
        }
    }
}
