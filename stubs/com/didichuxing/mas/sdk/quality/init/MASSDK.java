/*
 * Stand-in for the MAS quality-monitoring SDK's entry (outside code): it keeps the Omega SDK
 * version it is told and the app it was launched in, and monitors nothing.
 */
package com.didichuxing.mas.sdk.quality.init;

import android.app.Application;

public final class MASSDK {

    private static String omegaSdkVersion;
    private static Application application;

    private MASSDK() {
    }

    public static synchronized void setOmegaSDKVersion(String version) {
        omegaSdkVersion = version;
    }

    public static synchronized void launch(Application app) {
        application = app;
    }

    /** The app it was launched in (read by the stand-in's NetworkStatus). */
    public static synchronized Application getApplication() {
        return application;
    }
}
