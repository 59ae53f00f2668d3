package com.didi.map.sdk.assistant.business;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

/**
 * Thin builder over the Omega event call; nothing is sent until track is called.
 */
public class OmegaTracker {

    public static class EventBuilder {

        public final String eventName;

        public final Map<String, Object> params;

        public EventBuilder(String str) {
            // Repeated put calls with the same key keep only the last value.
            this.params = new HashMap<>();
            this.eventName = str;
        }

        public void track() {
            Omega.trackEvent(this.eventName, this.params);
        }

        /**
         * Returns this so parameters can be chained before track.
         */
        public EventBuilder put(String str, Object obj) {
            this.params.put(str, obj);
            return this;
        }
    }

    /** An event as the assistant's reports build it: add puts a parameter, send tracks it. */
    public static class Event extends EventBuilder {
        public Event(String str) {
            super(str);
        }

        public Event add(String key, Object value) {
            put(key, value);
            return this;
        }

        public void send() {
            track();
        }
    }

    public static Event create(String str) {
        return new Event(str);
    }
}
