package com.didi.map.setting.sdk;

import com.didichuxing.omega.sdk.Omega;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The map settings' event tracking: event(name) starts an event, param/put add its attributes and
 * send() hands it to Omega.
 */
public final class EventLogger {
    private final String name;
    private final Map<String, Object> attrs = new LinkedHashMap<>();

    private EventLogger(String name) {
        this.name = name;
    }

    public static EventLogger event(String name) {
        return new EventLogger(name);
    }

    public EventLogger param(String key, Object value) {
        attrs.put(key, value);
        return this;
    }

    public EventLogger put(String key, Object value) {
        return param(key, value);
    }

    public void send() {
        Omega.trackEvent(name, attrs);
    }
}
