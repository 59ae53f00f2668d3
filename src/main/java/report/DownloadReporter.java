package report;

import java.util.HashMap;
import java.util.Map;

import gx.OmegaTracker;

/** Reports how a speech resource download ended (0: success, else the DownloadError code). */
public final class DownloadReporter {

    public static final String EVENT_ID = "speech_res_download";

    private DownloadReporter() {
    }

    public static void report(String resType, int version, int code) {
        Map<String, Object> params = new HashMap<>();
        params.put("res_type", resType);
        params.put("version", version);
        params.put("code", code);
        OmegaTracker.INSTANCE.trackEvent(EVENT_ID, params);
    }
}
