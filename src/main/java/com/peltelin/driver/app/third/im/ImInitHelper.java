package com.peltelin.driver.app.third.im;

import android.content.Context;

import com.didi.sdk.business.api.AppLogger;

/**
 * Starts the chat (IM) side once, with the application context, when the home screen comes up.
 */
public final class ImInitHelper {

    public static final ImInitHelper INSTANCE = new ImInitHelper();

    /** The same instance under the name that home/main/MainActivity reads. */
    public static final ImInitHelper instance = INSTANCE;

    private Context context;

    private ImInitHelper() {
    }

    public synchronized void init(Context context) {
        if (this.context != null || context == null) {
            return;
        }
        this.context = context.getApplicationContext();
        AppLogger.getInstance().i("ImInitHelper", "im init");
    }
}
