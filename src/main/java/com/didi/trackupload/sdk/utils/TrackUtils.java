package com.didi.trackupload.sdk.utils;

/**
 * The track SDK's checks of its host app.
 */
public final class TrackUtils {

    private TrackUtils() {
    }

    /**
     * Whether the host app has the logging SDK (com.didi.sdk.logging.LoggerFactory), which then
     * takes the track SDK's log; without it the SDK logs to its own files (TrackLog.setLogDir).
     */
    public static boolean isExternalLogEnabled() {
        try {
            Class.forName("com.didi.sdk.logging.LoggerFactory");
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }
}
