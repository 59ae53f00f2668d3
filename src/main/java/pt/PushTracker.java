package pt;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

/**
 * Analytics of the pushes that reach the message center.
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
}
