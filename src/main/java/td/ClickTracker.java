/*
 * Sends the sign flow's events to the Omega analytics SDK. The Context parameters are accepted but
 * not passed on. The sign-failure event is built here from the channel id and the error message.
 */
package td;

import android.content.Context;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

/** The sign flow's events for the analytics SDK. */
public final class ClickTracker {

    private ClickTracker() {
    }

    public static void trackEvent(Context context, String eventId, Map<String, Object> params) {
        Omega.trackEvent(eventId, params);
    }

    public static void trackEvent(Context context, String eventId) {
        Omega.trackEvent(eventId);
    }

    public static void trackSignFail(int channelId, String errMsg) {
        Map<String, Object> params = new HashMap<>();
        params.put("channel_id", channelId);
        params.put("err_msg", errMsg);
        Omega.trackEvent("kf_free_code_fail", params);
    }
}
