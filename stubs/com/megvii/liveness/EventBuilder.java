/*
 * Stand-in for a type of the MegLive v5 liveness SDK (outside code) that its tree lacks: the
 * builder of the SDK's tracking events (an event's name, the session's token, the liveness type,
 * its phase, the source that sent it and when), which CachedToken keeps for the upload. The pages
 * set its source and, while they close, its finishing flag.
 */
package com.megvii.liveness;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class EventBuilder {

    public static volatile String source = "liveness-sdk";
    public static volatile boolean finishing;

    public static final class InstanceHolder {
        public static final EventBuilder instance = new EventBuilder();
    }

    public JSONObject buildEvent(String name, String token, int livenessType, int phase) {
        JSONObject event = new JSONObject();
        try {
            event.put("event", name);
            event.put("biz_token", token == null ? "" : token);
            event.put("liveness_type", livenessType);
            event.put("phase", phase);
            event.put("source", source);
            event.put("time", System.currentTimeMillis());
        } catch (JSONException ignored) {
        }
        return event;
    }

    /** A page's event: its name, the session's token and the detection's type. */
    public JSONObject build(String name, String token, int livenessType) {
        return buildEvent(name, token, livenessType, 0);
    }

    /** The device information event (the collector's values) that opens a session's records. */
    public JSONObject buildInfoEvent(Map<String, Object> info) {
        JSONObject event = new JSONObject();
        try {
            event.put("event", "device_info");
            event.put("source", source);
            for (Map.Entry<String, Object> entry : info.entrySet()) {
                event.put(entry.getKey(), entry.getValue());
            }
        } catch (JSONException ignored) {
        }
        return event;
    }

    public static JSONObject withResult(JSONObject event, int code, String message) {
        try {
            event.put("result_code", code);
            event.put("result_message", message);
        } catch (JSONException ignored) {
        }
        return event;
    }
}
