package com.didi.sdk.business.api;

import androidx.annotation.NonNull;

import java.util.Map;

/**
 * The app's track service, the registry's entry for this type: it carries the app's analytics
 * calls (events, errors, global attributes) to the analytics SDK.
 */
public interface TrackService {

    /** Sets the service up with the app's track context; the calls below need it first. */
    void initialize(@NonNull AppTrackContext context);

    @NonNull
    AppTrackContext getTrackContext();

    String fetchOaid();

    String getCurrentOaid();

    String getOmegaId();

    void putGlobalAttr(String key, Object value);

    void removeGlobalAttr(String key);

    void trackSimpleEvent(String eventId);

    void trackLabeledEvent(String eventId, String label);

    void trackEventWithParams(String eventId, Map<String, Object> params);

    void trackEvent(String eventId, String eventLabel, Map<String, Object> params);

    void trackSampledEvent(String eventId, Map<String, Object> customEventAttrs, Float eventSampleRate);

    void trackSimpleRealtimeEvent(String eventId);

    void trackLabeledRealtimeEvent(String eventId, String eventLabel);

    void trackRealtimeEventWithParams(String eventId, Map<String, Object> params);

    void trackRealtimeEvent(String eventId, String eventLabel, Map<String, Object> params);

    void trackError(String page, String category, String label, String action, Map<String, Object> params);

    void trackSimpleError(String category, String label, String action);

    void trackCategoryError(String category, String label, String action, Map<String, Object> params);

    void trackException(String page, String tag, Throwable throwable);

    void trackThrowable(String tag, Throwable throwable);
}
