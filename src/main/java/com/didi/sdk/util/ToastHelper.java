/*
 * Every public method ends in toast or in one of two posting blocks. Each of these drops a null
 * context or empty text, resolves a resource id to text first, and posts the Toast to the main
 * thread through one Handler. The many names only choose between LENGTH_SHORT and LENGTH_LONG, or
 * add an icon or a position.
 */
package com.didi.sdk.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Toasts for the SDK modules, from a text or a string resource; shown on the main thread, nothing
 * for an empty text. Info, success and error toasts look alike; the long forms stay longer.
 */
public final class ToastHelper {

    /**
     * Tied to the main looper, so toasts show there even when asked for from a worker thread. The
     * toast appears after the current main-thread message, even when called on the main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastHelper() {
    }

    /**
     * The queued toast keeps the application context when there is one, not the caller's context.
     */
    private static void toast(final Context context, final CharSequence text, final int duration) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        MAIN.post(() -> Toast.makeText(app, text, duration).show());
    }

    /**
     * A null context gives null, which the callers then drop as empty text; an unknown id makes
     * getString throw.
     */
    private static CharSequence text(Context context, int resId) {
        return context == null ? null : context.getString(resId);
    }

    public static void showToast(Context context, CharSequence text) {
        toast(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, int resId) {
        toast(context, text(context, resId), Toast.LENGTH_SHORT);
    }

    public static void show(Context context, CharSequence text) {
        showToast(context, text);
    }

    /** A short toast of the text with this icon above it (0: none). */
    public static void showToast(Context context, final CharSequence text, final int iconResId) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        MAIN.post(() -> {
            Toast toast = Toast.makeText(app, text, Toast.LENGTH_SHORT);
            // With icon 0 the platform toast is kept. Otherwise its view is replaced by a TextView
            // with the text centred and the icon drawn above it.
            if (iconResId != 0) {
                android.widget.TextView view = new android.widget.TextView(app);
                view.setText(text);
                view.setGravity(android.view.Gravity.CENTER);
                view.setCompoundDrawablesWithIntrinsicBounds(0, iconResId, 0, 0);
                toast.setView(view);
            }
            toast.show();
        });
    }

    public static void show(Context context, CharSequence text, int iconResId) {
        showToast(context, text, iconResId);
    }

    /** A short toast of the text at this gravity, yOffset pixels off its edge. */
    public static void show(Context context, int resId, final int gravity, final int yOffset) {
        // Resolved before the check, which still holds, since text gives null for a null context.
        final CharSequence text = text(context, resId);
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        MAIN.post(() -> {
            Toast toast = Toast.makeText(app, text, Toast.LENGTH_SHORT);
            // The x offset is 0, and yOffset moves the toast away from the edge the gravity names:
            // Gravity.BOTTOM with 200 sits 200 px above the bottom.
            toast.setGravity(gravity, 0, yOffset);
            toast.show();
        });
    }

    public static void showShort(Context context, CharSequence text) {
        showToast(context, text);
    }

    public static void showShort(Context context, int resId) {
        showToast(context, resId);
    }

    public static void showShortInfo(Context context, CharSequence text) {
        showToast(context, text);
    }

    public static void showShortInfo(Context context, int resId) {
        showToast(context, resId);
    }

    public static void showSuccess(Context context, CharSequence text) {
        showToast(context, text);
    }

    public static void showSuccess(Context context, int resId) {
        showToast(context, resId);
    }

    public static void showShortError(Context context, CharSequence text) {
        showToast(context, text);
    }

    public static void showShortError(Context context, int resId) {
        showToast(context, resId);
    }

    public static void showShortErrorToast(Context context, CharSequence text) {
        showToast(context, text);
    }

    public static void showError(Context context, CharSequence text) {
        showToast(context, text);
    }

    public static void showError(Context context, int resId) {
        showToast(context, resId);
    }

    public static void showErrorToast(Context context, CharSequence text) {
        showToast(context, text);
    }

    public static void showErrorToast(Context context, int resId) {
        showToast(context, resId);
    }

    /**
     * The long forms skip showToast and pass LENGTH_LONG straight to toast.
     */
    public static void showLongError(Context context, CharSequence text) {
        toast(context, text, Toast.LENGTH_LONG);
    }

    public static void showLongError(Context context, int resId) {
        toast(context, text(context, resId), Toast.LENGTH_LONG);
    }

    public static void showLongErrorToast(Context context, CharSequence text) {
        toast(context, text, Toast.LENGTH_LONG);
    }
}
