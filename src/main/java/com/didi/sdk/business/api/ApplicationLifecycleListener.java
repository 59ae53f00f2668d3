package com.didi.sdk.business.api;

/**
 * Runs a module's part of the app's start-up and shut-down. The app calls its listeners (the
 * registry's {@link DriverAppService} providers) once the driver has agreed to the privacy terms.
 */
public interface ApplicationLifecycleListener {

    void onCreate(LifecycleContext params);

    void onProcessExit(LifecycleContext params);

    void onTerminate(LifecycleContext params);
}
