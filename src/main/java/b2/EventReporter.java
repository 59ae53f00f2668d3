/*
 * Process-wide event logging front end. getInstance returns one instance created through the
 * holder class. init prepares the core modules, builds the LogReporter from the init params and
 * logs the enter event. Every log method funnels into logEventInternal, which hands the event id
 * and both maps to LogReporter.sendEvent. init must run before any log call, because
 * logEventInternal first checks that logReporter is set.
 */
package b2;

import config.InitParams;

import android.content.Context;
import android.util.Log;

import util.Preconditions;

import java.util.HashMap;
import java.util.Map;

public class EventReporter {
    public LogReporter logReporter;

    public static EventReporter getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The message goes under "desc" and the full stack trace under "st". The map is passed as
     * metaData rather than as detail, so it arrives in sendEvent's third parameter.
     */
    public void logException(Exception e) {
        HashMap<String, Object> eventDetail = new HashMap<>();
        eventDetail.put("desc", e.getMessage());
        eventDetail.put("st", Log.getStackTraceString(e));
        logEventInternal(EventId.EVENT_ID_LOG_EXCEPTION, null, eventDetail);
    }

    public void logEvent(String eventId) {
        logEventInternal(eventId, null, null);
    }

    public final void logEnterSdk() {
        logEventInternal(EventId.EVENT_ID_ENTER_SDK, null, null);
    }

    public void init(Context context, InitParams params) {
        core.ModuleInitializer.init(context);
        logReporter = new LogReporter(context,
                params.getToken(),
                params.getGreatId(),
                params.getAppId(),
                logging.LogConfig.getUploadKey());
        logEnterSdk();
    }

    /**
     * Wraps the code in a one-entry detail map; for example, code 3 becomes {code=3}.
     */
    public void logEventWithCode(String eventId, int code) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("code", code);
        logEventInternal(eventId, param, null);
    }

    public void logEventWithMap(String eventId, Map<String, Object> params) {
        logEventInternal(eventId, params, null);
    }

    public void logEventInternal(String eventId, Map<String, Object> detail, Map<String, Object> metaData) {
        Preconditions.checkState(logReporter != null, "logReporter==null!!!");
        LogReporter reporter = logReporter;
        if (reporter != null) {
            reporter.sendEvent(eventId, detail, metaData);
        }
    }

    /**
     * The class loader creates INSTANCE once, on the first getInstance call, which reads Holder.
     */
    public static final class Holder {
        public static final EventReporter INSTANCE = new EventReporter();
    }
}
