package com.didi.sdk.business.api;

/**
 * The service type under which the registry lists the app's start-up listeners
 * (com.peltelin.driver.app.DriverApplicationDelegate).
 */
public interface DriverAppService extends ApplicationLifecycleListener {
}
