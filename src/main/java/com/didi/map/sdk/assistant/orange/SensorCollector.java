package com.didi.map.sdk.assistant.orange;

import com.didi.map.sdk.assistant.net.action.ActionResult;
import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports how an assistant action ended (its action, the session, the kind of result and the text
 * spoken when it was skipped).
 */
public final class SensorCollector {
    private SensorCollector() {
    }

    public static void sendResult(ActionResult actionResult, String sessionId, int type, String skipTts) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("action", actionResult == null ? "" : actionResult.action);
        attrs.put("session_id", sessionId);
        attrs.put("type", type);
        attrs.put("skip_tts", skipTts);
        Omega.trackEvent("map_voice_action_result", attrs);
    }
}
