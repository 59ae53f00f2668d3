package com.didi.map.setting.sdk;

/**
 * The map settings' event tracking under the names the settings pages call it: track(name) and
 * event(name) start an event (see {@link EventLogger}).
 */
public final class EventTracker {
    private EventTracker() {
    }

    public static EventLogger track(String name) {
        return EventLogger.event(name);
    }

    public static EventLogger event(String name) {
        return EventLogger.event(name);
    }
}
