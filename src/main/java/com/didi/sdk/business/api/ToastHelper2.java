package com.didi.sdk.business.api;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.didi.sdk.tools.utils.Schedulers;

import registry.ComponentRegistry;

/**
 * Short messages to the driver (toasts); an empty message shows nothing. The toasts go to the
 * registry's {@link ToastApi} (business.view.toast.ToastImpl over ToastUtil: info, success and error
 * toasts with their icons); without one, a platform toast shows the text on the main thread.
 * {@link #config} says which toast style the app uses (mode 1: the app's own view, else the default).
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

    private volatile ToastApi api;

    public static ToastHelper2 getInstance() {
        return INSTANCE;
    }

    public static ToastHelper2 instance() {
        return INSTANCE;
    }

    private static Context context() {
        return AppContextProvider.getInstance().getAppContext();
    }

    /** The registry's toast service, built once. */
    private ToastApi api() {
        if (api == null) {
            api = ComponentRegistry.load(ToastApi.class).get();
        }
        return api;
    }

    public void showToast(final CharSequence message) {
        showToast(message, Toast.LENGTH_SHORT);
    }

    /** A toast shown for duration (Toast.LENGTH_SHORT or Toast.LENGTH_LONG). */
    public void showToast(final CharSequence message, final int duration) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        ToastApi toastApi = api();
        if (toastApi != null) {
            toastApi.showToast(message, duration);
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
        ToastApi toastApi = api();
        if (toastApi == null || TextUtils.isEmpty(message)) {
            showToast(message);
            return;
        }
        toastApi.showInfo(message);
    }

    public void showSuccess(CharSequence message) {
        ToastApi toastApi = api();
        if (toastApi == null || TextUtils.isEmpty(message)) {
            showToast(message);
            return;
        }
        toastApi.showSuccess(message);
    }

    public void showSuccess(int resId) {
        showSuccess(context().getString(resId));
    }

    public void showError(CharSequence message) {
        ToastApi toastApi = api();
        if (toastApi == null || TextUtils.isEmpty(message)) {
            showToast(message);
            return;
        }
        toastApi.showError(message);
    }

    public void showError(int resId) {
        showError(context().getString(resId));
    }

    public void showErrorRes(int resId) {
        showError(resId);
    }

    /** Remembers the scene of the last successful payment. */
    public void recordPaid(String scene) {
        lastPaidScene = scene;
    }
}
