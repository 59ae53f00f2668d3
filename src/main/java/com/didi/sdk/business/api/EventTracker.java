package com.didi.sdk.business.api;

import android.util.Log;

import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import registry.ComponentRegistry;

/**
 * The app's analytics events, sent through Omega. An event is an id and its attributes; the global
 * parameters go with every event. Pages (activities, fragments) that register get an id of their
 * own for the events about them. Once initialized, the events the app tracks with parameters go
 * through the registry's {@link TrackService}, which it starts with the same settings.
 */
public class EventTracker {

    private static final String TAG = "EventTracker";
    private static final EventTracker INSTANCE = new EventTracker();

    /** Kotlin callers read it as a property. */
    public static final EventTracker instance = INSTANCE;

    private final Map<String, Object> globalParams = new HashMap<>();
    private final Map<Object, String> pageIds = new WeakHashMap<>();
    private final String trackingId = UUID.randomUUID().toString();
    private OmegaRequest config;
    private TrackService trackService;

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    /**
     * Takes the analytics settings (hosts, company, package) that the app starts it with, and
     * starts the registry's track service with them as its track context.
     */
    public void initialize(OmegaRequest config) {
        TrackService service = ComponentRegistry.load(TrackService.class).get();
        synchronized (this) {
            this.config = config;
            this.trackService = service;
        }
        if (service != null) {
            service.initialize(config);
        }
    }

    /** The track service's context: the settings the app started the tracker with. */
    public synchronized AppTrackContext getTrackContext() {
        return config;
    }

    public synchronized OmegaRequest getConfig() {
        return config;
    }

    /** A parameter sent with every later event. */
    public synchronized void setGlobalParam(String key, Object value) {
        globalParams.put(key, value);
    }

    public void track(String eventId) {
        track(eventId, (Map<String, ?>) null);
    }

    public void track(String eventId, Map<String, ?> params) {
        Map<String, Object> attrs;
        synchronized (this) {
            attrs = new HashMap<>(globalParams);
        }
        if (params != null) {
            attrs.putAll(params);
        }
        Omega.trackEvent(eventId, attrs);
    }

    /** An event with one value, sent as its "value" attribute. */
    public void track(String eventId, Object value) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("value", value);
        track(eventId, attrs);
    }

    public void trackEvent(String eventId) {
        track(eventId);
    }

    public void trackEvent(String eventId, Map<String, ?> params) {
        track(eventId, params);
    }

    public void trackEvent(String eventId, Object value) {
        track(eventId, value);
    }

    public static EventTracker instance() {
        return getInstance();
    }

    /** The page an activity is tracked as: its class name; none without an activity. */
    public String currentPage(android.app.Activity activity) {
        return activity == null ? null : activity.getClass().getName();
    }

    /** An event with a label (the toggle SDK's log events). */
    public void trackEvent(String eventId, String label, Map<String, ?> params) {
        Map<String, Object> attrs;
        synchronized (this) {
            attrs = new HashMap<>(globalParams);
        }
        if (params != null) {
            attrs.putAll(params);
        }
        Omega.trackEvent(eventId, label, attrs);
    }

    /** An event about a page: its id is the page's class name, and the page id goes with it. */
    public void trackEvent(Object page, Map<String, ?> params) {
        trackPage(page, params);
    }

    public void trackEventWithParams(String eventId, Map<String, ?> params) {
        Map<String, Object> attrs;
        TrackService service;
        synchronized (this) {
            attrs = new HashMap<>(globalParams);
            service = trackService;
        }
        if (service == null) {
            track(eventId, params);
            return;
        }
        if (params != null) {
            attrs.putAll(params);
        }
        service.trackEventWithParams(eventId, attrs);
    }

    public void trackWithParams(String eventId, Map<String, ?> params) {
        track(eventId, params);
    }

    public void trackSimple(String eventId) {
        track(eventId);
    }

    public void trackSimpleEvent(String eventId) {
        track(eventId);
    }

    public void reportError(String eventId, Throwable error) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("error", error == null ? "" : Log.getStackTraceString(error));
        track(eventId, attrs);
    }

    /** Gives the page an id for the events about it. */
    public synchronized String register(Object page) {
        String id = pageIds.get(page);
        if (id == null) {
            id = page.getClass().getSimpleName() + "_" + UUID.randomUUID();
            pageIds.put(page, id);
        }
        return id;
    }

    /** Registers the page and records that it was shown. */
    public void startTracking(Object page) {
        trackPage(page, null);
    }

    public void trackPage(Object page, Map<String, ?> params) {
        Map<String, Object> attrs = new HashMap<>();
        if (params != null) {
            attrs.putAll(params);
        }
        attrs.put("page_id", register(page));
        track(page.getClass().getSimpleName(), attrs);
    }

    public String getPageId(Object page) {
        return register(page);
    }

    /** The id of this run of the app, the same for all its events. */
    public String getTrackingId() {
        return trackingId;
    }
}
