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

        public Event(String str) {
            // Repeated add calls with the same key keep only the last value.
            this.params = new HashMap<>();
            this.eventName = str;
        }

        public void send() {
            Omega.trackEvent(this.eventName, this.params);
        }

        /**
         * Returns this so parameters can be chained before send.
         */
        public Event add(String str, Object obj) {
            this.params.put(str, obj);
            return this;
        }
    }

    public static Event create(String str) {
        return new Event(str);
    }
}
