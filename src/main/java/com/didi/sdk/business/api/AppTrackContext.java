package com.didi.sdk.business.api;

import android.app.Application;

import java.util.Map;

/**
 * What the track service starts with: the app, the analytics (Omega) and MAS upload hosts, who
 * the events come from, and an optional interceptor that may hold events back.
 */
public interface AppTrackContext {

    /** The app's identity in the events. */
    interface AppInfo {
        String getAppName();

        String getSAppName();

        String getCompanyId();

        String getUiCid();
    }

    /** Answers true to swallow the event before it reaches the analytics SDK. */
    interface TrackInterceptor {
        boolean interceptEvent(String eventId, String eventLabel, Map params);

        boolean interceptRealtimeEvent(String eventId, String eventLabel, Map params);

        boolean interceptError(String page, String category, String label, String action, Map params);
    }

    Application getApplication();

    /** The MAS (quality monitoring) upload host. */
    String getUploadHost();

    String getOmegaUploadHost();

    AppInfo getAppInfo();

    TrackInterceptor getInterceptor();
}
