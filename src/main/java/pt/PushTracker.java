package pt;

import android.text.TextUtils;

import com.didichuxing.omega.sdk.Omega;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Analytics of the pushes that reach the message center: the msg-gate messages, and the outside
 * pushes (JSON payloads whose p_id names the push) as they arrive, show and are tapped.
 */
public final class PushTracker {
    /** Sent once for every msg-gate message that arrives, before it is dispatched. */
    public static final String EVENT_MSG_GATE_ARRIVE = "tone_p_x_msggate_message_to";

    private PushTracker() {
    }

    /** The header of one arrived msg-gate message. */
    public static class MsgItem {
        public String msgId;
        public Integer businessId;
        public String source;
        public String appType;
    }

    public static void track(MsgItem item) {
        if (item == null) {
            return;
        }
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("msg_id", item.msgId);
        attrs.put("business_id", item.businessId);
        attrs.put("source", item.source);
        attrs.put("app_type", item.appType);
        Logger2.debug("PushTracker#track " + attrs);
        Omega.trackEvent(EVENT_MSG_GATE_ARRIVE, attrs);
    }

    /** What a push payload says about itself for tracking: its push id (p_id). */
    public static class TrackInfo {
        public String pid;
    }

    /** One outside push as the record of its arrival, showing or tap keeps it. */
    public static class DbInfo {
        public String msgId;
        public String content;
        public TrackInfo trackInfoPayLoad;
        /** 1 when the push was shown to the driver as a notification. */
        public int remindType;
    }

    /** Never null; the pid is empty when the payload is no JSON or names no p_id. */
    public static TrackInfo parseTrackInfo(String message) {
        TrackInfo info = new TrackInfo();
        info.pid = "";
        if (!TextUtils.isEmpty(message)) {
            try {
                info.pid = new JSONObject(message).optString("p_id", "");
            } catch (JSONException e) {
                Logger2.error("PushTracker#parseTrackInfo not JSON: " + message);
            }
        }
        return info;
    }

    public static String getMessageId(String message) {
        return parseTrackInfo(message).pid;
    }

    public static Map<String, Object> buildTrackAttrs(JSONObject message) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("p_id", message == null ? "" : message.optString("p_id", ""));
        return attrs;
    }

    public static void recordArrived(DbInfo info) {
        record("arrived", info);
    }

    public static void recordShown(DbInfo info) {
        record("shown", info);
    }

    public static void recordClicked(DbInfo info) {
        record("clicked", info);
    }

    private static void record(String state, DbInfo info) {
        if (info != null) {
            Logger2.info("PushTracker#record " + state + " msgId=" + info.msgId + ", remindType=" + info.remindType);
        }
    }
}
