/*
 * Stand-in for a type of the MegLive v5 liveness SDK (outside code) that its tree lacks: the
 * session state the SDK keeps between its parts: the session's token, the detection in progress
 * (cleared when it ends) and the tracking events recorded for the upload.
 */
package com.megvii.liveness;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CachedToken {

    public static volatile String token;
    public static volatile Object value;
    public static JSONArray records = new JSONArray();
    public static volatile String recordText = "";

    private CachedToken() {
    }

    public static void record(JSONObject event) {
        synchronized (CachedToken.class) {
            records.put(event);
        }
    }

    /** A page's event, recorded as the others. */
    public static void track(JSONObject event) {
        record(event);
    }

    /** The recorded events as the upload sends them. */
    public static String dumpRecords() {
        synchronized (CachedToken.class) {
            return records.toString();
        }
    }
}
