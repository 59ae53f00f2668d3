package com.didi.security.wireless.adapter;

import android.content.Context;
import android.view.MotionEvent;

import com.didi.security.wireless.InitErrorCode;
import com.didi.security.wireless.PageTouchMonitor;
import com.didi.security.wireless.SecurityController;
import com.didi.security.wireless.SecurityLib;
import com.didi.security.wireless.SecurityManager;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The device security SDK's entry for the app: init starts the SDK (its controller thread, the
 * WSG module for H5 pages and the security server's push command listener) for the signed-in user
 * that the app describes; the app's events and touches go to the SDK from then on. The mode and the
 * app's user info are kept for the native library (its stand-in here reads neither). secKey3 derives
 * the key of a named local store from its name (the SHA-256 of the name, in hex).
 */
public final class SecurityWrapper {

    /** The modes the app runs the SDK in: shared with other apps of the maker (COM) or alone. */
    public static final class uMode {
        public static final int COM = 1;
        public static final int UNCOM = 0;

        private uMode() {
        }
    }

    private static volatile int mode = uMode.UNCOM;
    private static volatile ISecurityInfo securityInfo;
    private static volatile boolean initialized;

    private SecurityWrapper() {
    }

    public static void setMode(Context context, int unioneMode) {
        mode = unioneMode;
    }

    /** Starts the SDK once for the app and tells the app how the start went. */
    public static void init(Context context, ISecurityInfo info) {
        securityInfo = info;
        SecurityController.getInstance().init(context.getApplicationContext());
        if (!initialized) {
            initialized = true;
            SecurityInitializer.init(context.getApplicationContext());
        }
        if (info != null) {
            info.onInit(InitErrorCode.SUCCESS);
        }
    }

    /** The signed-in user as the app describes it to the SDK (null before init). */
    public static ISecurityInfo getSecurityInfo() {
        return securityInfo;
    }

    public static void reportOrderEvent(String event, String orderId) {
        SecurityManager.report(event, orderId);
    }

    public static void trackEvent(String event) {
        SecurityManager.report(event, "");
    }

    public static void traceEvent(String event, String data) {
        SecurityManager.report(event, data);
    }

    /** Forgets the touches kept so far (the user's session ended). */
    public static void reset() {
        PageTouchMonitor.getInstance().clearStrokes();
    }

    public static void onTouchEvent(MotionEvent event) {
        PageTouchMonitor.getInstance().onTouchEvent(event, null);
    }

    /** The security library's token for a request to this URL (none while it has none). */
    public static String getSecurityToken(String requestUrl) {
        return SecurityLib.getSecurityToken(requestUrl);
    }

    public static String secKey3(String name) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(name.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
