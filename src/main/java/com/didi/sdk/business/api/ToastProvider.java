package com.didi.sdk.business.api;

/** The driver's toasts under the name some callers use: hands out {@link ToastHelper2}. */
public final class ToastProvider {

    private ToastProvider() {
    }

    public static ToastHelper2 getInstance() {
        return ToastHelper2.getInstance();
    }
}
