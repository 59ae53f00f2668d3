/*
 * Declares event logging: set a session, initialize, log events by id alone, with an error code,
 * with maps or with JSON, then flush.
 */
package oz;

import java.util.Map;

import org.json.JSONObject;

public interface EventTracker {
    String EVENT_ID_SERIOUS_ERROR_LOG = "-911";

    void setSessionId(String sessionId);

    void init();

    /**
     * 记录单个事件
     *
     * @param eventID 事件 Id
     */
    void logEventById(String eventID);

    void logErrorCode(String eventID, int code);

    void logEvent(String eventId, Map<String, Object> params);

    void logEventWithMaps(String event_TTS_CHECK_LOG, Map<String, Object> eventMap, Map<String, Object> extraMap);

    void logEventWithJson(String event_REC_INTERNAL_LOG, JSONObject json, JSONObject extra);

    void flush();
}
