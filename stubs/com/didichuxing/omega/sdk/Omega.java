/*
 * Stand-in for the Omega analytics SDK (outside code): it keeps the events that the app tracks in
 * memory, in order, with the global attributes set at the time, and sends nothing anywhere.
 */
package com.didichuxing.omega.sdk;

import android.content.Context;
import android.webkit.WebView;

import com.didichuxing.omega.sdk.analysis.OMGUserStateSetting;
import com.didichuxing.omega.sdk.common.OmegaConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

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
    private static final Map<String, Object> GLOBAL_ATTRS = new HashMap<String, Object>();
    private static final String OMEGA_ID = UUID.randomUUID().toString().replace("-", "");
    private static Context context;
    private static String uploadHost = "";
    private static OmegaConfig.IOaidObserver oaidObserver;
    private static OmegaConfig.IGetUid getUid;
    private static OmegaConfig.IGetCityId getCityId;
    private static OmegaConfig.ICustomLocale customLocale;
    private static OmegaConfig.IGetDailingCountryCode dailingCountryCode;
    private static OMGUserStateSetting.OMGUserState userState = OMGUserStateSetting.OMGUserState.OMGUserStateUndetermined;

    private Omega() {
    }

    /** Starts the SDK: from then on it watches the app's activities for AppStateListeners. */
    public static synchronized void init(Context appContext) {
        if (context == null && appContext != null
                && appContext.getApplicationContext() instanceof android.app.Application) {
            ((android.app.Application) appContext.getApplicationContext()).registerActivityLifecycleCallbacks(
                    new com.didichuxing.omega.sdk.analysis.AnalysisActivityListener());
        }
        context = appContext;
    }

    public static synchronized void trackEvent(String eventId) {
        record(eventId, null);
    }

    public static synchronized void trackEvent(String eventId, Map<String, ?> attrs) {
        record(eventId, attrs);
    }

    public static synchronized void trackEvent(String eventId, String label, Map<String, ?> attrs) {
        Map<String, Object> all = new HashMap<String, Object>();
        if (attrs != null) {
            all.putAll(attrs);
        }
        all.put("label", label);
        record(eventId, all);
    }

    public static synchronized void trackRealtimeEvent(String eventId, String label, Map<String, ?> attrs) {
        trackEvent(eventId, label, attrs);
    }

    /** Records a built event with its attributes. */
    public static synchronized void trackEvent(com.didichuxing.omega.sdk.common.record.Event event) {
        if (event != null) {
            record(event.getEventId(), event.getAttrs());
        }
    }

    /** Keeps the event when a draw in [0, 1) falls under the sample rate. */
    public static synchronized void trackEventSampled(com.didichuxing.omega.sdk.common.record.Event event, float sampleRate) {
        if (event != null && Math.random() < sampleRate) {
            record(event.getEventId(), event.getAttrs());
        }
    }

    public static synchronized void trackError(String page, String category, String label, String action,
                                               Map<String, ?> attrs) {
        Map<String, Object> all = new HashMap<String, Object>();
        if (attrs != null) {
            all.putAll(attrs);
        }
        all.put("page", page);
        all.put("label", label);
        all.put("action", action);
        record("omg_error_" + category, all);
    }

    public static com.didichuxing.omega.sdk.common.record.Event newEvent(String eventId) {
        return new com.didichuxing.omega.sdk.common.record.Event(eventId);
    }

    public static synchronized void putGlobalKV(String key, Object value) {
        putGlobalAttr(key, value);
    }

    public static synchronized void putGlobalAttr(String key, Object value) {
        if (key != null) {
            GLOBAL_ATTRS.put(key, value);
        }
    }

    public static synchronized void removeGlobalAttr(String key) {
        GLOBAL_ATTRS.remove(key);
    }

    /** This installation's Omega id (made up once per process: nothing is registered anywhere). */
    public static String getOmegaId() {
        return OMEGA_ID;
    }

    /** The device's OAID: this stand-in has no OAID provider, so it is "". */
    public static String getOAID() {
        return "";
    }

    public static synchronized void setOaidObserver(OmegaConfig.IOaidObserver observer) {
        oaidObserver = observer;
    }

    public static synchronized void setGetUid(OmegaConfig.IGetUid uid) {
        getUid = uid;
    }

    public static synchronized void setGetCityId(OmegaConfig.IGetCityId cityId) {
        getCityId = cityId;
    }

    public static synchronized void setCustomLocale(OmegaConfig.ICustomLocale locale) {
        customLocale = locale;
    }

    public static synchronized void setGetDailingCountryCode(OmegaConfig.IGetDailingCountryCode code) {
        dailingCountryCode = code;
    }

    public static synchronized void setUploadHost(String host) {
        uploadHost = host;
    }

    public static synchronized void setDidiDeviceId(String deviceId) {
        putGlobalAttr("didi_device_id", deviceId);
    }

    public static synchronized void setChannel(String channel) {
        putGlobalAttr("channel", channel);
    }

    public static synchronized void setAppName(String appName) {
        putGlobalAttr("app_name", appName);
    }

    /** Automatic UI tracking: this stand-in tracks nothing by itself, whatever the switch says. */
    public static void switchFullUIAutoTracker(boolean on) {
    }

    /** The web bridge of the SDK: this stand-in adds none to the page. */
    public static void addJsOmegaSDK(WebView webView) {
    }

    private static void record(String eventId, Map<String, ?> attrs) {
        Map<String, Object> all = new HashMap<String, Object>(GLOBAL_ATTRS);
        if (attrs != null) {
            all.putAll(attrs);
        }
        EVENTS.add(new Event(eventId, all));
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
