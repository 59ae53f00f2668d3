package com.peltelin.driver.app.third.hybrid;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.webkit.WebView;

import com.peltelin.driver.app.HHDriverApplication;

/**
 * Prepares the app's WebViews (hybrid pages) before a page creates one: other processes than the
 * main one get their own WebView data folder, and debuggable builds let the pages be inspected.
 * Runs once per process.
 */
public final class HybridInitHelper {

    private static boolean initialized;

    private HybridInitHelper() {
    }

    public static synchronized void init(Application app) {
        if (initialized || app == null) {
            return;
        }
        initialized = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && app instanceof HHDriverApplication
                && !((HHDriverApplication) app).isMainProcess()) {
            WebView.setDataDirectorySuffix(Application.getProcessName());
        }
        WebView.setWebContentsDebuggingEnabled((app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }
}
