/*
 * Builds analytics events fluently and sends them. create, or one of its aliases, returns an
 * EventBuilder; put and its aliases fill the builder's attribute map; track wraps the name and
 * attributes into an Event, adds the network type and hands it to the tracker. The shouldSample
 * helpers gate calls by probability using one shared Random.
 */
package n8;

import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.common.record.Event;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class OmegaTracker {

    /**
     * True outright at 1000 or more, false at zero or below, otherwise true with probability
     * value/1000. For 25, nextInt(1000) yields 0..999 and only 0..24 pass, so about 2.5% of calls.
     */
    public static boolean shouldSample1000(int value) {
        return value >= 1000 || (value > 0 && random.nextInt(1000) < value);
    }

    /**
     * Same rule on a 100 scale: a value of 30 passes about 30% of calls.
     */
    public static boolean shouldSample100(int value) {
        return value >= 100 || (value > 0 && random.nextInt(100) < value);
    }

    public static EventBuilder create(String eventName) {
        return new EventBuilder(eventName);
    }

    /** The same as create: the builder of the named event. */
    public static EventBuilder event(String eventName) {
        return create(eventName);
    }

    /** The same as create. */
    public static EventBuilder trackEvent(String eventName) {
        return create(eventName);
    }

    /** The same as create: the builder of the named event. */
    public static EventBuilder newEvent(String eventName) {
        return create(eventName);
    }

    public static final Random random = new Random();

    public static class EventBuilder {

        /**
         * Live, mutable map: getAttributes and getParams return it directly, so outside changes
         * show up in the next track, and a repeated key keeps the last value put.
         */
        public final Map<String, Object> attributes = new HashMap<>();

        public final String eventName;

        public EventBuilder(String eventName) {
            this.eventName = eventName;
        }

        public Map<String, Object> getAttributes() {
            return attributes;
        }

        /** The same as getAttributes. */
        public Map<String, Object> getParams() {
            return attributes;
        }

        public EventBuilder put(String key, Object value) {
            attributes.put(key, value);
            return this;
        }

        /** The same as put. */
        public EventBuilder param(String key, Object value) {
            return put(key, value);
        }

        /** The same as put. */
        public EventBuilder add(String key, Object value) {
            return put(key, value);
        }

        /** The same as put. */
        public EventBuilder addParam(String key, Object value) {
            return put(key, value);
        }

        public EventBuilder putAllAttributes(Map<String, Object> attrs) {
            attributes.putAll(attrs);
            return this;
        }

        /**
         * Builds a fresh Event on each call, so one builder can be tracked repeatedly with
         * whatever attributes it holds at that moment.
         */
        public void track() {
            Event e = new Event(eventName);
            e.putNetType();
            e.putAllAttrs(attributes);
            Omega.trackEvent(e);
        }

        /** The same as track. */
        public void report() {
            track();
        }

        /** The same as track. */
        public void send() {
            track();
        }

    }


}
