package perf;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

/** The speech SDK's performance events: a failed recognition goes to analytics with its code and message. */
public final class PerfTracker {
    private static final PerfTracker INSTANCE = new PerfTracker();

    public static PerfTracker getInstance() {
        return INSTANCE;
    }

    public void trackAsrError(int code, String message) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("code", code);
        attrs.put("msg", message);
        Omega.trackEvent("speech_asr_error", attrs);
    }
}
