package com.didi.sdk.business.api;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.didi.sdk.tools.utils.Schedulers;

/**
 * Short messages to the driver (toasts), shown on the main thread; an empty message shows nothing.
 * Info, success and error messages look alike here; {@link #config} says which toast style the app
 * uses (mode 1: the app's own view, else the platform's).
 */
public class ToastHelper2 {

    private static final ToastHelper2 INSTANCE = new ToastHelper2();

    /** The app's toast settings. */
    public static class Config {
        /** 1: the app's own toast view; anything else: the platform toast. */
        public int mode;
    }

    public Config config = new Config();

    private volatile String lastPaidScene;

    public static ToastHelper2 getInstance() {
        return INSTANCE;
    }

    public static ToastHelper2 instance() {
        return INSTANCE;
    }

    private static Context context() {
        return AppContextProvider.getInstance().getAppContext();
    }

    public void showToast(final CharSequence message) {
        showToast(message, Toast.LENGTH_SHORT);
    }

    /** A toast shown for duration (Toast.LENGTH_SHORT or Toast.LENGTH_LONG). */
    public void showToast(final CharSequence message, final int duration) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        Schedulers.runOnMain(() -> Toast.makeText(context(), message, duration).show());
    }

    public void showToast(int resId) {
        showToast(context().getString(resId));
    }

    public void show(CharSequence message) {
        showToast(message);
    }

    public void showInfo(CharSequence message) {
        showToast(message);
    }

    public void showSuccess(CharSequence message) {
        showToast(message);
    }

    public void showSuccess(int resId) {
        showToast(resId);
    }

    public void showError(CharSequence message) {
        showToast(message);
    }

    public void showError(int resId) {
        showToast(resId);
    }

    public void showErrorRes(int resId) {
        showToast(resId);
    }

    /** Remembers the scene of the last successful payment. */
    public void recordPaid(String scene) {
        lastPaidScene = scene;
    }
}
