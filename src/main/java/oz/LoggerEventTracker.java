/*
 * Implements event tracking by turning each event into a LoggerParam and handing it to the
 * LogUploadManager singleton. Every log call goes through buildParam, which stamps the tracker's
 * bizCode, token, per-instance seqId, session id and a fixed channel. Detail and extra payloads
 * become JSON strings, with "{}" used in place of null. init must run after ContextHolder has a
 * context, since it passes that context to the upload manager with the session and module names.
 */
package oz;

import com.didichuxing.dfbasesdk.logupload.LoggerParam;

import logupload.LogUploadManager;
import util.JsonUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class LoggerEventTracker implements EventTracker {
    public String bizCode;
    public String token;
    public String seqId;
    public String userId;
    public String sessionId;
    public final String moduleName;
    public final String channelName;

    public LoggerEventTracker(String bizCode, String token,String sessionId,String moduleName,String channelName) {

        this.bizCode = bizCode;
        this.token = token;
        // Generated once per tracker, so every event from this instance carries the same seqId.
        this.seqId = UUID.randomUUID().toString();
        this.sessionId=sessionId;
        this.moduleName=moduleName;
        this.channelName=channelName;

    }

    @Override
    public void setSessionId(String sessionId){
        // Kept locally so later params carry the new id, and forwarded so the upload manager uses
        // it as well.
        this.sessionId=sessionId;

        LogUploadManager.getInstance().setSessionId(sessionId);
    }

    @Override
    public void init() {
        LogUploadManager.getInstance().setChannel(channelName);
    	LogUploadManager.getInstance().init(ContextHolder.getApplicationContext(),sessionId,moduleName);
    }

    @Override
    public void logEvent(String eventId, Map<String, Object> map) {
        // A null map gives eventDetail "{}"; extra is always "{}" on this path.
        logEventWithMaps(eventId, map, null);
    }

    @Override
    public void logEventWithMaps(String eventId, Map<String, Object> eventDetailMap, Map<String, Object> extraMap) {
        LoggerParam param = buildParam(eventId);
        if (eventDetailMap != null) {
            param.eventDetail = JsonUtils.mapToJson(eventDetailMap);
        } else {
            param.eventDetail = "{}";
        }
        if (extraMap != null) {
            param.extra = JsonUtils.mapToJson(extraMap);
        } else {
            param.extra = "{}";
        }

    	// Each log call stamps fields and converts payloads first, then queues the param.
    	LogUploadManager.getInstance().addLog(param);
    }

    @Override
    public void logErrorCode(String eventID, int code) {
        Map<String, Object> map = new HashMap<>();
        // The code is boxed into a one-entry map under key "code" and logged as event detail, with
        // extra "{}".
        map.put("code", code);
        logEvent(eventID, map);
    }

    @Override
    public void flush() {
    	LogUploadManager.getInstance().flush();
    }

    @Override
    public void logEventWithJson(String eventId, JSONObject json, JSONObject extra) {
        LoggerParam param = buildParam(eventId);
        if (json != null) {
            param.eventDetail = json.toString();
        } else {
            param.eventDetail = "{}";
        }
        if (extra != null) {
            param.extra = extra.toString();
        } else {
            param.extra = "{}";
        }
    	LogUploadManager.getInstance().addLog(param);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public final LoggerParam buildParam(String eventId) {
        LoggerParam param = new LoggerParam();
        param.token = token;
        param.bizCode = bizCode;
        param.seqId = seqId;
        // Always the literal "1", separate from the channelName that init passes to the upload
        // manager.
        param.channel = "1";
        param.eventId = eventId;
        param.sessionId = sessionId;
        return param;
    }
    @Override
    public void logEventById(String eventId) {
        // Passing null makes both eventDetail and extra "{}".
        logEvent(eventId, null);
    }

}
