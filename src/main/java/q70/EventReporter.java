/*
 * Collects analytics events and error reports as small request objects and passes them to one
 * shared EventTracker held in a static field. Callers build a request, add parameters with
 * putParam, then call send. setReporter must run first, since send drops the request without
 * notice while no tracker is set. Error requests reuse the parameter map of plain events but go
 * through the tracker's track method instead of trackEvent.
 */
package q70;

import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class EventReporter {
    /**
     * Shared by every request and read through getReporter only at send time, so a tracker set
     * after a request is built still receives it.
     */
    public static EventTracker reporter;

    public static void setReporter(EventTracker tracker) {
        reporter = tracker;
    }

    public static EventRequest createRequest(String eventName) {
        return new EventRequest(eventName);
    }

    public static ErrorRequest createErrorRequest(String errorName, String category, String stack) {
        return new ErrorRequest(errorName, category, stack);
    }


    public static class EventRequest {
        public String eventName;
        public Map<String, Object> params;

        public EventRequest(String eventName) {
            params = new HashMap<>();
            this.eventName = eventName;
        }

        public void send() {
            if (TextUtils.isEmpty(eventName)) return;
            if (getReporter() != null) {
                getReporter().trackEvent(eventName, params);
            }
        }

        public EventRequest putParam(String key, Object value) {
            // Null keys or values are dropped silently, and the same request is still returned so
            // chained calls keep going.
            if (key == null || value == null) return this;
            if (value instanceof Boolean) {
                //将true/false转换为1/0
                params.put(key, (boolean) value ? 1 : 0);
            } else {
                params.put(key, value);
            }
            return this;
        }

    }

    public static class ErrorRequest extends EventRequest {
        public String errorName;
        public String category;
        public String stackTrace;

        public ErrorRequest(String errorName, String category, String stack) {
            // The inherited event name stays null, and this class's send checks errorName instead,
            // so the parent's empty-name check never applies here.
            super(null);
            this.errorName = errorName;
            this.category = category;
            this.stackTrace = stack;
        }

        public ErrorRequest withException(Exception e) {
            // Replaces any stack text given to the constructor with the full trace of the
            // exception.
            this.stackTrace = Log.getStackTraceString(e);
            return this;
        }

        @Override
        public void send() {
            // Uses track with the inherited params, so putParam values travel with errors too.
            if (TextUtils.isEmpty(errorName)) return;
            if (getReporter() != null) {
                getReporter().track(errorName, category, stackTrace, params);
            }
        }
    }


    public static EventTracker getReporter() {
        return reporter;
    }
}
