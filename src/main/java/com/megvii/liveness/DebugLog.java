package com.megvii.liveness;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.TextView;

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

    /** A tip's text in the debug layout: at most maxLines lines, spaced extraDp apart. */
    public static void setTextStyle(TextView textView, int maxLines, int extraDp) {
        textView.setMaxLines(maxLines);
        textView.setLineSpacing(ScreenUtils.dp(textView.getContext(), extraDp), 1f);
    }

    /** Whether the app's process is in the foreground (a page of it is seen), as the system ranks it. */
    public static boolean isInForeground() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
    }

    /** The page's full-screen window again once the quit dialog that broke it is gone. */
    public static void resetActivityState(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    /** The liveness file of a finished detection as the page reports it (null: none). */
    public static DetectResult toRequestInfo(ConfigInfo info) {
        if (info == null) {
            return null;
        }
        DetectResult result = new DetectResult();
        result.filePath = info.filePath;
        return result;
    }

    /** The face circle's radius in a view of that size: 0.35 of its width, 0.3 of it full screen. */
    public static float getCircleRadius(int viewWidth, int viewHeight, boolean fullScreen) {
        return fullScreen ? Math.min(viewWidth, viewHeight) * 0.3f : viewWidth * 0.35f;
    }

    /** The grey hint ring shows while no gradient loading ring runs over it. */
    public static boolean shouldShowHint(boolean gradientEnabled) {
        return !gradientEnabled;
    }

    /** The colour with its alpha scaled by fraction (0..1). */
    public static int adjustAlpha(int color, float fraction) {
        int alpha = Math.round(Color.alpha(color) * Math.max(0f, Math.min(1f, fraction)));
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    /** The mirror guide's width for a circle of that diameter: the frame's x:y ratio, at the diameter's height. */
    public static float getGuideWidth(boolean fullScreen, float x, float y, float diameter) {
        return diameter * x / y;
    }

    public static float getGuideHeight(boolean fullScreen, float x, float y, float diameter) {
        return diameter;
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

    /** Logs, for the loading page, the server and user it loads for. */
    public static void logInfo(Context context, String url, String userId) {
        Log.i("liveness-sdk", "loading " + context.getClass().getSimpleName() + " url=" + url + " user=" + userId);
    }

    /** The loading page's settings for a private-mode detection: its session and server key. */
    public static DetectConfigImpl buildImpl(FlashConfig config) {
        DetectConfigImpl impl = new DetectConfigImpl();
        if (config != null) {
            impl.licenseToken = config.bizToken;
            impl.apiKey = config.apiKey;
            impl.timeoutSeconds = config.livenessTimeout;
            impl.soundEnabled = !config.mute;
        }
        return impl;
    }

    /** The loading page's settings for the public controller's detection. */
    public static DetectConfigImpl buildImpl(DetectConfig config) {
        DetectConfigImpl impl = new DetectConfigImpl();
        if (config != null) {
            impl.licenseToken = config.token;
            impl.timeoutSeconds = config.timeoutSeconds;
            impl.soundEnabled = config.enableSound;
            impl.cameraFront = config.useFrontCamera;
        }
        return impl;
    }

    /** The number of actions the saved liveness config asks for (the loading page's config). */
    public static int resolveHost(Context context, String host) {
        return com.megvii.lv5.AgreementPrefs.getLivenessConfig(context).actionCount;
    }
}
