package com.didi.sdk.business.api;

/**
 * Base of the app's start-up listeners: shutting down does nothing unless a listener says so.
 */
public abstract class AbstractApplicationLifecycleListener implements DriverAppService {

    @Override
    public void onProcessExit(LifecycleContext params) {
    }

    @Override
    public void onTerminate(LifecycleContext params) {
    }
}
