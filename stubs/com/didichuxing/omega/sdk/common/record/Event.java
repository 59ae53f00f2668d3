/*
 * Stand-in for the Omega analytics SDK's Event (outside code): an event id with its attributes,
 * built before it is tracked.
 */
package com.didichuxing.omega.sdk.common.record;

import java.util.LinkedHashMap;
import java.util.Map;

public class Event {
    private final String eventId;
    private final Map<String, Object> attrs = new LinkedHashMap<>();

    public Event(String eventId) {
        this.eventId = eventId;
    }

    public String getEventId() {
        return eventId;
    }

    public Map<String, Object> getAttrs() {
        return attrs;
    }

    public void putAttr(String key, Object value) {
        if (key != null) {
            attrs.put(key, value);
        }
    }

    public void putAllAttrs(Map<String, ?> values) {
        if (values != null) {
            for (Map.Entry<String, ?> e : values.entrySet()) {
                putAttr(e.getKey(), e.getValue());
            }
        }
    }

    /** Records the network type; this stand-in has no network monitor, so it is "unknown". */
    public void putNetType() {
        attrs.put("net_type", "unknown");
    }
}
