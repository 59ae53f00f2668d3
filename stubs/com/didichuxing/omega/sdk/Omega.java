/*
 * Stand-in for the Omega analytics SDK (outside code): it keeps the events that the app tracks in
 * memory, in order, and sends nothing anywhere.
 */
package com.didichuxing.omega.sdk;

import com.didichuxing.omega.sdk.analysis.OMGUserStateSetting;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Omega {

    /** One tracked event: its id and its attributes. */
    public static final class Event {
        public final String id;
        public final Map<String, Object> attrs;

        Event(String id, Map<String, ?> attrs) {
            this.id = id;
            this.attrs = attrs == null ? Collections.<String, Object>emptyMap() : new HashMap<String, Object>(attrs);
        }
    }

    private static final List<Event> EVENTS = new ArrayList<Event>();
    private static OMGUserStateSetting.OMGUserState userState = OMGUserStateSetting.OMGUserState.OMGUserStateUndetermined;

    private Omega() {
    }

    public static synchronized void trackEvent(String eventId) {
        EVENTS.add(new Event(eventId, null));
    }

    public static synchronized void trackEvent(String eventId, Map<String, ?> attrs) {
        EVENTS.add(new Event(eventId, attrs));
    }

    public static synchronized void setUserState(OMGUserStateSetting.OMGUserState state) {
        userState = state;
    }

    public static synchronized OMGUserStateSetting.OMGUserState getUserState() {
        return userState;
    }

    /** The events tracked so far, oldest first. */
    public static synchronized List<Event> getTrackedEvents() {
        return new ArrayList<Event>(EVENTS);
    }
}
