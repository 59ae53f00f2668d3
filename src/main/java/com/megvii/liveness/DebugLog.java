package com.megvii.liveness;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.accessibility.AccessibilityManager;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * SDK 的参数检查工具，以及页面与日志的小工具。
 */
public final class DebugLog {

    private static final String TAG = "MegLive";

    private DebugLog() {
    }

    public static <T> T checkNotNull(T argument, String name) {
        if (argument == null) {
            throw new IllegalArgumentException(name + " may not be null");
        }
        return argument;
    }

    public static int checkArgument(int n, String name) {
        if (n < 0) {
            throw new IllegalArgumentException(name + " may not be negative");
        }
        return n;
    }

    /** Keeps a flag in the SDK's parameters (ScreenMetrics' store). */
    public static void saveValue(Context context, String key, Boolean value) {
        ScreenMetrics.setParam(context, key, value);
    }

    /** A log line of the step, the file, the key's length (not the key) and the size. */
    public static void log(String step, String name, String key, int size) {
        Log.d(TAG, step + " " + name + " key:" + (key == null ? 0 : key.length()) + " size:" + size);
    }

    /** Four bytes, big-endian, as an int. */
    public static int bytesToInt(byte[] bytes) {
        return ((bytes[0] & 0xff) << 24) | ((bytes[1] & 0xff) << 16) | ((bytes[2] & 0xff) << 8) | (bytes[3] & 0xff);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }

    /** Whether the system shows a navigation bar. */
    public static boolean hasNavBar(Context context) {
        int id = context.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && context.getResources().getBoolean(id);
    }

    public static int getNavBarHeight(Context context) {
        return ScreenMetrics.getNavigationBarHeight(context);
    }

    /** The navigation bar's width in landscape, px. */
    public static int getNavBarWidth(Context context) {
        int id = context.getResources().getIdentifier("navigation_bar_width", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Whether a spoken-feedback accessibility service (a screen reader) is on. */
    public static boolean isAccessibilityEnabled(Context context) {
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return manager != null && manager.isEnabled()
                && !manager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_SPOKEN).isEmpty();
    }

    /** The throwable with its stack, as text. */
    public static String describe(Throwable throwable) {
        StringWriter out = new StringWriter();
        throwable.printStackTrace(new PrintWriter(out));
        return out.toString();
    }

    /** A page's end (UploadRequest) as the session's reporter takes it. */
    public static FailureResult toResult(UploadRequest request) {
        return new FailureResult(request.code, request.message);
    }

    private Context grantContext;

    /** The person's consent as the SDK keeps it for this context. */
    public static DebugLog getInstance(Context context) {
        DebugLog log = new DebugLog();
        log.grantContext = context;
        return log;
    }

    /** Whether the person agreed to the credit agreement on the grant page ("credit_is_grant"). */
    public boolean isGranted() {
        return Boolean.TRUE.equals(ScreenMetrics.getParam(grantContext, "credit_is_grant", Boolean.FALSE));
    }

    /** Whether the codec could be made (it is released again). */
    public static boolean isCodecUsable(android.media.MediaCodec codec) {
        if (codec == null) {
            return false;
        }
        codec.release();
        return true;
    }
}
