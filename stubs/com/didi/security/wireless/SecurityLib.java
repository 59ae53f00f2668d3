/*
 * Stands in for the device-security (WSG) native library's binding. The library fingerprints the
 * device, keeps the signed-in user, takes the SDK's events and talks to the security server; none of
 * that runs here. It keeps the events reported to it, in order, and
 * answers as a library that the security server has not reached: no downgrade config (the error
 * says so), no token for a request, no device token downgrade, a request id of its own for this process; the data it
 * collects under a key is what the run gives it (collected), none else.
 */
package com.didi.security.wireless;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public final class SecurityLib extends BaseSecurityLib {

    private static final String RID = UUID.randomUUID().toString().replace("-", "");
    private static final List<String> REPORTED = Collections.synchronizedList(new ArrayList<>());
    private static final java.util.Map<String, String> COLLECTED = new java.util.concurrent.ConcurrentHashMap<>();

    private SecurityLib() {
    }

    public static void report(int msgType, String bizSource, String eventType, String eventData) {
        REPORTED.add(msgType + "|" + bizSource + "|" + eventType + "|" + eventData);
    }

    /** The events reported so far, as "type|source|event|data". */
    public static List<String> reported() {
        synchronized (REPORTED) {
            return new ArrayList<>(REPORTED);
        }
    }

    public static String nativeGetRid() {
        return RID;
    }

    public static boolean isDeviceTokenDowngrade() {
        return false;
    }

    public static String nativeSyncRequestDowngradeConfig(Context context) {
        return null;
    }

    public static String nativeGetDowngradeApiError() {
        return "security server not reached";
    }

    /** No token for a request: the library's tokens come from the security server, not reached here. */
    public static String getSecurityToken(String requestUrl) {
        return null;
    }

    public static String collect(String key) {
        return COLLECTED.get(key);
    }

    /** What the library collects under a key from now on (a run's device data). */
    public static void collected(String key, String data) {
        COLLECTED.put(key, data);
    }
}
