package com.didichuxing.bigdata.dp.locsdk.common;

import androidx.annotation.Nullable;

import provider.ServiceProvider;

/**
 * A source of fixes that plugs into the location SDK (the app's service registry lists them). The
 * plain plugin (DefaultDLocationPlugin) locates nothing; a plugin with an engine (the VDR plugin)
 * overrides the members it runs.
 */
public interface DLocationPlugin {

    default void start() {
    }

    default void stop() {
    }

    default void reStart() {
    }

    default void destroy() {
    }

    default void setLocationListener(DLocationListener locationListener) {
    }

    default void removeLocationListener(DLocationListener locationListener) {
    }

    /** How the registry lists this plugin (its provider annotation), or null. */
    @Nullable
    default ServiceProvider getServiceProvider() {
        return getClass().getAnnotation(ServiceProvider.class);
    }
}
