package com.megvii.liveness;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SDK 的参数检查工具 (协议名、版本号)，以及 SDK 的本地参数 (SharedPreferences spFileName) 与配置密钥。
 */
public final class ScreenMetrics {

    /** The preferences file of the SDK's parameters (the lite mode keeps its own). */
    public static String spFileName = "facelive_data";

    private ScreenMetrics() {
    }

    /** A stored parameter, of the default's type (String, Integer, Long, Float, Boolean); the default when unset. */
    public static Object getParam(Context context, String key, Object defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
        if (defaultValue instanceof Integer) {
            return prefs.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return prefs.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return prefs.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return prefs.getBoolean(key, (Boolean) defaultValue);
        }
        return prefs.getString(key, defaultValue == null ? null : String.valueOf(defaultValue));
    }

    public static void setParam(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        editor.apply();
    }

    /** The key the SDK's stored config is sealed with when no long biz token gives one. */
    public static String defaultKey() {
        return deriveKey("facelive_data");
    }

    /** A config key of the token's own: the first 32 hex digits of its SHA-256. */
    public static String deriveKey(String token) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(token.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.substring(0, 32);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A stored parameter (the same store as getParam). */
    public static Object getPreference(Context context, String key, Object defaultValue) {
        return getParam(context, key, defaultValue);
    }

    /** The device's liveness session id, kept once made; null before. */
    public static String getSessionId(Context context) {
        return (String) getParam(context, SESSION_ID_KEY, null);
    }

    /** Keeps the device's liveness session id. */
    public static void savePreference(Context context, String sessionId) {
        setParam(context, SESSION_ID_KEY, sessionId);
    }

    private static final String SESSION_ID_KEY = "face_liveness_session_id";

    /** The window's bottom system inset (navigation bar, gesture area) in px; 0 when not laid out. */
    public static int getBottomInset(android.app.Activity activity) {
        android.view.WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets == null ? 0 : insets.getSystemWindowInsetBottom();
    }

    /** The system's navigation bar height in px, 0 when it has none. */
    public static int getNavigationBarHeight(Context context) {
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** The biz token the server config carries, "" without one. */
    public static String readBizToken(JSONObject config) {
        return config.optString("biz_token", "");
    }

    public static String checkNotBlank(String s, String name) {
        if (s == null) {
            throw new IllegalArgumentException(name + " may not be null");
        }
        if (s.trim().isEmpty()) {
            throw new IllegalArgumentException(name + " may not be blank");
        }
        return s;
    }

    public static int checkNotNegative(int n, String name) {
        if (n < 0) {
            throw new IllegalArgumentException(name + " may not be negative");
        }
        return n;
    }

    /**
     * Whether a liveness records its actions: in debug mode, or when the config has frames checked
     * (checkFrequency) with frames skipped between checks (skipFrames).
     */
    public static boolean isRecordEnabled(boolean debugMode, int skipFrames, int checkFrequency) {
        return debugMode || (checkFrequency > 0 && skipFrames > 0);
    }
}
