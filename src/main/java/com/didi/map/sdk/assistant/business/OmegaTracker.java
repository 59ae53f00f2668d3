package com.didi.map.sdk.assistant.business;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;

/**
 * Thin builder over the Omega event call; nothing is sent until send is called.
 */
public class OmegaTracker {

    public static class Event {

        public final String eventName;

        public final Map<String, Object> params;

        public Event(String eventName) {
            // Repeated add calls with the same key keep only the last value.
            this.params = new HashMap<>();
            this.eventName = eventName;
        }

        public void send() {
            Omega.trackEvent(this.eventName, this.params);
        }

        /**
         * Returns this so parameters can be chained before send.
         */
        public Event add(String key, Object value) {
            this.params.put(key, value);
            return this;
        }
    }

    public static Event create(String eventName) {
        return new Event(eventName);
    }
}
