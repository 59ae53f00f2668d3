/*
 * Stands in for the device-security (WSG) native library's binding. The library fingerprints the
 * device, keeps the signed-in user, takes the SDK's events and talks to the security server; none of
 * that runs here. It keeps the events reported to it, in order, and
 * answers as a library that the security server has not reached: no downgrade config (the error
 * says so), no token for a request, no device token downgrade, a request id of its own for this process; the data it
 * collects under a key is what the run gives it (collected), none else. The user the app tells it
 * (nativeUpdate, nativeUpdate2) goes nowhere.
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

    /** The library is told the signed-in user (its uid, phone and ticket; no token). */
    public static void nativeUpdate(String userId, String phone, String ticket, String token) {
    }

    /** The library is told the signed-in user with the device's new token. */
    public static void nativeUpdate2(String userId, String phone, String ticket, String newToken) {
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

    /** The library reads the app's remote toggles: the toggle's state. */
    public static boolean ApolloGetToggle(Context context, String toggleName, boolean defaultAllow) {
        return com.didi.security.utils.ToggleUtils.isToggleOn(toggleName, defaultAllow);
    }

    /** A parameter of the remote toggle, or null when it is off or has none. */
    public static String ApolloGetToggleInfo(Context context, String toggleName, String paramName, boolean encrypted) {
        return com.didi.security.utils.ToggleUtils.getParam(toggleName, paramName, null);
    }

    /** The library's inline-hook check of a method's code: no such check runs here, no method is found hooked. */
    public static boolean checkMethod(java.lang.reflect.Method method) {
        return false;
    }

    /** Where the library finds a method's code (its module): not known here. */
    public static String getMethodInfo(java.lang.reflect.Method method) {
        return null;
    }

    /** The user mode the library keeps for the signed-in user (1 a driver), as a run sets it; 0 before. */
    public static int getUserMode() {
        return userMode;
    }

    public static void userMode(int mode) {
        userMode = mode;
    }

    private static volatile int userMode;

    /**
     * The library's native ciphers (by key, and by the app's key and secret): the native library
     * is not loaded here, so each call fails as an unloaded native method does.
     */
    public static byte[] nativeEncrypt2(byte[] data, byte[] key) {
        throw new UnsatisfiedLinkError("nativeEncrypt2: the security library's native code is not loaded");
    }

    public static byte[] nativeDecrypt2(byte[] data, byte[] key) {
        throw new UnsatisfiedLinkError("nativeDecrypt2: the security library's native code is not loaded");
    }

    public static byte[] nativeEncrypt(String key, String secret, byte[] data) {
        throw new UnsatisfiedLinkError("nativeEncrypt: the security library's native code is not loaded");
    }
}
