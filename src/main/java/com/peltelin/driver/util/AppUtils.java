package com.peltelin.driver.util;

import android.content.Context;

import com.peltelin.driver.app.HHDriverApplication;

/** Gives the app's utilities their context once, at start-up. */
public final class AppUtils {

    private static Context context;

    private AppUtils() {
    }

    public static synchronized void init() {
        context = HHDriverApplication.getInstance().getApplicationContext();
    }

    public static synchronized Context getContext() {
        return context;
    }
}
