package com.didi.sdk.business.api;

import android.app.Activity;
import android.content.Context;

import registry.ComponentRegistry;

/**
 * What business modules ask of the app in one place: its context and top page, a toast, and the
 * order chat (IM): whether it is there, and the chat session of an order.
 */
public final class BusinessApi {

    private static final BusinessApi INSTANCE = new BusinessApi();

    private BusinessApi() {
    }

    public static BusinessApi getInstance() {
        return INSTANCE;
    }

    public static BusinessApi instance() {
        return INSTANCE;
    }

    public static BusinessApi get() {
        return INSTANCE;
    }

    public Context getAppContext() {
        return AppContextProvider.getInstance().getAppContext();
    }

    public Activity topActivity() {
        return AppContextProvider.getInstance().getTopActivity();
    }

    public void showToast(int resId) {
        ToastHelper2.getInstance().showToast(resId);
    }

    public void showToast(CharSequence message) {
        ToastHelper2.getInstance().showToast(message);
    }

    /** Whether the order chat is in the app (an IM service is registered). */
    public boolean isImFeatureEnabled() {
        return ComponentRegistry.load(IMServiceProvider.class).get() != null;
    }

    /** The chat session of an order with its passenger: "orderId:passengerId"; null without an order. */
    public String getSessionId(IMServiceProvider.IMSessionInfo info) {
        if (info == null || info.getOrderId() == null || info.getOrderId().isEmpty()) {
            return null;
        }
        return info.getOrderId() + ":" + info.getPassengerId();
    }
}
