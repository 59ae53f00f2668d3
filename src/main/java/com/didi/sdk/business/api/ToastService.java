package com.didi.sdk.business.api;

/** The driver's toasts under the name some callers use: the same as {@link ToastHelper2}. */
public class ToastService extends ToastHelper2 {

    private static final ToastService INSTANCE = new ToastService();

    public static ToastService getInstance() {
        return INSTANCE;
    }
}
