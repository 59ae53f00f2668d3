package com.didi.sdk.business.api;

/** The driver's toasts under the name some callers use: the same as {@link ToastHelper2}. */
public class ToastHelper extends ToastHelper2 {

    private static final ToastHelper INSTANCE = new ToastHelper();

    public static ToastHelper getInstance() {
        return INSTANCE;
    }
}
